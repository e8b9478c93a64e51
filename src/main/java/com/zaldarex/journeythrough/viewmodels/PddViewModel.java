/*
 * Sends goods requests through an injected PddGoodsApi and delivers each reply on a
 * SingleLiveEvent that views observe, with one event per kind of request. Each request method
 * first disposes the previous subscription of its kind, stored under a fixed key in the base
 * class's disposable map, and then subscribes again, so a newer request cancels an older one of
 * the same kind. RequestHelper.autoDispose ties every subscription to the view model's lifecycle
 * provider. Failures become a result whose error_response holds code -1 and the exception's
 * display message, so observers read successes and errors from the same event.
 */
package com.zaldarex.journeythrough.viewmodels;

import com.zaldarex.journeythrough.AppApplication;
import com.zaldarex.journeythrough.common.SingleLiveEvent;
import com.zaldarex.journeythrough.pdd.PddGoodsApi;
import com.zaldarex.journeythrough.db.entity.PddGoodsDetailResponseBean;
import com.zaldarex.journeythrough.db.entity.PddGoodsOptGetResponseBean;
import com.zaldarex.journeythrough.db.entity.PddGoodsPromotionUrlResponseBean;
import com.zaldarex.journeythrough.db.entity.PddGoodsSearchResponseBean;
import com.zaldarex.journeythrough.db.entity.PddJsonResult;
import com.zaldarex.journeythrough.db.entity.PddPIdQueryResponseBean;
import com.zaldarex.journeythrough.net.RequestHelper;
import com.zaldarex.journeythrough.net.ResultObserver;
import com.zaldarex.journeythrough.exception.ApiException;
import com.weasel.mvvm.base.viewModel.BaseViewModel;

import java.util.Arrays;

import javax.inject.Inject;

public class PddViewModel extends BaseViewModel {
    /**
     * Set by the injection call in the constructor; every request method calls through it.
     */
    @Inject
    PddGoodsApi repository;
    /**
     * Each event starts null and is created by its getter or request method on first use, then
     * reused, so an observer registered once also receives later replies of that kind.
     */
    private SingleLiveEvent<PddJsonResult<PddGoodsSearchResponseBean>> searchResult=null ;
    private SingleLiveEvent<PddJsonResult<PddGoodsOptGetResponseBean>> goodsOptResult=null;
    private SingleLiveEvent<PddJsonResult<PddPIdQueryResponseBean>> pIdResult=null;
    private SingleLiveEvent<PddJsonResult<PddGoodsDetailResponseBean>> goodsDetailResult=null;
    private SingleLiveEvent<PddJsonResult<PddGoodsPromotionUrlResponseBean>> promotionUrlResult =null;

    public PddViewModel() {
        // Injection must run here, before any request method is called, because repository stays
        // null until the application component fills it.
        AppApplication.getInstance().getComponent().inject(this);
    }

    /**
     * Lazily creates the search event. searchGoods never creates it, so callers obtain it here
     * before starting a search.
     */
    public SingleLiveEvent<PddJsonResult<PddGoodsSearchResponseBean>> getSearchResult() {
        if (searchResult==null)
        {
            searchResult=new SingleLiveEvent<>();
        }
        return searchResult;
    }

    /**
     * Delivers its reply on the event from getSearchResult, not through a return value. pageNum
     * and pageSize are passed to the repository unchanged.
     */
    public void searchGoods(String keyword, String sortType, String rangeList,
                            String priceMax, int pageNum, int pageSize)
    {

        // The map holds untyped values, hence the cast. An entry that is missing or already
        // disposed is left alone, and only a live earlier search is cancelled.
        io.reactivex.disposables.Disposable disposable = (io.reactivex.disposables.Disposable) getDisposableMap().get("pddGoodsSearch");
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
        // autoDispose wraps the repository call with the lifecycle provider before subscribing, so
        // the subscription is bound to that lifecycle.
        RequestHelper.getInstance().autoDispose(getLifecycleProvider(),
                repository.searchGoods("pdd.ddk.goods.search",keyword,sortType,rangeList,priceMax,pageNum,pageSize))
                .subscribe(new ResultObserver<PddJsonResult<PddGoodsSearchResponseBean>>() {
                    @Override
                    public void handleStart(io.reactivex.observers.DisposableObserver d) {
                        // Stores the observer under the same key that the next call checks. This
                        // is what lets a later call cancel this request.
                        getDisposableMap().put("pddGoodsSearch", d);
                    }

                    @Override
                    public void onSuccess(PddJsonResult<PddGoodsSearchResponseBean> result) {
                        searchResult.setValue(result);
                    }

                    @Override
                    public void onApiError(ApiException e) {
                        // Builds a result by hand so that failures travel on the same event as
                        // replies. Observers tell them apart by a non-null error_response.
                        PddJsonResult<PddGoodsSearchResponseBean> result=new PddJsonResult<>();
                        PddJsonResult.ErrorResponse errorResponse=new PddJsonResult.ErrorResponse();
                        errorResponse.error_code=-1;//网络错误
                        errorResponse.error_msg=e.getDisplayMessage();
                        result.error_response=errorResponse;
                        searchResult.setValue(result);
                    }
                });
    }

