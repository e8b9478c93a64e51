/*
 * OkHttp interceptor that appends fixed key-value pairs to each request. A POST with a form body
 * gets the form pairs added to its body; every other request gets the query pairs added to its
 * URL. The pairs are set once through Builder and kept in insertion order.
 */
package com.zaldarex.journeythrough.net.interceptor;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * 为请求补充签名参数: POST 表单请求把 form 参数加到请求体中, 其余请求把 query 参数加到 URL 上
 */
public class SignParamsInterceptor implements Interceptor {
    private final Map<String, String> queryParams = new LinkedHashMap<>();
    private final Map<String, String> formParams = new LinkedHashMap<>();

    private SignParamsInterceptor() {
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        Request.Builder requestBuilder = request.newBuilder();

        RequestBody body = request.body();
        // A POST without a form body, such as a JSON post, takes the URL branch instead.
        if ("POST".equals(request.method()) && body instanceof FormBody) {
            FormBody formBody = (FormBody) body;
            FormBody.Builder bodyBuilder = new FormBody.Builder();
            for (int i = 0; i < formBody.size(); i++) {
                // Existing fields are copied with addEncoded, so their already-encoded text is not
                // encoded a second time.
                bodyBuilder.addEncoded(formBody.encodedName(i), formBody.encodedValue(i));
            }
            for (Map.Entry<String, String> entry : formParams.entrySet()) {
                // add encodes the new pairs. It does not replace anything, so a key already in the
                // form is sent twice.
                bodyBuilder.add(entry.getKey(), entry.getValue());
            }
            requestBuilder.post(bodyBuilder.build());
        } else {
            HttpUrl.Builder urlBuilder = request.url().newBuilder();
            for (Map.Entry<String, String> entry : queryParams.entrySet()) {
                // addQueryParameter likewise appends, and leaves any existing parameter of the
                // same name in place.
                urlBuilder.addQueryParameter(entry.getKey(), entry.getValue());
            }
            requestBuilder.url(urlBuilder.build());
        }

        return chain.proceed(requestBuilder.build());
    }

    public static class Builder {
        /**
         * build returns this same instance, so adding pairs after build changes an interceptor
         * that may already be in use.
         */
        private final SignParamsInterceptor interceptor = new SignParamsInterceptor();

        public Builder addQueryParam(String key, String value) {
            interceptor.queryParams.put(key, value);
            return this;
        }

        public Builder addFormParam(String key, String value) {
            interceptor.formParams.put(key, value);
            return this;
        }

        public SignParamsInterceptor build() {
            return interceptor;
        }
    }
}
