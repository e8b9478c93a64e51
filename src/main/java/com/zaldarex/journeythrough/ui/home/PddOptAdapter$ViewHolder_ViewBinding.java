/*
 * Connects a category row's root layout, selection marker and label to the fields of a
 * PddOptAdapter.ViewHolder, and clears them again in unbind(), which throws if it is called twice.
 */
package com.zaldarex.journeythrough.ui.home;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zaldarex.journeythrough.R;

public class PddOptAdapter$ViewHolder_ViewBinding implements Unbinder {
  private PddOptAdapter.ViewHolder target;

  public PddOptAdapter$ViewHolder_ViewBinding(PddOptAdapter.ViewHolder target, View source) {
    this.target = target;

    target.rlRoot = Utils.findRequiredViewAsType(source, R.id.rl_root, "field 'rlRoot'", RelativeLayout.class);
    // The marker is bound as a plain View, so no type check is made for it.
    target.vChoose = Utils.findRequiredView(source, R.id.v_choose, "field 'vChoose'");
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
  }

  @Override
  public void unbind() {
    PddOptAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlRoot = null;
    target.vChoose = null;
    target.tvContent = null;
  }
}
