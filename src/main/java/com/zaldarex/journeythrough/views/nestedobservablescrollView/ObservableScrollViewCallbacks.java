package com.zaldarex.journeythrough.views.nestedobservablescrollView;

/**
 * Told of a NestedObservableScrollView's scrolling and of the touches that drive it.
 */
public interface ObservableScrollViewCallbacks {

    /**
     * scrollY is the new scroll position; firstScroll is true for the first scroll after a
     * touch went down; dragging is true while a finger is down.
     */
    void onScrollChanged(int scrollY, boolean firstScroll, boolean dragging);

    void onDownMotionEvent();

    void onUpOrCancelMotionEvent(ScrollState scrollState);
}
