/*
 * Shows a paged news list with pull-to-refresh and load-more on scroll. loadPage sets the
 * refreshing and loading flags and asks FunctionViewModel for a page of 10 rows. The observer
 * registered in initViews receives the JsonResult, replaces or appends the adapter's items
 * according to refreshing, and moves page forward while fewer items than the total are shown. It
 * also shows or hides the load-more footer, which the scroll listener checks before asking for the
 * next page. loadPage uses viewModel, so initViews must have assigned it before setupViews makes
 * the first request.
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
import com.zaldarex.journeythrough.db.entity.JsonResult;
import com.zaldarex.journeythrough.db.entity.NewsInfo;
import com.zaldarex.journeythrough.db.entity.PageInfo;
import com.zaldarex.journeythrough.ui.base.BaseActivity;
import com.zaldarex.journeythrough.utils.PublicFunction;
import com.zaldarex.journeythrough.utils.toast.ToastUtils;
import com.zaldarex.journeythrough.viewmodels.FunctionViewModel;
import com.zaldarex.journeythrough.views.mySwipeRefreshLayout.SwipeRefreshLayout;

import java.util.ArrayList;

/**
 * 消息列表
 */
@Route(path = "/function/news_list")
public class NewsListActivity extends BaseActivity {

    @BindView(R.id.list_news) ListView mList;
    @BindView(R.id.srl_news) SwipeRefreshLayout mRefreshLayout;

    @BindView(R.id.rl_no_item)RelativeLayout mRlNoItem;

    private NewsListAdapter adapter;

    FunctionViewModel viewModel;

    View footerView;
    LinearLayout footerContent;

    /**
     * The next page to request; reset to 1 on refresh and incremented only after a successful
     * response that still leaves more items on the server.
     */
    int page = 1;
    /**
     * Set by each loadPage call: true makes the response replace the adapter list, false makes it
     * append.
     */
    boolean refreshing = false;
    /**
     * Blocks duplicate load-more requests; it stays true from loadPage until the response is
     * handled, which on success is 300 ms after it arrives.
     */
    boolean loading = false;

    @Override
    public int getLayoutId() {
        return R.layout.activity_news_list;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupViews();
    }

    @Override
    public void initViews() {
        viewModel = obtainViewModel(FunctionViewModel.class);
        viewModel.getNewsListResult().observe(this, new Observer<JsonResult<PageInfo<ArrayList<NewsInfo>>>>() {
            @Override
            public void onChanged(JsonResult<PageInfo<ArrayList<NewsInfo>>> result) {
                // Both progress indicators are hidden first, whatever the outcome.
                dismissLoading();
                stopRefreshing();
                // Only a "success" sign updates the list; otherwise desc is shown as a toast and
                // the current rows stay.
                if (result.verify.sign.equals("success")) {
                    if (refreshing) adapter.setNewsList(result.data.getRows());
                    else adapter.addNews(result.data.getRows());
                    adapter.notifyDataSetChanged();
                    // For example, 10 shown of 25 total makes page 2 and shows the footer; once
                    // pages 2 and 3 bring the count to 25 of 25, the footer hides and scrolling
                    // stops loading.
                    if (adapter.getCount() < result.data.getTotal()) {
                        page++;
                        // loading is cleared only inside the delayed runnable, so the scroll
                        // listener cannot start another request before the footer state is
                        // settled.
                        footerContent.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                footerContent.setVisibility(View.VISIBLE);
                                loading = false;
                            }
                        }, 300); // 避免闪烁
                    } else {
                        footerContent.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                footerContent.setVisibility(View.GONE);
                                loading = false;
                            }
                        }, 300); // 避免闪烁
                    }
                } else {
                    ToastUtils.showToast(result.verify.desc);
                    loading = false;
                }
                // The empty-state view follows the adapter count after either branch, including a
                // failed first load.
                if (adapter.getCount() == 0) {
                    mRlNoItem.setVisibility(View.VISIBLE);
                } else {
                    mRlNoItem.setVisibility(View.GONE);
                }
            }
        });
    }

    private void setupViews() {
        mRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                page = 1;
                loadPage(page, 10, true);
            }
        });
        adapter = new NewsListAdapter();
        mList.setAdapter(adapter);
        // The footer is added only once, because loading and scroll logic depend on the single
        // footerContent reference.
        if (mList.getFooterViewsCount() == 0){
            addFooter(getLayoutInflater());
        }
        mList.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Asks for the next page only when the last row is visible, the footer is showing
                // (more data exists) and no request is in flight; getCount includes the footer
                // row.
                if (mList.getLastVisiblePosition() == (mList.getCount() - 1)) {
                    if (footerContent.getVisibility() == View.VISIBLE) {
                        if (loading == false) {
                            loadPage(page, 10, false);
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
                // position indexes newsList directly; the footer was added as non-selectable, so
                // its position never reaches this handler.
                PublicFunction.openDetailWebView(NewsListActivity.this,
                        getString(R.string.goldccm_title_news),
                        adapter.getNewsList().get(position).getNewsUrl());
            }
        });
        // The first load runs as a refresh, so it replaces the empty list and shows the loading
        // dialog.
        page = 1;
        loadPage(page, 10, true);
    }

    private void addFooter(LayoutInflater layoutInflater) {

        footerView = layoutInflater.inflate(R.layout.footer_load_more, null);
        footerContent = (LinearLayout) footerView.findViewById(R.id.ll_footer_content);
        footerContent.setVisibility(View.GONE);
        // Added with isSelectable false so the footer row cannot be clicked like a news item.
        mList.addFooterView(footerView, null, false);
    }

    @Override
    public void onRefresh() {
        // Same reset and reload as the swipe listener.
        page = 1;
        loadPage(page, 10, true);
    }

    @OnClick
    public void onClick(View v) {
        if (PublicFunction.isDoubleClick()){
            return;
        }
        if (v.getId() == R.id.rl_top_left_icon) {
            finish();
        }
    }

    public void loadPage(int page, int rows, boolean refresh) {
        // Paired with setControlled(true) in stopRefreshing, which runs 300 ms after the response
        // arrives.
        mRefreshLayout.setControlled(false);
        refreshing = refresh;
        // The full-screen loading dialog appears only for refreshes not started by the swipe
        // gesture, which already shows its own spinner.
        if (refreshing && ! mRefreshLayout.isRefreshing()) {
            showLoading();
        }
        loading = true;
        if (refresh) {
            // On refresh the footer hides after 100 ms; the response handler then decides whether
            // it comes back.
            footerContent.postDelayed(new Runnable() {
                @Override
                public void run() {
                    footerContent.setVisibility(View.GONE);
                }
            }, 100);//避免闪烁
        }
        viewModel.getNewsList(page, rows);
    }

    public void stopRefreshing() {
        // 注意下面的两行成对调用
        mRefreshLayout.setRefreshing(false);
        mRefreshLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                mRefreshLayout.setControlled(true);
            }
        }, 300); // 避免闪烁
    }

    @Override
    protected void handleMessage2(Message msg) {

    }
}
