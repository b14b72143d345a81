/* Stand-in for the User Messaging Platform, which no registry here serves: only the members the app calls. Consent is never required here, so ads may be requested. */
package com.google.android.ump;

import android.app.Activity;

public class ConsentInformation
{
    public interface OnConsentInfoUpdateSuccessListener
    {
        void onConsentInfoUpdateSuccess();
    }

    public interface OnConsentInfoUpdateFailureListener
    {
        void onConsentInfoUpdateFailure(FormError error);
    }

    /** The status comes back as "not required" at once. */
    public void requestConsentInfoUpdate(Activity activity, ConsentRequestParameters parameters,
                                         OnConsentInfoUpdateSuccessListener onSuccess,
                                         OnConsentInfoUpdateFailureListener onFailure)
    {
        onSuccess.onConsentInfoUpdateSuccess();
    }

    /** With consent not required, ads may be requested. */
    public boolean canRequestAds()
    {
        return true;
    }
}
