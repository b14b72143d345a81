/* Stand-in for the User Messaging Platform, which no registry here serves: only the members the app calls. Consent is never required here, so ads may be requested once an update has reached the network. */
package com.google.android.ump;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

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

    private boolean statusKnown;

    /** Online, the status comes back as "not required" at once; offline, the update fails and the status is unknown. */
    public void requestConsentInfoUpdate(Activity activity, ConsentRequestParameters parameters,
                                         OnConsentInfoUpdateSuccessListener onSuccess,
                                         OnConsentInfoUpdateFailureListener onFailure)
    {
        NetworkInfo network = ((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        statusKnown = network != null && network.isConnected();
        if (statusKnown)
            onSuccess.onConsentInfoUpdateSuccess();
        else
            onFailure.onConsentInfoUpdateFailure(new FormError(0, "No network: the consent status could not be updated"));
    }

    /** With consent not required, ads may be requested; with the status unknown, they may not. */
    public boolean canRequestAds()
    {
        return statusKnown;
    }
}
