/*
 * Static Android helpers for the rest of the app: screen and status-bar sizes, date formatting,
 * keyboard control, cache folders and file handling, image sampling and compression, camera and
 * gallery intents, digit grouping in an EditText, and tearing down a login session. Some lookups
 * keep state in static fields that is filled on first use and then reused. Screen size and
 * status-bar height start at the marker -2, and the upload and download cache folders start as
 * null. Back-press and click timing are also kept in static fields. Logout clears the stored
 * user's personal fields and cached config, and when isAppInForeground returns false it posts
 * EventBus code 82 and then code 83.
 */
package com.zaldarex.journeythrough.utils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.Selection;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;

import cn.jpush.android.api.JPushInterface;

import com.zaldarex.journeythrough.AppApplication;
import com.zaldarex.journeythrough.BuildConfig;
import com.zaldarex.journeythrough.R;
import com.zaldarex.journeythrough.api.AppConfig;
import com.zaldarex.journeythrough.common.MessageEvent;
import com.zaldarex.journeythrough.db.dao.ConfigInfoManager;
import com.zaldarex.journeythrough.db.dao.UserInfoManager;
import com.zaldarex.journeythrough.db.entity.JsonResult;
import com.zaldarex.journeythrough.db.entity.UserInfo;
import com.zaldarex.journeythrough.ui.function.DetailWebViewActivity;
import com.zaldarex.journeythrough.utils.toast.ToastUtils;

import org.greenrobot.eventbus.EventBus;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Field;
import java.math.BigDecimal;
import java.net.URLDecoder;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

/**
 * Every member is static, so its fields are shared by all callers in the process.
 */
public class PublicFunction {

    /**
     * Intent action names for broadcasts. sendCloseBroadcast sends closeAddPlanActivityAction, so
     * a receiver must register for exactly that string.
     */
    public static String closeActivityAction = "closeactivity";
    public static String closeAccountActivityAction = "closeaccountactivity";
    public static String closeExceptLoginActivityAction = "closeexceptloginactivity";
    public static String closeAddPlanActivityAction = "closeaddplanactivity";
    public static String updateViewAction = "updateview";

    private static final String testFolderName = "Mytest";
    private static final String testFolderNameLower = "mytest";
    private static final String testFileName = "calender.test";
    private static final String testDirName = "Mytest";
    /**
     * Cache folders resolved on first use. Null means not yet resolved, and once set the getters
     * keep returning the same File.
     */
    private static File uploadCacheDir;
    private static File downloadCacheDir;
    /**
     * -2 marks a size that has not been measured yet. The getters measure on their first call and
     * return the cached value after that.
     */
    public static int screenWidth = -2;
    public static int screenHeight = -2;
    public static int statusBarHeight = -2;
    /**
     * Epoch milliseconds of the last click that isDoubleClick accepted.
     */
    private static long lastClickTime;
    /**
     * Time of a first back press that is waiting for a second one. 0 means none is pending.
     */
    public static long lastBackPressTime;
    public static  int requestCodeTen = 10;
    public static  int requestCodeEleven = 11;
    public static  int requestCodeTwelve = 12;
    public static  int requestCodeHundred = 100;
    public static  int requestCodeHundredOne = 101;
    public static  int requestCodeTwoHundred = 200;
    public static int requestCodeNine = 9;


    private static String calendarsUri = "content://com.android.calendar/calendars",
            eventsUri = "content://com.android.calendar/events",
            remindersUri = "content://com.android.calendar/reminders";


