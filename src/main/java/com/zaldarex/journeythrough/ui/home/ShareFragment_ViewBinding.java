/*
 * Binds ShareFragment's status-bar spacer and attaches debounced click listeners to the two share
 * icons, each forwarding to the fragment's onClick. The icons are kept here only so unbind() can
 * remove their listeners. unbind() clears the spacer field and throws on a second call.
 */
package com.zaldarex.journeythrough.ui.home;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zaldarex.journeythrough.R;

public class ShareFragment_ViewBinding implements Unbinder {
  private ShareFragment target;

  private View qrcodeShareView;

  private View registerPageShareView;

  public ShareFragment_ViewBinding(final ShareFragment target, View source) {
    this.target = target;

    // Throws during construction if the layout lacks v_status_bar_bg2, so prepareView never finds
    // this field null.
    target.mVStatusBarBg = Utils.findRequiredView(source, R.id.v_status_bar_bg2, "field 'mVStatusBarBg'");
    View view;
    view = Utils.findRequiredView(source, R.id.iv_share_by_qrcode, "method 'onClick'");
    qrcodeShareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_share_by_register_page, "method 'onClick'");
    registerPageShareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ShareFragment target = this.target;
    // target doubles as the bound flag: null means unbind() already ran.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mVStatusBarBg = null;

    qrcodeShareView.setOnClickListener(null);
    qrcodeShareView = null;
    registerPageShareView.setOnClickListener(null);
    registerPageShareView = null;
  }
}
