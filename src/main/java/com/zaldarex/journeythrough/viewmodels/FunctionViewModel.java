/*
 * Wraps a set of CommonApi server calls in one view model, each as a trigger method paired with a
 * lazily created SingleLiveEvent that carries the reply. Every trigger first disposes any
 * still-active subscription stored under its own string key in the disposable map. It then
 * subscribes a ResultObserver whose handleStart stores the new subscription under that key, so at
 * most one request per key is tracked at a time. Server replies from onSuccess and error results
 * built in onApiError both go to the same event. An event's getter must be called before its
 * request completes, because the callbacks write to the field directly and the field stays null
 * until the getter creates it.
 */
package com.zaldarex.journeythrough.viewmodels;

import io.reactivex.disposables.Disposable;
import io.reactivex.observers.DisposableObserver;

import com.zaldarex.journeythrough.AppApplication;
import com.zaldarex.journeythrough.api.AppConfig;
import com.zaldarex.journeythrough.api2.CommonApi;
import com.zaldarex.journeythrough.common.SingleLiveEvent;
import com.zaldarex.journeythrough.db.entity.BannerInfo;
import com.zaldarex.journeythrough.db.entity.CityInfo;
import com.zaldarex.journeythrough.db.entity.JsonResult;
import com.zaldarex.journeythrough.db.entity.NewsInfo;
import com.zaldarex.journeythrough.db.entity.NoticeInfo;
import com.zaldarex.journeythrough.db.entity.PageInfo;
import com.zaldarex.journeythrough.db.entity.PicInfo;
import com.zaldarex.journeythrough.db.entity.ProvinceInfo;
import com.zaldarex.journeythrough.db.entity.ServiceInfo;
import com.zaldarex.journeythrough.db.entity.ShareInfo;
import com.zaldarex.journeythrough.db.entity.UpdateDataInfo;
import com.zaldarex.journeythrough.db.entity.UpgradeAgentParamInfo;
import com.zaldarex.journeythrough.net.RequestHelper;
import com.zaldarex.journeythrough.net.ResultObserver;
import com.zaldarex.journeythrough.exception.ApiException;
import com.weasel.mvvm.base.viewModel.BaseViewModel;

import java.util.ArrayList;

import javax.inject.Inject;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * Event field names do not always match the getter that returns them; for example
 * checkUpdateResult is returned by getBannerResult. Follow the getter and the setValue call, not
 * the field name, when wiring an observer or adding a request.
 */
public class FunctionViewModel extends BaseViewModel {
    /**
     * Set by the injection call in the constructor rather than passed in, so it is null until that
     * call returns; every request method dereferences it.
     */
    @Inject
    CommonApi apiService;

    public FunctionViewModel() {
        // Injection has to run here, before any request method can be called, because each of them
        // calls apiService directly.
        AppApplication.getInstance().getComponent().inject(this);
    }

    /**
     * Receives sendCode results for any type other than "12" or "1", including a null type.
     */
    private SingleLiveEvent<JsonResult<Object>> sendCodeResult = null;
    public SingleLiveEvent<JsonResult<Object>> getSendCodeResult() {
        // Created on the first getter call and reused afterwards, so every observer registered
        // through this getter shares one event instance.
        if(sendCodeResult == null) {
            sendCodeResult = new SingleLiveEvent<JsonResult<Object>>();
        }

        return sendCodeResult;
    }

    /**
     * Receives sendCode results only when type equals "12".
     */
    private SingleLiveEvent<JsonResult<Object>> sendCodeType12Result = null;
    public SingleLiveEvent<JsonResult<Object>> getSendCodeType12Result() {
        if(sendCodeType12Result == null) {
            sendCodeType12Result = new SingleLiveEvent<JsonResult<Object>>();
        }

        return sendCodeType12Result;
    }

