/*
 * Shows goods search results in a ListView with a category list beside it, a keyword field,
 * swipe-to-refresh and paging as the user scrolls down. Categories load first through loadOptions;
 * on success it starts the first goods load, and every later load goes through loadGoods, which
 * needs the category list to be non-empty. Search results come back through a single observer set
 * up in initViews, which uses the shared refreshing flag to decide whether to replace or append
 * rows. The page, loading and refreshing fields tie the scroll listener, the footer and that
 * observer together so that only one page request runs at a time.
 */
package com.zaldarex.journeythrough.ui.home;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.lifecycle.Observer;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.launcher.ARouter;
import com.zaldarex.journeythrough.R;
import com.zaldarex.journeythrough.db.entity.PddGoodsOptGetResponseBean;
import com.zaldarex.journeythrough.db.entity.PddGoodsSearchResponseBean;
import com.zaldarex.journeythrough.db.entity.PddJsonResult;
import com.zaldarex.journeythrough.ui.base.BaseFragment;
import com.zaldarex.journeythrough.utils.PublicFunction;
import com.zaldarex.journeythrough.utils.toast.ToastUtils;
import com.zaldarex.journeythrough.viewmodels.PddViewModel;
import com.zaldarex.journeythrough.views.mySwipeRefreshLayout.SwipeRefreshLayout;
import com.weasel.mvvm.rx.lifecycle.RxLifecycleUtils;

import timber.log.Timber;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

public class PddGoodsFragment extends BaseFragment {

    @BindView(R.id.v_status_bar_bg2)
    View mVStatusBarBg;
    @BindView(R.id.rl_loading)
    RelativeLayout mRlLoading;
    @BindView(R.id.list_pdd_opt)
    ListView mPddOptList;
    @BindView(R.id.list_pdd_goods)
    ListView mPddGoodsList;
    @BindView(R.id.srl_pdd_goods)
    SwipeRefreshLayout mRefreshLayout;
    @BindView(R.id.rl_no_item)
    RelativeLayout mRlNoItem;
    @BindView(R.id.et_keyword)
    EditText mEtGoodsKeyword;

    /**
     * footerContent holds the load-more indicator; its visibility tells the scroll listener
     * whether more pages remain.
     */
    View footerView;
    LinearLayout footerContent;

    PddViewModel viewModel;
    private PddOptAdapter optAdapter;
    private PddGoodsAdapter goodsAdapter;
    String keyword;

