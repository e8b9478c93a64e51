/*
 * Unchecked error whose message becomes the display text when ExceptionHandler converts it.
 */
package com.zaldarex.journeythrough.exception;

/**
 * 业务错误: 服务端给出的错误提示作为 message
 */
public class BusinessException extends RuntimeException {

    public BusinessException(String message) {
        super(message);
    }
}
