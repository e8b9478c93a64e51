/*
 * Shows team headcount figures and a paged, pull-to-refresh list of recommended users. Pages of 10
 * are requested through loadPage. A refresh, whether from a pull, onRefresh or the first load,
 * replaces the adapter's rows. Scrolling to the bottom while the footer is visible appends the
 * next page instead. The LiveData observer fills the adapter, moves pageIndex forward while fewer
 * rows are shown than the server's total, and shows or hides the load-more footer. The loading
 * flag keeps the scroll listener from requesting a page while one is still pending.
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
import com.zaldarex.journeythrough.db.entity.RecommendUserInfo;
import com.zaldarex.journeythrough.db.entity.TeamInfo;
import com.zaldarex.journeythrough.ui.base.BaseActivity;
import com.zaldarex.journeythrough.utils.PublicFunction;
import com.zaldarex.journeythrough.utils.toast.ToastUtils;
import com.zaldarex.journeythrough.viewmodels.GoldViewModel;
import com.zaldarex.journeythrough.views.mySwipeRefreshLayout.SwipeRefreshLayout;

import timber.log.Timber;

import java.util.ArrayList;

@Route(path = "/team/spread", extras = 7)
public class SpreadActivity extends BaseActivity {

    /**
     * Filled from the intent's "info" extra and read by initView for the four counts, so it must
     * be present when the screen opens.
     */
    @Autowired(name = "info")
    TeamInfo info;
    @BindView(R.id.tv_spread_all)
    TextView mTvSpreadAll;
    @BindView(R.id.tv_spread_direct)
    TextView mTvSpreadDirect;
    @BindView(R.id.tv_spread_indirect)
    TextView mTvSpreadIndirect;
    @BindView(R.id.tv_spread_verify)
    TextView mTvSpreadVerify;
    @BindView(R.id.rl_no_item)
    RelativeLayout mRlNoItem;
    @BindView(R.id.list_spread)
    ListView mList;
    @BindView(R.id.srl_spread)
    SwipeRefreshLayout mRefreshLayout;

    /**
     * footerContent is the part of the footer that is toggled to show whether more pages remain;
     * the scroll listener loads only while it is visible.
     */
    View footerView;
    LinearLayout footerContent;

    GoldViewModel viewModel;
    SpreadAdapter adapter;

    /**
     * 1-based index of the next page to request; reset to 1 on every refresh.
     */
    int pageIndex = 1;
    /**
     * Records the mode of the request in flight; loadPage sets it and the observer reads it to
     * choose between replacing and appending rows.
     */
    boolean isRefresh = false;
    /**
     * True from loadPage until the result is handled; on success it is cleared only in the delayed
     * footer update.
     */
    boolean loading = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
    }

    @Override
    public void initViews() {
        viewModel = obtainViewModel(GoldViewModel.class);

        viewModel.getRecommendUsers().observe(this, new Observer<JsonResult<PageInfo<ArrayList<RecommendUserInfo>>>>() {
            @Override
            public void onChanged(JsonResult<PageInfo<ArrayList<RecommendUserInfo>>> jsonResult) {
                dismissLoading();
                stopRefreshing();

                if (jsonResult.verify.sign.equals("success")) {
                    if (isRefresh) {
                        adapter.setRecommendUsers(jsonResult.data.getRows());
                    } else {
                        adapter.addRecommendUsers(jsonResult.data.getRows());
                    }
                    adapter.notifyDataSetChanged();
                    // Compares the rows shown with the server total: 10 rows out of 25 moves
                    // pageIndex to 2 and shows the footer, while 25 out of 25 hides it.
                    if (adapter.getCount() < jsonResult.data.getTotal()) {
                        ++pageIndex;
                        // The footer change and the reset of loading both wait 300 ms, so no
                        // further page can be requested before then.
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
                    // On failure loading is cleared at once and pageIndex is unchanged, so the
                    // same page is requested again by scrolling if the footer is visible.
                    loading = false;

                    PublicFunction.handleAuthFailure(jsonResult);
                }

                if (adapter.getCount() == 0) {
                    mRlNoItem.setVisibility(View.VISIBLE);
                } else {
                    mRlNoItem.setVisibility(View.GONE);
                }
            }
        });
    }

    private void initView() {
        // Concatenating with "" hands setText a string; a bare int would be taken as a resource
        // id.
        mTvSpreadAll.setText("" + info.getSumCount());
        mTvSpreadDirect.setText("" + info.getDirectCount());
        mTvSpreadIndirect.setText("" + info.getIndirectCount());
        mTvSpreadVerify.setText("" + info.getRealCount());

        mRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                pageIndex = 1;
                loadPage(pageIndex, 10, true);
            }
        });

        adapter = new SpreadAdapter();
        mList.setAdapter(adapter);
        // The footer is added only when the list has none, so it is never duplicated.
        if (mList.getFooterViewsCount() == 0) {
            addFooter(getLayoutInflater());
        }
        mList.setOnScrollListener(new AbsListView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Fires when the last position, which counts the footer, is visible; onScroll runs
                // many times, so the visibility and loading checks prevent repeated requests.
                if (mList.getLastVisiblePosition() == (mList.getCount() - 1)) {
                    if (footerContent.getVisibility() == View.VISIBLE && !loading) {
                        loadPage(pageIndex, 10, false);
                    }
                }
            }
        });
        pageIndex = 1;
        loadPage(pageIndex, 10, true);
    }

    private void addFooter(LayoutInflater inflater) {
        footerView = inflater.inflate(R.layout.footer_load_more, null);
        footerContent = (LinearLayout) footerView.findViewById(R.id.ll_footer_content);
        footerContent.setVisibility(View.GONE);
        // Added as not selectable, so the footer does not act as a clickable list item.
        mList.addFooterView(footerView, null, false);
    }

    @Override
    protected void handleMessage2(Message msg) {

    }

    @Override
    public void onRefresh() {
        pageIndex = 1;
        loadPage(pageIndex, 10, true);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_spread;
    }

    @OnClick({R.id.rl_top_left_icon})
    public void onClick(View view) {
        if (PublicFunction.isDoubleClick()) return;
        switch (view.getId()) {
            case R.id.rl_top_left_icon:
                finish();
                break;
            default:
                Timber.d("unknown id: %s", view.getId());
                break;
        }
    }

    public void loadPage(int pageIndex, int pageSize, boolean isRefresh) {
        mRefreshLayout.setControlled(false);
        this.isRefresh = isRefresh;
        loading = true;

        // The blocking loader shows only for refreshes not started by the pull gesture; appended
        // pages rely on the footer instead.
        if (this.isRefresh && !mRefreshLayout.isRefreshing())
            showLoading();
        // On a refresh the footer is hidden after 100 ms, until the result decides whether more
        // pages exist.
        if (isRefresh) {
            footerContent.postDelayed(new Runnable() {
                @Override
                public void run() {
                    footerContent.setVisibility(View.GONE);
                }
            }, 100);
        }
        viewModel.loadRecommendUsers(pageIndex, pageSize);
    }

    /**
     * 停止刷新
     */
    public void stopRefreshing() {
        // Stops the spinner now and sets the layout back to controlled 300 ms later, undoing
        // loadPage's setControlled(false).
        mRefreshLayout.setRefreshing(false);
        mRefreshLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                mRefreshLayout.setControlled(true);
            }
        }, 300);
    }

}
