/*
 * Turns the scroll view's own scroll and touch events into callbacks. A down event seen in
 * onInterceptTouchEvent starts a touch: firstScroll and dragging become true, the direction resets
 * to STOP, and onDownMotionEvent fires. Each scroll change reports the new position with those
 * flags, then clears firstScroll and sets the direction from the previous position. Up or cancel
 * in onTouchEvent clears dragging and reports the last direction. With no callbacks set, none of
 * this state changes.
 */
package com.zaldarex.journeythrough.views.nestedobservablescrollView;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.core.widget.NestedScrollView;

/**
 * NestedScrollView that reports its scroll position and the touches on it to
 * ObservableScrollViewCallbacks.
 */
public class NestedObservableScrollView extends NestedScrollView {

    private ObservableScrollViewCallbacks callbacks;
    private int prevScrollY;
    private boolean firstScroll;
    private boolean dragging;
    private ScrollState scrollState = ScrollState.STOP;

    public NestedObservableScrollView(Context context) {
        super(context);
    }

    public NestedObservableScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NestedObservableScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setScrollViewCallbacks(ObservableScrollViewCallbacks callbacks) {
        this.callbacks = callbacks;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (callbacks != null) {
            callbacks.onScrollChanged(t, firstScroll, dragging);
            if (firstScroll) {
                firstScroll = false;
            }
            // Equal positions keep the last direction. For example, 120 after 100 gives UP and 80
            // after 120 gives DOWN. prevScrollY only follows the scroll while callbacks are set.
            if (prevScrollY < t) {
                scrollState = ScrollState.UP;
            } else if (t < prevScrollY) {
                scrollState = ScrollState.DOWN;
            }
            prevScrollY = t;
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (callbacks != null && ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            firstScroll = true;
            dragging = true;
            scrollState = ScrollState.STOP;
            callbacks.onDownMotionEvent();
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (callbacks != null) {
            switch (ev.getActionMasked()) {
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    dragging = false;
                    callbacks.onUpOrCancelMotionEvent(scrollState);
                    break;
                default:
                    break;
            }
        }
        return super.onTouchEvent(ev);
    }
}
