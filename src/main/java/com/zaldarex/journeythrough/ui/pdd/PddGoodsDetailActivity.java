/*
 * Shows one goods item, identified by the long extra "pddgoodsid", and lets a logged-in user open
 * its promotion link in a web view. onCreate reads the id, then setupViews sizes the status-bar
 * backdrop, hooks scroll-driven fading of the top bar and calls loadGoodsDetail, whose result
 * fills the screen through bindGoodsDetail. The buy button does one of three things: it routes to
 * login, opens the promotion link directly, or first asks UserViewModel for the user id and
 * continues from the observer registered in initViews. scrollThreshold is shared state: the header
 * image listener sets it and the scroll callback reads it to compute the fade.
 */
package com.zaldarex.journeythrough.ui.pdd;

import android.content.Intent;
import android.graphics.Paint;
import android.graphics.drawable.Animatable;
import android.os.Bundle;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.lifecycle.Observer;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.image.ImageInfo;
import com.zaldarex.journeythrough.R;
import com.zaldarex.journeythrough.api.AppConfig;
import com.zaldarex.journeythrough.db.dao.UserInfoManager;
import com.zaldarex.journeythrough.db.entity.JsonResult;
import com.zaldarex.journeythrough.db.entity.PddGoodsDetailResponseBean;
import com.zaldarex.journeythrough.db.entity.PddGoodsPromotionUrlResponseBean;
import com.zaldarex.journeythrough.db.entity.PddJsonResult;
import com.zaldarex.journeythrough.db.entity.UserInfo;
import com.zaldarex.journeythrough.image.FrescoHelper;
import com.zaldarex.journeythrough.ui.base.BaseActivity;
import com.zaldarex.journeythrough.ui.function.DetailWebViewForPddActivity;
import com.zaldarex.journeythrough.utils.PublicFunction;
import com.zaldarex.journeythrough.utils.toast.ToastUtils;
import com.zaldarex.journeythrough.viewmodels.PddViewModel;
import com.zaldarex.journeythrough.viewmodels.UserViewModel;
import com.zaldarex.journeythrough.views.nestedobservablescrollView.NestedObservableScrollView;
import com.zaldarex.journeythrough.views.nestedobservablescrollView.ObservableScrollViewCallbacks;
import com.zaldarex.journeythrough.views.nestedobservablescrollView.ScrollState;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Predicate;
import io.reactivex.schedulers.Schedulers;

import timber.log.Timber;

import java.math.BigDecimal;
import java.math.RoundingMode;

@Route(path = "/pdd/goods_detail")
public class PddGoodsDetailActivity extends BaseActivity {
    @BindView(R.id.v_status_bar_bg2)
    View mVStatusBarBg;
    @BindView(R.id.rl_top_bar)
    RelativeLayout mRlTopBar;
    @BindView(R.id.sl_root)
    NestedObservableScrollView mSlRoot;

    @BindView(R.id.sdv_logo)
    SimpleDraweeView mSdvLogo;
    @BindView(R.id.tv_discount_price)
    TextView mTvDiscountPrice;
    @BindView(R.id.tv_original_price)
    TextView mTvOriginalPrice;
    @BindView(R.id.tv_goods_name)
    TextView mTvGoodsName;
    @BindView(R.id.tv_sold_quantity)
    TextView mTvSoldQuantity;
    @BindView(R.id.tv_goods_desc)
    TextView mTvGoodsDesc;

    /**
     * Set from the first entry of the detail response; bindGoodsDetail and openPromotionUrl both
     * read it, so neither may run before the load succeeds.
     */
    PddGoodsDetailResponseBean.GoodsDetailsBean goodsDetail;
    PddViewModel pddViewModel;
    UserViewModel userViewModel;

