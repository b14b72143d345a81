package com.fenbetor.HanumanChalisa;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;

/**
 * Starts the app in Robolectric, its host here, as Android does: the launcher activity from the
 * manifest with its Application, the countdown run to its end, then the screen it opens. Prints
 * what that screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public class Start
{
    public static void main(String[] args)
    {
        System.setProperty("robolectric.usePreinstrumentedJars", "false");
        Result result = JUnitCore.runClasses(Start.class);
        for (Failure failure : result.getFailures())
            System.err.println(failure.getTrace());
        // The host's looper threads keep running, so the program ends here.
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    /** Robolectric stands in for the device's decoder: it is told how long each raw sound is. */
    public static void tellHostTheSounds(Context context)
    {
        addSound(context, R.raw.audiofile, 582000);
        addSound(context, R.raw.shankhsound, 800);
        addSound(context, R.raw.bell, 500);
    }

    private static void addSound(Context context, int id, int milliseconds)
    {
        Uri uri = Uri.parse("android.resource://" + context.getPackageName() + "/" + id);
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(context, uri), new ShadowMediaPlayer.MediaInfo(milliseconds, 0));
    }

    /** Launches the app and runs its splash countdown; returns the screen that it opens. */
    @SuppressWarnings("unchecked")
    public static Activity launch() throws ClassNotFoundException
    {
        Context context = RuntimeEnvironment.getApplication();
        tellHostTheSounds(context);
        Intent launcher = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Class<? extends Activity> splashClass = (Class<? extends Activity>) Class.forName(launcher.getComponent().getClassName());
        Activity splash = Robolectric.buildActivity(splashClass, launcher).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        Intent next = shadowOf(splash).getNextStartedActivity();
        Class<? extends Activity> nextClass = (Class<? extends Activity>) Class.forName(next.getComponent().getClassName());
        Activity screen = Robolectric.buildActivity(nextClass, next).setup().visible().get();
        shadowOf(Looper.getMainLooper()).idle();
        return screen;
    }

    @Test
    public void start() throws ClassNotFoundException
    {
        Activity screen = launch();
        System.out.println("Screen: " + screen.getClass().getSimpleName());
        TabLayout tabs = screen.findViewById(R.id.tabs);
        StringBuilder labels = new StringBuilder("Tabs:");
        for (int i = 0; i < tabs.getTabCount(); i++)
            labels.append(' ').append(tabs.getTabAt(i).getText());
        System.out.println(labels);
        ViewPager2 pager = screen.findViewById(R.id.viewpager);
        View page = pager.findViewWithTag("myview" + pager.getCurrentItem());
        String text = ((TextView) page.findViewById(R.id.page1_data)).getText().toString();
        System.out.println("Page " + (pager.getCurrentItem() + 1) + ": " + text.split("\n")[0]);
    }
}
