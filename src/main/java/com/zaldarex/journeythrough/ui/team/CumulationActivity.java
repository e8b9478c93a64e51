/*
 * Shows a team's yesterday and monthly totals from the passed TeamInfo above a paged list of
 * CumulationInfo rows fetched through GoldViewModel. initView fills in the totals, installs the
 * adapter and a hidden load-more footer, and requests page 1. A pull to refresh, onRefresh, or
 * scrolling to the visible footer calls loadData, which records refresh-or-append mode, sets
 * isLoading and asks the view model for a page. The observer registered in initViews receives each
 * result, replaces or appends rows, advances pageIndex while rows remain, toggles the footer and
 * empty view, and clears isLoading. The fields pageIndex, isRefresh and isLoading carry the state
 * between these steps.
 */
package com.zaldarex.journeythrough.ui.team;

import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.lifecycle.Observer;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.zaldarex.journeythrough.R;
import com.zaldarex.journeythrough.db.entity.CumulationInfo;
import com.zaldarex.journeythrough.db.entity.JsonResult;
import com.zaldarex.journeythrough.db.entity.PageInfo;
import com.zaldarex.journeythrough.db.entity.TeamInfo;
import com.zaldarex.journeythrough.ui.base.BaseActivity;
import com.zaldarex.journeythrough.utils.PublicFunction;
import com.zaldarex.journeythrough.utils.toast.ToastUtils;
import com.zaldarex.journeythrough.viewmodels.GoldViewModel;
import com.zaldarex.journeythrough.views.mySwipeRefreshLayout.SwipeRefreshLayout;

import java.util.ArrayList;

@Route(path = "/team/cumulation",extras = 7)
public class CumulationActivity extends BaseActivity {

    @BindView(R.id.tv_cumulation_yesterday)
    TextView mTvCumulationYesterday;
    @BindView(R.id.tv_cumulation_the_month)
    TextView mTvCumulationTheMonth;
    @BindView(R.id.rl_no_item)
    RelativeLayout mRlNoItem;
    @BindView(R.id.list_cumulation)
    ListView mList;
    @BindView(R.id.srl_cumulation)
    SwipeRefreshLayout mRefreshLayout;
    /**
     * Filled from the "info" extra by the ARouter injector; it must be set before initView runs.
     */
    @Autowired(name = "info")
    TeamInfo teamInfo;

    /**
     * Inner content of the load-more footer; its visibility is what the scroll listener checks to
     * decide whether another page exists.
     */
    LinearLayout footerLayout;
    View footerView;
    GoldViewModel viewModel;
    CumulationAdapter adapter;
    @Override
    protected void handleMessage2(Message msg) {

    }