    /**
     * -1 means the extra was absent; the activity finishes in that case.
     */
    long goodsId;
    int scrollThreshold; // 滚动阈值(超过此值透明度为 1)

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setFitStatusBar(false);
        super.onCreate(savedInstanceState);
        // initExtras must run before setupViews, which loads the detail for goodsId.
        initExtras();
        // finish() does not stop onCreate, so this return keeps setupViews from loading a detail
        // for the missing id.
        if (goodsId == -1) {
            return;
        }
        setupViews();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_pdd_goods_detail;
    }

    @Override
    public void initViews() {
        pddViewModel = obtainViewModel(PddViewModel.class);
        userViewModel = obtainViewModel(UserViewModel.class);

        // The findUserId call in the buy branch of onClick leads to this result; a "success" sign
        // continues to openPromotionUrl, and anything else shows the server's verify.desc.
        userViewModel.getFindUserIdResult().observe(this, new Observer<JsonResult<UserInfo>>() {
            @Override
            public void onChanged(JsonResult<UserInfo> userInfoJsonResult) {
                if ("success".equals(userInfoJsonResult.verify.sign)) {
                    openPromotionUrl();
                } else {
                    ToastUtils.showToast(userInfoJsonResult.verify.desc);
                }
            }
        });
    }

    private void initExtras() {
        Bundle bundle = getIntent().getExtras();
        // No extras at all and a missing key both give -1.
        goodsId = bundle != null ? bundle.getLong("pddgoodsid", -1L) : -1;
        if (goodsId == -1) {
            ToastUtils.showToast(R.string.toast_loading_failed);
            finish();
        }
    }

    private void setupViews() {
        // The backdrop view is sized to the real status bar height so it covers exactly that strip
        // as it fades in.
        ViewGroup.LayoutParams layoutParams = mVStatusBarBg.getLayoutParams();
        layoutParams.height = PublicFunction.getStatusBarHeight(this);
        mVStatusBarBg.setLayoutParams(layoutParams);

        mSlRoot.setScrollViewCallbacks(new ObservableScrollViewCallbacks() {
            @Override
            public void onScrollChanged(int scrollY, boolean firstScroll, boolean dragging) {
                // Alpha grows linearly with scroll: with scrollThreshold 600, scrollY 300 gives
                // 0.5 and 600 gives 1. Until the header image sets a positive threshold, the bar
                // is hidden at the top and fully shown once scrolled at all.
                float alpha = scrollThreshold > 0 ? (float) scrollY / scrollThreshold : (scrollY > 0 ? 1f : 0f);
                mVStatusBarBg.setAlpha(alpha);
                mRlTopBar.setAlpha(alpha);
            }

            @Override
            public void onDownMotionEvent() {

            }

            @Override
            public void onUpOrCancelMotionEvent(ScrollState scrollState) {

            }
        });

        loadGoodsDetail();
    }


    /**
     * The isDoubleClick check below adds a second debounce on top of the binding's debouncing
     * listener.
     */
    @OnClick({R.id.rl_top_left_icon, R.id.btn_buy})
    public void onClick(View v) {
        if (PublicFunction.isDoubleClick()) {
            return;
        }

        switch (v.getId()) {
            case R.id.rl_top_left_icon:
                finish();
                break;
            case R.id.btn_buy:
                if (!TextUtils.isEmpty(AppConfig.getUserId())) {
                    // 先判断是否有 pdd 用户 id, 没有的话重新从服务器获取
                    if (!TextUtils.isEmpty(UserInfoManager.getInstance().getLoggedInUser().getPId())) {
                        openPromotionUrl();
                    } else {
                        // 获取用户 pdd id
                        userViewModel.findUserId();
                    }
                } else {
                    // 没登录先登录
                    ARouter.getInstance().build("/account/login_and_register").navigation();
                }
                break;
            default:
                Timber.d("unknown id: %s", v.getId());
                break;
        }
    }

    /**
     * Each call registers a new observer on the LiveData returned for goodsId, and setupViews is
     * its only caller here. The loading indicator is dismissed on every response before the
     * branches run.
     */
    public void loadGoodsDetail() {
        showLoading();
        pddViewModel.getGoodsDetail(goodsId).observe(this, new Observer<PddJsonResult<PddGoodsDetailResponseBean>>() {
            @Override
            public void onChanged(PddJsonResult<PddGoodsDetailResponseBean> pddGoodsDetailResponseBeanPddJsonResult) {
                dismissLoading();
                if (pddGoodsDetailResponseBeanPddJsonResult.error_response == null) {
                    // Only the first detail is used; an empty list is treated like an error and
                    // closes the activity.
                    if (pddGoodsDetailResponseBeanPddJsonResult.data.getGoods_details().size() > 0) {
                        goodsDetail = pddGoodsDetailResponseBeanPddJsonResult.data.getGoods_details().get(0);
                        bindGoodsDetail();
                    } else {
                        ToastUtils.showToast(R.string.toast_loading_failed);
                        finish();
                    }
                } else {
                    ToastUtils.showToast(pddGoodsDetailResponseBeanPddJsonResult.error_response.error_msg);
                    finish();
                }
            }
        });
    }

    public void bindGoodsDetail() {
        // The three candidates are tried in order: goods image, first gallery image, thumbnail.
        // Nulls become empty strings, filter drops empty strings, and take(1) keeps the first one
        // left, so an item with only a thumbnail still gets a header. If all three are empty,
        // nothing is emitted, the header stays unloaded and scrollThreshold stays 0.
        Observable.just(goodsDetail.getGoods_image_url() != null ? goodsDetail.getGoods_image_url() : "", goodsDetail.getGoods_gallery_urls() != null && goodsDetail.getGoods_gallery_urls().size() > 0 ? goodsDetail.getGoods_gallery_urls().get(0) : "", goodsDetail.getGoods_thumbnail_url() != null ? goodsDetail.getGoods_thumbnail_url() : "")
                .filter(new Predicate<String>() {
                    @Override
                    public boolean test(String uri) throws Exception {
                        return !TextUtils.isEmpty(uri);
                    }
                }).take(1)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(final String uri) throws Exception {
                        FrescoHelper.loadImageWithListener(mSdvLogo, uri, new BaseControllerListener<ImageInfo>() {
                            @Override
                            public void onFinalImageSet(String id, ImageInfo imageInfo, Animatable anim) {
                                // A null info means there is no size to scale by, so the layout is
                                // left as it was.
                                if (imageInfo == null) return;
                                ViewGroup.LayoutParams layoutParams = mSdvLogo.getLayoutParams();
                                int height = imageInfo.getHeight();
                                int width = imageInfo.getWidth();
                                layoutParams.width = PublicFunction.getScreenWidth(PddGoodsDetailActivity.this);
                                // Height keeps the image's aspect ratio at full screen width: an
                                // 800 x 600 image on a 1080-pixel-wide screen gets 1080 * 600 /
                                // 800 = 810.
                                layoutParams.height = (int) ((float) (layoutParams.width * height) / width);
                                // The fade completes after scrolling the header height less the
                                // top bar height; a header of 810 and a bar measuring 150 give
                                // 660. If the image is shorter than the bar, the threshold is not
                                // positive and the scroll callback falls back to 0 or 1.
                                scrollThreshold = layoutParams.height - mRlTopBar.getMeasuredHeight();
                                mSdvLogo.setLayoutParams(layoutParams);
                            }
                        });
                    }
                });

        // 折扣价格 = 最小拼团价格 - 优惠券
        BigDecimal couponDiscount = new BigDecimal(goodsDetail.getCoupon_discount()).divide(new BigDecimal(100));
        BigDecimal minGroupPrice = new BigDecimal(goodsDetail.getMin_group_price()).divide(new BigDecimal(100));
        BigDecimal discountPrice = minGroupPrice.subtract(couponDiscount);
        // Same hundredths-to-currency conversion as in the list adapter; only the currency sign is
        // shrunk by the small tag.
        mTvDiscountPrice.setText(Html.fromHtml("<font><small>¥</small></font>" + discountPrice.setScale(2, RoundingMode.HALF_UP)));
        mTvOriginalPrice.setText("" + minGroupPrice.setScale(2, RoundingMode.HALF_UP));
        // Sets strike-through on the paint directly; the OR keeps the paint's existing flags.
        mTvOriginalPrice.getPaint().setFlags(mTvOriginalPrice.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        mTvGoodsName.setText(goodsDetail.getGoods_name());
        mTvSoldQuantity.setText(getString(R.string.goldccm_sold_quantity) + goodsDetail.getSold_quantity());
        mTvGoodsDesc.setText(goodsDetail.getGoods_desc());

        // Each gallery URL gets its own image view appended to this layout, with its tag set to
        // that URL.
        final LinearLayout llGallery = (LinearLayout) findViewById(R.id.ll_gallery);
        if (goodsDetail.getGoods_gallery_urls() != null) {
            for (int i = 0; i < goodsDetail.getGoods_gallery_urls().size(); i++) {
                final SimpleDraweeView imageView = new SimpleDraweeView(this);
                imageView.setTag(goodsDetail.getGoods_gallery_urls().get(i));
                FrescoHelper.loadImageWithListener(imageView, goodsDetail.getGoods_gallery_urls().get(i), new BaseControllerListener<ImageInfo>() {
                    @Override
                    public void onFinalImageSet(String id, ImageInfo imageInfo, Animatable anim) {
                        if (imageInfo == null) return;
                        // The cast relies on addView below having given the view LinearLayout
                        // params by the time the image is set.
                        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) imageView.getLayoutParams();
                        int height = imageInfo.getHeight();
                        int width = imageInfo.getWidth();
                        // Width is the screen width less 34 dp, matching the 17 dp left and right
                        // margins set below; height follows the image's aspect ratio as for the
                        // header.
                        layoutParams.width = PublicFunction.getScreenWidth(PddGoodsDetailActivity.this) - PublicFunction.dpToPx(PddGoodsDetailActivity.this,34);
                        layoutParams.height = (int) ((float) (layoutParams.width * height) / width);
                        layoutParams.topMargin = PublicFunction.dpToPx(PddGoodsDetailActivity.this,5);
                        layoutParams.leftMargin = PublicFunction.dpToPx(PddGoodsDetailActivity.this, 17);
                        layoutParams.rightMargin = PublicFunction.dpToPx(PddGoodsDetailActivity.this, 17);
                        imageView.setLayoutParams(layoutParams);
                    }
                });
                llGallery.addView(imageView);
            }
        }

        // The scroll content is made visible only here, after every field has been bound.
        mSlRoot.setVisibility(View.VISIBLE);
    }

    @Override
    protected void handleMessage2(Message msg) {
    }

    @Override
    public void onRefresh() {
    }

    @Override
    public void closeActivity() {
    }

    public void openPromotionUrl() {
        showLoading();
        // Reads goodsDetail, so this needs the detail load to have succeeded; the PId comes from
        // the logged-in user record in UserInfoManager.
        pddViewModel.generatePromotionUrl(UserInfoManager.getInstance().getLoggedInUser().getPId(), goodsDetail.getGoods_id(), true)
                .observe(this, new Observer<PddJsonResult<PddGoodsPromotionUrlResponseBean>>() {
                    @Override
                    public void onChanged(PddJsonResult<PddGoodsPromotionUrlResponseBean> pddGoodsPromotionUrlResponseBeanPddJsonResult) {
                        dismissLoading();
                        if (pddGoodsPromotionUrlResponseBeanPddJsonResult.error_response == null) {
                            Intent intent = new Intent(PddGoodsDetailActivity.this, DetailWebViewForPddActivity.class);
                            // Only the first promotion entry's short web view URL is passed on,
                            // under the extra key "openurl".
                            intent.putExtra("openurl", pddGoodsPromotionUrlResponseBeanPddJsonResult.data.getGoods_promotion_url_list().get(0).getWe_app_web_view_short_url());
                            startActivity(intent);
                        } else {
                            ToastUtils.showToast(pddGoodsPromotionUrlResponseBeanPddJsonResult.error_response.error_msg);
                        }
                    }
                });
    }
}
