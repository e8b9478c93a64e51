/*
 * Splash screen that shows full screen and, on API 23 and up, asks for any missing camera,
 * storage, fine location or phone state permissions before opening MainActivity. onResume
 * schedules either the jump to MainActivity after 3 s or a permission request after 1 s. The
 * request's result schedules the jump after 2 s, whatever was granted. onStop cancels both pending
 * runnables and resets permissionRequested, so each return to the screen starts the timing over.
 * The back key is consumed while it shows.
 */
package com.zaldarex.journeythrough.ui.function;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.view.KeyEvent;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.zaldarex.journeythrough.R;
import com.zaldarex.journeythrough.api.AppConfig;
import com.zaldarex.journeythrough.ui.base.BaseActivity;
import com.zaldarex.journeythrough.ui.home.MainActivity;
import com.zaldarex.journeythrough.utils.PublicFunction;
import com.zaldarex.journeythrough.utils.toast.ToastUtils;

import java.util.ArrayList;

public class SplashActivity extends BaseActivity {
    /**
     * Opens MainActivity, then finishes this activity 500 ms later. It is posted by onResume or
     * onRequestPermissionsResult and cancelled in onStop.
     */
    Runnable jumpToMain;
    Runnable requestRunnable;
    /**
     * Reused on each request: cleared and refilled with only the permissions not yet granted.
     */
    public ArrayList<String> permissionsToRequest = new ArrayList<>();
    /**
     * Set once a permission result arrives, so the onResume that follows the permission dialog
     * doesn't schedule another request. onStop sets it back to false.
     */
    boolean permissionRequested = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        //在super函数前执行
        setFitStatusBar(false);

        super.onCreate(savedInstanceState);

        PublicFunction.initScreenSize(this);
        PublicFunction.setFullScreen(this);
        //获取状态栏高度
        if (Build.VERSION.SDK_INT >= 16) {
            PublicFunction.initStatusBarHeight(this);
        }

        jumpToMain = new Runnable() {
            @Override
            public void run() {
                //跳转到首页
                PublicFunction.clearFullScreen(SplashActivity.this);
                Intent intent = new Intent(SplashActivity.this, MainActivity.class);
                startActivity(intent);

                //等待闪屏页被覆盖,再finish
                findViewById(R.id.iv_splash_bg).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        finish();
                    }
                }, 500);
            }
        };

        requestRunnable = new Runnable() {
            @Override
            public void run() {
                // 54 is the request code that onRequestPermissionsResult checks for.
                requestMissingPermissions(54);
            }
        };

        // The config fetch starts at creation, independent of the splash timers.
        AppConfig.fetchConfig(this);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // After a permission result, onResume schedules nothing, and the jump posted in
        // onRequestPermissionsResult takes over.
        if (!permissionRequested) {
            //毫秒为单位闪屏页显示时间
            if (Build.VERSION.SDK_INT < 23) {
                //23版本以下权限自动授予
                postRunnableDelayed(jumpToMain, 3000);
            } else {
                // On API 23 and up with all four permissions granted, the screen waits the full 3
                // s. If any is missing, the request runs after 1 s and the jump follows 2 s after
                // the result, so the wait is about 3 s plus the time spent in the dialog.
                if (hasAllPermissions()) {
                    postRunnableDelayed(jumpToMain, 3000);
                } else {
                    postRunnableDelayed(requestRunnable, 1000);
                }
            }
        }
    }

    @Override
    protected void onStop() {
        super.onStop();

        // Stopping cancels pending jumps and requests, so MainActivity isn't opened while the
        // splash is in the background.
        removeRunnable(jumpToMain);
        removeRunnable(requestRunnable);
        permissionRequested = false;
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            //屏蔽返回键
            return true;
        }
        return super.onKeyUp(keyCode, event);
    }

    public boolean hasAllPermissions() {
        // True only if all four permissions are granted; a single missing one sends onResume down
        // the request path.
        return (ContextCompat.checkSelfPermission(this,
                android.Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED &&
                ContextCompat.checkSelfPermission(this,
                        android.Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED &&
                ContextCompat.checkSelfPermission(this,
                        Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED &&
                ContextCompat.checkSelfPermission(this,
                        Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED);
    }

    public void requestMissingPermissions(int requestCode) {
        permissionsToRequest.clear();
        if (ContextCompat.checkSelfPermission(this,
                Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            permissionsToRequest.add(Manifest.permission.CAMERA);
        }
        if (ContextCompat.checkSelfPermission(this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            permissionsToRequest.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
        if (ContextCompat.checkSelfPermission(this,
                Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            permissionsToRequest.add(Manifest.permission.ACCESS_FINE_LOCATION);
        }
        if (ContextCompat.checkSelfPermission(this,
                Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
            permissionsToRequest.add(Manifest.permission.READ_PHONE_STATE);
        }

        // Asks for the missing permissions in one system request. The result arrives in
        // onRequestPermissionsResult with the same requestCode.
        ActivityCompat.requestPermissions(this,
                permissionsToRequest.toArray(new String[0]), requestCode);

        //需要向用户说明权限用途时显示toast
        if (ActivityCompat.shouldShowRequestPermissionRationale(this,
                Manifest.permission.CAMERA) || ActivityCompat.shouldShowRequestPermissionRationale(this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE) ||
                ActivityCompat.shouldShowRequestPermissionRationale(this,
                        Manifest.permission.ACCESS_FINE_LOCATION) ||
                ActivityCompat.shouldShowRequestPermissionRationale(this,
                        Manifest.permission.READ_PHONE_STATE)) {
            findViewById(R.id.iv_splash_bg).post(new Runnable() {
                @Override
                public void run() {
                    ToastUtils.showToast(R.string.toast_need_permission);
                }
            });
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        switch (requestCode) {
            case 54:
                // Only the first denied permission gets a toast, because the loop skips granted
                // entries and breaks after the first denial. For example, if camera is granted and
                // storage and location are denied, only the storage toast is shown.
                for (int i = 0; i < grantResults.length; i++) {
                    if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                        continue;
                    }
                    //提示用户如果想要正常体验App，必须设置app运行所需的权限
                    if (permissions[i].equals(Manifest.permission.CAMERA)) {
                        ToastUtils.showToast(R.string.toast_tip_for_refuse_camera_permission);
                    } else if (permissions[i].equals(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                        ToastUtils.showToast(R.string.toast_tip_for_refuse_stroage_permission);
                    } else if (permissions[i].equals(Manifest.permission.ACCESS_FINE_LOCATION)) {
                        ToastUtils.showToast(R.string.toast_tip_for_refuse_location_permission);
                    } else if (permissions[i].equals(Manifest.permission.READ_PHONE_STATE)) {
                        ToastUtils.showToast(R.string.toast_tip_for_refuse_phone_permission);
                    }
                    break;
                }

                permissionRequested = true;
                //无论授权结果如何，延迟后进入首页
                postRunnableDelayed(jumpToMain, 2000);
                break;
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_splash;
    }

    /**
     * initViews, handleMessage2, onRefresh and closeActivity are left empty on this screen.
     */
    @Override
    public void initViews() {

    }

    @Override
    protected void handleMessage2(Message msg) {

    }

    @Override
    public void onRefresh() {

    }

    @Override
    public void closeActivity() {

    }
}