    /**
     * Reads this package's versionCode and returns 0 if the package manager cannot find the
     * package.
     */
    public static int getVersionCode(Context ctx) {
        int versionCode = 0;
        try {
            versionCode = ctx.getPackageManager().getPackageInfo(ctx.getPackageName(), PackageManager.GET_CONFIGURATIONS).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionCode;
    }

    /**
     * Measures only while the field still holds -2. Later calls return the cached width until
     * initScreenSize is called again, for example after a rotation.
     */
    public static int getScreenWidth(Context context) {
        if (screenWidth == -2) {
            initScreenSize(context);
        }
        return screenWidth;
    }

    /**
     * get screen height.
     *
     * @return
     */
    public static int getScreenHeight(Context context) {
        // The screenWidth marker decides whether to measure. initScreenSize sets width and height
        // in one call, so the height is filled whenever the width is.
        if (screenWidth == -2) {
            initScreenSize(context);
        }
        return screenHeight;
    }

    /**
     * get statusbar height.
     *
     * @return
     */
    public static int getStatusBarHeight(Context context) {
        // Measured once. If both ways in initStatusBarHeight give 0, the 0 is cached and never
        // retried, because it no longer equals -2.
        if (statusBarHeight == -2) {
            initStatusBarHeight(context);
        }
        return statusBarHeight;
    }

    /**
     * initial the statusbar height
     *
     * @param context
     */
    public static void initStatusBarHeight(Context context) {
        // The context must be an Activity: the cast throws ClassCastException otherwise, and
        // nothing here catches it. frame.top is the top edge of the window's visible area, which
        // equals the status bar height while the bar is shown.
        Rect frame = new Rect();
        ((Activity) context).getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
        statusBarHeight = frame.top;
// when you use the method getWindowVisibleDisplayFrame that can get only visible area , so when activity is starting the statusBarHeight can get 0.
// this is reflect method call.
        if (statusBarHeight == 0) {
            // Falls back to the framework dimen status_bar_height, whose resource id is read by
            // reflection. Any reflective failure is printed and leaves the height at 0.
            try {
                Class<?> c = Class.forName("com.android.internal.R$dimen");
                Object obj = c.newInstance();
                Field field = c.getField("status_bar_height");
                int x = Integer.parseInt(field.get(obj).toString());
                statusBarHeight = context.getResources().getDimensionPixelSize(x);
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (InstantiationException e) {
                e.printStackTrace();
            } catch (NumberFormatException e) {
                e.printStackTrace();
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            } catch (SecurityException e) {
                e.printStackTrace();
            } catch (NoSuchFieldException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Sets both cached sizes, in pixels, from the resource display metrics. Calling it again
     * re-measures.
     */
    public static void initScreenSize(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        screenWidth = dm.widthPixels;
        screenHeight = dm.heightPixels;

    }

    /**
     * Returns the manifest versionName, or "0.0.1" when the package lookup fails.
     */
    public static String getVersionName(Context ctx) {
        String versionName = "0.0.1";
        try {
            versionName = ctx.getPackageManager().getPackageInfo(ctx.getPackageName(), PackageManager.GET_CONFIGURATIONS).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionName;
    }

    /**
     * Calendar.getInstance() holds the current instant, so this is the system clock in epoch
     * milliseconds.
     */
    public static long currentTimeMillis() {
        Calendar c = Calendar.getInstance();
        return c.getTimeInMillis();
    }

    public static long todayStartMillis() {
        Calendar c = Calendar.getInstance();
        // Subtracts the hours, minutes, seconds and milliseconds already passed today in local
        // time. Example: at
        // 14:05:30 it subtracts 50,400,000 + 300,000 + 30,000 = 50,730,000 ms. The largest term,
        // 23 * 3,600,000, still fits in an int.
        return c.getTimeInMillis() - c.get(Calendar.HOUR_OF_DAY) * 60 * 60 * 1000 - c.get(Calendar.MINUTE) * 60 * 1000 - c.get(Calendar.SECOND) * 1000 - c.get(Calendar.MILLISECOND);
    }

    /**
     * convert "yyyy-MM-dd" string to milliseconds
     *
     * @param date
     * @return long the milliseconds for the date string
     */
    public static long dateStringToMillis(String date) throws ParseException {
        // Parses in the default time zone, so the result is local midnight of that day. Text that
        // does not match yyyy-MM-dd throws ParseException to the caller. A new formatter per call
        // means no SimpleDateFormat, which is not thread-safe, is shared between threads.
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
        Date dt = df.parse(date);
        return dt.getTime();
    }

    /**
     * convert "yyyyMMdd" string to milliseconds
     *
     * @param date
     * @return
     * @throws ParseException
     */
    public static long compactDateToMillis(String date) throws ParseException {
        // Same as dateStringToMillis but for the eight-digit form. The Calendar round trip returns
        // the same instant as dt.getTime().
        SimpleDateFormat df = new SimpleDateFormat("yyyyMMdd");
        Date dt = df.parse(date);
        Calendar cal = Calendar.getInstance();
        cal.setTime(dt);
        return cal.getTimeInMillis();
    }

    /**
     * format the "yyyy-MM-dd" millis to the date string
     *
     * @param timeMillis
     * @return
     */
    @SuppressLint("SimpleDateFormat")
    public static String formatDate(long timeMillis) {
        // Formats in the default locale and time zone. The GregorianCalendar only hands the same
        // instant back, so the output equals formatting new Date(timeMillis) directly.
        Date dt30;
        dt30 = new Date(timeMillis);
        GregorianCalendar c3 = new GregorianCalendar();
        c3.setTime(dt30);

        SimpleDateFormat bartDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        return bartDateFormat.format(c3.getTime());
    }

    /**
     * format the "yyyy-MM-dd HH:mm:ss" millis to the datetime string
     *
     * @param timeMillis
     * @return
     */
    public static String formatDateTime(long timeMillis) {
        // HH is the 24-hour field, so an afternoon instant shows hours 13 to 23 with no AM/PM
        // marker.
        Date dt30;
        dt30 = new Date(timeMillis);
        GregorianCalendar c3 = new GregorianCalendar();
        c3.setTime(dt30);

        SimpleDateFormat bartDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return bartDateFormat.format(c3.getTime());
    }

    /**
     * format the date like "yyyyMMddHHmmss" format
     *
     * @param timeMillis
     * @return
     */
    public static String formatDateCompact(long timeMillis) {
        // Gives a fixed 14-digit string, from year through seconds, with no separators.
        Date dt30;
        dt30 = new Date(timeMillis);
        GregorianCalendar c3 = new GregorianCalendar();
        c3.setTime(dt30);

        SimpleDateFormat bartDateFormat = new SimpleDateFormat("yyyyMMddHHmmss");
        return bartDateFormat.format(c3.getTime());
    }


    /**
     * FunctionName : parseScaledInt
     * Description : Parses a decimal string (scale 4) into an integer.
     *
     * @param data
     * @return the integer value, or -1 if the string can't be parsed.
     */
    public static final int parseScaledInt(String data) {
        // setScale(4) without a rounding mode throws ArithmeticException when digits beyond four
        // decimals would be lost. So "1.23456" returns -1, while "12.5" becomes 12.5000 and
        // intValue truncates it to 12. Null or non-numeric input also ends in the catch, and "-1"
        // itself returns -1 as well.
        int scaled_Figure;
        final int S = 4;
        try {
            BigDecimal simple_figure = new BigDecimal(data);
            simple_figure = simple_figure.setScale(S);
            scaled_Figure = simple_figure.intValue();
        } catch (Exception e) {
            LogUtils.logError("PublicFunction - String2int error", e.toString());
            scaled_Figure = -1;
        }
        return scaled_Figure;
    }

    /**
     * Draws a scaled thumbnail at a fixed position on the base bitmap.
     * src base map
     * qua thumbnail to draw
     */
    public static Bitmap drawThumbnail(Bitmap src, Bitmap qua) {
        // Scales qua so its larger side becomes 250 px, then draws it centred horizontally on src
        // inside a 250 px band whose top is 740 px down. Example: a 500x1000 qua gets ratio
        // min(0.5, 0.25) = 0.25 and becomes 125x250. On a 1080-wide src it lands at x = 477.5, y =
        // 740.
        if (src != null && qua != null) {
            int sWid = src.getWidth(), sHei = src.getHeight();
            final float WW = 250.0f;
            float ratio = Math.min(WW / qua.getWidth(), WW / qua.getHeight());
            qua = scaleBitmap(qua, ratio);
            int qWid = qua.getWidth(), qHei = qua.getHeight();
            LogUtils.logError("sWid" + sWid + " sHei" + sHei);
            LogUtils.logError("qWid" + qWid + " qHei" + qHei);
            // For a non-null src this is the only path that returns null. Otherwise src itself is
            // returned, drawn on in place when drawing succeeds.
            if (sWid == 0 || sHei == 0) {
                return null;
            }
            try {
                // Canvas(Bitmap) needs a mutable bitmap and throws IllegalStateException for an
                // immutable one. The catch then recycles the scaled thumbnail and returns src
                // unchanged.
                Canvas cv = new Canvas(src);
                final float HH = 740.0f;
                cv.drawBitmap(qua, ((float) sWid - qWid) / 2, (WW - qHei) / 2 + HH, null);
                cv.save();
                cv.restore();
                return src;
            } catch (Exception e) {
                if (qua != null && !qua.isRecycled()) {
                    qua.recycle();
                }
                e.getStackTrace();
                return src;
            }
        } else {
            LogUtils.logDebug("PublicFunction", "src is null");
            return src;
        }
    }

    /**
     * Returns a new bitmap scaled by ratio on both axes, with filtering for smoother resampling.
     * The input bitmap is not recycled.
     */
    private static Bitmap scaleBitmap(Bitmap bm, float ratio) {
        Matrix matrix = new Matrix();
        matrix.postScale(ratio, ratio);
        Bitmap resizeBm = Bitmap.createBitmap(bm, 0, 0, bm.getWidth(), bm.getHeight(), matrix, true);
        return resizeBm;
    }

    public static void showKeyboard(final View view) {
        // Posting defers the request until the view's pending work has run. showSoftInput on a
        // view that is not yet attached or focused can be ignored.
        view.post(new Runnable() {
            @Override
            public void run() {
                InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.showSoftInput(view, 0);
            }
        });
    }

    public static void hideKeyboard(View view) {
        // A null view does nothing. HIDE_NOT_ALWAYS hides the keyboard unless it was shown with
        // SHOW_FORCED.
        if (view == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
    }

    public static void hideKeyboardFromActivity(Activity activity) {
        // With no focused view, getCurrentFocus() returns null and the resulting
        // NullPointerException is swallowed, so the call does nothing.
        try {
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(
                    Activity.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(),
                    InputMethodManager.HIDE_NOT_ALWAYS);
        } catch (Exception e) {

        }
    }

    public static boolean isValid(String str) {
        return true;
    }

    /**
     * Adds 0.5 before the int cast so the result rounds to the nearest pixel. Example: 3 dp at
     * density 2.625 gives 7.875 + 0.5 = 8.375, cast to 8, where truncation alone would give 7.
     */
    public static final int dpToPx(Context context, float dp) {
        Resources r = context.getResources();
        int px = (int) (dp * r.getDisplayMetrics().density + 0.5f);
        return px;
    }

    /**
     * mkdirs is needed because initUploadCacheDir only names the internal fallback folder and
     * never creates it, and clearUploadCache deletes the folder itself. The returned photo file is
     * not created.
     */
    public static File createPhotoFile(Context context) {
        File dir = getUploadCacheDir(context);
        dir.mkdirs();
        File f = new File(dir, createPhotoFileName());

        return f;
    }

    /**
     * Checks if called with specified permission.
     *
     * @return {@code true} if call can perform operation that requires {@link Manifest.permission#WRITE_EXTERNAL_STORAGE} permission,
     * {@code false} otherwise
     */
    public static boolean hasWriteStoragePermission(Context context) {
        // checkCallingOrSelfPermission covers both a calling process and this process itself. It
        // says nothing about whether storage is mounted.
        return context.checkCallingOrSelfPermission("android.permission.WRITE_EXTERNAL_STORAGE") == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Get application cache directory for storing uploaded files.
     * Can be external (SD-card) or internal (device memory) depending on storage state and permission.
     */
    public static File getUploadCacheDir(Context context) {
        // The first call resolves the folder through initUploadCacheDir. After that the same File
        // is returned even if storage state or permission changes.
        if (uploadCacheDir == null) {
            initUploadCacheDir(context);
        }

        return uploadCacheDir;
    }

    /**
     * Get application cache directory for storing downloaded files.
     * Can be external (SD-card) or internal (device memory) depending on storage state and permission.
     */
    public static File getDownloadCacheDir(Context context) {
        // Same lazy pattern as getUploadCacheDir, with its own field and a downcache folder.
        if (downloadCacheDir == null) {
            initDownloadCacheDir(context);
        }

        return downloadCacheDir;
    }

    public static void initUploadCacheDir(Context context) {
        // External storage is tried only when it is mounted and write permission is held.
        // createExternalUploadCacheDir returns null when mkdirs fails, which falls through to the
        // internal path below.
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())
                && hasWriteStoragePermission(context)) {
            uploadCacheDir = createExternalUploadCacheDir(context);
        }
        // if SD-card is not available (or failed)
        if (uploadCacheDir == null) {
            // The internal fallback path is only named here, not created. createPhotoFile calls
            // mkdirs before using it.
            String cacheDirPath = "/data/data/" + context.getPackageName() + "/uploadcache/";
            LogUtils.logError("Can't define system uploadcache directory! '%s' will be used.", cacheDirPath);

            uploadCacheDir = new File(cacheDirPath);
        }
    }

    /**
     * Mirrors initUploadCacheDir, using downcache as the folder name in both the external and the
     * internal location.
     */
    public static void initDownloadCacheDir(Context context) {
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())
                && hasWriteStoragePermission(context)) {
            downloadCacheDir = createExternalDownloadCacheDir(context);
        }
        // if SD-card is not available (or failed)
        if (downloadCacheDir == null) {
            String cacheDirPath = "/data/data/" + context.getPackageName() + "/downcache/";
            LogUtils.logError("Can't define system downcache directory! '%s' will be used.", cacheDirPath);

            downloadCacheDir = new File(cacheDirPath);
        }
    }

    /**
     * Builds <external storage>/Android/data/<package>/uploadcache. The .nomedia marker, which
     * tells media scanners to skip the folder, is written only when the folder is newly created. A
     * failure to write it is logged and ignored.
     */
    private static File createExternalUploadCacheDir(Context context) {
        // "/Android/data/<package_name>/"
        File appCacheDir = new File(
                new File(
                        new File(Environment.getExternalStorageDirectory(), "Android"),
                        "data"),
                context.getPackageName());

        // "/Android/data/<package_name>/uploadcache/"
        File cacheDir = new File(appCacheDir, "uploadcache");

        if (!cacheDir.exists()) {
            if (!cacheDir.mkdirs()) {
                LogUtils.logError("Unable to create external uploadcache directory");
                return null;
            }
            try {
                new File(cacheDir, ".nomedia").createNewFile();
            } catch (IOException e) {
                LogUtils.logDebug("Can't create \".nomedia\" file in application external uploadcache directory");
            }
        }
        return cacheDir;
    }

    /**
     * Same as createExternalUploadCacheDir but for downcache. A null return makes
     * initDownloadCacheDir fall back to internal storage.
     */
    private static File createExternalDownloadCacheDir(Context context) {
        // "/Android/data/<package_name>/"
        File appCacheDir = new File(
                new File(
                        new File(Environment.getExternalStorageDirectory(), "Android"),
                        "data"),
                context.getPackageName());

        // "/Android/data/<package_name>/downcache/"
        File cacheDir = new File(appCacheDir, "downcache");

        if (!cacheDir.exists()) {
            if (!cacheDir.mkdirs()) {
                LogUtils.logError("Unable to create external downcache directory");
                return null;
            }
            try {
                new File(cacheDir, ".nomedia").createNewFile();
            } catch (IOException e) {
                LogUtils.logDebug("Can't create \".nomedia\" file in application external downcache directory");
            }
        }
        return cacheDir;
    }

    /**
     * Locale.US keeps the timestamp digits ASCII whatever the device locale is. Names have
     * one-second resolution, so two photos taken in the same second get the same name and
     * createPhotoFile returns the same File.
     */
    public static String createPhotoFileName() {
        SimpleDateFormat sdfd = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US);

        return "Photo_" + sdfd.format(new java.util.Date()) + ".jpg";
    }

    /**
     * Convert a path-string to its file.
     *
     * @param path String that will be converted.
     * @return null if the path is null,otherwise a File.
     */
    public static File toFile(String path) {
        File f = null;
        if (path != null) {
            f = new File(path);
        }
        return f;
    }

    /**
     * Delete a existed file or dir recursive.
     *
     * @param path the file or dir path that will be deleted.
     */
    public static void deleteFileOrDirByPath(String path) {
        // Children are removed through deleteRecursively before the folder itself, because
        // File.delete fails on a non-empty folder. Delete results are ignored, so an entry that
        // cannot be deleted stays, and so does its parent folder.
        if (path != null) {
            File f = PublicFunction.toFile(path);
            if (f.exists()) {
                if (f.isDirectory()) {
                    File[] files = f.listFiles();
                    for (int i = 0; i < files.length; i++) {
                        PublicFunction.deleteRecursively(files[i]);
                    }
                    f.delete();
                } else if (f.isFile()) {
                    f.delete();
                }
            }
        }
    }

    /**
     * Delete a existed file or dir recursive.
     *
     * @param f
     */
    public static void deleteRecursively(File f) {
        // A null or missing file does nothing. Recursion is depth-first, emptying each folder
        // before deleting it.
        if (f != null && f.exists()) {
            if (f.isDirectory()) {
                File[] files = f.listFiles();
                for (int i = 0; i < files.length; i++) {
                    PublicFunction.deleteRecursively(files[i]);
                }
                f.delete();
            } else if (f.isFile()) {
                f.delete();
            }
        }
    }

    /**
     * Compute the size of the file or dir.
     */
    public static long getFileSizeByPath(String path) {
        // Sums the byte lengths of all regular files under path. Folders add nothing of their own,
        // and a null or missing path gives 0. Example: files of 1,200 and 3,000 bytes plus a
        // subfolder with a 500-byte file return 4,700.
        long size = 0;
        if (path != null) {
            File f = PublicFunction.toFile(path);
            if (f.exists()) {
                if (f.isDirectory()) {
                    File[] files = f.listFiles();
                    for (int i = 0; i < files.length; i++) {
                        size += PublicFunction.getFileSizeRecursive(files[i]);
                    }
                } else if (f.isFile()) {
                    size = f.length();
                }
            }
        }
        return size;
    }

    /**
     * Recursive helper for getFileSizeByPath. A plain file returns its own length, so both methods
     * agree on any path.
     */
    public static long getFileSizeRecursive(File f) {
        long size = 0;
        if (f != null && f.exists()) {
            if (f.isDirectory()) {
                File[] files = f.listFiles();
                for (int i = 0; i < files.length; i++) {
                    size += PublicFunction.getFileSizeRecursive(files[i]);
                }
            } else if (f.isFile()) {
                size = f.length();
            }
        }
        return size;
    }

    /**
     * Convert path-string to a File so that call method File.exists()
     *
     * @param path
     * @return true if the file is existed.
     */
    public static boolean fileExists(String path) {
        // A null path makes toFile return null. The NullPointerException from exists() is caught
        // and reported as false.
        try {
            return PublicFunction.toFile(path).exists();
        } catch (Exception ex) {
            return false;
        }
    }

    /**
     * Posts MessageEvent code 80 on the default EventBus. handleBackPress sends it on a confirmed
     * second back press.
     */
    public static void postEvent80() {
        EventBus.getDefault().post(new MessageEvent(80));
    }

    /**
     * Posts MessageEvent code 81 to EventBus subscribers.
     */
    public static void postEvent81() {
        EventBus.getDefault().post(new MessageEvent(81));
    }

    /**
     * Posts code 82. logout sends it before scheduling code 83.
     */
    public static void postEvent82() {
        EventBus.getDefault().post(new MessageEvent(82));
    }

    /**
     * Sends an implicit broadcast with closeAddPlanActivityAction. Only receivers registered for
     * that exact action string get it.
     */
    public static void sendCloseBroadcast(Context context) {
        Intent intent = new Intent();
        intent.setAction(PublicFunction.closeAddPlanActivityAction);
        context.sendBroadcast(intent);
    }

    /**
     * Posts code 83. logout posts it from a 100 ms timer on the main thread.
     */
    public static void postEvent83() {
        EventBus.getDefault().post(new MessageEvent(83));
    }


    /**
     * Deletes the cache folder itself, not just its contents. The cached File stays set, so
     * createPhotoFile's mkdirs recreates the folder.
     */
    public static void clearUploadCache(Context context) {
        File cacheDir = getUploadCacheDir(context);
        if (cacheDir != null) {
            PublicFunction.deleteRecursively(cacheDir);
        }
    }

    /**
     * Same as clearUploadCache for the download cache. getDownloadCacheDir never returns null, so
     * the check always passes.
     */
    public static void clearDownloadCache(Context context) {
        File cacheDir = getDownloadCacheDir(context);
        if (cacheDir != null) {
            PublicFunction.deleteRecursively(cacheDir);
        }
    }

    /**
     * Two presses within 2,000 ms exit. A press at 10,000 ms stores that time and shows the toast.
     * A press at 11,500 ms sees a 1,500 ms gap, resets the field to 0 and posts event 80. Because
     * of the reset, the next press starts a new cycle, since the current time minus 0 always
     * exceeds 2,000.
     */
    public static void handleBackPress() {
        long ms = PublicFunction.currentTimeMillis();
        if ((ms - lastBackPressTime) > 2000) {
            lastBackPressTime = ms;

            ToastUtils.showToast(R.string.toast_exit_confirm);
        } else {
            lastBackPressTime = 0;
            postEvent80();
        }
    }

    /**
     * Returns true when the app's process has background or service importance.
     */
    public static boolean isAppInForeground(Context context) {
        // Takes the first running process whose name starts with this package name, which also
        // matches its ':'-suffixed subprocesses. Returns true only when that process has
        // background or service importance, and false when no process matches.
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> appProcesses = activityManager.getRunningAppProcesses();

        for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {
            if (appProcess.processName.startsWith(context.getPackageName())) {
                return appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_BACKGROUND ||
                        appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_SERVICE;
            }
        }
        return false;
    }

    /**
     * Returns early when this app already owns the first listed task, out of at most 100 tasks.
     * Otherwise it restarts the top activity of this app's task with SINGLE_TOP so an existing
     * instance can be reused. With no such task, it starts the package's launch intent.
     */
    public static void bringAppToFront(Context context) {
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> runningTasks = activityManager.getRunningTasks(100);

        if (!runningTasks.isEmpty() && runningTasks.get(0).topActivity.getPackageName().equals(context.getPackageName())) {
            return;
        }

        for (ActivityManager.RunningTaskInfo task : runningTasks) {
            if (task.topActivity.getPackageName().equals(context.getPackageName())) {
                Intent intent = new Intent();
                intent.setComponent(task.topActivity);
                intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                if (!(context instanceof Activity)) {
                    // Starting an activity from a non-Activity context needs
                    // FLAG_ACTIVITY_NEW_TASK, or startActivity throws.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                }
                context.startActivity(intent);
                return;
            }
        }

        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        context.startActivity(intent);
    }

    /**
     * Set full screen, hide the notification bar, do not occupy line space area
     */
    public static void setFullScreen(Context context) {
        // The context must be an Activity. Before KitKat only the window flag is used. From KitKat
        // the immersive system UI flags are used, and from Android P the window may also draw into
        // the display cutout on the short edges.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {// prior to kitkat,full screen
            ((Activity) context).getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } else {// immersive full screen
            View decorView = ((Activity) context).getWindow().getDecorView();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                WindowManager.LayoutParams lp = ((Activity) context).getWindow().getAttributes();
                lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
                ((Activity) context).getWindow().setAttributes(lp);
            }
            int uiOptions = View.SYSTEM_UI_FLAG_FULLSCREEN // hide status bar
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_IMMERSIVE;
            // SYSTEM_UI_FLAG_IMMERSIVE keeps the bars hidden until the user swipes from an edge.
            // LAYOUT_STABLE with LAYOUT_FULLSCREEN keeps content laid out under the status bar
            // area, so it does not jump when the bars appear.
            decorView.setSystemUiVisibility(uiOptions);
        }
    }

    public static void clearFullScreen(Context context) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {// prior to kitkat,clear the full screen flag
            ((Activity) context).getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } else {
            // Drops FULLSCREEN and IMMERSIVE but keeps both layout flags, so the status bar comes
            // back while content stays where setFullScreen placed it. The cutout mode set on
            // Android P is left unchanged.
            View decorView = ((Activity) context).getWindow().getDecorView();
            decorView.setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                            | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        }
    }

    /**
     * URL 解码
     *
     * @param encoding 编码文本
     * @return 解码后的文本
     */
    public static String urlDecode(String encoding) {
        // A null input returns null. UTF-8 percent escapes are decoded and '+' becomes a space, so
        // "a%20b+c" gives "a b c".
        String decode = null;
        if (encoding != null) {
            try {
                decode = URLDecoder.decode(encoding, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
                return null;
            }
        }
        return decode;
    }


    /**
     * Obtain two types of ratio is less than the smallest, greater than the standard
     *
     * @param options     The properties of the options
     * @param minSideLength minimum ratio
     * @param maxNumOfPixels the measure of the max pixel number
     * @return
     */
    public static int calculateInSampleSize(BitmapFactory.Options options,
                                            int minSideLength, int maxNumOfPixels) {
        // Rounds the raw factor from computeSampleSize up to a power of two when it is 8 or less,
        // and up to a multiple of 8 above that. Examples: 3 becomes 4, 5 becomes 8, and 10 becomes
        // (10 + 7) / 8 * 8 = 16.
        int initialSize = computeSampleSize(options, minSideLength,
                maxNumOfPixels);

        int roundedSize;
        if (initialSize <= 8) {
            roundedSize = 1;
            while (roundedSize < initialSize) {
                roundedSize <<= 1;
            }
        } else {
            roundedSize = (initialSize + 7) / 8 * 8;
        }

        return roundedSize;
    }

    private static int computeSampleSize(BitmapFactory.Options options,
                                         int minSideLength, int maxNumOfPixels) {
        // lowerBound is the smallest factor that brings the pixel count within maxNumOfPixels.
        // upperBound is the largest that keeps both sides at least minSideLength, and -1 turns
        // either limit off. Example from compressPicture: a 4000x3000 image with a 384,000-pixel
        // limit gives ceil(sqrt(12,000,000 / 384,000)) = ceil(5.59) = 6. upperBound stays 128, so
        // 6 is returned.
        double w = options.outWidth;
        double h = options.outHeight;

        int lowerBound = (maxNumOfPixels == -1) ? 1 : (int) Math
                .ceil(Math.sqrt(w * h / maxNumOfPixels));
        int upperBound = (minSideLength == -1) ? 128 : (int) Math.min(
                Math.floor(w / minSideLength), Math.floor(h / minSideLength));

        // When the two limits conflict, the pixel limit wins.
        if (upperBound < lowerBound) {
            return lowerBound;
        }

        if ((maxNumOfPixels == -1) && (minSideLength == -1)) {
            return 1;
        } else if (minSideLength == -1) {
            return lowerBound;
        } else {
            return upperBound;
        }
    }

    /**
     * Compressed image to make it below a specified size
     *
     * @param oldPath Need to compress the bitmap path
     * @param newPath The compressed bitmap path
     */
    public static void compressPicture(String oldPath, final String newPath,
                                       final int MAX_SIZE) {
        try {
            if (fileExists(oldPath)) {
                // A file of at most MAX_SIZE bytes is left alone and nothing is written to
                // newPath, so the caller must keep using oldPath in that case.
                long Size = getFileSizeByPath(oldPath);
                if (Size <= MAX_SIZE)
                    return;
                // Only JPEG and PNG are handled. Any other MIME type returns without writing
                // newPath.
                String mimeType = MimeTypeUtil.getMimeType(oldPath);
                Bitmap.CompressFormat fmt;
                if ("image/jpeg".equals(mimeType)) {
                    fmt = Bitmap.CompressFormat.JPEG;
                } else if ("image/png".equals(mimeType)) {
                    fmt = Bitmap.CompressFormat.PNG;
                } else {
                    return;
                }
                BitmapFactory.Options opts = new BitmapFactory.Options();
                // The constructor can only obtain the width and height of
                // bitmap, do not allocate memory.
                opts.inJustDecodeBounds = true;
                // This decode fills only outWidth and outHeight, which calculateInSampleSize
                // reads. With the 384,000-pixel limit, a 4000x3000 photo gets factor 6, rounded to
                // 8, and decodes as 500x375.
                BitmapFactory.decodeFile(oldPath, opts);

                // Calculates the compression mulitple
                opts.inSampleSize = calculateInSampleSize(opts, -1, 480 * 800);
                // Really allocate memory
                opts.inJustDecodeBounds = false;
                // If decoding fails this returns null, the following compress throws, and the
                // outer catch logs the error.
                Bitmap bitmap = BitmapFactory.decodeFile(oldPath, opts);
                ByteArrayOutputStream baos = new ByteArrayOutputStream();

                int quality = 100;
                bitmap.compress(fmt, quality, baos); // According to the quality of the compressed bitmap.

                // Loop to determine if the target size is has reached
                while (fmt == Bitmap.CompressFormat.JPEG && baos.toByteArray().length / 1024 > MAX_SIZE) {
                    baos.reset();
                    quality -= 5;
                    bitmap.compress(fmt, quality, baos);
                }
                baos.flush();
                baos.close();

                // The bitmap is encoded again straight into newPath with the last quality tried,
                // replacing any existing file. The in-memory buffer above was used only to measure
                // the size.
                try (FileOutputStream fos = new FileOutputStream(newPath)) {
                    bitmap.compress(fmt, quality, fos);
                    fos.flush();
                }
            }
        } catch (Exception ex) {
            LogUtils.logError("compressPic", ex.getMessage());
        }
    }

    /**
     * Inserts GROUP_SEPARATOR after every GROUP_SIZE characters while typing.
     *
     * @param mEdit
     * @param GROUP_SIZE
     * @param GROUP_SEPARATOR
     */
    public static void addGroupSeparator(final EditText mEdit, final int GROUP_SIZE, final char GROUP_SEPARATOR) {
        // Regroups the whole text on each qualifying edit. beforeTextChanged records the old
        // length and separator count, and onTextChanged copies the new text and decides whether to
        // regroup. afterTextChanged then strips every separator, reinserts them and moves the
        // cursor past any added ones.
        mEdit.addTextChangedListener(new TextWatcher() {
            private char[] chars;
            int lastLength = 0;
            int currentLength = 0;
            boolean refresh = false;
            int markIndex = 0;
            private StringBuffer originStrBuf = new StringBuffer();
            int originSpaceCount = 0;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                lastLength = s.length();
                if (originStrBuf.length() > 0) {
                    originStrBuf.delete(0, originStrBuf.length());
                }
                originSpaceCount = 0;
                for (int i = 0; i < s.length(); i++) {
                    if (s.charAt(i) == GROUP_SEPARATOR) {
                        originSpaceCount++;
                    }
                }
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                currentLength = s.length();
                originStrBuf.append(s.toString());
                // Regrouping needs a length change, at least GROUP_SIZE characters, and refresh
                // not already set. The setText in afterTextChanged re-enters this watcher while
                // refresh is still true, so this branch clears it. The nested afterTextChanged
                // then does nothing, which ends the recursion.
                if (currentLength != lastLength && currentLength > (GROUP_SIZE - 1) && !refresh) {
                    refresh = true;
                } else {
                    refresh = false;
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (refresh) {
                    markIndex = mEdit.getSelectionEnd();
                    int index = 0;
                    while (index < originStrBuf.length()) {
                        if (originStrBuf.charAt(index) == GROUP_SEPARATOR) {
                            originStrBuf.deleteCharAt(index);
                            continue;
                        }
                        index++;
                    }
                    int count = 0;
                    for (int i = 0; i < originStrBuf.length(); i++) {
                        // Position i gets a separator when i % (GROUP_SIZE + 1) == GROUP_SIZE, and
                        // the loop bound grows with each insert. With GROUP_SIZE 4, separator ' '
                        // and text "12345", index 4 gets a space, giving "1234 5" with count 1.
                        if (i % (GROUP_SIZE + 1) == GROUP_SIZE) {
                            originStrBuf.insert(i, GROUP_SEPARATOR);
                            count++;
                        }
                    }
                    // The cursor moves right by the separators added beyond those present before
                    // the edit. Typing the fifth digit with the cursor at 5, and no separators
                    // before, moves it to 6, after the new space.
                    if (count > originSpaceCount) {
                        markIndex += (count - originSpaceCount);
                    }
                    chars = new char[originStrBuf.length()];
                    originStrBuf.getChars(0, originStrBuf.length(), chars, 0);
                    String str = originStrBuf.toString();
                    // Clamped to the new text length, and to 0 because getSelectionEnd returns -1
                    // when there is no selection.
                    if (markIndex > str.length()) {
                        markIndex = str.length();
                    } else if (markIndex < 0) {
                        markIndex = 0;
                    }
                    mEdit.setText(str);
                    Selection.setSelection((mEdit ).getText(), markIndex);
                    refresh = false;
                }

            }
        });
    }

    public static void startCameraForResult(Activity fragment, String fileName, int flag) {
        try {
            Intent camera = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                camera.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(
                        fragment, fragment.getApplicationContext().getPackageName()+".provider", toFile(fileName)));
            } else {
                camera.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(toFile(fileName)));
            }
            camera.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
            fragment.startActivityForResult(camera, flag);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Opens any app that can return an image through ACTION_GET_CONTENT. The chosen content URI
     * comes back as the result intent's data for request code flag.
     */
    public static void pickImageFromGallery(Activity fragment, int flag) {
        Intent intent = new Intent();
        intent.setType("image/*");
        intent.setAction(Intent.ACTION_GET_CONTENT);
        fragment.startActivityForResult(intent, flag);
    }

    /**
     * Same as startCameraForResult, but the FileProvider is resolved through the fragment's
     * activity and the result goes to the fragment. If the fragment is detached, getActivity() is
     * null and the call fails inside the catch.
     */
    public static void startCameraForFragmentResult(Fragment fragment, String fileName, int flag) {
        try {
            Intent camera = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                camera.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(
                        fragment.getActivity(), fragment.getActivity().getApplicationContext().getPackageName()+".provider", toFile(fileName)));
            } else {
                camera.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(toFile(fileName)));
            }
            camera.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
            fragment.startActivityForResult(camera, flag);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * The result reaches the fragment's onActivityResult with request code flag.
     */
    public static void pickImageFromFragment(Fragment fragment, int flag) {
        Intent intent = new Intent();
        intent.setType("image/*");
        intent.setAction(Intent.ACTION_GET_CONTENT);
        fragment.startActivityForResult(intent, flag);
    }

