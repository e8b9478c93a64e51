/*
 * Shows team statistics: invitee counts, agent counts and this month's amount. prepareView fills
 * zero placeholders, shows the loading overlay and asks GoldViewModel for the team. The observer
 * registered in initViews then fills the texts and records the refresh time. Returning to the page
 * reloads only if more than 30 seconds have passed since the last successful load, while
 * onEventRefresh always reloads. Tapping the agent card may first query the user type, and a
 * second observer routes by the answer.
 */
package com.zaldarex.journeythrough.ui.home;

import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.lifecycle.Observer;

import io.reactivex.Observable;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.launcher.ARouter;
import com.zaldarex.journeythrough.R;
import com.zaldarex.journeythrough.db.dao.UserInfoManager;
import com.zaldarex.journeythrough.db.entity.JsonResult;
import com.zaldarex.journeythrough.db.entity.TeamInfo;
import com.zaldarex.journeythrough.db.entity.UserInfo;
import com.zaldarex.journeythrough.ui.base.BaseFragment;
import com.zaldarex.journeythrough.utils.PublicFunction;
import com.zaldarex.journeythrough.utils.toast.ToastUtils;
import com.zaldarex.journeythrough.viewmodels.GoldViewModel;
import com.zaldarex.journeythrough.viewmodels.UserViewModel;
import com.weasel.mvvm.rx.lifecycle.RxLifecycleUtils;

import io.reactivex.functions.Consumer;

import java.util.concurrent.TimeUnit;

import timber.log.Timber;

public class TeamFragment extends BaseFragment {

  @BindView(R.id.v_status_bar_bg2) View mVStatusBarBg;
  @BindView(R.id.rl_loading) RelativeLayout mRlLoading;

  // 传播总人数
  @BindView(R.id.tv_spread_all_tip) TextView mTvSpreadAllTip;
  // 直接邀请的人数
  @BindView(R.id.tv_spread_direct) TextView mTvSpreadDirect;
  // 间接邀请的人数
  @BindView(R.id.tv_spread_indirect) TextView mTvSpreadIndirect;
  // 邀请的人里已通过实名认证的人数
  @BindView(R.id.tv_spread_verify) TextView mTvSpreadVerify;
  // 代理总数
  @BindView(R.id.tv_agent_all_tip) TextView mTvAgentAllTip;
  // 直接发展的代理数
  @BindView(R.id.tv_agent_direct) TextView mTvAgentDirect;
  // 间接发展的代理数
  @BindView(R.id.tv_agent_indirect) TextView mTvAgentIndirect;
  // 已通过实名认证的代理数
  @BindView(R.id.tv_agent_verify) TextView mTvAgentVerify;
  // 本月累计金额
  @BindView(R.id.tv_cumulation) TextView mTvCumulation;

  GoldViewModel goldViewModel;
  UserViewModel userViewModel;
  /**
   * Time of the last successful load. A failed load leaves it unchanged, so the next resume tries
   * again.
   */
  long lastRefreshTime;
  /**
   * Result of the last successful load, passed to the spread, agent and cumulation pages. It stays
   * null until a load succeeds.
   */
  TeamInfo teamInfo;

  @Override public void onCreate(Bundle savedInstanceState) {
    setLifecycleEnabled(true);
    super.onCreate(savedInstanceState);
  }

