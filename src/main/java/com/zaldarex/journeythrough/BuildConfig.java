package com.zaldarex.journeythrough;

/**
 * Build constants that the Android Gradle plugin would generate; this Maven build keeps them here.
 */
public final class BuildConfig {
    public static final String BUILD_TYPE = "release";
}
