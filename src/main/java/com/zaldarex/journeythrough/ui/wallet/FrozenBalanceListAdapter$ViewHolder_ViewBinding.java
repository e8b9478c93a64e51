/*
 * Fills the row view fields of FrozenBalanceListAdapter.ViewHolder from an inflated item view. It
 * looks up five required views by id and checks each one's type, and throws naming the field if
 * one is missing. unbind nulls those fields and releases the holder, and it throws if called
 * twice.
 */
package com.zaldarex.journeythrough.ui.wallet;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.zaldarex.journeythrough.R;

public class FrozenBalanceListAdapter$ViewHolder_ViewBinding implements Unbinder {
  private FrozenBalanceListAdapter.ViewHolder target;

  /**
   * The constructor does all the lookups at once, so the holder's fields are usable as soon as it
   * returns.
   */
  public FrozenBalanceListAdapter$ViewHolder_ViewBinding(FrozenBalanceListAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.clRoot = Utils.findRequiredViewAsType(source, R.id.cl_root, "field 'clRoot'", ConstraintLayout.class);
    target.sdvPic = Utils.findRequiredViewAsType(source, R.id.sdv_pic, "field 'sdvPic'", SimpleDraweeView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.tvAmount = Utils.findRequiredViewAsType(source, R.id.tv_amount, "field 'tvAmount'", TextView.class);
  }

  @Override
  public void unbind() {
    FrozenBalanceListAdapter.ViewHolder target = this.target;
    // A null target marks an earlier unbind, which makes repeated calls fail.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.clRoot = null;
    target.sdvPic = null;
    target.tvName = null;
    target.tvTime = null;
    target.tvAmount = null;
  }
}
