/*
 * Fills the seven view fields of one PddOrderListAdapter.ViewHolder from an inflated list row, and
 * clears them on unbind. ButterKnife.bind in the holder's constructor finds this class by its
 * name. Its name and constructor signature must therefore match the holder.
 */
package com.zaldarex.journeythrough.ui.pdd;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.zaldarex.journeythrough.R;

public class PddOrderListAdapter$ViewHolder_ViewBinding implements Unbinder {
  private PddOrderListAdapter.ViewHolder target;

  public PddOrderListAdapter$ViewHolder_ViewBinding(PddOrderListAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws if the row layout lacks the id or holds a different view type. Every row
    // layout used with this holder needs all seven ids.
    target.sdvPic = Utils.findRequiredViewAsType(source, R.id.sdv_pic, "field 'sdvPic'", SimpleDraweeView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
    target.tvNum = Utils.findRequiredViewAsType(source, R.id.tv_num, "field 'tvNum'", TextView.class);
    target.tvStatus = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'tvStatus'", TextView.class);
    target.tvAllPrice = Utils.findRequiredViewAsType(source, R.id.tv_all_price, "field 'tvAllPrice'", TextView.class);
    target.tvAllNum = Utils.findRequiredViewAsType(source, R.id.tv_all_num, "field 'tvAllNum'", TextView.class);
  }

  @Override
  public void unbind() {
    PddOrderListAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling the target first makes a second unbind throw.
    this.target = null;

    target.sdvPic = null;
    target.tvTitle = null;
    target.tvPrice = null;
    target.tvNum = null;
    target.tvStatus = null;
    target.tvAllPrice = null;
    target.tvAllNum = null;
  }
}
