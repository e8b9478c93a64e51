/*
 * Connects the popup layout's four expend-days options to AddPlanActivity.PopupView. Each option's
 * clicks go to the popup's onClick, and the same four views are gathered into its mTvDays list.
 * The constructor does every lookup up front and must finish before either of these is used;
 * unbind reverses it and may run only once.
 */
package com.zaldarex.journeythrough.ui.plan;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zaldarex.journeythrough.R;

public class AddPlanActivity$PopupView_ViewBinding implements Unbinder {
  private AddPlanActivity.PopupView target;

  private View viewNoExpendDays;

  private View viewExpendDaysThree;

  private View viewExpendDaysFive;

  private View viewExpendDaysSeven;

  public AddPlanActivity$PopupView_ViewBinding(final AddPlanActivity.PopupView target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is absent from the layout, so a layout lacking any of
    // the four options fails at bind time rather than at click time.
    view = Utils.findRequiredView(source, R.id.tv_no_expend_days, "method 'onClick'");
    viewNoExpendDays = view;
    // The debouncing listener drops repeat clicks that arrive before the main thread has handled
    // the current one; the popup's own double-click check runs after it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_expend_days_three, "method 'onClick'");
    viewExpendDaysThree = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_expend_days_five, "method 'onClick'");
    viewExpendDaysFive = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_expend_days_seven, "method 'onClick'");
    viewExpendDaysSeven = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    // Lookups throw rather than return null, so the filtered list holds four views in the order
    // none, three, five, seven.
    target.mTvDays = Utils.listFilteringNull(new TextView[]{
        Utils.findRequiredViewAsType(source, R.id.tv_no_expend_days, "field 'mTvDays'", TextView.class),
        Utils.findRequiredViewAsType(source, R.id.tv_expend_days_three, "field 'mTvDays'", TextView.class),
        Utils.findRequiredViewAsType(source, R.id.tv_expend_days_five, "field 'mTvDays'", TextView.class),
        Utils.findRequiredViewAsType(source, R.id.tv_expend_days_seven, "field 'mTvDays'", TextView.class)});
  }

  @Override
  public void unbind() {
    AddPlanActivity.PopupView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvDays = null;

    // Clearing each listener drops the anonymous listener's reference to the popup, so the views
    // no longer keep it reachable after unbind.
    viewNoExpendDays.setOnClickListener(null);
    viewNoExpendDays = null;
    viewExpendDaysThree.setOnClickListener(null);
    viewExpendDaysThree = null;
    viewExpendDaysFive.setOnClickListener(null);
    viewExpendDaysFive = null;
    viewExpendDaysSeven.setOnClickListener(null);
    viewExpendDaysSeven = null;
  }
}
