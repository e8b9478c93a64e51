/*
 * Stand-in for JPush's BasicPushNotificationBuilder (Jiguang push SDK, not served by any Maven
 * registry). It only holds the notification settings the app assigns; JPushInterface, also a
 * stand-in, shows no notifications.
 */
package cn.jpush.android.api;

import android.content.Context;

public class BasicPushNotificationBuilder {

    public int statusBarDrawable;
    public int notificationFlags;
    public int notificationDefaults;

    public BasicPushNotificationBuilder(Context context) {
    }
}
