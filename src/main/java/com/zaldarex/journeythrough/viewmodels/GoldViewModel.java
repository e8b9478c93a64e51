/*
 * Sends account, card, team and settlement requests through the injected AccountApi and hands each
 * outcome to the UI through its own SingleLiveEvent, which a getter creates on first use. Each
 * request method first disposes any still-running call stored in the base class's disposable map
 * under that method's key. It then builds the call, encrypting chosen arguments with DES under
 * AppConfig's work key or with RsaEncryptor, and subscribes a ResultObserver that stores itself
 * under the same key, so a repeat call or a cancel method can stop it. API errors become a
 * JsonResult with sign "error" and the exception's display message, so each event receives one
 * result shape for both outcomes. Callers must fetch an event through its getter before its
 * request answers, because the callbacks post to the field directly.
 */
package com.zaldarex.journeythrough.viewmodels;

import com.zaldarex.journeythrough.AppApplication;
import com.zaldarex.journeythrough.api.AppConfig;
import com.zaldarex.journeythrough.api2.AccountApi;
import com.zaldarex.journeythrough.common.Environment2;
import com.zaldarex.journeythrough.common.SingleLiveEvent;
import com.zaldarex.journeythrough.db.entity.BalanceInfo;
import com.zaldarex.journeythrough.db.entity.BankInfo;
import com.zaldarex.journeythrough.db.entity.CardInfo;
import com.zaldarex.journeythrough.db.entity.CreditCardApplyInfo;
import com.zaldarex.journeythrough.db.entity.CumulationInfo;
import com.zaldarex.journeythrough.db.entity.IsMakePlanInfo;
import com.zaldarex.journeythrough.db.entity.JsonResult;
import com.zaldarex.journeythrough.db.entity.JungleBalanceInfo;
import com.zaldarex.journeythrough.db.entity.LoanInfo;
import com.zaldarex.journeythrough.db.entity.PageInfo;
import com.zaldarex.journeythrough.db.entity.RecommendUserInfo;
import com.zaldarex.journeythrough.db.entity.RuleInfo;
import com.zaldarex.journeythrough.db.entity.SettleDetailInfo;
import com.zaldarex.journeythrough.db.entity.SignChannelInfo;
import com.zaldarex.journeythrough.db.entity.TeamInfo;
import com.zaldarex.journeythrough.db.entity.TransInfo;
import com.zaldarex.journeythrough.db.entity.UpgradeSettleInfo;
import com.zaldarex.journeythrough.db.entity.UserInfo;
import com.zaldarex.journeythrough.db.entity.UserTypeByVipDetailInfo;
import com.zaldarex.journeythrough.db.entity.UserTypeByVipInfo;
import com.zaldarex.journeythrough.db.entity.WithdrawFeeInfo;
import com.zaldarex.journeythrough.db.dao.UserInfoManager;
import com.zaldarex.journeythrough.net.RequestHelper;
import com.zaldarex.journeythrough.net.ResultObserver;
import com.zaldarex.journeythrough.exception.ApiException;
import com.zaldarex.journeythrough.utils.DesCipherUtil;
import com.zaldarex.journeythrough.utils.RsaEncryptor;
import com.weasel.mvvm.base.viewModel.BaseViewModel;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;

import javax.inject.Inject;

/**
 * Builds on BaseViewModel, which supplies getDisposableMap and getLifecycleProvider to every
 * request below. A second call of the same method disposes the first call's subscription if it is
 * still running. Calls stored under different keys never touch each other, so a card list and a
 * team load can be pending at the same time.
 */
public class GoldViewModel extends BaseViewModel {

    /**
     * Set by the component injection in the constructor rather than at declaration; every request
     * method builds its call on this field.
     */
    @Inject
    AccountApi apiService;

    /**
     * Injection runs inside the constructor, so any instance, however it is created, has
     * apiService set before a request method can be called on it. It needs AppApplication's
     * instance and its component to exist already.
     */
    public GoldViewModel() {
        AppApplication.getInstance().getComponent().inject(this);
    }

    /**
     * Stays null until getCreditCardList is called; loadCreditCards posts to this field directly,
     * so the getter must have run before that response or error arrives.
     */
    private SingleLiveEvent<JsonResult<ArrayList<CardInfo>>> creditCardList = null;

    /**
     * Returns the same event on every call after the first, so an observer attached once keeps
     * receiving each later credit card result.
     */
    public SingleLiveEvent<JsonResult<ArrayList<CardInfo>>> getCreditCardList() {
        if (creditCardList == null) {
            creditCardList = new SingleLiveEvent<>();
        }
        return creditCardList;
    }

    /**
     * userType is sent as given and sign is DES-encrypted with the work key before the call. Both
     * a server reply and an API error end up in creditCardList.
     */
    public void loadCreditCards(String userType, String sign) {
        // The key "getCreditCardList" links this lookup, the put in handleStart and any later
        // call; changing it in only one of those places would leave an older request running.
        Disposable disposable = (Disposable) getDisposableMap().get("getCreditCardList");
        // A subscription that has already finished is left alone. One still running is disposed,
        // so its late response cannot arrive after, and overwrite, the reply to this newer call.
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }

