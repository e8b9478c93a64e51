/*
 * Runs the account requests for the app's user screens: login, registration, identity check,
 * password and gesture changes, profile edits, card, order and user-type lookups. Each action
 * method sends one call through the injected UserApi. On a reply whose verify.sign is "success",
 * it copies selected fields into the stored logged-in user through UserInfoManager. It then posts
 * the reply to a matching result holder that the screen observes. Passwords are RSA-encrypted
 * before sending, and the bank auth value and ID number are DES-encrypted with AppConfig's work
 * key. Failures reach the same holders as a JsonResult marked "error", so screens only ever
 * inspect verify.sign and verify.desc.
 */
package com.zaldarex.journeythrough.viewmodels;

import android.text.TextUtils;

import androidx.lifecycle.MutableLiveData;

import com.zaldarex.journeythrough.AppApplication;
import com.zaldarex.journeythrough.api.AppConfig;
import com.zaldarex.journeythrough.api2.UserApi;
import com.zaldarex.journeythrough.common.SingleLiveEvent;
import com.zaldarex.journeythrough.db.dao.UserInfoManager;
import com.zaldarex.journeythrough.db.entity.CardInfo;
import com.zaldarex.journeythrough.db.entity.JsonResult;
import com.zaldarex.journeythrough.db.entity.LoginInfo;
import com.zaldarex.journeythrough.db.entity.PageInfo;
import com.zaldarex.journeythrough.db.entity.PddOrderDetailInfo;
import com.zaldarex.journeythrough.db.entity.PddOrderListInfo;
import com.zaldarex.journeythrough.db.entity.UserInfo;
import com.zaldarex.journeythrough.db.entity.VerifyInfo;
import com.zaldarex.journeythrough.net.RequestHelper;
import com.zaldarex.journeythrough.net.ResultObserver;
import com.zaldarex.journeythrough.exception.ApiException;
import com.zaldarex.journeythrough.utils.DesCipherUtil;
import com.zaldarex.journeythrough.utils.PublicFunction;
import com.zaldarex.journeythrough.utils.RsaEncryptor;
import com.weasel.mvvm.base.viewModel.BaseViewModel;

import java.util.ArrayList;

import javax.inject.Inject;

/**
 * Uses BaseViewModel's getDisposableMap and getLifecycleProvider in every request method. Each
 * method files its running observer under its own key, and all the keys in this class are
 * different. A repeat of one action cancels only its own earlier call, never another action's.
 */
public class UserViewModel extends BaseViewModel {

    /**
     * Set by the component injection in the constructor, not passed in. Every request method
     * dereferences it, so no request may start before construction has finished.
     */
    @Inject
    UserApi apiService;
    /**
     * Each result holder starts null and is created on the first call to its getter. The success
     * and error callbacks post to the field directly, so a screen has to call the matching getter
     * before it starts the request.
     */
    private SingleLiveEvent<JsonResult<LoginInfo>> loginResult = null;
    /**
     * Receives login replies, successes and failures alike, only when loginType equals "2". Every
     * other login type is posted to loginResult.
     */
    private SingleLiveEvent<JsonResult<LoginInfo>> phoneLoginResult = null;
    private SingleLiveEvent<JsonResult<UserInfo>> registerResult = null;
    private SingleLiveEvent<JsonResult<VerifyInfo>> verifyResult = null;
    /**
     * Plain LiveData rather than an event holder, carrying the stored logged-in user record. It is
     * filled by getUserInfo and refreshUserInfo.
     */
    private MutableLiveData<UserInfo> userInfo = null;

    /**
     * Typed with Object because none of these six flows reads result.data. The reply is posted as
     * it arrives, and at most a local flag is changed from verify.sign.
     */
    private SingleLiveEvent<JsonResult<Object>> findPwdResult = null;
    private SingleLiveEvent<JsonResult<Object>> updatePwdResult = null;
    private SingleLiveEvent<JsonResult<Object>> setPayPwdResult = null;
    private SingleLiveEvent<JsonResult<Object>> findPayPwdResult = null;
    private SingleLiveEvent<JsonResult<Object>> updatePayPwdResult = null;
    private SingleLiveEvent<JsonResult<Object>> setGesturePwdResult = null;

    /**
     * Created and refilled by getUserCardNum, which also starts the request on every call.
     */
    private SingleLiveEvent<JsonResult<CardInfo>> userCardNum = null;

    private SingleLiveEvent<JsonResult<UserInfo>> updateProfileResult = null;

    /**
     * Receives one page of order list entries per findOrderListByPid call, whether the call
     * succeeds or fails.
     */
    private SingleLiveEvent<JsonResult<PageInfo<ArrayList<PddOrderListInfo>>>> orderListResult = null;

    private SingleLiveEvent<JsonResult<PddOrderDetailInfo>> orderDetailResult = null;

