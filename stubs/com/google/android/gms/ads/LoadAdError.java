/* Stand-in for the Google Mobile Ads SDK, which no registry here serves: only the members the app calls. No ad ever fills. */
package com.google.android.gms.ads;

public class LoadAdError
{
    /** What every load gets here: no ad. */
    public static LoadAdError noFill()
    {
        return new LoadAdError();
    }
}
