/*
 * Shows a paged list of the logged-in user's transactions and opens a detail screen for a tapped
 * row. The first page loads on creation, and again from onLoginRequired, and the list is scrolled
 * to its end. Each pull on the swipe layout fetches the next page and prepends it above the rows
 * already shown. loadTransls sends each request, and its listener decrypts card numbers, records
 * the first row seen and updates the list. It also decides whether pulling stays enabled.
 */
package com.zaldarex.journeythrough.ui.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;

import io.reactivex.disposables.Disposable;

import com.zaldarex.journeythrough.R;
import com.zaldarex.journeythrough.api.AppConfig;
import com.zaldarex.journeythrough.api.CardApiRepository;
import com.zaldarex.journeythrough.db.dao.UserInfoManager;
import com.zaldarex.journeythrough.db.entity.JsonResult;
import com.zaldarex.journeythrough.db.entity.PageInfo;
import com.zaldarex.journeythrough.db.entity.TransInfo;
import com.zaldarex.journeythrough.db.entity.UserInfo;
import com.zaldarex.journeythrough.ui.adapter.UnreadTransAdapter;
import com.zaldarex.journeythrough.ui.common.TransDetailActivity;
import com.zaldarex.journeythrough.utils.DesCipherUtil;
import com.zaldarex.journeythrough.utils.JsonResultParser;
import com.zaldarex.journeythrough.utils.PublicFunction;
import com.zaldarex.journeythrough.utils.toast.ToastUtils;
import com.zaldarex.journeythrough.views.mySwipeRefreshLayout.SwipeRefreshLayout;

import java.util.ArrayList;
import java.util.Collections;

public class TranslsAssistantActivity extends BaseActivity  {

    SwipeRefreshLayout refreshLayout;
    RelativeLayout noItemLayout;
    private ListView listView;
    private UnreadTransAdapter adapter;
    /**
     * Highest page requested so far; each pull raises it before loading, and a failed load of that
     * page lowers it again.
     */
    int currentPage = 1;

    /**
     * Set by each loadTransls call and read when its result arrives: true replaces the list, false
     * prepends to it.
     */
    boolean scrollToBottom = false;

    /**
     * Only the newest request is kept; a new loadTransls disposes the previous one so a stale page
     * is never applied.
     */
    Disposable subscription;

    @Override
    protected void onHandleMessage(Message msg) {

    }

    @Override
    public void onNext(String resultString, String methodType) {

    }

