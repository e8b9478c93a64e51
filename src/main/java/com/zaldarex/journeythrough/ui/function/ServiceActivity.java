/*
 * Lets the user copy customer-service account numbers for weixin or qq from a bottom dialog, or
 * copy a fixed account string for the weixin public account. onCreate requests both service lists
 * from FunctionViewModel up front. The observers in initViews cache each list and use
 * weixinRequested and qqRequested to decide whether to open the matching dialog. Tapping a card
 * opens its dialog at once when the list is cached; otherwise it shows loading, marks the list as
 * requested and asks again. Each dialog is built once, on its first show, from the list cached at
 * that moment.
 */
package com.zaldarex.journeythrough.ui.function;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.lifecycle.Observer;

import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.zaldarex.journeythrough.R;
import com.zaldarex.journeythrough.db.entity.JsonResult;
import com.zaldarex.journeythrough.db.entity.ServiceInfo;
import com.zaldarex.journeythrough.ui.base.BaseActivity;
import com.zaldarex.journeythrough.utils.PublicFunction;
import com.zaldarex.journeythrough.utils.toast.ToastUtils;
import com.zaldarex.journeythrough.viewmodels.FunctionViewModel;
import com.zaldarex.journeythrough.views.KeyboardHidingDialog;

import timber.log.Timber;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

