/*
 * ButterKnife view binding for TransListActivity. The constructor assigns the filter and time
 * ImageViews by id; unbind nulls both fields and throws if called twice.
 */
package com.zaldarex.journeythrough.ui.activity;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zaldarex.journeythrough.R;

public class TransListActivity_ViewBinding implements Unbinder {
  private TransListActivity target;

  public TransListActivity_ViewBinding(TransListActivity target, View source) {
    this.target = target;

    target.mIvFilter = Utils.findRequiredViewAsType(source, R.id.iv_filter, "field 'mIvFilter'", ImageView.class);
    target.mIvTime = Utils.findRequiredViewAsType(source, R.id.iv_time, "field 'mIvTime'", ImageView.class);
  }

  /**
   * Clears target before the fields, so a second call fails fast.
   */
  @Override
  public void unbind() {
    TransListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvFilter = null;
    target.mIvTime = null;
  }
}
