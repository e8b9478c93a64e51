/*
 * App bar behavior that halts a running app bar fling as soon as a nested pre-scroll arrives and
 * ends non-touch nested scrolling once the bar sits at offset 0. To reach the base behavior's
 * fling, initScroller puts its own OverScroller into the field mScroller of a superclass by
 * reflection. Only the constructor taking context and attributes does this; with the no-argument
 * constructor, scroller stays null and nothing is aborted. Touch events pass through
 * handleTouchIntercept to the base handling unchanged.
 */
package com.zaldarex.journeythrough.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.OverScroller;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.view.ViewCompat;

import com.google.android.material.appbar.AppBarLayout;

import java.lang.reflect.Field;

public class FixBounceBehavior extends AppBarLayout.Behavior{
    private OverScroller scroller;
    public FixBounceBehavior(){
        super();
    }

    public FixBounceBehavior(Context context, AttributeSet attrs){
        super(context, attrs);
        initScroller(context);
    }

    // Replaces the fling scroller of the base behavior so it can be stopped on nested pre-scroll
    private void initScroller(Context context){
        if(this.scroller != null){
            return;
        }
        this.scroller = new OverScroller(context);

        try {
            // The field is looked up two classes above the runtime class, so a subclass of this
            // behavior would search a different class; any failure is ignored, leaving the base
            // field untouched.
            final Field scrollerField = this.getClass().getSuperclass().getSuperclass().getDeclaredField("mScroller");
            scrollerField.setAccessible(true);
            scrollerField.set(this, this.scroller);
        } catch (Exception ignored) {
        }
    }
    @Override
    public void onNestedPreScroll(CoordinatorLayout coordinatorLayout, AppBarLayout child, View target, int dx, int dy, int[] consumed, int type) {

        // computeScrollOffset is true only while a scroll is still running, so an idle scroller is
        // not aborted.
        if (null != this.scroller && this.scroller.computeScrollOffset()) {
            this.scroller.abortAnimation();
        }

        // Type 1 is a non-touch (fling) scroll; at offset 0 the target's fling is stopped rather
        // than passed on to the app bar.
        if(type == 1 && getTopAndBottomOffset() == 0)
            ViewCompat.stopNestedScroll(target,1);
        super.onNestedPreScroll(coordinatorLayout, child, target, dx, dy, consumed,type);

    }

    @Override
    public boolean onTouchEvent(CoordinatorLayout parent, AppBarLayout child, MotionEvent ev) {
        return handleTouchIntercept(parent, (AppBarLayout) child, ev);
    }

    public boolean handleTouchIntercept(CoordinatorLayout parent, AppBarLayout child, final MotionEvent ev){
        ev.getActionMasked();

        return super.onTouchEvent(parent, child, ev);
    }
}