    /**
     * Posted by findUserId; on success only the PId of the reply is also copied into the stored
     * user.
     */
    private SingleLiveEvent<JsonResult<UserInfo>> findUserIdResult = null;

    /**
     * Posted by getUserType; on success userType and ruleCode are also copied into the stored
     * user.
     */
    private SingleLiveEvent<JsonResult<UserInfo>> userTypeResult = null;

    public UserViewModel() {
        // Injection has to happen here because apiService has no other setter.
        // AppApplication.getInstance() must already hold a built component when a view model is
        // created.
        AppApplication.getInstance().getComponent().inject(this);
    }

    /**
     * 本地用户信息
     */
    public MutableLiveData<UserInfo> getUserInfo() {
        // Created only once, so observers attached after an earlier call keep receiving later
        // posts on the same object.
        if(userInfo == null){
            userInfo = new MutableLiveData<>();
        }
        // Posts on every call, not only at creation, so each call reloads the stored user.
        // postValue delivers later on the main thread, so right after return the LiveData can
        // still hold the previous value.
        userInfo.postValue(UserInfoManager.getInstance().getLoggedInUser());
        return userInfo;
    }

    /**
     * 刷新本地用户信息
     */
    public void refreshUserInfo() {
        // Needs getUserInfo to have run first, since only that method creates userInfo. Call it
        // after a local save to push the newly stored record to observers.
        userInfo.postValue(UserInfoManager.getInstance().getLoggedInUser());
    }

    /**
     * Returns the same holder on each call and never starts a request; login does that.
     */
    public SingleLiveEvent<JsonResult<LoginInfo>> getLoginResult() {
        if(loginResult == null){
            loginResult = new SingleLiveEvent<JsonResult<LoginInfo>>();
        }
        return loginResult;
    }

    public SingleLiveEvent<JsonResult<LoginInfo>> getPhoneLoginResult() {
        if(phoneLoginResult == null){
            phoneLoginResult = new SingleLiveEvent<JsonResult<LoginInfo>>();
        }
        return phoneLoginResult;
    }

    /**
     * Logs in with the password RSA-encrypted. On success it merges the server's user with any
     * stored record of the same id, stamps it and saves it as the logged-in user. The reply's
     * holder depends on loginType, so the screen must observe the holder that matches the type it
     * sends.
     */
    public void login(String account, String password, String loginType, String deviceId) {
        // Cancel a login still in flight before starting another. This keeps an older attempt's
        // reply from saving a user or reaching the screen after the newer one.
        io.reactivex.disposables.Disposable loginDisposable = (io.reactivex.disposables.Disposable) getDisposableMap().get("login");
        if(loginDisposable != null && !loginDisposable.isDisposed()){
            loginDisposable.dispose();
        }
        // The observer passes its disposable to handleStart, which files it under the same "login"
        // key read above. That pairing is what lets the next call cancel this one.
        RequestHelper.getInstance().autoDispose(getLifecycleProvider(), apiService.login(account, RsaEncryptor.getInstance().encrypt(password), loginType, deviceId))
                .subscribe(new ResultObserver<JsonResult<LoginInfo>>() {
                    @Override
                    public void handleStart(io.reactivex.observers.DisposableObserver d) {
                        getDisposableMap().put("login",d);
                    }

                    @Override
                    public void onSuccess(JsonResult<LoginInfo> result) {
                        // Only a reply signed "success" touches local storage. Any other sign is
                        // posted unchanged, so the screen still shows the server's desc.
                        if (result.verify.sign.equals("success")) {
                            // A previous record with the same user id supplies fields kept only on
                            // the device, because the server's user object is what gets saved.
                            UserInfo localUser = UserInfoManager.getInstance().getById(result.data.getUser().getId());
                            if (localUser != null){
                                // The gesture flag can only be raised here, never cleared. If the
                                // local record has "T", "T" is saved whatever the server sent. If
                                // the local record has any other value, the server's value is
                                // kept.
                                if ("T".equals(localUser.getIsGestureOpened())){
                                    result.data.getUser().setIsGestureOpened("T");
                                }
                                // The last verify-check time always comes from the local record
                                // when one exists, even if it is null there, replacing whatever
                                // the server sent.
                                result.data.getUser().setLastCheckVerifyTime(localUser.getLastCheckVerifyTime());
                            }
                            // Stamped with the device time from PublicFunction, not with a time
                            // taken from the reply.
                            result.data.getUser().setLastLoginTime(PublicFunction.currentTimeMillis());
                            // Copied from the LoginInfo wrapper onto the user object so that it is
                            // stored together with the user.
                            result.data.getUser().setLastBrowseTranslsId(result.data.getLastBrowseTranslsId());
                            UserInfoManager.getInstance().save(result.data.getUser());
                            // Runs only on success and after the new user is saved. A failed login
                            // leaves AppConfig's cache as it was.
                            AppConfig.clearCache();
                        }

                        // The test compares a string constant against loginType, so a null
                        // loginType goes to loginResult instead of throwing.
                        if ("2".equals(loginType)){
                            phoneLoginResult.postValue(result);
                        }else{
                            loginResult.postValue(result);
                        }
                    }

                    @Override
                    public void onApiError(ApiException ex) {
                        // Turns a thrown ApiException into the same JsonResult shape the server
                        // sends. This relies on a new JsonResult already holding a verify object.
                        // Screens check sign for "error" and show desc.
                        JsonResult<LoginInfo> jsonResult = new JsonResult<>();
                        jsonResult.verify.sign = "error";
                        jsonResult.verify.desc = ex.getDisplayMessage();

                        // Routed by the same loginType test as the success path, so each login
                        // screen sees only its own failures.
                        if ("2".equals(loginType)){
                            phoneLoginResult.postValue(jsonResult);
                        }else{
                            loginResult.postValue(jsonResult);
                        }
                    }
                });
    }

