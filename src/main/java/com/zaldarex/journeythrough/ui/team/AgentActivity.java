/*
 * Shows a team's member counts and a paged, pull-to-refresh list of members grouped by VIP type,
 * opened with a TeamInfo under key "info". initView fills the counts, attaches the adapter and a
 * load-more footer, wires refresh, scroll and item clicks, and requests page 1. Every request goes
 * through loadAgents into GoldViewModel, and the observer registered in initViews handles each
 * result: it replaces or appends rows, advances page and shows or hides the footer. The page,
 * refreshing and loading fields are shared between the request side and that observer.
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
import android.widget.TextView;

import androidx.lifecycle.Observer;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.zaldarex.journeythrough.R;
import com.zaldarex.journeythrough.db.entity.JsonResult;
import com.zaldarex.journeythrough.db.entity.PageInfo;
import com.zaldarex.journeythrough.db.entity.TeamInfo;
import com.zaldarex.journeythrough.db.entity.UserTypeByVipInfo;
import com.zaldarex.journeythrough.ui.base.BaseActivity;
import com.zaldarex.journeythrough.utils.PublicFunction;
import com.zaldarex.journeythrough.utils.toast.ToastUtils;
import com.zaldarex.journeythrough.viewmodels.GoldViewModel;
import com.zaldarex.journeythrough.views.mySwipeRefreshLayout.SwipeRefreshLayout;

import java.io.Serializable;
import java.util.ArrayList;

@Route(path = "/team/agent", extras = 7)
public class AgentActivity extends BaseActivity {
    @Autowired(name = "info")
    TeamInfo teamInfo;

    GoldViewModel viewModel;

    AgentAdapter adapter;

    @BindView(R.id.tv_agent_all)
    TextView mTvAgentAll;

    @BindView(R.id.tv_agent_direct)
    TextView mTvAgentDirect;

    @BindView(R.id.tv_agent_indirect)
    TextView mTvAgentIndirect;

    @BindView(R.id.list_agent)
    ListView mList;

    @BindView(R.id.srl_agent)
    SwipeRefreshLayout mRefreshLayout;

    @BindView(R.id.rl_no_item)
    RelativeLayout mRlNoItem;

    /**
     * footerContent is the inner part of the footer row, and its visibility doubles as the "more
     * pages exist" flag that the scroll listener reads.
     */
    View footerView;
    LinearLayout footerContent;

    /**
     * Next page to request, counted from 1. It is reset to 1 on each refresh and raised only after
     * a successful page that still leaves rows missing.
     */
    int page = 1;

    /**
     * Tells the observer whether the pending result replaces the rows (true) or is appended to
     * them (false).
     */
    boolean refreshing = false;
    /**
     * Set when a request is sent and cleared once its result is handled, so scrolling to the
     * bottom cannot fire a second request for the same page.
     */
    boolean loading = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        initView();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_agent;
    }

    @Override
    public void initViews() {
        // set vm
        viewModel = obtainViewModel(GoldViewModel.class);

        viewModel.getVipTypes().observe(this, new Observer<JsonResult<PageInfo<ArrayList<UserTypeByVipInfo>>>>() {
            @Override
            public void onChanged(JsonResult<PageInfo<ArrayList<UserTypeByVipInfo>>> jsonResult) {
                dismissLoading();
                stopRefresh();
                // Only a "success" sign changes the rows. Any other result toasts the server's
                // desc and keeps the current list.
                if (jsonResult.verify.sign.equals("success")) {
                    if (refreshing) {
                        adapter.setItems(jsonResult.data.getRows());
                    } else {
                        adapter.addItems(jsonResult.data.getRows());
                    }

                    adapter.notifyDataSetChanged();

                    // Example with total 25 and page size 10: after page 1 the count is 10 < 25,
                    // so page becomes 2 and the footer shows. After page 3 the count is 25, equal
                    // to the total, so the footer hides and no more loads fire.
                    if (adapter.getCount() < jsonResult.data.getTotal()) {
                        page++;

                        // loading is cleared only inside the delayed runnable, together with the
                        // footer change, so scroll events during those 300 ms cannot start another
                        // load.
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
                    // A failure clears loading at once and leaves the footer as it was, so
                    // reaching the bottom again retries the same page.
                    loading = false;
                }
                // The empty-state view follows the row count after every result, including a
                // failed first load.
                if (adapter.getCount() == 0) {
                    mRlNoItem.setVisibility(View.VISIBLE);
                } else {
                    mRlNoItem.setVisibility(View.GONE);
                }
            }
        });
    }

    private void initView() {
        // Throws NullPointerException if teamInfo was not injected. Appending "" turns the number
        // into text, so setText takes it as characters rather than as a resource id.
        mTvAgentAll.setText(teamInfo.getSumVipCount() + "");
        mTvAgentDirect.setText(teamInfo.getDirectVipCount() + "");
        mTvAgentIndirect.setText(teamInfo.getIndirectVipCount() + "");

        mRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh restarts from page 1 and replaces all rows.
                page = 1;
                loadAgents(page, 10, true);
            }
        });

        adapter = new AgentAdapter();
        mList.setAdapter(adapter);

        // Guards against adding a second footer to the list.
        if (mList.getFooterViewsCount() == 0) {
            addFooter(getLayoutInflater());
        }

        mList.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // ListView.getCount includes the footer row, so this holds when the footer is the
                // last visible row. A load starts only if the footer is shown (more pages) and no
                // request is pending.
                if (mList.getLastVisiblePosition() == (mList.getCount() - 1)) {
                    if (footerContent.getVisibility() == View.VISIBLE && !loading) {
                        // 加载更多
                        loadAgents(page, 10, false);
                    }
                }
            }
        });

        mList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // There are no header rows and the footer is not selectable, so position indexes
                // the adapter's items directly. The item must be Serializable for this cast, and
                // the detail screen reads it back under "info".
                ARouter.getInstance().build("/team/agent_detail")
                        .withSerializable("info", (Serializable) adapter.getItems().get(position))
                        .navigation();
            }
        });

        page = 1;
        loadAgents(page, 10, true);
    }

    private void addFooter(LayoutInflater inflater) {
        footerView = inflater.inflate(R.layout.footer_load_more, null);

        footerContent = (LinearLayout) footerView.findViewById(R.id.ll_footer_content);
        footerContent.setVisibility(View.GONE);

        // Passing false for isSelectable keeps the footer from being clickable, so item clicks
        // never get its position.
        mList.addFooterView(footerView, null, false);
    }

    @Override
    public void onRefresh() {
        // Same reset-and-reload as the swipe listener.
        page = 1;
        loadAgents(page, 10, true);
    }
    
    @OnClick({R.id.rl_top_left_icon})
    public void onClick(View v) {
        // Drops clicks that PublicFunction judges to be a repeat tap.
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

    public void loadAgents(int page, int pageSize, boolean refreshing) {
        // setControlled is switched off for the request and switched back on by stopRefresh 300 ms
        // after the result arrives.
        mRefreshLayout.setControlled(false);
        this.refreshing = refreshing;
        this.loading = true;
        // The blocking loading dialog is shown only for refreshes not started by the swipe
        // gesture, such as the first load, because a swipe already shows its own spinner.
        if (this.refreshing && !mRefreshLayout.isRefreshing()) {
            showLoading();
        }
        if (refreshing) {
            // On refresh the footer is hidden 100 ms later, so the load-more row is not shown
            // while the list reloads. The observer then sets its final visibility after the
            // result.
            footerContent.postDelayed(new Runnable() {
                @Override
                public void run() {
                    footerContent.setVisibility(View.GONE);
                }
            }, 100);
        }
        // The page argument shadows the field. The result arrives through the LiveData observed in
        // initViews, not as a return value.
        viewModel.loadVipTypes(page, pageSize);
    }

    public void stopRefresh() {
        // Ends the swipe spinner first, then restores setControlled after a 300 ms delay.
        mRefreshLayout.setRefreshing(false);
        mRefreshLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                mRefreshLayout.setControlled(true);
            }
        }, 300);
    }
}
