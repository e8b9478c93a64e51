/*
 * Fills the two view fields of a ProvinceListAdapter.ViewHolder from a row view and clears them
 * again in unbind. Both lookups are required, so a row layout missing either id makes the
 * constructor throw. Calling unbind twice throws because target is null after the first call.
 */
package com.zaldarex.journeythrough.ui.auth;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zaldarex.journeythrough.R;

public class ProvinceListAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ProvinceListAdapter.ViewHolder target;

  public ProvinceListAdapter$ViewHolder_ViewBinding(ProvinceListAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.ivChoose = Utils.findRequiredViewAsType(source, R.id.iv_choose, "field 'ivChoose'", ImageView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
  }

  @Override
  public void unbind() {
    ProvinceListAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivChoose = null;
    target.tvContent = null;
  }
}