    @Override
    public void onError(com.wzgiceman.rxretrofitlibrary.retrofit_rx.exception.ApiException e)
    {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.activity_transls_assistant);
        initView();
    }

    private void initView()
    {
        findViewById(R.id.rl_top_left_icon).setOnClickListener(this);

        refreshLayout = findViewById(R.id.srl_transls);
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener()
        {
            @Override
            public void onRefresh() {
                // Pulling loads the next page, which holds older rows; they are prepended without
                // jumping to the end.
                currentPage++;
                loadTransls(currentPage, 10, false);
            }
        });

        noItemLayout = findViewById(R.id.rl_no_item);
        listView = (ListView) findViewById(R.id.list_transls);
        adapter = new UnreadTransAdapter(this);
        listView.setAdapter(adapter);

        adapter.setOnActionClickListener(new UnreadTransAdapter.OnItemClickListener() {

            @Override
            public void onItemClick(TransInfo transInfo, int position)
            {
                // Double taps are ignored so the detail screen is not started twice.
                if (!PublicFunction.isDoubleClick())
                {
                    Intent intent = new Intent(TranslsAssistantActivity.this, TransDetailActivity.class);
                    intent.putExtra("transid", transInfo.getId());
                    startActivity(intent);
                }
            }
        });


        showLoading();
        refreshLayout.setEnabled(true);
        currentPage = 1;
        // The first page replaces the list and is scrolled to its end.
        loadTransls(currentPage, 10, true);
    }

    @Override
    public void onLoginRequired(){
        // Reloads from page 1 exactly as the first load does.
        showLoading();
        refreshLayout.setEnabled(true);
        currentPage = 1;
        loadTransls(currentPage, 10, true);
    }

    @Override
    public void onClick(View view)
    {
        if ( PublicFunction.isDoubleClick()) {
            return;
        }

        if (view.getId() == R.id.rl_top_left_icon)
        {
            finish();
        }
    }

    /**
     * 查询交易集合
     */
    public void loadTransls(int pageNum, int pageSize, boolean scrollToBottom) {
        // Swipe control is withheld here and handed back by finishRefresh 300 ms after the
        // response or error.
        refreshLayout.setControlled(false);
        this.scrollToBottom = scrollToBottom;

        if (subscription != null && !subscription.isDisposed())
        {
            subscription.dispose();
        }
        subscription = new CardApiRepository(new com.wzgiceman.rxretrofitlibrary.retrofit_rx.listener.HttpOnNextListener() {
            @Override
            public void onNext(String resultString, String methodType) {
                // The listener may be called for other requests; only the list call is handled.
                if (("transls/list/{pageNum}/{pageSize}").equals(methodType)) {
                    hideLoadingDelayed(0);
                    JsonResult<PageInfo<ArrayList<TransInfo>>> jsonResult = JsonResultParser.fromJsonPageInfoList(resultString, TransInfo.class);
                    if (jsonResult.verify.sign.equals("success")) {
                        // Card numbers arrive DES-encrypted and are decrypted in place with the
                        // work key before the adapter sees them.
                        for (int i = 0; i < jsonResult.data.getRows().size(); i++) {
                            TransInfo info = jsonResult.data.getRows().get(i);
                            String key = AppConfig.getWorkKey();
                            String cardNo = DesCipherUtil.decryptDes(info.getCardNo(), key);
                            info.setCardNo(cardNo);
                        }

                        // On page 1, the id of the first returned row is saved on the logged-in
                        // user as the last one browsed.
                        if (pageNum == 1 && jsonResult.data.getRows().size() > 0) {
                            UserInfo info = UserInfoManager.getInstance().getLoggedInUser();
                            info.setLastBrowseTranslsId(jsonResult.data.getRows().get(0).getId());
                            UserInfoManager.getInstance().update(info);
                        }

                        if (TranslsAssistantActivity.this.scrollToBottom) {
                            // Rows are reversed, so the first row returned ends up last, which is
                            // where the list is scrolled.
                            Collections.reverse(jsonResult.data.getRows());
                            adapter.setTransList(jsonResult.data.getRows());
                            adapter.notifyDataSetChanged();
                            listView.setSelection(adapter.getCount() - 1);
                        } else {
                            // Position and offset are taken before prepending so the row in view
                            // stays put. For example, with row 0 at the top and 10 rows added,
                            // that row moves to position 10 at the same top offset.
                            int position = listView.getFirstVisiblePosition() + jsonResult.data.getRows().size();
                            int top = (listView.getChildAt(listView.getHeaderViewsCount()) == null) ? 0 : listView.getChildAt(listView.getHeaderViewsCount()).getTop();

                            Collections.reverse(jsonResult.data.getRows());
                            adapter.prependTransList(jsonResult.data.getRows());
                            adapter.notifyDataSetChanged();
                            if (Build.VERSION.SDK_INT >= 21) {
                                listView.setSelectionFromTop(position, top);
                            } else if (Build.VERSION.SDK_INT >= 11) {
                                listView.smoothScrollToPositionFromTop(position, top);
                            }

                            // Half a second after the jump, the list glides 800 pixels upward over
                            // one second so some newly added rows come into view.
                            listView.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    listView.smoothScrollBy(-800, 1000);
                                }
                            }, 500);
                        }
                    } else if (jsonResult.verify.sign.equals("tokenFail") || jsonResult.verify.sign.equals("userFail")) {
                        // A token or user failure ends the session.
                        PublicFunction.logout();
                    }
                    finishRefresh();

                    // The empty-state layout tracks the adapter, so it shows only when nothing at
                    // all is loaded.
                    if (adapter.getCount() == 0) {
                        noItemLayout.setVisibility(View.VISIBLE);
                    } else {
                        noItemLayout.setVisibility(View.GONE);
                    }

                    // Pulling stays enabled while fewer rows are shown than the server's total,
                    // for example 20 of 35; at 35 of 35 it turns off.
                    if ((jsonResult.data != null) && (adapter.getCount() < jsonResult.data.getTotal())) {
                        refreshLayout.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                refreshLayout.setEnabled(true);
                            }
                        }, 300);
                    } else {
                        refreshLayout.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                refreshLayout.setEnabled(false);
                            }
                        }, 300);
                    }
                }
            }

            @Override
            public void onError(com.wzgiceman.rxretrofitlibrary.retrofit_rx.exception.ApiException e) {
                // Rolls back the page counter only if this request is still the latest page and
                // not the first. For example, a failed page 3 sets currentPage to 2, so the next
                // pull asks for 3 again.
                if (pageNum > 1 && currentPage == pageNum) {
                    currentPage--;
                }
                hideLoadingDelayed(0);
                finishRefresh();
                if (adapter.getCount() == 0) {
                    noItemLayout.setVisibility(View.VISIBLE);
                } else {
                    noItemLayout.setVisibility(View.GONE);
                }
                ToastUtils.showToast(e.getDisplayMessage());
            }
        }, this).listTransls(pageNum, pageSize);
    }

    /**
     * Stops the spinner and gives swipe control back 300 ms later.
     */
    public void finishRefresh()
    {
        refreshLayout.setRefreshing(false);
        refreshLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                refreshLayout.setControlled(true);
            }
        }, 300);
    }
}
