/*
 * Routes clicks on ListUpgradeSettleActivity's top-left icon to its onClick through a debouncing
 * listener. It binds no fields, since that activity finds its views itself, and unbind removes the
 * listener and can succeed only once.
 */
package com.zaldarex.journeythrough.ui.team;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zaldarex.journeythrough.R;

public class ListUpgradeSettleActivity_ViewBinding implements Unbinder {
  private ListUpgradeSettleActivity target;

  private View topLeftIconView;

  public ListUpgradeSettleActivity_ViewBinding(final ListUpgradeSettleActivity target,
      View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.rl_top_left_icon, "method 'onClick'");
    topLeftIconView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    ListUpgradeSettleActivity target = this.target;
    // Calling unbind a second time throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    topLeftIconView.setOnClickListener(null);
    topLeftIconView = null;
  }
}
