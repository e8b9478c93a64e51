/*
 * Binds SetGesturePwdActivity with ButterKnife: the constructor looks up the lock layout, the tip
 * TextView and the back icon in the source view. The back icon gets a DebouncingOnClickListener
 * that forwards to the activity's onClick. unbind reverses all of this exactly once.
 */
package com.zaldarex.journeythrough.ui.account;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zaldarex.journeythrough.R;
import com.zaldarex.journeythrough.views.gestureLockView.GestureLockLayout;

public class SetGesturePwdActivity_ViewBinding implements Unbinder {
  private SetGesturePwdActivity target;

  private View viewTopLeftIcon;

  public SetGesturePwdActivity_ViewBinding(final SetGesturePwdActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails if the ID is missing or the view has another type; the quoted
    // text names the field in that error.
    target.mGestureLockLayout = Utils.findRequiredViewAsType(source, R.id.gesture_lock_view, "field 'mGestureLockLayout'", GestureLockLayout.class);
    target.mTvGestureTip = Utils.findRequiredViewAsType(source, R.id.tv_gesture_pwd_tip, "field 'mTvGestureTip'", TextView.class);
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
    // A second call finds target already null and throws. The first call clears the fields and
    // detaches the click listener.
    SetGesturePwdActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mGestureLockLayout = null;
    target.mTvGestureTip = null;

    viewTopLeftIcon.setOnClickListener(null);
    viewTopLeftIcon = null;
  }
}
