/*
 * Maps any throwable from a request to an ApiException by testing its type in a fixed order. The
 * first match wins, and anything that matches nothing becomes category 4 with the throwable's own
 * message.
 */
package com.zaldarex.journeythrough.exception;

import com.google.gson.JsonParseException;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.text.ParseException;
import java.util.concurrent.TimeoutException;

import org.json.JSONException;

import retrofit2.HttpException;

/**
 * 将请求中的异常按类别转换为 ApiException: 1 HTTP 错误, 2 连接失败或超时, 3 数据解析错误,
 * 4 其他错误, 5 业务错误 (与 ResultObserver 的 4/5 一致)
 */
public class ExceptionHandler {
    private static final int HTTP_ERROR = 1;
    private static final int CONNECT_ERROR = 2;
    private static final int PARSE_ERROR = 3;
    private static final int UNKNOWN_ERROR = 4;
    private static final int BUSINESS_ERROR = 5;

    public static ApiException toApiException(Throwable e) {
        // An existing ApiException is returned unchanged, so converting twice keeps the first code
        // and text.
        if (e instanceof ApiException) {
            return (ApiException) e;
        } else if (e instanceof HttpException) {
            // For example, a 404 response becomes code 1 with the text 网络错误(404).
            return new ApiException(e, HTTP_ERROR, "网络错误(" + ((HttpException) e).code() + ")");
        } else if (e instanceof ConnectException || e instanceof SocketTimeoutException
                || e instanceof TimeoutException || e instanceof UnknownHostException) {
            // Timeouts from both the socket and the Rx timeout operator count as connection
            // failures, as do DNS lookup failures.
            return new ApiException(e, CONNECT_ERROR, "网络连接失败, 请检查网络");
        } else if (e instanceof JsonParseException || e instanceof JSONException
                || e instanceof ParseException) {
            return new ApiException(e, PARSE_ERROR, "数据解析错误");
        } else if (e instanceof BusinessException) {
            // A BusinessException has to be checked explicitly; otherwise it would fall through to
            // code 4.
            return new ApiException(e, BUSINESS_ERROR, e.getMessage());
        }
        // For these fallbacks and for business errors, the display message is null when the
        // throwable has no message.
        return new ApiException(e, UNKNOWN_ERROR, e.getMessage());
    }
}
