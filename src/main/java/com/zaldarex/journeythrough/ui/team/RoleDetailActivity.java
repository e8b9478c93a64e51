/*
 * Shows a pull-to-refresh list of rule entries, with an optional level row above it. Loading
 * starts in initView and on each refresh through loadData, which asks GoldViewModel to fetch the
 * rules. The result arrives in the LiveData observer registered in initViews, which hides both
 * spinners, fills RoleDetailAdapter or toasts the server's message, and toggles the empty
 * placeholder. The refresh layout's controlled flag is turned off while a request runs and turned
 * back on 300 ms after its result.
 */
package com.zaldarex.journeythrough.ui.team;

import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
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
import com.zaldarex.journeythrough.db.entity.RuleInfo;
import com.zaldarex.journeythrough.ui.base.BaseActivity;
import com.zaldarex.journeythrough.utils.PublicFunction;
import com.zaldarex.journeythrough.utils.toast.ToastUtils;
import com.zaldarex.journeythrough.viewmodels.GoldViewModel;
import com.zaldarex.journeythrough.views.mySwipeRefreshLayout.SwipeRefreshLayout;

import timber.log.Timber;

import java.util.ArrayList;

@Route(path = "/team/role_detail", extras = 7)
public class RoleDetailActivity extends BaseActivity {

    /**
     * Filled from the intent's "level" extra; a null or empty value hides the level row and
     * selects the second title.
     */
    @Autowired(name = "level")
    String level;
    @BindView(R.id.tv_top_title)
    TextView mTvTopTitle;
    @BindView(R.id.ll_level)
    LinearLayout mLlLevel;
    @BindView(R.id.tv_level)
    TextView mTvLevel;
    @BindView(R.id.rl_no_item)
    RelativeLayout mRlNoItem;
    @BindView(R.id.list_role)
    ListView mList;
    @BindView(R.id.srl_role)
    SwipeRefreshLayout mRefreshLayout;

    GoldViewModel viewModel;

    RoleDetailAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
    }

    @Override
    public void initViews() {
        // viewModel must be assigned here before initView's first loadData calls into it; the
        // observer is tied to this activity's lifecycle.
        viewModel = obtainViewModel(GoldViewModel.class);

        viewModel.getRules().observe(this, new Observer<JsonResult<ArrayList<RuleInfo>>>() {
            @Override
            public void onChanged(JsonResult<ArrayList<RuleInfo>> jsonResult) {
                // Both the blocking loader and the pull spinner are cleared on every result,
                // because loadData may have started either one.
                dismissLoading();
                stopRefreshing();

                // Only the sign "success" replaces the items; on any other sign the previous rows
                // stay in the list and the description is toasted.
                if (jsonResult.verify.sign.equals("success")) {
                    adapter.setItems(jsonResult.data);
                    adapter.notifyDataSetChanged();
                } else {
                    ToastUtils.showToast(jsonResult.verify.desc);
                }

                // The placeholder follows the adapter count after either branch, so a failed first
                // load also shows it.
                if (adapter.getCount() == 0) {
                    mRlNoItem.setVisibility(View.VISIBLE);
                } else {
                    mRlNoItem.setVisibility(View.GONE);
                }
            }
        });
    }

    private void initView() {
        mRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadData();
            }
        });

        adapter = new RoleDetailAdapter();
        mList.setAdapter(adapter);

        // A non-empty level is shown in the level row under the first title; null or empty hides
        // the row and uses the second title.
        if (!TextUtils.isEmpty(level)) {
            mTvLevel.setText(level);
            mLlLevel.setVisibility(View.VISIBLE);
            mTvTopTitle.setText(R.string.goldccm_title_role_detail1);
        } else {
            mLlLevel.setVisibility(View.GONE);
            mTvTopTitle.setText(R.string.goldccm_title_role_detail2);
        }

        loadData();
    }

    @Override
    protected void handleMessage2(Message msg) {

    }

    @Override
    public void onRefresh() {
        loadData();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_role_detail;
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

    public void loadData() {
        // The controlled flag stays off for the length of the request; stopRefreshing turns it
        // back on once the result is handled.
        mRefreshLayout.setControlled(false);
        // The blocking loader appears only for loads not started by the pull gesture, so two
        // spinners never show at once.
        if (!mRefreshLayout.isRefreshing())
            showLoading();
        viewModel.loadRules();
    }

    /**
     * 停止刷新
     */
    public void stopRefreshing() {
        mRefreshLayout.setRefreshing(false);
        mRefreshLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                mRefreshLayout.setControlled(true);
            }
        }, 300);
    }

}
