/*
 * Connects an AddCreditCardActivity to its layout. The constructor looks up twelve views by id and
 * stores them in the activity's fields. It also routes clicks on ten views, including the
 * send-code button, to the activity's single onClick through debouncing listeners. Those ten
 * clickable views are kept here so that unbind can remove their listeners. unbind nulls every
 * field it set, clears the listeners and drops the target, after which a second call throws.
 */
package com.zaldarex.journeythrough.ui.card;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zaldarex.journeythrough.R;

public class AddCreditCardActivity_ViewBinding implements Unbinder {
    /**
     * It is null after unbind, which is how unbind refuses a second call.
     */
    private AddCreditCardActivity target;

    /**
     * These references are kept only so that unbind can detach the listener from each clickable
     * view.
     */
    private View sendVcodeView;
    private View topLeftIconView;
    private View confirmView;
    private View scanCardView;
    private View nameHintView;
    private View idcardHintView;
    private View expdateHintView;
    private View cvn2HintView;
    private View phoneHintView;
    private View chooseBankView;

    public AddCreditCardActivity_ViewBinding(AddCreditCardActivity target, View source) {
        this.target = target;

        // Each lookup throws with the quoted field description if the id is absent from source or
        // the view has another type, so a mismatched layout fails at bind time.
        target.mTvNameWithCard = Utils.findRequiredViewAsType(source, R.id.tv_name_with_card, "field 'mTvNameWithCard'", TextView.class);
        target.mTvIdcardWithCard = Utils.findRequiredViewAsType(source, R.id.tv_idcard_with_card, "field 'mTvIdcardWithCard'", TextView.class);
        target.mEtBankcardNo = Utils.findRequiredViewAsType(source, R.id.et_bankcard_no, "field 'mEtBankcardNo'", EditText.class);
        target.mTvChooseBank = Utils.findRequiredViewAsType(source, R.id.tv_choose_bank, "field 'mTvChooseBank'", TextView.class);
        target.mEtExpdate = Utils.findRequiredViewAsType(source, R.id.et_expdate, "field 'mEtExpdate'", EditText.class);
        target.mEtLimitAmt = Utils.findRequiredViewAsType(source, R.id.et_limit_amt, "field 'mEtLimitAmt'", EditText.class);
        target.mEtBilldate = Utils.findRequiredViewAsType(source, R.id.et_billdate, "field 'mEtBilldate'", EditText.class);
        target.mEtRepaydate = Utils.findRequiredViewAsType(source, R.id.et_repaydate, "field 'mEtRepaydate'", EditText.class);
        target.mEtCVN2 = Utils.findRequiredViewAsType(source, R.id.et_cvn2, "field 'mEtCVN2'", EditText.class);
        target.mEtPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'mEtPhone'", EditText.class);
        target.mEtVcode = Utils.findRequiredViewAsType(source, R.id.et_vcode, "field 'mEtVcode'", EditText.class);
        // A single local holds each clickable view in turn and is reassigned before each listener
        // is set.
        View view;
        // The send-code button is both a field and a click target, so it is looked up once, cast
        // to Button for the field and then given a listener; the description names both uses for
        // the error message.
        view = Utils.findRequiredView(source, R.id.btn_send_vcode, "field 'mBtnSendVcode' and method 'onClick'");
        target.mBtnSendVcode = Utils.castView(view, R.id.btn_send_vcode, "field 'mBtnSendVcode'", Button.class);
        sendVcodeView = view;
        // The debouncing listener drops clicks that follow one another within the same main-thread
        // pass, so a fast double tap reaches onClick once; each listener passes the clicked view,
        // which is all onClick gets to tell the views apart.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // The remaining nine views have no field in the activity; only their clicks reach it.
        view = Utils.findRequiredView(source, R.id.rl_top_left_icon, "method 'onClick'");
        topLeftIconView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_confirm, "method 'onClick'");
        confirmView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_scan_card, "method 'onClick'");
        scanCardView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // The five hint icons all go to the same onClick as the form buttons.
        view = Utils.findRequiredView(source, R.id.iv_hint_of_name_with_card, "method 'onClick'");
        nameHintView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_hint_of_idcard_with_card, "method 'onClick'");
        idcardHintView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_hint_of_expdate, "method 'onClick'");
        expdateHintView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_hint_of_cvn2, "method 'onClick'");
        cvn2HintView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_hint_of_phone, "method 'onClick'");
        phoneHintView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_choose_bank, "method 'onClick'");
        chooseBankView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    public void unbind() {
        // Reading into a local and clearing this.target first means a repeated call sees null and
        // throws instead of running the teardown twice.
        AddCreditCardActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields stops the activity from holding views after unbinding.
        target.mTvNameWithCard = null;
        target.mTvIdcardWithCard = null;
        target.mEtBankcardNo = null;
        target.mTvChooseBank = null;
        target.mEtExpdate = null;
        target.mEtLimitAmt = null;
        target.mEtBilldate = null;
        target.mEtRepaydate = null;
        target.mEtCVN2 = null;
        target.mEtPhone = null;
        target.mEtVcode = null;
        target.mBtnSendVcode = null;

        // Listeners are removed before the view references are dropped, because each anonymous
        // listener holds the target and would otherwise keep the activity reachable from the view.
        sendVcodeView.setOnClickListener(null);
        sendVcodeView = null;
        topLeftIconView.setOnClickListener(null);
        topLeftIconView = null;
        confirmView.setOnClickListener(null);
        confirmView = null;
        scanCardView.setOnClickListener(null);
        scanCardView = null;
        nameHintView.setOnClickListener(null);
        nameHintView = null;
        idcardHintView.setOnClickListener(null);
        idcardHintView = null;
        expdateHintView.setOnClickListener(null);
        expdateHintView = null;
        cvn2HintView.setOnClickListener(null);
        cvn2HintView = null;
        phoneHintView.setOnClickListener(null);
        phoneHintView = null;
        chooseBankView.setOnClickListener(null);
        chooseBankView = null;
    }
}
