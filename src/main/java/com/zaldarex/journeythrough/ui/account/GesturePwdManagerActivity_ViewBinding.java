/*
 * Connects GesturePwdManagerActivity's label and switch fields to views in the given source view,
 * and sends clicks on the top-left icon and the set-gesture row to its onClick. unbind nulls both
 * fields and detaches both listeners, and calling it twice throws.
 */
package com.zaldarex.journeythrough.ui.account;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zaldarex.journeythrough.R;
import com.zaldarex.journeythrough.views.Switch;

public class GesturePwdManagerActivity_ViewBinding implements Unbinder {
  private GesturePwdManagerActivity target;

  private View topLeftIconView;

  /**
   * Kept only so unbind can remove the row's click listener.
   */
  private View setGesturePwdView;

  public GesturePwdManagerActivity_ViewBinding(final GesturePwdManagerActivity target,
      View source) {
    this.target = target;

    View view;
    target.mTvGesturePwdSwitch = Utils.findRequiredViewAsType(source, R.id.tv_gesture_pwd_switch, "field 'mTvGesturePwdSwitch'", TextView.class);
    target.mSwitchGesturePwd = Utils.findRequiredViewAsType(source, R.id.switch_gesture_pwd, "field 'mSwitchGesturePwd'", Switch.class);
    view = Utils.findRequiredView(source, R.id.rl_top_left_icon, "method 'onClick'");
    topLeftIconView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_set_gesture_pwd, "method 'onClick'");
    setGesturePwdView = view;
    // Clicks pass through a debouncing listener before reaching onClick, which dispatches on the
    // view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    GesturePwdManagerActivity target = this.target;
    // A null target means the bindings were already cleared, so a repeated unbind fails.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvGesturePwdSwitch = null;
    target.mSwitchGesturePwd = null;

    topLeftIconView.setOnClickListener(null);
    topLeftIconView = null;
    setGesturePwdView.setOnClickListener(null);
    setGesturePwdView = null;
  }
}
