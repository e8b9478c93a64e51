package com.zaldarex.journeythrough.net;

import io.reactivex.functions.Function;

/**
 * 响应映射: 结果原样交给订阅者, 由各调用方自己检查 verify.sign (含 tokenFail/userFail)
 */
public class ResponseMapper<T> implements Function<T, T> {

    @Override
    public T apply(T response) throws Exception {
        return response;
    }
}
