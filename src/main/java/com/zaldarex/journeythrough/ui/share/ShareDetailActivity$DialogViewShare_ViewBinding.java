/*
 * Connects the three share buttons in the share dialog's view to the dialog handler. Each button
 * is looked up by id and given a debouncing click listener that forwards to onDialogBtnClick. Each
 * view is kept in a field so unbind can detach its listener afterwards.
 */
package com.zaldarex.journeythrough.ui.share;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zaldarex.journeythrough.R;

public class ShareDetailActivity$DialogViewShare_ViewBinding implements Unbinder {
  private ShareDetailActivity.DialogViewShare target;

  private View viewWxSession;

  private View viewWxTimeline;

  private View viewWxFavorite;

  public ShareDetailActivity$DialogViewShare_ViewBinding(
      final ShareDetailActivity.DialogViewShare target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing from the dialog layout; the string names the
    // bound handler in that error.
    view = Utils.findRequiredView(source, R.id.ll_share_to_wx_session, "method 'onDialogBtnClick'");
    viewWxSession = view;
    // The debouncing listener suppresses rapid repeat clicks, on top of the handler's own
    // double-click check.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onDialogBtnClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_share_to_wx_timeline, "method 'onDialogBtnClick'");
    viewWxTimeline = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onDialogBtnClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_share_to_wx_favorite, "method 'onDialogBtnClick'");
    viewWxFavorite = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onDialogBtnClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    // A second call throws, because the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    viewWxSession.setOnClickListener(null);
    viewWxSession = null;
    viewWxTimeline.setOnClickListener(null);
    viewWxTimeline = null;
    viewWxFavorite.setOnClickListener(null);
    viewWxFavorite = null;
  }
}