    /**
     * Copies the stream into fileName in 1,024-byte chunks, replacing any existing content. The
     * input stream is left open for the caller to close. Any failure, such as a missing parent
     * folder making createNewFile throw, is only logged.
     */
    public static void writeStreamToFile(InputStream is, String fileName) {
        try {
            File f = PublicFunction.toFile(fileName);
            f.createNewFile();
            f.setWritable(true);
            try (FileOutputStream outStream = new FileOutputStream(f)) {
                byte[] buffer = new byte[1024];
                int ch = 0;
                while ((ch = is.read(buffer, 0, 1024)) != -1) {
                    outStream.write(buffer, 0, ch);
                }
            }

        } catch (Exception e) {
            LogUtils.logError("PublicFunction - inputstreamtofile error", e.toString());
        }
    }

    /**
     * Keeps the first three characters and everything from index 7 on, replacing indexes 3 to 6
     * with four asterisks, so "12345678901" becomes "123****8901". Null, empty, or fewer than 8
     * characters is returned unchanged.
     */
    public static String maskPhoneNumber(String phoneNumber) {
        String result = phoneNumber;
        if (phoneNumber != null && !phoneNumber.equals("") && phoneNumber.length() >= 8) {
            String start = phoneNumber.substring(0, 3);
            String end = phoneNumber.substring(7, phoneNumber.length());
            result = start + "****" + end;
        }

        return result;
    }

