/*
 * Stand-in for android-zxingLibrary's DisplayUtil (uuzuche, cn.yipianfengye.android:zxing-library,
 * not served by any Maven registry): the screen metrics that ZXingLibrary.initDisplayOpinion
 * records for the library's scanner screen.
 */
package com.uuzuche.lib_zxing;

public class DisplayUtil {

    public static float density;
    public static int densityDPI;
    public static int screenWidthPx;
    public static int screenhightPx;
}