    public SingleLiveEvent<JsonResult<UserInfo>> getRegisterResult() {
        if(registerResult == null){
            registerResult = new SingleLiveEvent<JsonResult<UserInfo>>();
        }
        return registerResult;
    }

    /**
     * Registers with the password RSA-encrypted. Here the reply's data is the user itself, not a
     * wrapper. On success it is merged with any stored record of the same id and saved as the
     * logged-in user, as in login but without a last-browse id.
     */
    public void register(String phone, String password, String verifyCode, String pid) {
        io.reactivex.disposables.Disposable registerDisposable = (io.reactivex.disposables.Disposable) getDisposableMap().get("register");
        if(registerDisposable != null && !registerDisposable.isDisposed()){
            registerDisposable.dispose();
        }

        RequestHelper.getInstance().autoDispose(getLifecycleProvider(), apiService.register(phone, RsaEncryptor.getInstance().encrypt(password), verifyCode, pid))
                .subscribe(new ResultObserver<JsonResult<UserInfo>>() {
                    @Override
                    public void handleStart(io.reactivex.observers.DisposableObserver d) {
                        getDisposableMap().put("register",d);
                    }
                    @Override
                    public void onSuccess(JsonResult<UserInfo> result) {
                        if (result.verify.sign.equals("success")) {
                            UserInfo localUser = UserInfoManager.getInstance().getById(result.data.getId());
                            if (localUser != null){
                                // The same one-way carry of the gesture flag as in login: a local
                                // "T" survives, and any other local value lets the server's value
                                // stand.
                                if ("T".equals(localUser.getIsGestureOpened())){
                                    result.data.setIsGestureOpened("T");
                                }
                                result.data.setLastCheckVerifyTime(localUser.getLastCheckVerifyTime());
                            }
                            result.data.setLastLoginTime(PublicFunction.currentTimeMillis());
                            UserInfoManager.getInstance().save(result.data);
                            AppConfig.clearCache();
                        }

                        // Posted for success and server-side failure alike. On success, local
                        // storage has already been updated before any observer is notified.
                        registerResult.postValue(result);
                    }
                    @Override
                    public void onApiError(ApiException ex) {
                        JsonResult<UserInfo> jsonResult = new JsonResult<>();
                        jsonResult.verify.sign = "error";
                        jsonResult.verify.desc = ex.getDisplayMessage();

                        registerResult.postValue(jsonResult);
                    }
                });
    }

