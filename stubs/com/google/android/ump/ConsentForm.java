/* Stand-in for the User Messaging Platform, which no registry here serves: only the members the app calls. Consent is never required here, so ads may be requested once an update has reached the network. */
package com.google.android.ump;

public interface ConsentForm
{
    interface OnConsentFormDismissedListener
    {
        void onConsentFormDismissed(FormError error);
    }
}