  @Override public View onCreateView(LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {
    View contentView = super.onCreateView(inflater, container, savedInstanceState);
    return contentView;
  }

  @Override
  public void initViews() {
    goldViewModel = createViewModel(GoldViewModel.class);
    userViewModel = createViewModel(UserViewModel.class);
    // Observed with this fragment as lifecycle owner, so results arrive only while it is active.
    goldViewModel.getTeam().observe(this, new Observer<JsonResult<TeamInfo>>() {
      @Override public void onChanged(JsonResult<TeamInfo> data) {
        // The overlay is hidden 300 ms later, whether the load succeeded or failed.
        hideLoadingDelayed();
        if (data.verify.sign.equals("success")) {
          // Every "%" in a tip string is replaced by the count. For example, with a sum of 12 the
          // tip shows 12 where the "%" was.
          teamInfo = data.data;
          // spread人数信息
          mTvSpreadAllTip.setText(
              getString(R.string.goldccm_tip_spread_all).replace("%", "" + data.data.getSumCount()));
          mTvSpreadDirect.setText("" + data.data.getDirectCount());
          mTvSpreadIndirect.setText("" + data.data.getIndirectCount());
          mTvSpreadVerify.setText("" + data.data.getRealCount());

          // agent代理信息
          mTvAgentAllTip.setText(
              getString(R.string.goldccm_tip_agent_all).replace("%", "" + data.data.getSumVipCount()));
          mTvAgentDirect.setText("" + data.data.getDirectVipCount());
          mTvAgentIndirect.setText("" + data.data.getIndirectVipCount());
          mTvAgentVerify.setText("" + data.data.getRealVipCount());

          // Three nested small tags shrink the yen sign. An amount of 35.5 shows a small "¥ "
          // followed by 35.5 at full size.
          mTvCumulation.setText(Html.fromHtml(
              "<font><small><small><small>¥ </small></small></small>" + data.data.getMonthAmount() + "</font>"));
          lastRefreshTime = PublicFunction.currentTimeMillis();
        } else if (!data.verify.desc.contains("not attached to Activity")) {
          ToastUtils.showToast(data.verify.desc);
        }
      }
    });
    userViewModel.getUserTypeResult().observe(this, new Observer<JsonResult<UserInfo>>() {
      @Override
      public void onChanged(JsonResult<UserInfo> jsonRet) {
        hideLoadingDelayed();
        if (jsonRet.verify.sign.equals("success")) {
          // Only "vip" and "common" lead to a page; any other type just hides the overlay.
          if ("vip".equals(jsonRet.data.getUserType())) {
            ARouter.getInstance().build("/team/agent").withSerializable("info", teamInfo).navigation();
          } else if ("common".equals(jsonRet.data.getUserType())) {
            ARouter.getInstance().build("/team/upgrade_role").navigation();
          }
        } else {
          if (!jsonRet.verify.desc.contains("not attached to Activity")) {
            ToastUtils.showToast(jsonRet.verify.desc);
          }
          // Unlike the team observer, a failed lookup here is also passed to handleAuthFailure.
          PublicFunction.handleAuthFailure(jsonRet);
        }
      }

    });
  }

  @Override
  public void prepareView(LayoutInflater inflater) {
    ViewGroup.LayoutParams params = mVStatusBarBg.getLayoutParams();
    params.height = PublicFunction.getStatusBarHeight(getContext());
    mVStatusBarBg.setLayoutParams(params);

    mTvSpreadAllTip.setText(getString(R.string.goldccm_tip_spread_all).replace("%", "0"));
    mTvAgentAllTip.setText(getString(R.string.goldccm_tip_agent_all).replace("%", "0"));
    mTvCumulation.setText(Html.fromHtml("<font><small><small><small>¥ </small></small></small>0.00</font>"));
    showLoading();
    // goldViewModel is created in initViews, which must already have run.
    goldViewModel.loadTeam();
  }

  @OnClick({R.id.cl_spread, R.id.cl_agent, R.id.cl_cumulation})
  public void onClick(View v) {
    if (PublicFunction.isDoubleClick()) {
      return;
    }
    switch (v.getId()) {
      case R.id.cl_spread:
        ARouter.getInstance().build("/team/spread").withSerializable("info", teamInfo).navigation();
        break;
      case R.id.cl_agent:
        // A logged-in vip goes straight to the agent page. Any other logged-in user triggers a
        // user-type lookup, and the result is handled by the userViewModel observer. Without a
        // logged-in user, the login page opens.
        UserInfo loggedInUser = UserInfoManager.getInstance().getLoggedInUser();
        if (loggedInUser != null) {
          if ("vip".equals(loggedInUser.getUserType())) {
            ARouter.getInstance().build("/team/agent").withSerializable("info", teamInfo).navigation();
          } else {
            showLoading();
            userViewModel.getUserType();
          }
        } else {
          ARouter.getInstance().build("/account/login_and_register").navigation();
        }
        break;
      case R.id.cl_cumulation:
        ARouter.getInstance().build("/team/cumulation").withSerializable("info", teamInfo).navigation();
        break;

      default:
        Timber.d("unknown id: %s", v.getId());
        break;
    }
  }

  @Override public void resumeLifecycle() {
    super.resumeLifecycle();

    // 重新获取页面数据
    if (PublicFunction.currentTimeMillis() - lastRefreshTime > 30000) {
      showLoading();
      goldViewModel.loadTeam();
    }
  }

  @Override public void onEventRefresh() {
    // Reloads without the 30-second check.
    showLoading();
    goldViewModel.loadTeam();
  }

  private void showLoading() {
    mRlLoading.setVisibility(View.VISIBLE);
  }

  private void hideLoadingDelayed() {
    // Each call starts its own 300 ms timer, tied to this fragment's lifecycle. A timer still
    // pending from an earlier result also hides an overlay shown after that timer started.
    RxLifecycleUtils.bindLifecycle(Observable.timer(300, TimeUnit.MILLISECONDS).compose(ioToMainTransformer()), this).subscribe(
        new Consumer<Long>() {
          @Override public void accept(Long aLong) throws Exception {
            onDelayElapsed(aLong);
          }

          private void onDelayElapsed(Long it) throws Exception {
            mRlLoading.setVisibility(View.GONE);
          }
        });
  }

  @Override
  public int getLayoutId() {
    return R.layout.fragment_team;
  }

  @Override
  public String getFragmentName() {
    return "TeamFragment";
  }
}
