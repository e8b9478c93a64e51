/*
 * Shows one frozen-balance record passed in the starting intent. onCreate fills the base content
 * frame with the detail layout, wires the back and service-phone clicks, then reads the record
 * from the extras. If no record arrives it shows a toast and finishes. Otherwise showBalanceDetail
 * reveals the content block and writes the rounded amounts plus the transaction name and time.
 */
package com.zaldarex.journeythrough.ui.activity;

import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import com.zaldarex.journeythrough.R;
import com.zaldarex.journeythrough.db.entity.BalanceInfo;
import com.zaldarex.journeythrough.utils.PublicFunction;
import com.zaldarex.journeythrough.utils.toast.ToastUtils;

import java.math.BigDecimal;

public class FrozenBalanceDetailActivity extends BaseActivity implements View.OnClickListener {

    @Override
    protected void onHandleMessage(Message msg) {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getContentLayoutId is not overridden, so the base onCreate left the frame empty. The
        // layout must be set here before any findViewById call.
        setContentLayout(R.layout.activity_frozen_balance_detail);
        bindClickListeners();
        loadBalanceInfo();
    }

    private void loadBalanceInfo() {

        Bundle bundle = getIntent().getExtras();

        // The record travels as a Serializable under the key "info". A missing bundle or a missing
        // key both leave this null.
        balanceInfo = bundle != null ? (BalanceInfo) bundle.getSerializable("info") : null;

        if (balanceInfo!=null){
            showBalanceDetail();

        }else {
            ToastUtils.showToast(R.string.toast_loading_failed);
            finish();
        }
    }

    private void bindClickListeners() {
        findViewById(R.id.rl_top_left_icon).setOnClickListener(this);
        findViewById(R.id.ll_server_tel).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // A repeated tap detected by isDoubleClick is ignored entirely.
        if (PublicFunction.isDoubleClick()) {
            return;
        }

        if (v.getId() == R.id.rl_top_left_icon) {
            finish();
        } else if (v.getId() == R.id.ll_server_tel) {
            PublicFunction.callPhone(FrozenBalanceDetailActivity.this, getString(R.string.goldccm_server_tel_tip3), true);
        }
    }

    /**
     * 显示冻结余额明细
     */
    public void showBalanceDetail() {
        findViewById(R.id.ll_content).setVisibility(View.VISIBLE);
        TextView tv_amount = (TextView) findViewById(R.id.tv_amount);
        TextView tv_pre_frozenBalance = (TextView) findViewById(R.id.tv_pre_frozen_balance);
        TextView tv_cur_frozenBalance = (TextView) findViewById(R.id.tv_cur_frozen_balance);
        TextView tv_trans_name = (TextView) findViewById(R.id.tv_trans_name);
        TextView tv_trans_time = (TextView) findViewById(R.id.tv_trans_time);

        // Each amount is rounded half-up to two decimals, so 12.345 shows as 12.35 and 8 shows as
        // 8.00.
        tv_amount.setText(balanceInfo.getAmount().setScale(2, BigDecimal.ROUND_HALF_UP).toString());
        tv_pre_frozenBalance.setText(balanceInfo.getTransfrozenBalance().setScale(2, BigDecimal.ROUND_HALF_UP).toString());
        tv_cur_frozenBalance.setText(balanceInfo.getCurfrozenBalance().setScale(2, BigDecimal.ROUND_HALF_UP).toString());

        tv_trans_name.setText(balanceInfo.getTransName() +"");
        // Date and time are joined with a single space.
        tv_trans_time.setText(balanceInfo.getTransDate()+ " " +balanceInfo.getTransTime());
    }

    @Override
    public void onLoginRequired() {
    }

    /**
     * Set in loadBalanceInfo and read by showBalanceDetail, which runs only after this field has
     * been checked as non-null.
     */
    BalanceInfo balanceInfo;

    /**
     * Both callbacks of HttpOnNextListener are left empty here.
     */
    @Override
    public void onError(com.wzgiceman.rxretrofitlibrary.retrofit_rx.exception.ApiException error) {

    }

    @Override
    public void onNext(String url, String message) {

    }
}
