/*
 * Stands in for com.weasel.mvvm.util.log.LogConfig of the unserved com.weasel.mvvm library: the
 * switch for the library's own debug logging, which the app turns off at start.
 */
package com.weasel.mvvm.util.log;

public class LogConfig {

    private static boolean debug;

    public static void setDebug(boolean isDebug) {
        debug = isDebug;
    }
}
