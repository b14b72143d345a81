/* Stand-in for the Google Mobile Ads SDK, which no registry here serves: only the members the app calls. No ad ever fills. */
package com.google.android.gms.ads;

import android.content.Context;
import android.widget.FrameLayout;

/** A banner's place on the screen; with no ad to fill it, it stays empty. */
public class AdView extends FrameLayout
{
    public AdView(Context context)
    {
        super(context);
    }

    public void setAdUnitId(String adUnitId)
    {
    }

    public void setAdSize(AdSize adSize)
    {
    }

    public void loadAd(AdRequest request)
    {
        removeAllViews();
    }
}
