/*
 * Drives the app's home screen. initViews attaches observers to four view models, and prepareView
 * sets up two image carousels, a two-column goods grid and the first round of requests. Each
 * observer writes its result into the bound views and then hides the loading overlay after a short
 * delay. The two tip rows show transactions when a user id is stored and news otherwise, and a tap
 * on the tip area makes the same choice. A function button opens a popup that is built once and
 * bound through PopupView, and on first run a highlight guide points at that button until its
 * removal is saved in the config store.
 */
package com.zaldarex.journeythrough.ui.home;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import io.reactivex.functions.Consumer;
import io.reactivex.Observable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.android.arouter.launcher.ARouter;
import com.facebook.drawee.view.SimpleDraweeView;
import com.zaldarex.journeythrough.AppApplication;
import com.zaldarex.journeythrough.R;
import com.zaldarex.journeythrough.api.AppConfig;
import com.zaldarex.journeythrough.db.dao.ConfigInfoManager;
import com.zaldarex.journeythrough.db.entity.BannerInfo;
import com.zaldarex.journeythrough.db.entity.ConfigInfo;
import com.zaldarex.journeythrough.db.entity.JsonResult;
import com.zaldarex.journeythrough.db.entity.NewsInfo;
import com.zaldarex.journeythrough.db.entity.PageInfo;
import com.zaldarex.journeythrough.db.entity.PddGoodsSearchResponseBean;
import com.zaldarex.journeythrough.db.entity.PddJsonResult;
import com.zaldarex.journeythrough.db.entity.TransInfo;
import com.zaldarex.journeythrough.image.FrescoHelper;
import com.zaldarex.journeythrough.ui.activity.TranslsAssistantActivity;
import com.zaldarex.journeythrough.ui.base.BaseFragment;
import com.zaldarex.journeythrough.ui.recyclerViewSupport.HomepageDecoration;
import com.zaldarex.journeythrough.utils.PublicFunction;
import com.zaldarex.journeythrough.utils.toast.ToastUtils;
import com.zaldarex.journeythrough.viewmodels.FunctionViewModel;
import com.zaldarex.journeythrough.viewmodels.GoldViewModel;
import com.zaldarex.journeythrough.viewmodels.PddViewModel;
import com.zaldarex.journeythrough.views.banner.Banner;
import com.zaldarex.journeythrough.views.banner.listener.OnBannerClickListener;
import com.zaldarex.journeythrough.views.banner.loader.BannerImageLoader;
import com.zaldarex.journeythrough.views.decoration.SpaceItemDecoration;
import com.zaldarex.journeythrough.views.highlight.BelowHighlightHelper;
import com.zaldarex.journeythrough.views.mySwipeRefreshLayout.SwipeRefreshLayout;
import com.weasel.mvvm.rx.lifecycle.RxLifecycleUtils;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import zhy.com.highlight.view.HightLightView;

/**
 * 首页
 */
public class HomepageFragment extends BaseFragment implements View.OnClickListener {

    @BindView(R.id.tv_first_tip)
    TextView mTvFirstTip;
    @BindView(R.id.tv_first_tip_time)
    TextView mTvFirstTipTime;
    @BindView(R.id.tv_second_tip)
    TextView mTvSecondTip;
    @BindView(R.id.tv_second_tip_time)
    TextView mTvSecondTipTime;
    @BindView(R.id.banner)
    Banner mBanner;
    @BindView(R.id.iv_banner_placeholder)
    ImageView mIvBannerPlaceholder;
    @BindView(R.id.banner_function)
    Banner mBannerFunction;
    @BindView(R.id.iv_banner_function_placeholder)
    ImageView mIvBannerFunctionPlaceholder;
    @BindView(R.id.rv_homepage)
    RecyclerView mRecyclerView;
    @BindView(R.id.rl_no_item)
    RelativeLayout mRlNoItem;
    @BindView(R.id.srl_homepage)
    SwipeRefreshLayout mRefreshLayout;
    @BindView(R.id.rl_loading)
    RelativeLayout mRlLoading;
    @BindView(R.id.iv_function)
    ImageView mIvFunction;

