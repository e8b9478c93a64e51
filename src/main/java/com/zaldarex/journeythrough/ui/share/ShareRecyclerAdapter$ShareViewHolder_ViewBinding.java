/*
 * Binds the three views of a share list row into a ShareViewHolder and later clears them. The
 * constructor looks each view up by id in the row's root view and casts it to the field's type,
 * failing if one is absent or of another type. unbind nulls those same fields again.
 */
package com.zaldarex.journeythrough.ui.share;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.zaldarex.journeythrough.R;

public class ShareRecyclerAdapter$ShareViewHolder_ViewBinding implements Unbinder {
  private ShareRecyclerAdapter.ShareViewHolder target;

  public ShareRecyclerAdapter$ShareViewHolder_ViewBinding(ShareRecyclerAdapter.ShareViewHolder target,
      View source) {
    this.target = target;

    target.clRoot = Utils.findRequiredViewAsType(source, R.id.cl_root, "field 'clRoot'", ConstraintLayout.class);
    target.sdvPic = Utils.findRequiredViewAsType(source, R.id.sdv_pic, "field 'sdvPic'", SimpleDraweeView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
  }

  @Override
  public void unbind() {
    ShareRecyclerAdapter.ShareViewHolder target = this.target;
    // A second unbind finds target already null and throws, so each binding can be cleared only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.clRoot = null;
    target.sdvPic = null;
    target.tvName = null;
  }
}
