/* Stand-in for the Google Mobile Ads SDK, which no registry here serves: only the members the app calls. No ad ever fills. */
package com.google.android.gms.ads;

import android.content.Context;
import android.widget.FrameLayout;

/** A banner's place on the screen; with no ad to fill it, it stays empty. */
public class AdView extends FrameLayout
{
    private String adUnitId;
    private AdSize adSize;

    public AdView(Context context)
    {
        super(context);
    }

    public void setAdUnitId(String adUnitId)
    {
        this.adUnitId = adUnitId;
    }

    public void setAdSize(AdSize adSize)
    {
        this.adSize = adSize;
    }

    public void loadAd(AdRequest request)
    {
        removeAllViews();
    }
}
