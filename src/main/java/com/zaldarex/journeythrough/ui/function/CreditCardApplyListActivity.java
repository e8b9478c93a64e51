/*
 * Shows a paged list of credit card apply entries, fetched ten rows at a time through
 * GoldViewModel, and opens an entry's apply URL in a web view when it is tapped. loadPage records
 * whether the request is a refresh, raises isLoading and asks the view model for a page. The
 * observer registered in initViews then replaces or appends the rows, advances page while the
 * server total is not yet reached, and shows or hides the load-more footer. The scroll listener
 * fetches the next page only when that footer is visible and isLoading is false, so the footer's
 * visibility is the shared "more pages exist" flag. Pull-to-refresh, onRefresh and the first load
 * in initList all restart from page 1.
 */
package com.zaldarex.journeythrough.ui.function;

import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import androidx.lifecycle.Observer;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.zaldarex.journeythrough.R;
import com.zaldarex.journeythrough.db.entity.CreditCardApplyInfo;
import com.zaldarex.journeythrough.db.entity.JsonResult;
import com.zaldarex.journeythrough.db.entity.PageInfo;
import com.zaldarex.journeythrough.ui.base.BaseActivity;
import com.zaldarex.journeythrough.utils.PublicFunction;
import com.zaldarex.journeythrough.utils.toast.ToastUtils;
import com.zaldarex.journeythrough.viewmodels.GoldViewModel;
import com.zaldarex.journeythrough.views.mySwipeRefreshLayout.SwipeRefreshLayout;

import java.util.ArrayList;

@Route(path = "/function/apply_credit_card")
public class CreditCardApplyListActivity extends BaseActivity {
    @BindView(R.id.list_credit_card_apply)
    ListView mList;
    @BindView(R.id.srl_credit_card_apply)
    SwipeRefreshLayout mRefreshLayout;
    @BindView(R.id.rl_no_item)
    RelativeLayout mRlNoItem;

    private CreditCardApplyListAdapter adapter;

    View footerView;
    /**
     * Content of the load-more footer; the observer sets its visibility after each response, and
     * the scroll listener reads it to decide whether another page may be requested.
     */
    LinearLayout footerLayout;
    /**
     * Next 1-based page to request: reset to 1 on every refresh, and incremented only after a
     * successful response that leaves rows on the server.
     */
    int page = 1;

    /**
     * Set by loadPage and read by the observer: true replaces the adapter's rows, false appends to
     * them.
     */
    boolean isRefresh = false;
    /**
     * Blocks the scroll listener from firing a second request while one is pending; a success
     * clears it 300 ms later, a failure clears it at once.
     */
    boolean isLoading = false;

    GoldViewModel viewModel;

    @Override
    public int getLayoutId() {
        return R.layout.activity_credit_card_apply_list;
    }

    @Override
    protected void handleMessage2(Message msg) {

    }

