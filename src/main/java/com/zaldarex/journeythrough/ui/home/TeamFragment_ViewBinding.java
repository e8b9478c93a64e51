/*
 * Binds TeamFragment's status-bar spacer, loading overlay and nine statistic texts into its
 * fields. It also attaches debounced click listeners to the spread, agent and cumulation cards,
 * which forward to the fragment's onClick. The three cards are held only here so unbind() can
 * detach them. unbind() nulls all eleven fragment fields and the listeners, and throws if called
 * again.
 */
package com.zaldarex.journeythrough.ui.home;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zaldarex.journeythrough.R;

public class TeamFragment_ViewBinding implements Unbinder {
  private TeamFragment target;

  private View spreadView;

  private View agentView;

  private View cumulationView;

  public TeamFragment_ViewBinding(final TeamFragment target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent, or if a typed view has another class. All eleven
    // fields are therefore non-null once construction returns.
    target.mVStatusBarBg = Utils.findRequiredView(source, R.id.v_status_bar_bg2, "field 'mVStatusBarBg'");
    target.mRlLoading = Utils.findRequiredViewAsType(source, R.id.rl_loading, "field 'mRlLoading'", RelativeLayout.class);
    target.mTvSpreadAllTip = Utils.findRequiredViewAsType(source, R.id.tv_spread_all_tip, "field 'mTvSpreadAllTip'", TextView.class);
    target.mTvSpreadDirect = Utils.findRequiredViewAsType(source, R.id.tv_spread_direct, "field 'mTvSpreadDirect'", TextView.class);
    target.mTvSpreadIndirect = Utils.findRequiredViewAsType(source, R.id.tv_spread_indirect, "field 'mTvSpreadIndirect'", TextView.class);
    target.mTvSpreadVerify = Utils.findRequiredViewAsType(source, R.id.tv_spread_verify, "field 'mTvSpreadVerify'", TextView.class);
    target.mTvAgentAllTip = Utils.findRequiredViewAsType(source, R.id.tv_agent_all_tip, "field 'mTvAgentAllTip'", TextView.class);
    target.mTvAgentDirect = Utils.findRequiredViewAsType(source, R.id.tv_agent_direct, "field 'mTvAgentDirect'", TextView.class);
    target.mTvAgentIndirect = Utils.findRequiredViewAsType(source, R.id.tv_agent_indirect, "field 'mTvAgentIndirect'", TextView.class);
    target.mTvAgentVerify = Utils.findRequiredViewAsType(source, R.id.tv_agent_verify, "field 'mTvAgentVerify'", TextView.class);
    target.mTvCumulation = Utils.findRequiredViewAsType(source, R.id.tv_cumulation, "field 'mTvCumulation'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.cl_spread, "method 'onClick'");
    spreadView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cl_agent, "method 'onClick'");
    agentView = view;
    // The agent card's click may start a server lookup. The listeners' shared debouncing drops a
    // second tap in the same main-loop pass, and the fragment adds its own double-click check.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cl_cumulation, "method 'onClick'");
    cumulationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    TeamFragment target = this.target;
    // Rejects a second unbind() instead of clearing fields that were already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mVStatusBarBg = null;
    target.mRlLoading = null;
    target.mTvSpreadAllTip = null;
    target.mTvSpreadDirect = null;
    target.mTvSpreadIndirect = null;
    target.mTvSpreadVerify = null;
    target.mTvAgentAllTip = null;
    target.mTvAgentDirect = null;
    target.mTvAgentIndirect = null;
    target.mTvAgentVerify = null;
    target.mTvCumulation = null;

    // Removing each listener releases the fragment captured by its anonymous class. Nulling the
    // field then drops this object's reference to the card.
    spreadView.setOnClickListener(null);
    spreadView = null;
    agentView.setOnClickListener(null);
    agentView = null;
    cumulationView.setOnClickListener(null);
    cumulationView = null;
  }
}
