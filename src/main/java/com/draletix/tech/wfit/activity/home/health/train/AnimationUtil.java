package com.draletix.tech.wfit.activity.home.health.train;

import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

/**
 * Slide animations for the training panels. Each call returns a new animation, so one kind can be
 * set on several views at once.
 */
public class AnimationUtil {

    private static final long DURATION = 300;

    /**
     * From its place down by its own height.
     */
    public static Animation moveToViewBottom() {
        return slide(0f, 1f);
    }

    /**
     * From one own height below back up to its place.
     */
    public static Animation moveToViewLocation() {
        return slide(1f, 0f);
    }

    private static Animation slide(float fromY, float toY) {
        TranslateAnimation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, fromY,
                Animation.RELATIVE_TO_SELF, toY);
        animation.setDuration(DURATION);
        return animation;
    }
}