    /**
     * Receives sendCode results only when type equals "1".
     */
    private SingleLiveEvent<JsonResult<Object>> sendCodeType1Result = null;
    public SingleLiveEvent<JsonResult<Object>> getSendCodeType1Result() {
        if(sendCodeType1Result == null) {
            sendCodeType1Result = new SingleLiveEvent<JsonResult<Object>>();
        }

        return sendCodeType1Result;
    }

    /**
     * All code types share the single "sendCode" key, so a call with type "1" cancels a pending
     * call with type "12" and the reverse; the cancelled request's reply is then not delivered to
     * any event. type is final because both callbacks read it to route the result.
     */
    public void sendCode(String mobile, final String type) {
        // On the first call nothing is stored under the key, disp is null and the check skips
        // disposal; later calls dispose the previous subscription only while it is still live.
        Disposable disp = (Disposable) getDisposableMap().get("sendCode");
        if(disp != null && !disp.isDisposed()) {
            disp.dispose();
        }

        // The caller's type is both sent to the server and reused below to choose the target
        // event, so the two always agree.
        RequestHelper.getInstance().autoDispose(getLifecycleProvider(), apiService.sendSmsCode(mobile, type)).subscribe(new ResultObserver<JsonResult<Object>>() {
            @Override
            public void handleStart(DisposableObserver disposable) {
                // Stored under the key so the next sendCode call can find and cancel this
                // subscription.
                getDisposableMap().put("sendCode", disposable);
            }

            @Override
            public void onSuccess(JsonResult<Object> res) {
                // Replies of both kinds are forwarded unchanged below, so observers must read
                // verify.sign themselves to tell success from failure.
                if(res.verify.sign.equals("success")) {

                } else {

                }

                // The code type decides which observer receives the result
                if("12".equals(type)) {
                    // Example: sendCode(m, "12") lands here, sendCode(m, "1") goes to
                    // sendCodeType1Result, and sendCode(m, "3") or a null type falls through to
                    // sendCodeResult; the literal-first equals calls never throw on a null type.
                    sendCodeType12Result.setValue(res);
                } else if("1".equals(type)) {
                    sendCodeType1Result.setValue(res);
                } else {
                    sendCodeResult.setValue(res);
                }
            }

            @Override
            public void onApiError(ApiException error) {
                // Builds a result shaped like a server reply, so observers handle API failures
                // through the same verify.sign check as normal replies instead of through a
                // separate error channel.
                JsonResult<Object> res = new JsonResult<>();
                res.verify.sign = "error";
                // desc takes the exception's display message, which observers can show directly.
                res.verify.desc = error.getDisplayMessage();

                // Routing mirrors onSuccess, so a failure reaches the same event that a success
                // for this type would.
                if("12".equals(type)) {
                    sendCodeType12Result.setValue(res);
                } else if("1".equals(type)) {
                    sendCodeType1Result.setValue(res);
                } else {
                    sendCodeResult.setValue(res);
                }

            }
        });
    }

    private SingleLiveEvent<JsonResult<UpdateDataInfo>> updateDataResult = null;
    /**
     * Returns updateDataResult, the event that checkUpdate writes to.
     */
    public SingleLiveEvent<JsonResult<UpdateDataInfo>> getCheckUpdateResult() {
        if(updateDataResult == null) {
            updateDataResult = new SingleLiveEvent<JsonResult<UpdateDataInfo>>();
        }

        return updateDataResult;
    }

