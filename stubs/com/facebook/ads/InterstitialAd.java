/* Stand-in for Audience Network, which no registry here serves: only the members the app calls. No ad ever fills. */
package com.facebook.ads;

import android.content.Context;

public class InterstitialAd
{
    private boolean loaded;

    public InterstitialAd(Context context, String placementId)
    {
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
