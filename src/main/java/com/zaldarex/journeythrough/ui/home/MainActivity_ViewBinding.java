/*
 * Binds MainActivity's views. The constructor looks up each required tab view in the source view,
 * wires the five tab containers to changeTab through debouncing click listeners, and fills the
 * activity's tab lists in order. unbind reverses this exactly once: it clears the activity's list
 * fields and every click listener, and a second call throws because the target is already null.
 */
package com.zaldarex.journeythrough.ui.home;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zaldarex.journeythrough.R;

public class MainActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared by unbind; null means the bindings are already released.
   */
  private MainActivity target;

  /**
   * The five click targets are kept so unbind can remove their listeners.
   */
  private View viewHomepage;

  private View viewClassification;

  private View viewShare;

  private View viewTeam;

  private View viewProfileCenter;

  public MainActivity_ViewBinding(final MainActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails when the id is missing from the source view, so every tab container
    // must exist. The description string names the binding in that failure.
    view = Utils.findRequiredView(source, R.id.rl_main_tab_homepage, "method 'changeTab'");
    viewHomepage = view;
    // DebouncingOnClickListener passes each accepted click to doClick, which forwards the clicked
    // view so changeTab can switch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.changeTab(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_main_tab_classification, "method 'changeTab'");
    viewClassification = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.changeTab(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_main_tab_share, "method 'changeTab'");
    viewShare = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.changeTab(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_main_tab_team, "method 'changeTab'");
    viewTeam = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.changeTab(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_main_tab_profile_center, "method 'changeTab'");
    viewProfileCenter = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.changeTab(clicked);
      }
    });
    // The containers are listed in tab-index order, 0 homepage to 4 profile center, matching
    // selectTab.
    target.mRlTabs = Utils.listFilteringNull(
        Utils.findRequiredViewAsType(source, R.id.rl_main_tab_homepage, "field 'mRlTabs'", RelativeLayout.class), 
        Utils.findRequiredViewAsType(source, R.id.rl_main_tab_classification, "field 'mRlTabs'", RelativeLayout.class), 
        Utils.findRequiredViewAsType(source, R.id.rl_main_tab_share, "field 'mRlTabs'", RelativeLayout.class), 
        Utils.findRequiredViewAsType(source, R.id.rl_main_tab_team, "field 'mRlTabs'", RelativeLayout.class), 
        Utils.findRequiredViewAsType(source, R.id.rl_main_tab_profile_center, "field 'mRlTabs'", RelativeLayout.class));
    // Each pair lists the normal layout first and the selected one second; the count observer
    // reads get(0) as normal and get(1) as selected, so this order must hold.
    target.mListLlTabHomepage = Utils.listFilteringNull(
        Utils.findRequiredViewAsType(source, R.id.ll_main_tab_homepage_normal, "field 'mListLlTabHomepage'", LinearLayout.class), 
        Utils.findRequiredViewAsType(source, R.id.ll_main_tab_homepage_selected, "field 'mListLlTabHomepage'", LinearLayout.class));
    target.mListLlTabClassification = Utils.listFilteringNull(
        Utils.findRequiredViewAsType(source, R.id.ll_main_tab_classification_normal, "field 'mListLlTabClassification'", LinearLayout.class), 
        Utils.findRequiredViewAsType(source, R.id.ll_main_tab_classification_selected, "field 'mListLlTabClassification'", LinearLayout.class));
    target.mListLlTabShare = Utils.listFilteringNull(
        Utils.findRequiredViewAsType(source, R.id.ll_main_tab_share_normal, "field 'mListLlTabShare'", LinearLayout.class), 
        Utils.findRequiredViewAsType(source, R.id.ll_main_tab_share_selected, "field 'mListLlTabShare'", LinearLayout.class));
    target.mListLlTabTeam = Utils.listFilteringNull(
        Utils.findRequiredViewAsType(source, R.id.ll_main_tab_team_normal, "field 'mListLlTabTeam'", LinearLayout.class), 
        Utils.findRequiredViewAsType(source, R.id.ll_main_tab_team_selected, "field 'mListLlTabTeam'", LinearLayout.class));
    target.mListLlTabProfileCenter = Utils.listFilteringNull(
        Utils.findRequiredViewAsType(source, R.id.ll_main_tab_profile_center_normal, "field 'mListLlTabProfileCenter'", LinearLayout.class), 
        Utils.findRequiredViewAsType(source, R.id.ll_main_tab_profile_center_selected, "field 'mListLlTabProfileCenter'", LinearLayout.class));
  }

  @Override
  public void unbind() {
    MainActivity target = this.target;
    // A second unbind throws instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRlTabs = null;
    target.mListLlTabHomepage = null;
    target.mListLlTabClassification = null;
    target.mListLlTabShare = null;
    target.mListLlTabTeam = null;
    target.mListLlTabProfileCenter = null;

    // Removing the listeners stops the tab views from calling back into the activity once bindings
    // are released.
    viewHomepage.setOnClickListener(null);
    viewHomepage = null;
    viewClassification.setOnClickListener(null);
    viewClassification = null;
    viewShare.setOnClickListener(null);
    viewShare = null;
    viewTeam.setOnClickListener(null);
    viewTeam = null;
    viewProfileCenter.setOnClickListener(null);
    viewProfileCenter = null;
  }
}
