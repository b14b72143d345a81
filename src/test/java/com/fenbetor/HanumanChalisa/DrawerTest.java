/*
 * Drives the navigation drawer of real activities in the host, item by item, and follows each
 * activity the drawer starts by building it from its intent. Colours are read from view
 * backgrounds and from the theme, and preferences are checked after each choice.
 */
package com.fenbetor.HanumanChalisa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.widget.RadioButton;
import android.webkit.WebView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.navigation.NavigationView;

import org.junit.Test;

/** Jobs 4, 12 and 13: the navigation drawer's language dialog, night mode and privacy policy. */
public class DrawerTest extends HostedApp
{
    /**
     * Runs the drawer item as if it were tapped, then runs the main looper so that dialogs and
     * started activities are in place before the checks.
     */
    private static void choose(Activity screen, int itemId)
    {
        ((NavigationView) screen.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(itemId, 0);
        idle(0);
    }

    /**
     * The language dialog is found by the fragment tag "dialog" that Common shows it under.
     */
    private static RadioButton radio(AppCompatActivity screen, int id)
    {
        return screen.getSupportFragmentManager().findFragmentByTag("dialog").requireView().findViewById(id);
    }

    private static int color(Activity screen, int id)
    {
        // The cast holds only for backgrounds set as a plain colour.
        return ((ColorDrawable) screen.findViewById(id).getBackground()).getColor();
    }

    /** The colorPrimary of the screen's theme. */
    private static int primary(Activity screen)
    {
        TypedValue value = new TypedValue();
        // With resolveRefs true the attribute is followed through to its colour, so data holds the
        // ARGB value.
        screen.getTheme().resolveAttribute(R.attr.colorPrimary, value, true);
        return value.data;
    }

    @Test
    public void languageDialogSwitchesTheText()
    {
        MainActivity main = main();
        // Page 4, counted from 0, is the fifth page, which is why the page5 strings are compared
        // below.
        showPage(main, 4);
        choose(main, R.id.language);
        assertTrue(radio(main, R.id.RB1).isChecked());
        radio(main, R.id.RB2).performClick();
        assertEquals("en", prefs().getString("Language", ""));
        assertTrue(main.isFinishing());

        MainActivity english = next(main, MainActivity.class);
        assertEquals(main.getString(R.string.English_page5_data), pageText(english).getText().toString());
        choose(english, R.id.language);
        assertTrue(radio(english, R.id.RB2).isChecked());
        // Choosing the language item only opens the dialog; no screen starts until a language is
        // picked.
        assertNull(shadowOf(english).getNextStartedActivity());
        radio(english, R.id.RB1).performClick();
        assertEquals(main.getString(R.string.Hindi_page5_data), pageText(next(english, MainActivity.class)).getText().toString());
    }

    @Test
    public void nightModeSwitchesThemeAndColoursBothWays()
    {
        MainActivity main = main();
        // The default "#b26b00" of PrimaryColor1, parsed with full alpha.
        assertEquals(0xffb26b00, color(main, R.id.RelativeLayout_toolbar));
        choose(main, R.id.nightMode);
        // The neutral button closes the dialog without a switch, so the screen does not finish.
        answer(DialogInterface.BUTTON_NEUTRAL);
        assertFalse(main.isFinishing());

        choose(main, R.id.nightMode);
        answer(DialogInterface.BUTTON_POSITIVE);
        assertEquals("Yes", prefs().getString("NightMode", ""));
        MainActivity dark = next(main, MainActivity.class);
        assertEquals(0xff23282d, primary(dark));
        assertEquals(0xff23282d, color(dark, R.id.RelativeLayout_toolbar));
        assertEquals(0xff47515b, color(dark, R.id.relativeSeekbar));
        assertEquals(0xff000000, color(dark, R.id.main_coordinatelayout));

        // A second positive answer switches back, and the light colour returns.
        choose(dark, R.id.nightMode);
        answer(DialogInterface.BUTTON_POSITIVE);
        MainActivity light = next(dark, MainActivity.class);
        assertEquals(0xffb26b00, primary(light));
        assertEquals(0xffb26b00, color(light, R.id.RelativeLayout_toolbar));
    }

    @Test
    public void privacyPolicyShowsItsPageAndBackReturns()
    {
        MainActivity main = main();
        choose(main, R.id.privacyPolicy);
        assertTrue(main.isFinishing());
        privacypolicy policy = next(main, privacypolicy.class);
        assertEquals("file:///android_asset/privacypolicyhtml.html", shadowOf((WebView) policy.findViewById(R.id.webView)).getLastLoadedUrl());
        NavigationView drawer = policy.findViewById(R.id.nav_view);
        assertFalse(drawer.getMenu().findItem(R.id.nightMode).isVisible());

        // On the policy screen its own item starts nothing and keeps the screen open.
        choose(policy, R.id.privacyPolicy);
        assertNull(shadowOf(policy).getNextStartedActivity());
        assertFalse(policy.isFinishing());

        policy.getOnBackPressedDispatcher().onBackPressed();
        assertEquals(MainActivity.class.getName(), shadowOf(policy).getNextStartedActivity().getComponent().getClassName());
    }
}
