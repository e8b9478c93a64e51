/*
 * Binds a PlanDetailAdapter row holder to its row view. The constructor looks up the time,
 * name-and-status and amount text views, throwing if any is missing or has another type. unbind
 * clears them again and may run only once; a second call finds the target already gone and throws
 * IllegalStateException.
 */
package com.zaldarex.journeythrough.ui.plan;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zaldarex.journeythrough.R;

public class PlanDetailAdapter$ViewHolder_ViewBinding implements Unbinder {
  private PlanDetailAdapter.ViewHolder target;

  public PlanDetailAdapter$ViewHolder_ViewBinding(PlanDetailAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.tvTransnameAndStatus = Utils.findRequiredViewAsType(source, R.id.tv_trans_name_and_status, "field 'tvTransnameAndStatus'", TextView.class);
    target.tvAmount = Utils.findRequiredViewAsType(source, R.id.tv_amount, "field 'tvAmount'", TextView.class);
  }

  @Override
  public void unbind() {
    PlanDetailAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target first is what makes a repeated unbind fail the null check above.
    this.target = null;

    target.tvTime = null;
    target.tvTransnameAndStatus = null;
    target.tvAmount = null;
  }
}
