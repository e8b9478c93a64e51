/*
 * Shows the result of a withdrawal, including bank name, card number and amount, with an optional
 * title, all read from the launching intent's extras. Both the back icon and the complete button
 * simply close the screen.
 */
package com.zaldarex.journeythrough.ui.activity;

import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.zaldarex.journeythrough.R;
import com.zaldarex.journeythrough.utils.PublicFunction;
import com.zaldarex.journeythrough.utils.toast.ToastUtils;

public class WithdrawCompleteActivity extends BaseActivity {

    String bankName;
    String cardNo;
    String amount;
    String title;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        readIntent();
        initView();
    }

    private void readIntent()
    {
        Bundle extras = getIntent().getExtras();
        // Each extra falls back to null when the intent has no extras bundle at all.
        bankName = (extras != null) ? extras.getString("bankname", null) : null;
        cardNo = (extras != null) ? extras.getString("cardno", null) : null;
        amount = (extras != null) ? extras.getString("amount", null) : null;
        title = (extras != null) ? extras.getString("title", null) : null;

        // The title is optional, but bank name, card number and amount are required. Missing any
        // of them shows a toast and closes the screen. finish() returns, so initView still runs
        // afterward.
        if (bankName == null || cardNo == null || amount == null)
        {
            ToastUtils.showToast(R.string.toast_loading_failed);
            finish();
        }
    }

    private void initView()
    {
        findViewById(R.id.rl_top_left_icon).setOnClickListener(this);
        findViewById(R.id.btn_complete).setOnClickListener(this);

        // A null or empty title leaves the title text from the layout in place.
        if (!TextUtils.isEmpty(title))
        {
            TextView tvTitle = (TextView)findViewById(R.id.tv_top_title);
            tvTitle.setText(title);
        }

        TextView tvBankName = (TextView)findViewById(R.id.tv_bank_name);
        TextView tvCardNo = (TextView)findViewById(R.id.tv_card_no);
        TextView tvAmount = (TextView)findViewById(R.id.tv_amount);

        tvBankName.setText(bankName);
        tvCardNo.setText(cardNo);
        tvAmount.setText(amount);
    }

    @Override
    public void onClick(View view)
    {
        // Repeated quick taps are dropped before the view id is checked.
        if ( PublicFunction.isDoubleClick()) {
            return;
        }

        if (view.getId() == R.id.rl_top_left_icon)
        {
            finish();
        }
        else if (view.getId() == R.id.btn_complete)
        {
            finish();
        }
    }

    @Override
    public void onLoginRequired(){
    }

    @Override
    protected void onHandleMessage(Message msg) {

    }

    @Override
    public void onNext(String resultString, String methodType) {

    }

    @Override
    public void onError(com.wzgiceman.rxretrofitlibrary.retrofit_rx.exception.ApiException e)
    {

    }

    @Override
    public int getContentLayoutId()
    {
        return R.layout.activity_withdraw_complete;
    }
}
