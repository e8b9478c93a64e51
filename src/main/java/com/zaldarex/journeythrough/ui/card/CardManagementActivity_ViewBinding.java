/*
 * Connects CardManagementActivity's two top-bar views to its onClick: it looks up each view by id
 * in the source view and wraps the call in a DebouncingOnClickListener. It keeps both views so
 * that unbind can detach their listeners. unbind can run only once.
 */
package com.zaldarex.journeythrough.ui.card;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zaldarex.journeythrough.R;

public class CardManagementActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared by unbind; a null value marks bindings that have already
   * been released.
   */
  private CardManagementActivity target;

  private View topLeftIconView;

  private View topRightIconView;

  public CardManagementActivity_ViewBinding(final CardManagementActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the layout lacks this id, so both top-bar views must exist in the
    // activity's layout.
    view = Utils.findRequiredView(source, R.id.rl_top_left_icon, "method 'onClick'");
    topLeftIconView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_top_right_icon, "method 'onClick'");
    topRightIconView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // A second unbind call throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    topLeftIconView.setOnClickListener(null);
    topLeftIconView = null;
    topRightIconView.setOnClickListener(null);
    topRightIconView = null;
  }
}
