/*
 * Connects PwdManagerActivity to its layout: it finds the gesture status text and hooks the back
 * icon, reset-password row and gesture-manager row to the activity's onClick through debouncing
 * listeners. unbind clears the text field, removes those three listeners and drops its references,
 * and may be called only once.
 */
package com.zaldarex.journeythrough.ui.account;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zaldarex.journeythrough.R;

public class PwdManagerActivity_ViewBinding implements Unbinder {
  /**
   * Null after unbind; a second unbind throws IllegalStateException.
   */
  private PwdManagerActivity target;

  private View viewRlTopLeftIcon;

  private View viewLlResetPwd;

  private View viewLlGestureManager;

  public PwdManagerActivity_ViewBinding(final PwdManagerActivity target, View source) {
    this.target = target;

    View view;
    // Throws IllegalStateException if the layout lacks this id or the view is not a TextView.
    target.mTvGestureStatus = Utils.findRequiredViewAsType(source, R.id.tv_gesture_status, "field 'mTvGestureStatus'", TextView.class);
    // The activity has no field for these three views; each is kept here only so unbind can remove
    // its listener.
    view = Utils.findRequiredView(source, R.id.rl_top_left_icon, "method 'onClick'");
    viewRlTopLeftIcon = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_reset_pwd, "method 'onClick'");
    viewLlResetPwd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_gesture_manager, "method 'onClick'");
    viewLlGestureManager = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    PwdManagerActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvGestureStatus = null;

    // Removing each listener drops its captured reference to the activity, so the views no longer
    // keep it reachable.
    viewRlTopLeftIcon.setOnClickListener(null);
    viewRlTopLeftIcon = null;
    viewLlResetPwd.setOnClickListener(null);
    viewLlResetPwd = null;
    viewLlGestureManager.setOnClickListener(null);
    viewLlGestureManager = null;
  }
}
