/*
 * Checks the reading tools on MainActivity. Zoom in and zoom out change the text size by 2 between
 * 14 and 50 and save it as fontsize. Meaning opens a dialog fragment for the shown page, and go to
 * page opens a grid of twelve page buttons. Share starts a chooser, and full screen hides four
 * bars until the floating button brings them back. Items are fired by toolbar taps or by the
 * shadow's clickMenuItem, and the dialog fragments are found by the tag "dialog".
 */
package com.fenbetor.HanumanChalisa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Rect;
import android.view.View;
import android.widget.Button;
import android.widget.GridLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.DialogFragment;
import androidx.viewpager2.widget.ViewPager2;

import org.junit.Test;
import org.robolectric.annotation.Config;

/** Jobs 7 to 11: text size, meaning, go to page, share and full screen. */
public class ToolsTest extends HostedApp
{
    private static boolean enabled(MainActivity main, int itemId)
    {
        // A reached size limit shows as a disabled item in the bottom toolbar's menu.
        return ((Toolbar) main.findViewById(R.id.toolbar_bottom)).getMenu().findItem(itemId).isEnabled();
    }

    private static View dialogView(MainActivity main)
    {
        // requireView throws if the fragment found by the "dialog" tag has no view yet.
        return ((DialogFragment) main.getSupportFragmentManager().findFragmentByTag("dialog")).requireView();
    }

    @Test
    public void zoomChangesTheTextSizeAndKeepsIt()
    {
        MainActivity main = main();
        // When nothing is saved, the starting size is GlobalVariables.fontsize.
        float size = prefs().getFloat("fontsize", GlobalVariables.fontsize);
        tap(main, R.id.zoomIn);
        // One zoom in adds 2 to both the saved and the shown size. Two zoom outs then leave size -
        // 2, which a new main screen applies from the saved value.
        assertEquals(size + 2, prefs().getFloat("fontsize", 0), 0);
        assertEquals(size + 2, pageText(main).getTextSize(), 0);
        tap(main, R.id.zoomOut);
        tap(main, R.id.zoomOut);
        assertEquals(size - 2, pageText(main()).getTextSize(), 0);
    }

    @Test
    public void zoomStopsAtFiftyAndFourteen()
    {
        prefs().edit().putFloat("fontsize", 48).apply();
        MainActivity main = main();
        // 48 + 2 = 50 disables zoom in, both on this screen and on a new one that reads the saved
        // size.
        tap(main, R.id.zoomIn);
        assertFalse(enabled(main, R.id.zoomIn));
        assertFalse(enabled(main(), R.id.zoomIn));

        prefs().edit().putFloat("fontsize", 16).apply();
        main = main();
        // 16 - 2 = 14 is saved and disables zoom out, while zoom in is enabled again.
        tap(main, R.id.zoomOut);
        assertEquals(14, prefs().getFloat("fontsize", 0), 0);
        assertFalse(enabled(main, R.id.zoomOut));
        assertTrue(enabled(main, R.id.zoomIn));
        assertFalse(enabled(main(), R.id.zoomOut));
    }

    @Test
    public void meaningShowsTheSelectedPage()
    {
        MainActivity main = main();
        showPage(main, 2);
        tap(main, R.id.meaning);
        TextView meaning = dialogView(main).findViewById(R.id.txtMeaning);
        // The meaning text is the PageMeanings entry at the pager's index, here 2.
        assertEquals(main.getResources().getStringArray(R.array.PageMeanings)[2], meaning.getText().toString());
    }

    @Test
    public void goToPageShowsTheChosenPage()
    {
        MainActivity main = main();
        shadowOf(main).clickMenuItem(R.id.go);
        // Idling runs the pending fragment transaction, so the dialog's view exists before it is
        // read.
        idle(0);
        GridLayout pages = dialogView(main).findViewById(R.id.pageGrid);
        assertEquals(12, pages.getChildCount());
        // Index 7 holds the button labelled 8. Clicking it moves the pager to index 7 and removes
        // the dialog.
        Button eight = (Button) pages.getChildAt(7);
        assertEquals("8", eight.getText().toString());
        eight.performClick();
        idle(0);
        assertEquals(7, ((ViewPager2) main.findViewById(R.id.viewpager)).getCurrentItem());
        assertTrue(main.getSupportFragmentManager().findFragmentByTag("dialog") == null);
    }

    /**
     * On a 320 by 640 dp screen, each button's visible rect must equal its full size, and a button
     * of zero width fails.
     */
    @Test
    @Config(qualifiers = "w320dp-h640dp")
    public void goToPageShowsEveryButtonWhollyOnAPhone()
    {
        MainActivity main = main();
        shadowOf(main).clickMenuItem(R.id.go);
        idle(0);
        GridLayout pages = dialogView(main).findViewById(R.id.pageGrid);
        Rect shown = new Rect();
        for (int page = 0; page < 12; page++) {
            Button button = (Button) pages.getChildAt(page);
            assertTrue(button.getText() + " is cut", button.getLocalVisibleRect(shown)
                    && shown.width() == button.getWidth() && shown.height() == button.getHeight() && button.getWidth() > 0);
        }
    }

    @Test
    public void shareOpensAChooserWithTheLink()
    {
        MainActivity main = main();
        shadowOf(main).clickMenuItem(R.id.share);
        Intent chooser = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the share intent in EXTRA_INTENT, and that intent's text must carry
        // this app's package id.
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("id=com.fenbetor.HanumanChalisa"));
    }

    @Test
    public void fullScreenHidesTheBarsAndTheButtonBringsThemBack()
    {
        MainActivity main = main();
        shadowOf(main).clickMenuItem(R.id.fullScreen);
        // These are the app bar, the tabs, the bottom toolbar and the banner container.
        int[] bars = {R.id.appbar, R.id.tabs, R.id.toolbar_bottom, R.id.banner_container};
        for (int bar : bars)
            assertEquals(View.INVISIBLE, main.findViewById(bar).getVisibility());
        View fab = main.findViewById(R.id.fab);
        assertEquals(View.VISIBLE, fab.getVisibility());
        // The floating button restores all four bars and hides itself.
        fab.performClick();
        for (int bar : bars)
            assertEquals(View.VISIBLE, main.findViewById(bar).getVisibility());
        assertEquals(View.INVISIBLE, fab.getVisibility());
    }
}
