package com.fenbetor.HanumanChalisa;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.preference.PreferenceManager;

/**
 * The app's start count and whether the user rated it, kept in its saved preferences.
 */
public class AppPreferences
{
    private static AppPreferences instance;
    private final Context context;
    private final SharedPreferences preferences;

    private AppPreferences(Context context)
    {
        this.context = context;
        preferences = PreferenceManager.getDefaultSharedPreferences(context);
    }

    public static synchronized AppPreferences getInstance(Context context)
    {
        if (instance == null || instance.context != context)
            instance = new AppPreferences(context);
        return instance;
    }

    public void incrementLaunchCount()
    {
        preferences.edit().putInt("LaunchCount", preferences.getInt("LaunchCount", 0) + 1).apply();
    }

    /** Once the app is rated, the count reads 0, so no start asks for a rating again. */
    public int getLaunchCount()
    {
        return preferences.getBoolean("AppRated", false) ? 0 : preferences.getInt("LaunchCount", 0);
    }

    public void resetLaunchCount()
    {
        preferences.edit().putInt("LaunchCount", 0).apply();
    }

    public void setAppRate()
    {
        preferences.edit().putBoolean("AppRated", true).apply();
    }
}
