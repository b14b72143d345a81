package com.fenbetor.HanumanChalisa;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.preference.PreferenceManager;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.appopen.AppOpenAd;
import com.google.android.gms.ads.interstitial.InterstitialAd;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * The application: the state that the screens share, the app-open ad, and the fetch of the web
 * API's message and update notice at the start.
 */
public class GlobalVariables extends Application
{
    private static final String AD_UNIT_ID = "ca-app-pub-3940256099942544/9257395921";

    // Theme and colours; setNightMode switches them, and these defaults are its "No" branch.
    public static int MyTheme = R.style.Theme_Yellow;
    public static int seekbar_drawable = R.drawable.seekbarprogress_yellow;
    public static int button_drawable = R.drawable.button_style_yellow;
    public static String txtView_TextColor = "#d57401";

    // Page text: the asset font for both languages and its size in sp (even, from 14 to 50).
    public static String pathEngHindi = "fonts/FreeSans.ttf";
    public static float fontsize = 24f;
    public static boolean textSizeChanged = false;
    public static String locale = "hi";
    public static boolean localeChanged = false;
    public static int counter = 0;

    // The recitation and its controls.
    public static int PathTime = 0;
    public static boolean isPlaying = false;
    public static boolean isPaused = false;
    public static boolean isStopped = true;
    public static boolean showSeekbar = false;
    public static MediaPlayer _player;
    public static MediaPlayer shankh_player;
    public static MediaPlayer bell_player;
    public static SeekBar seekbar1;
    public static TextView _songCurrentDurationLabel;
    public static TextView _songTotalDurationLabel;

    public static InterstitialAd googleInterstitialAd;
    public static com.facebook.ads.InterstitialAd facebookInterstitialAdFacebook;

    private AppOpenAd appOpenAd;

    public interface OnShowAdCompleteListener
    {
        void onShowAdComplete();
    }

    @Override
    public void onCreate()
    {
        super.onCreate();
        fetchWebApi();
    }

    /**
     * Saves the message and the update notice that the web API sends; a failed fetch keeps the
     * values saved before.
     */
    private void fetchWebApi()
    {
        final String address = getString(R.string.WebApiUrl);
        final SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(this);
        new Thread(() -> {
            try {
                HttpURLConnection connection = (HttpURLConnection) new URL(address).openConnection();
                connection.setConnectTimeout(10000);
                connection.setReadTimeout(10000);
                ByteArrayOutputStream body = new ByteArrayOutputStream();
                try (InputStream in = connection.getInputStream()) {
                    byte[] buffer = new byte[4096];
                    for (int n; (n = in.read(buffer)) > 0; ) body.write(buffer, 0, n);
                } finally {
                    connection.disconnect();
                }
                JSONObject json = new JSONObject(body.toString("UTF-8"));
                sp.edit()
                        .putString("IsShowMessageFromWebApi", json.getString("IsShowMessageFromWebApi"))
                        .putString("MessageTitleFromWebApi", json.getString("MessageTitleFromWebApi"))
                        .putString("MessageBodyFromWebApi", json.getString("MessageBodyFromWebApi"))
                        .putBoolean("IsUpdateRequiredFromWebApi", json.getBoolean("IsUpdateRequiredFromWebApi"))
                        .putString("CurrentVersionFromWebApi", json.getString("CurrentVersionFromWebApi"))
                        .putString("UpdateUrlFromWebApi", json.getString("UpdateUrlFromWebApi"))
                        .apply();
            } catch (Exception ignored) {
            }
        }).start();
    }

    /** Loads an app-open ad; showAdIfAvailable shows it once it has loaded. */
    public void loadAd(Context context)
    {
        AppOpenAd.load(context, AD_UNIT_ID, new AdRequest.Builder().build(),
                new AppOpenAd.AppOpenAdLoadCallback() {
                    @Override
                    public void onAdLoaded(@NonNull AppOpenAd ad) {
                        appOpenAd = ad;
                    }

                    @Override
                    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                        appOpenAd = null;
                    }
                });
    }

    /** Shows the loaded app-open ad, and tells the listener when it is closed or when there is none. */
    public void showAdIfAvailable(@NonNull Activity activity, @NonNull OnShowAdCompleteListener listener)
    {
        if (appOpenAd == null) {
            listener.onShowAdComplete();
            return;
        }
        appOpenAd.setFullScreenContentCallback(new FullScreenContentCallback() {
            @Override
            public void onAdDismissedFullScreenContent() {
                appOpenAd = null;
                listener.onShowAdComplete();
            }
        });
        appOpenAd.show(activity);
    }
}