    /**
     * Passes bbh and lberId unchanged to checkAppUpdate; calling again while a check is pending
     * cancels the earlier one under the "checkUpdate" key.
     */
    public void checkUpdate(String bbh, int lberId) {
        Disposable disp = (Disposable) getDisposableMap().get("checkUpdate");
        if(disp != null && !disp.isDisposed()) {
            disp.dispose();
        }

        RequestHelper.getInstance().autoDispose(getLifecycleProvider(),
                apiService.checkAppUpdate(bbh,lberId)
        ).subscribe(new ResultObserver<JsonResult<UpdateDataInfo>>() {
            @Override
            public void handleStart(DisposableObserver disposable) {
                // Registering here is what lets the next checkUpdate call cancel this request.
                getDisposableMap().put("checkUpdate", disposable);
            }

            @Override
            public void onSuccess(JsonResult<UpdateDataInfo> res) {
                if(res.verify.sign.equals("success")) {

                } else {

                }

                // Published whatever verify.sign holds; observers decide what a non-success reply
                // means.
                updateDataResult.setValue(res);
            }

            @Override
            public void onApiError(ApiException error) {
                // Failures are reported on the same event as replies, with verify.sign set to
                // "error".
                JsonResult<UpdateDataInfo> res = new JsonResult<>();
                res.verify.sign = "error";
                res.verify.desc = error.getDisplayMessage();

                updateDataResult.setValue(res);
            }
        });
    }

    /**
     * Holds banner list results: getBannerResult returns it and getBanner writes to it.
     */
    private SingleLiveEvent<JsonResult<ArrayList<BannerInfo>>> checkUpdateResult = null;
    public SingleLiveEvent<JsonResult<ArrayList<BannerInfo>>> getBannerResult() {
        if(checkUpdateResult == null) {
            checkUpdateResult = new SingleLiveEvent<JsonResult<ArrayList<BannerInfo>>>();
        }

        return checkUpdateResult;
    }

    /**
     * Takes no arguments, so repeated calls only replace a pending request; the latest reply is
     * the one published.
     */
    public void getBanner() {
        Disposable disp = (Disposable) getDisposableMap().get("getBanner");
        if(disp != null && !disp.isDisposed()) {
            disp.dispose();
        }

        RequestHelper.getInstance().autoDispose(getLifecycleProvider(),
                apiService.getBanners()
        ).subscribe(new ResultObserver<JsonResult<ArrayList<BannerInfo>>>() {
            @Override
            public void handleStart(DisposableObserver disposable) {
                // Stored under "getBanner" so a repeated call can dispose this subscription.
                getDisposableMap().put("getBanner", disposable);
            }

            @Override
            public void onSuccess(JsonResult<ArrayList<BannerInfo>> res) {
                if(res.verify.sign.equals("success")) {

                } else {

                }

                checkUpdateResult.setValue(res);
            }

            @Override
            public void onApiError(ApiException error) {
                JsonResult<ArrayList<BannerInfo>> res = new JsonResult<>();
                res.verify.sign = "error";
                res.verify.desc = error.getDisplayMessage();

                checkUpdateResult.setValue(res);
            }
        });
    }

    /**
     * Holds upload results: getUploadImageResult returns it and uploadImage writes to it.
     */
    private SingleLiveEvent<JsonResult<PicInfo>> bannerResult = null;
    public SingleLiveEvent<JsonResult<PicInfo>> getUploadImageResult() {
        if(bannerResult == null) {
            bannerResult = new SingleLiveEvent<JsonResult<PicInfo>>();
        }

        return bannerResult;
    }

