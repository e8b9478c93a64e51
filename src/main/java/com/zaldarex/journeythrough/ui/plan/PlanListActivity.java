/*
 * Shows a paged list of plans for the one card passed in the launching Intent, with
 * pull-to-refresh and load-more from a footer. onCreate reads the card, wires the list, adapter
 * and listeners, then loads page 1. loadPlans sends a listPlanDetails request with its own
 * listener, which decrypts each row's card number, replaces or appends the adapter's rows, and
 * advances pageNum while the adapter holds fewer rows than the server total. Row actions open a
 * detail screen or a confirm dialog that calls manualThawing or startPlanBatch, whose replies come
 * back through this activity's onNext and onError. The fields pageNum, refreshing and loadingMore
 * are shared by the request callbacks and the scroll listener.
 */
package com.zaldarex.journeythrough.ui.plan;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import io.reactivex.disposables.Disposable;

import com.zaldarex.journeythrough.R;
import com.zaldarex.journeythrough.api.AppConfig;
import com.zaldarex.journeythrough.api.CardApiRepository;
import com.zaldarex.journeythrough.db.entity.CardInfo;
import com.zaldarex.journeythrough.db.entity.JsonResult;
import com.zaldarex.journeythrough.db.entity.NewPlanListInfo;
import com.zaldarex.journeythrough.db.entity.PageInfo;
import com.zaldarex.journeythrough.ui.activity.BaseActivity;
import com.zaldarex.journeythrough.utils.DesCipherUtil;
import com.zaldarex.journeythrough.utils.JsonResultParser;
import com.zaldarex.journeythrough.utils.PublicFunction;
import com.zaldarex.journeythrough.utils.toast.ToastUtils;
import com.zaldarex.journeythrough.views.KeyboardHidingDialog;
import com.zaldarex.journeythrough.views.mySwipeRefreshLayout.SwipeRefreshLayout;
import com.zaldarex.journeythrough.views.mySwipeRefreshLayout.VpSwipeRefreshLayout;

import java.util.ArrayList;

/**
 * 还款计划
 */

