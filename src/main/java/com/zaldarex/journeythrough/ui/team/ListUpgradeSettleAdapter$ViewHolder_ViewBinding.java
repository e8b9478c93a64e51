/*
 * Fills a ListUpgradeSettleAdapter.ViewHolder's name, phone and time text views from one inflated
 * row, and sets them back to null on unbind.
 */
package com.zaldarex.journeythrough.ui.team;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zaldarex.journeythrough.R;

public class ListUpgradeSettleAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ListUpgradeSettleAdapter.ViewHolder target;

  public ListUpgradeSettleAdapter$ViewHolder_ViewBinding(ListUpgradeSettleAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws if the row layout lacks the id or holds a view of another type.
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvPhone'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
  }

  @Override
  public void unbind() {
    ListUpgradeSettleAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a second unbind call fail at the check above.
    this.target = null;

    target.tvName = null;
    target.tvPhone = null;
    target.tvTime = null;
  }
}
