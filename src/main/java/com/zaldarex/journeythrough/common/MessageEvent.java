/*
 * Wraps one int code for EventBus posts, such as the one AuthInterceptor sends.
 */
package com.zaldarex.journeythrough.common;

/**
 * eventBus event
 */
public class MessageEvent {

    public int code;

    public MessageEvent(int code) {
        this.code = code;
    }
}
