/*
 * Shows a menu screen whose entries, all handled in onClick, open the help web page, the plan
 * chooser with a view or add action, the pay-password pages, the wallet, the assistant, the
 * purchase screen or card management. Three entries (add plan, purchase and card management) pass
 * a permission gate first. On Android M and later, if storage write, fine location or phone state
 * is missing, the tapped id is kept in pendingClickId and the missing permissions are requested.
 * onRequestPermissionsResult then opens the kept screen. Once that callback has set
 * permissionHandled, later taps on this instance skip the check entirely.
 */
package com.zaldarex.journeythrough.ui.function;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.view.View;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import io.reactivex.functions.Consumer;
import io.reactivex.Observable;

import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.zaldarex.journeythrough.R;
import com.zaldarex.journeythrough.common.Environment2;
import com.zaldarex.journeythrough.ui.activity.MyWalletActivity;
import com.zaldarex.journeythrough.ui.activity.TranslsAssistantActivity;
import com.zaldarex.journeythrough.ui.base.BaseActivity;
import com.zaldarex.journeythrough.ui.card.CardManagementActivity;
import com.zaldarex.journeythrough.ui.translsPurchase.TranslsPurchaseActivity;
import com.zaldarex.journeythrough.utils.PublicFunction;
import com.zaldarex.journeythrough.utils.toast.ToastUtils;

import java.util.ArrayList;

/**
 * 功能展示的首页
 */
@Route(path = "/function/function", extras = 7)
public class FunctionActivity extends BaseActivity {

    /**
     * Passed to requestMissingPermissions and matched in onRequestPermissionsResult; results that
     * carry any other code are ignored here.
     */
    private static final int REQUEST_CODE_PERMISSIONS = 54;
    /**
     * Rebuilt on every requestMissingPermissions call so it holds only the permissions still
     * missing, then handed to the system as an array.
     */
    public ArrayList<String> pendingPermissions = new ArrayList<>();
    /**
     * Set true by onRequestPermissionsResult whatever the user chose; while true, the gated
     * entries open directly without checking.
     */
    boolean permissionHandled = false;
    /**
     * Id of the gated entry that started the latest request, so the result callback knows which
     * screen to open; -1 means none, and it is not reset after use.
     */
    int pendingClickId = -1;

    @Override
    public int getLayoutId() {
        return R.layout.activity_function;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
    }

    private void init() {

    }