@Route(path = "/function/service")
public class ServiceActivity extends BaseActivity {
    FunctionViewModel viewModel;
    /**
     * Cached results, null until a successful response arrives; a non-null value lets a card tap
     * skip the request.
     */
    ArrayList<ServiceInfo> weixinServices;
    ArrayList<ServiceInfo> qqServices;
    /**
     * Built on first use by showWeixinDialog and showQqDialog, then reused for every later show.
     */
    KeyboardHidingDialog weixinDialog;
    KeyboardHidingDialog qqDialog;
    /**
     * Each flag tells its observer whether an arriving result should open the dialog; the trace is
     * in the weixin observer.
     */
    private final AtomicBoolean weixinRequested = new AtomicBoolean(false);
    private final AtomicBoolean qqRequested = new AtomicBoolean(false);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        loadData();
    }

    /**
     * Starts both requests without showing the loading indicator, and needs viewModel already set
     * by initViews.
     */
    private void loadData(){
        viewModel.getWxServiceOnline();
        viewModel.getQqServiceOnline();
    }

    @Override
    public void initViews() {
        viewModel = obtainViewModel(FunctionViewModel.class);

        viewModel.getWxServiceOnlineResult().observe(this, new Observer<JsonResult<ArrayList<ServiceInfo>>>() {
            @Override
            public void onChanged(JsonResult<ArrayList<ServiceInfo>> result) {
                dismissLoading();
                if(result.verify.sign.equals("success")){
                    weixinServices = result.data;
                    // compareAndSet(false, true) succeeds only while the flag is false. Trace: if
                    // the onCreate request returns with the flag still false, the flag flips to
                    // true and no dialog opens. If the card was tapped first, onClick has already
                    // set it true, so the swap fails and the dialog opens. Nothing resets the
                    // flag, so every later successful result also opens the dialog.
                    if (!weixinRequested.compareAndSet(false, true)) {
                        showWeixinDialog();
                    }
                }else{
                    // On failure the cached list stays as it was, so a card tap with no cached
                    // list requests it again.
                    ToastUtils.showToast(result.verify.desc);
                    PublicFunction.handleAuthFailure(result);
                }
            }
        });
        viewModel.getQqServiceOnlineResult().observe(this, new Observer<JsonResult<ArrayList<ServiceInfo>>>() {
            @Override
            public void onChanged(JsonResult<ArrayList<ServiceInfo>> result) {
                dismissLoading();
                if(result.verify.sign.equals("success")){
                    qqServices = result.data;
                    // Same rule as the weixin observer, using qqRequested.
                    if (!qqRequested.compareAndSet(false, true)) {
                        showQqDialog();
                    }
                }else{
                    ToastUtils.showToast(result.verify.desc);
                    PublicFunction.handleAuthFailure(result);
                }
            }
        });
    }

    @OnClick({R.id.rl_top_left_icon, R.id.card_weixin, R.id.card_qq, R.id.ll_weixin_mp})
    public void onClick(final View view) {
        //判断是否防止双击
        if (PublicFunction.isDoubleClick()) {
            return;
        }
        switch (view.getId()) {
            case R.id.rl_top_left_icon:
                finish();
                break;
            case R.id.card_weixin:
                // With a cached list the dialog opens at once, with no request.
                if(weixinServices != null){
                    showWeixinDialog();
                }else{
                    showLoading();
                    // The flag is set before the request so that the observer opens the dialog
                    // when this result arrives.
                    weixinRequested.set(true);
                    viewModel.getWxServiceOnline();
                }
                break;
            case R.id.card_qq:
                if(qqServices != null){
                    showQqDialog();
                }else{
                    showLoading();
                    qqRequested.set(true);
                    viewModel.getQqServiceOnline();
                }
                break;
            case R.id.ll_weixin_mp://微信公众号
                try {
                    ClipboardManager cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                    // Copies a fixed literal, not loaded data, and shows the same literal in the
                    // confirmation toast.
                    ClipData clip = ClipData.newPlainText(null, "gh_000000000000");
                    cmb.setPrimaryClip(clip);
                    ToastUtils.showToast(getString(R.string.toast_copy_complete) + "gh_000000000000");
                } catch (Exception e) {
                    ToastUtils.showToast(R.string.toast_copy_error);
                }
                break;

            default:
                Timber.d("unknown id: %s", view.getId());
                break;
        }
    }

    /**
     * Builds the weixin dialog on its first call and shows it on every call. The adapter is filled
     * from weixinServices only during that first build, so the rows stay as they were then.
     */
    public void showWeixinDialog() {
        if (weixinDialog == null) {
            weixinDialog = new KeyboardHidingDialog(this, R.style.MainDialog);
            weixinDialog.setTimeLimited(true);
            View dialogView;
            final Window window;
            WindowManager.LayoutParams lp;
            final Display display;
            dialogView = getLayoutInflater().inflate(R.layout.dialog_choose_service_bottom, null);
            weixinDialog.setContentView(dialogView);
            window = weixinDialog.getWindow();
            window.setWindowAnimations(R.style.dialogAnim);
            lp = window.getAttributes();
            window.setGravity(Gravity.BOTTOM);
            display = getWindowManager().getDefaultDisplay();
            // Height is fixed at 250 dp converted to pixels; width is the full width of the
            // default display.
            lp.height = PublicFunction.dpToPx(this, 250);
            lp.width = display.getWidth();

            weixinDialog.setCanceledOnTouchOutside(true);

            weixinDialog.onWindowAttributesChanged(lp);
            window.setAttributes(lp);
            ((TextView)dialogView.findViewById(R.id.tv_title)).setText(R.string.goldccm_tip_service_by_weixin);
            dialogView.findViewById(R.id.rl_back).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    weixinDialog.dismiss();
                }
            });
            ListView listService = (ListView) dialogView.findViewById(R.id.list_service);
            final ServiceListAdapter adapter = new ServiceListAdapter();
            // The handler reads rows through the adapter, so position indexes the list passed to
            // setItems. The dialog closes after every tap, whether or not the copy worked.
            listService.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    if (PublicFunction.isDoubleClick()) {
                        return;
                    }

                    try {
                        ClipboardManager cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                        ClipData clip = ClipData.newPlainText(null, adapter.getItems().get(position).getAccNo());
                        cmb.setPrimaryClip(clip);
                        ToastUtils.showToast(getString(R.string.toast_copy_complete)+adapter.getItems().get(position).getAccNo());
                    } catch (Exception e) {
                        ToastUtils.showToast(R.string.toast_copy_error);
                    }
                    weixinDialog.dismiss();
                }
            });
            listService.setAdapter(adapter);
            adapter.setItems(weixinServices);
            adapter.notifyDataSetChanged();
        }
        weixinDialog.show();
    }

    /**
     * Builds the dialog the same way as showWeixinDialog, but with the qq title, qqDialog and
     * qqServices; it too fills its adapter only on the first build.
     */
    public void showQqDialog() {
        if (qqDialog == null) {
            qqDialog = new KeyboardHidingDialog(this, R.style.MainDialog);
            qqDialog.setTimeLimited(true);
            View dialogView;
            final Window window;
            WindowManager.LayoutParams lp;
            final Display display;
            dialogView = getLayoutInflater().inflate(R.layout.dialog_choose_service_bottom, null);
            qqDialog.setContentView(dialogView);
            window = qqDialog.getWindow();
            window.setWindowAnimations(R.style.dialogAnim);
            lp = window.getAttributes();
            window.setGravity(Gravity.BOTTOM);
            display = getWindowManager().getDefaultDisplay();
            lp.height = PublicFunction.dpToPx(this, 250);
            lp.width = display.getWidth();

            qqDialog.setCanceledOnTouchOutside(true);

            qqDialog.onWindowAttributesChanged(lp);
            window.setAttributes(lp);
            ((TextView)dialogView.findViewById(R.id.tv_title)).setText(R.string.goldccm_tip_service_by_qq);
            dialogView.findViewById(R.id.rl_back).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    qqDialog.dismiss();
                }
            });
            ListView listService = (ListView) dialogView.findViewById(R.id.list_service);
            final ServiceListAdapter adapter = new ServiceListAdapter();
            // Copies the tapped entry's getAccNo and toasts it, then dismisses qqDialog even when
            // copying failed.
            listService.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    if (PublicFunction.isDoubleClick()) {
                        return;
                    }
                    try {
                        ClipboardManager cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                        ClipData clip = ClipData.newPlainText(null, adapter.getItems().get(position).getAccNo());
                        cmb.setPrimaryClip(clip);
                        ToastUtils.showToast(getString(R.string.toast_copy_complete)+adapter.getItems().get(position).getAccNo());
                    } catch (Exception e) {
                        ToastUtils.showToast(R.string.toast_copy_error);
                    }
                    qqDialog.dismiss();
                }
            });
            listService.setAdapter(adapter);
            adapter.setItems(qqServices);
            adapter.notifyDataSetChanged();
        }
        qqDialog.show();
    }

    /**
     * This screen has nothing to refresh.
     */
    @Override
    public void onRefresh() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_service;
    }

    @Override
    protected void handleMessage2(Message msg) {
    }
}
