/*
 * Checks the message and the update notice that the app fetches at start. They come from a local
 * HTTP server that WebApiServer runs on the loopback at WebApiServer.PORT, answering every path
 * with the one JSON document given here. The server runs for the whole class. Before each test the
 * app's fetch is awaited by polling the preferences, and the tests then check the notification
 * menu item, the message dialog's title and the update dialog's button.
 */
package com.fenbetor.HanumanChalisa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.sun.net.httpserver.HttpServer;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

import webapi.WebApiServer;

/** Jobs 15 and 16: the message and the update notice that the app fetches at its start. */
public class WebApiTest extends HostedApp
{
    private static HttpServer server;

    @BeforeClass
    public static void serveTheDocument() throws Exception
    {
        // The document asks for a message titled Title and requires an update to version 1.1 at
        // the given update address.
        server = WebApiServer.start(WebApiServer.PORT, "{\"IsShowMessageFromWebApi\": \"Y\","
                + " \"MessageTitleFromWebApi\": \"Title\", \"MessageBodyFromWebApi\": \"Body\","
                + " \"IsUpdateRequiredFromWebApi\": true, \"CurrentVersionFromWebApi\": \"1.1\","
                + " \"UpdateUrlFromWebApi\": \"https://example.org/update\"}");
    }

    @AfterClass
    public static void stop()
    {
        server.stop(0);
    }

    /** Waits for the fetch that the app started. */
    @Before
    public void fetched() throws InterruptedException
    {
        // Polls up to 100 times at 50 ms, five seconds in all, until UpdateUrlFromWebApi is saved.
        // The message flag must then read Y.
        for (int i = 0; i < 100 && !prefs().contains("UpdateUrlFromWebApi"); i++)
            Thread.sleep(50);
        assertEquals("Y", prefs().getString("IsShowMessageFromWebApi", ""));
    }

    @Test
    public void fetchedMessageShowsFromItsMenuItem()
    {
        MainActivity main = main();
        // Clearing any dialog shown at start makes dialog() return the message dialog opened from
        // the menu.
        ShadowAlertDialog.reset();
        Toolbar toolbar = main.findViewById(R.id.toolbar);
        assertTrue(toolbar.getMenu().findItem(R.id.notification).isVisible());
        shadowOf(main).clickMenuItem(R.id.notification);
        assertEquals("Title", ((TextView) shadowOf(dialog()).getCustomTitleView()).getText().toString());
    }

    @Test
    public void updateNoticeOpensTheFetchedAddress()
    {
        MainActivity main = main();
        // The positive button of the dialog shown at start must open the fetched update address.
        answer(DialogInterface.BUTTON_POSITIVE);
        assertEquals("https://example.org/update", shadowOf(main).getNextStartedActivity().getDataString());
    }

    @Test
    public void sameVersionOrNoMessageShowsNothing()
    {
        // With the saved version set to 1.0 and the message flag set to N, starting must show no
        // dialog and must hide the notification item.
        prefs().edit().putString("CurrentVersionFromWebApi", "1.0").putString("IsShowMessageFromWebApi", "N").apply();
        MainActivity main = main();
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        assertFalse(((Toolbar) main.findViewById(R.id.toolbar)).getMenu().findItem(R.id.notification).isVisible());
    }
}
