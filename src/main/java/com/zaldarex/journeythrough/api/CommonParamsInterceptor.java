/*
 * Adds the common signed parameters to outgoing OkHttp requests, reading them from AppConfig at
 * the moment each request is sent. GET requests receive them as query parameters. POST requests
 * with a form body have them merged into the form, which is rebuilt in key order. Requests with an
 * OTHER_API header, or a NO_COMMON_PARAMS header that parses as true, are passed on unchanged.
 */
package com.zaldarex.journeythrough.api;

import android.text.TextUtils;

import com.zaldarex.journeythrough.utils.PublicFunction;

import java.io.IOException;
import java.util.Map;
import java.util.TreeMap;

import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.FormBody;
import okhttp3.Interceptor;
import okhttp3.MediaType;

/**
 * description:添加公共参数
 */

public class CommonParamsInterceptor implements Interceptor {

    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {

        Request original = chain.request();
        Request.Builder requestBuilder = original.newBuilder();
        String otherApis = original.header("OTHER_API");//外键独立url用
        String nocommonparams = original.header("NO_COMMON_PARAMS");//不需要公共参数
        // Boolean.valueOf is true only for "true" in any letter case, so any other
        // NO_COMMON_PARAMS value still gets the parameters.
        if (TextUtils.isEmpty(otherApis) && (TextUtils.isEmpty(nocommonparams) || !Boolean.valueOf(nocommonparams))) { //只对非OTHER_API添加公共参数
            // One timestamp serves both factor and threshold, keeping the two consistent within a
            // request.
            long timestamp = PublicFunction.currentTimeMillis();
            // Requests with other methods, such as PUT, are rebuilt with no parameters added.
            if (original.method().equals("GET")) {
                requestBuilder.url(original.url().newBuilder()
                        .addQueryParameter("userId", AppConfig.getUserId())
                        .addQueryParameter("token", AppConfig.getToken())
                        .addQueryParameter("factor", PublicFunction.formatDateCompact(timestamp) + "")
                        .addQueryParameter("threshold", AppConfig.buildSign(timestamp))
                        .addQueryParameter("requestVer", "android")
                        .build());
            } else if (original.method().equals("POST")) {
                RequestBody requestBody = original.body();
                // POST bodies that are not forms, such as JSON, are left as they are; only the
                // marker header is removed.
                if (requestBody != null && requestBody instanceof FormBody) {
                    FormBody body = (FormBody) requestBody;
                    // The TreeMap sorts fields by name and lets the common parameters below
                    // replace any form field of the same name. Names and values are copied in
                    // their already-encoded form, so they are written back without re-encoding.
                    Map<String, String> mapParam = new TreeMap<String, String>();
                    for (int i = 0; i < body.size(); i++) {
                        mapParam.put(body.encodedName(i), body.encodedValue(i));
                    }

                    mapParam.put("userId", AppConfig.getUserId());
                    mapParam.put("token", AppConfig.getToken());
                    mapParam.put("factor", PublicFunction.formatDateCompact(timestamp) + "");
                    mapParam.put("threshold", AppConfig.buildSign(timestamp));
                    mapParam.put("requestVer", "android");

                    String formParam = encodeParams(mapParam);

                    // encodeParams returns null only for an empty map, which cannot occur here
                    // after the five puts above.
                    if (!TextUtils.isEmpty(formParam)) {
                        requestBuilder.post(RequestBody.create(MediaType.parse("application/x-www-form-urlencoded;charset=UTF-8"), formParam));
                    }
                }
                // Only POST requests have this header stripped before sending; GET requests keep
                // it.
                requestBuilder.removeHeader("NO_COMMON_PARAMS"); //移除自定义的header
            }
            original = requestBuilder.build();
        }
        return chain.proceed(original);
    }

    /**
     * Joins entries as name=value pairs separated by &, in the map's iteration order, so {a=1,
     * b=2} gives "a=1&b=2"; an empty map gives null.
     */
    private String encodeParams(Map<String, String> bodyParams) {
        if (bodyParams.size() > 0) {
            StringBuilder encodedParams = new StringBuilder();
            for (Map.Entry<String, String> entry : bodyParams.entrySet()) {
                encodedParams.append(encodedParams.length() > 0 ? "&" : "");
                encodedParams.append(entry.getKey());
                encodedParams.append("=");
                encodedParams.append(entry.getValue());
            }

            return encodedParams.toString();
        } else {
            return null;
        }
    }
}
