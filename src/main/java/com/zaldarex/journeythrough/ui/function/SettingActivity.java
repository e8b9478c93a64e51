/*
 * Settings screen that shows the app version and handles five taps: back, update check, cache
 * clearing, help page and about page. An update check shows a loading indicator and calls
 * FunctionViewModel, whose result arrives through the LiveData observer set up in initViews. A
 * success result opens the update dialog, and any other result goes to
 * PublicFunction.handleAuthFailure. The dialog's buttons and cancel listener act on the
 * isImmediatelyUpdate flag of the returned UpdateDataInfo, so viewModel must be set by initViews
 * before a check runs.
 */
package com.zaldarex.journeythrough.ui.function;

import android.annotation.TargetApi;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.CookieManager;
import android.widget.Button;
import android.widget.TextView;

import androidx.lifecycle.Observer;

import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.zaldarex.journeythrough.R;
import com.zaldarex.journeythrough.common.Environment2;
import com.zaldarex.journeythrough.db.entity.JsonResult;
import com.zaldarex.journeythrough.db.entity.UpdateDataInfo;
import com.zaldarex.journeythrough.image.FrescoHelper;
import com.zaldarex.journeythrough.image.ImageLoaderHelper;
import com.zaldarex.journeythrough.ui.base.BaseActivity;
import com.zaldarex.journeythrough.utils.AppManager;
import com.zaldarex.journeythrough.utils.PublicFunction;
import com.zaldarex.journeythrough.utils.toast.ToastUtils;
import com.zaldarex.journeythrough.views.KeyboardHidingDialog;
import com.zaldarex.journeythrough.viewmodels.FunctionViewModel;

@Route(path = "/function/setting")
public class SettingActivity extends BaseActivity {

