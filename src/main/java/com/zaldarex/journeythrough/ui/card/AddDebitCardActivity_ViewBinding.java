/*
 * Binds the views of an add-debit-card screen into an AddDebitCardActivity and connects its
 * clickable views to the activity. The constructor looks up each view by id in the given root and
 * writes seven of them into the activity's fields. It also attaches a debouncing click listener to
 * eight views, and every one of those listeners calls the same target.onClick(v). It keeps those
 * eight views in its own fields so that unbind can later remove their listeners and null the
 * activity's fields; unbind may run only once per binding.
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

public class AddDebitCardActivity_ViewBinding implements Unbinder {
    /**
     * The activity being bound; unbind sets it to null, and that null is how a second unbind is
     * detected.
     */
    private AddDebitCardActivity target;

    /**
     * These clickable views are kept only so unbind can detach their listeners; of them, only the
     * send-code button is also a field on the activity.
     */
    private View topLeftIconView;
    private View confirmView;
    private View scanCardView;
    private View nameHintView;
    private View idcardHintView;
    private View btnSendVcodeView;
    private View phoneHintView;
    private View chooseBankView;

    public AddDebitCardActivity_ViewBinding(AddDebitCardActivity target, View source) {
        this.target = target;

        // Each lookup throws IllegalStateException if the id is missing from source or the view is
        // not of the requested class; the quoted text only names the failing field in that
        // message.
        target.mTvNameWithCard = Utils.findRequiredViewAsType(source, R.id.tv_name_with_card, "field 'mTvNameWithCard'", TextView.class);
        target.mTvIdcardWithCard = Utils.findRequiredViewAsType(source, R.id.tv_idcard_with_card, "field 'mTvIdcardWithCard'", TextView.class);
        target.mEtBankcardNo = Utils.findRequiredViewAsType(source, R.id.et_bankcard_no, "field 'mEtBankcardNo'", EditText.class);
        target.mTvChooseBank = Utils.findRequiredViewAsType(source, R.id.tv_choose_bank, "field 'mTvChooseBank'", TextView.class);
        target.mEtPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'mEtPhone'", EditText.class);
        target.mEtVcode = Utils.findRequiredViewAsType(source, R.id.et_vcode, "field 'mEtVcode'", EditText.class);
        View view;
        // The send-code button is both a field and a click target, so it is found once as a plain
        // View, then cast for the field and reused for the listener.
        view = Utils.findRequiredView(source, R.id.btn_send_vcode, "field 'mBtnSendVcode' and method 'onClick'");
        target.mBtnSendVcode = Utils.castView(view, R.id.btn_send_vcode, "field 'mBtnSendVcode'", Button.class);
        btnSendVcodeView = view;
        // DebouncingOnClickListener drops a click that comes too close after a previous one. Every
        // listener here forwards to the one onClick, so the activity must tell the views apart by
        // v's id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // The remaining seven views have no activity field; only their click is bound.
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
        AddDebitCardActivity target = this.target;
        // A second unbind finds target already null and throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // This is cleared before the fields, so the binding no longer references the activity even
        // if a later step throws.
        this.target = null;

        target.mTvNameWithCard = null;
        target.mTvIdcardWithCard = null;
        target.mEtBankcardNo = null;
        target.mTvChooseBank = null;
        target.mEtPhone = null;
        target.mEtVcode = null;
        target.mBtnSendVcode = null;

        // Each anonymous listener captured the activity when the binding was made, so clearing
        // this.target is not enough. Removing every listener is what drops the views' hold on the
        // activity.
        btnSendVcodeView.setOnClickListener(null);
        btnSendVcodeView = null;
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
        phoneHintView.setOnClickListener(null);
        phoneHintView = null;
        chooseBankView.setOnClickListener(null);
        chooseBankView = null;
    }
}
