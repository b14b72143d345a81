/*
 * Drives MainActivity's recitation player through its bottom-toolbar buttons, its seek bar and the
 * audio-focus listener it registers, and checks that the shankh and bell players load their own
 * raw sounds. Each test taps views, advances the main looper, and then reads the shared state in
 * GlobalVariables, the saved PathTime and PathTimeWhenStopped preferences and the play item's
 * title. The private helpers read that title, check the player's position within a tolerance, and
 * imitate a user's drag on the seek bar. Playing after a stop raises a dialog whose buttons choose
 * between the saved position and the start.
 */
package com.fenbetor.HanumanChalisa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.SeekBar;

import androidx.appcompat.widget.Toolbar;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;

/** Jobs 5 and 6: the recitation from the bottom toolbar, and the shankh and the bell. */
public class PlayerTest extends HostedApp
{
    private static String playTitle(MainActivity main)
    {
        // The play item is the first item of the bottom toolbar's menu. Its title switches between
        // "Play" and "Pause", so the tests read the player's state from it.
        return ((Toolbar) main.findViewById(R.id.toolbar_bottom)).getMenu().getItem(0).getTitle().toString();
    }

    /** The player is at the given position, or up to a tick before it, where it resumes from the last tick. */
    private static void assertAt(int milliseconds)
    {
        int position = GlobalVariables._player.getCurrentPosition();
        // The window is open, from a second below to half a second above. For example,
        // assertAt(2000) passes for 1001 through 2499 ms, and a failure message shows the actual
        // position.
        assertTrue(position + " ms", position > milliseconds - 1000 && position < milliseconds + 500);
    }

    /** Drags the seek bar to the given position, as the user's finger would. */
    private static void dragSeekBarTo(int milliseconds)
    {
        SeekBar seekBar = GlobalVariables.seekbar1;
        seekBar.setProgress(milliseconds);
        // The registered listener is called directly with fromUser true, so it sees the change as
        // a user's drag rather than the app's own progress update.
        shadowOf(seekBar).getOnSeekBarChangeListener().onProgressChanged(seekBar, milliseconds, true);
    }

    @Test
    public void playPauseStopAndResume()
    {
        MainActivity main = main();
        // A first play with nothing saved starts without a dialog, shows the seek bar and shows
        // the track length of 09:42, which is 582000 ms.
        tap(main, R.id.play);
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        assertEquals(View.VISIBLE, GlobalVariables.seekbar1.getVisibility());
        assertEquals("09:42", GlobalVariables._songTotalDurationLabel.getText().toString());
        assertEquals("Pause", playTitle(main));
        // Two seconds of play move the label to 00:02 and save 2000 ms as PathTime.
        idle(2);
        assertEquals("00:02", GlobalVariables._songCurrentDurationLabel.getText().toString());
        assertEquals(2000, prefs().getInt("PathTime", 0));

        // A pause of three seconds followed by play resumes near 2000 ms, not 5000, and raises no
        // dialog, because a pause is not a stop.
        tap(main, R.id.play);
        assertEquals("Play", playTitle(main));
        idle(3);
        tap(main, R.id.play);
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        assertAt(2000);
        idle(3);

        // After a stop the player is at 0 and the seek bar is gone. The next play asks, and the
        // positive button resumes near 5000 ms: 2 s before the pause plus 3 s after it.
        tap(main, R.id.stop);
        assertEquals(View.GONE, GlobalVariables.seekbar1.getVisibility());
        assertAt(0);
        tap(main, R.id.play);
        answer(DialogInterface.BUTTON_POSITIVE);
        assertAt(5000);
        idle(2);

        tap(main, R.id.stop);
        // Clearing the last dialog ensures that the dialog answered next is the one this play
        // raises. The neutral button starts from 0.
        ShadowAlertDialog.reset();
        tap(main, R.id.play);
        answer(DialogInterface.BUTTON_NEUTRAL);
        assertAt(0);
    }