    /**
     * Set in initViews and used by checkForUpdate, so initViews must run before any update check.
     */
    FunctionViewModel viewModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Runs after super.onCreate because it looks up tv_version_code, so the layout must be in
        // place by then.
        showVersion();
    }

    @Override
    public void initViews() {
        viewModel = obtainViewModel(FunctionViewModel.class);

        viewModel.getCheckUpdateResult().observe(this, new Observer<JsonResult<UpdateDataInfo>>() {
            @Override
            public void onChanged(JsonResult<UpdateDataInfo> result) {
                // The loading indicator from checkForUpdate is hidden before either branch runs,
                // so it is cleared on success and on failure alike.
                dismissLoading();
                // Only a sign of exactly "success" shows the dialog with result.data. Any other
                // sign, including one that differs only in case, is passed to handleAuthFailure.
                if (result.verify.sign.equals("success")) {
                    showUpdateDialog(result.data);
                } else {
                    PublicFunction.handleAuthFailure(result);
                }
            }
        });
    }

    private void showVersion() {
        TextView tvVersionCode = (TextView) findViewById(R.id.tv_version_code);
        tvVersionCode.setText(getString(R.string.goldccm_version_code) + " " + PublicFunction.getVersionName(this));
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_setting;
    }

    @OnClick({R.id.rl_top_left_icon, R.id.ll_check_for_update, R.id.ll_clean_cache, R.id.ll_help, R.id.ll_about_us})
    public void onClick(View view) {
        // A tap reported as a double click is dropped before any action runs.
        if (PublicFunction.isDoubleClick()) {
            return;
        }

        switch (view.getId()) {
            case R.id.rl_top_left_icon:
                finish();
                break;
            case R.id.ll_check_for_update:
                checkForUpdate();
                break;
            case R.id.ll_clean_cache:
                clearCache();
                // The toast is shown after clearCache returns, which includes its finishAll call.
                ToastUtils.showToast(R.string.toast_clear_cache_complete);
                break;
            case R.id.ll_help:
                // Help and about URLs are built by appending a fixed file name to Environment2's
                // base URL, so the base URL must end where a file name can follow directly.
                PublicFunction.openDetailWebView(this, getString(R.string.goldccm_title_help), Environment2.getBaseUrl() + "help.html");
                break;
            case R.id.ll_about_us:
                PublicFunction.openDetailWebView(this, getString(R.string.goldccm_title_about_us), Environment2.getBaseUrl() + "about.html");
                break;
            default:
                timber.log.Timber.d("unknown id: %s", view.getId());
        }
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public void clearCache() {
        // Shuts down Fresco and clears the image loader first, then the upload and download
        // caches, then the WebView cookies.
        FrescoHelper.shutdown(this);
        ImageLoaderHelper.initImageLoaderAndClear(this);
        PublicFunction.clearUploadCache(this);
        PublicFunction.clearDownloadCache(this);
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.removeAllCookie();
        // flush writes the cookie removal to storage right away; it only exists from Lollipop on,
        // hence the version check despite the TargetApi annotation.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            cookieManager.flush();
        }

        // AppManager's finishAll runs last, after every store above has been cleared.
        AppManager.getInstance().finishAll();
    }

    public void checkForUpdate() {
        showLoading();
        // Sends the CHANNEL meta-data value and the installed version code; the reply comes back
        // through the observer registered in initViews.
        viewModel.checkUpdate(PublicFunction.getMetaDataString(this, "CHANNEL"), PublicFunction.getVersionCode(this));
    }

    private void showUpdateDialog(UpdateDataInfo obj) {
        // info is a final reference so the anonymous listeners below can read it.
        final UpdateDataInfo info = obj;
        final KeyboardHidingDialog dialog = new KeyboardHidingDialog(this, R.style.MainDialog);
        View view = getLayoutInflater().inflate(R.layout.dialog_update, null);
        dialog.setContentView(view);
        Window dialogWindow = dialog.getWindow();
        dialogWindow.setWindowAnimations(R.style.dialogAnim);
        Display display = getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams layoutParams = dialogWindow.getAttributes();
        // The dialog is 80% of the display width, for example 864 pixels on a display 1080 pixels
        // wide.
        layoutParams.width = (int) (display.getWidth() * 0.8);
        dialog.getWindow().setAttributes(layoutParams);
        dialog.setCanceledOnTouchOutside(false);

        TextView title = (TextView) view.findViewById(R.id.tv_title);
        TextView updateInfomation = (TextView) view.findViewById(R.id.tv_update_information);
        Button update = (Button) view.findViewById(R.id.btn_update);
        Button normal = (Button) view.findViewById(R.id.btn_do_later);

        String versionName = obj.getVersionName();
        String versionMemo = obj.getMemo();
        // A missing version name or memo becomes an empty string, so the HTML text never shows
        // "null".
        versionName = (versionName == null) ? "" : versionName;
        versionMemo = (versionMemo == null) ? "" : versionMemo;

        // Only "F" counts as optional. Any other value, such as "T", adds the forced-update line.
        if (info.getIsImmediatelyUpdate().equals("F")) {
            //非强制更新
            updateInfomation.setText(Html.fromHtml("<font>" + "<big>" +
                    getString(R.string.goldccm_latest_version) + versionName + "<br>" +
                    getString(R.string.goldccm_local_version) + PublicFunction.getVersionName(SettingActivity.this) + "<br><br>" +
                    "</big>" + "</font>" + getString(R.string.goldccm_update_content) + "<br>" + versionMemo));
        } else {
            //强制更新
            updateInfomation.setText(Html.fromHtml("<font>" + "<big>" +
                    getString(R.string.goldccm_latest_version) + versionName + "<br>" +
                    getString(R.string.goldccm_local_version) + PublicFunction.getVersionName(SettingActivity.this) + "<br><br>" +
                    getString(R.string.goldccm_version_force_update) + "<br><br>" +
                    "</big>" + "</font>" + getString(R.string.goldccm_update_content) + "<br>" + versionMemo));
        }

        normal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PublicFunction.isDoubleClick()) {
                    return;
                }

                PublicFunction.hideKeyboardFromActivity(SettingActivity.this);
                // cancel, unlike dismiss, also fires the cancel listener below, so "do later" on a
                // forced update goes through the same "T" handling.
                dialog.cancel();
            }
        });
        update.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PublicFunction.isDoubleClick()) {
                    return;
                }

                PublicFunction.hideKeyboardFromActivity(SettingActivity.this);
                // The "zaldarex" JPUSH_CHANNEL always opens the update URL in a viewer. Other
                // channels open the URL only when it is non-empty, and otherwise open the market
                // page for this package.
                if ("zaldarex".equals(PublicFunction.getMetaDataString(SettingActivity.this, "JPUSH_CHANNEL"))) {
                    Intent intent = new Intent();
                    intent.setAction("android.intent.action.VIEW");
                    Uri url = Uri.parse(info.getUpdateUrl());
                    intent.setData(url);
                    startActivity(intent);
                } else {//其它渠道
                    //先判断是否有URL指定跳转
                    if (!TextUtils.isEmpty(info.getUpdateUrl())) {
                        Intent intent = new Intent();
                        intent.setAction("android.intent.action.VIEW");
                        Uri url = Uri.parse(info.getUpdateUrl());
                        intent.setData(url);
                        startActivity(intent);
                    } else {
                        PublicFunction.openMarket(SettingActivity.this, "com.zaldarex.journeythrough", "");
                    }
                }
                // For any value other than "F", the dialog is left showing after the link is
                // opened.
                if (info.getIsImmediatelyUpdate().equals("F")) {
                    dialog.dismiss();
                }
            }
        });
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                PublicFunction.hideKeyboardFromActivity(SettingActivity.this);
                // Only "T" calls PublicFunction.postEvent80. A value that is neither "F" nor "T"
                // shows the forced text but posts nothing on cancel.
                if (info.getIsImmediatelyUpdate().equals("T")) {
                    PublicFunction.postEvent80();
                }
            }
        });

        dialog.show();
    }

    /**
     * onRefresh, handleMessage2 and closeActivity are left empty; this screen does nothing on
     * them.
     */
    @Override
    public void onRefresh() {
    }

    @Override
    protected void handleMessage2(Message msg) {

    }

    @Override
    public void closeActivity() {

    }
}
