package com.fenbetor.HanumanChalisa.CommonFunctions;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewpager2.widget.ViewPager2;

/**
 * Shrinks and fades the pages beside the current one while the pager scrolls.
 */
public class ZoomOutPageTransformer implements ViewPager2.PageTransformer
{
    private static final float MIN_SCALE = 0.85f;
    private static final float MIN_ALPHA = 0.5f;

    @Override
    public void transformPage(@NonNull View page, float position)
    {
        // position is -1 for the page just left of the screen, 0 on it, 1 just right of it.
        if (position < -1 || position > 1) {
            page.setAlpha(0f);
            return;
        }
        float scale = Math.max(MIN_SCALE, 1 - Math.abs(position));
        float margin = page.getHeight() * (1 - scale) / 2;
        page.setTranslationX(position < 0 ? page.getWidth() * (1 - scale) / 2 - margin / 2
                : -page.getWidth() * (1 - scale) / 2 + margin / 2);
        page.setScaleX(scale);
        page.setScaleY(scale);
        page.setAlpha(MIN_ALPHA + (scale - MIN_SCALE) / (1 - MIN_SCALE) * (1 - MIN_ALPHA));
    }
}
