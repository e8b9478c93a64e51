/*
 * Lists share items of one type in a three-column grid and opens the detail screen for the tapped
 * item. setupViews, run from onCreate, titles the screen by shareType, wires up the grid and
 * adapter, then shows a loading indicator and asks FunctionViewModel for the items. The observer
 * registered in initViews receives the result, ends the loading and refresh state, fills the
 * adapter or reports the error, and toggles the empty-list view. viewModel, assigned in initViews,
 * must exist before setupViews calls getShareImg.
 */
package com.zaldarex.journeythrough.ui.share;

import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.zaldarex.journeythrough.R;
import com.zaldarex.journeythrough.db.entity.JsonResult;
import com.zaldarex.journeythrough.db.entity.ShareInfo;
import com.zaldarex.journeythrough.ui.base.BaseActivity;
import com.zaldarex.journeythrough.utils.PublicFunction;
import com.zaldarex.journeythrough.utils.toast.ToastUtils;
import com.zaldarex.journeythrough.viewmodels.FunctionViewModel;
import com.zaldarex.journeythrough.views.decoration.GridSpacingItemDecoration;
import com.zaldarex.journeythrough.views.mySwipeRefreshLayout.SwipeRefreshLayout;

import java.util.ArrayList;

@Route(path = "/shareWithImage/share_list", extras = 3)
public class ShareListActivity extends BaseActivity {

    @BindView(R.id.tv_top_title)
    TextView mTvTopTitle;
    @BindView(R.id.rv_share)
    RecyclerView mRecyclerView;
    @BindView(R.id.srl_share)
    SwipeRefreshLayout mRefreshLayout;
    @BindView(R.id.rl_no_item)
    RelativeLayout mRlNoItem;
    /**
     * Passed unchanged to the view model and, for each tapped item, to the detail screen.
     */
    @Autowired(name = "sharetype")
    String shareType;

    FunctionViewModel viewModel;

    private ShareRecyclerAdapter adapter;

    @Override
    protected void handleMessage2(Message msg) {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setupViews();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_share_list;
    }

    @Override
    public void initViews() {
        viewModel = obtainViewModel(FunctionViewModel.class);

        // Every emitted result first stops loading and refresh. A "success" sign replaces the
        // adapter's items. Any other sign shows the desc text as a toast and passes the result to
        // handleAuthFailure, leaving the earlier items in place.
        viewModel.getShareImgResult().observe(this, new Observer<JsonResult<ArrayList<ShareInfo>>>() {
            @Override
            public void onChanged(JsonResult<ArrayList<ShareInfo>> result) {
                dismissLoading();
                finishRefresh();

                if (result.verify.sign.equals("success")) {
                    adapter.setItems(result.data);
                    adapter.notifyDataSetChanged();
                } else {
                    ToastUtils.showToast(result.verify.desc);

                    PublicFunction.handleAuthFailure(result);
                }

                // This check runs after either branch, so the empty view also shows when a failure
                // arrives with no earlier items.
                if (adapter.getItemCount() == 0) {
                    mRlNoItem.setVisibility(View.VISIBLE);
                } else {
                    mRlNoItem.setVisibility(View.GONE);
                }
            }
        });
    }

    private void setupViews() {
        if ("img".equals(shareType)) {
            mTvTopTitle.setText(R.string.goldccm_title_share_with_img);
        } else if ("url".equals(shareType)) {
            mTvTopTitle.setText(R.string.goldccm_title_share_with_url);
        }

        // A vertical grid with three columns; both spacings are 10dp converted to pixels.
        final GridLayoutManager manager = new GridLayoutManager(this, 3, GridLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(manager);
        mRecyclerView.addItemDecoration(new GridSpacingItemDecoration(PublicFunction.dpToPx(this, 10.0F), PublicFunction.dpToPx(this, 10.0F)));

        adapter = new ShareRecyclerAdapter();
        mRecyclerView.setAdapter(adapter);
        // Tapping an item routes to the detail screen with the same "sharetype" and "info" keys
        // that its injector reads.
        adapter.setOnOnActionListener(new ShareRecyclerAdapter.OnActionListener() {
            @Override
            public void onAction(ShareInfo info) {
                ARouter.getInstance()
                        .build("/shareWithImage/share_detail")
                        .withString("sharetype", shareType)
                        .withSerializable("info", info)
                        .navigation();
            }
        });

        // Loading is shown before the request so that the observer's dismissLoading pairs with it.
        showLoading();
        viewModel.getShareImg(shareType);
    }

    @OnClick({R.id.rl_top_left_icon})
    public void onClick(View view) {
        if (PublicFunction.isDoubleClick()) {
            return;
        }

        switch (view.getId()) {
            case R.id.rl_top_left_icon:
                finish();
                break;
            default:
                timber.log.Timber.d("unknown id: %s", view.getId());
        }
    }

    /**
     * Stops the refresh animation immediately, then calls setControlled(true) on the custom layout
     * 300 ms later.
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

    @Override
    public void onRefresh() {
    }
}
