/*
 * Checks the splash activity landingpage and Back from MainActivity. Built from the launcher
 * intent, the splash counts down from 4 to open the main screen, or opens it at once on a tap.
 * With no network it instead waits for a tap, showing textView5 and hiding avi. Back from a
 * playing main screen saves the position and returns to a splash that waits for a tap, after which
 * play asks whether to resume.
 */
package com.fenbetor.HanumanChalisa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** Jobs 1 and 2: the splash from the launcher, and Back from the main screen. */
public class StartTest extends HostedApp
{
    private static landingpage splash(Intent intent)
    {
        // setup runs the activity through create, start and resume and makes it visible, so the
        // countdown is running when this returns.
        return Robolectric.buildActivity(landingpage.class, intent).setup().get();
    }

    private static Intent launcher()
    {
        Context context = RuntimeEnvironment.getApplication();
        // The package manager's launch intent starts the splash as the home screen would.
        return context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
    }

    private static void tapScreen(landingpage splash)
    {
        View screen = splash.findViewById(R.id.RL);
        long now = SystemClock.uptimeMillis();
        // A down and an up at the same point and time make one tap on the root layout RL.
        screen.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
        screen.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 10, 10, 0));
    }

    @Test
    public void countdownOpensMainScreen()
    {
        landingpage splash = splash(launcher());
        TextView timer = splash.findViewById(R.id.timer);
        // After 3 s the timer reads 1 and nothing has started. The fourth second starts
        // MainActivity and finishes the splash.
        assertEquals("Opening in 4", timer.getText().toString());
        idle(3);
        assertEquals("Opening in 1", timer.getText().toString());
        assertNull(shadowOf(splash).peekNextStartedActivity());
        idle(1);
        assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void withoutConsentTheSplashAsksForATap()
    {
        Context context = RuntimeEnvironment.getApplication();
        // With no active network the consent information update fails, and the splash must then
        // start nothing within 5 s, show textView5 and hide avi.
        shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        landingpage splash = splash(launcher());
        idle(5);
        assertNull(shadowOf(splash).peekNextStartedActivity());
        assertEquals(View.VISIBLE, splash.findViewById(R.id.textView5).getVisibility());
        assertEquals(View.INVISIBLE, splash.findViewById(R.id.avi).getVisibility());
    }

    @Test
    public void tapOpensMainScreenAndBackCloses()
    {
        landingpage splash = splash(launcher());
        tapScreen(splash);
        // A tap opens the main screen at once. getNextStartedActivity consumes that start, so the
        // null after 5 s proves the countdown opened no second main screen.
        assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        idle(5);
        assertNull(shadowOf(splash).getNextStartedActivity());

        landingpage other = splash(launcher());
        // Back finishes the splash, and its countdown must not open the main screen afterwards.
        other.getOnBackPressedDispatcher().onBackPressed();
        assertTrue(other.isFinishing());
        idle(5);
        assertNull(shadowOf(other).getNextStartedActivity());
    }

    @Test
    public void backFromMainScreenStopsAudioAndWaitsForTap()
    {
        ActivityController<MainActivity> screen = mainScreen();
        MainActivity main = screen.get();
        tap(main, R.id.play);
        idle(3);
        // Back followed by the lifecycle to destroy must leave PathTime at no less than the 3000
        // ms played.
        main.getOnBackPressedDispatcher().onBackPressed();
        screen.pause().stop().destroy();
        assertTrue(prefs().getInt("PathTime", 0) >= 3000);

        // The splash that Back started waits for a tap with the audio stopped, and it must not
        // overwrite the saved position.
        landingpage splash = next(main, landingpage.class);
        assertEquals(View.VISIBLE, splash.findViewById(R.id.textView5).getVisibility());
        assertEquals(View.INVISIBLE, splash.findViewById(R.id.avi).getVisibility());
        assertTrue(!GlobalVariables.isPlaying && !GlobalVariables._player.isPlaying());
        idle(5);
        assertNull(shadowOf(splash).peekNextStartedActivity());
        assertTrue("the position saved on Back stays", prefs().getInt("PathTime", 0) >= 3000);

        // After the tap, a new main screen asks whether to resume when play is tapped, because the
        // position was kept.
        tapScreen(splash);
        MainActivity again = next(splash, MainActivity.class);
        tap(again, R.id.play);
        assertTrue(dialog().isShowing());
    }
}
