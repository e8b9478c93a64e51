/*
 * Checked exception that carries the cause, a category code and a user-facing message; that
 * message is also what getMessage returns.
 */
package com.zaldarex.journeythrough.exception;

/**
 * 网络请求的统一异常: 原始异常, 错误类别码和给用户看的提示文字
 */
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
