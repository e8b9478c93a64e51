/*
 * Binds ShareListActivity's title, list, refresh layout and empty-state view to their ids, and
 * sends clicks on the back icon to onClick through a debouncing listener. unbind nulls those four
 * fields and removes the listener. A second unbind throws IllegalStateException because target is
 * already cleared.
 */
package com.zaldarex.journeythrough.ui.share;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zaldarex.journeythrough.R;
import com.zaldarex.journeythrough.views.mySwipeRefreshLayout.SwipeRefreshLayout;

public class ShareListActivity_ViewBinding implements Unbinder {
  private ShareListActivity target;

  private View viewTopLeftIcon;

  public ShareListActivity_ViewBinding(final ShareListActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws when the id is missing from the layout or the view has another type, so a
    // mismatched layout fails at bind time.
    target.mTvTopTitle = Utils.findRequiredViewAsType(source, R.id.tv_top_title, "field 'mTvTopTitle'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_share, "field 'mRecyclerView'", RecyclerView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.srl_share, "field 'mRefreshLayout'", SwipeRefreshLayout.class);
    target.mRlNoItem = Utils.findRequiredViewAsType(source, R.id.rl_no_item, "field 'mRlNoItem'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.rl_top_left_icon, "method 'onClick'");
    viewTopLeftIcon = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    ShareListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvTopTitle = null;
    target.mRecyclerView = null;
    target.mRefreshLayout = null;
    target.mRlNoItem = null;

    // Only the back icon needs its listener removed, since no listener is set on the other views
    // here.
    viewTopLeftIcon.setOnClickListener(null);
    viewTopLeftIcon = null;
  }
}
