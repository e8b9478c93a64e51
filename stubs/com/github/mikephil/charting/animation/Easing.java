/*
 * Stand-in for MPAndroidChart's Easing (com.github.PhilJay:MPAndroidChart v3.1.0, JitPack only):
 * holds the EasingFunction interface the app implements for chart animations.
 */
package com.github.mikephil.charting.animation;

import android.animation.TimeInterpolator;

public class Easing {

    public interface EasingFunction extends TimeInterpolator {
        @Override
        float getInterpolation(float input);
    }
}
