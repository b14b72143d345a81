package com.fenbetor.HanumanChalisa.CommonFunctions;

import android.app.Activity;
import android.content.Context;

import com.google.android.ump.ConsentInformation;
import com.google.android.ump.ConsentRequestParameters;
import com.google.android.ump.FormError;
import com.google.android.ump.UserMessagingPlatform;

/**
 * Asks the User Messaging Platform for the user's consent to ads, once for the whole app.
 */
public class GoogleMobileAdsConsentManager
{
    private static GoogleMobileAdsConsentManager instance;
    private final ConsentInformation consentInformation;

    public interface OnConsentGatheringCompleteListener
    {
        void consentGatheringComplete(FormError error);
    }

    private GoogleMobileAdsConsentManager(Context context)
    {
        consentInformation = UserMessagingPlatform.getConsentInformation(context);
    }

    public static GoogleMobileAdsConsentManager getInstance(Context context)
    {
        if (instance == null)
            instance = new GoogleMobileAdsConsentManager(context);
        return instance;
    }

    public boolean canRequestAds()
    {
        return consentInformation.canRequestAds();
    }

    /** Updates the consent status, shows the form where one is required, and hands on its error or null. */
    public void gatherConsent(Activity activity, OnConsentGatheringCompleteListener listener)
    {
        ConsentRequestParameters params = new ConsentRequestParameters.Builder().build();
        consentInformation.requestConsentInfoUpdate(activity, params,
                () -> UserMessagingPlatform.loadAndShowConsentFormIfRequired(activity, listener::consentGatheringComplete),
                listener::consentGatheringComplete);
    }
}
