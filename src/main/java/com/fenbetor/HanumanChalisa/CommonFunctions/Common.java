/*
 * Puts a banner ad on a screen, loads interstitial ads into GlobalVariables' static fields, and
 * handles the language and privacy items of the screen's drawer. The main screen uses the longer
 * constructor, which runs the short one and then colours its bars from saved preferences.
 */
package com.fenbetor.HanumanChalisa.CommonFunctions;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.view.MenuItem;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.preference.PreferenceManager;

import com.fenbetor.HanumanChalisa.GlobalVariables;
import com.fenbetor.HanumanChalisa.R;
import com.fenbetor.HanumanChalisa.language_selection;
import com.fenbetor.HanumanChalisa.privacypolicy;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.material.navigation.NavigationView;
import com.google.android.material.tabs.TabLayout;

/**
 * What the screens with a drawer share: the banner, the interstitial ads, the drawer's items and,
 * on the main screen, the saved colours of its bars.
 */
public class Common
{
    private static final String BANNER_AD_UNIT_ID = "ca-app-pub-3940256099942544/6300978111";
    private static final String INTERSTITIAL_AD_UNIT_ID = "ca-app-pub-3940256099942544/1033173712";
    private static final String FACEBOOK_PLACEMENT_ID = "IMG_16_9_APP_INSTALL#YOUR_PLACEMENT_ID";

    private final AppCompatActivity activity;
    // "MainActivity" or "PrivacyPolicy": the screen this drawer belongs to.
    private final String screenName;

    /**
     * Creates a standard-size banner, adds it to the container, then requests an ad, so the view
     * stays in the container whether or not an ad fills.
     */
    public Common(AppCompatActivity activity, LinearLayout bannerContainer, String screenName, NavigationView navView)
    {
        this.activity = activity;
        this.screenName = screenName;
        AdView adView = new AdView(activity);
        adView.setAdUnitId(BANNER_AD_UNIT_ID);
        adView.setAdSize(AdSize.BANNER);
        bannerContainer.addView(adView);
        adView.loadAd(new AdRequest.Builder().build());
    }

    public Common(AppCompatActivity activity, LinearLayout bannerContainer, String screenName, RelativeLayout adView,
                  RelativeLayout timeDisplay, RelativeLayout seekBar, TabLayout tabs, RelativeLayout toolBar, NavigationView navView)
    {
        this(activity, bannerContainer, screenName, navView);
        // setNightMode saves the colours; before it first runs, the day colours apply.
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(activity);
        // Color.parseColor throws on a malformed saved string; the default "#b26b00" gives
        // 0xffb26b00, the opaque toolbar colour DrawerTest expects.
        int primary1 = Color.parseColor(sp.getString("PrimaryColor1", "#b26b00"));
        int primary2 = Color.parseColor(sp.getString("PrimaryColor2", "#4c2e00"));
        int primary3 = Color.parseColor(sp.getString("PrimaryColor3", "#FF9A00"));
        // Toolbar and tabs share the first colour, the time display and seek bar the second, and
        // the ad area the third.
        toolBar.setBackgroundColor(primary1);
        tabs.setBackgroundColor(primary1);
        timeDisplay.setBackgroundColor(primary2);
        seekBar.setBackgroundColor(primary2);
        adView.setBackgroundColor(primary3);
    }

    /**
     * Loading is asynchronous and the field is set later by the callback, so a read right after
     * this call may still see an older ad or null.
     */
    public void loadGoogleInterstitialAd()
    {
        InterstitialAd.load(activity, INTERSTITIAL_AD_UNIT_ID, new AdRequest.Builder().build(),
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                        GlobalVariables.googleInterstitialAd = interstitialAd;
                    }

                    @Override
                    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                        // A failed load clears any earlier ad, so readers must check for null
                        // before showing one.
                        GlobalVariables.googleInterstitialAd = null;
                    }
                });
    }

    /**
     * Each call replaces the shared Facebook ad with a new object and starts its load; no listener
     * is set, so the field is non-null even when nothing fills.
     */
    public void LoadFacebookInterstitialAd()
    {
        GlobalVariables.facebookInterstitialAdFacebook = new com.facebook.ads.InterstitialAd(activity, FACEBOOK_PLACEMENT_ID);
        GlobalVariables.facebookInterstitialAdFacebook.loadAd();
    }

    /** The language dialog over this screen, or the privacy policy in its place. */
    public void onNavigationItemSelected(MenuItem item)
    {
        int id = item.getItemId();
        // Only these two item ids act here; the privacy item also does nothing when this drawer
        // belongs to the policy screen.
        if (id == R.id.language) {
            // The fragment goes in under the tag "dialog", which is how other code finds it.
            language_selection.newInstance(null).show(activity.getSupportFragmentManager(), "dialog");
        } else if (id == R.id.privacyPolicy && !screenName.equals("PrivacyPolicy")) {
            activity.startActivity(new Intent(activity, privacypolicy.class));
            // Finishing after the start puts the policy in this screen's place instead of on top
            // of it.
            activity.finish();
        }
    }
}