    public SingleLiveEvent<JsonResult<VerifyInfo>> getVerifyResult() {
        if(verifyResult == null){
            verifyResult = new SingleLiveEvent<JsonResult<VerifyInfo>>();
        }
        return verifyResult;
    }
    /**
     * Sends the identity data with bankAuth and idNO DES-encrypted under AppConfig's current work
     * key, and all other fields as given. On success the stored logged-in user takes the name, ID
     * and image fields, so later screens can read them without another request.
     */
    public void verifyIdentity(String userId, String loginToken, String bankAuth, String realName,
                               String idFrontImgUrl, String idOppositeImgUrl, String idHandleImgUrl,
                               String bankCardImgUrl, String idNO,
                               String idType, String cardType, String contact, String city, String bankName, String phone) {
        // Only a repeated identity request is cancelled here, because "verify" is used by no other
        // method in this class.
        io.reactivex.disposables.Disposable verifyDisposable = (io.reactivex.disposables.Disposable) getDisposableMap().get("verify");
        if(verifyDisposable != null && !verifyDisposable.isDisposed()){
            verifyDisposable.dispose();
        }
        RequestHelper.getInstance().autoDispose(getLifecycleProvider(), apiService.verifyUser(userId, loginToken,
                DesCipherUtil.encryptDes(bankAuth, AppConfig.getWorkKey()),
                realName,
                idFrontImgUrl,
                idOppositeImgUrl,
                idHandleImgUrl,
                bankCardImgUrl,
                DesCipherUtil.encryptDes(idNO, AppConfig.getWorkKey()),
                idType,cardType,contact,city,bankName,phone))
                .subscribe(new ResultObserver<JsonResult<VerifyInfo>>() {
                    @Override
                    public void handleStart(io.reactivex.observers.DisposableObserver d) {
                        getDisposableMap().put("verify",d);
                    }
                    @Override
                    public void onSuccess(JsonResult<VerifyInfo> result) {
                        if (result.verify.sign.equals("success")) {
                            // Requires a stored logged-in user, because the record is changed in
                            // place without a null check.
                            UserInfo userInfo = UserInfoManager.getInstance().getLoggedInUser();
                            // The stored ID type is always set to "01" on success, whatever idType
                            // argument was sent to the server.
                            userInfo.setIdType("01");
                            // A reply without data or without isAuth stores "N" and keeps the
                            // previous check time. Only a reply that carries isAuth copies it and
                            // stamps the check time with the current device time.
                            if (result.data == null || result.data.getIsAuth() == null){
                                userInfo.setIsAuth("N");
                            }else{
                                userInfo.setIsAuth(result.data.getIsAuth());
                                userInfo.setLastCheckVerifyTime(PublicFunction.currentTimeMillis());
                            }
                            userInfo.setRealName(realName);
                            // The ID number is stored in the same DES form that was sent,
                            // encrypted again with the work key as it reads at this moment.
                            userInfo.setIdNO(DesCipherUtil.encryptDes(idNO, AppConfig.getWorkKey()));
                            userInfo.setBankCardImgUrl(bankCardImgUrl);
                            userInfo.setIdFrontImgUrl(idFrontImgUrl);
                            userInfo.setIdOppositeImgUrl(idOppositeImgUrl);
                            userInfo.setIdHandleImgUrl(idHandleImgUrl);
                            UserInfoManager.getInstance().update(userInfo);
                        }

                        // Posted after the local update, so observers reading storage in their
                        // callback already see the new identity fields.
                        verifyResult.postValue(result);
                    }
                    @Override
                    public void onApiError(ApiException ex) {
                        JsonResult<VerifyInfo> jsonResult = new JsonResult<>();
                        jsonResult.verify.sign = "error";
                        jsonResult.verify.desc = ex.getDisplayMessage();

                        verifyResult.postValue(jsonResult);
                    }
                });
    }