    /**
     * Built on the first showFunctionPopup call and reused for every later one.
     */
    private PopupWindow popupWindow;
    private ConstraintLayout popupLayout;
    /**
     * Built only by showGuide, and only while no guide record exists; dismissGuide treats null as
     * nothing to dismiss.
     */
    private zhy.com.highlight.HighLight highLight;

    /**
     * Set to 1 before every goods load, so requests always start at the first page.
     */
    int page = 1;

    /**
     * These are assigned in initViews, so the load methods below depend on initViews having run
     * first.
     */
    PddViewModel pddViewModel;
    FunctionViewModel functionViewModel;
    GoldViewModel goldViewModel;
    HomeViewModel homeViewModel;

    /**
     * Passed to the goods search; loadGoods sends an empty string as null.
     */
    String keyword;

    private HomeRecyclerAdapter adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        setLifecycleEnabled(true);
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        return rootView;
    }

    /**
     * 初始化控件及初始化数据
     */
    @Override
    public void initViews() {
        // The view models must exist before the observers below are attached and before
        // prepareView issues the first loads through them.
        functionViewModel = createActivityViewModel(FunctionViewModel.class);
        goldViewModel = createActivityViewModel(GoldViewModel.class);
        pddViewModel = createViewModel(PddViewModel.class);
        homeViewModel = createActivityViewModel(HomeViewModel.class);

        functionViewModel.getNewsListResult().observe(this, new Observer<JsonResult<PageInfo<ArrayList<NewsInfo>>>>() {
            @Override
            public void onChanged(JsonResult<PageInfo<ArrayList<NewsInfo>>> newsInfoJsonResult) {
                hideLoadingDelayed();
                if (newsInfoJsonResult.verify.sign.equals("success")) {
                    // Only the first two rows are written, and loadNewsList asks for two. With a
                    // single row, the second tip keeps its earlier text; with no rows, neither tip
                    // changes.
                    for (int i = 0; i < newsInfoJsonResult.data.getRows().size(); i++) {
                        if (i == 0) {
                            mTvFirstTip.setText(newsInfoJsonResult.data.getRows().get(0).getNewsDetail());
                            mTvFirstTipTime.setText(newsInfoJsonResult.data.getRows().get(0).getNewsDate());
                        } else if (i == 1) {
                            mTvSecondTip.setText(newsInfoJsonResult.data.getRows().get(1).getNewsDetail());
                            mTvSecondTipTime.setText(newsInfoJsonResult.data.getRows().get(1).getNewsDate());
                        }
                    }
                } else {
                    // A failure whose description contains "not attached to Activity" is not
                    // toasted; every other failure description is shown to the user.
                    if (!newsInfoJsonResult.verify.desc.contains("not attached to Activity")) {
                        ToastUtils.showToast(newsInfoJsonResult.verify.desc);
                    }
                }
            }
        });
        // Mirrors the news observer above with transaction name and date, so whichever request was
        // made fills the same two tip rows.
        goldViewModel.getTransactions().observe(this, new Observer<JsonResult<PageInfo<ArrayList<TransInfo>>>>() {
            @Override
            public void onChanged(JsonResult<PageInfo<ArrayList<TransInfo>>> transInfoResult) {
                hideLoadingDelayed();
                if (transInfoResult.verify.sign.equals("success")) {
                    for (int i = 0; i < transInfoResult.data.getRows().size(); i++) {
                        if (i == 0) {
                            mTvFirstTip.setText(transInfoResult.data.getRows().get(0).getTransName());
                            mTvFirstTipTime.setText(transInfoResult.data.getRows().get(0).getTransDate());
                        } else if (i == 1) {
                            mTvSecondTip.setText(transInfoResult.data.getRows().get(1).getTransName());
                            mTvSecondTipTime.setText(transInfoResult.data.getRows().get(1).getTransDate());
                        }
                    }
                } else {
                    if (!transInfoResult.verify.desc.contains("not attached to Activity")) {
                        ToastUtils.showToast(transInfoResult.verify.desc);
                    }
                    // Of these observers, only this one also hands a failed result to
                    // PublicFunction.handleAuthFailure.
                    PublicFunction.handleAuthFailure(transInfoResult);
                }
            }
        });

        // Observed with this fragment as owner, like the other observers. Unlike them, it never
        // calls hideLoadingDelayed.
        functionViewModel.getBannerResult().observe(this, new Observer<JsonResult<ArrayList<BannerInfo>>>() {
            @Override
            public void onChanged(JsonResult<ArrayList<BannerInfo>> bannerInfoJsonResult) {
                if (bannerInfoJsonResult.verify.sign.equals("success")) {
                    // Banners whose type is "inside" go to the function carousel, and every other
                    // type, null included, goes to the top one. For example, types inside, null
                    // and top give one function banner and two top banners.
                    ArrayList<BannerInfo> banners = new ArrayList<>();
                    ArrayList<BannerInfo> insideBanners = new ArrayList<>();
                    for (BannerInfo bannerInfo : bannerInfoJsonResult.data) {
                        if ("inside".equals(bannerInfo.getType())) {
                            insideBanners.add(bannerInfo);
                        } else {
                            banners.add(bannerInfo);
                        }
                    }

                    // When a list is empty, its placeholder is shown and update is skipped, so
                    // that carousel keeps whatever images it last received.
                    if (banners.size() > 0) {
                        mBanner.update(banners);
                        mIvBannerPlaceholder.setVisibility(View.GONE);
                    } else {
                        mIvBannerPlaceholder.setVisibility(View.VISIBLE);
                    }
                    if (insideBanners.size() > 0) {
                        mBannerFunction.update(insideBanners);
                        mIvBannerFunctionPlaceholder.setVisibility(View.GONE);
                    } else {
                        mIvBannerFunctionPlaceholder.setVisibility(View.VISIBLE);
                    }
                } else {
                    if (!bannerInfoJsonResult.verify.desc.contains("not attached to Activity")) {
                        ToastUtils.showToast(bannerInfoJsonResult.verify.desc);
                    }
                }
            }
        });

        pddViewModel.getSearchResult().observe(this, new Observer<PddJsonResult<PddGoodsSearchResponseBean>>() {
            @Override
            public void onChanged(PddJsonResult<PddGoodsSearchResponseBean> pddJsonResult) {
                hideLoadingDelayed();
                // A null error_response is the success case: the adapter's goods are replaced and
                // the whole grid is redrawn.
                if (pddJsonResult.error_response == null) {
                    adapter.setGoods(pddJsonResult.data.getGoods_list());
                    adapter.notifyDataSetChanged();
                } else {
                    if (!pddJsonResult.error_response.error_msg.contains("not attached to Activity")) {
                        ToastUtils.showToast(pddJsonResult.error_response.error_msg);
                    }
                    // On error the grid is emptied, so goods from an earlier search do not stay on
                    // screen.
                    adapter.setGoods(new ArrayList<PddGoodsSearchResponseBean.GoodsListBean>());
                    adapter.notifyDataSetChanged();
                }
            }
        });

        // Once the home loading flag turns false, any guide still on screen is dismissed.
        homeViewModel.getLoadingLiveData().observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean aBoolean) {
                if (!aBoolean) {
                    dismissGuide();
                }
            }
        });
    }

    /**
     * Configures both carousels with empty image lists, builds the grid and its adapter, then
     * fires the first loads. The adapter must exist before a goods result reaches the observer
     * from initViews, and the guide is offered last.
     */
    @Override
    public void prepareView(LayoutInflater inflater) {
        //顶部Banner
        mBanner.setBannerStyle(1); //指示器
        mBanner.setImageLoader(new HomeBannerImageLoader());
        // The carousel starts empty; the banner observer fills it later through update.
        final ArrayList<BannerInfo> banners = new ArrayList<>();
        mBanner.setImages(banners);
        mBanner.setDelayTime(6); //间隔时间
        mBanner.start();
        mBanner.setOnBannerListener(new OnBannerClickListener() {
            @Override
            public void onBannerClick(int position) {
                // The image list is read again at click time, so positions match the latest update
                // rather than the empty list passed in at setup.
                final ArrayList<BannerInfo> banners = (ArrayList<BannerInfo>) mBanner.getImages();
                // An hrefUrl of "local" means an in-app route whose path sits under "path" in
                // androidParams; any other value is opened as a web page.
                if ("local".equals(banners.get(position).getHrefUrl())) {
                    ARouter.getInstance().build((String) banners.get(position).getAndroidParams().get("path")).navigation();
                } else {
                    PublicFunction.openWebPageByAppName(getActivity(), banners.get(position).getHrefUrl());
                }
            }
        });
        //功能区Banner
        mBannerFunction.setBannerStyle(1); //指示器
        mBannerFunction.setImageLoader(new FunctionBannerImageLoader());
        final ArrayList<BannerInfo> banners2 = new ArrayList<>();
        mBannerFunction.setImages(banners2);
        mBannerFunction.setDelayTime(6); //间隔时间
        mBannerFunction.start();
        mBannerFunction.setOnBannerListener(new OnBannerClickListener() {
            @Override
            public void onBannerClick(int position) {
                final ArrayList<BannerInfo> banners = (ArrayList<BannerInfo>) mBannerFunction.getImages();
                if ("local".equals(banners.get(position).getHrefUrl())) {
                    ARouter.getInstance().build((String) banners.get(position).getAndroidParams().get("path")).navigation();
                } else {
                    PublicFunction.openWebPageByAppName(getActivity(), banners.get(position).getHrefUrl());
                }
            }
        });
        mRefreshLayout.setControlled(false);

        // The same pool is also handed to the adapter, so both draw on one set of recycled item
        // views.
        RecyclerView.RecycledViewPool viewPool = new RecyclerView.RecycledViewPool();
        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 2, LinearLayoutManager.VERTICAL, false);
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Position 0 fills both columns, and every later item takes one. Items 1 and 2
                // then share the second row, items 3 and 4 the third.
                if (position == 0) {
                    return 2;//首项占用2列
                }
                return 1;
            }
        });
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setRecycledViewPool(viewPool);
        // 10 dp of spacing, converted to pixels for the item decoration.
        int space = PublicFunction.dpToPx(getActivity(), 10f);
        mRecyclerView.addItemDecoration(new SpaceItemDecoration(space));
        mRecyclerView.addItemDecoration(new HomepageDecoration(getActivity()));
        adapter = new HomeRecyclerAdapter();
        adapter.setRecycledViewPool(viewPool);
        mRecyclerView.setAdapter(adapter);

        adapter.setOnHomeActionListener(new HomeRecyclerAdapter.OnHomeActionListener() {
            @Override
            public void onGoodsClick(PddGoodsSearchResponseBean.GoodsListBean goodsBean) {
                // A second tap inside the double-click window is dropped, so the detail page opens
                // once.
                if (PublicFunction.isDoubleClick()) {
                    return;
                }
                // The goods id travels as a long extra under the key "pddgoodsid".
                ARouter.getInstance().build("/pdd/goods_detail").withLong("pddgoodsid", goodsBean.getGoods_id()).navigation();
            }

            @Override
            public void onViewAllClick() {
                ARouter.getInstance().build("/pdd/goods_search").navigation();
            }
        });

        // Banners, goods page 1 of size 20, and one tip list are requested. A non-empty user id
        // selects transactions over news, the same test the tip click uses.
        loadBanners();
        page = 1;
        loadGoods(page, 20, true);
        if (!TextUtils.isEmpty(AppConfig.getUserId())) {
            loadTransList();
        } else {
            loadNewsList();
        }

        //首次安装显示引导
        showGuide();
    }

    /**
     * Auto-play stops while the fragment is paused and resumes with it. The null checks skip any
     * carousel whose bound field is not set.
     */
    @Override
    public void pauseLifecycle() {
        super.pauseLifecycle();
        //停止轮播
        if (mBanner != null) {
            mBanner.stopAutoPlay();
        }
        if (mBannerFunction != null) {
            mBannerFunction.stopAutoPlay();
        }
    }

    @Override
    public void resumeLifecycle() {
        super.resumeLifecycle();
        //开始轮播
        if (mBanner != null) {
            mBanner.startAutoPlay();
        }
        if (mBannerFunction != null) {
            mBannerFunction.startAutoPlay();
        }
    }

    /**
     * A single handler for the header, category and tip views. The double-click guard runs before
     * any routing, so a fast second tap does nothing.
     */
    @Override
    @OnClick({R.id.iv_message, R.id.iv_function, R.id.tv_keyword, R.id.rl_travel_around, R.id.rl_travel_overseas, R.id.rl_beauty_makeup, R.id.rl_ticket, R.id.rl_food, R.id.rl_womens_clothing, R.id.rl_shoe_and_bag, R.id.rl_mens_clothing, R.id.rl_mother_and_baby, R.id.rl_department,
            R.id.cl_transls_tip})
    public void onClick(View view) {
        if (PublicFunction.isDoubleClick()) {
            return;
        }
        switch (view.getId()) {
            case R.id.iv_message:
                ARouter.getInstance().build("/function/notice_list").navigation();
                break;
            case R.id.iv_function:
                // The arrow points up while the popup is open; the popup's dismiss listener turns
                // it back down.
                mIvFunction.setImageResource(R.drawable.goldccm_icon_arrow_up);
                showFunctionPopup(view);
                break;
            case R.id.tv_keyword:
                ARouter.getInstance().build("/pdd/goods_search").navigation();
                break;
            // Each category opens the goods search preset with a keyword taken from its string
            // resource.
            case R.id.rl_travel_around:
                ARouter.getInstance().build("/pdd/goods_search").withString("keyword", getString(R.string.goldccm_classification_travel_around)).navigation();
                break;
            case R.id.rl_travel_overseas:
                ARouter.getInstance().build("/pdd/goods_search").withString("keyword", getString(R.string.goldccm_classification_travel_overseas)).navigation();
                break;
            case R.id.rl_beauty_makeup:
                ARouter.getInstance().build("/pdd/goods_search").withString("keyword", getString(R.string.goldccm_classification_beauty_makeup)).navigation();
                break;
            case R.id.rl_ticket:
                ARouter.getInstance().build("/pdd/goods_search").withString("keyword", getString(R.string.goldccm_classification_ticket)).navigation();
                break;
            case R.id.rl_food:
                ARouter.getInstance().build("/pdd/goods_search").withString("keyword", getString(R.string.goldccm_classification_food)).navigation();
                break;
            case R.id.rl_womens_clothing:
                ARouter.getInstance().build("/pdd/goods_search").withString("keyword", getString(R.string.goldccm_classification_womens_clothing)).navigation();
                break;
            case R.id.rl_shoe_and_bag:
                ARouter.getInstance().build("/pdd/goods_search").withString("keyword", getString(R.string.goldccm_classification_shoe_and_bag)).navigation();
                break;
            case R.id.rl_mens_clothing:
                ARouter.getInstance().build("/pdd/goods_search").withString("keyword", getString(R.string.goldccm_classification_mens_clothing)).navigation();
                break;
            case R.id.rl_mother_and_baby:
                ARouter.getInstance().build("/pdd/goods_search").withString("keyword", getString(R.string.goldccm_classification_mother_and_baby)).navigation();
                break;
            case R.id.rl_department:
                ARouter.getInstance().build("/pdd/goods_search").withString("keyword", getString(R.string.goldccm_classification_department)).navigation();
                break;
            // The logged-in check matches prepareView, so the tip opens the screen for the list it
            // is showing: transactions or news.
            case R.id.cl_transls_tip:
                if (!TextUtils.isEmpty(AppConfig.getUserId())) {
                    startActivity(new Intent(getActivity(), TranslsAssistantActivity.class));
                } else {
                    ARouter.getInstance().build("/function/news_list").navigation();
                }
                break;
            default:
                // Ids not matched above are only logged.
                timber.log.Timber.d("unknown id: %s", view.getId());
                break;
        }
    }

    /**
     * Holds no state of its own. An instance is bound to the popup layout once in
     * showFunctionPopup, and each handled entry closes the outer popupWindow after navigating.
     */
    class PopupView {

        @OnClick({R.id.ll_toolbox, R.id.ll_notice, R.id.ll_jisudai, R.id.ll_apply_card, R.id.ll_news, R.id.ll_service})
        public void onDialogBtnClick(View view) {
            // Returning here leaves the popup open, because the dismiss calls below are skipped.
            if (PublicFunction.isDoubleClick()) {
                return;
            }
            // Each branch navigates and then dismisses; the dismiss fires the listener from
            // showFunctionPopup, which restores the down arrow.
            if (view.getId() == R.id.ll_toolbox) {
                ARouter.getInstance().build("/function/function").navigation();
                popupWindow.dismiss();
            } else if (view.getId() == R.id.ll_jisudai) {
                ARouter.getInstance().build("/function/credit_loan").navigation();
                popupWindow.dismiss();
            } else if (view.getId() == R.id.ll_apply_card) {
                ARouter.getInstance().build("/function/apply_credit_card").navigation();
                popupWindow.dismiss();
            } else if (view.getId() == R.id.ll_notice) {
                ARouter.getInstance().build("/function/notice_list").navigation();
                popupWindow.dismiss();
            } else if (view.getId() == R.id.ll_news) {
                ARouter.getInstance().build("/function/news_list").navigation();
                popupWindow.dismiss();
            } else if (view.getId() == R.id.ll_service) {
                ARouter.getInstance().build("/function/service").navigation();
                popupWindow.dismiss();
            }
        }
    }

    /**
     * Repeats the loads from prepareView, but shows the overlay first even if the swipe spinner is
     * running, and does not offer the guide again.
     */
    @Override
    public void onEventRefresh() {
        showLoading();
        loadBanners();
        page = 1;
        loadGoods(page, 20, true);
        if (!TextUtils.isEmpty(AppConfig.getUserId())) {
            loadTransList();
        } else {
            loadNewsList();
        }
    }

    /**
     * Only starts the request; the result arrives through the banner observer in initViews.
     */
    public void loadBanners() {
        functionViewModel.getBanner();
    }

    public void loadTransList() {
        // Page 1 with two rows, one for each tip line.
        goldViewModel.loadTransactions(1, 2);
    }

    public void loadNewsList() {
        functionViewModel.getNewsList(1, 2);
    }

    /**
     * The overlay is shown only when the swipe-refresh spinner is not already visible, so two
     * loading indicators never stack.
     */
    public void loadGoods(int pageStart, int pageSize, boolean refresh) {
        if (!mRefreshLayout.isRefreshing()) {
            showLoading();
        }
        // An empty keyword is sent as null, and a null keyword stays null.
        pddViewModel.searchGoods("0", "true", (
                        "".equals(keyword) ? null : keyword), null,
                pageStart, pageSize);
    }

    private void showLoading() {
        mRlLoading.setVisibility(View.VISIBLE);
    }

    /**
     * Starts a 300 ms timer tied to this fragment's lifecycle through RxLifecycleUtils, then hides
     * the overlay. For example, a result arriving at time t clears the overlay at t + 300 ms. Each
     * call starts its own timer.
     */
    private void hideLoadingDelayed() {
        RxLifecycleUtils.bindLifecycle(Observable.timer(300L, TimeUnit.MILLISECONDS).compose(ioToMainTransformer()), this).subscribe(new Consumer() {
            @Override
            public void accept(Object object) throws Exception {
                onTimerEnd((Long) object);
            }

            public void onTimerEnd(Long it) throws Exception {
                mRlLoading.setVisibility(View.GONE);
            }
        });
    }

    /**
     * The popup and its layout are built on first use only. The focus, outside-touch and
     * background settings are applied on every call, and the window then drops 5 dp below the
     * tapped view.
     */
    private void showFunctionPopup(View v) {
        if (popupWindow == null) {
            if (popupLayout == null) {
                popupLayout = (ConstraintLayout) getLayoutInflater().inflate(R.layout.popup_overflow_function, null);
                // Binding happens only with the layout's first inflation, so the six entries are
                // wired to one PopupView for as long as the layout is kept.
                ButterKnife.bind(new PopupView(), popupLayout);
            }
            popupWindow = new PopupWindow(popupLayout);
            getResources().getDisplayMetrics();
            // The popup spans the full screen width, while its height follows its content.
            popupWindow.setWidth(PublicFunction.getScreenWidth(getActivity()));
            //设置弹出窗体的高
            popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        //设置弹出窗体可获取焦点
        popupWindow.setFocusable(true);
        //设置点击窗口外边窗口消失
        popupWindow.setOutsideTouchable(true);
        //设置弹出窗体的背景
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.showAsDropDown(v, 0, PublicFunction.dpToPx(getActivity(), 5f));

        // Set anew on each show, replacing the previous listener; it restores the down arrow
        // however the popup closes.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                mIvFunction.setImageResource(R.drawable.goldccm_icon_arrow_down);
            }
        });
    }

    /**
     * The carousel hands over each entry of its image list, a BannerInfo. The image URL is the
     * image server address followed by that banner's imgUrl.
     */
    public class HomeBannerImageLoader implements BannerImageLoader<SimpleDraweeView> {

        @Override
        public void displayImage(Context context, Object path, SimpleDraweeView imageView) {
            final BannerInfo bannerInfo = (BannerInfo) path;
            FrescoHelper.loadImage(imageView, AppConfig.getImageServerUrl(getActivity()) + bannerInfo.getImgUrl());
        }

        @Override
        public SimpleDraweeView createImageView(Context context) {
            SimpleDraweeView simpleDraweeView = new SimpleDraweeView(context);
            return simpleDraweeView;
        }
    }

    public class FunctionBannerImageLoader implements BannerImageLoader<SimpleDraweeView> {

        @Override
        public void displayImage(Context context, Object path, SimpleDraweeView imageView) {
            final BannerInfo bannerInfo = (BannerInfo) path;
            FrescoHelper.loadImage(imageView, AppConfig.getImageServerUrl(getActivity()) + bannerInfo.getImgUrl());
        }

        /**
         * Unlike the top carousel, function banners get 10 dp of side padding and 7 dp at top and
         * bottom, measured with the application context.
         */
        @Override
        public SimpleDraweeView createImageView(Context context) {
            SimpleDraweeView simpleDraweeView = new SimpleDraweeView(context);
            simpleDraweeView.setPadding(PublicFunction.dpToPx(AppApplication.getAppContext(), 10f), PublicFunction.dpToPx(AppApplication.getAppContext(), 7f),
                    PublicFunction.dpToPx(AppApplication.getAppContext(), 10f), PublicFunction.dpToPx(AppApplication.getAppContext(), 7f));
            return simpleDraweeView;
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_homepage;
    }

    @Override
    public String getFragmentName() {
        return "HomepageFragment";
    }

    /**
     * The guide is built only when config type 5 has no record or the record's content is empty.
     * Its highlight is added in onLayouted, once layout is done, so the target view can be found.
     */
    public void showGuide() {
        ConfigInfo configInfo = ConfigInfoManager.getInstance().getByTypeId(5);
        if (configInfo == null || TextUtils.isEmpty(configInfo.getContent())) {
            highLight = new zhy.com.highlight.HighLight(getActivity())
                    .autoRemove(false)
                    .intercept(true)
                    .enableNext()
                    .setOnLayoutCallback(new zhy.com.highlight.interfaces.HighLightInterface.OnLayoutCallback() {
                        @Override
                        public void onLayouted() {
                            // Circles the function button, places info_for_function 10 dp below
                            // it, and then shows the guide.
                            highLight.addHighLight(R.id.iv_function, R.layout.info_for_function, new BelowHighlightHelper(PublicFunction.dpToPx(getActivity(), 10f)), new zhy.com.highlight.shape.CircleLightShape());
                            highLight.show();
                        }
                    })
                    .setOnShowCallback(new zhy.com.highlight.interfaces.HighLightInterface.OnShowCallback() {
                        @Override
                        public void onShow(HightLightView hightLight) {
                        }
                    })
                    .setClickCallback(new zhy.com.highlight.interfaces.HighLightInterface.OnClickCallback() {
                        @Override
                        public void onClick() {
                        }
                    })
                    .setOnRemoveCallback(new zhy.com.highlight.interfaces.HighLightInterface.OnRemoveCallback() {
                        @Override
                        public void onRemove() {
                            // 记录引导已显示
                            ConfigInfo configInfo = new ConfigInfo();
                            configInfo.setTypeId(5L);
                            configInfo.setContent("" + PublicFunction.getVersionName(getActivity()));
                            ConfigInfoManager.getInstance().save(configInfo);
                        }
                    })
            ;
        }
    }

    /**
     * Returns true only when a guide was on screen. It first clicks the function button through
     * onClick, which can open the popup unless the double-click guard stops it, and then removes
     * the highlight.
     */
    public boolean dismissGuide() {
        if (highLight != null && highLight.isShowing()) {
            getRootView().findViewById(R.id.iv_function).callOnClick();
            highLight.remove();
            return true;
        }
        return false;
    }

    /**
     * Null until showGuide has built a guide.
     */
    public zhy.com.highlight.HighLight getHighLight() {
        return highLight;
    }
}
