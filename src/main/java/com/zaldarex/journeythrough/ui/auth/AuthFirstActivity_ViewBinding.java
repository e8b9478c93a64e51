/*
 * Binds views in the layout under source to fields of an AuthFirstActivity and routes clicks on
 * six of them to its single onClick method. The constructor finds each required view by id, casts
 * it to the field's type and assigns it. Each of the six click targets gets a debouncing listener,
 * and a reference to that view is kept here. unbind() later nulls the activity's view fields and
 * detaches those listeners; it may run only once per binding.
 */
package com.zaldarex.journeythrough.ui.auth;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.zaldarex.journeythrough.R;
import com.zaldarex.journeythrough.views.MaterialishProgressBar;

public class AuthFirstActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind(); a null value marks the binding as already released.
   */
  private AuthFirstActivity target;

  /**
   * This and the other five View fields exist only so that unbind() can remove the click listeners
   * set in the constructor.
   */
  private View sdvIdcardPosiImageView;

  private View sdvIdcardNegaImageView;

  private View sdvBankcardPosiImageView;

  private View sdvIdcardPeoImageView;

  private View topLeftIconView;

  private View nextButtonView;

  /**
   * Every lookup searches source and throws if the id is missing, so the layout must contain all
   * twenty ids before binding succeeds.
   */
  public AuthFirstActivity_ViewBinding(final AuthFirstActivity target, View source) {
    this.target = target;

    View view;
    // The quoted description is used only in the exception message when the id is not found.
    view = Utils.findRequiredView(source, R.id.sdv_idcard_posi_image, "field 'mSdvIdcardPosiImage' and method 'onClick'");
    // castView throws if the found view is not a SimpleDraweeView, so a layout type change fails
    // here instead of at first use.
    target.mSdvIdcardPosiImage = Utils.castView(view, R.id.sdv_idcard_posi_image, "field 'mSdvIdcardPosiImage'", SimpleDraweeView.class);
    sdvIdcardPosiImageView = view;
    // DebouncingOnClickListener ignores a quick repeat click while one is still being handled; the
    // clicked view v is passed on because all six sources share one onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.sdv_idcard_nega_image, "field 'mSdvIdcardNegaImage' and method 'onClick'");
    target.mSdvIdcardNegaImage = Utils.castView(view, R.id.sdv_idcard_nega_image, "field 'mSdvIdcardNegaImage'", SimpleDraweeView.class);
    sdvIdcardNegaImageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.sdv_bankcard_posi_image, "field 'mSdvBankcardPosiImage' and method 'onClick'");
    target.mSdvBankcardPosiImage = Utils.castView(view, R.id.sdv_bankcard_posi_image, "field 'mSdvBankcardPosiImage'", SimpleDraweeView.class);
    sdvBankcardPosiImageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.sdv_idcard_peo_image, "field 'mSdvIdcardPeoImage' and method 'onClick'");
    target.mSdvIdcardPeoImage = Utils.castView(view, R.id.sdv_idcard_peo_image, "field 'mSdvIdcardPeoImage'", SimpleDraweeView.class);
    sdvIdcardPeoImageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // These twelve views get no listener, so one call finds and casts each and no extra reference
    // is kept.
    target.mPbIdcardPosiImage = Utils.findRequiredViewAsType(source, R.id.pb_idcard_posi_image, "field 'mPbIdcardPosiImage'", MaterialishProgressBar.class);
    target.mPbIdcardNegaImage = Utils.findRequiredViewAsType(source, R.id.pb_idcard_nega_image, "field 'mPbIdcardNegaImage'", MaterialishProgressBar.class);
    target.mPbBankcardPosiImage = Utils.findRequiredViewAsType(source, R.id.pb_bankcard_posi_image, "field 'mPbBankcardPosiImage'", MaterialishProgressBar.class);
    target.mPbIdcardPeoImage = Utils.findRequiredViewAsType(source, R.id.pb_idcard_peo_image, "field 'mPbIdcardPeoImage'", MaterialishProgressBar.class);
    target.mRlIdcardPosiSuccesed = Utils.findRequiredViewAsType(source, R.id.rl_idcard_posi_succesed, "field 'mRlIdcardPosiSuccesed'", RelativeLayout.class);
    target.mRlIdcardNegaSuccesed = Utils.findRequiredViewAsType(source, R.id.rl_idcard_nega_succesed, "field 'mRlIdcardNegaSuccesed'", RelativeLayout.class);
    target.mRlBankcardPosiSuccesed = Utils.findRequiredViewAsType(source, R.id.rl_bankcard_posi_succesed, "field 'mRlBankcardPosiSuccesed'", RelativeLayout.class);
    target.mRlIdcardPeoSuccesed = Utils.findRequiredViewAsType(source, R.id.rl_idcard_peo_succesed, "field 'mRlIdcardPeoSuccesed'", RelativeLayout.class);
    target.mRlIdcardPosiFailed = Utils.findRequiredViewAsType(source, R.id.rl_idcard_posi_failed, "field 'mRlIdcardPosiFailed'", RelativeLayout.class);
    target.mRlIdcardNegaFailed = Utils.findRequiredViewAsType(source, R.id.rl_idcard_nega_failed, "field 'mRlIdcardNegaFailed'", RelativeLayout.class);
    target.mRlBankcardPosiFailed = Utils.findRequiredViewAsType(source, R.id.rl_bankcard_posi_failed, "field 'mRlBankcardPosiFailed'", RelativeLayout.class);
    target.mRlIdcardPeoFailed = Utils.findRequiredViewAsType(source, R.id.rl_idcard_peo_failed, "field 'mRlIdcardPeoFailed'", RelativeLayout.class);
    // This view is bound only for clicks; the activity gets no field for it.
    view = Utils.findRequiredView(source, R.id.rl_top_left_icon, "method 'onClick'");
    topLeftIconView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_next, "method 'onClick'");
    nextButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    // The field is copied and then nulled before any clearing, so a second unbind() call reaches
    // the guard and throws instead of failing on the nulled view references below.
    AuthFirstActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping the activity's view references lets the view tree be collected even if the activity
    // object lives on.
    target.mSdvIdcardPosiImage = null;
    target.mSdvIdcardNegaImage = null;
    target.mSdvBankcardPosiImage = null;
    target.mSdvIdcardPeoImage = null;
    target.mPbIdcardPosiImage = null;
    target.mPbIdcardNegaImage = null;
    target.mPbBankcardPosiImage = null;
    target.mPbIdcardPeoImage = null;
    target.mRlIdcardPosiSuccesed = null;
    target.mRlIdcardNegaSuccesed = null;
    target.mRlBankcardPosiSuccesed = null;
    target.mRlIdcardPeoSuccesed = null;
    target.mRlIdcardPosiFailed = null;
    target.mRlIdcardNegaFailed = null;
    target.mRlBankcardPosiFailed = null;
    target.mRlIdcardPeoFailed = null;

    // Each anonymous listener captures the final target parameter, so removing it keeps a view
    // that outlives this binding from holding the activity.
    sdvIdcardPosiImageView.setOnClickListener(null);
    sdvIdcardPosiImageView = null;
    sdvIdcardNegaImageView.setOnClickListener(null);
    sdvIdcardNegaImageView = null;
    sdvBankcardPosiImageView.setOnClickListener(null);
    sdvBankcardPosiImageView = null;
    sdvIdcardPeoImageView.setOnClickListener(null);
    sdvIdcardPeoImageView = null;
    topLeftIconView.setOnClickListener(null);
    topLeftIconView = null;
    nextButtonView.setOnClickListener(null);
    nextButtonView = null;
  }
}
