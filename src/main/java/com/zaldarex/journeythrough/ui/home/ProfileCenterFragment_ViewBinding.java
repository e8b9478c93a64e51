/*
 * Wires a ProfileCenterFragment to its inflated layout. The constructor finds each view by id and
 * stores the typed ones into the fragment's fields. It also attaches a debounced click listener to
 * twelve views, and each listener forwards the click to the fragment's single onClick(View). The
 * clickable views are kept in this object's own fields so unbind() can detach them later. unbind()
 * clears the fragment's fields and listeners, and a second call throws.
 */
package com.zaldarex.journeythrough.ui.home;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.zaldarex.journeythrough.R;

public class ProfileCenterFragment_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared first thing in unbind(), so a null value means the bindings
   * were already released.
   */
  private ProfileCenterFragment target;

  /**
   * Each of these fields keeps a clickable view so unbind() can remove its listener. From roleView
   * onward, the views have no matching fragment field, so these are the only references this
   * object holds to them.
   */
  private View headView;

  private View noLoginView;

  private View logoutView;

  private View roleView;

  private View changeInfoView;

  private View settleView;

  private View orderView;

  private View noticeView;

  private View pwdManagerView;

  private View upgradeRoleView;

  private View serviceView;

  private View settingView;

  public ProfileCenterFragment_ViewBinding(final ProfileCenterFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws an exception naming the quoted field if the id is absent or
    // the view is not a RelativeLayout. A layout change that drops or retypes this view therefore
    // fails here, not later as a null.
    target.mRlLoading = Utils.findRequiredViewAsType(source, R.id.rl_loading, "field 'mRlLoading'", RelativeLayout.class);
    View view;
    // A view that is both a field and a click target is found once, cast into the field, and also
    // kept in headView for the listener. The description string names both uses, so a failure
    // message mentions the field and the method.
    view = Utils.findRequiredView(source, R.id.sdv_head, "field 'mSdvHead' and method 'onClick'");
    target.mSdvHead = Utils.castView(view, R.id.sdv_head, "field 'mSdvHead'", SimpleDraweeView.class);
    headView = view;
    // ButterKnife's DebouncingOnClickListener shares one enabled flag across its instances, so a
    // second tap on any of these views in the same main-loop pass never reaches onClick. All
    // listeners call the same target.onClick, which must tell the views apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mIvVip = Utils.findRequiredViewAsType(source, R.id.iv_vip, "field 'mIvVip'", ImageView.class);
    target.mTvNickname = Utils.findRequiredViewAsType(source, R.id.tv_nickname, "field 'mTvNickname'", TextView.class);
    target.mTvAccount = Utils.findRequiredViewAsType(source, R.id.tv_account, "field 'mTvAccount'", TextView.class);
    target.mClHasLogin = Utils.findRequiredViewAsType(source, R.id.cl_has_login, "field 'mClHasLogin'", ConstraintLayout.class);
    view = Utils.findRequiredView(source, R.id.cl_no_login, "field 'mClNoLogin' and method 'onClick'");
    target.mClNoLogin = Utils.castView(view, R.id.cl_no_login, "field 'mClNoLogin'", ConstraintLayout.class);
    noLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_logout, "field 'mLlLogout' and method 'onClick'");
    target.mLlLogout = Utils.castView(view, R.id.ll_logout, "field 'mLlLogout'", LinearLayout.class);
    logoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // This row and the ones after it are bound only for clicks; nothing is written into the
    // fragment for them.
    view = Utils.findRequiredView(source, R.id.ll_role, "method 'onClick'");
    roleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_change_info, "method 'onClick'");
    changeInfoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_settle, "method 'onClick'");
    settleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_order, "method 'onClick'");
    orderView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_notice, "method 'onClick'");
    noticeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_pwd_manager, "method 'onClick'");
    pwdManagerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_upgrade_role, "method 'onClick'");
    upgradeRoleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_service, "method 'onClick'");
    serviceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_setting, "method 'onClick'");
    settingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ProfileCenterFragment target = this.target;
    // A second unbind() finds target already null and throws, so unbind must run once only.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fragment's fields lets the released view tree be collected while the fragment
    // object lives on.
    target.mRlLoading = null;
    target.mSdvHead = null;
    target.mIvVip = null;
    target.mTvNickname = null;
    target.mTvAccount = null;
    target.mClHasLogin = null;
    target.mClNoLogin = null;
    target.mLlLogout = null;

    // Removing each listener drops the fragment reference captured by its anonymous class. Nulling
    // the field then stops this object from holding the view.
    headView.setOnClickListener(null);
    headView = null;
    noLoginView.setOnClickListener(null);
    noLoginView = null;
    logoutView.setOnClickListener(null);
    logoutView = null;
    roleView.setOnClickListener(null);
    roleView = null;
    changeInfoView.setOnClickListener(null);
    changeInfoView = null;
    settleView.setOnClickListener(null);
    settleView = null;
    orderView.setOnClickListener(null);
    orderView = null;
    noticeView.setOnClickListener(null);
    noticeView = null;
    pwdManagerView.setOnClickListener(null);
    pwdManagerView = null;
    upgradeRoleView.setOnClickListener(null);
    upgradeRoleView = null;
    serviceView.setOnClickListener(null);
    serviceView = null;
    settingView.setOnClickListener(null);
    settingView = null;
  }
}
