/*
 * Shows one tab of the logged-in user's orders, page by page and filtered by the "type" argument,
 * with pull-to-refresh, load-more on scroll and a tap that opens order details. Every load goes
 * through loadOrders, which sets the isRefresh and loading flags and asks UserViewModel for a
 * page. The reply comes back through the LiveData observer registered in initViews, which replaces
 * or appends rows, advances pageNo and shows or hides the load-more footer. Because these fields
 * are shared, each reply is handled with the flags of the most recent request. The pager's
 * visibility changes drive the fragment's lifecycle through setUserVisibleHint.
 */
package com.zaldarex.journeythrough.ui.pdd;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.Observer;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;

import butterknife.BindView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.zaldarex.journeythrough.R;
import com.zaldarex.journeythrough.db.dao.UserInfoManager;
import com.zaldarex.journeythrough.db.entity.JsonResult;
import com.zaldarex.journeythrough.db.entity.PageInfo;
import com.zaldarex.journeythrough.db.entity.PddOrderListInfo;
import com.zaldarex.journeythrough.ui.base.BaseFragment;
import com.zaldarex.journeythrough.utils.PublicFunction;
import com.zaldarex.journeythrough.utils.toast.ToastUtils;
import com.zaldarex.journeythrough.viewmodels.UserViewModel;
import com.zaldarex.journeythrough.views.mySwipeRefreshLayout.SwipeRefreshLayout;
import com.weasel.mvvm.rx.lifecycle.RxLifecycleUtils;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

public class PddOrderListFragment extends BaseFragment {
  @BindView(R.id.list_pdd_order_list)
  ListView mList;
  /**
   * Footer holding the load-more row. The visibility of footerContent also serves as the "more
   * pages exist" flag that the scroll listener reads.
   */
  View footerView;
  LinearLayout footerContent;
  /**
   * Next page to request, starting at 1. It is reset to 1 on every refresh and incremented only
   * after a successful reply that still leaves rows unloaded.
   */
  int pageNo = 1;

  @BindView(R.id.rl_loading)
  RelativeLayout mRlLoading;
  @BindView(R.id.rl_no_item)
  RelativeLayout mRlNoItem;

  UserViewModel userViewModel;
  @BindView(R.id.srl_pdd_order_list)
  SwipeRefreshLayout mRefreshLayout;
  private PddOrderListAdapter adapter;

  /**
   * Set by each loadOrders call and read in the observer to choose between replacing and appending
   * rows.
   */
  boolean isRefresh = false;
  /**
   * True from the start of a request until its reply is handled. It stops the scroll listener from
   * firing duplicate page loads.
   */
  boolean loading = false;
  int orderType;

  @Override
  public int getLayoutId() {
    return R.layout.fragment_pdd_order_list;
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    setLifecycleEnabled(true);
    super.onCreate(savedInstanceState);
    // Arguments must be set, because a missing Bundle throws here. A missing key falls back to 0.
    orderType = getArguments().getInt("type", 0);
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {
    View view = super.onCreateView(inflater, container, savedInstanceState);
    return view;
  }

  @Override
  public void prepareView(LayoutInflater inflater) {
    mRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
      @Override
      public void onRefresh() {
        pageNo = 1;
        loadOrders(pageNo, 10, true);
      }
    });
    adapter = new PddOrderListAdapter();
    mList.setAdapter(adapter);
    // Guards against adding a second footer if prepareView runs again on the same list.
    if (mList.getFooterViewsCount() == 0) {
      addFooterView(getLayoutInflater());
    }

