/* Stand-in for the Google Mobile Ads SDK, which no registry here serves: only the members the app calls. No ad ever fills. */
package com.google.android.gms.ads;

public class LoadAdError
{
    /** The SDK's code for a request that found no ad to show. */
    public static final int ERROR_CODE_NO_FILL = 3;

    private final int code;

    private LoadAdError(int code)
    {
        this.code = code;
    }

    /** What every load gets here: no ad. */
    public static LoadAdError noFill()
    {
        return new LoadAdError(ERROR_CODE_NO_FILL);
    }
}
