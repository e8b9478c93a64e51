/*
 * Holds process-wide mutable static settings for HTTP caching, timeouts, retries and feature
 * switches. Any code can reassign them, and readers such as RequestHelper use whatever value is
 * current when they build a request.
 */
package com.zaldarex.journeythrough.common;

public class CacheConfig {
//===============================okhttp===============================
    //是否开启okhttp拦截器日志打印
    public static boolean loggingEnabled = false;

    /**
     * okhttp的缓存目录
     */
    public static String okHttpCacheDir = "okhttpcache";
    //okhttp缓存大小
    public static long cacheSizeBytes = 10 * 1024 * 1024;

    //okhttp缓存时间 minutes
    public static int cacheLifetimeMinutes = 60;


    //======================rxcache缓存相关=================================

    public static boolean cacheEnabled = false;
    /**
     * rxcache 的缓存目录
     */
    public static String rxCacheDir = "rxcache";

    public static int cacheMaxAgeSeconds = 7200;
    // ============================网络连接====================
    //okhttp 链接超时时长 millis
    public static int connectTimeoutMillis = 10000;
    //okhttp 读取时长
    public static int readTimeoutMillis = 60000;
    //okhttp 写时长
    public static int writeTimeoutMillis = 20000;

    //==========================重试=====================
    /**
     * 重试策略
     */
    public static int retryTimes = 0; // 重试次数
    /**
     * These two fields, with retryTimes above, feed RetryWithDelay through RequestHelper.request.
     * With retryTimes at 0 no retry happens. With retryTimes at 3, the three retries would wait
     * 1000, 2000 and then 3000 ms.
     */
    public static long retryDelayMillis = 1000;// 延迟
    public static long retryIncrementMillis = 1000;// 叠加延迟

    public static boolean sslEnabled = false;

    public static boolean autoLoginEnabled = false;

    public static boolean dbEnabled = false;

    public static int[] emptyIntArray = {};

}
