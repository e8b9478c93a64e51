package com.zaldarex.journeythrough.views.mySwipeRefreshLayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * Pull-to-refresh layout whose pull can be switched off while a load runs: with controlled false
 * a pull starts no refresh (the screens switch it off for each request and back on shortly
 * after the refresh ends). Listener type and refresh calls are AndroidX's.
 */
public class SwipeRefreshLayout extends androidx.swiperefreshlayout.widget.SwipeRefreshLayout {

    private boolean controlled = true;

    public SwipeRefreshLayout(Context context) {
        super(context);
    }

    public SwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setControlled(boolean controlled) {
        this.controlled = controlled;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!controlled) {
            return false;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!controlled) {
            return false;
        }
        return super.onTouchEvent(ev);
    }
}