    public SingleLiveEvent<JsonResult<Object>> getFindPwdResult() {
        if(findPwdResult == null){
            findPwdResult = new SingleLiveEvent<JsonResult<Object>>();
        }
        return findPwdResult;
    }
    /**
     * Resets the login password from phone and code, with the new password RSA-encrypted. Nothing
     * is stored locally whatever the reply, so the screen decides what follows from the posted
     * sign.
     */
    public void findPassword(String phone_no, String login_pwd, String code) {
        io.reactivex.disposables.Disposable findPwdDisposable = (io.reactivex.disposables.Disposable) getDisposableMap().get("findPwd");
        if(findPwdDisposable != null && !findPwdDisposable.isDisposed()){
            findPwdDisposable.dispose();
        }
        RequestHelper.getInstance().autoDispose(getLifecycleProvider(), apiService.resetLoginPassword(phone_no, RsaEncryptor.getInstance().encrypt(login_pwd), code))
                .subscribe(new ResultObserver<JsonResult<Object>>() {
                    @Override
                    public void handleStart(io.reactivex.observers.DisposableObserver d) {
                        getDisposableMap().put("findPwd",d);
                    }
                    @Override
                    public void onSuccess(JsonResult<Object> result) {
                        if (result.verify.sign.equals("success")) {
                        }
                        findPwdResult.postValue(result);
                    }
                    @Override
                    public void onApiError(ApiException ex) {
                        JsonResult<Object> jsonResult = new JsonResult<>();
                        jsonResult.verify.sign = "error";
                        jsonResult.verify.desc = ex.getDisplayMessage();

                        findPwdResult.postValue(jsonResult);
                    }
                });
    }
    public SingleLiveEvent<JsonResult<Object>> getUpdatePwdResult() {
        if(updatePwdResult == null){
            updatePwdResult = new SingleLiveEvent<JsonResult<Object>>();
        }
        return updatePwdResult;
    }
    /**
     * Encrypts the old and the new password separately with the same RSA encryptor. No user
     * identifier is passed here, and local storage is left untouched on any reply.
     */
    public void updatePassword(String oldpass, String newpass) {
        io.reactivex.disposables.Disposable updatePwdDisposable = (io.reactivex.disposables.Disposable) getDisposableMap().get("updatePwd");
        if(updatePwdDisposable != null && !updatePwdDisposable.isDisposed()){
            updatePwdDisposable.dispose();
        }
        RequestHelper.getInstance().autoDispose(getLifecycleProvider(), apiService.updateLoginPassword(RsaEncryptor.getInstance().encrypt(oldpass), RsaEncryptor.getInstance().encrypt(newpass)))
                .subscribe(new ResultObserver<JsonResult<Object>>() {
                    @Override
                    public void handleStart(io.reactivex.observers.DisposableObserver d) {
                        getDisposableMap().put("updatePwd",d);
                    }
                    @Override
                    public void onSuccess(JsonResult<Object> result) {
                        if (result.verify.sign.equals("success")) {
                        }
                        updatePwdResult.postValue(result);
                    }
                    @Override
                    public void onApiError(ApiException ex) {
                        JsonResult<Object> jsonResult = new JsonResult<>();
                        jsonResult.verify.sign = "error";
                        jsonResult.verify.desc = ex.getDisplayMessage();

                        updatePwdResult.postValue(jsonResult);
                    }
                });
    }
    public SingleLiveEvent<JsonResult<Object>> getSetPayPwdResult() {
        if(setPayPwdResult == null){
            setPayPwdResult = new SingleLiveEvent<JsonResult<Object>>();
        }
        return setPayPwdResult;
    }
    /**
     * Sets the payment password with it RSA-encrypted and the code as given. On success the stored
     * user is flagged isSetTransPwd "T" and saved before the reply is posted.
     */
    public void setPayPassword(String transPwd, String code) {
        io.reactivex.disposables.Disposable setPayPwdDisposable = (io.reactivex.disposables.Disposable) getDisposableMap().get("setPayPwd");
        if(setPayPwdDisposable != null && !setPayPwdDisposable.isDisposed()){
            setPayPwdDisposable.dispose();
        }
        RequestHelper.getInstance().autoDispose(getLifecycleProvider(), apiService.setPayPassword(RsaEncryptor.getInstance().encrypt(transPwd), code))
                .subscribe(new ResultObserver<JsonResult<Object>>() {
                    @Override
                    public void handleStart(io.reactivex.observers.DisposableObserver d) {
                        getDisposableMap().put("setPayPwd",d);
                    }
                    @Override
                    public void onSuccess(JsonResult<Object> result) {
                        if (result.verify.sign.equals("success")) {
                            // Requires a stored logged-in user, because the flag is set without a
                            // null check.
                            UserInfo userInfo = UserInfoManager.getInstance().getLoggedInUser();
                            userInfo.setIsSetTransPwd("T");
                            UserInfoManager.getInstance().save(userInfo);
                        }
                        setPayPwdResult.postValue(result);
                    }
                    @Override
                    public void onApiError(ApiException ex) {
                        JsonResult<Object> jsonResult = new JsonResult<>();
                        jsonResult.verify.sign = "error";
                        jsonResult.verify.desc = ex.getDisplayMessage();

                        setPayPwdResult.postValue(jsonResult);
                    }
                });
    }
    public SingleLiveEvent<JsonResult<Object>> getFindPayPwdResult() {
        if(findPayPwdResult == null){
            findPayPwdResult = new SingleLiveEvent<JsonResult<Object>>();
        }
        return findPayPwdResult;
    }
    /**
     * Follows the findPassword shape but for the payment password. The local isSetTransPwd flag is
     * not changed, whatever the reply.
     */
    public void findPayPassword(String phone_no, String trans_pwd, String code) {
        io.reactivex.disposables.Disposable findPayPwdDisposable = (io.reactivex.disposables.Disposable) getDisposableMap().get("findPayPwd");
        if(findPayPwdDisposable != null && !findPayPwdDisposable.isDisposed()){
            findPayPwdDisposable.dispose();
        }
        RequestHelper.getInstance().autoDispose(getLifecycleProvider(), apiService.resetPayPassword(phone_no, RsaEncryptor.getInstance().encrypt(trans_pwd), code))
                .subscribe(new ResultObserver<JsonResult<Object>>() {
                    @Override
                    public void handleStart(io.reactivex.observers.DisposableObserver d) {
                        getDisposableMap().put("findPayPwd",d);
                    }
                    @Override
                    public void onSuccess(JsonResult<Object> result) {
                        if (result.verify.sign.equals("success")) {
                        }
                        findPayPwdResult.postValue(result);
                    }
                    @Override
                    public void onApiError(ApiException ex) {
                        JsonResult<Object> jsonResult = new JsonResult<>();
                        jsonResult.verify.sign = "error";
                        jsonResult.verify.desc = ex.getDisplayMessage();

                        findPayPwdResult.postValue(jsonResult);
                    }
                });
    }

