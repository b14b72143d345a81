/* Stand-in for Audience Network, which no registry here serves: only the members the app calls. No ad ever fills. */
package com.facebook.ads;

import android.content.Context;

public class InterstitialAd
{
    private final Context context;
    private final String placementId;
    private boolean loaded;

    public InterstitialAd(Context context, String placementId)
    {
        this.context = context;
        this.placementId = placementId;
    }

    public void loadAd()
    {
        loaded = false;
    }

    public boolean isAdLoaded()
    {
        return loaded;
    }

    public boolean show()
    {
        return loaded;
    }
}