    /**
     * Sends a multipart upload of three parts: the current user id and picPath, each as a
     * text/plain part, plus the caller's prepared body part. The full target URL is passed with
     * each call and is chosen by isEncrypt.
     */
    public void uploadImage(String picPath, MultipartBody.Part body, boolean isEncrypt) {
        // The user id is read from AppConfig at call time, so the upload carries whichever id is
        // current when uploadImage runs.
        RequestBody userIdBody = RequestBody.create(MediaType.parse("text/plain"), AppConfig.getUserId());
        // Despite the variable name, this part carries picPath.
        RequestBody timeBody = RequestBody.create(MediaType.parse("text/plain"), picPath);

        Disposable disp = (Disposable) getDisposableMap().get("uploadImage");
        if(disp != null && !disp.isDisposed()) {
            disp.dispose();
        }

        // The normal URL is a plain concatenation with no separator added: if getApiUrl returns A
        // and getImageUrl returns B, the result is AB, so one of the two values has to supply any
        // slash. It is built even when isEncrypt is true and then ignored.
        String normalUrl = AppConfig.getApiUrl(getLifecycleProvider()) + AppConfig.getImageUrl(getLifecycleProvider());

        // Encrypted uploads go to their own address
        String baseUrl = isEncrypt ? AppConfig.getEncryptUrl(getLifecycleProvider()) : normalUrl;

        RequestHelper.getInstance().autoDispose(getLifecycleProvider(),
                apiService.uploadImage(baseUrl,
                        userIdBody, timeBody, body)
        ).subscribe(new ResultObserver<JsonResult<PicInfo>>() {
            @Override
            public void handleStart(DisposableObserver disposable) {
                // Stored under "uploadImage", so starting a second upload before the first
                // finishes cancels the first.
                getDisposableMap().put("uploadImage", disposable);
            }

            @Override
            public void onSuccess(JsonResult<PicInfo> res) {
                if(res.verify.sign.equals("success")) {

                } else {

                }

                bannerResult.setValue(res);
            }

            @Override
            public void onApiError(ApiException error) {
                // A failed upload reaches observers as a result with verify.sign "error" and no
                // PicInfo data set here.
                JsonResult<PicInfo> res = new JsonResult<>();
                res.verify.sign = "error";
                res.verify.desc = error.getDisplayMessage();

                bannerResult.setValue(res);
            }
        });
    }

    /**
     * Holds paged news results: getNewsListResult returns it and getNewsList writes to it.
     */
    private SingleLiveEvent<JsonResult<PageInfo<ArrayList<NewsInfo>>>> uploadImageResult = null;
    public SingleLiveEvent<JsonResult<PageInfo<ArrayList<NewsInfo>>>> getNewsListResult() {
        if(uploadImageResult == null) {
            uploadImageResult = new SingleLiveEvent<JsonResult<PageInfo<ArrayList<NewsInfo>>>>();
        }

        return uploadImageResult;
    }

    /**
     * page and pageSize go to the server unchanged. Requesting another page while one is pending
     * cancels the earlier request, so only the latest page's reply is published.
     */
    public void getNewsList(int page, int pageSize) {
        Disposable disp = (Disposable) getDisposableMap().get("getNewsList");
        if(disp != null && !disp.isDisposed()) {
            disp.dispose();
        }

        RequestHelper.getInstance().autoDispose(getLifecycleProvider(),
                apiService.getNewsList(page, pageSize)
        ).subscribe(new ResultObserver<JsonResult<PageInfo<ArrayList<NewsInfo>>>>() {
            @Override
            public void handleStart(DisposableObserver disposable) {
                getDisposableMap().put("getNewsList", disposable);
            }

            @Override
            public void onSuccess(JsonResult<PageInfo<ArrayList<NewsInfo>>> res) {
                if(res.verify.sign.equals("success")) {

                } else {

                }

                // The whole page wrapper is published, leaving observers to merge or replace lists
                // by page number.
                uploadImageResult.setValue(res);
            }

            @Override
            public void onApiError(ApiException error) {
                JsonResult<PageInfo<ArrayList<NewsInfo>>> res = new JsonResult<>();
                res.verify.sign = "error";
                res.verify.desc = error.getDisplayMessage();

                uploadImageResult.setValue(res);
            }
        });
    }

    /**
     * Holds paged notice results: getNoticeListResult returns it and getNoticeList writes to it.
     */
    private SingleLiveEvent<JsonResult<PageInfo<ArrayList<NoticeInfo>>>> newsListResult = null;
    public SingleLiveEvent<JsonResult<PageInfo<ArrayList<NoticeInfo>>>> getNoticeListResult() {
        if(newsListResult == null) {
            newsListResult = new SingleLiveEvent<JsonResult<PageInfo<ArrayList<NoticeInfo>>>>();
        }

        return newsListResult;
    }

