/*
 * Binds FrozenAmountActivity to its layout. It sets the balance text field and routes clicks on
 * the back icon and the list entry to the activity's onClick through debouncing listeners. unbind
 * clears the field, removes both listeners and drops every reference. A second call to unbind
 * throws.
 */
package com.zaldarex.journeythrough.ui.wallet;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zaldarex.journeythrough.R;

public class FrozenAmountActivity_ViewBinding implements Unbinder {
  private FrozenAmountActivity target;

  /**
   * The clickable views are kept here so unbind can detach their listeners.
   */
  private View topLeftIconView;

  private View frozenListView;

  public FrozenAmountActivity_ViewBinding(FrozenAmountActivity target, View source) {
    this.target = target;

    target.mTvFrozenAmountBalance = Utils.findRequiredViewAsType(source, R.id.tv_frozen_amount_balance, "field 'mTvFrozenAmountBalance'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.rl_top_left_icon, "method 'onClick'");
    topLeftIconView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_frozen_amount_list, "method 'onClick'");
    frozenListView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    FrozenAmountActivity target = this.target;
    // The target set to null marks the binding as already cleared, so a repeated unbind fails here
    // instead of touching the views again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvFrozenAmountBalance = null;

    topLeftIconView.setOnClickListener(null);
    topLeftIconView = null;
    frozenListView.setOnClickListener(null);
    frozenListView = null;
  }
}
