package com.fenbetor.HanumanChalisa;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.preference.PreferenceManager;
import androidx.viewpager2.widget.ViewPager2;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.time.Duration;

/** The app in its host, Robolectric, as a new process starts it for each test. */
@RunWith(RobolectricTestRunner.class)
public abstract class HostedApp
{
    @Before
    public void newProcess()
    {
        // Robolectric keeps the app's static fields from test to test; a new process starts clean.
        GlobalVariables.PathTime = 0;
        GlobalVariables.facebookInterstitialAdFacebook = null;
        GlobalVariables.isPlaying = false;
        GlobalVariables.isPaused = false;
        GlobalVariables.isStopped = true;
        GlobalVariables.showSeekbar = false;
        GlobalVariables.MyTheme = R.style.Theme_Yellow;
        GlobalVariables.seekbar_drawable = R.drawable.seekbarprogress_yellow;
        GlobalVariables.button_drawable = R.drawable.button_style_yellow;
        GlobalVariables.txtView_TextColor = "#d57401";
        Start.tellHostTheSounds(RuntimeEnvironment.getApplication());
    }

    static SharedPreferences prefs()
    {
        return PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
    }

    static void idle(int seconds)
    {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    static ActivityController<MainActivity> mainScreen()
    {
        ActivityController<MainActivity> screen = Robolectric.buildActivity(MainActivity.class).setup().visible();
        idle(0);
        return screen;
    }

    static MainActivity main()
    {
        return mainScreen().get();
    }

    /** Opens the activity that this one started, as Android would. */
    @SuppressWarnings("unchecked")
    static <T extends Activity> T next(Activity from, Class<T> expected)
    {
        Intent intent = shadowOf(from).getNextStartedActivity();
        T activity = Robolectric.buildActivity(expected, intent).setup().visible().get();
        idle(0);
        return activity;
    }

    /** The text view of the page on view. */
    static TextView pageText(Activity main)
    {
        ViewPager2 pager = main.findViewById(R.id.viewpager);
        return pager.findViewWithTag("myview" + pager.getCurrentItem()).findViewById(R.id.page1_data);
    }

    /** Turns the main screen to the given page, counted from 0. */
    static void showPage(Activity main, int page)
    {
        ((ViewPager2) main.findViewById(R.id.viewpager)).setCurrentItem(page, false);
        idle(0);
    }

    /** Taps an item of the bottom toolbar. */
    static void tap(MainActivity main, int itemId)
    {
        Toolbar bottom = main.findViewById(R.id.toolbar_bottom);
        bottom.getMenu().performIdentifierAction(itemId, 0);
        idle(0);
    }

    static AlertDialog dialog()
    {
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    /** Taps a button of the dialog on view. */
    static void answer(int which)
    {
        dialog().getButton(which).performClick();
        idle(0);
    }
}