    @Override
    public void initViews() {
        viewModel = obtainViewModel(GoldViewModel.class);
        // Each emission answers the latest loadCumulations call; isRefresh, set in loadData, tells
        // whether it holds page 1 or a following page.
        viewModel.getCumulations().observe(this, new Observer<JsonResult<PageInfo<ArrayList<CumulationInfo>>>>() {
            @Override
            public void onChanged(JsonResult<PageInfo<ArrayList<CumulationInfo>>> response) {
                dismissLoading();
                finishRefresh();
                // Any sign other than "success" leaves the rows unchanged and shows the server's
                // description instead.
                if (response.verify.sign.equals("success")) {
                    if (isRefresh) {
                        adapter.setItems(response.data.getRows());
                    }else{
                        adapter.addItems(response.data.getRows());
                    }
                    adapter.notifyDataSetChanged();
                    // Compares the rows held so far with the server's total. With a page size of
                    // 10 and a total of 23, pages 1 and 2 leave 10 and 20 rows, so pageIndex
                    // climbs to 3 and the footer shows; page 3 brings 23 rows and hides the
                    // footer.
                    if ( adapter.getCount() < response.data.getTotal()) {
                        pageIndex++;
                        // isLoading stays true until this delayed task runs, so the scroll
                        // listener ignores the visible footer while the new rows lay out and
                        // cannot request the same page again.
                        footerLayout.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                footerLayout.setVisibility(View.VISIBLE);
                                isLoading = false;
                            }
                        }, 300);
                    }
                    else {
                        footerLayout.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                footerLayout.setVisibility(View.GONE);
                                isLoading = false;
                            }
                        }, 300);
                    }
                }else {
                    // On failure isLoading is cleared at once and pageIndex is kept, so reaching
                    // the footer again retries the same page.
                    ToastUtils.showToast(response.verify.desc);
                    isLoading = false;
                }
                // Runs on success and failure alike, so a failed first load still shows the empty
                // view.
                if (adapter.getCount() == 0) {
                    mRlNoItem.setVisibility(View.VISIBLE);
                }
                else {
                    mRlNoItem.setVisibility(View.GONE);
                }
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initView uses the bound views and the viewModel from initViews, so both must already
        // exist once super.onCreate returns.
        initView();
    }

    private void initView() {
        // Concatenating with "" converts each amount to its string form before display.
        mTvCumulationYesterday.setText(teamInfo.getDayBeforeAmount()+"");
        mTvCumulationTheMonth.setText(teamInfo.getMonthAmount()+"");
        // A pull restarts at page 1 in refresh mode, so the response replaces the rows instead of
        // appending them.
        mRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                pageIndex = 1;
                loadData(pageIndex, 10, true);
            }
        });
        adapter = new CumulationAdapter();
        mList.setAdapter(adapter);
        // Adds the footer only when the list has none yet.
        if (mList.getFooterViewsCount() == 0) {
            addFooterView(getLayoutInflater());
        }

        mList.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView absListView, int i) {
            }

            @Override
            public void onScroll(AbsListView absListView, int i, int i1, int i2) {
                // ListView.getCount includes the footer, so this tests whether the footer row is
                // on screen. The next page loads only if the footer is also shown and no request
                // is pending. pageIndex already points at that page because onChanged advanced it.
                if (mList.getLastVisiblePosition() == mList.getCount() - 1 && footerLayout.getVisibility() == View.VISIBLE) {
                    //加载更多功能的代码
                    if (!isLoading) {
                        loadData(pageIndex, 10, false);
                    }

                }
            }
        });

        // The first page is requested as a refresh, which also shows the loading indicator because
        // no pull is in progress.
        pageIndex = 1;
        loadData(pageIndex, 10, true);
    }

    /**
     * The footer starts hidden and is added as non-selectable, so it triggers no load until a
     * response reports that more rows remain.
     */
    private void addFooterView(LayoutInflater inflater) {
        footerView = inflater.inflate(R.layout.footer_load_more, null);
        footerLayout = footerView.findViewById(R.id.ll_footer_content);
        footerLayout.setVisibility(View.GONE);
        mList.addFooterView(footerView, null, false);
    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_cumulation;
    }

    /**
     * Behaves like the pull listener: it restarts at page 1 and replaces the rows.
     */
    @Override
    public void onRefresh()
    {
        pageIndex = 1;
        loadData(pageIndex, 10, true);
    }
    @OnClick({R.id.rl_top_left_icon})
    public void onClick(View view) {
        // Repeated taps within PublicFunction's double-click window are dropped before the
        // activity is finished.
        if (PublicFunction.isDoubleClick())
            return;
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
     * Next page to request; starts at 1, is reset to 1 by every refresh, and is advanced only in
     * onChanged after a page that leaves rows outstanding.
     */
    int pageIndex = 1;
    /**
     * Mode of the last loadData call, read by onChanged to choose between setItems and addItems.
     */
    boolean isRefresh = false;
    /**
     * True from loadData until onChanged settles; while true, it blocks loads triggered by
     * scrolling.
     */
    boolean isLoading = false;
    /**
     * The pageIndex parameter shadows the field, so this method never changes which page comes
     * next.
     */
    public void loadData(int pageIndex, int pageSize, boolean isRefresh) {
        // Paired with finishRefresh, which calls setControlled(true) 300 ms after a response
        // arrives.
        mRefreshLayout.setControlled(false);
        this.isRefresh = isRefresh;
        isLoading = true;
        // A pull already shows its own spinner, so the loading indicator appears only for
        // refreshes that a pull did not start.
        if (this.isRefresh && !mRefreshLayout.isRefreshing()){
            showLoading();
        }
        // Hides the footer shortly after a refresh starts, so the scroll listener cannot fire an
        // append while page 1 reloads.
        if (isRefresh) {
            footerLayout.postDelayed(new Runnable() {
                @Override
                public void run() {
                    footerLayout.setVisibility(View.GONE);
                }
            }, 100);
        }
        // Results arrive through the observer registered in initViews, not as a return value.
        viewModel.loadCumulations( pageIndex, pageSize);
    }

    /**
     * Called at the start of every onChanged. It stops the spinner, then 300 ms later reverses the
     * setControlled(false) applied in loadData.
     */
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
