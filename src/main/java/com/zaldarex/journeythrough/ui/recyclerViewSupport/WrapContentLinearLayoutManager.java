/*
 * Linear layout manager that runs the normal child layout but catches an IndexOutOfBoundsException
 * thrown from it. It logs a fixed message and returns, so that layout pass ends early instead of
 * crashing the app.
 */
package com.zaldarex.journeythrough.ui.recyclerViewSupport;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zaldarex.journeythrough.utils.LogUtils;

/**
 * Title: 包 com.zaldarex.journeythrough.ui.recyclerViewSupport<br>
 * <p>
 * Description: 包裹内容的LinearLayoutManager. Swallows an IndexOutOfBoundsException
 * thrown while laying out the children and logs it.<br>
 * </p>
 */

public class WrapContentLinearLayoutManager extends LinearLayoutManager {

    /**
     * Only the attribute-set constructor exists, so this manager can be created from a layout's
     * layoutManager attribute but not from a bare Context.
     */
    public WrapContentLinearLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        try {
            // Exceptions of any other type still propagate unchanged.
            super.onLayoutChildren(recycler, state);
        } catch (IndexOutOfBoundsException e) {
            LogUtils.logError("problem", "meet a IOOBE in RecyclerView");
        }
    }
}
