/*
 * Decides, within each touch gesture, whether a drag belongs to the pager inside or to the
 * pull-to-refresh. A down event records the start point and clears the flag. Once a move has gone
 * further sideways than the touch slop and further sideways than down, the flag latches, so
 * interception is refused for the rest of that gesture. Up or cancel clears the flag. Every other
 * case falls through to the parent, which still applies the controlled switch.
 */
package com.zaldarex.journeythrough.views.mySwipeRefreshLayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

/**
 * SwipeRefreshLayout around a view pager: a drag that goes more sideways than down is left to
 * the pager instead of starting a pull.
 */
public class VpSwipeRefreshLayout extends SwipeRefreshLayout {

    private final int touchSlop;
    private float startX;
    private float startY;
    private boolean pagerDragging;

    public VpSwipeRefreshLayout(Context context) {
        this(context, null);
    }

    public VpSwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                startX = ev.getX();
                startY = ev.getY();
                pagerDragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (pagerDragging) {
                    return false;
                }
                float dx = Math.abs(ev.getX() - startX);
                float dy = Math.abs(ev.getY() - startY);
                // With a slop of 16 px, a move of 20 px across and 10 px down goes to the pager;
                // 10 across and 30 down stays with the refresh.
                if (dx > touchSlop && dx > dy) {
                    pagerDragging = true;
                    return false;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                pagerDragging = false;
                break;
            default:
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }
}