public class PlanListActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Made uncontrolled at the start of every list load and controlled again 300 ms after
     * stopRefreshing.
     */
    VpSwipeRefreshLayout refreshLayout;
    RelativeLayout emptyView;
    private ListView planList;

    private PlanListAdapter adapter;

    View footerView;
    LinearLayout footerContent;

    /**
     * Next page to request. It is reset to 1 on refresh and raised only after a successful page
     * that leaves rows unfetched: with a total of 25 and a page size of 10, it becomes 2 after
     * page 1 and 3 after page 2, and stays 3 after page 3 because 25 is not below 25.
     */
    int pageNum = 1;
    /**
     * Set by each loadPlans call and read in the reply, so the most recent call decides whether a
     * reply replaces or appends rows.
     */
    boolean refreshing = false;
    /**
     * Blocks the scroll listener from sending another page while one is pending. It is set when a
     * request starts and cleared 300 ms after a successful page, or at once on failure.
     */
    boolean loadingMore = false;

    /**
     * In-flight list request; it is disposed before each new one so that only the latest reply is
     * applied.
     */
    Disposable planDisposable;

    /**
     * Created on the first dialog confirm and reused for both row actions; it reports to this
     * activity's onNext and onError.
     */
    CardApiRepository planApi;
    Disposable freezeDisposable;
    Disposable continueDisposable;

    /**
     * Read from the "info" extra; its card number keys every list request.
     */
    CardInfo cardInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.activity_plan_list);

        // readIntentArgs calls finish() when the card is missing, but onCreate still runs on, so
        // the early return keeps initViews from using a null card.
        readIntentArgs();
        if (cardInfo == null) {
            return;
        }
        initViews();
    }

    private void readIntentArgs() {
        Bundle bundle = getIntent().getExtras();
        cardInfo = bundle != null ? (CardInfo) bundle.getSerializable("info") : null;
        if (cardInfo == null) {
            ToastUtils.showToast(R.string.toast_loading_failed);
            finish();
        }
    }

    private void initViews() {
        findViewById(R.id.rl_top_left_icon).setOnClickListener(this);

        refreshLayout = (VpSwipeRefreshLayout) findViewById(R.id.srl_plan);
        // Pull-to-refresh restarts at page 1 with refreshing true, so the reply replaces the whole
        // list.
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                pageNum = 1;
                loadPlans(pageNum, 10, true);
            }
        });

        emptyView = (RelativeLayout) findViewById(R.id.rl_no_item);
        planList = (ListView) findViewById(R.id.list_plan);
        adapter = new PlanListAdapter(PlanListActivity.this);
        // Single mode lets only one row's swipe menu be open at a time.
        adapter.setMode(com.daimajia.swipe.util.Attributes.Mode.Single);
        planList.setAdapter(adapter);
        // The footer is added once; the visibility of its content is the signal that more pages
        // remain.
        if (planList.getFooterViewsCount() == 0) {
            addFooter(getLayoutInflater());
        }

        planList.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // onScroll fires on every scroll and layout pass. ListView.getCount includes the
                // footer, so this matches when the footer row is visible. A page is loaded only if
                // the footer content is shown, meaning more rows remain, and no request is
                // pending.
                if (planList.getLastVisiblePosition() == planList.getCount() - 1) {
                    if (footerContent.getVisibility() == View.VISIBLE) {
                        if (!loadingMore) {
                            loadPlans(pageNum, 10, false);
                        }
                    }
                }
            }
        });

        adapter.setOnItemActionListener(new PlanListAdapter.OnItemActionListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Returns without acting when isDoubleClick is true, so a repeated tap does not
                // open a second screen.
                if (PublicFunction.isDoubleClick()) {
                    return;
                }

                // The position comes from the adapter's bind, and it indexes the same list the
                // adapter displays.
                NewPlanListInfo info = adapter.getItems().get(position);
                Intent intent = new Intent(PlanListActivity.this, PlanDetailActivity.class);
                // The card number was already decrypted when the page arrived.
                intent.putExtra("cardno", info.getCardNo());
                intent.putExtra("batchid", info.getBatchId());
                startActivity(intent);
            }

            @Override
            public void onFreezeClick(int position) {
                if (PublicFunction.isDoubleClick()) {
                    return;
                }

                NewPlanListInfo info = adapter.getItems().get(position);
                showUnfreezeDialog(info);
            }

            @Override
            public void onContinueClick(int position) {
                if (PublicFunction.isDoubleClick()) {
                    return;
                }

                NewPlanListInfo info = adapter.getItems().get(position);
                showContinueDialog(info);
            }
        });

        // Initial load, treated as a refresh so that the full-screen loading indicator is shown.
        pageNum = 1;
        loadPlans(pageNum, 10, true);
    }

    @Override
    protected void onHandleMessage(Message msg) {

    }

    private void addFooter(LayoutInflater inflater) {
        footerView = inflater.inflate(R.layout.footer_load_more, null);
        footerContent = (LinearLayout) footerView.findViewById(R.id.ll_footer_content);
        footerContent.setVisibility(View.GONE);
        // isSelectable is false, so tapping the footer is not reported as a list item click.
        planList.addFooterView(footerView, null, false);
    }

    @Override
    public void onLoginRequired() {
        // Reloads from page 1 as a refresh.
        pageNum = 1;
        loadPlans(pageNum, 10, true);
    }

    @Override
    public void onClick(View v) {
        if (PublicFunction.isDoubleClick()) {
            return;
        }

        switch (v.getId()) {
            case R.id.rl_top_left_icon:
                finish();
                break;
        }
    }

    @Override
    public void onNext(String result, String apiPath) {
        if ("newPlan/manualThawing/{cardNo}/{batchId}".equals(apiPath)) {
            dismissLoadingDialog();

            JsonResult jr = JsonResultParser.fromJsonResult(result, Object.class);
            if (jr.verify.sign.equals("success")) {
                ToastUtils.showToast(jr.verify.desc);
                PublicFunction.postEvent83();
            } else {
                ToastUtils.showToast(jr.verify.desc);
                if (jr.verify.sign.equals("tokenFail") || jr.verify.sign.equals("userFail")) {
                    PublicFunction.logout();
                }
            }
        } else if ("newPlan/planBatchIdStart/{cardNo}/{batchId}".equals(apiPath)) {
            dismissLoadingDialog();

            JsonResult jr = JsonResultParser.fromJsonResult(result, Object.class);
            if (jr.verify.sign.equals("success")) {
                ToastUtils.showToast(jr.verify.desc);
                PublicFunction.postEvent83();
            } else {
                ToastUtils.showToast(jr.verify.desc);
                if (jr.verify.sign.equals("tokenFail") || jr.verify.sign.equals("userFail")) {
                    PublicFunction.logout();
                }
            }
        }
    }

    @Override
    public void onError(com.wzgiceman.rxretrofitlibrary.retrofit_rx.exception.ApiException e) {
        // Error path for the row-action requests: the loading dialog opened at confirm is closed
        // here.
        dismissLoadingDialog();
        ToastUtils.showToast(e.getDisplayMessage());
    }

    /**
     * Requests one page for the current card. When refreshing is true the reply replaces the
     * adapter's rows; otherwise it is appended.
     */
    public void loadPlans(int pageNum, int pageSize, boolean refreshing) {
        refreshLayout.setControlled(false);
        this.refreshing = refreshing;

        // The full-screen indicator is shown only for refreshes that are not already showing the
        // swipe spinner, so a pull does not show two indicators.
        if (this.refreshing && !refreshLayout.isRefreshing()) {
            showLoading();
        }

        // Set before the request goes out, so scroll events during the request cannot send a
        // duplicate page.
        loadingMore = true;
        if (refreshing) {
            // On refresh the footer is hidden 100 ms later, until the reply decides whether more
            // pages remain.
            footerContent.postDelayed(new Runnable() {
                @Override
                public void run() {
                    footerContent.setVisibility(View.GONE);
                }
            }, 100);
        }

        // Each call builds a new repository with its own listener, so list replies never reach the
        // activity's onNext.
        CardApiRepository api = new CardApiRepository(new com.wzgiceman.rxretrofitlibrary.retrofit_rx.listener.HttpOnNextListener() {
            @Override
            public void onNext(String result, String apiPath) {
                if ("newPlan/listPlanDetails/{cardNo}/{pageNum}/{pageSize}".equals(apiPath)) {
                    hideLoadingDelayed(0);

                    JsonResult jr = JsonResultParser.fromJsonPageInfoList(result, NewPlanListInfo.class);
                    if (jr.verify.sign.equals("success")) {
                        // Each row's card number is decrypted in place with the work key before
                        // the rows go to the adapter.
                        for (int i = 0; i < ((ArrayList) ((PageInfo) jr.data).getRows()).size(); i++) {
                            NewPlanListInfo dInfo = (NewPlanListInfo) ((ArrayList) ((PageInfo) jr.data).getRows()).get(i);
                            dInfo.setCardNo(DesCipherUtil.decryptDes(dInfo.getCardNo(), AppConfig.getWorkKey()));
                        }

                        // Reads the field rather than the parameter, so the latest loadPlans call
                        // decides between replacing and appending.
                        if (PlanListActivity.this.refreshing) {
                            adapter.setItems((ArrayList) ((PageInfo) jr.data).getRows());
                        } else {
                            adapter.addItems((ArrayList) ((PageInfo) jr.data).getRows());
                        }

                        adapter.notifyDataSetChanged();

                        // More rows remain while the adapter holds fewer than the server total.
                        // Only then does pageNum advance and the footer content become visible.
                        if (adapter.getCount() < ((PageInfo) jr.data).getTotal()) {
                            PlanListActivity.this.pageNum++;
                            footerContent.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    footerContent.setVisibility(View.VISIBLE);
                                    // loadingMore stays true until this runs, so no further page
                                    // is requested within those 300 ms.
                                    loadingMore = false;
                                }
                            }, 300);
                        } else {
                            footerContent.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    footerContent.setVisibility(View.GONE);
                                    loadingMore = false;
                                }
                            }, 300);
                        }
                    } else {
                        ToastUtils.showToast(jr.verify.desc);
                        // On a failed verify, pageNum is unchanged, so the next load-more retries
                        // the same page.
                        loadingMore = false;
                        if (jr.verify.sign.equals("tokenFail") || jr.verify.sign.equals("userFail")) {
                            PublicFunction.logout();
                        }
                    }

                    // Runs after every list reply, whether or not it succeeded.
                    stopRefreshing();

                    // The empty view reflects the adapter's row count after every reply, including
                    // failed ones.
                    if (adapter.getCount() == 0) {
                        emptyView.setVisibility(View.VISIBLE);
                    } else {
                        emptyView.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void onError(com.wzgiceman.rxretrofitlibrary.retrofit_rx.exception.ApiException e) {
                // Mirrors the failure branch above. Rows already shown are kept, and pageNum is
                // unchanged.
                hideLoadingDelayed(0);
                loadingMore = false;
                stopRefreshing();

                if (adapter.getCount() == 0) {
                    emptyView.setVisibility(View.VISIBLE);
                } else {
                    emptyView.setVisibility(View.GONE);
                }

                ToastUtils.showToast(e.getDisplayMessage());
            }
        }, this);

        // Any pending list request is cancelled before a new one is started.
        if (planDisposable != null && !planDisposable.isDisposed()) {
            planDisposable.dispose();
        }
        // Sends the card number as it is held in cardInfo; only the reply rows are decrypted.
        planDisposable = api.listPlanDetails(cardInfo.getCardNo(), pageNum, pageSize);
    }

    /**
     * Confirm dialog for the freeze action. Its width is 80% of the display width, e.g. 864 px on
     * a 1080 px screen.
     */
    public void showUnfreezeDialog(NewPlanListInfo pi) {
        final KeyboardHidingDialog dialog = new KeyboardHidingDialog(this, R.style.MainDialog);
        View view = getLayoutInflater().inflate(R.layout.dialog_simple_confirm, null);
        dialog.setContentView(view);
        Window window = dialog.getWindow();
        window.setWindowAnimations(R.style.dialogAnim);
        Display d = getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams p = window.getAttributes();
        p.width = (int) (d.getWidth() * 0.8);
        dialog.getWindow().setAttributes(p);

        dialog.setCanceledOnTouchOutside(true);

        Button btnCancel = (Button) view.findViewById(R.id.btn_cancel);
        Button btnSubmit = (Button) view.findViewById(R.id.btn_confirm);
        TextView tvContent = (TextView) view.findViewById(R.id.tv_confirm_content);

        tvContent.setText(R.string.goldccm_confirm_unfreeze_tip);

        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PublicFunction.isDoubleClick()) {
                    return;
                }

                // The loading dialog opened here is dismissed in the activity's onNext or onError
                // when the reply arrives.
                showLoadingDialog();

                dialog.dismiss();

                if (planApi == null) {
                    planApi = new CardApiRepository(PlanListActivity.this, PlanListActivity.this);
                }

                // Cancels an earlier thawing request that is still pending before a new one is
                // sent.
                if (freezeDisposable != null && !freezeDisposable.isDisposed()) {
                    freezeDisposable.dispose();
                }
                // Uses the row captured when the dialog opened, not the row at that position now.
                freezeDisposable = planApi.manualThawing(pi.getCardNo(), pi.getBatchId());
            }
        });

        dialog.show();
    }

    /**
     * Same dialog pattern as showUnfreezeDialog, with its own layout, calling startPlanBatch on
     * confirm.
     */
    public void showContinueDialog(NewPlanListInfo pi) {
        final KeyboardHidingDialog dialog = new KeyboardHidingDialog(this, R.style.MainDialog);
        View view = getLayoutInflater().inflate(R.layout.dialog_confirm_continue_plan, null);
        dialog.setContentView(view);
        Window window = dialog.getWindow();
        window.setWindowAnimations(R.style.dialogAnim);
        Display d = getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams p = window.getAttributes();
        p.width = (int) (d.getWidth() * 0.8);
        dialog.getWindow().setAttributes(p);

        dialog.setCanceledOnTouchOutside(true);

        Button btnCancel = (Button) view.findViewById(R.id.btn_cancel);
        Button btnSubmit = (Button) view.findViewById(R.id.btn_confirm);

        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PublicFunction.isDoubleClick()) {
                    return;
                }

                showLoadingDialog();

                dialog.dismiss();

                if (planApi == null) {
                    planApi = new CardApiRepository(PlanListActivity.this, PlanListActivity.this);
                }

                if (continueDisposable != null && !continueDisposable.isDisposed()) {
                    continueDisposable.dispose();
                }
                // Replies arrive on the "newPlan/planBatchIdStart" path in onNext.
                continueDisposable = planApi.startPlanBatch(pi.getCardNo(), pi.getBatchId());
            }
        });

        dialog.show();
    }

    /**
     * Stops the swipe spinner at once and restores controlled mode 300 ms later, undoing the
     * setControlled(false) made in loadPlans.
     */
    public void stopRefreshing() {
        refreshLayout.setRefreshing(false);
        refreshLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                refreshLayout.setControlled(true);
            }
        }, 300);
    }
}
