/*
 * Shows the details of one transaction, given its id through the launching intent. onCreate reads
 * the extras and starts one of two lookups, depending on whether the payment was made by credit
 * card. onNext picks the reply by its route template. On success it decrypts the card number and
 * fills the page in showDetail. A failed reply or an error shows a toast and closes the screen,
 * and a token or user failure also logs the user out first.
 */
package com.zaldarex.journeythrough.ui.common;

import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.zaldarex.journeythrough.R;
import com.zaldarex.journeythrough.api.AppConfig;
import com.zaldarex.journeythrough.api.CardApiRepository;
import com.zaldarex.journeythrough.db.entity.JsonResult;
import com.zaldarex.journeythrough.db.entity.TransInfo;
import com.zaldarex.journeythrough.ui.activity.BaseActivity;
import com.zaldarex.journeythrough.utils.DesCipherUtil;
import com.zaldarex.journeythrough.utils.JsonResultParser;
import com.zaldarex.journeythrough.utils.PublicFunction;
import com.zaldarex.journeythrough.utils.toast.ToastUtils;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.exception.ApiException;

import java.math.BigDecimal;

public class TransDetailActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Holds -1 when the intent carries no "transid", which marks the id as missing.
     */
    long transId;
    TransInfo transInfo;
    /**
     * Chooses the endpoint. Credit payments go through the detail route, which also needs
     * cardType.
     */
    boolean creditPayment = false; // 是否信用卡付款
    String cardType; // 卡类型

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentLayout(R.layout.activity_trans_detail);
        bindClickListeners();
        loadTransaction();
    }

    private void loadTransaction() {
        Bundle extras = getIntent().getExtras();
        // Each extra falls back to a default when there are no extras at all, so a missing bundle
        // leads to the failure branch below and not to a crash.
        transId = extras != null ? extras.getLong("transid", -1) : -1;
        creditPayment = extras != null && extras.getBoolean("iscreditpayment", false);
        cardType = extras != null ? extras.getString("cardtype", null) : null;

        // The loading indicator is shown only when a request is really sent, and each reply path
        // in onNext and onError hides it again.
        if (transId != -1) {
            showLoading();
            if (creditPayment) {
                (new CardApiRepository(this, this)).getTranslsDetail(transId, cardType);
            } else {
                (new CardApiRepository(this, this)).getTransl(transId);
            }
        } else {
            ToastUtils.showToast(R.string.toast_loading_failed);
            finish();
        }
    }

    private void bindClickListeners() {
        findViewById(R.id.rl_top_left_icon).setOnClickListener(this);
        findViewById(R.id.ll_server_tel).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // 防止重复点击
        if (PublicFunction.isDoubleClick()) {
            return;
        }

        if (view.getId() == R.id.rl_top_left_icon) {
            finish();
        } else if (view.getId() == R.id.ll_server_tel) {
            PublicFunction.callPhone(this, getString(R.string.goldccm_server_tel_tip3), true);
        }
    }

    @Override
    public void onNext(String s, String crs) {
    	// crs is the route template of the reply. Both branches parse the body into TransInfo, and
    	// only the endpoint differs.
    	if ("transls/{id}".equals(crs)) {
            hideLoadingDelayed(0);

    		JsonResult result = JsonResultParser.fromJsonResult(s, TransInfo.class);
            if (result.verify.sign.equals("success")) {
                transInfo = (TransInfo) result.data;
                // The card number comes back DES-encrypted and is decrypted with the current work
                // key before it is shown.
                transInfo.setCardNo(DesCipherUtil.decryptDes(transInfo.getCardNo(), AppConfig.getWorkKey()));
                showDetail();
            } else {
                ToastUtils.showToast(result.verify.desc);
                // 若是Token验证失败、用户信息错误，则退出登录
            	if (result.verify.sign.equals("tokenFail")
                    	|| result.verify.sign.equals("userFail")) {
            		PublicFunction.logout();
                }
            	finish();
            }
    	} else if ("translsDetail/{translsId}/{cardType}".equals(crs)) {
            hideLoadingDelayed(0);

    		JsonResult result = JsonResultParser.fromJsonResult(s, TransInfo.class);
            if (result.verify.sign.equals("success")) {
                transInfo = (TransInfo) result.data;
                transInfo.setCardNo(DesCipherUtil.decryptDes(transInfo.getCardNo(), AppConfig.getWorkKey()));
                showDetail();
            } else {
                ToastUtils.showToast(result.verify.desc);
                // 若是Token验证失败、用户信息错误，则退出登录
            	if (result.verify.sign.equals("tokenFail")
                    	|| result.verify.sign.equals("userFail")) {
            		PublicFunction.logout();
                }
            	finish();
            }
        }
    }

    @Override
    public void onError(ApiException e) {
        // A failed request closes the screen after showing the error's display message.
        hideLoadingDelayed(0);
        ToastUtils.showToast(e.getDisplayMessage());
        finish();
    }

    @Override
    protected void onHandleMessage(Message message) {
    }

    @Override
    public void onLoginRequired() {
    }

    /**
     * Called only once transInfo has been set from a successful reply. The content block stays
     * hidden until then.
     */
    public void showDetail() {
        findViewById(R.id.ll_content).setVisibility(View.VISIBLE);
        TextView tv_trans_name = findViewById(R.id.tv_trans_name);
        TextView tv_amount = findViewById(R.id.tv_amount);
        TextView tv_trans_status = findViewById(R.id.tv_trans_status);
        TextView tv_order_no = findViewById(R.id.tv_order_no);
        TextView tv_charge = findViewById(R.id.tv_charge);
        TextView tv_external_charge = findViewById(R.id.tv_external_charge);
        TextView tv_card_no = findViewById(R.id.tv_card_no);
        TextView tv_trans_time = findViewById(R.id.tv_trans_time);
        TextView tv_withdrawal_amount = findViewById(R.id.tv_withdrawal_amount);

        tv_order_no.setText(transInfo.getOrderNo());
        // Each amount is rounded half up to two places, so 12.345 is shown as ¥12.35.
        tv_amount.setText("¥" + transInfo.getAmount().setScale(2, BigDecimal.ROUND_HALF_UP).toString());
        tv_charge.setText("¥" + transInfo.getFee().setScale(2, BigDecimal.ROUND_HALF_UP).toString());
        tv_external_charge.setText("¥" + transInfo.getExternal().setScale(2, BigDecimal.ROUND_HALF_UP).toString());
        String cardNo = transInfo.getCardNo();
        if (!TextUtils.isEmpty(cardNo)) {
        	// Shows only the last four digits, so "6222001234" becomes "1234" after the "ending
        	// in" label.
        	tv_card_no.setText(getString(R.string.goldccm_ending_in) + "  " + cardNo.substring(cardNo.length() - 4, cardNo.length()));
        }
        tv_trans_name.setText("" + transInfo.getTransName());
        tv_trans_time.setText(transInfo.getTransDate() + " " + transInfo.getTransTime());
        if (!TextUtils.isEmpty(transInfo.getResultMsg())) {
            tv_trans_status.setText(transInfo.getResultMsg());
        }
        // Only withdrawals have a withdrawal amount. For other transactions the row is hidden.
        if ("shareWithdrawal".equals(transInfo.getTransCode())) {  // 提现交易，需展示提现金额
            findViewById(R.id.ll_withdrawal_amount).setVisibility(View.VISIBLE);
            tv_withdrawal_amount.setText("¥" + transInfo.getWithdrawalAmount().setScale(2, BigDecimal.ROUND_HALF_UP).toString());
        } else {
            findViewById(R.id.ll_withdrawal_amount).setVisibility(View.GONE);
        }
    }
}
