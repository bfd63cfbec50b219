package com.draletix.tech.wfit.views.viewUtils;

import android.view.View;
import android.view.animation.CycleInterpolator;
import android.view.animation.TranslateAnimation;

/**
 * View animations.
 */
public class AnimUtils {

    /**
     * Shakes the view sideways three times, e.g. to refuse an input.
     */
    public static void playShake(View view) {
        float dx = 10 * view.getResources().getDisplayMetrics().density;
        TranslateAnimation animation = new TranslateAnimation(0, dx, 0, 0);
        animation.setInterpolator(new CycleInterpolator(3));
        animation.setDuration(500);
        view.startAnimation(animation);
    }
}