    public SingleLiveEvent<JsonResult<Object>> getUpdatePayPwdResult() {
        if(updatePayPwdResult == null){
            updatePayPwdResult = new SingleLiveEvent<JsonResult<Object>>();
        }
        return updatePayPwdResult;
    }
    /**
     * Changes the payment password with both values RSA-encrypted. No local field is changed on
     * success or failure.
     */
    public void updatePayPassword(String oldpass, String newpass) {
        io.reactivex.disposables.Disposable updatePayPwdDisposable = (io.reactivex.disposables.Disposable) getDisposableMap().get("updatePayPwd");
        if(updatePayPwdDisposable != null && !updatePayPwdDisposable.isDisposed()){
            updatePayPwdDisposable.dispose();
        }
        RequestHelper.getInstance().autoDispose(getLifecycleProvider(), apiService.updatePayPassword(RsaEncryptor.getInstance().encrypt(oldpass), RsaEncryptor.getInstance().encrypt(newpass)))
                .subscribe(new ResultObserver<JsonResult<Object>>() {
                    @Override
                    public void handleStart(io.reactivex.observers.DisposableObserver d) {
                        getDisposableMap().put("updatePayPwd",d);
                    }
                    @Override
                    public void onSuccess(JsonResult<Object> result) {
                        if (result.verify.sign.equals("success")) {
                        }
                        updatePayPwdResult.postValue(result);
                    }
                    @Override
                    public void onApiError(ApiException ex) {
                        JsonResult<Object> jsonResult = new JsonResult<>();
                        jsonResult.verify.sign = "error";
                        jsonResult.verify.desc = ex.getDisplayMessage();

                        updatePayPwdResult.postValue(jsonResult);
                    }
                });
    }
    public SingleLiveEvent<JsonResult<Object>> getSetGesturePwdResult() {
        if(setGesturePwdResult == null){
            setGesturePwdResult = new SingleLiveEvent<JsonResult<Object>>();
        }
        return setGesturePwdResult;
    }
    /**
     * Only the encrypted gesture value goes to the server. On success the stored user gets
     * isGestureOpened "T", which login and register later carry over onto a fresh server record.
     */
    public void setGesturePassword(String pass) {
        io.reactivex.disposables.Disposable setGesturePwdDisposable = (io.reactivex.disposables.Disposable) getDisposableMap().get("setGesturePwd");
        if(setGesturePwdDisposable != null && !setGesturePwdDisposable.isDisposed()){
            setGesturePwdDisposable.dispose();
        }
        RequestHelper.getInstance().autoDispose(getLifecycleProvider(), apiService.setGesturePassword(RsaEncryptor.getInstance().encrypt(pass)))
                .subscribe(new ResultObserver<JsonResult<Object>>() {
                    @Override
                    public void handleStart(io.reactivex.observers.DisposableObserver d) {
                        getDisposableMap().put("setGesturePwd",d);
                    }
                    @Override
                    public void onSuccess(JsonResult<Object> result) {
                        if (result.verify.sign.equals("success")) {
                            UserInfo userInfo = UserInfoManager.getInstance().getLoggedInUser();
                            userInfo.setIsGestureOpened("T");
                            UserInfoManager.getInstance().save(userInfo);
                        }
                        setGesturePwdResult.postValue(result);
                    }
                    @Override
                    public void onApiError(ApiException ex) {
                        JsonResult<Object> jsonResult = new JsonResult<>();
                        jsonResult.verify.sign = "error";
                        jsonResult.verify.desc = ex.getDisplayMessage();

                        setGesturePwdResult.postValue(jsonResult);
                    }
                });
    }

    /**
     * 获取银行卡认证信息
     */
    public SingleLiveEvent<JsonResult<CardInfo>> getUserCardNum(){
        // Unlike the other getters, each call here also fires a request. Observing it from several
        // places, or on every resume, repeats the fetch and cancels any fetch still running under
        // the same key.
        if(userCardNum == null){
            userCardNum = new SingleLiveEvent<>();
        }
        io.reactivex.disposables.Disposable userCardNumDisposable = (io.reactivex.disposables.Disposable) getDisposableMap().get("getUserCardNum");
        if(userCardNumDisposable != null && !userCardNumDisposable.isDisposed()){
            userCardNumDisposable.dispose();
        }
        RequestHelper.getInstance().autoDispose(getLifecycleProvider(), apiService.getCardNum())
                .subscribe(new ResultObserver<JsonResult<CardInfo>>() {
                    @Override
                    public void handleStart(io.reactivex.observers.DisposableObserver d) {
                        getDisposableMap().put("getUserCardNum",d);
                    }
                    @Override
                    public void onSuccess(JsonResult<CardInfo> result) {
                        // The card reply is posted as received; nothing from it is written to
                        // local storage.
                        if (result.verify.sign.equals("success")) {
                        }
                        userCardNum.postValue(result);
                    }
                    @Override
                    public void onApiError(ApiException ex) {
                        JsonResult<CardInfo> jsonResult = new JsonResult<>();
                        jsonResult.verify.sign = "error";
                        jsonResult.verify.desc = ex.getDisplayMessage();

                        userCardNum.postValue(jsonResult);
                    }
                });
        // Returned before the reply arrives; the result comes later through postValue on the same
        // holder.
        return userCardNum;
    }

