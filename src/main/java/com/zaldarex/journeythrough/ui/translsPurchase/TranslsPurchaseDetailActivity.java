/*
 * Shows one purchase record, either fetched by id or, for a payment still pending, built from an
 * amount and card numbers passed in the intent. loadExtras decides which: an "id" other than -1
 * makes initViews call loadDetail, whose callback stores the returned records in purchaseInfos and
 * calls bindDetails to fill the screen. With no id, all three of "amount", "debitcardno" and
 * "creditcardno" must be present, and showPendingDetail fills a reduced layout from them. Any
 * other combination closes the screen. The repay button appears only for a record in the "payFail"
 * state and sends orderId through repay.
 */
package com.zaldarex.journeythrough.ui.translsPurchase;

import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import io.reactivex.disposables.Disposable;

import com.zaldarex.journeythrough.R;
import com.zaldarex.journeythrough.api.AppConfig;
import com.zaldarex.journeythrough.api.CardApiRepository;
import com.zaldarex.journeythrough.db.entity.JsonResult;
import com.zaldarex.journeythrough.db.entity.TranslsPurchaseInfo;
import com.zaldarex.journeythrough.ui.activity.BaseActivity;
import com.zaldarex.journeythrough.utils.DesCipherUtil;
import com.zaldarex.journeythrough.utils.JsonResultParser;
import com.zaldarex.journeythrough.utils.PublicFunction;
import com.zaldarex.journeythrough.utils.toast.ToastUtils;

import java.math.BigDecimal;
import java.util.ArrayList;

public class TranslsPurchaseDetailActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Record id from the "id" extra; -1 means none was given and selects the pending layout.
     */
    long orderId;
    String amount;
    String debitCardNo;
    String creditCardNo;
    /**
     * Records returned by the fetch. Index 0 supplies the status, pay amount, both cards, pay date
     * and order number; index 1, if present, supplies the purchase amount and date.
     */
    ArrayList<TranslsPurchaseInfo> purchaseInfos;

    Disposable paymentSubscription;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        loadExtras();
    }

    private void loadExtras() {
        Bundle bundle = getIntent().getExtras();
        orderId     = (bundle != null) ? bundle.getLong("id", -1)              : -1;
        amount      = (bundle != null) ? bundle.getString("amount", null)      : null;
        debitCardNo = (bundle != null) ? bundle.getString("debitcardno", null) : null;
        creditCardNo= (bundle != null) ? bundle.getString("creditcardno", null): null;
        // With an id, the three strings are not needed; without one, any missing string closes the
        // screen. Example: id 5 with no strings loads the detail, while no id with all three
        // strings shows the pending view.
        if (-1 == orderId && (null == amount || null == debitCardNo || null == creditCardNo)) {
            ToastUtils.showToast(R.string.toast_loading_failed);
            finish();
        } else {
            initViews();
        }
    }

    private void initViews() {
        //初始化顶部标题栏
        findViewById(R.id.rl_top_left_icon).setOnClickListener(this);
        // Registered in both modes, but its visibility is set only by bindDetails.
        findViewById(R.id.rl_repay).setOnClickListener(this);

        if (-1 != orderId) {
            //加载明细
            loadDetail();
        } else {
            showPendingDetail();
        }
    }

    @Override
    protected void onHandleMessage(Message message) {

    }

    @Override
    public void onLoginRequired() {
        // Running initViews again registers the same click listeners and either fetches the record
        // again or redraws the pending view.
        initViews();
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_transls_purchase_detail;
    }

    @Override
    public void onClick(View v) {
        if (PublicFunction.isDoubleClick())
            return;
        switch (v.getId()) {
            case R.id.rl_top_left_icon://返回
                finish();
                break;
            case R.id.rl_repay://重新支付
                repay();
                break;
            default:
                break;
        }
    }

    @Override
    public void onError(com.wzgiceman.rxretrofitlibrary.retrofit_rx.exception.ApiException e) {

    }

    @Override
    public void onNext(String response, String method) {

    }

    public void bindDetails() {
        findViewById(R.id.ll_content).setVisibility(View.VISIBLE);
        ImageView     icon       = (ImageView) findViewById(R.id.iv_status);
        TextView      title      = (TextView)  findViewById(R.id.tv_status);
        // Status codes map to icons: "0000" means success, "payFail" means failed, and anything
        // else, including null, shows as in progress. The title text itself comes from the
        // server's status text.
        if ("0000".equals(purchaseInfos.get(0).getPayCstatus())) {
            icon.setImageResource(R.drawable.goldccm_icon_transls_purchase_success);
        } else if ("payFail".equals(purchaseInfos.get(0).getPayCstatus())) {
            icon.setImageResource(R.drawable.goldccm_icon_transls_purchase_failed);
        } else {
            icon.setImageResource(R.drawable.goldccm_icon_transls_purchase_doing);
        }
        title.setText(purchaseInfos.get(0).getPayCstatusText());
        TextView amoTxt          = (TextView) findViewById(R.id.tv_amount);
        TextView payAmoTxt       = (TextView) findViewById(R.id.tv_pay_amount);
        TextView purAmoTxt       = (TextView) findViewById(R.id.tv_purchase_amount);
        TextView creditText      = (TextView) findViewById(R.id.tv_pay_card);
        TextView debitText       = (TextView) findViewById(R.id.tv_purchase_card);
        TextView payDate         = (TextView) findViewById(R.id.tv_pay_date);
        TextView purchaseDate    = (TextView) findViewById(R.id.tv_purchase_date);
        TextView order           = (TextView) findViewById(R.id.tv_order_no);

        // A null amount, or one whose string form is empty, shows "¥0.00". Otherwise the value's
        // own string form is shown unformatted, unlike in the pending view.
        amoTxt.setText((null != purchaseInfos.get(0).getAmount()) ?
                TextUtils.isEmpty(purchaseInfos.get(0).getAmount().toString()) ?
                        "¥0.00" :
                        purchaseInfos.get(0).getAmount().toString() :
                "¥0.00");
        payAmoTxt.setText((null != purchaseInfos.get(0).getAmount()) ?
                TextUtils.isEmpty(purchaseInfos.get(0).getAmount().toString()) ?
                        "¥0.00" :
                        purchaseInfos.get(0).getAmount().toString() :
                "¥0.00");

        // Both stored card numbers are DES-encrypted. After decryption only the last four
        // characters are shown after the "ending in" text, so each decrypted number must be at
        // least four characters long or substring throws.
        String creditCardNo = DesCipherUtil.decryptDes(purchaseInfos.get(0).getCardNo(), AppConfig.getWorkKey());
        creditText.setText(getString(R.string.goldccm_ending_in) + " " + creditCardNo.substring(creditCardNo.length() - 4, creditCardNo.length()));
        String debitCardNo = DesCipherUtil.decryptDes(purchaseInfos.get(0).getDebitCardNo(), AppConfig.getWorkKey());
        debitText.setText(getString(R.string.goldccm_ending_in) + " " + debitCardNo.substring(debitCardNo.length() - 4, debitCardNo.length()));

        payDate.setText(purchaseInfos.get(0).getTransDate() + " " + purchaseInfos.get(0).getTransTime());
        // Date and time are joined with one space, and the time is dropped when empty. A date D
        // with an empty time gives "D"; an empty date with time T gives " T".
        payDate.setText(((TextUtils.isEmpty(purchaseInfos.get(0).getTransDate())) ? "" : purchaseInfos.get(0).getTransDate())
                .concat((TextUtils.isEmpty(purchaseInfos.get(0).getTransTime())) ? "" : " " + purchaseInfos.get(0).getTransTime()));
        order.setText(purchaseInfos.get(0).getOrderNo());

        // Without a second record, the purchase amount and purchase date keep their layout
        // defaults.
        if (purchaseInfos.size() > 1) {
            purAmoTxt.setText((null != purchaseInfos.get(1).getAmount()) ?
                    TextUtils.isEmpty(purchaseInfos.get(1).getAmount().toString()) ?
                            "¥0.00" :
                            purchaseInfos.get(1).getAmount().toString() :
                    "¥0.00");
            StringBuilder sb = new StringBuilder();
            sb.append((TextUtils.isEmpty(purchaseInfos.get(1).getTransDate())) ? "" : purchaseInfos.get(1).getTransDate())
                    .append((TextUtils.isEmpty(purchaseInfos.get(1).getTransTime())) ? "" : " " + purchaseInfos.get(1).getTransTime());
            sb.append((TextUtils.isEmpty(sb.toString())) ? "" : "");
            purchaseDate.setText(sb);
        }

        // Only a failed payment offers a retry.
        if ("payFail".equals(purchaseInfos.get(0).getPayCstatus()))
            findViewById(R.id.rl_repay).setVisibility(View.VISIBLE);
        else
            findViewById(R.id.rl_repay).setVisibility(View.GONE);
    }

    /**
     * Each call builds a new repository for a single fetch of orderId.
     */
    public void loadDetail() {
        showLoading();
        CardApiRepository request = new CardApiRepository(new com.wzgiceman.rxretrofitlibrary.retrofit_rx.listener.HttpOnNextListener() {
            @Override
            public void onNext(String response, String method) {
                // Only the detail-fetch response is handled. bindDetails reads index 0, so it
                // expects the stored list to hold at least one record.
                if ("debit/translsPurchasePay".equals(method)) {
                    hideLoadingDelayed(0);

                    JsonResult json = JsonResultParser.fromJsonResultList(response, TranslsPurchaseInfo.class);
                    if (json.verify.sign.equals("success")) {
                        purchaseInfos = (ArrayList<TranslsPurchaseInfo>) json.data;
                        bindDetails();
                    } else {
                        ToastUtils.showToast(json.verify.desc);
                        if (json.verify.sign.equals("tokenFail") || json.verify.sign.equals("userFail")) {
                            PublicFunction.logout();
                        }
                        // A rejected fetch closes the screen, and the transport-error path below
                        // does the same.
                        finish();
                    }
                }
            }

            @Override
            public void onError(com.wzgiceman.rxretrofitlibrary.retrofit_rx.exception.ApiException e) {
                hideLoadingDelayed(0);

                ToastUtils.showToast(e.getDisplayMessage());
                finish();
            }
        }, TranslsPurchaseDetailActivity.this);
        request.payTranslsPurchase(orderId);
    }

    /**
     * Sends the same payment call as the list screen's payManually, for orderId. Any earlier
     * payment subscription is disposed first, so only one is tracked at a time. On success only
     * the server's message and postEvent83 follow, and the status shown here is not refreshed.
     */
    public void repay() {
        showLoading();
        if (paymentSubscription != null && !paymentSubscription.isDisposed())
            paymentSubscription.dispose();

        paymentSubscription = new CardApiRepository(new com.wzgiceman.rxretrofitlibrary.retrofit_rx.listener.HttpOnNextListener() {
            @Override
            public void onNext(String response, String method) {
                if ("debit/manualPayment".equals(method)) {
                    hideLoadingDelayed(0);
                    JsonResult json = JsonResultParser.fromJsonResult(response, Object.class);
                    if (json.verify.sign.equals("success")) {
                        ToastUtils.showToast(json.verify.desc);
                        PublicFunction.postEvent83();
                    } else {
                        ToastUtils.showToast(json.verify.desc);
                        if (json.verify.sign.equals("tokenFail") || json.verify.sign.equals("userFail")) {
                            PublicFunction.logout();
                        }
                    }
                }
            }

            @Override
            public void onError(com.wzgiceman.rxretrofitlibrary.retrofit_rx.exception.ApiException e) {
                hideLoadingDelayed(0);

                ToastUtils.showToast(e.getDisplayMessage());
            }
        }, TranslsPurchaseDetailActivity.this).manualPayment(orderId);
    }

    /**
     * Reached only when orderId is -1 and all three extras are non-null, so amount is never null
     * here. It must still be a plain decimal string, or new BigDecimal throws.
     */
    public void showPendingDetail() {
        findViewById(R.id.ll_content).setVisibility(View.VISIBLE);
        ImageView icon  = (ImageView)findViewById(R.id.iv_status);
        TextView  title = (TextView) findViewById(R.id.tv_status);
        icon.setImageResource(R.drawable.goldccm_icon_transls_purchase_doing);
        title.setText(R.string.goldccm_plan_summary_doing);
        // The order number, purchase amount and both date rows are hidden, because the pending
        // extras carry none of them.
        findViewById(R.id.ll_order_no).setVisibility(View.GONE);
        findViewById(R.id.ll_purchase_amount).setVisibility(View.GONE);
        findViewById(R.id.ll_pay_date).setVisibility(View.GONE);
        findViewById(R.id.ll_purchase_date).setVisibility(View.GONE);
        TextView pAmo = (TextView) findViewById(R.id.tv_pay_amount);
        TextView card = (TextView) findViewById(R.id.tv_purchase_card);
        TextView dart = (TextView) findViewById(R.id.tv_pay_card);
        // Rounded half-up to two places: "12.345" becomes "12.35" and "7" becomes "7.00".
        pAmo.setText(new BigDecimal(amount).setScale(2, BigDecimal.ROUND_HALF_UP).toString());
        // Both card numbers are shown as passed in, without the decryption and last-four trimming
        // that bindDetails applies.
        card.setText(debitCardNo);
        dart.setText(creditCardNo);
    }

}
