/*
 * Shows one repayment plan, chosen by the card number and batch id passed in the intent, as a
 * summary header above a list of repayment history rows. onCreate reads the two ids and closes the
 * screen if either is missing, then builds the list and header and calls loadPlanDetail. That
 * request's private listener fills the adapter, decrypts the card numbers and fills the header, or
 * closes the screen on failure. The top-right icon appears only for status "7" or "8" and opens a
 * confirmation dialog that starts the plan batch. That response reaches the activity's own onNext,
 * which reloads the detail on success.
 */
package com.zaldarex.journeythrough.ui.plan;

import android.os.Bundle;
import android.os.Message;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import io.reactivex.disposables.Disposable;

import com.zaldarex.journeythrough.R;
import com.zaldarex.journeythrough.api.AppConfig;
import com.zaldarex.journeythrough.api.CardApiRepository;
import com.zaldarex.journeythrough.db.entity.JsonResult;
import com.zaldarex.journeythrough.db.entity.NewPlanDetailInfo;
import com.zaldarex.journeythrough.db.entity.RepayHistoryInfo;
import com.zaldarex.journeythrough.ui.activity.BaseActivity;
import com.zaldarex.journeythrough.utils.DesCipherUtil;
import com.zaldarex.journeythrough.utils.JsonResultParser;
import com.zaldarex.journeythrough.utils.PublicFunction;
import com.zaldarex.journeythrough.utils.toast.ToastUtils;
import com.zaldarex.journeythrough.views.KeyboardHidingDialog;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.exception.ApiException;

import java.math.BigDecimal;

public class PlanDetailActivity extends BaseActivity implements View.OnClickListener {

