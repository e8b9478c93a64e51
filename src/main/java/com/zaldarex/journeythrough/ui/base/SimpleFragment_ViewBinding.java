/*
 * Binds nothing for a SimpleFragment: the constructors keep no state and unbind does nothing, so
 * it can be called any number of times.
 */
package com.zaldarex.journeythrough.ui.base;

import android.content.Context;
import android.view.View;

import butterknife.Unbinder;

public class SimpleFragment_ViewBinding implements Unbinder {

  @Deprecated
  public SimpleFragment_ViewBinding(SimpleFragment target, View source) {
    this(target, source.getContext());
  }

  public SimpleFragment_ViewBinding(SimpleFragment target, Context context) {
    // No view bindings.
  }

  @Override
  public void unbind() {
  }
}