    public SingleLiveEvent<JsonResult<UserInfo>> getUpdateProfileResult() {
        if(updateProfileResult == null){
            updateProfileResult = new SingleLiveEvent<>();
        }
        return updateProfileResult;
    }
    /**
     * Sends nickname and headImgUrl as given. On success an empty or null argument leaves that
     * stored field unchanged. For example, nickname "" with a new head image URL updates only the
     * head image locally.
     */
    public void updateNickAndHead(final String nickname, final String headImgUrl) {
        io.reactivex.disposables.Disposable updateProfileDisposable = (io.reactivex.disposables.Disposable) getDisposableMap().get("updateNickAndHead");
        if(updateProfileDisposable != null && !updateProfileDisposable.isDisposed()){
            updateProfileDisposable.dispose();
        }
        RequestHelper.getInstance().autoDispose(getLifecycleProvider(), apiService.updateNickname(nickname, headImgUrl))
                .subscribe(new ResultObserver<JsonResult<UserInfo>>() {
                    @Override
                    public void handleStart(io.reactivex.observers.DisposableObserver d) {
                        getDisposableMap().put("updateNickAndHead",d);
                    }
                    @Override
                    public void onSuccess(JsonResult<UserInfo> result) {
                        if (result.verify.sign.equals("success")) {
                            // Requires a stored logged-in user. The record is changed in place and
                            // written back with update.
                            UserInfo userInfo = UserInfoManager.getInstance().getLoggedInUser();
                            if (!TextUtils.isEmpty(nickname)){
                                userInfo.setNickName(nickname);
                            }
                            if (!TextUtils.isEmpty(headImgUrl)){
                                userInfo.setHeadImgUrl(headImgUrl);
                            }
                            UserInfoManager.getInstance().update(userInfo);
                        }
                        // The reply's own data is not read; the local copy is built only from the
                        // arguments this call was given.
                        updateProfileResult.postValue(result);
                    }
                    @Override
                    public void onApiError(ApiException ex) {
                        JsonResult<UserInfo> jsonResult = new JsonResult<>();
                        jsonResult.verify.sign = "error";
                        jsonResult.verify.desc = ex.getDisplayMessage();

                        updateProfileResult.postValue(jsonResult);
                    }
                });
    }

    public SingleLiveEvent<JsonResult<PageInfo<ArrayList<PddOrderListInfo>>>> getOrderListResult() {
        if(orderListResult == null){
            orderListResult = new SingleLiveEvent<>();
        }
        return orderListResult;
    }
    /**
     * Fetches one page of orders for pid, filtered by orderStatus, with page and size passed
     * straight to the API. A new page request cancels one still in flight under the same key, so
     * quick paging delivers only the last page requested.
     */
    public void findOrderListByPid(String pid, String orderStatus, int page, int size) {
        io.reactivex.disposables.Disposable findOrderListDisposable = (io.reactivex.disposables.Disposable) getDisposableMap().get("findListByPid");
        if(findOrderListDisposable != null && !findOrderListDisposable.isDisposed()){
            findOrderListDisposable.dispose();
        }
        RequestHelper.getInstance().autoDispose(getLifecycleProvider(), apiService.listOrdersByPid(pid, orderStatus, page, size))
                .subscribe(new ResultObserver<JsonResult<PageInfo<ArrayList<PddOrderListInfo>>>>() {
                    @Override
                    public void handleStart(io.reactivex.observers.DisposableObserver d) {
                        getDisposableMap().put("findListByPid",d);
                    }
                    @Override
                    public void onSuccess(JsonResult<PageInfo<ArrayList<PddOrderListInfo>>> result) {
                        if (result.verify.sign.equals("success")) {
                        }
                        // Posted unchanged; order pages are never cached locally, so each page
                        // shown comes from a fresh request.
                        orderListResult.postValue(result);
                    }
                    @Override
                    public void onApiError(ApiException ex) {
                        JsonResult<PageInfo<ArrayList<PddOrderListInfo>>> jsonResult = new JsonResult<>();
                        jsonResult.verify.sign = "error";
                        jsonResult.verify.desc = ex.getDisplayMessage();

                        orderListResult.postValue(jsonResult);
                    }
                });
    }

