/*
 * Lists settlement days. initViews wires the back button, a string ArrayAdapter on the list, and
 * an observer on GoldViewModel's settle details, then calls onRefresh. onRefresh shows the loading
 * indicator and requests page 1 of up to 100 rows. The observer hides the indicator. On success it
 * replaces items with the returned rows and rebuilds one line per row; otherwise it shows the
 * server's message and passes the response to PublicFunction.handleAuthFailure. items and the
 * adapter lines stay in the same order, so a tapped position picks the matching record, whose
 * settle date is sent as "date" to /team/list_upgrade_settle.
 */
package com.zaldarex.journeythrough.ui.team;

import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;

import androidx.lifecycle.Observer;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.zaldarex.journeythrough.R;
import com.zaldarex.journeythrough.db.entity.JsonResult;
import com.zaldarex.journeythrough.db.entity.PageInfo;
import com.zaldarex.journeythrough.db.entity.SettleDetailInfo;
import com.zaldarex.journeythrough.ui.base.BaseActivity;
import com.zaldarex.journeythrough.utils.PublicFunction;
import com.zaldarex.journeythrough.utils.toast.ToastUtils;
import com.zaldarex.journeythrough.viewmodels.GoldViewModel;

import java.util.ArrayList;

/**
 * 结算记录, opened from SettleActivity at /team/list_user_settle_detail: one row per settlement
 * day (GoldViewModel.loadSettleDetails). A row opens that day's upgrade settlements at
 * /team/list_upgrade_settle with its date.
 */
@Route(path = "/team/list_user_settle_detail")
public class ListUserSettleDetailActivity extends BaseActivity {
    GoldViewModel viewModel;
    /**
     * Must stay parallel to the adapter's lines, because the click listener indexes this list by
     * list position.
     */
    ArrayList<SettleDetailInfo> items = new ArrayList<>();
    ArrayAdapter<String> adapter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_list_user_settle_detail;
    }

    @Override
    public void initViews() {
        findViewById(R.id.rl_top_left_icon).setOnClickListener(v -> finish());
        ListView listView = findViewById(R.id.list_settle_detail);
        // Each string goes into the tv_name text view of an item_list_settle_detail row.
        adapter = new ArrayAdapter<>(this, R.layout.item_list_settle_detail, R.id.tv_name);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener((AdapterView<?> parent, View view, int position, long id) -> {
            if (PublicFunction.isDoubleClick()) return;
            // items was replaced together with the adapter lines, so the position points to the
            // same day's record.
            ARouter.getInstance().build("/team/list_upgrade_settle").withString("date", items.get(position).getSettleDate()).navigation();
        });
        viewModel = obtainViewModel(GoldViewModel.class);
        // The observer is tied to this activity's lifecycle, so it receives updates only while the
        // activity is started.
        viewModel.getSettleDetails().observe(this, new Observer<JsonResult<PageInfo<ArrayList<SettleDetailInfo>>>>() {
            @Override
            public void onChanged(JsonResult<PageInfo<ArrayList<SettleDetailInfo>>> response) {
                dismissLoading();
                // Only a sign of exactly "success" takes this branch; any other value shows the
                // error message.
                if (response.verify.sign.equals("success")) {
                    items = response.data.getRows();
                    // clear and add notify the list by default, so the list redraws without an
                    // explicit notifyDataSetChanged.
                    adapter.clear();
                    for (SettleDetailInfo info : items) {
                        // Fills "%1$" with the up amount and "%2$" with the balance; for example,
                        // 50 and 8 give the template with "50" and "8", after the date and two
                        // spaces.
                        adapter.add(info.getSettleDate() + "  " + getString(R.string.goldccm_tip_settle_amount).replace("%1$", info.getUpAmount() + "").replace("%2$", info.getBalance() + ""));
                    }
                } else {
                    // On failure, both items and the lines shown earlier are left as they were.
                    ToastUtils.showToast(response.verify.desc);
                    PublicFunction.handleAuthFailure(response);
                }
                ((RelativeLayout) findViewById(R.id.rl_no_item)).setVisibility(adapter.getCount() == 0 ? View.VISIBLE : View.GONE);
            }
        });
        onRefresh();
    }

    @Override
    public void onRefresh() {
        // observe's onChanged dismisses this loading indicator when the response arrives.
        showLoading();
        // All settlement days; the server gives at most 100 to a page.
        viewModel.loadSettleDetails(1, 100, null, null);
    }

    @Override
    protected void handleMessage2(Message msg) {
    }
}