    @OnClick({R.id.ll_help, R.id.rl_top_left_icon, R.id.ll_view_plan, R.id.ll_find_pay_pwd,
            R.id.ll_reset_pay_pwd, R.id.ll_add_plan, R.id.ll_my_wallet, R.id.ll_transls_assistant,
            R.id.ll_transls, R.id.ll_card_manage})
    public void onClick(View v) {
        // A tap that PublicFunction.isDoubleClick flags is dropped, so one gesture opens at most
        // one screen.
        if (PublicFunction.isDoubleClick()){
            return;
        }
        switch (v.getId()){
            // 软件使用帮助
            case R.id.ll_help:
                // Opens help.html under the environment base URL in the in-app detail web view,
                // titled with the help string.
                PublicFunction.openDetailWebView(FunctionActivity.this,
                        getString(R.string.goldccm_title_help),
                        Environment2.getBaseUrl() + "help.html");
                break;
            // 回退按钮
            case R.id.rl_top_left_icon:
                finish();
                break;
            case R.id.ll_view_plan:
                // Uses the same route as openAddPlan; only the serialized "action" extra differs
                // (VIEWPLAN here, ADDPLAN there).
                ARouter.getInstance().build("/function/choose_card_for_action").withSerializable("action", Environment2.PlanAction.VIEWPLAN).navigation();
                break;
            case R.id.ll_find_pay_pwd:
                ARouter.getInstance().build("/account/find_pay_pwd").navigation();
                break;
            case R.id.ll_reset_pay_pwd:
                ARouter.getInstance().build("/account/update_pay_pwd").navigation();
                break;
            case R.id.ll_add_plan:
                // Below M, or with all three permissions granted, control falls through to
                // openAddPlan; otherwise the id is saved and the request is made, and the screen
                // opens only from the result callback.
                if (permissionHandled == false) {
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                    }else if (hasAllPermissions()){
                        // 已有权限
                    } else {
                        // 申请权限
                        pendingClickId = R.id.ll_add_plan;
                        requestMissingPermissions(REQUEST_CODE_PERMISSIONS);
                        // Leaves the switch early so openAddPlan below is skipped until the
                        // permission result arrives.
                        break;
                    }
                }
                openAddPlan();
                break;
            // 我的钱包
            case R.id.ll_my_wallet:
                startActivity(new Intent(this, MyWalletActivity.class));
                break;
            case R.id.ll_transls_assistant:
                startActivity(new Intent(this, TranslsAssistantActivity.class));
                break;
            case R.id.ll_transls:
                // Same permission gate as the add-plan case, deferring openTranslsPurchase to the
                // result callback.
                if (permissionHandled == false) {
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                    }else if (hasAllPermissions()){
                        // 已有权限
                    } else {
                        // 申请权限
                        pendingClickId = R.id.ll_transls;
                        requestMissingPermissions(REQUEST_CODE_PERMISSIONS);
                        break;
                    }
                }
                openTranslsPurchase();
                break;
            // 卡包管理
            case R.id.ll_card_manage:
                // Same gate again, deferring openCardManagement to the result callback.
                if (permissionHandled == false) {
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                    }else if (hasAllPermissions()){
                        // 已有权限
                    } else {
                        // 申请权限
                        pendingClickId = R.id.ll_card_manage;
                        requestMissingPermissions(REQUEST_CODE_PERMISSIONS);
                        break;
                    }
                }
                openCardManagement();
                break;
            default:
                // Reached only for an id with no case above; it just logs the id.
                timber.log.Timber.d("unknown id: %s", v.getId());
                break;
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void initViews() {

    }

    @Override
    protected void handleMessage2(Message msg) {

    }

    @Override
    public void onRefresh() {

    }

    /**
     * Called either directly from onClick or later from onRequestPermissionsResult once the
     * permission dialog has been answered.
     */
    public void openAddPlan() {
        ARouter.getInstance().build("/function/choose_card_for_action").withSerializable("action", Environment2.PlanAction.ADDPLAN).navigation();
    }

    public void openTranslsPurchase() {
        startActivity(new Intent(this, TranslsPurchaseActivity.class));
    }

    public void openCardManagement() {
        startActivity(new Intent(this, CardManagementActivity.class));
    }

    /**
     * True only when storage write, fine location and phone state are all granted; onClick uses
     * this to decide whether to request.
     */
    public boolean hasAllPermissions() {
        return ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED;
    }

    public void requestMissingPermissions(int requestCode) {
        // Cleared first so entries from an earlier request don't pile up; for example, if only
        // location is missing, the array sent is just ACCESS_FINE_LOCATION.
        pendingPermissions.clear();
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {
            pendingPermissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION)
                != PackageManager.PERMISSION_GRANTED) {
            pendingPermissions.add(Manifest.permission.ACCESS_FINE_LOCATION);
        }
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE)
                != PackageManager.PERMISSION_GRANTED) {
            pendingPermissions.add(Manifest.permission.READ_PHONE_STATE);
        }
        ActivityCompat.requestPermissions(this, pendingPermissions.toArray(new String[]{}),
                requestCode);
        // After the request, if the system says a rationale is due for any of the three
        // permissions, the permission message is posted as a toast on the main thread through a
        // one-item Observable.
        if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                || ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.ACCESS_FINE_LOCATION)
                || ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.READ_PHONE_STATE)) {
            Observable
                    .just(getString(R.string.toast_need_permission_for_location2))
                    .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<String>() {
                        @Override
                        public void accept(String s) throws Exception {
                            showMessage(s);
                        }
                        public void showMessage(String message) throws Exception {
                            ToastUtils.showToast(message);
                        }
                    });
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only this activity's own request code is handled.
        if (requestCode == REQUEST_CODE_PERMISSIONS) {
            // Walks the results in order and stops at the first denial, showing one toast for it;
            // all three names map to the same message. For example, results granted, denied,
            // denied show a single toast for index 1.
            for (int i = 0; i < grantResults.length; i++) {
                if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                    if(permissions[i].equals(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                        ToastUtils.showToast(R.string.toast_tip_for_refuse_location_permission2);
                    } else if (permissions[i].equals(Manifest.permission.ACCESS_FINE_LOCATION)) {
                        ToastUtils.showToast(R.string.toast_tip_for_refuse_location_permission2);
                    } else if (permissions[i].equals(Manifest.permission.READ_PHONE_STATE)) {
                        ToastUtils.showToast(R.string.toast_tip_for_refuse_location_permission2);
                    }
                    break;
                }
            }
            // The handled flag is set and the pending screen opens whether or not anything was
            // denied.
            permissionHandled = true;
            if (pendingClickId == R.id.ll_add_plan) {
                openAddPlan();
            } else if (pendingClickId == R.id.ll_transls) {
                openTranslsPurchase();
            } else if (pendingClickId == R.id.ll_card_manage) {
                openCardManagement();
            }
            return;
        }
    }
}