    /**
     * Same paging and cancellation rules as getNewsList, but under its own "getNoticeList" key, so
     * news and notice requests never cancel each other.
     */
    public void getNoticeList(int page, int pageSize) {
        Disposable disp = (Disposable) getDisposableMap().get("getNoticeList");
        if(disp != null && !disp.isDisposed()) {
            disp.dispose();
        }

        RequestHelper.getInstance().autoDispose(getLifecycleProvider(),
                apiService.getNoticeList(page, pageSize)
        ).subscribe(new ResultObserver<JsonResult<PageInfo<ArrayList<NoticeInfo>>>>() {
            @Override
            public void handleStart(DisposableObserver disposable) {
                getDisposableMap().put("getNoticeList", disposable);
            }

            @Override
            public void onSuccess(JsonResult<PageInfo<ArrayList<NoticeInfo>>> res) {
                if(res.verify.sign.equals("success")) {

                } else {

                }

                newsListResult.setValue(res);
            }

            @Override
            public void onApiError(ApiException error) {
                JsonResult<PageInfo<ArrayList<NoticeInfo>>> res = new JsonResult<>();
                res.verify.sign = "error";
                res.verify.desc = error.getDisplayMessage();

                newsListResult.setValue(res);
            }
        });

    }

    /**
     * Holds share image results: getShareImgResult returns it and getShareImg writes to it.
     */
    private SingleLiveEvent<JsonResult<ArrayList<ShareInfo>>> noticeListResult = null;
    public SingleLiveEvent<JsonResult<ArrayList<ShareInfo>>> getShareImgResult() {
        if(noticeListResult == null) {
            noticeListResult = new SingleLiveEvent<JsonResult<ArrayList<ShareInfo>>>();
        }

        return noticeListResult;
    }

    /**
     * userid is passed as given, unlike uploadImage, which reads the user id from AppConfig.
     */
    public void getShareImg(String userid) {
        Disposable disp = (Disposable) getDisposableMap().get("getShareImg");
        if(disp != null && !disp.isDisposed()) {
            disp.dispose();
        }

        RequestHelper.getInstance().autoDispose(getLifecycleProvider(),
                apiService.getShareImage(userid)
        ).subscribe(new ResultObserver<JsonResult<ArrayList<ShareInfo>>>() {
            @Override
            public void handleStart(DisposableObserver disposable) {
                getDisposableMap().put("getShareImg", disposable);
            }

            @Override
            public void onSuccess(JsonResult<ArrayList<ShareInfo>> res) {
                if(res.verify.sign.equals("success")) {

                } else {

                }

                // A list of ShareInfo is published as received, whether verify.sign reports
                // success or not.
                noticeListResult.setValue(res);
            }

            @Override
            public void onApiError(ApiException error) {
                JsonResult<ArrayList<ShareInfo>> res = new JsonResult<>();
                res.verify.sign = "error";
                res.verify.desc = error.getDisplayMessage();

                noticeListResult.setValue(res);
            }
        });
    }


    /**
     * Holds upgrade parameter results: getUpgradeAgentParamResult returns it and upgradeAgentParam
     * writes to it.
     */
    private SingleLiveEvent<JsonResult<UpgradeAgentParamInfo>> shareImgResult = null;
    public SingleLiveEvent<JsonResult<UpgradeAgentParamInfo>> getUpgradeAgentParamResult() {
        if(shareImgResult == null) {
            shareImgResult = new SingleLiveEvent<JsonResult<UpgradeAgentParamInfo>>();
        }

        return shareImgResult;
    }

