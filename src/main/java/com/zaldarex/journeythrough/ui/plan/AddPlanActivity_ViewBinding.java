/*
 * Connects the add-plan screen's views to its AddPlanActivity. The constructor looks up the
 * expend-days text view and six clickable views in the given source view. Every click is routed to
 * the activity's single onClick through a debouncing listener. Each clickable view is kept in a
 * field so unbind can detach its listener later; a second unbind finds the target already cleared
 * and throws.
 */
package com.zaldarex.journeythrough.ui.plan;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zaldarex.journeythrough.R;

public class AddPlanActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a repeated unbind is detected.
   */
  private AddPlanActivity target;

  private View viewTopLeftIcon;

  private View viewStartTime;

  private View viewEndTime;

  private View viewGetDeposit;

  private View viewSubmitPlan;

  private View viewChooseExpendDays;

  public AddPlanActivity_ViewBinding(final AddPlanActivity target, View source) {
    this.target = target;

    View view;
    // Throws if the view is missing or is not a TextView; the quoted text only names the member in
    // that error message.
    target.tvExpendDays = Utils.findRequiredViewAsType(source, R.id.tv_expend_days, "field 'tvExpendDays'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_top_left_icon, "method 'onClick'");
    viewTopLeftIcon = view;
    // The debouncing listener drops rapid repeat clicks before they reach onClick, which tells the
    // views apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_starttime, "method 'onClick'");
    viewStartTime = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_endtime, "method 'onClick'");
    viewEndTime = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_get_deposit, "method 'onClick'");
    viewGetDeposit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_submit_plan, "method 'onClick'");
    viewSubmitPlan = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.cl_choose_expend_days, "method 'onClick'");
    viewChooseExpendDays = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    AddPlanActivity target = this.target;
    // Guards against a double unbind, since the listener fields below would already be null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvExpendDays = null;

    // The listener is cleared on the view itself so the view no longer holds the anonymous
    // listener and, through it, the activity.
    viewTopLeftIcon.setOnClickListener(null);
    viewTopLeftIcon = null;
    viewStartTime.setOnClickListener(null);
    viewStartTime = null;
    viewEndTime.setOnClickListener(null);
    viewEndTime = null;
    viewGetDeposit.setOnClickListener(null);
    viewGetDeposit = null;
    viewSubmitPlan.setOnClickListener(null);
    viewSubmitPlan = null;
    viewChooseExpendDays.setOnClickListener(null);
    viewChooseExpendDays = null;
  }
}
