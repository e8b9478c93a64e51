/*
 * Signs form requests that carry the OTHER_API header with value pdd. intercept copies the form
 * fields into a key-sorted map, adds client_id and timestamp, joins them with toQueryString, turns
 * each pair into key+value text for sign, then adds the resulting sign field and replaces the
 * body. The marker header is removed even when the body is not a form; requests without it pass
 * through untouched.
 */
package com.zaldarex.journeythrough.pdd;

import android.text.TextUtils;

import com.zaldarex.journeythrough.utils.PublicFunction;
import com.zaldarex.journeythrough.utils.RsaEncryptor;

import java.io.IOException;
import java.util.Arrays;
import java.util.Map;
import java.util.TreeMap;

import okhttp3.FormBody;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * 为带有 OTHER_API:pdd 请求头的表单请求补充 client_id、timestamp 与 sign 字段的拦截器。
 */
public class PddSignInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        Request.Builder requestBuilder = request.newBuilder();
        String otherApi = request.header("OTHER_API");
        if (!TextUtils.isEmpty(otherApi) && "pdd".equals(otherApi)) {
            RequestBody body = request.body();
            if (body != null && body instanceof FormBody) {
                FormBody rawBody = (FormBody)body;
                TreeMap<String, String> params = new TreeMap<>();
                for (int i = 0; i < rawBody.size(); i++) {
                    // Encoded names and values are kept so the rebuilt body stays form-encoded; a
                    // repeated field name keeps only its last value.
                    params.put(rawBody.encodedName(i), rawBody.encodedValue(i));
                }
                params.put("client_id", "YOUR_PDD_CLIENT_ID");
                // Milliseconds become whole seconds, e.g. 12345678 becomes "12345".
                params.put("timestamp", (PublicFunction.currentTimeMillis() / 1000L) + "");
                final String sortedQuery = toQueryString(params);
                assert sortedQuery != null;
                // 每个参数去掉等号后拼成 key+value 并解码，作为签名的输入
                String[] amp = sortedQuery.split("&");
                for (int i = 0; i < amp.length; i++) {
                    // Encoded values hold "=" as %3D, so only the separator is dropped before
                    // decoding; "page=1" becomes "page1".
                    amp[i] = PublicFunction.urlDecode(amp[i].replace("=", ""));
                }
                final String sign = sign(amp);
                // sign is added only after hashing, so it is never part of its own input.
                params.put("sign", sign);
                String finalQuery = toQueryString(params);
                if (!TextUtils.isEmpty(finalQuery)) {
                    // The map always holds client_id here, so finalQuery is never null at this
                    // point.
                    body =  RequestBody.create(MediaType.parse("application/x-www-form-urlencoded;charset=UTF-8"), finalQuery);
                    requestBuilder.post(body);
                }
            }
            requestBuilder.removeHeader("OTHER_API");
            request = requestBuilder.build();
        }

        return chain.proceed(request);
    }

    /**
     * The map's iteration order sets the field order, which is key order for a TreeMap; an empty
     * map yields null.
     */
    private String toQueryString(Map<String, String> params) {
        if (params.size() > 0) {
            StringBuilder builder = new StringBuilder();
            for (Map.Entry<String, String> param : params.entrySet()) {
                builder.append(builder.length() > 0 ? "&" : "");
                builder.append(param.getKey()).append("=").append(param.getValue());
            }
            return builder.toString();
        }
        return null;
    }

    // 排序后首尾各拼接一次密钥，取摘要并转为大写
    private String sign(String... args) {
        // This sorts the key+value strings in place.
        Arrays.sort(args);

        StringBuilder builder = new StringBuilder();
        builder.append("YOUR_PDD_CLIENT_SECRET");
        for (String str : args) {
            builder.append(str);
        }
        builder.append("YOUR_PDD_CLIENT_SECRET");
        return RsaEncryptor.getInstance().hash(builder.toString()).toUpperCase();
    }
}