    /**
     * The next page to ask for; it resets to 1 on each fresh search and goes up by one after each
     * result that still leaves items unloaded.
     */
    int page = 1;
    /**
     * refreshing records whether the request in flight replaces the list; loading blocks further
     * page requests until a result has been handled.
     */
    boolean refreshing = false, loading = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        setLifecycleEnabled(true);
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_pdd_goods;
    }

    @Override
    public void initViews() {
        viewModel = createViewModel(PddViewModel.class);
        // This one observer handles every goods search result, whether from a refresh or from
        // loading another page.
        viewModel.getSearchResult().observe(this, new Observer<PddJsonResult<PddGoodsSearchResponseBean>>() {
            @Override
            public void onChanged(PddJsonResult<PddGoodsSearchResponseBean> pddGoodsSearchResponseBeanPddJsonResult) {
                hideLoading();
                stopRefreshing();
                if (pddGoodsSearchResponseBeanPddJsonResult.error_response == null) {
                    if (refreshing) {
                        // A refresh swaps in the new page as the whole list, while a further page
                        // is appended to the rows already shown.
                        goodsAdapter.setGoodsList(pddGoodsSearchResponseBeanPddJsonResult.data.getGoods_list());
                    } else {
                        goodsAdapter.addGoodsList(pddGoodsSearchResponseBeanPddJsonResult.data.getGoods_list());
                    }
                    goodsAdapter.notifyDataSetChanged();
                    if (refreshing)
                        mPddGoodsList.setSelection(0);
                    // For example, with 20 rows shown and a total_count of 35, page goes up and
                    // the footer stays visible, so scrolling to it loads the next page.
                    if (goodsAdapter.getCount() < pddGoodsSearchResponseBeanPddJsonResult.data.getTotal_count()) {
                        page++;
                        // loading stays true until the footer has been updated 300 ms later, which
                        // keeps onScroll from starting another request in the meantime.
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
                    // On error, loading is cleared at once; a failed refresh also empties the list
                    // so old results are not left under the new query.
                    loading = false;
                    if (refreshing) {
                        goodsAdapter.setGoodsList(new ArrayList<PddGoodsSearchResponseBean.GoodsListBean>());
                        goodsAdapter.notifyDataSetChanged();
                    }
                    // Errors whose message contains this text are not toasted.
                    if (!pddGoodsSearchResponseBeanPddJsonResult.error_response.error_msg.contains("not attached to Activity")) {
                        ToastUtils.showToast(pddGoodsSearchResponseBeanPddJsonResult.error_response.error_msg);
                    }
                }
                // The empty-state view follows the row count after both success and error.
                if (goodsAdapter.getCount() == 0) {
                    mRlNoItem.setVisibility(View.VISIBLE);
                } else {
                    mRlNoItem.setVisibility(View.GONE);
                }
            }
        });
    }

    @Override
    public void prepareView(LayoutInflater inflater) {
        ViewGroup.LayoutParams layoutParams = mVStatusBarBg.getLayoutParams();
        // Sizes the spacer view to the status bar height.
        layoutParams.height = PublicFunction.getStatusBarHeight(getContext());
        mVStatusBarBg.setLayoutParams(layoutParams);

        mEtGoodsKeyword.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Pressing the keyboard's search key starts a new search from page 1 with the
                // typed keyword, the same way the search button does.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    keyword = mEtGoodsKeyword.getText().toString();
                    page = 1;
                    loadGoods(page, 10, true);
                    PublicFunction.hideKeyboard(mEtGoodsKeyword);
                }
                // Returning false lets the editor go on with its default handling of the action.
                return false;
            }
        });

        optAdapter = new PddOptAdapter();
        mPddOptList.setAdapter(optAdapter);
        mPddOptList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Clicking the category that is already selected does nothing; a different one
                // becomes selected and the goods list reloads from page 1.
                if (PublicFunction.isDoubleClick()) {
                    return;
                } else if (position != optAdapter.getSelectedPosition()) {
                    optAdapter.setSelectedPosition(position);
                    optAdapter.notifyDataSetChanged();
                    page = 1;
                    loadGoods(page, 10, true);
                }
            }
        });

        mRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                page = 1;
                loadGoods(page, 10, true);
            }
        });

        goodsAdapter = new PddGoodsAdapter();
        mPddGoodsList.setAdapter(goodsAdapter);
        // The footer is added only when the list has none yet, so running prepareView again does
        // not stack a second footer.
        if (mPddGoodsList.getFooterViewsCount() == 0) {
            initFooter(getLayoutInflater());
        }
        mPddGoodsList.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // load the next page once the visible footer is reached
                if (mPddGoodsList.getLastVisiblePosition() == (mPddGoodsList.getCount() - 1)
                        && footerContent.getVisibility() == View.VISIBLE && loading == false) {
                    // Asks for the current value of page, which the observer moved forward after
                    // the last result.
                    loadGoods(page, 10, false);
                }
            }
        });
        mPddGoodsList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (PublicFunction.isDoubleClick()) {
                    return;
                }
                // The item is taken from the adapter's list by click position; the footer is added
                // as not selectable, so it does not normally start this.
                ARouter.getInstance().build("/pdd/goods_detail")
                        .withLong("pddgoodsid", goodsAdapter.getGoodsList().get(position).getGoods_id())
                        .navigation();
            }
        });

        // On first setup the categories are loaded, which then loads goods; if categories exist
        // but no goods are shown, only goods reload.
        if (optAdapter != null) {
            if (optAdapter.getCount() == 0) {
                loadOptions();
            } else if (goodsAdapter != null && goodsAdapter.getCount() == 0) {
                page = 1;
                loadGoods(page, 10, true);
            }
        }
    }

    @OnClick({R.id.btn_search})
    public void onClick(View view) {
        if (PublicFunction.isDoubleClick())
            return;
        switch (view.getId()) {
            case R.id.btn_search:
                // Reads the keyword at click time, so later changes to the field have no effect
                // until the next search.
                keyword = mEtGoodsKeyword.getText().toString();
                page = 1;
                loadGoods(page, 10, true);
                break;
            default:
                Timber.d("unknown id: %s", view.getId());
                break;
        }
    }

    @Override
    public void onEventRefresh() {
        // Reloading the categories also reloads the goods, because a successful category result
        // calls loadGoods.
        showLoading();
        loadOptions();
    }

    private void initFooter(LayoutInflater inflater) {
        // The footer starts hidden, so no page request can start until a result shows it.
        footerView = inflater.inflate(R.layout.footer_load_more, null);
        footerContent = (LinearLayout) footerView.findViewById(R.id.ll_footer_content);
        footerContent.setVisibility(View.GONE);
        mPddGoodsList.addFooterView(footerView, null, false);
    }

    @Override
    public String getFragmentName() {
        return "PddGoodsFragment";
    }

    public void loadOptions() {
        showLoading();
        // Category 0 is requested; on success the category list is replaced and the goods reload
        // from page 1 using whichever position is selected.
        viewModel.getGoodsOpt(0)
                .observe(this, new Observer<PddJsonResult<PddGoodsOptGetResponseBean>>() {
                    @Override
                    public void onChanged(PddJsonResult<PddGoodsOptGetResponseBean> pddGoodsOptGetResponseBeanPddJsonResult) {
                        hideLoading();
                        if (pddGoodsOptGetResponseBeanPddJsonResult.error_response == null) {
                            optAdapter.setOptList(pddGoodsOptGetResponseBeanPddJsonResult.data.getGoods_opt_list());
                            optAdapter.notifyDataSetChanged();
                            page = 1;
                            loadGoods(page, 10, true);
                        } else {
                            if (!pddGoodsOptGetResponseBeanPddJsonResult.error_response.error_msg.contains("not attached to Activity")) {
                                ToastUtils.showToast(pddGoodsOptGetResponseBeanPddJsonResult.error_response.error_msg);
                            }
                        }
                    }
                });
    }

    public void loadGoods(int page, int count, boolean isRefresh) {
        // Without categories no opt_id can be chosen, so the request is skipped and only the swipe
        // indicator is stopped.
        if (optAdapter.getCount() == 0) {
            mRefreshLayout.setRefreshing(false);
            return;
        }
        // This control state is set back to true by stopRefreshing 300 ms after a result comes in.
        mRefreshLayout.setControlled(false);
        refreshing = isRefresh;
        loading = true;
        // On a refresh the loading overlay shows only when the swipe indicator is not already
        // spinning, so the two do not appear together.
        if (refreshing)
            if (!mRefreshLayout.isRefreshing())
                showLoading();
        if (isRefresh) {
            // On a refresh the footer is hidden shortly after, until the result shows whether more
            // pages remain.
            footerContent.postDelayed(new Runnable() {
                @Override
                public void run() {
                    footerContent.setVisibility(View.GONE);
                }
            }, 100);
        }
        // An empty keyword is sent as null, while a keyword that was never set is already null;
        // the selected category's opt_id is sent as a string. The call returns nothing here, and
        // its result arrives in the getSearchResult observer.
        viewModel.searchGoods("0", "true", "".equals(keyword) ? null : keyword, optAdapter.getOptList().get(optAdapter.getSelectedPosition()).getOpt_id() + "", page, count);
    }

    private void showLoading() {
        mRlLoading.setVisibility(View.VISIBLE);
    }

    private void hideLoading() {
        // The overlay is hidden 300 ms after the call, and the timer is bound to the fragment's
        // lifecycle so it can end with the fragment.
        RxLifecycleUtils.bindLifecycle(Observable.timer(300, TimeUnit.MILLISECONDS).compose(ioToMainTransformer()), PddGoodsFragment.this).subscribe(new Consumer() {
            @Override
            public void accept(Object o) throws Exception {
                onTimerFinished((Long) o);
            }

            public void onTimerFinished(Long tick) throws Exception {
                mRlLoading.setVisibility(View.GONE);
            }
        });
    }

    public void stopRefreshing() {
        // The spinner stops at once, but the refresh layout's control state comes back only after
        // the same 300 ms delay.
        mRefreshLayout.setRefreshing(false);
        RxLifecycleUtils.bindLifecycle(Observable.timer(300, TimeUnit.MILLISECONDS).compose(ioToMainTransformer()), PddGoodsFragment.this).subscribe(new Consumer() {
            @Override
            public void accept(Object o) throws Exception {
                onTimerFinished((Long) o);
            }

            public void onTimerFinished(Long tick) throws Exception {
                mRefreshLayout.setControlled(true);
            }
        });
    }
}
