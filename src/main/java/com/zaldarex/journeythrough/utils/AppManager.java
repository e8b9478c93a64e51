/*
 * Keeps a list of the app's live activities. init registers lifecycle callbacks on the
 * Application; each created activity is added, and each destroyed one is removed. finishAll walks
 * a snapshot of that list and finishes every activity that is not already finishing. init must run
 * before the list fills. Calling it twice registers a second callback, which adds and removes each
 * activity twice.
 */
package com.zaldarex.journeythrough.utils;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the stack of the app's open activities: init registers for the activity lifecycle, so
 * each activity is added when created and dropped when destroyed; finishAll closes them all.
 */
public class AppManager {

    private static AppManager instance;

    /**
     * Changed only by the lifecycle callbacks, which add on create and remove one entry on
     * destroy.
     */
    private final List<Activity> activities = new ArrayList<>();

    /**
     * synchronized, so concurrent first calls still create only one instance.
     */
    public static synchronized AppManager getInstance() {
        if (instance == null) {
            instance = new AppManager();
        }
        return instance;
    }

    public void init(Context context) {
        // The callbacks go on the Application, so any context of the app may be passed.
        Application application = (Application) context.getApplicationContext();
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                activities.add(activity);
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                activities.remove(activity);
            }
        });
    }

    /**
     * Finishes every open activity, the newest first.
     */
    public void finishAll() {
        // Iterates a snapshot, so removals by onActivityDestroyed cannot change the list being
        // walked.
        List<Activity> open = new ArrayList<>(activities);
        for (int i = open.size() - 1; i >= 0; i--) {
            Activity activity = open.get(i);
            // Activities already finishing are skipped, so finish is not requested twice.
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
    }
}
