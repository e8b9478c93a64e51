/*
 * Shows the paged list of purchase records for one card, passed in the intent under "info", with
 * pull-to-refresh, automatic load-more when the list is scrolled to its footer, and a repay action
 * per row. loadBills is the single fetch path: it marks a load as in progress and sends the page
 * request through one reused CardApiRepository. Its callback decrypts each row's card number,
 * replaces or appends adapter items, advances pageNum and shows or hides the footer. The scroll
 * listener, the refresh listener and that callback all share pageNum, refreshing and loadingMore,
 * and loadingMore keeps a second page request from starting while one is pending.
 */
package com.zaldarex.journeythrough.ui.translsPurchase;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import io.reactivex.disposables.Disposable;

import com.daimajia.swipe.util.Attributes;
import com.zaldarex.journeythrough.R;
import com.zaldarex.journeythrough.api.AppConfig;
import com.zaldarex.journeythrough.api.CardApiRepository;
import com.zaldarex.journeythrough.db.entity.CardInfo;
import com.zaldarex.journeythrough.db.entity.JsonResult;
import com.zaldarex.journeythrough.db.entity.PageInfo;
import com.zaldarex.journeythrough.db.entity.TranslsPurchaseInfo;
import com.zaldarex.journeythrough.ui.activity.BaseActivity;
import com.zaldarex.journeythrough.utils.DesCipherUtil;
import com.zaldarex.journeythrough.utils.JsonResultParser;
import com.zaldarex.journeythrough.utils.PublicFunction;
import com.zaldarex.journeythrough.utils.toast.ToastUtils;
import com.zaldarex.journeythrough.views.mySwipeRefreshLayout.SwipeRefreshLayout;

import java.util.ArrayList;

public class TranslsPurchaseBillListActivity extends BaseActivity implements View.OnClickListener {