    /**
     * Creates the option event if needed, starts the request for parentOptId, and returns the
     * event at once. The reply arrives later on that event.
     */
    public SingleLiveEvent<PddJsonResult<PddGoodsOptGetResponseBean>> getGoodsOpt(int parentOptId){
        if (goodsOptResult==null){
            goodsOptResult=new SingleLiveEvent<>();
        }
        // Cancels a still-running option request, so only the most recent parentOptId can post a
        // reply.
        io.reactivex.disposables.Disposable disposable = (io.reactivex.disposables.Disposable) getDisposableMap().get("pddGoodsOptGet");
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
        RequestHelper.getInstance().autoDispose(getLifecycleProvider(), repository.listOpts("pdd.goods.opt.get",parentOptId))
                .subscribe(new ResultObserver<PddJsonResult<PddGoodsOptGetResponseBean>>() {
                    @Override
                    public void handleStart(io.reactivex.observers.DisposableObserver d) {
                        getDisposableMap().put("pddGoodsOptGet", d);
                    }

                    @Override
                    public void onSuccess(PddJsonResult<PddGoodsOptGetResponseBean> result) {
                        goodsOptResult.setValue(result);
                    }

                    @Override
                    public void onApiError(ApiException e) {
                        PddJsonResult<PddGoodsOptGetResponseBean> result=new PddJsonResult<>();
                        PddJsonResult.ErrorResponse errorResponse=new PddJsonResult.ErrorResponse();
                        errorResponse.error_code=-1;//网络错误
                        errorResponse.error_msg=e.getDisplayMessage();
                        result.error_response=errorResponse;
                        goodsOptResult.setValue(result);
                    }
                });
        return goodsOptResult;
    }

    /**
     * Returns the same event instance on every call. Each call replaces any running detail request
     * with a new one for goodsSign.
     */
    public SingleLiveEvent<PddJsonResult<PddGoodsDetailResponseBean>> getGoodsDetail(long goodsSign){
        if (goodsDetailResult==null){
            goodsDetailResult=new SingleLiveEvent<>();
        }
        io.reactivex.disposables.Disposable disposable = (io.reactivex.disposables.Disposable) getDisposableMap().get("pddGoodsDetail");
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
        // The goods sign is sent as a one-element list rendered as text. For example, 12345
        // becomes "12345", and Arrays.asList(...).toString() gives "[12345]".
        RequestHelper.getInstance().autoDispose(getLifecycleProvider(), repository.getGoodsDetail("pdd.ddk.goods.detail",Arrays.asList(goodsSign+"").toString()))
                .subscribe(new ResultObserver<PddJsonResult<PddGoodsDetailResponseBean>>() {
                    @Override
                    public void handleStart(io.reactivex.observers.DisposableObserver d) {
                        getDisposableMap().put("pddGoodsDetail", d);
                    }

                    @Override
                    public void onSuccess(PddJsonResult<PddGoodsDetailResponseBean> result) {
                        goodsDetailResult.setValue(result);
                    }

                    @Override
                    public void onApiError(ApiException e) {
                        PddJsonResult<PddGoodsDetailResponseBean> result=new PddJsonResult<>();
                        PddJsonResult.ErrorResponse errorResponse=new PddJsonResult.ErrorResponse();
                        errorResponse.error_code=-1;//网络错误
                        errorResponse.error_msg=e.getDisplayMessage();
                        result.error_response=errorResponse;
                        goodsDetailResult.setValue(result);
                    }
                });
        return goodsDetailResult;
    }

    /**
     * pId and isShortUrl go to the repository unchanged. goodsSign is wrapped as a bracketed
     * one-element list, just as in getGoodsDetail.
     */
    public SingleLiveEvent<PddJsonResult<PddGoodsPromotionUrlResponseBean>> generatePromotionUrl(String pId,long goodsSign,boolean isShortUrl){
        if (promotionUrlResult==null){
            promotionUrlResult=new SingleLiveEvent<>();
        }
        // Uses its own key, so a running URL request is cancelled only by another URL request and
        // not by search, option or detail requests.
        io.reactivex.disposables.Disposable disposable = (io.reactivex.disposables.Disposable) getDisposableMap().get("pddGoodsPromotionUrlGenerate");
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
        // The goods sign 987 is sent as "[987]". The fixed method string is the first argument,
        // just as in the other three requests.
        RequestHelper.getInstance().autoDispose(getLifecycleProvider(), repository.getPromotionUrl("pdd.ddk.goods.promotion.url.generate",pId,Arrays.asList(goodsSign+"").toString(),isShortUrl))
                .subscribe(new ResultObserver<PddJsonResult<PddGoodsPromotionUrlResponseBean>>() {
                    @Override
                    public void handleStart(io.reactivex.observers.DisposableObserver d) {
                        getDisposableMap().put("pddGoodsPromotionUrlGenerate", d);
                    }

                    @Override
                    public void onSuccess(PddJsonResult<PddGoodsPromotionUrlResponseBean> result) {
                        // setValue is used directly. The reply is delivered here as soon as the
                        // observer is called, without another thread switch in this method.
                        promotionUrlResult.setValue(result);
                    }

                    @Override
                    public void onApiError(ApiException e) {
                        PddJsonResult<PddGoodsPromotionUrlResponseBean> result=new PddJsonResult<>();
                        PddJsonResult.ErrorResponse errorResponse=new PddJsonResult.ErrorResponse();
                        errorResponse.error_code=-1;//网络错误
                        errorResponse.error_msg=e.getDisplayMessage();
                        result.error_response=errorResponse;
                        promotionUrlResult.setValue(result);
                    }
                });
        // The event is returned before the request finishes. Callers observe it to receive either
        // the URL reply or the error result with code -1.
        return promotionUrlResult;
    }
}
