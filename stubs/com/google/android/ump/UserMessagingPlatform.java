/* Stand-in for the User Messaging Platform, which no registry here serves: only the members the app calls. Consent is never required here, so ads may be requested once an update has reached the network. */
package com.google.android.ump;

import android.app.Activity;
import android.content.Context;

public class UserMessagingPlatform
{
    private static ConsentInformation consentInformation;

    public static ConsentInformation getConsentInformation(Context context)
    {
        if (consentInformation == null)
            consentInformation = new ConsentInformation();
        return consentInformation;
    }

    /** Shows the consent form only where consent is required; here it never is. */
    public static void loadAndShowConsentFormIfRequired(Activity activity, ConsentForm.OnConsentFormDismissedListener listener)
    {
        listener.onConsentFormDismissed(null);
    }
}
