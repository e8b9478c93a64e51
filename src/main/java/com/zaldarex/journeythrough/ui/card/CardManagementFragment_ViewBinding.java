/*
 * Assigns the fragment's two tab TextViews and its MyViewPager from the source view. It routes
 * clicks on both tabs to onClick through debouncing listeners. unbind nulls those fields and
 * detaches the listeners, and it can run only once.
 */
package com.zaldarex.journeythrough.ui.card;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zaldarex.journeythrough.R;
import com.zaldarex.journeythrough.views.MyViewPager;

public class CardManagementFragment_ViewBinding implements Unbinder {
  private CardManagementFragment target;

  private View creditCardTabView;

  private View debitCardTabView;

  public CardManagementFragment_ViewBinding(final CardManagementFragment target, View source) {
    this.target = target;

    View view;
    // The tab view is both a field and a click target, so the same looked-up view is cast, stored
    // and given a listener.
    view = Utils.findRequiredView(source, R.id.tv_tab_my_credit_card, "field 'mTvTabMyCreditCard' and method 'onClick'");
    // castView throws if the view with this id is not a TextView.
    target.mTvTabMyCreditCard = Utils.castView(view, R.id.tv_tab_my_credit_card, "field 'mTvTabMyCreditCard'", TextView.class);
    creditCardTabView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_tab_my_debit_card, "field 'mTvTabMyDebitCard' and method 'onClick'");
    target.mTvTabMyDebitCard = Utils.castView(view, R.id.tv_tab_my_debit_card, "field 'mTvTabMyDebitCard'", TextView.class);
    debitCardTabView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The pager is only assigned; it gets no click listener, so unbind needs no view reference for
    // it.
    target.mPager = Utils.findRequiredViewAsType(source, R.id.pager_card_list, "field 'mPager'", MyViewPager.class);
  }

  @Override
  public void unbind() {
    // The local copy keeps the fragment reachable after the field is cleared, so its view fields
    // can still be nulled below.
    CardManagementFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After unbind, the fragment's bound view fields are null, so any later use of them must check
    // for null first.
    target.mTvTabMyCreditCard = null;
    target.mTvTabMyDebitCard = null;
    target.mPager = null;

    creditCardTabView.setOnClickListener(null);
    creditCardTabView = null;
    debitCardTabView.setOnClickListener(null);
    debitCardTabView = null;
  }
}
