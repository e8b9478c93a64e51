package com.zaldarex.journeythrough.utils.toast;

import android.widget.Toast;

import com.zaldarex.journeythrough.AppApplication;

/**
 * Short toasts on the application context, so a toast outlives the screen that showed it.
 */
public class ToastUtils {

    public static void showToast(String message) {
        Toast.makeText(AppApplication.getAppContext(), message, Toast.LENGTH_SHORT).show();
    }

    public static void showToast(int resId) {
        Toast.makeText(AppApplication.getAppContext(), resId, Toast.LENGTH_SHORT).show();
    }
}