    public SingleLiveEvent<JsonResult<PddOrderDetailInfo>> getOrderDetailResult() {
        if(orderDetailResult == null){
            orderDetailResult = new SingleLiveEvent<>();
        }
        return orderDetailResult;
    }
    /**
     * Loads one order's details by its serial number. The reply is posted unchanged and nothing is
     * stored, and a newer lookup cancels an older one still running.
     */
    public void findOrderDetailsBySn(String orderSn) {
        io.reactivex.disposables.Disposable findOrderDetailsDisposable = (io.reactivex.disposables.Disposable) getDisposableMap().get("findDetailsByOrderSn");
        if(findOrderDetailsDisposable != null && !findOrderDetailsDisposable.isDisposed()){
            findOrderDetailsDisposable.dispose();
        }
        RequestHelper.getInstance().autoDispose(getLifecycleProvider(), apiService.getOrderDetail(orderSn))
                .subscribe(new ResultObserver<JsonResult<PddOrderDetailInfo>>() {
                    @Override
                    public void handleStart(io.reactivex.observers.DisposableObserver d) {
                        getDisposableMap().put("findDetailsByOrderSn",d);
                    }
                    @Override
                    public void onSuccess(JsonResult<PddOrderDetailInfo> result) {
                        if (result.verify.sign.equals("success")) {
                        }
                        orderDetailResult.postValue(result);
                    }
                    @Override
                    public void onApiError(ApiException ex) {
                        JsonResult<PddOrderDetailInfo> jsonResult = new JsonResult<>();
                        jsonResult.verify.sign = "error";
                        jsonResult.verify.desc = ex.getDisplayMessage();

                        orderDetailResult.postValue(jsonResult);
                    }
                });
    }

    public SingleLiveEvent<JsonResult<UserInfo>> getFindUserIdResult() {
        if(findUserIdResult == null){
            findUserIdResult = new SingleLiveEvent<>();
        }
        return findUserIdResult;
    }
    /**
     * Calls getUserInfo on the API, but on success copies only PId into the stored logged-in user.
     * The full reply is still posted to findUserIdResult.
     */
    public void findUserId() {
        io.reactivex.disposables.Disposable findUserIdDisposable = (io.reactivex.disposables.Disposable) getDisposableMap().get("findUserId");
        if(findUserIdDisposable != null && !findUserIdDisposable.isDisposed()){
            findUserIdDisposable.dispose();
        }
        RequestHelper.getInstance().autoDispose(getLifecycleProvider(), apiService.getUserInfo())
                .subscribe(new ResultObserver<JsonResult<UserInfo>>() {
                    @Override
                    public void handleStart(io.reactivex.observers.DisposableObserver d) {
                        getDisposableMap().put("findUserId",d);
                    }
                    @Override
                    public void onSuccess(JsonResult<UserInfo> result) {
                        if (result.verify.sign.equals("success")) {
                            // Requires a stored logged-in user. The rest of that record stays as
                            // stored, and only the PId is replaced before saving.
                            UserInfo userInfo = UserInfoManager.getInstance().getLoggedInUser();
                            userInfo.setPId(result.data.getPId());
                            UserInfoManager.getInstance().save(userInfo);
                        }
                        findUserIdResult.postValue(result);
                    }
                    @Override
                    public void onApiError(ApiException ex) {
                        JsonResult<UserInfo> jsonResult = new JsonResult<>();
                        jsonResult.verify.sign = "error";
                        jsonResult.verify.desc = ex.getDisplayMessage();

                        findUserIdResult.postValue(jsonResult);
                    }
                });
    }
    public SingleLiveEvent<JsonResult<UserInfo>> getUserTypeResult() {
        if(userTypeResult == null){
            userTypeResult = new SingleLiveEvent<>();
        }
        return userTypeResult;
    }
    /**
     * On success, copies userType and ruleCode from the reply onto the stored user and saves it.
     * The other fields of the reply are posted but not stored.
     */
    public void getUserType() {
        io.reactivex.disposables.Disposable getUserTypeDisposable = (io.reactivex.disposables.Disposable) getDisposableMap().get("getUserType");
        if(getUserTypeDisposable != null && !getUserTypeDisposable.isDisposed()){
            getUserTypeDisposable.dispose();
        }
        RequestHelper.getInstance().autoDispose(getLifecycleProvider(), apiService.getUserType())
                .subscribe(new ResultObserver<JsonResult<UserInfo>>() {
                    @Override
                    public void handleStart(io.reactivex.observers.DisposableObserver d) {
                        getDisposableMap().put("getUserType",d);
                    }
                    @Override
                    public void onSuccess(JsonResult<UserInfo> result) {
                        if (result.verify.sign.equals("success")) {
                            // Both values are copied even when the reply holds null for them, so a
                            // null from the server replaces the stored value.
                            UserInfo userInfo = UserInfoManager.getInstance().getLoggedInUser();
                            userInfo.setUserType(result.data.getUserType());
                            userInfo.setRuleCode(result.data.getRuleCode());
                            UserInfoManager.getInstance().save(userInfo);
                        }
                        userTypeResult.postValue(result);
                    }
                    @Override
                    public void onApiError(ApiException ex) {
                        JsonResult<UserInfo> jsonResult = new JsonResult<>();
                        jsonResult.verify.sign = "error";
                        jsonResult.verify.desc = ex.getDisplayMessage();

                        // Failures leave the stored userType and ruleCode as they were, and only
                        // the error result reaches observers.
                        userTypeResult.postValue(jsonResult);
                    }
                });
    }

}
