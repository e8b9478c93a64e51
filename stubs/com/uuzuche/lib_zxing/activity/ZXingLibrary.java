/*
 * Stand-in for android-zxingLibrary's ZXingLibrary (uuzuche, cn.yipianfengye.android:zxing-library,
 * not served by any Maven registry). initDisplayOpinion records the screen metrics in DisplayUtil,
 * as the library does at application start.
 */
package com.uuzuche.lib_zxing.activity;

import android.content.Context;
import android.util.DisplayMetrics;

import com.uuzuche.lib_zxing.DisplayUtil;

public class ZXingLibrary {

    public static void initDisplayOpinion(Context context) {
        if (context == null) {
            return;
        }
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        DisplayUtil.density = dm.density;
        DisplayUtil.densityDPI = dm.densityDpi;
        DisplayUtil.screenWidthPx = dm.widthPixels;
        DisplayUtil.screenhightPx = dm.heightPixels;
    }
}
