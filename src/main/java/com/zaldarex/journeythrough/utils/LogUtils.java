/*
 * Static debug and error logging entry points with optional tags; the bodies do nothing with their
 * arguments.
 */
package com.zaldarex.journeythrough.utils;

public class LogUtils {
	public static void logDebug(String message){
	}
	public static void logDebug(String tag, String message){
	}
	public static void logError(String tag, String message){
	}
	public static void logError(String message){
	}
}
