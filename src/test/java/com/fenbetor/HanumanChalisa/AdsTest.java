package com.fenbetor.HanumanChalisa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.widget.LinearLayout;

import com.google.android.gms.ads.AdView;

import org.junit.Test;

/** Job 17: the banner, the interstitials and the app-open ad, none of which fills here. */
public class AdsTest extends HostedApp
{
    @Test
    public void bannerAndInterstitialsLoadWithoutFilling() throws Exception
    {
        MainActivity main = (MainActivity) Start.launch();
        LinearLayout banner = main.findViewById(R.id.banner_container);
        assertEquals(1, banner.getChildCount());
        AdView adView = (AdView) banner.getChildAt(0);
        assertEquals(0, adView.getChildCount());
        assertNull(GlobalVariables.googleInterstitialAd);
        assertFalse(GlobalVariables.facebookInterstitialAdFacebook.isAdLoaded());
    }
}