    SwipeRefreshLayout swipeRefreshLayout;
    private ListView listView;
    View footerView;
    LinearLayout footerContent;
    private TranslsPurchaseAdapter adapter;
    RelativeLayout emptyView;
    CardApiRepository request;
    Disposable listSubscription;
    Disposable paymentSubscription;
    /**
     * Next page to request, counting from 1. It is reset to 1 on every refresh and incremented
     * only after a page arrives while rows still remain on the server.
     */
    int pageNum = 1;
    /**
     * True for a load that replaces the list and false for one that appends. The response callback
     * reads it, so it reflects the most recent loadBills call.
     */
    boolean refreshing = false;
    /**
     * Set at the start of each load and cleared once its result is handled, which on success
     * happens 300 ms later. While it is true, the scroll listener does not request another page.
     */
    boolean loadingMore = false;
    CardInfo cardInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        loadCardFromIntent();
    }

    /**
     * A missing extras bundle or a missing "info" entry shows a failure toast and closes the
     * activity before any view is wired, because every request needs the card number.
     */
    private void loadCardFromIntent() {
        Bundle bundle = getIntent().getExtras();
        cardInfo = (bundle != null) ? (CardInfo) bundle.getSerializable("info") : null;
        if (cardInfo != null) {
            initViews();
        } else {
            ToastUtils.showToast(R.string.toast_loading_failed);
            finish();
        }
    }

    private void initViews() {
        //初始化顶部标题栏
        findViewById(R.id.rl_top_left_icon).setOnClickListener(this);

        //下拉刷新
        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.srl_transls_purchase);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A pull resets paging so that the response replaces the list instead of appending
                // the next page.
                pageNum = 1;
                loadBills(pageNum, 10, true);
            }
        });

        emptyView = (RelativeLayout) findViewById(R.id.rl_no_item);
        listView  = (ListView) findViewById(R.id.list_transls_purchase);
        adapter   = new TranslsPurchaseAdapter(this);
        adapter.setMode(Attributes.Mode.Single);
        // Single mode is passed to the swipe adapter before it is attached to the list.
        listView.setAdapter(adapter);

        //初始化listView脚布局
        if (listView.getFooterViewsCount() == 0)
            addFooter(getLayoutInflater());

        //滚动到底部自动加载
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }
            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // getCount includes the footer, so this condition holds once the footer row is on
                // screen. A page is requested only when the footer is visible, which the response
                // callback allows only while more rows remain. onScroll fires repeatedly, so
                // loadingMore is what keeps this to one request.
                if (listView.getLastVisiblePosition() == listView.getCount() - 1) {
                    if (footerContent.getVisibility() == View.VISIBLE && !loadingMore)
                        loadBills(pageNum, 10, false);
                }
            }
        });

        adapter.setListener(new TranslsPurchaseAdapter.ItemActionListener() {
            @Override
            public void onContentClick(View view, int position) {
                // isDoubleClick drops a quick second tap, so one tap cannot open two detail
                // screens.
                if (PublicFunction.isDoubleClick()) {
                    return;
                }
                Intent intent = new Intent(TranslsPurchaseBillListActivity.this, TranslsPurchaseDetailActivity.class);
                // The detail screen fetches the record itself from this id and reads "id" as a
                // long, where -1 means absent.
                intent.putExtra("id", ((TranslsPurchaseInfo) adapter.getItems().get(position)).getId());
                startActivity(intent);
            }

            @Override
            public void onRepayClick(int position) {
                if (PublicFunction.isDoubleClick()) {
                    return;
                }
                TranslsPurchaseInfo middleInfo = (TranslsPurchaseInfo) adapter.getItems().get(position);
                // Repay sends only the record id, and the list is not reloaded from here
                // afterwards.
                payManually(middleInfo.getId());
            }
        });

        // The first load replaces the empty list and shows the loading indicator.
        pageNum = 1;
        loadBills(pageNum, 10, true);
    }

    /**
     * The footer starts GONE, so nothing loads automatically until a response reports more rows.
     * Passing false to addFooterView makes the footer unselectable, so taps on it are not treated
     * as item clicks.
     */
    private void addFooter(LayoutInflater inflater) {
        footerView = inflater.inflate(R.layout.footer_load_more, null);
        footerContent = (LinearLayout) footerView.findViewById(R.id.ll_footer_content);
        footerContent.setVisibility(View.GONE);
        listView.addFooterView(footerView, null, false);
    }

    @Override
    protected void onHandleMessage(Message message) {

    }

    @Override
    public void onLoginRequired() {
        // After login the list is fetched again from page 1, replacing whatever was shown.
        pageNum = 1;
        loadBills(pageNum, 10, true);
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_transls_purchase_bill_list;
    }

    @Override
    public void onClick(View v) {
        if (PublicFunction.isDoubleClick())
            return;
        switch (v.getId()) {
            case R.id.rl_top_left_icon: //返回
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    public void onError(com.wzgiceman.rxretrofitlibrary.retrofit_rx.exception.ApiException e) {

    }

    @Override
    public void onNext(String response, String method) {

    }

    /**
     * n is the page number and m the page size, and every caller passes 10. Example: with 25 rows
     * on the server, page 1 leaves 10 in the adapter and pageNum at 2. Scrolling loads page 2,
     * giving 20 rows and pageNum 3. Page 3 brings the count to 25, which is not below the total,
     * so the footer is hidden and paging stops.
     */
    public void loadBills(int n, int m, boolean show) {
        // Turned off here and turned back on by stopRefreshing 300 ms after the load ends.
        swipeRefreshLayout.setControlled(false);
        refreshing = show;
        // The loading indicator appears only for replacing loads, and not when the pull-to-refresh
        // spinner is already showing.
        if (refreshing && !swipeRefreshLayout.isRefreshing())
            showLoading();
        loadingMore = true;
        // Hiding the footer on a refresh stops the scroll listener from loading the old next page
        // while page 1 is on its way.
        if (show)
            footerContent.postDelayed(new Runnable() {
                @Override
                public void run() {
                    footerContent.setVisibility(View.GONE);
                }
            }, 100);
        // Created once and reused for every later page, so the callback below is always the one
        // built on the first call.
        if (request == null) {
            request = new CardApiRepository(new com.wzgiceman.rxretrofitlibrary.retrofit_rx.listener.HttpOnNextListener() {
                @Override
                public void onNext(String response, String method) {
                    // Only the page-listing response is handled; any other method reported to this
                    // listener is ignored.
                    if ("debit/translsPurchase/{pageNum}/{pageSize}".equals(method)) {
                        hideLoadingDelayed(0);
                        JsonResult json = JsonResultParser.fromJsonPageInfoList(response, TranslsPurchaseInfo.class);
                        if (json.verify.sign.equals("success")) {
                            for (int i = 0; i < ((ArrayList<TranslsPurchaseInfo>) ((PageInfo) json.data).getRows()).size(); i++) {
                                TranslsPurchaseInfo mi = ((ArrayList<TranslsPurchaseInfo>) ((PageInfo) json.data).getRows()).get(i);
                                // Card numbers arrive DES-encrypted and are decrypted in place
                                // with the work key before the rows reach the adapter.
                                mi.setCardNo(DesCipherUtil.decryptDes(mi.getCardNo(), AppConfig.getWorkKey()));
                            }
                            if (refreshing)
                                adapter.setItems((ArrayList<TranslsPurchaseInfo>) ((PageInfo) json.data).getRows());
                            else
                                adapter.appendItems((ArrayList<TranslsPurchaseInfo>) ((PageInfo) json.data).getRows());
                            adapter.notifyDataSetChanged();
                            // The server's total is compared with the number of rows held, not
                            // with the page size, to decide whether another page exists.
                            if (adapter.getCount() < ((PageInfo) json.data).getTotal()) {//还有数据
                                pageNum++;
                                //自动加载
                                footerContent.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        // loadingMore stays true until this delayed step runs, so
                                        // scroll events during the 300 ms cannot start another
                                        // load.
                                        footerContent.setVisibility(View.VISIBLE);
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
                        }else{
                            ToastUtils.showToast(json.verify.desc);
                            // On a rejected response loadingMore is cleared at once and the footer
                            // keeps its earlier visibility. If the footer was visible, the next
                            // scroll to the bottom asks for the same pageNum again.
                            loadingMore = false;
                            // Token or user failures also log the session out.
                            if (json.verify.sign.equals("tokenFail") || json.verify.sign.equals("userFail")) {
                                PublicFunction.logout();
                            }
                        }
                        stopRefreshing();
                        // The empty view is decided from the adapter after the response is
                        // handled, so a failed refresh keeps the earlier rows showing and the
                        // empty view hidden.
                        if (adapter.getCount() == 0)
                            emptyView.setVisibility(View.VISIBLE);
                        else
                            emptyView.setVisibility(View.GONE);
                    }
                }

                @Override
                public void onError(com.wzgiceman.rxretrofitlibrary.retrofit_rx.exception.ApiException e) {
                    hideLoadingDelayed(0);
                    // A transport error leaves pageNum unchanged, so a later load asks for the
                    // same page again.
                    loadingMore = false;
                    stopRefreshing();
                    if (adapter.getCount() == 0)
                        emptyView.setVisibility(View.VISIBLE);
                    else
                        emptyView.setVisibility(View.GONE);
                    ToastUtils.showToast(e.getDisplayMessage());
                }
            }, TranslsPurchaseBillListActivity.this);
        }
        // Disposing any earlier list subscription that is still running keeps at most one list
        // request alive.
        if (listSubscription != null && !listSubscription.isDisposed())
            listSubscription.dispose();
        listSubscription = request.listTranslsPurchase(cardInfo.getCardNo(), n, m);
    }

    /**
     * Called at the end of every list response, whether it succeeded or failed, to stop the
     * pull-to-refresh spinner.
     */
    public void stopRefreshing() {
        swipeRefreshLayout.setRefreshing(false);
        swipeRefreshLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                swipeRefreshLayout.setControlled(true);
            }
        }, 300);
    }

    /**
     * Builds a new repository for each payment and disposes any earlier payment subscription
     * first, so only one payment request is tracked at a time.
     */
    public void payManually(long id) {
        showLoading();
        if (paymentSubscription != null && !paymentSubscription.isDisposed())
            paymentSubscription.dispose();

        paymentSubscription = new CardApiRepository(new com.wzgiceman.rxretrofitlibrary.retrofit_rx.listener.HttpOnNextListener() {
            @Override
            public void onNext(String response, String method) {
                if ("debit/manualPayment".equals(method)) {
                    hideLoadingDelayed(0);
                    JsonResult json = JsonResultParser.fromJsonResult(response, Object.class);
                    if (json.verify.sign.equals("success")) {
                        ToastUtils.showToast(json.verify.desc);
                        // After a successful payment this screen only shows the server's message
                        // and posts postEvent83; it does not reload the list itself.
                        PublicFunction.postEvent83();
                    } else {
                        ToastUtils.showToast(json.verify.desc);
                        if (json.verify.sign.equals("tokenFail") || json.verify.sign.equals("userFail")) {
                            PublicFunction.logout();
                        }
                    }
                }
            }

            @Override
            public void onError(com.wzgiceman.rxretrofitlibrary.retrofit_rx.exception.ApiException e) {
                hideLoadingDelayed(0);

                ToastUtils.showToast(e.getDisplayMessage());
            }
        }, TranslsPurchaseBillListActivity.this).manualPayment(id);
    }

}
