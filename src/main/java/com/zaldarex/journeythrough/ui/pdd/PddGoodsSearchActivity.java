/*
 * Shows a paged goods search list backed by PddViewModel, together with a tag cloud of up to 20
 * recent keywords stored as one ';'-joined string in the ConfigInfo record with type id 7. A
 * search updates that history and then calls loadGoods, which queries by lastKeyword rather than
 * by the editor text. A search can start from the IME action, the search button, a history tag or
 * the injected keyword. The observer in initViews replaces the rows after a refresh or appends
 * them after a next-page load, and shows the list footer only while more pages remain. The flags
 * isRefresh and isLoading, and the counter pageIndex, are shared between loadGoods, the observer
 * and the scroll listener.
 */
package com.zaldarex.journeythrough.ui.pdd;

import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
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

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.google.android.flexbox.FlexboxLayout;
import com.zaldarex.journeythrough.R;
import com.zaldarex.journeythrough.common.MessageEvent;
import com.zaldarex.journeythrough.db.dao.ConfigInfoManager;
import com.zaldarex.journeythrough.db.entity.ConfigInfo;
import com.zaldarex.journeythrough.db.entity.PddGoodsSearchResponseBean;
import com.zaldarex.journeythrough.db.entity.PddJsonResult;
import com.zaldarex.journeythrough.ui.base.BaseActivity;
import com.zaldarex.journeythrough.utils.PublicFunction;
import com.zaldarex.journeythrough.utils.toast.ToastUtils;
import com.zaldarex.journeythrough.viewmodels.PddViewModel;
import com.zaldarex.journeythrough.views.mySwipeRefreshLayout.SwipeRefreshLayout;

import java.util.ArrayList;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import timber.log.Timber;

@Route(path = "/pdd/goods_search")
public class PddGoodsSearchActivity extends BaseActivity{

    @BindView(R.id.list_pdd_goods)
    ListView mPddGoodsList;
    @BindView(R.id.srl_pdd_goods)
    SwipeRefreshLayout mRefreshLayout;
    @BindView(R.id.rl_no_item)
    RelativeLayout mRlNoItem;
    @BindView(R.id.et_keyword)
    EditText mEtGoodsKeyword;
    @BindView(R.id.flex_search_tag)
    FlexboxLayout mFlexSearchTag;
    @BindView(R.id.rl_history)
    RelativeLayout mRlHistory;
    @BindView(R.id.v_shadow)
    View mVShadow;

    /**
     * Filled from the "keyword" intent extra; when it is non-empty, the page searches for it as
     * soon as the views are set up.
     */
    @Autowired
    String keyword;
    PddViewModel viewModel;
    private PddGoodsBigAdapter adapter;
    View footerView;
    LinearLayout footerContent;
    /**
     * Next page to request. It is reset to 1 on every refresh and advanced by the observer only
     * after a successful page that leaves results still to fetch.
     */
    int pageIndex = 1;
    boolean isRefresh = false;
    boolean isLoading = false;
    /**
     * Keyword of the current result set. loadGoods always queries this value, so a pull-to-refresh
     * repeats the last search even if the editor text has changed since.
     */
    String lastKeyword;