    /**
     * initList starts the first request, and loadPage needs the viewModel that initViews assigns.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initList();
    }

    @Override
    public void initViews() {
        viewModel = obtainViewModel(GoldViewModel.class);

        viewModel.getCreditApplies().observe(this, new Observer<JsonResult<PageInfo<ArrayList<CreditCardApplyInfo>>>>() {
            @Override
            public void onChanged(JsonResult<PageInfo<ArrayList<CreditCardApplyInfo>>> jsonResult) {
                dismissLoading();
                finishRefresh();
                // Only the exact sign "success" counts as data; any other result shows its desc as
                // a toast and goes to handleAuthFailure.
                if (jsonResult.verify.sign.equals("success")) {
                    if (isRefresh)
                        adapter.setItems(jsonResult.data.getRows());
                    else
                        adapter.addItems(jsonResult.data.getRows());
                    adapter.notifyDataSetChanged();
                    // more pages left: show the load-more footer
                    if(adapter.getCount() < jsonResult.data.getTotal()) {
                        // Example: total 25 and ten rows per page: after page 1 the count is 10 <
                        // 25, so page becomes 2; after the third load the count is 25, the footer
                        // is hidden and page stays at 3.
                        page++;
                        // The footer and isLoading change together after 300 ms, so scroll
                        // callbacks raised while the list redraws still see isLoading true and
                        // send no extra request.
                        footerLayout.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                footerLayout.setVisibility(View.VISIBLE);
                                isLoading = false;
                            }
                        }, 300);
                    } else {
                        footerLayout.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                footerLayout.setVisibility(View.GONE);
                                isLoading = false;
                            }
                        }, 300);
                    }
                }else {
                    ToastUtils.showToast(jsonResult.verify.desc);
                    // The footer is left as it was, so if it is visible the next scroll retries
                    // the same page.
                    isLoading = false;
                    PublicFunction.handleAuthFailure(jsonResult);
                }
                // Runs after success and failure alike, so a failed first load also shows the
                // empty placeholder.
                if (adapter.getCount() == 0) {
                    mRlNoItem.setVisibility(View.VISIBLE);
                }else {
                    mRlNoItem.setVisibility(View.GONE);
                }
            }
        });
    }

    private void initList() {
        mRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                page = 1;
                loadPage(page,10,true);
            }
        });

        adapter = new CreditCardApplyListAdapter();
        mList.setAdapter(adapter);
        // The check keeps the footer from being added twice, and footerLayout must exist before
        // the scroll listener and loadPage read it.
        if(mList.getFooterViewsCount() ==0)
            addFooterView(getLayoutInflater());

        mList.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // load the next page once the visible footer is reached
                if (((mList.getLastVisiblePosition() == mList.getCount() - 1)
                        && footerLayout.getVisibility()==View.VISIBLE) && !isLoading) {
                    // getCount includes the footer row, so the last visible position equals
                    // getCount() - 1 exactly when the footer is on screen.
                    loadPage(page,10,false);
                }
            }
        });

        mList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                if(PublicFunction.isDoubleClick())
                    return;

                // position indexes the adapter's items directly; this holds because the list has
                // no header, and the footer is added as not selectable, so it can never be
                // clicked.
                PublicFunction.openDetailWebView(CreditCardApplyListActivity.this, getString(R.string.goldccm_tab_apply_card),
                        adapter.getItems().get(position).getApplyUrl());
            }
        });

        page = 1;
        loadPage(page,10,true);
    }

    private void addFooterView(LayoutInflater inflater) {
        // The footer starts hidden, so no next-page load can fire until a response reports more
        // rows.
        footerView = inflater.inflate(R.layout.footer_load_more, null);
        footerLayout = (LinearLayout) footerView.findViewById(R.id.ll_footer_content);
        footerLayout.setVisibility(View.GONE);
        mList.addFooterView(footerView, null, false);
    }

    @Override
    public void onRefresh() {
        page = 1;
        loadPage(page,10,true);
    }

    @OnClick(R.id.rl_top_left_icon)
    public void onClick(View view) {
        if (PublicFunction.isDoubleClick()) return;

        switch (view.getId()) {
            case R.id.rl_top_left_icon:
                finish();
                break;
            default:
                timber.log.Timber.d("unknown id: %s", view.getId());
                break;
        }
    }

    /**
     * Turns the refresh layout's controlled state off while a request is pending; finishRefresh
     * turns it back on 300 ms after the response.
     */
    public void loadPage(int page, int pageSize, boolean fresh) {
        mRefreshLayout.setControlled(false);
        isRefresh = fresh;
        if (isRefresh && !mRefreshLayout.isRefreshing())
            dismissLoading();
        isLoading = true;
        // On a fresh load the footer is hidden after 100 ms, so scrolling cannot trigger an append
        // while page 1 is being reloaded; the response decides whether it reappears.
        if (fresh)
            footerLayout.postDelayed(new Runnable() {
                @Override
                public void run() {
                    footerLayout.setVisibility(View.GONE);
                }
            }, 100);
        // The result comes back through the observer registered in initViews.
        viewModel.loadCreditApplies(page, pageSize);
    }

    public void finishRefresh() {
        mRefreshLayout.setRefreshing(false);
        mRefreshLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                mRefreshLayout.setControlled(true);
            }
        }, 300);
    }
}
