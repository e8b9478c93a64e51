/*
 * Butter Knife binding for CreditCardApplyListAdapter.ViewHolder: the constructor fills the image,
 * title, subtitle and tag container fields from an inflated row view, failing if any id is
 * missing. unbind nulls them, and throws if it is called again after the bindings are cleared.
 */
package com.zaldarex.journeythrough.ui.function;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.zaldarex.journeythrough.R;

public class CreditCardApplyListAdapter$ViewHolder_ViewBinding implements Unbinder {
  private CreditCardApplyListAdapter.ViewHolder target;

  public CreditCardApplyListAdapter$ViewHolder_ViewBinding(CreditCardApplyListAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType checks both that the view exists and its type, and the string names
    // the field in its error.
    target.sdvHead = Utils.findRequiredViewAsType(source, R.id.sdv_head, "field 'sdvHead'", SimpleDraweeView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvSubTitle = Utils.findRequiredViewAsType(source, R.id.tv_subtitle, "field 'tvSubTitle'", TextView.class);
    target.llTags = Utils.findRequiredViewAsType(source, R.id.ll_tags, "field 'llTags'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    CreditCardApplyListAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.sdvHead = null;
    target.tvTitle = null;
    target.tvSubTitle = null;
    target.llTags = null;
  }
}