    ArrayList<String> searchHistory = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.activity_pdd_goods_search;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setFitStatusBar(false);
        super.onCreate(savedInstanceState);
        // setupViews runs after super.onCreate because it needs the bound views, and its first
        // search needs viewModel from initViews.
        setupViews();
    }

    @Override
    public void initViews() {
        viewModel = obtainViewModel(PddViewModel.class);
        viewModel.getSearchResult().observe(this, new Observer<PddJsonResult<PddGoodsSearchResponseBean>>() {
            @Override
            public void onChanged(PddJsonResult<PddGoodsSearchResponseBean> body) {
                dismissLoading();
                finishRefresh();
                // On failure, isLoading is cleared at once so scrolling can retry. A failed
                // refresh also empties the list so that rows from the previous keyword are not
                // left on screen.
                if(body.error_response != null){// 请求失败
                    isLoading = false;
                    if(isRefresh){
                        adapter.setGoodsList(new ArrayList<>());
                        adapter.notifyDataSetChanged();
                    }
                    ToastUtils.showToast(body.error_response.error_msg);
                }else{// 请求成功
                    // isRefresh is the value set by the most recent loadGoods call, so it decides
                    // whether this response replaces the rows or is appended to them.
                    if(isRefresh){
                        adapter.setGoodsList(body.data.getGoods_list());
                    }else{
                        adapter.addGoods(body.data.getGoods_list());
                    }
                    adapter.notifyDataSetChanged();
                    if(isRefresh){
                        mPddGoodsList.setSelection(0);
                    }

                    // For example, with a total of 25: page 1 leaves 10 rows, so pageIndex becomes
                    // 2 and the footer is shown; after page 3 there are 25 rows, and the footer is
                    // hidden. isLoading is cleared only together with the footer change 300 ms
                    // later, so onScroll cannot start a load against the old footer state.
                    if(adapter.getCount() < body.data.getTotal_count()){
                        pageIndex++;
                        footerContent.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                footerContent.setVisibility(View.VISIBLE);
                                isLoading = false;
                            }
                        },300);
                    }else{
                        footerContent.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                footerContent.setVisibility(View.GONE);
                                isLoading = false;
                            }
                        },300);
                    }
                }
                // Runs after both branches, so the empty-state view also appears after a failed
                // refresh.
                if (adapter.getCount() == 0) {
                    mRlNoItem.setVisibility(View.VISIBLE);
                } else {
                    mRlNoItem.setVisibility(View.GONE);
                }
            }
        });
    }

    private void setupViews() {
        mEtGoodsKeyword.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if(actionId == EditorInfo.IME_ACTION_SEARCH){
                    search(mEtGoodsKeyword.getText().toString());
                    PublicFunction.hideKeyboard(mEtGoodsKeyword);
                }
                // Returning false leaves the action unconsumed, so the editor's default handling
                // still runs after the search.
                return false;
            }
        });
        mRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                pageIndex = 1;
                loadGoods(pageIndex,10,true);
            }
        });
        adapter = new PddGoodsBigAdapter();
        mPddGoodsList.setAdapter(adapter);
        // The footer is added only once. footerContent must exist before the scroll listener or
        // the observer reads it.
        if( mPddGoodsList.getFooterViewsCount() == 0){
            addFooterView(getLayoutInflater());
        }
        mPddGoodsList.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                int lastPositon =  mPddGoodsList.getLastVisiblePosition();
                // ListView.getCount includes the footer row, so this fires once the footer is on
                // screen. A visible footer means more pages remain. isLoading blocks the repeated
                // onScroll calls from sending duplicate requests while a page is in flight.
                if((lastPositon == mPddGoodsList.getCount() - 1) && footerContent.getVisibility() == View.VISIBLE && !isLoading ){
                    loadGoods(pageIndex,10,false);
                }
            }
        });
        mPddGoodsList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The row position indexes straight into the goods list because the list has no
                // header views, and the footer was added as not selectable.
                ARouter.getInstance().build("/pdd/goods_detail")
                        .withLong("pddgoodsid",adapter.getGoodsList().get(position).getGoods_id())
                        .navigation();
            }
        });
        // Rebuilds the history from the stored string. For example, "shoes;bag" gives ["shoes",
        // "bag"], with the newest keyword first.
        ConfigInfo configInfo = ConfigInfoManager.getInstance().getByTypeId(7);
        if(configInfo != null && !TextUtils.isEmpty(configInfo.getContent())){
            for (String item :
                    configInfo.getContent().split(";")) {
                searchHistory.add(item);
            }
        }
        refreshSearchTags();

        // While the editor has focus, the history panel and the shadow are shown. Losing focus
        // hides both panels and the keyboard, which is how search and back close the panel.
        mEtGoodsKeyword.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                mRlHistory.setVisibility(hasFocus?View.VISIBLE:View.GONE);
                mVShadow.setVisibility(hasFocus?View.VISIBLE:View.GONE);
                if(!hasFocus)PublicFunction.hideKeyboard(mEtGoodsKeyword);
            }
        });

        if(!TextUtils.isEmpty(keyword)){
            mEtGoodsKeyword.setText(keyword);
            search(keyword);
        }else{
            postRunnableDelayed(new Runnable() {
                @Override
                public void run() {
                    mEtGoodsKeyword.requestFocus();
                    PublicFunction.showKeyboard(mEtGoodsKeyword);
                }
            },300);
        }
    }

    /**
     * The footer content starts hidden, so no next-page load can start until a successful response
     * shows that more pages exist.
     */
    private void addFooterView(LayoutInflater mInflater){
        footerView = mInflater.inflate(
                R.layout.footer_load_more, null);
        footerContent = (LinearLayout) footerView
                .findViewById(R.id.ll_footer_content);
        footerContent.setVisibility(View.GONE);
        mPddGoodsList.addFooterView(footerView,null,false);
    }

    /**
     * Code 80 closes the page and code 83 calls onRefresh; any other code is only logged. Because
     * the subscription is sticky, it also receives the last sticky MessageEvent that was posted
     * before registration.
     */
    @Override
    @Subscribe(threadMode = ThreadMode.POSTING, sticky = true)
    public void onMessageEvent(MessageEvent event) {
        switch (event.code) {
            case 80:
                finish();
                break;
            case 83:
                onRefresh();
                break;
            default:
                Timber.d("unknown EventBus event type %s", event.code);
                break;
        }
    }

    @OnClick({R.id.rl_back, R.id.btn_search,R.id.iv_clear,R.id.iv_delete_history})
    public void onClick(View v) {
        // A click that isDoubleClick flags is dropped before any branch runs.
        if(PublicFunction.isDoubleClick()) return;
        switch (v.getId()) {
            case R.id.rl_back:
                // While the history panel is open, back closes the panel instead of the page.
                // Calling requestFocus before clearFocus makes sure there is a focus loss for the
                // listener to react to.
                if(mVShadow.getVisibility() == View.VISIBLE){
                    mEtGoodsKeyword.requestFocus();
                    mEtGoodsKeyword.clearFocus();
                }else{
                    finish();
                }
                break;
            case R.id.btn_search:
                search(mEtGoodsKeyword.getText().toString());
                break;
            case R.id.iv_clear:
                mEtGoodsKeyword.setText("");
                break;
            case R.id.iv_delete_history:
                // Clears the history in memory, in storage and on screen.
                searchHistory.clear();
                ConfigInfo configInfo = new ConfigInfo();
                configInfo.setTypeId(7L);
                // Empty content reads back as an empty list, because of the isEmpty check in
                // setupViews.
                configInfo.setContent("");
                ConfigInfoManager.getInstance().save(configInfo);
                refreshSearchTags();
                break;
            default:
                Timber.d("unknown id: %s", v.getId());
                break;
        }
    }

    /**
     * A null keyword is ignored. An empty keyword always reloads page 1 and searches across all
     * keywords. Any other keyword is first moved or inserted at the front of the history, and then
     * reloaded only if it differs from lastKeyword.
     */
    public void search(String keyword){
        // Moving focus away closes the history panel and hides the keyboard through the focus
        // listener.
        mEtGoodsKeyword.requestFocus();
        mEtGoodsKeyword.clearFocus();
        if(keyword != null){
            if(!keyword.equals("")){
                if(keyword.contains(";")){
                    // A keyword holding the ';' separator cannot be kept in the joined string, so
                    // it is not added to the history.
                }else if(searchHistory.contains(keyword)){//出现过则检查是否在第一个，若不在则修改
                    // A keyword that is already first leaves the history unchanged, so nothing is
                    // saved or redrawn.
                    if(!searchHistory.get(0).equals(keyword)){
                        searchHistory.remove(keyword);
                        searchHistory.add(0,keyword);
                        // Joins the list with ';' between entries and none at the end. For
                        // example, ["bag", "shoes"] becomes "bag;shoes", which setupViews splits
                        // back into the same list.
                        StringBuilder stringBuilder = new StringBuilder();
                        for (int i = 0; i < searchHistory.size(); i++) {
                            if(i != searchHistory.size() - 1){
                                stringBuilder.append(searchHistory.get(i) + ";");
                            }else{
                                stringBuilder.append(searchHistory.get(i));
                            }
                        }
                        ConfigInfo configInfo = new ConfigInfo();
                        configInfo.setTypeId(7L);
                        configInfo.setContent(stringBuilder.toString());
                        ConfigInfoManager.getInstance().save(configInfo);
                        refreshSearchTags();
                    }
                }else{//未出现过则在第一个添加
                    // With 20 entries, the last (oldest) one is dropped before the insert, so the
                    // history stays at 20.
                    if(searchHistory.size() >= 20){//超过20个，删除最后一个
                        searchHistory.remove(searchHistory.size() - 1);
                    }
                    searchHistory.add(0,keyword);
                    StringBuilder stringBuilder = new StringBuilder();
                    for (int i = 0; i < searchHistory.size(); i++) {
                        if(i != searchHistory.size() - 1){
                            stringBuilder.append(searchHistory.get(i) + ";");
                        }else{
                            stringBuilder.append(searchHistory.get(i));
                        }
                    }
                    ConfigInfo configInfo = new ConfigInfo();
                    configInfo.setTypeId(7L);
                    configInfo.setContent(stringBuilder.toString());
                    ConfigInfoManager.getInstance().save(configInfo);
                    refreshSearchTags();
                }
                // Searching the same keyword again only reorders the history; fresh results for it
                // come from pull-to-refresh.
                if(!keyword.equals(lastKeyword)){
                    lastKeyword = keyword;
                    pageIndex = 1;
                    loadGoods(pageIndex,10,true);
                }
            }else{
                // An empty lastKeyword is sent as null by loadGoods.
                lastKeyword = keyword;
                pageIndex = 1;
                loadGoods(pageIndex,10,true);
            }
        }
    }

    /**
     * The pageIndex parameter shadows the field, and pageNum is the page size, which is always 10
     * here. The loading dialog is shown only for refreshes that the swipe spinner is not already
     * showing. setControlled(false) is undone by finishRefresh once the response arrives.
     */
    public void loadGoods(int pageIndex, int pageNum, boolean isResh){
        mRefreshLayout.setControlled(false);
        this.isRefresh = isResh;
        isLoading = true;
        if (isRefresh && !mRefreshLayout.isRefreshing()) {
            showLoading();
        }
        if (isResh) {
            // A refresh hides the footer after 100 ms, so a next-page load cannot start until the
            // new response shows the footer again.
            footerContent.postDelayed(new Runnable() {
                @Override
                public void run() {
                    footerContent.setVisibility(View.GONE);
                }
            }, 100);
        }
        // An empty keyword is sent as null, and so is the category: the search spans all of them
        // (a null field is left out of the form).
        viewModel.searchGoods("0","true","".equals(lastKeyword)?null:lastKeyword, null,pageIndex,pageNum);
    }

    /**
     * Called by the observer for every response. It stops the spinner and restores
     * setControlled(true) 300 ms later.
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

    @Override
    public void closeActivity() {

    }

    /**
     * Rebuilds every tag from searchHistory each time, so the index captured by each click
     * listener always matches the current list order.
     */
    public void refreshSearchTags(){
        mFlexSearchTag.removeAllViews();
        for (int j = 0; j < searchHistory.size(); j++) {
            String item = searchHistory.get(j);
            TextView textView = new TextView(this);
            FlexboxLayout.LayoutParams params =
                    new FlexboxLayout.LayoutParams(FlexboxLayout.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
            params.setMargins(0, PublicFunction.dpToPx(this, 5),PublicFunction.dpToPx(this, 10),0);
            // A flex shrink of 0 keeps each tag at its natural width, so tags wrap to a new row
            // instead of squeezing; over-long text is cut with an ellipsis on a single line.
            params.setFlexShrink(0);
            textView.setLayoutParams(params);
            textView.setTextSize(12);
            textView.setSingleLine(true);
            textView.setPadding(PublicFunction.dpToPx(this, 14),PublicFunction.dpToPx(this, 8),PublicFunction.dpToPx(this, 14),PublicFunction.dpToPx(this, 8));
            textView.setEllipsize(TextUtils.TruncateAt.END);
            textView.setGravity(Gravity.CENTER);
            textView.setTextColor(getResources().getColorStateList(R.color.goldccm_gray_text));
            textView.setBackgroundResource(R.drawable.goldccm_round_corner_search_bar_gray_bg);
            textView.setText(item);
            final int index = j;
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String keyword = searchHistory.get(index);
                    mEtGoodsKeyword.setText(keyword);
                    search(keyword);
                }
            });
            mFlexSearchTag.addView(textView);
        }
    }

    @Override
    protected void handleMessage2(Message msg) {

    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event)
    {
        // The back key first closes an open history panel and consumes the event. Otherwise it
        // falls through to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if(mVShadow.getVisibility() == View.VISIBLE){
                mEtGoodsKeyword.requestFocus();
                mEtGoodsKeyword.clearFocus();
                return true;
            }
            return super.onKeyUp(keyCode, event);
        }
        return super.onKeyUp(keyCode, event);
    }
}