    /**
     * Takes no arguments; repeated calls dispose a still-pending request under "upgradeAgentParam"
     * before starting a new one.
     */
    public void upgradeAgentParam() {
        Disposable disp = (Disposable) getDisposableMap().get("upgradeAgentParam");
        if(disp != null && !disp.isDisposed()) {
            disp.dispose();
        }

        RequestHelper.getInstance().autoDispose(getLifecycleProvider(),
                apiService.getUpgradeAgentParam()
        ).subscribe(new ResultObserver<JsonResult<UpgradeAgentParamInfo>>() {
            @Override
            public void handleStart(DisposableObserver disposable) {
                getDisposableMap().put("upgradeAgentParam", disposable);
            }

            @Override
            public void onSuccess(JsonResult<UpgradeAgentParamInfo> res) {
                if(res.verify.sign.equals("success")) {

                } else {

                }

                shareImgResult.setValue(res);
            }

            @Override
            public void onApiError(ApiException error) {
                JsonResult<UpgradeAgentParamInfo> res = new JsonResult<>();
                res.verify.sign = "error";
                res.verify.desc = error.getDisplayMessage();

                // Failures share the event with replies, marked by verify.sign "error".
                shareImgResult.setValue(res);
            }
        });
    }




    /**
     * Holds results of getWxServiceOnline, returned by getWxServiceOnlineResult.
     */
    private SingleLiveEvent<JsonResult<ArrayList<ServiceInfo>>> upgradeAgentParamResult = null;
    public SingleLiveEvent<JsonResult<ArrayList<ServiceInfo>>> getWxServiceOnlineResult() {
        if(upgradeAgentParamResult == null) {
            upgradeAgentParamResult = new SingleLiveEvent<JsonResult<ArrayList<ServiceInfo>>>();
        }

        return upgradeAgentParamResult;
    }

    /**
     * Requests services with the literal "wx". It uses its own key, so it never cancels a pending
     * getQqServiceOnline call, even though both hit the same getServices endpoint.
     */
    public void getWxServiceOnline() {
        Disposable disp = (Disposable) getDisposableMap().get("getWxServiceOnline");
        if(disp != null && !disp.isDisposed()) {
            disp.dispose();
        }

        RequestHelper.getInstance().autoDispose(getLifecycleProvider(),
                apiService.getServices("wx")
        ).subscribe(new ResultObserver<JsonResult<ArrayList<ServiceInfo>>>() {
            @Override
            public void handleStart(DisposableObserver disposable) {
                getDisposableMap().put("getWxServiceOnline", disposable);
            }

            @Override
            public void onSuccess(JsonResult<ArrayList<ServiceInfo>> res) {
                if(res.verify.sign.equals("success")) {

                } else {

                }

                // Replies for "wx" land only on this event, so observers of the "qq" event never
                // see them.
                upgradeAgentParamResult.setValue(res);
            }

            @Override
            public void onApiError(ApiException error) {
                JsonResult<ArrayList<ServiceInfo>> res = new JsonResult<>();
                res.verify.sign = "error";
                res.verify.desc = error.getDisplayMessage();

                upgradeAgentParamResult.setValue(res);
            }
        });
    }




    /**
     * Holds results of getQqServiceOnline, returned by getQqServiceOnlineResult.
     */
    private SingleLiveEvent<JsonResult<ArrayList<ServiceInfo>>> wxServiceOnlineResult = null;
    public SingleLiveEvent<JsonResult<ArrayList<ServiceInfo>>> getQqServiceOnlineResult() {
        if(wxServiceOnlineResult == null) {
            wxServiceOnlineResult = new SingleLiveEvent<JsonResult<ArrayList<ServiceInfo>>>();
        }

        return wxServiceOnlineResult;
    }

    /**
     * Requests services with the literal "qq" under the "getQqServiceOnline" key, independent of
     * the "wx" request.
     */
    public void getQqServiceOnline() {
        Disposable disp = (Disposable) getDisposableMap().get("getQqServiceOnline");
        if(disp != null && !disp.isDisposed()) {
            disp.dispose();
        }

        RequestHelper.getInstance().autoDispose(getLifecycleProvider(),
                apiService.getServices("qq")
        ).subscribe(new ResultObserver<JsonResult<ArrayList<ServiceInfo>>>() {
            @Override
            public void handleStart(DisposableObserver disposable) {
                getDisposableMap().put("getQqServiceOnline", disposable);
            }

            @Override
            public void onSuccess(JsonResult<ArrayList<ServiceInfo>> res) {
                if(res.verify.sign.equals("success")) {

                } else {

                }

                wxServiceOnlineResult.setValue(res);
            }

            @Override
            public void onApiError(ApiException error) {
                JsonResult<ArrayList<ServiceInfo>> res = new JsonResult<>();
                res.verify.sign = "error";
                res.verify.desc = error.getDisplayMessage();

                wxServiceOnlineResult.setValue(res);
            }
        });
    }





