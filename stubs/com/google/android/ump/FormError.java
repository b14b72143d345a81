/* Stand-in for the User Messaging Platform, which no registry here serves: only the members the app calls. Consent is never required here, so ads may be requested once an update has reached the network. */
package com.google.android.ump;

public class FormError
{
    private final int errorCode;
    private final String message;

    public FormError(int errorCode, String message)
    {
        this.errorCode = errorCode;
        this.message = message;
    }

    public int getErrorCode()
    {
        return errorCode;
    }

    public String getMessage()
    {
        return message;
    }
}