        // The observable is passed through RequestHelper.autoDispose together with the view
        // model's lifecycle provider before the observer is subscribed.
        RequestHelper.getInstance().autoDispose(getLifecycleProvider(), apiService.listCreditCards(userType, DesCipherUtil.encryptDes(sign, AppConfig.getWorkKey())))
                .subscribe(new ResultObserver<JsonResult<ArrayList<CardInfo>>>() {
                    @Override
                    public void handleStart(io.reactivex.observers.DisposableObserver d) {
                        // Stores this observer under the same key, so the next loadCreditCards
                        // call can find and dispose it.
                        getDisposableMap().put("getCreditCardList", d);
                    }

                    @Override
                    public void onSuccess(
                            JsonResult<ArrayList<CardInfo>> result) {
                        // Decryption runs only when sign equals "success". equals is called on
                        // sign, so the server must always send it, and data must be present on
                        // success because its size is read.
                        if (result.verify.sign.equals("success")) {
                            // Fields are decrypted in place, so the posted list holds plain card
                            // numbers, expiry dates and CVN2 values, all decrypted with the same
                            // work key that encrypted sign.
                            for (int i = 0; i < result.data.size(); i++) {
                                CardInfo info = result.data.get(i);
                                info.setCardNo(DesCipherUtil.decryptDes(info.getCardNo(), AppConfig.getWorkKey()));
                                info.setExpDate(DesCipherUtil.decryptDes(info.getExpDate(), AppConfig.getWorkKey()));
                                info.setCvn2(DesCipherUtil.decryptDes(info.getCvn2(), AppConfig.getWorkKey()));
                                // Overwrites whatever card type the response carried with CREDIT,
                                // the counterpart of the DEBIT value that loadDebitCards sets.
                                info.setCardtype(Environment2.PayType.CREDIT);
                            }
                        }
                        // Posted whatever the sign is, so failures reported by the server also
                        // reach observers. In that case the card fields have not been decrypted.
                        creditCardList.postValue(result);
                    }

                    @Override
                    public void onApiError(ApiException e) {
                        // The exception carries no JsonResult, so a fresh one is built. Assigning
                        // verify.sign right away relies on JsonResult creating its verify object.
                        JsonResult<ArrayList<CardInfo>> result = new JsonResult<>();
                        result.verify.sign = "error";
                        // Only sign and desc are filled here and no data is set, so observers must
                        // check sign before they read data.
                        result.verify.desc = e.getDisplayMessage();
                        creditCardList.postValue(result);
                    }
                });
    }

    /**
     * Holds the reply to apiService.getBalance; there is no separate user-info call behind this
     * event.
     */
    private SingleLiveEvent<JsonResult<UserInfo>> userInfo = null;

    public SingleLiveEvent<JsonResult<UserInfo>> getUserInfo() {
        if (userInfo == null) {
            userInfo = new SingleLiveEvent<>();
        }
        return userInfo;
    }

    /**
     * The map key "getBalance" follows the API call's name, not this method's. Keys must stay
     * distinct across the class, since a shared key would let one request dispose a different one.
     */
    public void loadUserInfo() {
        Disposable disposable = (Disposable) getDisposableMap().get("getBalance");
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }

        RequestHelper.getInstance().autoDispose(getLifecycleProvider(), apiService.getBalance())
                .subscribe(new ResultObserver<JsonResult<UserInfo>>() {
                    @Override
                    public void handleStart(io.reactivex.observers.DisposableObserver d) {
                        getDisposableMap().put("getBalance", d);
                    }

                    @Override
                    public void onSuccess(JsonResult<UserInfo> loginUserInfoJsonResult) {
                        if (loginUserInfoJsonResult.verify.sign.equals("success")) {
                        }
                        // The response is posted as received in both the success and the
                        // failure-sign case. Unlike the card lists, no field is decrypted.
                        userInfo.postValue(loginUserInfoJsonResult);
                    }

                    @Override
                    public void onApiError(ApiException e) {
                        // Uses the same error shape as every other request in the class: sign
                        // "error", with the display message as desc.
                        JsonResult<UserInfo> result = new JsonResult<>();
                        result.verify.sign = "error";
                        result.verify.desc = e.getDisplayMessage();
                        userInfo.postValue(result);
                    }
                });
    }

    /**
     * Filled only by loadDebitCards and kept apart from creditCardList, so each list's observer
     * receives only its own kind of card.
     */
    private SingleLiveEvent<JsonResult<ArrayList<CardInfo>>> debitCardList = null;

    public SingleLiveEvent<JsonResult<ArrayList<CardInfo>>> getDebitCardList() {
        if (debitCardList == null) {
            debitCardList = new SingleLiveEvent<>();
        }
        return debitCardList;
    }

    /**
     * Encrypts its arguments the same way as loadCreditCards, with userType plain and sign
     * DES-encrypted. It uses its own endpoint and map key, so a credit load and a debit load do
     * not cancel each other.
     */
    public void loadDebitCards(String userType, String sign) {
        Disposable disposable = (Disposable) getDisposableMap().get("getDebitCardList");
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }

        RequestHelper.getInstance().autoDispose(getLifecycleProvider(), apiService.listDebitCards(userType, DesCipherUtil.encryptDes(sign, AppConfig.getWorkKey())))
                .subscribe(new ResultObserver<JsonResult<ArrayList<CardInfo>>>() {
                    @Override
                    public void handleStart(io.reactivex.observers.DisposableObserver d) {
                        getDisposableMap().put("getDebitCardList", d);
                    }

                    @Override
                    public void onSuccess(
                            JsonResult<ArrayList<CardInfo>> result) {
                        if (result.verify.sign.equals("success")) {
                            // Only the card number is decrypted for debit cards. Any expiry or
                            // CVN2 value in the response is passed on exactly as received.
                            for (int i = 0; i < result.data.size(); i++) {
                                CardInfo info = result.data.get(i);
                                info.setCardNo(DesCipherUtil.decryptDes(info.getCardNo(), AppConfig.getWorkKey()));
                                // Overwrites the card type with DEBIT, whatever the server sent.
                                info.setCardtype(Environment2.PayType.DEBIT);
                            }
                        }
                        // Posted on any sign. When the sign is not "success", the card numbers are
                        // still encrypted.
                        debitCardList.postValue(result);
                    }

                    @Override
                    public void onApiError(ApiException e) {
                        JsonResult<ArrayList<CardInfo>> result = new JsonResult<>();
                        result.verify.sign = "error";
                        result.verify.desc = e.getDisplayMessage();
                        debitCardList.postValue(result);
                    }
                });
    }

    /**
     * Receives the IsMakePlanInfo reply of isMakePlanTime, posted without any change.
     */
    private SingleLiveEvent<JsonResult<IsMakePlanInfo>> planStatus = null;

    public SingleLiveEvent<JsonResult<IsMakePlanInfo>> getPlanStatus() {
        if (planStatus == null) {
            planStatus = new SingleLiveEvent<>();
        }
        return planStatus;
    }

    /**
     * Takes no arguments. A second call while the first is pending disposes the first under the
     * key "isMakePlan".
     */
    public void loadPlanStatus() {
        Disposable disposable = (Disposable) getDisposableMap().get("isMakePlan");
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }

        RequestHelper.getInstance().autoDispose(getLifecycleProvider(), apiService.isMakePlanTime())
                .subscribe(new ResultObserver<JsonResult<IsMakePlanInfo>>() {
                    @Override
                    public void handleStart(io.reactivex.observers.DisposableObserver d) {
                        getDisposableMap().put("isMakePlan", d);
                    }

                    @Override
                    public void onSuccess(JsonResult<IsMakePlanInfo> result) {
                        if (result.verify.sign.equals("success")) {
                        }
                        planStatus.postValue(result);
                    }

                    @Override
                    public void onApiError(ApiException e) {
                        JsonResult<IsMakePlanInfo> result = new JsonResult<>();
                        result.verify.sign = "error";
                        result.verify.desc = e.getDisplayMessage();
                        planStatus.postValue(result);
                    }
                });
    }

    /**
     * Receives the list that listUnsignedChannels returns for one card.
     */
    private SingleLiveEvent<JsonResult<ArrayList<SignChannelInfo>>> signChannels = null;

    public SingleLiveEvent<JsonResult<ArrayList<SignChannelInfo>>> getSignChannels() {
        if (signChannels == null) {
            signChannels = new SingleLiveEvent<>();
        }
        return signChannels;
    }

    /**
     * cardno is DES-encrypted with the work key before sending. The map key "unSignChannelList" is
     * named after the endpoint, not this method.
     */
    public void loadSignChannels(String cardno) {
        Disposable disposable = (Disposable) getDisposableMap().get("unSignChannelList");
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }

        RequestHelper.getInstance().autoDispose(getLifecycleProvider(), apiService.listUnsignedChannels(DesCipherUtil.encryptDes(cardno, AppConfig.getWorkKey())))
                .subscribe(new ResultObserver<JsonResult<ArrayList<SignChannelInfo>>>() {
                    @Override
                    public void handleStart(io.reactivex.observers.DisposableObserver d) {
                        getDisposableMap().put("unSignChannelList", d);
                    }

                    @Override
                    public void onSuccess(
                            JsonResult<ArrayList<SignChannelInfo>> result) {
                        if (result.verify.sign.equals("success")) {
                        }
                        // Posted unchanged, whether or not the sign reports success.
                        signChannels.postValue(result);
                    }

                    @Override
                    public void onApiError(ApiException e) {
                        JsonResult<ArrayList<SignChannelInfo>> result = new JsonResult<>();
                        result.verify.sign = "error";
                        result.verify.desc = e.getDisplayMessage();
                        signChannels.postValue(result);
                    }
                });
    }

    /**
     * Holds the String reply of getSignMessage, exposed through getSignMessage.
     */
    private SingleLiveEvent<JsonResult<String>> signMessage = null;

    public SingleLiveEvent<JsonResult<String>> getSignMessage() {
        if (signMessage == null) {
            signMessage = new SingleLiveEvent<>();
        }
        return signMessage;
    }

    /**
     * Here cardno goes out as given while userType is DES-encrypted with the work key, which is
     * the opposite of loadSignChannels. type is passed through unchanged.
     */
    public void loadSignMessage(String cardno, String userType, String type) {
        Disposable disposable = (Disposable) getDisposableMap().get("getSignMsg");
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }

        RequestHelper.getInstance().autoDispose(getLifecycleProvider(), apiService.getSignMessage(cardno, DesCipherUtil.encryptDes(userType, AppConfig.getWorkKey()), type))
                .subscribe(new ResultObserver<JsonResult<String>>() {
                    @Override
                    public void handleStart(io.reactivex.observers.DisposableObserver d) {
                        getDisposableMap().put("getSignMsg", d);
                    }

                    @Override
                    public void onSuccess(
                            JsonResult<String> loginUserInfoJsonResult) {
                        if (loginUserInfoJsonResult.verify.sign.equals("success")) {
                        }
                        // Posted without inspection, so the observer decides what a failure sign
                        // means.
                        signMessage.postValue(loginUserInfoJsonResult);
                    }

                    @Override
                    public void onApiError(ApiException e) {
                        JsonResult<String> result = new JsonResult<>();
                        result.verify.sign = "error";
                        result.verify.desc = e.getDisplayMessage();
                        signMessage.postValue(result);
                    }
                });
    }

    /**
     * Stops a pending loadSignMessage call that is stored under the shared "getSignMsg" key.
     * Nothing is posted, so signMessage observers get no result for the stopped request; if
     * nothing is pending, the call does nothing.
     */
    public void cancelSignMessage() {
        Disposable disposable = (Disposable) getDisposableMap().get("getSignMsg");
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
    }

    /**
     * Result of the signChannel call, exposed through getConfirmSign. The field name differs from
     * the getter name.
     */
    private SingleLiveEvent<JsonResult<Object>> confirmSignResult = null;

    public SingleLiveEvent<JsonResult<Object>> getConfirmSign() {
        if (confirmSignResult == null) {
            confirmSignResult = new SingleLiveEvent<>();
        }
        return confirmSignResult;
    }

    /**
     * cardno and type are passed as given, userType is DES-encrypted with the work key, and smsNo
     * is RSA-encrypted through RsaEncryptor, so two different ciphers are applied in one request.
     */
    public void confirmSign(String cardno, String userType, String type, String smsNo) {
        Disposable disposable = (Disposable) getDisposableMap().get("confirmSign");
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }

        RequestHelper.getInstance().autoDispose(getLifecycleProvider(), apiService.signChannel(cardno, DesCipherUtil.encryptDes(userType, AppConfig.getWorkKey()), type, RsaEncryptor.getInstance().encrypt(smsNo)))
                .subscribe(new ResultObserver<JsonResult<Object>>() {
                    @Override
                    public void handleStart(io.reactivex.observers.DisposableObserver d) {
                        getDisposableMap().put("confirmSign", d);
                    }

                    @Override
                    public void onSuccess(
                            JsonResult<Object> loginUserInfoJsonResult) {
                        if (loginUserInfoJsonResult.verify.sign.equals("success")) {
                        }
                        confirmSignResult.postValue(loginUserInfoJsonResult);
                    }

                    @Override
                    public void onApiError(ApiException e) {
                        JsonResult<Object> result = new JsonResult<>();
                        result.verify.sign = "error";
                        result.verify.desc = e.getDisplayMessage();
                        confirmSignResult.postValue(result);
                    }
                });
    }

    /**
     * Disposes a pending confirmSign call but leaves the map entry in place. The next confirmSign
     * finds that entry already disposed and so does not dispose it again.
     */
    public void cancelConfirmSign() {
        Disposable disposable = (Disposable) getDisposableMap().get("confirmSign");
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
    }

    /**
     * Result of getTeamStatistics, stored in a field named team.
     */
    private SingleLiveEvent<JsonResult<TeamInfo>> team = null;

    public SingleLiveEvent<JsonResult<TeamInfo>> getTeam() {
        if (team == null) {
            team = new SingleLiveEvent<>();
        }
        return team;
    }

    /**
     * The key "userByStatistics" differs from both this method and the API call. Search for that
     * string when tracing which calls cancel this one.
     */
    public void loadTeam() {
        Disposable disposable = (Disposable) getDisposableMap().get("userByStatistics");
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }

        RequestHelper.getInstance().autoDispose(getLifecycleProvider(), apiService.getTeamStatistics())
                .subscribe(new ResultObserver<JsonResult<TeamInfo>>() {
                    @Override
                    public void handleStart(io.reactivex.observers.DisposableObserver d) {
                        getDisposableMap().put("userByStatistics", d);
                    }

                    @Override
                    public void onSuccess(
                            JsonResult<TeamInfo> loginUserInfoJsonResult) {
                        // Posted immediately, with no sign check and no change to the data.
                        team.postValue(loginUserInfoJsonResult);
                    }

                    @Override
                    public void onApiError(ApiException e) {
                        JsonResult<TeamInfo> result = new JsonResult<>();
                        result.verify.sign = "error";
                        result.verify.desc = e.getDisplayMessage();
                        team.postValue(result);
                    }
                });
    }

    /**
     * Each response carries a single page of recommended users. Earlier pages are not kept here,
     * so an observer that shows several pages must keep them itself.
     */
    private SingleLiveEvent<JsonResult<PageInfo<ArrayList<RecommendUserInfo>>>> recommendUsers = null;

    public SingleLiveEvent<JsonResult<PageInfo<ArrayList<RecommendUserInfo>>>> getRecommendUsers() {
        if (recommendUsers == null) {
            recommendUsers = new SingleLiveEvent<>();
        }
        return recommendUsers;
    }

    /**
     * currentPage and pageSize go to listRecommendUsers unchanged. For example, calling page 2
     * while page 1 is still pending disposes the page 1 request, so only page 2 is posted.
     */
    public void loadRecommendUsers(int currentPage, int pageSize) {
        Disposable disposable = (Disposable) getDisposableMap().get("listRecommendUserId");
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }

        RequestHelper.getInstance().autoDispose(getLifecycleProvider(), apiService.listRecommendUsers(currentPage, pageSize))
                .subscribe(new ResultObserver<JsonResult<PageInfo<ArrayList<RecommendUserInfo>>>>() {
                    @Override
                    public void handleStart(io.reactivex.observers.DisposableObserver d) {
                        getDisposableMap().put("listRecommendUserId", d);
                    }

                    @Override
                    public void onSuccess(
                            JsonResult<PageInfo<ArrayList<RecommendUserInfo>>> loginUserInfoJsonResult) {
                        recommendUsers.postValue(loginUserInfoJsonResult);
                    }

                    @Override
                    public void onApiError(ApiException e) {
                        JsonResult<PageInfo<ArrayList<RecommendUserInfo>>> result = new JsonResult<>();
                        result.verify.sign = "error";
                        result.verify.desc = e.getDisplayMessage();
                        recommendUsers.postValue(result);
                    }
                });
    }

    /**
     * One page of VIP user types per response.
     */
    private SingleLiveEvent<JsonResult<PageInfo<ArrayList<UserTypeByVipInfo>>>> vipTypes = null;

    public SingleLiveEvent<JsonResult<PageInfo<ArrayList<UserTypeByVipInfo>>>> getVipTypes() {
        if (vipTypes == null) {
            vipTypes = new SingleLiveEvent<>();
        }
        return vipTypes;
    }

    /**
     * Passes the paging values through like loadRecommendUsers, under the key "listUserTypeByVip".
     * Detail loads use their own key, so listing the types does not cancel a detail request.
     */
    public void loadVipTypes(int currentPage, int pageSize) {
        Disposable disposable = (Disposable) getDisposableMap().get("listUserTypeByVip");
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }

        RequestHelper.getInstance().autoDispose(getLifecycleProvider(), apiService.listUserTypesByVip(currentPage, pageSize))
                .subscribe(new ResultObserver<JsonResult<PageInfo<ArrayList<UserTypeByVipInfo>>>>() {
                    @Override
                    public void handleStart(io.reactivex.observers.DisposableObserver d) {
                        getDisposableMap().put("listUserTypeByVip", d);
                    }

                    @Override
                    public void onSuccess(
                            JsonResult<PageInfo<ArrayList<UserTypeByVipInfo>>> loginUserInfoJsonResult) {
                        vipTypes.postValue(loginUserInfoJsonResult);
                    }

                    @Override
                    public void onApiError(ApiException e) {
                        JsonResult<PageInfo<ArrayList<UserTypeByVipInfo>>> result = new JsonResult<>();
                        result.verify.sign = "error";
                        result.verify.desc = e.getDisplayMessage();
                        vipTypes.postValue(result);
                    }
                });
    }

    /**
     * Pages of details for a single VIP type id.
     */
    private SingleLiveEvent<JsonResult<PageInfo<ArrayList<UserTypeByVipDetailInfo>>>> vipTypeDetails = null;

    public SingleLiveEvent<JsonResult<PageInfo<ArrayList<UserTypeByVipDetailInfo>>>> getVipTypeDetails() {
        if (vipTypeDetails == null) {
            vipTypeDetails = new SingleLiveEvent<>();
        }
        return vipTypeDetails;
    }

    /**
     * id picks the VIP type and is sent with the page values unchanged. Switching from type 3 to
     * type 5 before the type 3 reply arrives disposes the type 3 request.
     */
    public void loadVipTypeDetails(int id, int currentPage, int pageSize) {
        Disposable disposable = (Disposable) getDisposableMap().get("listUserTypeByVipDetail");
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }

        RequestHelper.getInstance().autoDispose(getLifecycleProvider(), apiService.listUserTypeByVipDetail(id, currentPage, pageSize))
                .subscribe(new ResultObserver<JsonResult<PageInfo<ArrayList<UserTypeByVipDetailInfo>>>>() {
                    @Override
                    public void handleStart(io.reactivex.observers.DisposableObserver d) {
                        getDisposableMap().put("listUserTypeByVipDetail", d);
                    }

                    @Override
                    public void onSuccess(
                            JsonResult<PageInfo<ArrayList<UserTypeByVipDetailInfo>>> loginUserInfoJsonResult) {
                        vipTypeDetails.postValue(loginUserInfoJsonResult);
                    }

                    @Override
                    public void onApiError(ApiException e) {
                        JsonResult<PageInfo<ArrayList<UserTypeByVipDetailInfo>>> result = new JsonResult<>();
                        result.verify.sign = "error";
                        result.verify.desc = e.getDisplayMessage();
                        vipTypeDetails.postValue(result);
                    }
                });
    }

    /**
     * Pages returned by listCumulations.
     */
    private SingleLiveEvent<JsonResult<PageInfo<ArrayList<CumulationInfo>>>> cumulations = null;

    public SingleLiveEvent<JsonResult<PageInfo<ArrayList<CumulationInfo>>>> getCumulations() {
        if (cumulations == null) {
            cumulations = new SingleLiveEvent<>();
        }
        return cumulations;
    }

    /**
     * Uses the map key "listUrelationNo"; the paging values are passed through without checks.
     */
    public void loadCumulations(int currentPage, int pageSize) {
        Disposable disposable = (Disposable) getDisposableMap().get("listUrelationNo");
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }

        RequestHelper.getInstance().autoDispose(getLifecycleProvider(), apiService.listCumulations(currentPage, pageSize))
                .subscribe(new ResultObserver<JsonResult<PageInfo<ArrayList<CumulationInfo>>>>() {
                    @Override
                    public void handleStart(io.reactivex.observers.DisposableObserver d) {
                        getDisposableMap().put("listUrelationNo", d);
                    }

                    @Override
                    public void onSuccess(
                            JsonResult<PageInfo<ArrayList<CumulationInfo>>> loginUserInfoJsonResult) {
                        cumulations.postValue(loginUserInfoJsonResult);
                    }

                    @Override
                    public void onApiError(ApiException e) {
                        JsonResult<PageInfo<ArrayList<CumulationInfo>>> result = new JsonResult<>();
                        result.verify.sign = "error";
                        result.verify.desc = e.getDisplayMessage();
                        cumulations.postValue(result);
                    }
                });
    }

    /**
     * Pages returned by getTransList.
     */
    private SingleLiveEvent<JsonResult<PageInfo<ArrayList<TransInfo>>>> transactions = null;

    public SingleLiveEvent<JsonResult<PageInfo<ArrayList<TransInfo>>>> getTransactions() {
        if (transactions == null) {
            transactions = new SingleLiveEvent<>();
        }
        return transactions;
    }

    /**
     * Calls getTransList under the key "getUnreadTranslsList". The key and the call name differ,
     * so only this exact string matches the stored subscription.
     */
    public void loadTransactions(int currentPage, int pageSize) {
        Disposable disposable = (Disposable) getDisposableMap().get("getUnreadTranslsList");
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }

        RequestHelper.getInstance().autoDispose(getLifecycleProvider(), apiService.getTransList(currentPage, pageSize))
                .subscribe(new ResultObserver<JsonResult<PageInfo<ArrayList<TransInfo>>>>() {
                    @Override
                    public void handleStart(io.reactivex.observers.DisposableObserver d) {
                        getDisposableMap().put("getUnreadTranslsList", d);
                    }

                    @Override
                    public void onSuccess(
                            JsonResult<PageInfo<ArrayList<TransInfo>>> loginUserInfoJsonResult) {
                        transactions.postValue(loginUserInfoJsonResult);
                    }

                    @Override
                    public void onApiError(ApiException e) {
                        JsonResult<PageInfo<ArrayList<TransInfo>>> result = new JsonResult<>();
                        result.verify.sign = "error";
                        result.verify.desc = e.getDisplayMessage();
                        transactions.postValue(result);
                    }
                });
    }


    /**
     * Holds the JungleBalanceInfo reply.
     */
    private SingleLiveEvent<JsonResult<JungleBalanceInfo>> jungleBalance = null;

    public SingleLiveEvent<JsonResult<JungleBalanceInfo>> getJungleBalance() {
        if (jungleBalance == null) {
            jungleBalance = new SingleLiveEvent<>();
        }
        return jungleBalance;
    }

    /**
     * Takes no arguments and makes no sign check; the response goes straight to jungleBalance.
     */
    public void loadJungleBalance() {
        Disposable disposable = (Disposable) getDisposableMap().get("jungleBalance");
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }

        RequestHelper.getInstance().autoDispose(getLifecycleProvider(), apiService.getJungleBalance())
                .subscribe(new ResultObserver<JsonResult<JungleBalanceInfo>>() {
                    @Override
                    public void handleStart(io.reactivex.observers.DisposableObserver d) {
                        getDisposableMap().put("jungleBalance", d);
                    }

                    @Override
                    public void onSuccess(
                            JsonResult<JungleBalanceInfo> loginUserInfoJsonResult) {
                        jungleBalance.postValue(loginUserInfoJsonResult);
                    }

                    @Override
                    public void onApiError(ApiException e) {
                        JsonResult<JungleBalanceInfo> result = new JsonResult<>();
                        result.verify.sign = "error";
                        result.verify.desc = e.getDisplayMessage();
                        jungleBalance.postValue(result);
                    }
                });
    }


    /**
     * Pages of settlement details for a date range.
     */
    private SingleLiveEvent<JsonResult<PageInfo<ArrayList<SettleDetailInfo>>>> settleDetails = null;

    public SingleLiveEvent<JsonResult<PageInfo<ArrayList<SettleDetailInfo>>>> getSettleDetails() {
        if (settleDetails == null) {
            settleDetails = new SingleLiveEvent<>();
        }
        return settleDetails;
    }

    /**
     * startDate and endDate are forwarded as strings without parsing or range checks, so they must
     * already be in the format listSettleDetails expects.
     */
    public void loadSettleDetails(int currentPage, int pageSize, String startDate, String endDate) {
        Disposable disposable = (Disposable) getDisposableMap().get("listUserSettleDetail");
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }

        RequestHelper.getInstance().autoDispose(getLifecycleProvider(), apiService.listSettleDetails(currentPage, pageSize, startDate, endDate))
                .subscribe(new ResultObserver<JsonResult<PageInfo<ArrayList<SettleDetailInfo>>>>() {
                    @Override
                    public void handleStart(io.reactivex.observers.DisposableObserver d) {
                        getDisposableMap().put("listUserSettleDetail", d);
                    }

                    @Override
                    public void onSuccess(
                            JsonResult<PageInfo<ArrayList<SettleDetailInfo>>> loginUserInfoJsonResult) {
                        settleDetails.postValue(loginUserInfoJsonResult);
                    }

                    @Override
                    public void onApiError(ApiException e) {
                        JsonResult<PageInfo<ArrayList<SettleDetailInfo>>> result = new JsonResult<>();
                        result.verify.sign = "error";
                        result.verify.desc = e.getDisplayMessage();
                        settleDetails.postValue(result);
                    }
                });
    }


    /**
     * Pages returned by listUpgradeSettle for one type.
     */
    private SingleLiveEvent<JsonResult<PageInfo<ArrayList<UpgradeSettleInfo>>>> upgradeSettles = null;

    public SingleLiveEvent<JsonResult<PageInfo<ArrayList<UpgradeSettleInfo>>>> getUpgradeSettles() {
        if (upgradeSettles == null) {
            upgradeSettles = new SingleLiveEvent<>();
        }
        return upgradeSettles;
    }

    /**
     * type is forwarded along with the paging values. If type changes while a request is pending,
     * the earlier request is disposed, so the event ends up with the latest type's page.
     */
    public void loadUpgradeSettles(int currentPage, int pageSize, String type) {
        Disposable disposable = (Disposable) getDisposableMap().get("listUpgradeSettle");
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }

        RequestHelper.getInstance().autoDispose(getLifecycleProvider(), apiService.listUpgradeSettle(currentPage, pageSize, type))
                .subscribe(new ResultObserver<JsonResult<PageInfo<ArrayList<UpgradeSettleInfo>>>>() {
                    @Override
                    public void handleStart(io.reactivex.observers.DisposableObserver d) {
                        getDisposableMap().put("listUpgradeSettle", d);
                    }

                    @Override
                    public void onSuccess(
                            JsonResult<PageInfo<ArrayList<UpgradeSettleInfo>>> loginUserInfoJsonResult) {
                        upgradeSettles.postValue(loginUserInfoJsonResult);
                    }

                    @Override
                    public void onApiError(ApiException e) {
                        JsonResult<PageInfo<ArrayList<UpgradeSettleInfo>>> result = new JsonResult<>();
                        result.verify.sign = "error";
                        result.verify.desc = e.getDisplayMessage();
                        upgradeSettles.postValue(result);
                    }
                });
    }

    /**
     * Typed as Object, so observers receive the fee reply without a dedicated model class.
     */
    private SingleLiveEvent<JsonResult<Object>> withdrawFee = null;

    public SingleLiveEvent<JsonResult<Object>> getWithdrawFee() {
        if (withdrawFee == null) {
            withdrawFee = new SingleLiveEvent<>();
        }
        return withdrawFee;
    }

    /**
     * amount is DES-encrypted with the work key, password is RSA-encrypted, and cardno is sent as
     * given; the reply is posted without inspection.
     */
    public void requestWithdrawFee(String amount, String password, String cardno) {
        Disposable disposable = (Disposable) getDisposableMap().get("withdrawFee");
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }

        RequestHelper.getInstance().autoDispose(getLifecycleProvider(), apiService.getWithdrawFee(DesCipherUtil.encryptDes(amount, AppConfig.getWorkKey()), RsaEncryptor.getInstance().encrypt(password), cardno))
                .subscribe(new ResultObserver<JsonResult<Object>>() {
                    @Override
                    public void handleStart(io.reactivex.observers.DisposableObserver d) {
                        getDisposableMap().put("withdrawFee", d);
                    }

                    @Override
                    public void onSuccess(
                            JsonResult<Object> loginUserInfoJsonResult) {
                        withdrawFee.postValue(loginUserInfoJsonResult);
                    }

                    @Override
                    public void onApiError(ApiException e) {
                        JsonResult<Object> result = new JsonResult<>();
                        result.verify.sign = "error";
                        result.verify.desc = e.getDisplayMessage();
                        withdrawFee.postValue(result);
                    }
                });
    }

    /**
     * Result of upgradeAgent, posted after any update to the locally stored user.
     */
    private SingleLiveEvent<JsonResult<Object>> upgradeAgent = null;

    public SingleLiveEvent<JsonResult<Object>> getUpgradeAgent() {
        if (upgradeAgent == null) {
            upgradeAgent = new SingleLiveEvent<>();
        }
        return upgradeAgent;
    }

    /**
     * userType is DES-encrypted and password RSA-encrypted, while user_type_vip_id and
     * user_type_vip_name go out as given.
     */
    public void upgradeAgent(String userType, String password, String user_type_vip_id, String user_type_vip_name) {
        Disposable disposable = (Disposable) getDisposableMap().get("upgradeAgent");
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }

        RequestHelper.getInstance().autoDispose(getLifecycleProvider(), apiService.upgradeAgent(DesCipherUtil.encryptDes(userType, AppConfig.getWorkKey()), RsaEncryptor.getInstance().encrypt(password), user_type_vip_id, user_type_vip_name))
                .subscribe(new ResultObserver<JsonResult<Object>>() {
                    @Override
                    public void handleStart(io.reactivex.observers.DisposableObserver d) {
                        getDisposableMap().put("upgradeAgent", d);
                    }

                    @Override
                    public void onSuccess(
                            JsonResult<Object> loginUserInfoJsonResult) {
                        // Compares starting from the literal, so a null sign counts as not
                        // successful instead of throwing, unlike the equals calls in the other
                        // callbacks.
                        if ("success".equals(loginUserInfoJsonResult.verify.sign)) {
                            // Mark the stored user as VIP after a successful upgrade
                            UserInfo user = UserInfoManager.getInstance().getLoggedInUser();
                            // getLoggedInUser must return a user here, since setUserType is called
                            // on it without a null check.
                            user.setUserType("vip");
                            // save runs before the post below, so the stored user is updated
                            // before the result is handed to observers.
                            UserInfoManager.getInstance().save(user);
                        }
                        // Posted in both cases; the local user changes only when the sign is
                        // "success".
                        upgradeAgent.postValue(loginUserInfoJsonResult);
                    }

                    @Override
                    public void onApiError(ApiException e) {
                        JsonResult<Object> result = new JsonResult<>();
                        result.verify.sign = "error";
                        result.verify.desc = e.getDisplayMessage();
                        upgradeAgent.postValue(result);
                    }
                });
    }

    /**
     * Full rule list from getRules, with no paging.
     */
    private SingleLiveEvent<JsonResult<ArrayList<RuleInfo>>> rules = null;

    public SingleLiveEvent<JsonResult<ArrayList<RuleInfo>>> getRules() {
        if (rules == null) {
            rules = new SingleLiveEvent<>();
        }
        return rules;
    }

    /**
     * Calls getRules under the key "findByAll" and takes no arguments.
     */
    public void loadRules() {
        Disposable disposable = (Disposable) getDisposableMap().get("findByAll");
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }

        RequestHelper.getInstance().autoDispose(getLifecycleProvider(), apiService.getRules())
                .subscribe(new ResultObserver<JsonResult<ArrayList<RuleInfo>>>() {
                    @Override
                    public void handleStart(io.reactivex.observers.DisposableObserver d) {
                        getDisposableMap().put("findByAll", d);
                    }

                    @Override
                    public void onSuccess(
                            JsonResult<ArrayList<RuleInfo>> loginUserInfoJsonResult) {
                        rules.postValue(loginUserInfoJsonResult);
                    }

                    @Override
                    public void onApiError(ApiException e) {
                        JsonResult<ArrayList<RuleInfo>> result = new JsonResult<>();
                        result.verify.sign = "error";
                        result.verify.desc = e.getDisplayMessage();
                        rules.postValue(result);
                    }
                });
    }

    /**
     * Result of thawCardNo.
     */
    private SingleLiveEvent<JsonResult<Object>> cardThawing = null;

    public SingleLiveEvent<JsonResult<Object>> getCardThawing() {
        if (cardThawing == null) {
            cardThawing = new SingleLiveEvent<>();
        }
        return cardThawing;
    }

    /**
     * cardno is DES-encrypted with the work key before thawCardNo is called; the reply is posted
     * unchanged.
     */
    public void thawCardNo(String cardno) {
        Disposable disposable = (Disposable) getDisposableMap().get("cardNoManualThawing");
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }

        RequestHelper.getInstance().autoDispose(getLifecycleProvider(), apiService.thawCardNo(DesCipherUtil.encryptDes(cardno, AppConfig.getWorkKey())))
                .subscribe(new ResultObserver<JsonResult<Object>>() {
                    @Override
                    public void handleStart(io.reactivex.observers.DisposableObserver d) {
                        getDisposableMap().put("cardNoManualThawing", d);
                    }

                    @Override
                    public void onSuccess(
                            JsonResult<Object> loginUserInfoJsonResult) {
                        cardThawing.postValue(loginUserInfoJsonResult);
                    }

                    @Override
                    public void onApiError(ApiException e) {
                        JsonResult<Object> result = new JsonResult<>();
                        result.verify.sign = "error";
                        result.verify.desc = e.getDisplayMessage();
                        cardThawing.postValue(result);
                    }
                });
    }

    /**
     * Pages of withdrawal fee records.
     */
    private SingleLiveEvent<JsonResult<PageInfo<ArrayList<WithdrawFeeInfo>>>> withdrawFeeList = null;

    public SingleLiveEvent<JsonResult<PageInfo<ArrayList<WithdrawFeeInfo>>>> getWithdrawFeeList() {
        if (withdrawFeeList == null) {
            withdrawFeeList = new SingleLiveEvent<>();
        }
        return withdrawFeeList;
    }

    /**
     * The paging values and startDay/endDay are forwarded unchanged. The key "withdrawFeeList"
     * differs from the "withdrawFee" key of requestWithdrawFee, so a fee request and a list load
     * run independently.
     */
    public void loadWithdrawFees(int currentPage, int pageSize, String startDay, String endDay) {
        Disposable disposable = (Disposable) getDisposableMap().get("withdrawFeeList");
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }

        RequestHelper.getInstance().autoDispose(getLifecycleProvider(), apiService.listWithdrawFees(currentPage, pageSize, startDay, endDay))
                .subscribe(new ResultObserver<JsonResult<PageInfo<ArrayList<WithdrawFeeInfo>>>>() {
                    @Override
                    public void handleStart(io.reactivex.observers.DisposableObserver d) {
                        getDisposableMap().put("withdrawFeeList", d);
                    }

                    @Override
                    public void onSuccess(
                            JsonResult<PageInfo<ArrayList<WithdrawFeeInfo>>> loginUserInfoJsonResult) {
                        if (loginUserInfoJsonResult.verify.sign.equals("success")) {
                        }
                        withdrawFeeList.postValue(loginUserInfoJsonResult);
                    }

                    @Override
                    public void onApiError(ApiException e) {
                        JsonResult<PageInfo<ArrayList<WithdrawFeeInfo>>> result = new JsonResult<>();
                        result.verify.sign = "error";
                        result.verify.desc = e.getDisplayMessage();
                        withdrawFeeList.postValue(result);
                    }
                });
    }

    /**
     * Bank entries matched to a card number.
     */
    private SingleLiveEvent<JsonResult<ArrayList<BankInfo>>> bankCodes = null;

    public SingleLiveEvent<JsonResult<ArrayList<BankInfo>>> getBankCodes() {
        if (bankCodes == null) {
            bankCodes = new SingleLiveEvent<>();
        }
        return bankCodes;
    }

    /**
     * card_no is sent unencrypted, unlike in thawCardNo and the add-card requests, and cardtype is
     * an int passed as given.
     */
    public void loadBankCodes(String card_no, int cardtype) {
        Disposable disposable = (Disposable) getDisposableMap().get("getBankCodeByCardBin");
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }

        RequestHelper.getInstance().autoDispose(getLifecycleProvider(), apiService.queryBankCode(card_no, cardtype))
                .subscribe(new ResultObserver<JsonResult<ArrayList<BankInfo>>>() {
                    @Override
                    public void handleStart(io.reactivex.observers.DisposableObserver d) {
                        getDisposableMap().put("getBankCodeByCardBin", d);
                    }

                    @Override
                    public void onSuccess(
                            JsonResult<ArrayList<BankInfo>> loginUserInfoJsonResult) {
                        if (loginUserInfoJsonResult.verify.sign.equals("success")) {
                        }
                        bankCodes.postValue(loginUserInfoJsonResult);
                    }

                    @Override
                    public void onApiError(ApiException e) {
                        JsonResult<ArrayList<BankInfo>> result = new JsonResult<>();
                        result.verify.sign = "error";
                        result.verify.desc = e.getDisplayMessage();
                        bankCodes.postValue(result);
                    }
                });
    }

    /**
     * loadBankCodes already disposes any previous lookup itself, so this is needed only to stop a
     * pending lookup without starting a new one; nothing is posted.
     */
    public void cancelBankCodeSearch() {
        Disposable disposable = (Disposable) getDisposableMap().get("getBankCodeByCardBin");
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
    }

    /**
     * Result of addCreditCard.
     */
    private SingleLiveEvent<JsonResult<Object>> addCreditCardResult = null;

    public SingleLiveEvent<JsonResult<Object>> getAddCreditCardResult() {
        if (addCreditCardResult == null) {
            addCreditCardResult = new SingleLiveEvent<>();
        }
        return addCreditCardResult;
    }

    /**
     * Takes twelve String parameters in the order the API call uses, so swapping two still
     * compiles but sends values into the wrong fields. cardno, expDate, cvn2 and payPassword are
     * DES-encrypted with the work key; mobile, smsCode and the rest go out as given.
     */
    public void addCreditCard(String cardno, String bankCode, String expDate, String mobile, String icard, String cvn2, String payPassword, String userName, String smsCode, String bankName, String bankAddress, String districtCode) {
        Disposable disposable = (Disposable) getDisposableMap().get("addCreditCard");
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }

        // payPassword is DES-encrypted here, while requestWithdrawFee and upgradeAgent send their
        // passwords through RsaEncryptor.
        RequestHelper.getInstance().autoDispose(getLifecycleProvider(), apiService.addCreditCard(DesCipherUtil.encryptDes(cardno, AppConfig.getWorkKey()), bankCode, DesCipherUtil.encryptDes(expDate, AppConfig.getWorkKey()), mobile, icard, DesCipherUtil.encryptDes(cvn2, AppConfig.getWorkKey()), DesCipherUtil.encryptDes(payPassword, AppConfig.getWorkKey()), userName, smsCode, bankName, bankAddress, districtCode))
                .subscribe(new ResultObserver<JsonResult<Object>>() {
                    @Override
                    public void handleStart(io.reactivex.observers.DisposableObserver d) {
                        getDisposableMap().put("addCreditCard", d);
                    }

                    @Override
                    public void onSuccess(
                            JsonResult<Object> loginUserInfoJsonResult) {
                        if (loginUserInfoJsonResult.verify.sign.equals("success")) {
                        }
                        addCreditCardResult.postValue(loginUserInfoJsonResult);
                    }

                    @Override
                    public void onApiError(ApiException e) {
                        JsonResult<Object> result = new JsonResult<>();
                        result.verify.sign = "error";
                        result.verify.desc = e.getDisplayMessage();
                        addCreditCardResult.postValue(result);
                    }
                });
    }

    /**
     * Result of addDebitCard.
     */
    private SingleLiveEvent<JsonResult<Object>> addDebitCardResult = null;

    public SingleLiveEvent<JsonResult<Object>> getAddDebitCardResult() {
        if (addDebitCardResult == null) {
            addDebitCardResult = new SingleLiveEvent<>();
        }
        return addDebitCardResult;
    }

    /**
     * Takes seven Strings. cardno and mobile are DES-encrypted with the work key, while bankCode,
     * icard, userName, bankName and bankAddress are sent as given, and no expiry, CVN2 or password
     * is taken.
     */
    public void addDebitCard(String cardno, String bankCode, String mobile, String icard, String userName, String bankName, String bankAddress) {
        Disposable disposable = (Disposable) getDisposableMap().get("addDebitCard");
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }

        RequestHelper.getInstance().autoDispose(getLifecycleProvider(), apiService.addDebitCard(DesCipherUtil.encryptDes(cardno, AppConfig.getWorkKey()), bankCode, DesCipherUtil.encryptDes(mobile, AppConfig.getWorkKey()), icard, userName, bankName, bankAddress))
                .subscribe(new ResultObserver<JsonResult<Object>>() {
                    @Override
                    public void handleStart(io.reactivex.observers.DisposableObserver d) {
                        getDisposableMap().put("addDebitCard", d);
                    }

                    @Override
                    public void onSuccess(
                            JsonResult<Object> loginUserInfoJsonResult) {
                        if (loginUserInfoJsonResult.verify.sign.equals("success")) {
                        }
                        addDebitCardResult.postValue(loginUserInfoJsonResult);
                    }

                    @Override
                    public void onApiError(ApiException e) {
                        JsonResult<Object> result = new JsonResult<>();
                        result.verify.sign = "error";
                        result.verify.desc = e.getDisplayMessage();
                        addDebitCardResult.postValue(result);
                    }
                });
    }

    /**
     * Pages of credit card applications.
     */
    private SingleLiveEvent<JsonResult<PageInfo<ArrayList<CreditCardApplyInfo>>>> creditApplies = null;

    public SingleLiveEvent<JsonResult<PageInfo<ArrayList<CreditCardApplyInfo>>>> getCreditApplies() {
        if (creditApplies == null) {
            creditApplies = new SingleLiveEvent<>();
        }
        return creditApplies;
    }

    /**
     * The paging values pass through under the key "getCreditApplyList"; the reply is posted
     * whatever its sign.
     */
    public void loadCreditApplies(int currentPage, int pageSize) {
        Disposable disposable = (Disposable) getDisposableMap().get("getCreditApplyList");
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }

        RequestHelper.getInstance().autoDispose(getLifecycleProvider(), apiService.listCreditApplies(currentPage, pageSize))
                .subscribe(new ResultObserver<JsonResult<PageInfo<ArrayList<CreditCardApplyInfo>>>>() {
                    @Override
                    public void handleStart(io.reactivex.observers.DisposableObserver d) {
                        getDisposableMap().put("getCreditApplyList", d);
                    }

                    @Override
                    public void onSuccess(
                            JsonResult<PageInfo<ArrayList<CreditCardApplyInfo>>> loginUserInfoJsonResult) {
                        if (loginUserInfoJsonResult.verify.sign.equals("success")) {
                        }
                        creditApplies.postValue(loginUserInfoJsonResult);
                    }

                    @Override
                    public void onApiError(ApiException e) {
                        JsonResult<PageInfo<ArrayList<CreditCardApplyInfo>>> result = new JsonResult<>();
                        result.verify.sign = "error";
                        result.verify.desc = e.getDisplayMessage();
                        creditApplies.postValue(result);
                    }
                });
    }

    /**
     * Pages of loans, returned by listLoans.
     */
    private SingleLiveEvent<JsonResult<PageInfo<ArrayList<LoanInfo>>>> creditLoans = null;

    public SingleLiveEvent<JsonResult<PageInfo<ArrayList<LoanInfo>>>> getCreditLoans() {
        if (creditLoans == null) {
            creditLoans = new SingleLiveEvent<>();
        }
        return creditLoans;
    }

    /**
     * Calls listLoans but stores the subscription under "getCreditLoanList"; only that exact
     * string reaches it.
     */
    public void loadCreditLoans(int currentPage, int pageSize) {
        Disposable disposable = (Disposable) getDisposableMap().get("getCreditLoanList");
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }

        RequestHelper.getInstance().autoDispose(getLifecycleProvider(), apiService.listLoans(currentPage, pageSize))
                .subscribe(new ResultObserver<JsonResult<PageInfo<ArrayList<LoanInfo>>>>() {
                    @Override
                    public void handleStart(io.reactivex.observers.DisposableObserver d) {
                        getDisposableMap().put("getCreditLoanList", d);
                    }

                    @Override
                    public void onSuccess(
                            JsonResult<PageInfo<ArrayList<LoanInfo>>> loginUserInfoJsonResult) {
                        if (loginUserInfoJsonResult.verify.sign.equals("success")) {
                        }
                        creditLoans.postValue(loginUserInfoJsonResult);
                    }

                    @Override
                    public void onApiError(ApiException e) {
                        JsonResult<PageInfo<ArrayList<LoanInfo>>> result = new JsonResult<>();
                        result.verify.sign = "error";
                        result.verify.desc = e.getDisplayMessage();
                        creditLoans.postValue(result);
                    }
                });
    }

    /**
     * Pages of account balance entries for one card.
     */
    private SingleLiveEvent<JsonResult<PageInfo<ArrayList<BalanceInfo>>>> balances = null;

    public SingleLiveEvent<JsonResult<PageInfo<ArrayList<BalanceInfo>>>> getBalances() {
        if (balances == null) {
            balances = new SingleLiveEvent<>();
        }
        return balances;
    }

    /**
     * All six arguments, including cardno and payType, go to listAccountBalances unchanged. A new
     * page or filter while one is pending disposes the call stored under "getBalanceList", so only
     * the latest query's page is posted.
     */
    public void loadBalances(String cardno, int currentPage, int pageSize, String startDay, String endDay, String payType) {
        Disposable disposable = (Disposable) getDisposableMap().get("getBalanceList");
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }

        RequestHelper.getInstance().autoDispose(getLifecycleProvider(), apiService.listAccountBalances(cardno, currentPage, pageSize, startDay, endDay, payType))
                .subscribe(new ResultObserver<JsonResult<PageInfo<ArrayList<BalanceInfo>>>>() {
                    @Override
                    public void handleStart(io.reactivex.observers.DisposableObserver d) {
                        getDisposableMap().put("getBalanceList", d);
                    }

                    @Override
                    public void onSuccess(
                            JsonResult<PageInfo<ArrayList<BalanceInfo>>> loginUserInfoJsonResult) {
                        if (loginUserInfoJsonResult.verify.sign.equals("success")) {
                        }
                        // One response per query is posted, with the page exactly as received.
                        balances.postValue(loginUserInfoJsonResult);
                    }

                    @Override
                    public void onApiError(ApiException e) {
                        JsonResult<PageInfo<ArrayList<BalanceInfo>>> result = new JsonResult<>();
                        result.verify.sign = "error";
                        result.verify.desc = e.getDisplayMessage();
                        balances.postValue(result);
                    }
                });
    }
}
