package com.zaldarex.journeythrough.api;

import android.text.TextUtils;

import com.zaldarex.journeythrough.utils.PublicFunction;

import java.io.IOException;
import java.util.Map;
import java.util.TreeMap;

import okhttp3.aa;
import okhttp3.ab;
import okhttp3.ac;
import okhttp3.q;
import okhttp3.u;
import okhttp3.v;

/**
 * description:添加公共参数
 */

public class CommonParamsInterceptor implements u {

    /**
     * Adds userId, token, factor, threshold and requestVer to GET and POST requests, reading
     * AppConfig on every call so login changes apply at once.
     */
    @Override
    public ac a(u.a_2 chain) throws IOException {

        aa original = chain.a();
        aa.a_2 requestBuilder = original.e();
        String otherApis = original.a("OTHER_API");//外键独立url用
        String nocommonparams = original.a("NO_COMMON_PARAMS");//不需要公共参数
        // Skipped when OTHER_API has a value or NO_COMMON_PARAMS parses as true; Boolean.valueOf
        // ignores case, so "TRUE" skips and "yes" does not.
        if (TextUtils.isEmpty(otherApis) && (TextUtils.isEmpty(nocommonparams) || !Boolean.valueOf(nocommonparams))) { //只对非OTHER_API添加公共参数
            long timestamp = PublicFunction.currentTimeMillis();
            if (original.b().equals("GET")) {
                requestBuilder.a(original.a().o()
                        .a("userId", AppConfig.getUserId())
                        .a("token", AppConfig.getToken2())
                        .a("factor", PublicFunction.formatDateCompact(timestamp) + "")
                        .a("threshold", AppConfig.buildSign(timestamp))
                        .a("requestVer", "android")
                        .c());
            } else if (original.b().equals("POST")) {
                ab requestBody = original.d();
                if (requestBody != null && requestBody instanceof q) {
                    q body = (q) requestBody;
                    // TreeMap sorts keys and keeps one value per key, so a body field with a
                    // common param's name is replaced by the common value.
                    Map<String, String> mapParam = new TreeMap<String, String>();
                    for (int i = 0; i < body.a(); i++) {
                        mapParam.put(body.a(i), body.b(i));
                    }

                    mapParam.put("userId", AppConfig.getUserId());
                    mapParam.put("token", AppConfig.getToken2());
                    mapParam.put("factor", PublicFunction.formatDateCompact(timestamp) + "");
                    mapParam.put("threshold", AppConfig.buildSign(timestamp));
                    mapParam.put("requestVer", "android");

                    String formParam = encodeParams(mapParam);

                    if (!TextUtils.isEmpty(formParam)) {
                        requestBuilder.a(ab.create(v.b("application/x-www-form-urlencoded;charset=UTF-8"), formParam));
                    }
                }
                requestBuilder.b(nocommonparams); //移除自定义的header
            }
            original = requestBuilder.a();
        }
        return chain.a(original);
    }

    /**
     * Joins key=value pairs with "&" in key order, unescaped: {a=1, b=2} gives "a=1&b=2". Returns
     * null for an empty map, which cannot happen after the five puts above.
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
