/*
 * Butter Knife binding for CreditCardApplyListActivity: the constructor looks up the list, refresh
 * layout and empty placeholder by id into the activity's fields, and sends clicks on the top-left
 * icon through a debouncing listener to onClick. unbind clears all of them.
 */
package com.zaldarex.journeythrough.ui.function;

import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zaldarex.journeythrough.R;
import com.zaldarex.journeythrough.views.mySwipeRefreshLayout.SwipeRefreshLayout;

public class CreditCardApplyListActivity_ViewBinding implements Unbinder {
  private CreditCardApplyListActivity target;

  private View viewTopLeftIcon;

  public CreditCardApplyListActivity_ViewBinding(final CreditCardApplyListActivity target,
      View source) {
    this.target = target;

    View view;
    target.mList = Utils.findRequiredViewAsType(source, R.id.list_credit_card_apply, "field 'mList'", ListView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.srl_credit_card_apply, "field 'mRefreshLayout'", SwipeRefreshLayout.class);
    target.mRlNoItem = Utils.findRequiredViewAsType(source, R.id.rl_no_item, "field 'mRlNoItem'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.rl_top_left_icon, "method 'onClick'");
    // Kept so that unbind can detach the click listener.
    viewTopLeftIcon = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    CreditCardApplyListActivity target = this.target;
    // Clearing target first makes a second unbind call throw instead of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mList = null;
    target.mRefreshLayout = null;
    target.mRlNoItem = null;

    viewTopLeftIcon.setOnClickListener(null);
    viewTopLeftIcon = null;
  }
}
