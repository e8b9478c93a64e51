/*
 * Connects HomepageFragment to its layout: looks up the banners, tip texts, list, refresh layout
 * and the no-item and loading panels by id into the fragment's fields. It also hooks fourteen
 * clickable views (function icon, message icon, keyword box, tip row and ten tiles from food to
 * travel overseas) to the fragment's single onClick. Every listener is debounced and passes the
 * tapped view, so one handler serves them all. unbind reverses all of this and must run only once,
 * since a second call throws.
 */
package com.zaldarex.journeythrough.ui.home;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zaldarex.journeythrough.R;
import com.zaldarex.journeythrough.views.banner.Banner;
import com.zaldarex.journeythrough.views.mySwipeRefreshLayout.SwipeRefreshLayout;

public class HomepageFragment_ViewBinding implements Unbinder {
  private HomepageFragment target;

  /**
   * A reference is kept for each clickable view, including those with no fragment field, so unbind
   * can remove its listener.
   */
  private View ivFunctionView;

  private View ivMessageView;

  private View tvKeywordView;

  private View clTranslsTipView;

  private View rlFoodView;

  private View rlMotherAndBabyView;

  private View rlMensClothingView;

  private View rlWomensClothingView;

  private View rlDepartmentView;

  private View rlBeautyMakeupView;

  private View rlShoeAndBagView;

  private View rlTravelAroundView;

  private View rlTicketView;

  private View rlTravelOverseasView;

  public HomepageFragment_ViewBinding(final HomepageFragment target, View source) {
    this.target = target;

    View view;
    // This id serves both a field and a click handler, so the view is found once, cast to
    // ImageView for the field, and reused for the listener.
    view = Utils.findRequiredView(source, R.id.iv_function, "field 'mIvFunction' and method 'onClick'");
    target.mIvFunction = Utils.castView(view, R.id.iv_function, "field 'mIvFunction'", ImageView.class);
    ivFunctionView = view;
    // The debouncing listener drops a click that arrives while another is being handled, so rapid
    // repeated taps reach onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // These views have no click handler, so each is found and cast in one step and only stored on
    // the fragment.
    target.mBanner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'mBanner'", Banner.class);
    target.mIvBannerPlaceholder = Utils.findRequiredViewAsType(source, R.id.iv_banner_placeholder, "field 'mIvBannerPlaceholder'", ImageView.class);
    target.mBannerFunction = Utils.findRequiredViewAsType(source, R.id.banner_function, "field 'mBannerFunction'", Banner.class);
    target.mIvBannerFunctionPlaceholder = Utils.findRequiredViewAsType(source, R.id.iv_banner_function_placeholder, "field 'mIvBannerFunctionPlaceholder'", ImageView.class);
    target.mTvFirstTip = Utils.findRequiredViewAsType(source, R.id.tv_first_tip, "field 'mTvFirstTip'", TextView.class);
    target.mTvFirstTipTime = Utils.findRequiredViewAsType(source, R.id.tv_first_tip_time, "field 'mTvFirstTipTime'", TextView.class);
    target.mTvSecondTip = Utils.findRequiredViewAsType(source, R.id.tv_second_tip, "field 'mTvSecondTip'", TextView.class);
    target.mTvSecondTipTime = Utils.findRequiredViewAsType(source, R.id.tv_second_tip_time, "field 'mTvSecondTipTime'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_homepage, "field 'mRecyclerView'", RecyclerView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.srl_homepage, "field 'mRefreshLayout'", SwipeRefreshLayout.class);
    target.mRlNoItem = Utils.findRequiredViewAsType(source, R.id.rl_no_item, "field 'mRlNoItem'", RelativeLayout.class);
    target.mRlLoading = Utils.findRequiredViewAsType(source, R.id.rl_loading, "field 'mRlLoading'", RelativeLayout.class);
    // From here on the views are needed only for clicks: found without a cast and kept in this
    // class's fields, not the fragment's.
    view = Utils.findRequiredView(source, R.id.iv_message, "method 'onClick'");
    ivMessageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_keyword, "method 'onClick'");
    tvKeywordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cl_transls_tip, "method 'onClick'");
    clTranslsTipView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The ten tiles follow, each wired the same way to the shared onClick.
    view = Utils.findRequiredView(source, R.id.rl_food, "method 'onClick'");
    rlFoodView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_mother_and_baby, "method 'onClick'");
    rlMotherAndBabyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_mens_clothing, "method 'onClick'");
    rlMensClothingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_womens_clothing, "method 'onClick'");
    rlWomensClothingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_department, "method 'onClick'");
    rlDepartmentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_beauty_makeup, "method 'onClick'");
    rlBeautyMakeupView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_shoe_and_bag, "method 'onClick'");
    rlShoeAndBagView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_travel_around, "method 'onClick'");
    rlTravelAroundView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_ticket, "method 'onClick'");
    rlTicketView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // This is the last wired view; every listener set in this constructor has a matching removal
    // in unbind.
    view = Utils.findRequiredView(source, R.id.rl_travel_overseas, "method 'onClick'");
    rlTravelOverseasView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Clears the fragment's fields first, then detaches each listener and drops its view reference.
   */
  @Override
  public void unbind() {
    HomepageFragment target = this.target;
    // A null target means unbind already ran, and the view references below would already be null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvFunction = null;
    target.mBanner = null;
    target.mIvBannerPlaceholder = null;
    target.mBannerFunction = null;
    target.mIvBannerFunctionPlaceholder = null;
    target.mTvFirstTip = null;
    target.mTvFirstTipTime = null;
    target.mTvSecondTip = null;
    target.mTvSecondTipTime = null;
    target.mRecyclerView = null;
    target.mRefreshLayout = null;
    target.mRlNoItem = null;
    target.mRlLoading = null;

    // Detaching matters because each anonymous listener holds the fragment through target, so a
    // view that outlives the fragment would otherwise keep it reachable.
    ivFunctionView.setOnClickListener(null);
    ivFunctionView = null;
    ivMessageView.setOnClickListener(null);
    ivMessageView = null;
    tvKeywordView.setOnClickListener(null);
    tvKeywordView = null;
    clTranslsTipView.setOnClickListener(null);
    clTranslsTipView = null;
    rlFoodView.setOnClickListener(null);
    rlFoodView = null;
    rlMotherAndBabyView.setOnClickListener(null);
    rlMotherAndBabyView = null;
    rlMensClothingView.setOnClickListener(null);
    rlMensClothingView = null;
    rlWomensClothingView.setOnClickListener(null);
    rlWomensClothingView = null;
    rlDepartmentView.setOnClickListener(null);
    rlDepartmentView = null;
    rlBeautyMakeupView.setOnClickListener(null);
    rlBeautyMakeupView = null;
    rlShoeAndBagView.setOnClickListener(null);
    rlShoeAndBagView = null;
    rlTravelAroundView.setOnClickListener(null);
    rlTravelAroundView = null;
    rlTicketView.setOnClickListener(null);
    rlTicketView = null;
    rlTravelOverseasView.setOnClickListener(null);
    rlTravelOverseasView = null;
  }
}
