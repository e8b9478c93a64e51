package com.zaldarex.journeythrough.utils;

import java.util.Calendar;

/**
 * The current time in milliseconds, on the same clock as PublicFunction.currentTimeMillis, which
 * stamps the times it is compared with (e.g. UserInfo.lastCheckVerifyTime).
 */
public class ComputeTimeUtil {

    public static long currentTimeMillis() {
        return Calendar.getInstance().getTimeInMillis();
    }
}
