/*
 * Connects UpdateCreditCardActivity to its layout. The constructor looks up each required view by
 * id, casts it and stores it in the activity's fields, and gives five clickable views debouncing
 * listeners that all forward to the activity's single onClick. The six password dots are collected
 * into one list in layout order, and the activity's watcher indexes that list by digit position.
 * unbind is meant to run once: it nulls the activity's view fields and detaches and drops the
 * click listeners, and a second call throws.
 */
package com.zaldarex.journeythrough.ui.card;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zaldarex.journeythrough.R;

public class UpdateCreditCardActivity_ViewBinding implements Unbinder {
    private UpdateCreditCardActivity target;

    public UpdateCreditCardActivity_ViewBinding(UpdateCreditCardActivity target, View source) {
        this.target = target;

        // Each findRequiredViewAsType call throws if the id is absent from the layout or the view
        // has a different type, so binding fails during construction rather than later.
        target.mTvNameWithCard = Utils.findRequiredViewAsType(source, R.id.tv_name_with_card, "field 'mTvNameWithCard'", TextView.class);
        target.mTvIdcardWithCard = Utils.findRequiredViewAsType(source, R.id.tv_idcard_with_card, "field 'mTvIdcardWithCard'", TextView.class);
        target.mEtBankcardNo = Utils.findRequiredViewAsType(source, R.id.et_bankcard_no, "field 'mEtBankcardNo'", EditText.class);
        target.mTvChooseBank = Utils.findRequiredViewAsType(source, R.id.tv_choose_bank, "field 'mTvChooseBank'", TextView.class);
        target.mEtExpdate = Utils.findRequiredViewAsType(source, R.id.et_expdate, "field 'mEtExpdate'", EditText.class);
        target.mEtLimitAmt = Utils.findRequiredViewAsType(source, R.id.et_limit_amt, "field 'mEtLimitAmt'", EditText.class);
        target.mEtBilldate = Utils.findRequiredViewAsType(source, R.id.et_billdate, "field 'mEtBilldate'", EditText.class);
        target.mEtRepaydate = Utils.findRequiredViewAsType(source, R.id.et_repaydate, "field 'mEtRepaydate'", EditText.class);
        target.mEtCVN2 = Utils.findRequiredViewAsType(source, R.id.et_cvn2, "field 'mEtCVN2'", EditText.class);
        target.mEtPayPwd = Utils.findRequiredViewAsType(source, R.id.et_hide_pwd, "field 'mEtPayPwd'", EditText.class);
        // The five click targets are kept in the fields below so unbind can remove their
        // listeners.
        backView = Utils.findRequiredView(source, R.id.rl_top_left_icon, "method 'onClick'");
        // DebouncingOnClickListener drops a click that follows another too closely, before the
        // activity's own double-click check runs.
        backView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);

            }
        });
        confirmView = Utils.findRequiredView(source, R.id.btn_confirm, "method 'onClick'");
        confirmView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);

            }
        });
        expdateHintView = Utils.findRequiredView(source, R.id.iv_hint_of_expdate, "method 'onClick'");
        expdateHintView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);

            }
        });
        cvn2HintView = Utils.findRequiredView(source, R.id.iv_hint_of_cvn2, "method 'onClick'");
        cvn2HintView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);

            }
        });
        pwdContentView = Utils.findRequiredView(source, R.id.ll_pwd_content, "method 'onClick'");
        pwdContentView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);

            }
        });

        // Every lookup here is required and throws instead of returning null, so the list always
        // holds six dots in order pass1 to pass6, which matches the index used by the password
        // watcher.
        target.mIvPwdPassList = Utils.listFilteringNull(
                Utils.findRequiredViewAsType(source, R.id.iv_pwd_pass1, "field 'mIvPwdPassList'", ImageView.class),
                Utils.findRequiredViewAsType(source, R.id.iv_pwd_pass2, "field 'mIvPwdPassList'", ImageView.class),
                Utils.findRequiredViewAsType(source, R.id.iv_pwd_pass3, "field 'mIvPwdPassList'", ImageView.class),
                Utils.findRequiredViewAsType(source, R.id.iv_pwd_pass4, "field 'mIvPwdPassList'", ImageView.class),
                Utils.findRequiredViewAsType(source, R.id.iv_pwd_pass5, "field 'mIvPwdPassList'", ImageView.class),
                Utils.findRequiredViewAsType(source, R.id.iv_pwd_pass6, "field 'mIvPwdPassList'", ImageView.class));
    }

    @Override
    public void unbind() {
        UpdateCreditCardActivity target = this.target;
        // Clearing target first makes a repeated unbind fail here instead of touching fields that
        // are already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTvNameWithCard = null;
        target.mTvIdcardWithCard = null;
        target.mEtBankcardNo = null;
        target.mTvChooseBank = null;
        target.mEtExpdate = null;
        target.mEtLimitAmt = null;
        target.mEtBilldate = null;
        target.mEtRepaydate = null;
        target.mEtCVN2 = null;
        target.mEtPayPwd = null;
        target.mIvPwdPassList = null;
        backView.setOnClickListener(null);
        backView = null;
        confirmView.setOnClickListener(null);
        confirmView = null;
        expdateHintView.setOnClickListener(null);
        expdateHintView = null;
        cvn2HintView.setOnClickListener(null);
        cvn2HintView = null;
        pwdContentView.setOnClickListener(null);
        pwdContentView = null;
    }

    /**
     * These click-target views are held only so unbind can detach their listeners.
     */
    private View backView;
    private View confirmView;
    private View expdateHintView;
    private View cvn2HintView;
    private View pwdContentView;
}
