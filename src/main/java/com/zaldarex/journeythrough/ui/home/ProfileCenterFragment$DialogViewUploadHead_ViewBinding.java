/*
 * Binds the avatar-source dialog holder to its layout. Clicks on the camera view and the album
 * view both go, debounced, to the holder's onDialogBtnClick, which tells them apart by view id.
 * unbind may be called once; it removes both listeners and releases the views.
 */
package com.zaldarex.journeythrough.ui.home;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zaldarex.journeythrough.R;

public class ProfileCenterFragment$DialogViewUploadHead_ViewBinding implements Unbinder {
  /**
   * Non-null only while bound; unbind checks it and then clears it.
   */
  private ProfileCenterFragment.DialogViewUploadHead target;

  /**
   * Both views are kept so unbind can clear the listeners set on them.
   */
  private View viewBtnCamera;

  private View viewBtnAlbum;

  public ProfileCenterFragment$DialogViewUploadHead_ViewBinding(
      final ProfileCenterFragment.DialogViewUploadHead target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.btn_camera, "method 'onDialogBtnClick'");
    viewBtnCamera = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onDialogBtnClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_album, "method 'onDialogBtnClick'");
    viewBtnAlbum = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onDialogBtnClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    ProfileCenterFragment.DialogViewUploadHead target = this.target;
    // A repeated unbind throws here because target was already nulled by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    viewBtnCamera.setOnClickListener(null);
    viewBtnCamera = null;
    viewBtnAlbum.setOnClickListener(null);
    viewBtnAlbum = null;
  }
}
