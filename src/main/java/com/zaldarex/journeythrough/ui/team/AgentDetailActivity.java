/*
 * Shows a paged, pull-to-refresh list of the members under one VIP type, titled with that type's
 * rule name and opened with a UserTypeByVipInfo under "info". initView sets the title, attaches
 * the adapter and a load-more footer, wires refresh and scrolling, and asks for page 1.
 * loadDetails sends each request for vipInfo's id to GoldViewModel. The observer registered in
 * initViews replaces or appends rows and moves page forward, with the page, refreshing and loading
 * fields shared between the two sides.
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
import com.zaldarex.journeythrough.db.entity.JsonResult;
import com.zaldarex.journeythrough.db.entity.PageInfo;
import com.zaldarex.journeythrough.db.entity.UserTypeByVipDetailInfo;
import com.zaldarex.journeythrough.db.entity.UserTypeByVipInfo;
import com.zaldarex.journeythrough.ui.base.BaseActivity;
import com.zaldarex.journeythrough.utils.PublicFunction;
import com.zaldarex.journeythrough.utils.toast.ToastUtils;
import com.zaldarex.journeythrough.viewmodels.GoldViewModel;
import com.zaldarex.journeythrough.views.mySwipeRefreshLayout.SwipeRefreshLayout;

import java.util.ArrayList;

@Route(path = "/team/agent_detail")
public class AgentDetailActivity extends BaseActivity {
    @Autowired(name = "info")
    UserTypeByVipInfo vipInfo;

    GoldViewModel viewModel;

    AgentDetailAdapter adapter;

    @BindView(R.id.tv_top_title)
    TextView mTvTopTitle;

    @BindView(R.id.list_agent_detail)
    ListView mList;

    @BindView(R.id.srl_agent_detail)
    SwipeRefreshLayout mRefreshLayout;

    @BindView(R.id.rl_no_item)
    RelativeLayout mRlNoItem;

    View footerView;
    /**
     * Visibility of this footer part marks whether more pages remain, and the scroll listener
     * checks it before loading.
     */
    LinearLayout footerContent;

    /**
     * Page number for the next request, starting at 1. Every refresh resets it, and it goes up
     * only when a successful result leaves rows still missing.
     */
    int page = 1;

    /**
     * Read by the observer to choose between setItems (refresh) and addItems (next page).
     */
    boolean refreshing = false;
    /**
     * True from request until its result is handled, which keeps repeated scroll callbacks from
     * requesting the same page twice.
     */
    boolean loading = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        initView();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_agent_detail;
    }

    @Override
    public void initViews() {
        // set vm
        viewModel = obtainViewModel(GoldViewModel.class);

        viewModel.getVipTypeDetails().observe(this, new Observer<JsonResult<PageInfo<ArrayList<UserTypeByVipDetailInfo>>>>() {
            @Override
            public void onChanged(JsonResult<PageInfo<ArrayList<UserTypeByVipDetailInfo>>> jsonResult) {
                dismissLoading();
                stopRefresh();
                // Any sign other than "success" keeps the current rows and toasts the server's
                // desc.
                if (jsonResult.verify.sign.equals("success")) {
                    if (refreshing) {
                        adapter.setItems(jsonResult.data.getRows());
                    } else {
                        adapter.addItems(jsonResult.data.getRows());
                    }

                    adapter.notifyDataSetChanged();

                    // Example with 12 rows in total: the first page brings 10, so 10 < 12 raises
                    // page to 2 and shows the footer. The second page brings 2, making 12, so the
                    // footer hides and loading stops.
                    if (adapter.getCount() < jsonResult.data.getTotal()) {
                        page++;

                        // Footer visibility and the loading flag change together after 300 ms, so
                        // no load can start in between.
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
                    ToastUtils.showToast(jsonResult.verify.desc);
                    // After a failure the footer is left as it was, so another scroll to the
                    // bottom retries the same page.
                    loading = false;
                }
                // Shows the empty-state view whenever the adapter ends up with no rows.
                if (adapter.getCount() == 0) {
                    mRlNoItem.setVisibility(View.VISIBLE);
                } else {
                    mRlNoItem.setVisibility(View.GONE);
                }
            }
        });
    }

    private void initView() {
        // vipInfo must have been injected, or this throws NullPointerException. The appended ""
        // makes a null rule name show as the text "null".
        mTvTopTitle.setText(vipInfo.getRuleName() + "");

        mRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                page = 1;
                loadDetails(page, 10, true);
            }
        });

        adapter = new AgentDetailAdapter();
        mList.setAdapter(adapter);

        if (mList.getFooterViewsCount() == 0) {
            addFooter(getLayoutInflater());
        }

        mList.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Because ListView.getCount counts the footer, this holds when the footer row is
                // on screen.
                if (mList.getLastVisiblePosition() == (mList.getCount() - 1)) {
                    if (footerContent.getVisibility() == View.VISIBLE && !loading) {
                        // 加载更多
                        loadDetails(page, 10, false);
                    }
                }
            }
        });

        page = 1;
        loadDetails(page, 10, true);
    }

    private void addFooter(LayoutInflater inflater) {
        footerView = inflater.inflate(R.layout.footer_load_more, null);

        footerContent = (LinearLayout) footerView.findViewById(R.id.ll_footer_content);
        footerContent.setVisibility(View.GONE);

        // A non-selectable footer stays out of item clicks and selection.
        mList.addFooterView(footerView, null, false);
    }

    @Override
    public void onRefresh() {
        // Same as a swipe: back to page 1 with the rows replaced.
        page = 1;
        loadDetails(page, 10, true);
    }
    
    @OnClick({R.id.rl_top_left_icon})
    public void onClick(View v) {
        // Repeat taps that PublicFunction reports as a double click are ignored.
        if (PublicFunction.isDoubleClick()) {
            return;
        }
        
        switch (v.getId()) {
            case R.id.rl_top_left_icon:
                finish();
                break;
            
            default:
                timber.log.Timber.d("unknown id: %s", v.getId());
                break;
        }
    }

    @Override
    protected void handleMessage2(Message msg) {

    }
    
    public void loadDetails(int page, int pageSize, boolean refreshing) {
        // Turned off for each request and turned back on by stopRefresh 300 ms after the result.
        mRefreshLayout.setControlled(false);
        this.refreshing = refreshing;
        this.loading = true;
        // Shows the loading dialog only when the swipe spinner is not already running.
        if (this.refreshing && !mRefreshLayout.isRefreshing()) {
            showLoading();
        }
        if (refreshing) {
            // Hides the footer shortly after a refresh starts. The observer decides its final
            // visibility once the page arrives.
            footerContent.postDelayed(new Runnable() {
                @Override
                public void run() {
                    footerContent.setVisibility(View.GONE);
                }
            }, 100);
        }
        // Requests the given page of members for this VIP type's id. The reply reaches the
        // observer set up in initViews.
        viewModel.loadVipTypeDetails(vipInfo.getId(), page, pageSize);
    }

    public void stopRefresh() {
        // The spinner stops at once, and the delayed step restores setControlled.
        mRefreshLayout.setRefreshing(false);
        mRefreshLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                mRefreshLayout.setControlled(true);
            }
        }, 300);
    }
}
