package com.zaldarex.journeythrough.views.nestedobservablescrollView;

/**
 * Which way the content last scrolled when a touch ended: UP when it scrolled towards its end
 * (the finger moved up), DOWN towards its start, STOP when it did not scroll.
 */
public enum ScrollState {
    STOP,
    UP,
    DOWN
}