    @Test
    public void pausingAndPlayingAgainKeepsOneTick()
    {
        MainActivity main = main();
        // Four taps 300 ms apart play, pause, play and pause, and the fifth tap leaves the player
        // playing. With one ticker, 3.5 s of play write PathTime three times, once a second; a
        // ticker left over from an earlier play would add writes.
        for (int i = 0; i < 4; i++)
        {
            tap(main, R.id.play);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        }
        tap(main, R.id.play);
        // A one-element array lets the lambda count, because captured locals must be effectively
        // final.
        int[] writes = {0};
        SharedPreferences.OnSharedPreferenceChangeListener counter = (prefs, key) -> writes[0] += key.equals("PathTime") ? 1 : 0;
        prefs().registerOnSharedPreferenceChangeListener(counter);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3500));
        prefs().unregisterOnSharedPreferenceChangeListener(counter);
        assertEquals("one tick a second", 3, writes[0]);
    }

    @Test
    public void aTurnedScreenGoesOnTicking()
    {
        ActivityController<MainActivity> screen = mainScreen();
        tap(screen.get(), R.id.play);
        // Recreating the activity, as a rotation does, must keep the seek bar and ticking alive.
        // Dragging to 581000 ms, a second before the 582000 ms end, lets the track finish within
        // two seconds, and the new screen's title must return to Play.
        screen.recreate();
        dragSeekBarTo(581000);
        idle(2);
        assertEquals("Play", playTitle(screen.get()));
    }

    @Test
    public void resumeTakesTheLaterOfTheTwoSavedPositions()
    {
        // With PathTime at 0 and PathTimeWhenStopped at 125000, resume takes 125000.
        prefs().edit().putInt("PathTime", 0).putInt("PathTimeWhenStopped", 125000).apply();
        MainActivity main = main();
        tap(main, R.id.play);
        answer(DialogInterface.BUTTON_POSITIVE);
        assertAt(125000);

        tap(main, R.id.stop);
        // With PathTime at 90000, resume still takes 125000, the larger of the two saved
        // positions.
        prefs().edit().putInt("PathTime", 90000).putInt("PathTimeWhenStopped", 125000).apply();
        tap(main, R.id.play);
        answer(DialogInterface.BUTTON_POSITIVE);
        assertAt(125000);
    }

    @Test
    public void draggingToTheEndResetsThePlayer()
    {
        MainActivity main = main();
        tap(main, R.id.play);
        // 581000 ms is one second before the end of the 582000 ms track.
        dragSeekBarTo(581000);
        idle(0);
        assertAt(581000);
        idle(2);
        assertEquals("Play", playTitle(main));
        assertFalse(GlobalVariables.isPlaying || GlobalVariables._player.isPlaying());
        // The -1 defaults make a missing key fail the check, so both positions must have been
        // written as 0 when playback completed. The next play therefore raises no dialog.
        assertEquals(0, prefs().getInt("PathTime", -1));
        assertEquals(0, prefs().getInt("PathTimeWhenStopped", -1));
        tap(main, R.id.play);
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void lossOfAudioFocusPausesOrStops()
    {
        MainActivity main = main();
        tap(main, R.id.play);
        AudioManager audio = (AudioManager) main.getSystemService(Context.AUDIO_SERVICE);
        // This fetches the listener the app passed with its last audio focus request, so that
        // focus changes can be fired by hand.
        AudioManager.OnAudioFocusChangeListener focus = shadowOf(audio).getLastAudioFocusRequest().listener;
        // A transient loss pauses, a regain resumes, and a permanent loss stops.
        focus.onAudioFocusChange(AudioManager.AUDIOFOCUS_LOSS_TRANSIENT);
        assertTrue(GlobalVariables.isPaused);
        focus.onAudioFocusChange(AudioManager.AUDIOFOCUS_GAIN);
        assertTrue(GlobalVariables._player.isPlaying());
        focus.onAudioFocusChange(AudioManager.AUDIOFOCUS_LOSS);
        assertTrue(GlobalVariables.isStopped && !GlobalVariables._player.isPlaying());

        // Two taps, play and then pause, leave a pause of the user's own, which a later transient
        // loss and regain must not undo.
        tap(main, R.id.play);
        tap(main, R.id.play);
        focus.onAudioFocusChange(AudioManager.AUDIOFOCUS_LOSS_TRANSIENT);
        focus.onAudioFocusChange(AudioManager.AUDIOFOCUS_GAIN);
        assertTrue("a pause of the user's own stays", GlobalVariables.isPaused && !GlobalVariables._player.isPlaying());
    }

    @Test
    public void shankhAndBellPlayTheirOwnSounds()
    {
        MainActivity main = main();
        tap(main, R.id.shankh);
        tap(main, R.id.bell);
        assertTrue(GlobalVariables.shankh_player.isPlaying() && GlobalVariables.bell_player.isPlaying());
        // Each player's data source must equal that of its raw resource, as built by sound.
        assertEquals(sound(main, R.raw.shankhsound), shadowOf(GlobalVariables.shankh_player).getDataSource());
        assertEquals(sound(main, R.raw.bell), shadowOf(GlobalVariables.bell_player).getDataSource());
    }

    private static DataSource sound(Context context, int id)
    {
        // Builds the android.resource URI of a raw resource from the package name and its numeric
        // id, the form compared against the shadow player's recorded data source.
        return DataSource.toDataSource(context, Uri.parse("android.resource://" + context.getPackageName() + "/" + id));
    }
}
