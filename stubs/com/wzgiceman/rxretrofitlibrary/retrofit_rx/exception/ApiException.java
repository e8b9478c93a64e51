/*
 * Stands in for com.wzgiceman.rxretrofitlibrary.retrofit_rx.exception.ApiException of the
 * unserved rxretrofitlibrary: the error that HttpManager hands to HttpOnNextListener.onError, with
 * a message fit to show to the user.
 */
package com.wzgiceman.rxretrofitlibrary.retrofit_rx.exception;

public class ApiException extends Exception {
    private final int code;
    private final String displayMessage;

    public ApiException(Throwable cause, int code, String displayMessage) {
        super(displayMessage, cause);
        this.code = code;
        this.displayMessage = displayMessage;
    }

    public String getDisplayMessage() {
        return displayMessage;
    }
}