    private ListView planListView;
    private PlanDetailAdapter adapter;
    /**
     * Created on the first loadPlanDetail call with its own listener, then reused for every later
     * detail request.
     */
    CardApiRepository planRequest;
    String cardNo;
    String batchId;
    View headerView;
    /**
     * Holds the latest start-batch request so that a new confirm can dispose of one still running.
     */
    Disposable subscription;
    /**
     * Stays null until a detail load succeeds; onReload and fillHeader depend on that.
     */
    NewPlanDetailInfo planDetail;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // finish() inside readIntentArgs does not stop onCreate, so the same check is repeated to
        // skip building views and sending a request without ids.
        readIntentArgs();
        if (cardNo == null || batchId == null) {
            return;
        }
        initViews();
    }

    /**
     * 读取传入的卡号和批次号，缺失时提示并关闭界面
     */
    private void readIntentArgs() {
        Bundle bundle = getIntent().getExtras();
        // A missing extras bundle and a missing key both leave the field null.
        cardNo = (bundle != null)? bundle.getString("cardno", null):null;
        batchId = (bundle != null)? bundle.getString("batchid", null):null;

        if (cardNo == null || batchId == null) {
            ToastUtils.showToast(R.string.toast_loading_failed);
            finish();
        }
    }



    private void initViews() {
        findViewById(R.id.rl_top_left_icon).setOnClickListener(this);
        findViewById(R.id.rl_top_right_icon).setOnClickListener(this);

        planListView = (ListView) findViewById(R.id.list_plan_detail);
        adapter = new PlanDetailAdapter(this);
        planListView.setAdapter(adapter);

        if (planListView.getFooterViewsCount() == 0) {
            addHeaderView(getLayoutInflater());
        }

        loadPlanDetail();
    }

    private void addHeaderView(LayoutInflater inflater) {
        headerView = inflater.inflate(R.layout.header_plan_detail, null);
        // Passing false makes the header unselectable, so it does not react like a history row.
        planListView.addHeaderView(headerView, null, false);
    }

    /**
     * Must run only after planDetail is set and headerView is inflated; loadPlanDetail's success
     * path calls it.
     */
    private void fillHeader() {
        headerView.findViewById(R.id.iv_trans_fee_hint).setOnClickListener(this);

        ImageView ivStatus = (ImageView) headerView.findViewById(R.id.iv_status);
        TextView tvStatus = (TextView) headerView.findViewById(R.id.tv_status);
        TextView tvBatch = (TextView) headerView.findViewById(R.id.tv_batch);
        TextView tvDate = (TextView) headerView.findViewById(R.id.tv_date);
        TextView tvUnfreeze = (TextView) headerView.findViewById(R.id.tv_can_unfreeze_amount);
        TextView tvAmount = (TextView) headerView.findViewById(R.id.tv_amount);
        TextView tvRepayAmount = (TextView) headerView.findViewById(R.id.tv_success_repay_amount);
        TextView tvPurchaseAmount = (TextView) headerView.findViewById(R.id.tv_success_purchase_amount);
        TextView tvTransFee = (TextView) headerView.findViewById(R.id.tv_trans_fee);


        if (planDetail != null) {
            String status = planDetail.getStatus();

            // Status "7" or "8" picks the stop icon, and "6", "5" and "4" each pick their own
            // icon; any other value, including null, falls through to the in-progress icon.
            if ("7".equals(status) || "8".equals(status)) {
                ivStatus.setImageResource(R.drawable.goldccm_icon_plan_status_stop);
            } else if ("6".equals(status)) {
                ivStatus.setImageResource(R.drawable.goldccm_icon_plan_status_unfreeze);
            } else if ("5".equals(status)) {
                ivStatus.setImageResource(R.drawable.goldccm_icon_plan_status_no_time);
            } else if ("4".equals(status)) {
                ivStatus.setImageResource(R.drawable.goldccm_icon_plan_status_success);
            } else {
                ivStatus.setImageResource(R.drawable.goldccm_icon_plan_status_doing);
            }

            tvStatus.setText(planDetail.getStatusText());
            tvBatch.setText("" + planDetail.getBatchId());
            tvDate.setText(planDetail.getRepayBDate() + "~" + planDetail.getRepayEDate());
            // Amounts are rounded half-up to two decimals, e.g. a freeze balance of 12.345 shows
            // as "12.35 (" followed by the status text and ")".
            tvUnfreeze.setText(planDetail.getFreezeBalance().setScale(2, BigDecimal.ROUND_HALF_UP) + " (" + planDetail.getStatusText() + ")");
            // The continue-plan icon is shown only for status "7" or "8", and
            // showContinuePlanDialog is reached only through that icon.
            if (!"7".equals(status) && !"8".equals(status)) {
                findViewById(R.id.rl_top_right_icon).setVisibility(View.GONE);
            } else {
                findViewById(R.id.rl_top_right_icon).setVisibility(View.VISIBLE);
            }
            tvAmount.setText("" + planDetail.getAmount().setScale(2, BigDecimal.ROUND_HALF_UP));
            tvRepayAmount.setText("" + planDetail.getSuccessRepayAmount().setScale(2, BigDecimal.ROUND_HALF_UP));
            tvPurchaseAmount.setText("" + planDetail.getConsumeTotal().setScale(2, BigDecimal.ROUND_HALF_UP));
            tvTransFee.setText("" + planDetail.getCharge().setScale(2, BigDecimal.ROUND_HALF_UP));

        }
    }

    /**
     * Does nothing once a load has succeeded, so it only retries after a failed or unfinished
     * first load.
     */
    public void onReload() {
        if (planDetail == null) {
            loadPlanDetail();
        }
    }

    @Override
    protected void onHandleMessage(Message msg) {

    }

    @Override
    public void onClick(View v) {

        // Returns early when PublicFunction.isDoubleClick reports a repeat, before any dialog can
        // open twice.
        if (PublicFunction.isDoubleClick()) {
            return;
        }

        if (v.getId() == R.id.rl_top_left_icon) {
            finish();
        } else if (v.getId() == R.id.iv_trans_fee_hint) {
            showTransFeeHint();
        } else if (v.getId() == R.id.rl_top_right_icon) {
            showContinuePlanDialog();
        }

    }

    @Override
    public void onNext(String result, String tag) {
        // Detail responses go to the listener created in loadPlanDetail, so the start-batch
        // response is the only one handled here, matched by its path-template tag.
        if ("newPlan/planBatchIdStart/{cardNo}/{batchId}".equals(tag)) {
            dismissLoadingDialog();
            JsonResult<Object> continuePlanResult = JsonResultParser.fromJsonResult(result, Object.class);

            if (continuePlanResult.verify.sign.equals("success")) {
                ToastUtils.showToast(continuePlanResult.verify.desc);
                // After a successful start, the detail is loaded again so the header picks up the
                // new status and hides the continue icon if that status no longer allows it.
                PublicFunction.postEvent83();
                loadPlanDetail();
            } else {
                ToastUtils.showToast(continuePlanResult.verify.desc);
                // A "tokenFail" or "userFail" sign logs the user out; any other failure only shows
                // the toast and the screen stays open.
                if (continuePlanResult.verify.sign.equals("tokenFail") || continuePlanResult.verify.sign.equals("userFail")) {
                    PublicFunction.logout();
                }
            }
        }

    }

    @Override
    public void onError(ApiException e) {
        // Unlike the detail listener's onError, a failed start-batch request leaves the screen
        // open.
        dismissLoadingDialog();
        ToastUtils.showToast(e.getDisplayMessage());

    }

    public void loadPlanDetail() {
        // The loading dialog is dismissed in whichever of onNext or onError answers this request.
        showLoadingDialog();
        if (planRequest == null) {
            planRequest = new CardApiRepository(new com.wzgiceman.rxretrofitlibrary.retrofit_rx.listener.HttpOnNextListener() {
                @Override
                public void onNext(
                        String result,
                        String tag) {
                    if ("newPlan/planDetail/{cardNo}/{batchId}".equals(tag)) {
                        dismissLoadingDialog();
                        JsonResult<NewPlanDetailInfo> getPlanDetailResult = JsonResultParser.fromJsonResult(result, NewPlanDetailInfo.class);
                        if (getPlanDetailResult.verify.sign.equals("success")) {
                            // The adapter is refreshed first, then the card numbers of the plan
                            // and of each history entry are decrypted in place with the work key.
                            adapter.setRepayHistory(getPlanDetailResult.data.getRepayHistory());
                            adapter.notifyDataSetChanged();
                            planDetail = getPlanDetailResult.data;
                            planDetail.setCardNo(DesCipherUtil.decryptDes(planDetail.getCardNo(), AppConfig.getWorkKey()));
                            for (int i = 0; i < planDetail.getRepayHistory().size(); i++) {
                                RepayHistoryInfo info = planDetail.getRepayHistory().get(i);
                                info.setCardNo(DesCipherUtil.decryptDes(info.getCardNo(), AppConfig.getWorkKey()));
                            }

                            fillHeader();
                        } else {
                            ToastUtils.showToast(getPlanDetailResult.verify.desc);
                            if (getPlanDetailResult.verify.sign.equals("tokenFail") || getPlanDetailResult.verify.sign.equals("userFail")) {
                                PublicFunction.logout();
                            }
                            // Any sign other than "success" closes the screen after the toast,
                            // since there is no detail to show.
                            finish();
                        }
                    }
                }

                @Override
                public void onError(ApiException e) {
                    dismissLoadingDialog();
                    ToastUtils.showToast(e.getDisplayMessage());
                    // A network or parsing failure also closes the screen, so onReload is never
                    // reached from this page after an error.
                    finish();
                }
            }, this);
        }

        // Every call sends a fresh detail request through the one shared repository.
        planRequest.getPlanDetail(cardNo, batchId);

    }

    public void showTransFeeHint() {
        final KeyboardHidingDialog dialog = new KeyboardHidingDialog(this, R.style.MainDialog);
        View view = getLayoutInflater().inflate(R.layout.dialog_simple_hint, null);
        dialog.setContentView(view);
        Window window = dialog.getWindow();
        window.setWindowAnimations(R.style.dialogAnim); //设置窗口弹出动画
        //获取屏幕宽度
        Display d = getWindowManager().getDefaultDisplay();
        android.view.WindowManager.LayoutParams lp = window.getAttributes();
        // For example, a 1080-pixel-wide display gives an 864-pixel dialog.
        lp.width = (int) (d.getWidth() * 0.8); //宽度为屏幕80%
        dialog.getWindow().setAttributes(lp);  //设置窗口宽
        dialog.setCanceledOnTouchOutside(true);
        // 隐藏取消按钮
        view.findViewById(R.id.btn_cancel).setVisibility(View.INVISIBLE);
        // Only the confirm button stays usable, and it just closes the hint.
        TextView tvTip = (TextView) view.findViewById(R.id.tv_hint_content);
        Button btnConfirm = (Button) view.findViewById(R.id.btn_confirm);
        tvTip.setText(R.string.goldccm_trans_fee_hint_tip);
        btnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    public void showContinuePlanDialog() {
        final KeyboardHidingDialog dialog = new KeyboardHidingDialog(this, R.style.MainDialog);
        View view = getLayoutInflater().inflate(R.layout.dialog_confirm_continue_plan, null);
        dialog.setContentView(view);
        Window window = dialog.getWindow();
        window.setWindowAnimations(R.style.dialogAnim); //设置窗口弹出动画
        //获取屏幕宽度
        Display d = getWindowManager().getDefaultDisplay();
        android.view.WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = (int) (d.getWidth() * 0.8); //宽度为屏幕80%
        dialog.getWindow().setAttributes(lp);  //设置窗口宽
        dialog.setCanceledOnTouchOutside(true);

        Button btnCancel = (Button) view.findViewById(R.id.btn_cancel);
        Button btnConfirm = (Button) view.findViewById(R.id.btn_confirm);

        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        btnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Guards the confirm button so a quick second tap does not send a second start
                // request.
                if (PublicFunction.isDoubleClick()) {
                    return;
                }
                // The loading dialog is shown before the confirm dialog is dismissed, so the
                // screen stays covered while the request runs.
                showLoadingDialog();
                dialog.dismiss();
                if (planRequest == null) {
                    planRequest = new CardApiRepository(
                            PlanDetailActivity.this,
                            PlanDetailActivity.this
                    );
                }
                // Disposes of an earlier start request that is still running, so only the newest
                // one can report back.
                if (subscription != null && !subscription.isDisposed()) {
                    subscription.dispose();
                }
                // The activity is passed as the listener, so the result arrives in this class's
                // onNext with the start-batch tag.
                subscription = new CardApiRepository(PlanDetailActivity.this, PlanDetailActivity.this).startPlanBatch(cardNo, batchId);
            }
        });
        dialog.show();
    }


    @Override
    public int getContentLayoutId() {
        // Supplies the layout that holds list_plan_detail and the top bar icons that initViews
        // looks up.
        return R.layout.activity_plan_detail;
    }
}
