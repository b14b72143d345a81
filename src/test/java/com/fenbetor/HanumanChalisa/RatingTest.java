/*
 * Checks the rating prompt that the main screen raises on the fifth counted start: Ask later puts
 * it off for five more starts, and Rate opens the store page and stops the prompt for good. The
 * starts helper clears the last dialog first, so each getLatestAlertDialog check sees only dialogs
 * from the starts just made.
 */
package com.fenbetor.HanumanChalisa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/** Job 14: the rating prompt on the counted starts. */
public class RatingTest extends HostedApp
{
    /** Starts the main screen the given number of times; returns the last. */
    private static MainActivity starts(int count)
    {
        // Clearing here means that a null afterwards proves none of these starts showed a dialog.
        ShadowAlertDialog.reset();
        MainActivity main = null;
        for (int i = 0; i < count; i++)
            main = main();
        return main;
    }

    @Test
    public void fifthStartAsksAndAskLaterAsksAgainFiveStartsOn()
    {
        starts(4);
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        starts(1);
        // The neutral button carries the dialog_ask_later string.
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.dialog_ask_later),
                dialog().getButton(DialogInterface.BUTTON_NEUTRAL).getText().toString());
        answer(DialogInterface.BUTTON_NEUTRAL);

        starts(4);
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        starts(1);
        assertTrue(dialog().isShowing());
    }

    @Test
    public void rateOpensTheStoreAndTheAppIsNotAskedAgain()
    {
        starts(5);
        answer(DialogInterface.BUTTON_POSITIVE);
        // Rating starts an activity on the store's details URI for this package.
        assertEquals("market://details?id=com.fenbetor.HanumanChalisa",
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getDataString());
        // Ten further starts show no prompt once the app has been rated.
        starts(10);
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }
}
