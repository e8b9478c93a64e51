/*
 * Shows a paged list of notices, ten per page, loaded through FunctionViewModel, with
 * pull-to-refresh and more pages loaded when the list is scrolled to the bottom. loadNotices
 * records whether the request is a refresh, marks a load in progress and asks the view model. The
 * observer registered in initViews gets the result, then either replaces or appends the adapter
 * rows, advances page while rows remain, and toggles the footer and the empty-state view. The
 * fields page, refreshing and loadingMore are shared by these callbacks. initList needs the bound
 * views, and needs viewModel already set by initViews, because it issues the first request.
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
import com.alibaba.android.arouter.launcher.ARouter;
import com.zaldarex.journeythrough.R;
import com.zaldarex.journeythrough.db.entity.JsonResult;
import com.zaldarex.journeythrough.db.entity.NoticeInfo;
import com.zaldarex.journeythrough.db.entity.PageInfo;
import com.zaldarex.journeythrough.ui.base.BaseActivity;
import com.zaldarex.journeythrough.utils.PublicFunction;
import com.zaldarex.journeythrough.utils.toast.ToastUtils;
import com.zaldarex.journeythrough.viewmodels.FunctionViewModel;
import com.zaldarex.journeythrough.views.mySwipeRefreshLayout.SwipeRefreshLayout;

import timber.log.Timber;

import java.io.Serializable;
import java.util.ArrayList;

@Route(path = "/function/notice_list",extras = 1)
public class NoticeListActivity extends BaseActivity {

    @BindView(R.id.list_notice)
    ListView mList;
    @BindView(R.id.srl_notice)
    SwipeRefreshLayout mRefreshLayout;
    @BindView(R.id.rl_no_item)
    RelativeLayout mRlNoItem;
    FunctionViewModel viewModel;
    /**
     * Next page to request, starting at 1; only the observer increments it, and only after a
     * successful page leaves rows still unloaded.
     */
    int page = 1;
    /**
     * Set by loadNotices so the observer knows whether to replace (true) or append (false) the
     * adapter rows.
     */
    boolean refreshing = false;
    /**
     * True while a request is in flight, so onScroll does not fire a second request. It is cleared
     * 300 ms after a successful result, or at once on failure.
     */
    boolean loadingMore = false;
    private NoticeListAdapter adapter;

    /**
     * Footer holding the load-more indicator; the visibility of footerContent is also the "more
     * pages exist" signal that onScroll reads.
     */
    View footerView;
    LinearLayout footerContent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initList();
    }

    @Override
    public void initViews() {
        viewModel = obtainViewModel(FunctionViewModel.class);

        viewModel.getNoticeListResult().observe(this, new Observer<JsonResult<PageInfo<ArrayList<NoticeInfo>>>>() {
            @Override
            public void onChanged(JsonResult<PageInfo<ArrayList<NoticeInfo>>> result) {
                dismissLoading();
                stopRefresh();
                // On success a refresh replaces the list and any other load appends to it; the
                // footer and page changes below depend on the new count.
                if(result.verify.sign.equals("success")){
                    if(refreshing){
                        adapter.setNoticeList(result.data.getRows());
                    }else{
                        adapter.addNotices(result.data.getRows());
                    }
                    adapter.notifyDataSetChanged();
                    // Example with total 25 and page size 10: after the first page the count is
                    // 10, which is below 25, so page becomes 2 and the footer shows. After the
                    // third load the count is 25, no longer below 25, so page stays and the footer
                    // hides.
                    if(adapter.getCount() < result.data.getTotal()){
                        page++;
                        // Until this runs, loadingMore stays true, so scroll events in the next
                        // 300 ms cannot start another load.
                        footerContent.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                footerContent.setVisibility(View.VISIBLE);
                                loadingMore = false;
                            }
                        },300);
                    }else{
                        footerContent.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                footerContent.setVisibility(View.GONE);
                                loadingMore = false;
                            }
                        },300);
                    }
                }else{
                    // On failure page and the footer stay as they were, but loadingMore is cleared
                    // at once so a later scroll can retry the same page.
                    ToastUtils.showToast(result.verify.desc);
                    loadingMore = false;
                    PublicFunction.handleAuthFailure(result);
                }
                // Runs after success and failure alike, so a failed first load with no rows still
                // shows the empty view.
                if(adapter.getCount() == 0){
                    mRlNoItem.setVisibility(View.VISIBLE);
                }else{
                    mRlNoItem.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * Wires the refresh, scroll and item-click listeners to the bound views, adds the footer, and
     * starts by loading page 1 in refresh mode.
     */
    private void initList() {
        mRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                page = 1;
                loadNotices(page,10,true);
            }
        });
        adapter = new NoticeListAdapter();
        mList.setAdapter(adapter);
        // The footer is added only when none exists; addFooter is also the only place
        // footerContent is assigned.
        if(mList.getFooterViewsCount() == 0){
            addFooter(getLayoutInflater());
        }
        mList.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                //滚动到最后一条、底部加载栏可见并且没有正在加载更多才加载更多
                if (mList.getLastVisiblePosition() == (mList.getCount() - 1) && footerContent.getVisibility() == View.VISIBLE && !loadingMore) {
                    loadNotices(page,10,false);
                }
            }
        });

        mList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (PublicFunction.isDoubleClick()) {
                    return;
                }
                // The row's NoticeInfo is taken from the adapter's list by position and passed
                // whole as the serializable "info" extra to the detail route.
                ARouter.getInstance().build("/function/notice_detail").withSerializable("info", (Serializable) adapter.getNoticeList().get(position)).navigation();
            }
        });
        page = 1;
        loadNotices(page,10,true);
    }

    /**
     * Inflates the footer with no parent and starts it hidden, so onScroll cannot load more until
     * a successful result shows it. The false argument adds it as a non-selectable view.
     */
    private void addFooter(LayoutInflater inflater){
        footerView = inflater.inflate(R.layout.footer_load_more,null);
        footerContent = footerView.findViewById(R.id.ll_footer_content);
        footerContent.setVisibility(View.GONE);
        mList.addFooterView(footerView,null,false);
    }

    /**
     * Restarts from page 1 in refresh mode, the same as the pull gesture handled in initList.
     */
    @Override
    public void onRefresh() {
        page = 1;
        loadNotices(page,10,true);
    }

    @OnClick({R.id.rl_top_left_icon})
    public void onClick(View view) {
        //判断是否防止双击
        if (PublicFunction.isDoubleClick()) {
            return;
        }
        switch (view.getId()) {
            case R.id.rl_top_left_icon:
                finish();
                break;

            default:
                Timber.d("unknown id: %s", view.getId());
                break;
        }
    }

    /**
     * The loading indicator is shown only for a refresh whose pull spinner is not already showing.
     * A refresh also hides the footer after 100 ms. setControlled is turned off here and turned
     * back on by stopRefresh once a result arrives.
     */
    public void loadNotices(int page,int pageSize,boolean refreshing) {
        mRefreshLayout.setControlled(false);
        this.refreshing = refreshing;
        if (this.refreshing) {
            if (!mRefreshLayout.isRefreshing()) {
                showLoading();
            }
        }
        loadingMore = true;
        if(refreshing){
            footerContent.postDelayed(new Runnable() {
                @Override
                public void run() {
                    footerContent.setVisibility(View.GONE);
                }
            }, 100);
        }
        viewModel.getNoticeList(page,pageSize);
    }

    /**
     * Stops the pull spinner at once and restores setControlled(true) 300 ms later, undoing what
     * loadNotices set.
     */
    public void stopRefresh(){
        mRefreshLayout.setRefreshing(false);
        mRefreshLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                mRefreshLayout.setControlled(true);
            }
        }, 300);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_notice_list;
    }

    /**
     * This screen has no messages to handle.
     */
    @Override
    protected void handleMessage2(Message msg) {
    }
}
