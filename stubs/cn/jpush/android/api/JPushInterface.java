/*
 * Stand-in for JPush (Jiguang push SDK, cn.jiguang.sdk:jpush), which no Maven registry serves.
 * Push delivery is a device/cloud service this build cannot reach, so every call is a no-op.
 * Only the members the app calls are declared.
 */
package cn.jpush.android.api;

import android.content.Context;

public class JPushInterface {

    public static void setDebugMode(boolean debugMode) {
    }

    public static void init(Context context) {
    }

    public static void setLatestNotificationNumber(Context context, int maxNum) {
    }

    public static void setPushNotificationBuilder(Integer notificationBuilderId, BasicPushNotificationBuilder builder) {
    }

    public static void setAlias(Context context, int sequence, String alias) {
    }

    public static void deleteAlias(Context context, int sequence) {
    }

    public static void resumePush(Context context) {
    }
}
