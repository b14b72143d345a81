/*
 * Checks the reading pager. Launched through Start, it has twelve tabs labelled 1/12 to 12/12 and
 * shows Hindi text when no language is saved, and a new main screen reopens at the page last
 * shown. A saved Language of en switches the page text to the English string resources.
 */
package com.fenbetor.HanumanChalisa;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;

import org.junit.Test;

/** Job 3: twelve pages in the saved language, reopened at the last page read. */
public class ReadTest extends HostedApp
{
    @Test
    public void twelvePagesInHindiReopenAtTheLastPageRead() throws Exception
    {
        Activity main = Start.launch();
        TabLayout tabs = main.findViewById(R.id.tabs);
        assertEquals(12, tabs.getTabCount());
        assertEquals("1/12", tabs.getTabAt(0).getText());
        assertEquals("12/12", tabs.getTabAt(11).getText());
        // With no language saved, the first page shows the Hindi_page1_data string.
        assertEquals(main.getString(R.string.Hindi_page1_data), pageText(main).getText().toString());

        // Page index 7 is the eighth page, so the reopened screen must show Hindi_page8_data.
        showPage(main, 7);
        Activity again = main();
        assertEquals(7, ((ViewPager2) again.findViewById(R.id.viewpager)).getCurrentItem());
        assertEquals(main.getString(R.string.Hindi_page8_data), pageText(again).getText().toString());
    }

    @Test
    public void savedEnglishShowsTheTransliteration()
    {
        prefs().edit().putString("Language", "en").apply();
        MainActivity main = main();
        assertEquals(main.getString(R.string.English_page1_data), pageText(main).getText().toString());
    }
}
