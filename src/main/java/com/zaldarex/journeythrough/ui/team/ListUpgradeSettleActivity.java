/*
 * Lists UpgradeSettleInfo rows for the injected date, page by page, fetched through
 * GoldViewModel.loadUpgradeSettles. initView looks up its views with findViewById, installs the
 * adapter, a hidden load-more footer and the scroll and refresh listeners, and requests page 1.
 * loadData records refresh-or-append mode and sets isLoading. The observer from initViews replaces
 * or appends rows, advances pageIndex until the server total is reached, toggles the footer and
 * empty view, and clears isLoading. A failed response is also passed to
 * PublicFunction.handleAuthFailure.
 */
package com.zaldarex.journeythrough.ui.team;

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

import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.zaldarex.journeythrough.R;
import com.zaldarex.journeythrough.db.entity.JsonResult;
import com.zaldarex.journeythrough.db.entity.PageInfo;
import com.zaldarex.journeythrough.db.entity.UpgradeSettleInfo;
import com.zaldarex.journeythrough.ui.base.BaseActivity;
import com.zaldarex.journeythrough.utils.PublicFunction;
import com.zaldarex.journeythrough.utils.toast.ToastUtils;
import com.zaldarex.journeythrough.viewmodels.GoldViewModel;
import com.zaldarex.journeythrough.views.mySwipeRefreshLayout.SwipeRefreshLayout;

import java.util.ArrayList;

@Route(path = "/team/list_upgrade_settle")
public class ListUpgradeSettleActivity extends BaseActivity {
    /**
     * These views are looked up in initView, so they are null until it runs.
     */
    SwipeRefreshLayout refreshLayout;
    RelativeLayout noItemLayout;
    private ListView listView;
    LinearLayout footerLayout;
    View footerView;
    private ListUpgradeSettleAdapter adapter;

    GoldViewModel viewModel;
    /**
     * Filter sent with every page request, refreshes included.
     */
    @Autowired(name = "date")
    String date;
    @Override
    protected void handleMessage2(Message msg) {

    }

    @Override
    public void initViews() {
        viewModel = obtainViewModel(GoldViewModel.class);
        viewModel.getUpgradeSettles().observe(this, new Observer<JsonResult<PageInfo<ArrayList<UpgradeSettleInfo>>>>() {
            @Override
            public void onChanged(JsonResult<PageInfo<ArrayList<UpgradeSettleInfo>>> response) {
                dismissLoading();
                // Any sign other than "success" keeps the current rows and shows the server's
                // description.
                if (response.verify.sign.equals("success")) {
                    if (isRefresh) {
                        adapter.setItems(response.data.getRows());
                    }else{
                        adapter.addItems(response.data.getRows());
                    }
                    adapter.notifyDataSetChanged();
                    // With 10 rows per page and a total of 15, page 1 leaves 10 < 15, so pageIndex
                    // becomes 2 and the footer shows; page 2 brings 15 rows and hides the footer.
                    if (adapter.getCount() < response.data.getTotal()) {
                        pageIndex++;
                        // isLoading stays true until this delayed task runs, so the scroll
                        // listener cannot request the next page while the footer and new rows
                        // settle.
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
                    ToastUtils.showToast(response.verify.desc);
                    isLoading = false;
                    // Runs after the toast and after isLoading is cleared; what it does with the
                    // response is up to PublicFunction.
                    PublicFunction.handleAuthFailure(response);
                }
                // Here the spinner stops only after the rows and footer have been handled.
                finishRefresh();
                if (adapter.getCount() == 0) {
                    noItemLayout.setVisibility(View.VISIBLE);
                }
                else {
                    noItemLayout.setVisibility(View.GONE);
                }

            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
    }

    private void initView() {
        // The first loadData below needs viewModel from initViews, so initViews must have run
        // before onCreate reaches initView.
        refreshLayout = findViewById(R.id.srl_upgrade_settle);
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                pageIndex = 1;
                loadData(pageIndex, 10, true);
            }
        });

        noItemLayout = findViewById(R.id.rl_no_item);
        listView = findViewById(R.id.list_upgrade_settle);
        adapter = new ListUpgradeSettleAdapter();
        listView.setAdapter(adapter);

        // Adds the footer only when the list has none yet.
        if (listView.getFooterViewsCount() == 0) {
            addFooterView(getLayoutInflater());
        }

        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView absListView, int i) {
            }

            @Override
            public void onScroll(AbsListView absListView, int i, int i1, int i2) {
                // ListView.getCount includes the footer, so this tests whether the footer row is
                // on screen; the load also requires the footer to be shown and no request to be
                // pending.
                if (listView.getLastVisiblePosition() == listView.getCount() - 1 && footerLayout.getVisibility() == View.VISIBLE) {
                    //加载更多功能的代码
                    if (!isLoading) {
                        loadData(pageIndex, 10, false);
                    }

                }
            }
        });

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapter, View view, int pos, long id) {
                if (PublicFunction.isDoubleClick())
                    return;

            }
        });
        // The first request runs in refresh mode, so its rows replace the empty list and the
        // loading indicator is shown.
        pageIndex = 1;
        loadData(pageIndex, 10, true);
    }

    private void addFooterView(LayoutInflater inflater) {
        footerView = inflater.inflate(R.layout.footer_load_more, null);
        footerLayout = footerView.findViewById(R.id.ll_footer_content);
        footerLayout.setVisibility(View.GONE);
        listView.addFooterView(footerView, null, false);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_list_upgrade_settle;
    }

    @Override
    public void onRefresh()
    {
        pageIndex = 1;
        loadData(pageIndex, 10, true);
    }
    @OnClick({R.id.rl_top_left_icon})
    public void onClick(View view) {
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
     * Next page to ask for; reset to 1 on each refresh and advanced only in onChanged.
     */
    int pageIndex = 1;
    boolean isRefresh = false;
    boolean isLoading = false;
    /**
     * The parameters shadow the fields of the same names. isRefresh is copied into its field for
     * onChanged; pageIndex is not.
     */
    public void loadData(int pageIndex, int pageSize, boolean isRefresh) {
        refreshLayout.setControlled(false);
        this.isRefresh = isRefresh;
        // The loading indicator is skipped when a pull already shows the refresh spinner.
        if (this.isRefresh && !refreshLayout.isRefreshing()){
            showLoading();
        }
        isLoading = true;
        // Hiding the footer 100 ms after a refresh begins stops scroll events from appending while
        // page 1 reloads.
        if (isRefresh) {
            footerLayout.postDelayed(new Runnable() {
                @Override
                public void run() {
                    footerLayout.setVisibility(View.GONE);
                }
            }, 100);
        }
        // The answer comes back through the observer set up in initViews.
        viewModel.loadUpgradeSettles( pageIndex, pageSize, date);
    }

    /**
     * Stops the spinner and, 300 ms later, reverses the setControlled(false) applied in loadData.
     */
    public void finishRefresh() {
        refreshLayout.setRefreshing(false);
        refreshLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                refreshLayout.setControlled(true);
            }
        }, 300);
    }
}