    /**
     * Holds province list results: getProvinceListResult returns it and getProvinceList writes to
     * it.
     */
    private SingleLiveEvent<JsonResult<ArrayList<ProvinceInfo>>> qqServiceOnlineResult = null;
    public SingleLiveEvent<JsonResult<ArrayList<ProvinceInfo>>> getProvinceListResult() {
        if(qqServiceOnlineResult == null) {
            qqServiceOnlineResult = new SingleLiveEvent<JsonResult<ArrayList<ProvinceInfo>>>();
        }

        return qqServiceOnlineResult;
    }

    /**
     * Takes no arguments; the reply is published unchanged, whatever verify.sign holds.
     */
    public void getProvinceList() {
        Disposable disp = (Disposable) getDisposableMap().get("getProvinceList");
        if(disp != null && !disp.isDisposed()) {
            disp.dispose();
        }

        RequestHelper.getInstance().autoDispose(getLifecycleProvider(),
                apiService.getProvinces()
        ).subscribe(new ResultObserver<JsonResult<ArrayList<ProvinceInfo>>>() {
            @Override
            public void handleStart(DisposableObserver disposable) {
                getDisposableMap().put("getProvinceList", disposable);
            }

            @Override
            public void onSuccess(JsonResult<ArrayList<ProvinceInfo>> res) {
                if(res.verify.sign.equals("success")) {

                } else {

                }

                qqServiceOnlineResult.setValue(res);
            }

            @Override
            public void onApiError(ApiException error) {
                JsonResult<ArrayList<ProvinceInfo>> res = new JsonResult<>();
                res.verify.sign = "error";
                res.verify.desc = error.getDisplayMessage();

                qqServiceOnlineResult.setValue(res);
            }
        });
    }




    /**
     * Holds city list results: getCityListResult returns it and getCityList writes to it.
     */
    private SingleLiveEvent<JsonResult<ArrayList<CityInfo>>> provinceListResult = null;
    public SingleLiveEvent<JsonResult<ArrayList<CityInfo>>> getCityListResult() {
        if(provinceListResult == null) {
            provinceListResult = new SingleLiveEvent<JsonResult<ArrayList<CityInfo>>>();
        }

        return provinceListResult;
    }

    /**
     * areaid is passed unchanged. Choosing a new area before the previous city list arrives
     * cancels the old request, so only the latest area's list is published.
     */
    public void getCityList(String areaid) {
        Disposable disp = (Disposable) getDisposableMap().get("getCityList");
        if(disp != null && !disp.isDisposed()) {
            disp.dispose();
        }

        RequestHelper.getInstance().autoDispose(getLifecycleProvider(),
                apiService.getCities(areaid)
        ).subscribe(new ResultObserver<JsonResult<ArrayList<CityInfo>>>() {
            @Override
            public void handleStart(DisposableObserver disposable) {
                getDisposableMap().put("getCityList", disposable);
            }

            @Override
            public void onSuccess(JsonResult<ArrayList<CityInfo>> res) {
                if(res.verify.sign.equals("success")) {

                } else {

                }

                provinceListResult.setValue(res);
            }

            @Override
            public void onApiError(ApiException error) {
                JsonResult<ArrayList<CityInfo>> res = new JsonResult<>();
                res.verify.sign = "error";
                res.verify.desc = error.getDisplayMessage();

                // A failed city request reaches observers as a result with verify.sign "error", on
                // the same event as a reply.
                provinceListResult.setValue(res);
            }
        });
    }

}
