/*
 * Progress bar that calls setIndeterminate(true) in each of its three constructors. It therefore
 * spins whether it is created in code or inflated from a layout, with no indeterminate attribute
 * needed.
 */
package com.zaldarex.journeythrough.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

/**
 * Indeterminate round spinner shown while something loads.
 */
public class MaterialishProgressBar extends ProgressBar {

    public MaterialishProgressBar(Context context) {
        super(context);
        setIndeterminate(true);
    }

    public MaterialishProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setIndeterminate(true);
    }

    /**
     * This constructor also lets a style attribute apply before the indeterminate mode is forced.
     */
    public MaterialishProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setIndeterminate(true);
    }
}
