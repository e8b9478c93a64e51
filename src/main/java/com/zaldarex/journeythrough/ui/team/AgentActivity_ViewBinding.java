/*
 * Wires AgentActivity's views and back button after its layout is inflated, and undoes that on
 * unbind. The constructor looks up six views by id, throwing if one is missing or of the wrong
 * type. It sends clicks on the top-left icon through a debouncing listener to the activity's
 * onClick. unbind nulls every bound field, detaches that click listener and throws if called
 * twice.
 */
package com.zaldarex.journeythrough.ui.team;

import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zaldarex.journeythrough.R;
import com.zaldarex.journeythrough.views.mySwipeRefreshLayout.SwipeRefreshLayout;

public class AgentActivity_ViewBinding implements Unbinder {
  private AgentActivity target;

  /**
   * Kept only so unbind can remove the click listener, since the activity has no field for the
   * back icon.
   */
  private View backIconView;

  public AgentActivity_ViewBinding(final AgentActivity target, View source) {
    this.target = target;

    View view;
    target.mTvAgentAll = Utils.findRequiredViewAsType(source, R.id.tv_agent_all, "field 'mTvAgentAll'", TextView.class);
    target.mTvAgentDirect = Utils.findRequiredViewAsType(source, R.id.tv_agent_direct, "field 'mTvAgentDirect'", TextView.class);
    target.mTvAgentIndirect = Utils.findRequiredViewAsType(source, R.id.tv_agent_indirect, "field 'mTvAgentIndirect'", TextView.class);
    target.mRlNoItem = Utils.findRequiredViewAsType(source, R.id.rl_no_item, "field 'mRlNoItem'", RelativeLayout.class);
    target.mList = Utils.findRequiredViewAsType(source, R.id.list_agent, "field 'mList'", ListView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.srl_agent, "field 'mRefreshLayout'", SwipeRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.rl_top_left_icon, "method 'onClick'");
    backIconView = view;
    // ButterKnife's debouncing listener ignores repeat clicks in quick succession. This adds to
    // the double-click check inside the activity's own onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    AgentActivity target = this.target;
    // A second call finds target already null and throws instead of clearing anything.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvAgentAll = null;
    target.mTvAgentDirect = null;
    target.mTvAgentIndirect = null;
    target.mRlNoItem = null;
    target.mList = null;
    target.mRefreshLayout = null;

    // Removing the listener drops the anonymous class's reference to the activity held by the icon
    // view.
    backIconView.setOnClickListener(null);
    backIconView = null;
  }
}
