package com.teldavia.wam.ui.widgets.mediaPlayer;

import android.support.v4.view.ViewPager;
import android.view.View;

/**
 * Depth effect for the player pager: the page leaving to the left slides as usual, while the page
 * on the right stays in place behind it, fading and shrinking as it moves away.
 */
public class DepthPageTransformer implements ViewPager.PageTransformer {
    private static final float MIN_SCALE = 0.75f;

    /**
     * position is -1 for the page just left of the screen, 0 for the page shown and 1 for the page
     * just right of it.
     */
    @Override
    public void transformPage(View page, float position) {
        if (position < -1 || position > 1) {
            // Off screen.
            page.setAlpha(0f);
        } else if (position <= 0) {
            // Moving to the left: default slide.
            page.setAlpha(1f);
            page.setTranslationX(0f);
            page.setScaleX(1f);
            page.setScaleY(1f);
        } else {
            // Moving to the right: counter the slide so the page stays put, then fade and shrink.
            page.setAlpha(1 - position);
            page.setTranslationX(page.getWidth() * -position);
            float scale = MIN_SCALE + (1 - MIN_SCALE) * (1 - position);
            page.setScaleX(scale);
            page.setScaleY(scale);
        }
    }
}