    mList.setOnScrollListener(new AbsListView.OnScrollListener() {
      @Override
      public void onScrollStateChanged(AbsListView view, int scrollState) {
      }

      @Override
      public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
          int totalItemCount) {
        // load the next page once the visible footer is reached
        if (mList.getLastVisiblePosition() == mList.getCount() - 1) {
          // mList.getCount() includes the footer, so the outer check holds when the footer row is
          // on screen. A visible footerContent means more rows remain, and loading stops repeated
          // onScroll calls from requesting the same page again.
          if (footerContent.getVisibility() == View.VISIBLE) {
            if (!loading) {
              // With 25 orders and page size 10, the replies leave 10, then 20, then 25 rows.
              // pageNo goes to 2 and then 3, and the third reply hides the footer, which ends
              // paging.
              loadOrders(pageNo, 10, false);
            }
          }
        }
      }
    });

    mList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (PublicFunction.isDoubleClick()) {
          return;
        }
        // No header views are added, so position indexes the adapter's list directly. The footer
        // was added as not selectable.
        ARouter.getInstance()
            .build("/pdd/order_detail")
            .withString("ordersn", adapter.getItems().get(position).getOrder_sn())
            .navigation();
      }
    });
    // The first load shows the full loading overlay, since the pull spinner is not running.
    pageNo = 1;
    loadOrders(pageNo, 10, true);
  }

  @Override
  public void setUserVisibleHint(boolean isVisibleToUser) {
    super.setUserVisibleHint(isVisibleToUser);
    setLifecycleEnabled(true);
    // The pager sets the hint before the fragment is created; androidx's saved-state restore needs
    // the lifecycle still INITIALIZED then, so no event is dispatched before creation.
    if (!getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.CREATED)) {
      return;
    }
    // Only a created fragment reaches this point. Becoming visible resumes its lifecycle, and
    // leaving the screen pauses it.
    if (isVisibleToUser) {
      resumeLifecycle();
    } else {
      pauseLifecycle();
    }
  }

  @Override
  public void onEventRefresh() {
    // Reloads from page 1, replacing the current rows.
    pageNo = 1;
    loadOrders(pageNo, 10, true);
  }

  private void addFooterView(LayoutInflater inflater) {
    // footerContent starts hidden, so no load-more is triggered until a reply shows it.
    this.footerView = inflater.inflate(R.layout.footer_load_more, null);
    this.footerContent = footerView.findViewById(R.id.ll_footer_content);
    footerContent.setVisibility(View.GONE);
    // Passing false makes the footer non-selectable.
    this.mList.addFooterView(this.footerView, null, false);
  }

  public void loadOrders(final int pageNo, final int pageSize, boolean refresh) {
    // setControlled(false) here and setControlled(true) in finishRefresh, 300 ms after a reply,
    // bracket every request.
    mRefreshLayout.setControlled(false);
    isRefresh = refresh;
    loading = true;
    // The overlay appears only for refreshes not started by a pull gesture, where the layout's own
    // spinner is already showing.
    if (isRefresh && !mRefreshLayout.isRefreshing()) {
      showLoading();
    }
    if (refresh) {
      // Hiding the footer on refresh stops the scroll listener from asking for a later page until
      // a reply shows it again.
      footerContent.postDelayed(new Runnable() {
        @Override
        public void run() {
          footerContent.setVisibility(View.GONE);
        }
      }, 100);
    }
    // Needs userViewModel from initViews and a logged-in user. The type is sent as its decimal
    // string, so 2 becomes "2".
    userViewModel.findOrderListByPid(UserInfoManager.getInstance().getLoggedInUser().getPId(),
        orderType + "", pageNo, pageSize);
  }

  private void showLoading() {
    mRlLoading.setVisibility(View.VISIBLE);
  }

  private void hideLoading() {
    // The overlay is hidden 300 ms after the reply, on the main thread via ioToMainTransformer,
    // with the timer passed through RxLifecycleUtils.bindLifecycle for this fragment.
    RxLifecycleUtils.bindLifecycle(Observable.timer(300, TimeUnit.MILLISECONDS)
        .compose(this.<Long>ioToMainTransformer()), this)
        .subscribe(new Consumer<Long>() {
          @Override
          public void accept(Long aLong) throws Exception {
            mRlLoading.setVisibility(View.GONE);
          }
        });
  }

  @Override
  public void initViews() {
    userViewModel = createViewModel(UserViewModel.class);

    userViewModel.getOrderListResult().observe(this,
        new Observer<JsonResult<PageInfo<ArrayList<PddOrderListInfo>>>>() {
          @Override
          public void onChanged(JsonResult<PageInfo<ArrayList<PddOrderListInfo>>> pageInfoJsonResult) {
            hideLoading();
            finishRefresh();
            // A verify.sign equal to "success" marks a good reply. Anything else takes the failure
            // branch.
            if (pageInfoJsonResult.verify.sign.equals("success")) {
              if (isRefresh) {
                adapter.setItems(pageInfoJsonResult.data.getRows());
              } else {
                adapter.addItems(pageInfoJsonResult.data.getRows());
              }
              adapter.notifyDataSetChanged();
              // Comparing the rows held against the server's total decides whether more pages
              // remain, and pageNo advances only in that case.
              if (adapter.getCount() < pageInfoJsonResult.data.getTotal()) {
                pageNo++;
                // loading is cleared only when this runs 300 ms later, so no scroll-triggered load
                // can start in that gap.
                footerContent.postDelayed(new Runnable() {
                  @Override
                  public void run() {
                    footerContent.setVisibility(View.VISIBLE);
                    loading = false;
                  }
                }, 300);
              } else {
                footerContent.postDelayed(new Runnable() {
                  @Override
                  public void run() {
                    footerContent.setVisibility(View.GONE);
                    loading = false;
                  }
                }, 300);
              }
            } else {
              // On failure, loading is cleared at once and pageNo is left unchanged, so a retry
              // asks for the same page.
              loading = false;
              ToastUtils.showToast(pageInfoJsonResult.verify.desc);
              PublicFunction.handleAuthFailure(pageInfoJsonResult);
            }
            // The empty-state view follows the adapter count after either branch, so a failed
            // first load also shows it.
            if (adapter.getCount() == 0) {
              mRlNoItem.setVisibility(View.VISIBLE);
            } else {
              mRlNoItem.setVisibility(View.GONE);
            }
          }
        });
  }

  public void finishRefresh() {
    // The spinner stops at once, but control goes back to the layout only after 300 ms.
    mRefreshLayout.setRefreshing(false);
    RxLifecycleUtils.bindLifecycle(Observable.timer(300, TimeUnit.MILLISECONDS).compose(this.<Long>ioToMainTransformer()), this)
        .subscribe(new Consumer<Long>() {
          @Override
          public void accept(Long aLong) throws Exception {
            mRefreshLayout.setControlled(true);
          }
        });
  }

  @Override
  public String getFragmentName() {
    return "PddOrderListFragment";
  }
}
