/*
 * Attaches one debounced click listener to the given view and forwards its clicks to
 * SimpleActivity.onClick. unbind detaches the listener and drops both references, and calling it
 * twice throws.
 */
package com.zaldarex.journeythrough.ui.base;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;

public class SimpleActivity_ViewBinding implements Unbinder {
  private SimpleActivity target;
  private View view;

  public SimpleActivity_ViewBinding(final SimpleActivity target, View view) {
    this.target = target;
    this.view = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;
    // Removing the listener keeps later clicks from reaching the activity.
    view.setOnClickListener(null);
    view = null;
  }
}