    /**
     * lastClickTime changes only when a click is accepted, so the 500 ms window is measured from
     * the last accepted click. Taps at 0, 300 and 600 ms after an accepted one return false, true,
     * false.
     */
    public static boolean isDoubleClick() {
        long currentTime = System.currentTimeMillis();
        long timeD = currentTime - lastClickTime;
        if (timeD < 500) {
            return true;
        }
        lastClickTime = currentTime;
        return false;
    }

    /**
     * Reads a string meta-data entry from the application manifest. Returns null when the package
     * is not found, and Bundle.getString also gives null for an absent key.
     */
    public static String getMetaDataString(final Context ctx, final String key) {
        String value = null;
        try {
            ApplicationInfo ai = ctx.getPackageManager().getApplicationInfo(ctx.getPackageName(), PackageManager.GET_META_DATA);
            value = ai.metaData.getString(key);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return value;
    }

    /**
     * With onlyCall true, the dialer opens with the number filled in and no call is placed.
     * Otherwise ACTION_CALL dials at once, which needs the CALL_PHONE permission, and a
     * SecurityException falls back to the dialer. The dialer intents set FLAG_ACTIVITY_NEW_TASK so
     * a non-Activity context can start them.
     */
    public static void callPhone(Context context, String phoneNumber, boolean onlyCall) {
        if (onlyCall) {
            Intent startPhoneCall = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phoneNumber));
            startPhoneCall.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(startPhoneCall);
        } else {
            try {
                Intent startPhoneCall = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phoneNumber));
                context.startActivity(startPhoneCall);
            } catch (SecurityException e) {
                Intent startPhoneCall = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phoneNumber));
                startPhoneCall.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(startPhoneCall);
            }
        }
    }

    /**
     * Rewrites the logged-in user's record with a new UserInfo that keeps the id, login name, last
     * login time, last verify time and gesture flag, and blanks the real name and ID number.
     * Fields not copied keep whatever a new UserInfo holds. Does nothing when no user is logged
     * in.
     */
    public static void logout() {
        UserInfo userinfo = UserInfoManager.getInstance().getLoggedInUser();
        if (userinfo != null) {
            UserInfo user = new UserInfo();
            user.setId(userinfo.getId());
            user.setLoginName(userinfo.getLoginName());
            user.setRealName("");
            user.setIdNO("");
            user.setLastLoginTime(userinfo.getLastLoginTime());
            user.setLastCheckVerifyTime(userinfo.getLastCheckVerifyTime());
            user.setIsGestureOpened(userinfo.getIsGestureOpened());//当退出登陆时.保持不变
            UserInfoManager.getInstance().update(user);

            if (BuildConfig.BUILD_TYPE.equals("debug") || BuildConfig.BUILD_TYPE.equals("release")) {
            }

            //clear all cache data on status logout
            ConfigInfoManager.getInstance().deleteByTypeId(1);
            ConfigInfoManager.getInstance().deleteByTypeId(2);
            ConfigInfoManager.getInstance().deleteByTypeId(3);
            ConfigInfoManager.getInstance().deleteByTypeId(10);
            ConfigInfoManager.getInstance().deleteByTypeId(7);
            AppConfig.clearCache();
            // Events 82 and 83 are posted only when isAppInForeground returns false, which happens
            // when the app's process does not have background or service importance.
            boolean isInForeground = PublicFunction.isAppInForeground(AppApplication.getAppContext());
            if (!isInForeground) {
                PublicFunction.postEvent82();
                // Code 83 is posted 100 ms later on the main thread, so it always comes after 82
                // has been posted.
                Observable.timer(100, TimeUnit.MILLISECONDS).subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Consumer<Long>() {
                            public void onTimerTick(Long tick) {
                                PublicFunction.postEvent83();
                            }

                            @Override
                            public void accept(Long tick) throws Exception {
                                onTimerTick(tick);
                            }
                        });
            }
        }
    }

    /**
     * Uses the app name as the page title. An empty URL or the placeholder "#" is ignored, both
     * here and in openDetailWebView.
     */
    public static void openWebPageByAppName(Context context, String url) {
        if (!TextUtils.isEmpty(url) && !"#".equals(url)) {
            openDetailWebView(context, context.getString(R.string.app_name), url);
        }
    }

    /**
     * Passes the URL and title as the "openurl" and "title" extras of the DetailWebViewActivity
     * intent.
     */
    public static void openDetailWebView(Context context, String title, String url) {
        if (!TextUtils.isEmpty(url) && !"#".equals(url)) {
            Intent intent = new Intent(context, DetailWebViewActivity.class);
            intent.putExtra("openurl", url);
            intent.putExtra("title", title);
            context.startActivity(intent);
        }
    }

    public static void openMarket(Context context, String packageName, String targetPackageName) {
        try {
            if (TextUtils.isEmpty(packageName)) {
                return;
            }
            Uri uri = Uri.parse("market://details?id=" + packageName);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            if (!TextUtils.isEmpty(targetPackageName)) {
                intent.setPackage(targetPackageName);
            }
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (Exception ex) {
            ex.printStackTrace();
            ToastUtils.showToast(R.string.toast_open_market_failed);
        }
    }

    /**
     * Acts only when the result's verify.sign is "tokenFail" or "userFail", so data.verify and its
     * sign must be non-null. For the debug and release build types it first removes the JPush
     * alias, passing 0 as the sequence number, then logs out.
     */
    public static void handleAuthFailure(JsonResult<?> data) {
        if (data.verify.sign.equals("tokenFail")
                        || data.verify.sign.equals("userFail")
                ) {

            if (BuildConfig.BUILD_TYPE.equals("debug") || BuildConfig.BUILD_TYPE.equals("release")) {
                JPushInterface.deleteAlias(AppApplication.getAppContext(), 0);
            }

            PublicFunction.logout();
        }
    }

}
