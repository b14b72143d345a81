package com.fenbetor.HanumanChalisa;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.activity.OnBackPressedCallback;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.preference.PreferenceManager;

import com.google.android.gms.ads.MobileAds;
import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.fenbetor.HanumanChalisa.CommonFunctions.GoogleMobileAdsConsentManager;

import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Splash screen with two modes. If the "PreviousActivityName" extra is absent, it runs a
 * countdown, gathers ad consent and loads an ad, then opens MainActivity. If the extra is present,
 * it shows the hint text and waits for a tap.
 */
public class landingpage extends AppCompatActivity implements View.OnTouchListener
{
    CircularProgressIndicator _avi;

    private static final String LOG_TAG = "SplashActivity";
    /**
     * With 1000 ms ticks this shows 4, 3, 2, 1 (see onTick).
     */
    private static final long COUNTER_TIME_MILLISECONDS = 4000;
    private long secondsRemaining;
    // Null in the hint mode, where no countdown runs.
    private CountDownTimer countDownTimer;
          private GoogleMobileAdsConsentManager googleMobileAdsConsentManager;
    // Create a boolean variable to track whether the Mobile Ads SDK has been initialized.
    private final AtomicBoolean isMobileAdsInitializeCalled = new AtomicBoolean(false);

    private final OnBackPressedCallback onBackPressedCallback =
            new OnBackPressedCallback(/* enabled= */ true) {
                @Override
                public void handleOnBackPressed() {
                    // Back only closes the splash; with the countdown stopped, MainActivity is not started.
                    if (countDownTimer != null) countDownTimer.cancel();
                    finish();
                }
            };

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.landingpage);

        _avi=findViewById(R.id.avi);

        // Keeps the display on while the countdown runs.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // The back button closes the splash screen.
        getOnBackPressedDispatcher().addCallback(this, onBackPressedCallback);

        RelativeLayout RL = findViewById(R.id.RL);
        TextView  textView5 = findViewById(R.id.textView5);
        // Whether this extra is present decides the mode; its value is never read.
        String PreviousActivityName = getIntent().getStringExtra("PreviousActivityName");
        if(PreviousActivityName != null) {
            _avi.setVisibility(View.INVISIBLE);
            textView5.setVisibility(View.VISIBLE);
            // A tap works in both modes, so the user can skip the countdown at any time.
            RL.setOnTouchListener(this);
        }
        else {
            textView5.setVisibility(View.INVISIBLE);
            RL.setOnTouchListener(this);
           }

        // Consent, ad loading and the timer run only in the countdown mode.
        if(PreviousActivityName == null) {
            createTimer();

            // Gather Google Mobile Ads consent
            googleMobileAdsConsentManager=GoogleMobileAdsConsentManager.getInstance(getApplicationContext());
            googleMobileAdsConsentManager.gatherConsent(this,
                    consentError -> {
                        if (consentError != null) {
                            // Consent not obtained in current session.
                            Log.w( LOG_TAG, String.format("%s: %s", consentError.getErrorCode(), consentError.getMessage()));
                        }

                        // This path covers consent obtained during this session; a repeat call is
                        // ignored by initializeMobileAdsSdk.
                        if (googleMobileAdsConsentManager.canRequestAds()) { initializeMobileAdsSdk(); }
                    });

            // Check if you can initialize the Google Mobile Ads SDK in parallel
            // while checking for new consent information. Consent obtained in
            // the previous session can be used to request ads.
            if (googleMobileAdsConsentManager.canRequestAds()) {
                // This may run before the consent callback does. Whichever call comes second
                // returns early.
                initializeMobileAdsSdk();
            }
        }

        // Change themes based on the YES/NO Flag
        RelativeLayout RLImage = findViewById(R.id.RLImage);
        Window window = this.getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        // Status bar colour takes effect only with this flag set and translucent status cleared.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(Color.BLACK);

        TextView textView2 = findViewById(R.id.textView2);
        TextView textHindi = findViewById(R.id.textHindi);
        TextView textEnglish = findViewById(R.id.textEnglish);

        GlobalVariables.counter=0;
        SharedPreferences sharedvariables = PreferenceManager.getDefaultSharedPreferences(this);
        // Night mode is stored as the string "Yes"/"No". Any value other than exactly "Yes" gets
        // the light colours.
        String MyNightMode = sharedvariables.getString("NightMode","No");

          if(MyNightMode.equals("Yes")) {
            RL.setBackgroundColor(ContextCompat.getColor(this, R.color.blackColor));
            RLImage.setBackgroundResource(R.drawable.borderdesigndark);
            textView2.setTextColor(ContextCompat.getColor(this, R.color.offWhite));
            textHindi.setTextColor(ContextCompat.getColor(this, R.color.offWhite));
            textEnglish.setTextColor(ContextCompat.getColor(this, R.color.offWhite));
            textView5.setTextColor(ContextCompat.getColor(this, R.color.offWhite));
          }
        else {
            RL.setBackgroundColor(ContextCompat.getColor(this, R.color.whiteColor));
            RLImage.setBackgroundResource(R.drawable.borderdesign);
            textView2.setTextColor(ContextCompat.getColor(this, R.color.blackColor));
            textHindi.setTextColor(ContextCompat.getColor(this, R.color.blackColor));
            textEnglish.setTextColor(ContextCompat.getColor(this, R.color.blackColor));
            textView5.setTextColor(ContextCompat.getColor(this, R.color.blackColor));
          }
    }
    private void createTimer() {
        final TextView counterTextView = findViewById(R.id.timer);

        countDownTimer =
                new CountDownTimer(COUNTER_TIME_MILLISECONDS, 1000) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        // toSeconds truncates, so +1 keeps the display from reaching 0 early: 3999
                        // ms becomes 3 + 1 = 4.
                        secondsRemaining = TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished) + 1;
                        counterTextView.setText(getString(R.string.LandingPage_LoadingText, secondsRemaining));
                    }

                    @Override
                    public void onFinish() {
                        // After the timer expires, launch the main activity.
                        secondsRemaining = 0;

                            ((GlobalVariables) landingpage.this.getApplication())
                                    .showAdIfAvailable(
                                            landingpage.this,
                                            new GlobalVariables.OnShowAdCompleteListener() {
                                                @Override
                                                public void onShowAdComplete() {

                                                    // Check the current consent information status.
                                                    if (googleMobileAdsConsentManager.canRequestAds())
                                                    {
                                                        startMainActivity();
                                                    }
                                                    else
                                                    {
                                                        // If ads cannot be requested, MainActivity is not
                                                        // opened here: the splash shows the hint and stays
                                                        // until it is tapped.
                                                        _avi.setVisibility(View.INVISIBLE);
                                                        findViewById(R.id.textView5).setVisibility(View.VISIBLE);
                                                    }
                                                }
                                            });
                    }
                };
        countDownTimer.start();

    }
    /**
     * getAndSet makes initialization run at most once per activity instance, even when it is
     * called from both onCreate and the consent callback.
     */
    private void initializeMobileAdsSdk() {

        // Check if the SDK has already been initialized.
        if (isMobileAdsInitializeCalled.getAndSet(true)) {
            return;
        }
        // Initialize the Google Mobile Ads SDK.
        MobileAds.initialize(this);

        // Load an ad.
            ((GlobalVariables) landingpage.this.getApplication()).loadAd(this);
    }
    /**
     * Start the MainActivity.
     */
    public void startMainActivity() {
        // finish() removes the splash from the back stack, so Back in MainActivity does not return
        // here. After a tap, the countdown is stopped so that it does not open MainActivity again.
        if (countDownTimer != null) countDownTimer.cancel();
        Intent intent = new Intent(this, MainActivity.class);
        startActivity(intent);
        finish();
    }
    @Override
    protected void onPause()
    {
        super.onPause();
    }
    @Override
    protected void onResume()
    {
        // Stop any playing or paused audio and reset the player
        if (GlobalVariables._player != null && (GlobalVariables._player.isPlaying() || GlobalVariables.isPaused)) {
            GlobalVariables._player.stop();
            GlobalVariables._player.release();
            GlobalVariables._player = MediaPlayer.create(this, R.raw.audiofile);
            GlobalVariables.isStopped = true;
            GlobalVariables.isPlaying = false;
            GlobalVariables.isPaused = false;
            GlobalVariables.showSeekbar = false;
        }
        super.onResume();
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
    }

    @Override
    public boolean onTouch(View view, MotionEvent event)
    {
        // Acting only on ACTION_UP gives one launch per tap. Returning true for ACTION_DOWN is
        // what makes ACTION_UP arrive.
        if(event.getAction() == MotionEvent.ACTION_UP) {
            // Shows the spinner while MainActivity starts.
            _avi.setVisibility(View.VISIBLE);
            startMainActivity();
        }
        return true;
    }
}
