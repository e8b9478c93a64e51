/*
 * Shows the user's frozen balance. initViews obtains GoldViewModel and observes its user-info
 * result. onCreate and onRefresh both ask the view model to reload, so requestBalance depends on
 * viewModel having already been assigned in initViews. A success result writes the freeze balance
 * rounded to two places, and any other result shows the server's message and passes the result to
 * the shared auth-failure handling. Clicks on the back icon and the list entry are routed through
 * onClick, which drops rapid repeat taps.
 */
package com.zaldarex.journeythrough.ui.wallet;

import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import androidx.lifecycle.Observer;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.zaldarex.journeythrough.R;
import com.zaldarex.journeythrough.db.entity.JsonResult;
import com.zaldarex.journeythrough.db.entity.UserInfo;
import com.zaldarex.journeythrough.ui.base.BaseActivity;
import com.zaldarex.journeythrough.utils.PublicFunction;
import com.zaldarex.journeythrough.utils.toast.ToastUtils;
import com.zaldarex.journeythrough.viewmodels.GoldViewModel;

import java.math.BigDecimal;

@Route(path = "/wallet/frozen_amount")
public class FrozenAmountActivity extends BaseActivity {
    @BindView(R.id.tv_frozen_amount_balance)
    TextView mTvFrozenAmountBalance;
    GoldViewModel viewModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStatusBarBackground(R.color.goldccm_orange_bg4);

        requestBalance();
    }

    @Override
    protected void handleMessage2(Message msg) {

    }

    @Override
    public void initViews() {
        viewModel = obtainViewModel( GoldViewModel.class );
        viewModel.getUserInfo().observe( this, new Observer<JsonResult<UserInfo>>() {
            @Override
            public void onChanged(JsonResult<UserInfo> jsonResult) {
                // The loading indicator is dismissed before branching, so both success and failure
                // results end it.
                dismissLoading();
                // Only the sign value "success" counts as success, and every other value goes to
                // the error branch.
                if (jsonResult.verify.sign.equals("success")) {
                    // For example, a freeze balance of 3.456 is shown as "3.46".
                    mTvFrozenAmountBalance.setText(jsonResult.data.getFreezeBalance().setScale(2, BigDecimal.ROUND_HALF_UP).toString());
                } else {
                    ToastUtils.showToast(jsonResult.verify.desc);
                    PublicFunction.handleAuthFailure(jsonResult);
                }
            }
        });
    }

    private void requestBalance() {
        viewModel.loadUserInfo();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_frozen_amount;
    }

    @Override
    public void onRefresh() {
        viewModel.loadUserInfo();
    }

    @OnClick({R.id.rl_top_left_icon, R.id.ll_frozen_amount_list})
    public void onClick(View view) {
        // A second tap inside the double-click window is ignored, so the list screen is not opened
        // twice.
        if (PublicFunction.isDoubleClick()) {
            return;
        }

        switch(view.getId()) {
            case R.id.rl_top_left_icon:
                this.finish();
                break;
            case R.id.ll_frozen_amount_list:
                // Opens the frozen balance list screen by its route path.
                com.alibaba.android.arouter.launcher.ARouter.getInstance().build("/wallet/frozen_balance_list").navigation();
                break;
            default:
                timber.log.Timber.d("unknown id: %s", view.getId());
                break;
        }
    }
}
