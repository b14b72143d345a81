/*
 * Launches the app through its splash screen and checks the ads that the main screen set up.
 */
package com.fenbetor.HanumanChalisa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.widget.LinearLayout;

import com.google.android.gms.ads.AdView;

import org.junit.Test;

/** Job 17: the banner and the interstitials that Common asks for, none of which fills here. */
public class AdsTest extends HostedApp
{
    @Test
    public void bannerGoesIntoItsContainerAndTheInterstitialsLoad() throws Exception
    {
        MainActivity main = (MainActivity) Start.launch();
        LinearLayout banner = main.findViewById(R.id.banner_container);
        assertEquals(1, banner.getChildCount());
        assertTrue(banner.getChildAt(0) instanceof AdView);
        // No interstitial fills in the host, so the field stays null.
        assertNull(GlobalVariables.googleInterstitialAd);
        // The setup clears this field, so a non-null object shows that the Facebook load ran
        // during launch, fill or not.
        assertNotNull(GlobalVariables.facebookInterstitialAdFacebook);
    }
}
