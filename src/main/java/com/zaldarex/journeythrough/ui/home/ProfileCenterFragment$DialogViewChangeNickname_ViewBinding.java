/*
 * Binds the nickname dialog holder to its inflated layout. The constructor stores the nickname
 * EditText on the holder and sends clicks on the back and confirm views to the holder's
 * onDialogBtnClick. unbind reverses this: it nulls the holder field, detaches both listeners and
 * drops the stored views. unbind may run only once per binding.
 */
package com.zaldarex.journeythrough.ui.home;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zaldarex.journeythrough.R;

public class ProfileCenterFragment$DialogViewChangeNickname_ViewBinding implements Unbinder {
  /**
   * Held only while bound; unbind sets it to null, and that null is how a second unbind is
   * detected.
   */
  private ProfileCenterFragment.DialogViewChangeNickname target;

  /**
   * Kept so unbind can remove the click listener installed on it.
   */
  private View viewRlBack;

  private View viewBtnConfirm;

  public ProfileCenterFragment$DialogViewChangeNickname_ViewBinding(
      final ProfileCenterFragment.DialogViewChangeNickname target, View source) {
    this.target = target;

    View view;
    // A required lookup throws if et_nickname is missing from source, so a layout without it fails
    // here instead of leaving mEtNickname null.
    target.mEtNickname = Utils.findRequiredViewAsType(source, R.id.et_nickname, "field 'mEtNickname'", EditText.class);
    view = Utils.findRequiredView(source, R.id.rl_back, "method 'onDialogBtnClick'");
    viewRlBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onDialogBtnClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_confirm, "method 'onDialogBtnClick'");
    viewBtnConfirm = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onDialogBtnClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    ProfileCenterFragment.DialogViewChangeNickname target = this.target;
    // A repeated unbind fails here, before it can touch views that were already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEtNickname = null;

    viewRlBack.setOnClickListener(null);
    viewRlBack = null;
    viewBtnConfirm.setOnClickListener(null);
    viewBtnConfirm = null;
  }
}
