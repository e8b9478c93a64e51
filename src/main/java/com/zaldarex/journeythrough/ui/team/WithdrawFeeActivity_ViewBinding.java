/*
 * Binds WithdrawFeeActivity's six view fields from a source view and sends clicks on the confirm
 * button, the back icon and the change-card link to the activity's onClick, which tells them apart
 * by view id. The confirm button is both a field and a click target, so it is looked up once, cast
 * to Button and kept for listener removal. The constructor must run before the activity touches
 * those fields. unbind nulls the fields, removes the three listeners and throws if it is called a
 * second time.
 */
package com.zaldarex.journeythrough.ui.team;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.zaldarex.journeythrough.R;

public class WithdrawFeeActivity_ViewBinding implements Unbinder {
    /**
     * Cleared first in unbind, which marks the binding as used up.
     */
    private WithdrawFeeActivity target;

    /**
     * These click views are kept only so that unbind can detach their listeners.
     */
    private View viewConfirm;

    private View viewTopLeftIcon;

    private View viewChangeCard;

    public WithdrawFeeActivity_ViewBinding(final WithdrawFeeActivity target, View source) {
        this.target = target;

        View view;
        target.mSdvBankLogo = Utils.findRequiredViewAsType(source, R.id.sdv_bank_logo, "field 'mSdvBankLogo'", SimpleDraweeView.class);
        target.mTvBankName = Utils.findRequiredViewAsType(source, R.id.tv_bank_name, "field 'mTvBankName'", TextView.class);
        target.mTvCardNo = Utils.findRequiredViewAsType(source, R.id.tv_card_no, "field 'mTvCardNo'", TextView.class);
        target.mEtAmount = Utils.findRequiredViewAsType(source, R.id.et_amount, "field 'mEtAmount'", EditText.class);
        // The description names both the field and the method, so an error for a missing view
        // covers both uses.
        view = Utils.findRequiredView(source, R.id.btn_confirm, "field 'mBtnConfirm' and method 'onClick'");
        // A view with this id that is not a Button fails here, and the error names the field.
        target.mBtnConfirm = Utils.castView(view, R.id.btn_confirm, "field 'mBtnConfirm'", Button.class);
        viewConfirm = view;
        // Rapid repeated clicks are dropped before they reach the activity's onClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        target.mTvBanlance = Utils.findRequiredViewAsType(source, R.id.tv_balance, "field 'mTvBanlance'", TextView.class);
        view = Utils.findRequiredView(source, R.id.rl_top_left_icon, "method 'onClick'");
        viewTopLeftIcon = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_change_card, "method 'onClick'");
        viewChangeCard = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
    }

    @Override
    public void unbind() {
        WithdrawFeeActivity target = this.target;
        // A second unbind throws here instead of reaching the click views, which were already set
        // to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mSdvBankLogo = null;
        target.mTvBankName = null;
        target.mTvCardNo = null;
        target.mEtAmount = null;
        target.mBtnConfirm = null;
        target.mTvBanlance = null;

        viewConfirm.setOnClickListener(null);
        viewConfirm = null;
        viewTopLeftIcon.setOnClickListener(null);
        viewTopLeftIcon = null;
        viewChangeCard.setOnClickListener(null);
        viewChangeCard = null;
    }
}
