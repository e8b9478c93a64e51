/*
 * Shows the settlement balance and today's settled amount, and links to the withdrawal,
 * withdrawal-history, settlement-history and frozen-amount screens. initViews observes
 * GoldViewModel's balance LiveData. requestBalance at creation and onRefresh both call
 * loadJungleBalance. Each result either fills the two text views and keeps its data in
 * balanceInfo, or toasts the server's message and passes the result to the auth-failure handler.
 */
package com.zaldarex.journeythrough.ui.team;

import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import androidx.lifecycle.Observer;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.zaldarex.journeythrough.R;
import com.zaldarex.journeythrough.db.entity.JsonResult;
import com.zaldarex.journeythrough.db.entity.JungleBalanceInfo;
import com.zaldarex.journeythrough.ui.base.BaseActivity;
import com.zaldarex.journeythrough.utils.PublicFunction;
import com.zaldarex.journeythrough.utils.toast.ToastUtils;
import com.zaldarex.journeythrough.viewmodels.GoldViewModel;

import timber.log.Timber;

import java.math.BigDecimal;

@Route(path = "/team/settle", extras = 7)
public class SettleActivity extends BaseActivity {
    @BindView(R.id.tv_settle_balance)
    TextView mTvSettleBalance;
    @BindView(R.id.tv_settle_today)
    TextView mTvSettleToday;

    GoldViewModel viewModel;
    /**
     * Holds the last successful balance result and is what the withdraw button forwards; it stays
     * null until the first success.
     */
    JungleBalanceInfo balanceInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStatusBarBackground(R.color.goldccm_orange_bg4);
        // Needs the viewModel assigned in initViews, so initViews must have run before this call.
        requestBalance();
    }

    @Override
    public void initViews() {
        viewModel = obtainViewModel(GoldViewModel.class);
        viewModel.getJungleBalance().observe(this, new Observer<JsonResult<JungleBalanceInfo>>() {
            @Override
            public void onChanged(JsonResult<JungleBalanceInfo> jsonResult) {
                dismissLoading();
                // Only the sign "success" updates the screen; any other sign leaves the previously
                // shown numbers in place.
                if (jsonResult.verify.sign.equals("success")) {
                    balanceInfo = jsonResult.data;
                    // Both amounts are rounded to two decimals, half up: 12.345 becomes 12.35,
                    // while 12.344 becomes 12.34.
                    mTvSettleBalance.setText(jsonResult.data.getFeeBalance().setScale(2, BigDecimal.ROUND_HALF_UP).toString());
                    // Every "%" in the localized tip is replaced with the rounded same-day amount,
                    // because String.replace swaps all occurrences.
                    mTvSettleToday.setText(getString(R.string.goldccm_tip_settle_today).replace("%",
                            jsonResult.data.getSameDay().setScale(2, BigDecimal.ROUND_HALF_UP).toString()));
                } else {
                    ToastUtils.showToast(jsonResult.verify.desc);
                    PublicFunction.handleAuthFailure(jsonResult);
                }
            }
        });
    }

    private void requestBalance() {
        viewModel.loadJungleBalance();
    }

    @Override
    protected void handleMessage2(Message msg) {

    }

    @Override
    public void onRefresh() {
        viewModel.loadJungleBalance();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_settle;
    }

    @OnClick({R.id.rl_top_left_icon, R.id.rl_top_right_icon, R.id.ll_withdraw, R.id.ll_withdraw_list, R.id.ll_settle_list})
    public void onClick(View view) {
        if (PublicFunction.isDoubleClick()) return;
        switch (view.getId()) {
            case R.id.rl_top_left_icon:
                finish();
                break;
            case R.id.rl_top_right_icon://我的冻结-钱包的冻结
                ARouter.getInstance().build("/wallet/frozen_amount").navigation();
                break;
            case R.id.ll_withdraw://提现
                // Sends balanceInfo as a serializable extra, so a tap before the first successful
                // load sends null.
                ARouter.getInstance().build("/team/withdraw_fee").withSerializable("junglebalanceinfo", balanceInfo).navigation();
                break;
            case R.id.ll_withdraw_list://提现记录
                ARouter.getInstance().build("/team/withdraw_fee_list").navigation();
                break;
            case R.id.ll_settle_list://结算记录
                ARouter.getInstance().build("/team/list_user_settle_detail").navigation();
                break;
            default:
                Timber.d("unknown id: %s", view.getId());
                break;
        }
    }

}
