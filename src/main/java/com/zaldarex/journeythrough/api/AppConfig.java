/*
 * Caches per-user request credentials and server URLs in static fields, filling each one lazily
 * from the local database. When a URL is still missing, it falls back to fetching remote config.
 * The getters treat null or empty as unset and reread the logged-in user, or the ConfigInfo row
 * for a type id (1 API URL, 2 image server URL, 3 image URL, 10 encrypt URL). When a URL stays
 * empty, a getter starts fetchConfig and returns at once without waiting. fetchConfig's callbacks
 * save changed values and call clearCache, which empties every static cache and the view-model
 * subcomponent so the next getter reloads. buildSign and the interceptors turn userId, token and
 * time into the signed common parameters added to requests.
 */
package com.zaldarex.journeythrough.api;

import android.text.TextUtils;

import androidx.lifecycle.LifecycleOwner;

import com.zaldarex.journeythrough.AppApplication;
import com.zaldarex.journeythrough.api2.CommonApi;
import com.zaldarex.journeythrough.db.dao.ConfigInfoManager;
import com.zaldarex.journeythrough.db.dao.UserInfoManager;
import com.zaldarex.journeythrough.db.entity.ConfigInfo;
import com.zaldarex.journeythrough.db.entity.JsonResult;
import com.zaldarex.journeythrough.net.RequestHelper;
import com.zaldarex.journeythrough.net.ResultObserver;
import com.zaldarex.journeythrough.exception.ApiException;
import com.zaldarex.journeythrough.net.interceptor.SignParamsInterceptor;
import com.zaldarex.journeythrough.utils.PublicFunction;
import com.zaldarex.journeythrough.utils.RsaEncryptor;

import javax.inject.Inject;

import io.reactivex.observers.DisposableObserver;

public class AppConfig {
    /**
     * Static state shared by every caller; a getter reloads whenever its field is null or "",
     * because each test uses TextUtils.isEmpty.
     */
    private static String cachedToken;
    private static SignParamsInterceptor signParams;
    private static CommonParamsInterceptor interceptor;
    private static String cachedUserId;
    private static String cachedWorkKey;
    /**
     * URL caches start as "" while their clear methods set null; both count as unset.
     */
    private static String cachedApiUrl = "";
    private static String cachedImageUrl = "";
    private static String cachedEncryptUrl = "";
    private static String cachedImageServerUrl = "";
    private static String cachedBankUrl = "";

    /**
     * Resets every cached value so the next getter call reloads from the database, and drops the
     * view-model subcomponent as well; loadConfig calls this whenever a stored config row is
     * created or changed.
     */
    public static void clearCache() {
        clearUserId();
        clearToken();
        clearSignParams();
        clearWorkKey();
        clearApiUrl();
        clearImageUrl();
        clearEncryptUrl();
        clearImageServerUrl();
        clearBankUrl();
        AppApplication.getInstance().clearComponent();
    }

    public static void clearUserId() {
        cachedUserId = null;
    }

    public static String getUserId() {
        // A user id of 0 counts as no user and leaves "", which stays empty, so the database is
        // asked again on every call until a user exists.
        if (TextUtils.isEmpty(cachedUserId)) {
            cachedUserId = "";
            if (UserInfoManager.getInstance().getLoggedInUser() != null
                    && UserInfoManager.getInstance().getLoggedInUser().getId() != 0L) {
                cachedUserId = String.valueOf(UserInfoManager.getInstance().getLoggedInUser().getId());
            }
        }
        return cachedUserId;
    }

    public static void clearToken() {
        cachedToken = null;
    }

    public static String getToken() {
        if (TextUtils.isEmpty(cachedToken)) {
            cachedToken = "";
            // With no logged-in user or a null token the result is "", and the lookup repeats on
            // each call.
            if (UserInfoManager.getInstance().getLoggedInUser() != null
                    && UserInfoManager.getInstance().getLoggedInUser().getToken() != null) {
                cachedToken = UserInfoManager.getInstance().getLoggedInUser().getToken();
            }
        }
        return cachedToken;
    }

    public static void clearSignParams() {
        // Also drops the shared CommonParamsInterceptor, so getInterceptor creates a new one
        // afterwards.
        signParams = null;
        interceptor = null;
    }

    public static SignParamsInterceptor createSignParams() {
        // One timestamp feeds both factor and threshold, so the date string and the signature
        // describe the same moment.
        long timestamp = PublicFunction.currentTimeMillis();
        // The same five parameters are set for query and form, and the built object is also kept
        // in signParams until clearSignParams.
        signParams = new SignParamsInterceptor.Builder()
                .addQueryParam("userId", getUserId())
                .addQueryParam("token", getToken())
                .addQueryParam("factor", PublicFunction.formatDateCompact(timestamp) + "")
                .addQueryParam("threshold", buildSign(timestamp))
                .addQueryParam("requestVer", "android")
                .addFormParam("userId", getUserId())
                .addFormParam("token", getToken())
                .addFormParam("factor", PublicFunction.formatDateCompact(timestamp) + "")
                .addFormParam("threshold", buildSign(timestamp))
                .addFormParam("requestVer", "android")
                .build();

        return signParams;
    }

    public static CommonParamsInterceptor getInterceptor() {
        // Created on first use and reused until clearSignParams, or clearCache, sets it back to
        // null.
        if (interceptor == null) {
            interceptor = new CommonParamsInterceptor();
        }
        return interceptor;
    }

    public static void clearWorkKey() {
        cachedWorkKey = null;
    }

    /**
     * 每次调用时检测workKey是否为空
     * 如果为空就从数据库检测一遍
     */
    public static String getWorkKey() {
        if (TextUtils.isEmpty(cachedWorkKey)) {
            cachedWorkKey = "";
            if (UserInfoManager.getInstance().getLoggedInUser() != null
                    && UserInfoManager.getInstance().getLoggedInUser().getWorkKey() != null) {
                cachedWorkKey = UserInfoManager.getInstance().getLoggedInUser().getWorkKey();
            }
        }
        return cachedWorkKey;
    }

    public static String getApiUrl(LifecycleOwner lifecycle) {
        if (TextUtils.isEmpty(cachedApiUrl)) {
            // Type 1 holds the part of the imageServerApiUrl response up to and including its last
            // slash, as saved by loadConfig.
            ConfigInfo configInfo = ConfigInfoManager.getInstance().getByTypeId(1);
            if (configInfo != null) {
                cachedApiUrl = configInfo.getContent();
            }
            if (TextUtils.isEmpty(cachedApiUrl)) { //还是空就从网络获取
                // The fetch is asynchronous, so this call still returns the empty value; a later
                // call sees the URL only after the response is saved and clearCache has run.
                AppConfig.fetchConfig(lifecycle);
            }
        }
        return cachedApiUrl;
    }

    public static void clearApiUrl() {
        cachedApiUrl = null;
    }

    public static String getImageUrl(LifecycleOwner lifecycle) {
        if (TextUtils.isEmpty(cachedImageUrl)) {
            // Type 3 holds the part of the imageServerApiUrl response after its last slash.
            ConfigInfo configInfo = ConfigInfoManager.getInstance().getByTypeId(3);
            if (configInfo != null) {
                cachedImageUrl = configInfo.getContent();
            }
            if (TextUtils.isEmpty(cachedImageUrl)) { //还是空就从网络获取
                AppConfig.fetchConfig(lifecycle);
            }
        }
        return cachedImageUrl;
    }

    public static void clearImageUrl() {
        cachedImageUrl = null;
    }

    public static String getEncryptUrl(LifecycleOwner lifecycle) {
        if (TextUtils.isEmpty(cachedEncryptUrl)) {
            // Type 10 holds the whole imageServerApiEncryptUrl response.
            ConfigInfo configInfo = ConfigInfoManager.getInstance().getByTypeId(10);
            if (configInfo != null) {
                cachedEncryptUrl = configInfo.getContent();
            }
            if (TextUtils.isEmpty(cachedEncryptUrl)) { //还是空就从网络获取
                AppConfig.fetchConfig(lifecycle);
            }
        }
        return cachedEncryptUrl;
    }

    public static void clearEncryptUrl() {
        cachedEncryptUrl = null;
    }

    public static String getImageServerUrl(LifecycleOwner lifecycle) {
        if (TextUtils.isEmpty(cachedImageServerUrl)) {
            // Type 2 holds the whole imageServerUrl response.
            ConfigInfo configInfo = ConfigInfoManager.getInstance().getByTypeId(2);
            if (configInfo != null) {
                cachedImageServerUrl = configInfo.getContent();
            }
            if (TextUtils.isEmpty(cachedImageServerUrl)) { //还是空就从网络获取
                AppConfig.fetchConfig(lifecycle);
            }
        }
        return cachedImageServerUrl;
    }

    public static void clearImageServerUrl() {
        cachedImageServerUrl = null;
    }

    public static String getBankUrl(LifecycleOwner lifecycle) {
        if (TextUtils.isEmpty(cachedBankUrl)) {
            // Reads the same type 2 row as getImageServerUrl, refreshes cachedImageServerUrl as
            // well, and derives the bank URL by appending "bank/"; a stored "x/" gives "x/bank/".
            ConfigInfo configInfo = ConfigInfoManager.getInstance().getByTypeId(2);
            if (configInfo != null) {
                cachedImageServerUrl = configInfo.getContent();
                cachedBankUrl = cachedImageServerUrl + "bank/";
            }
            // Whether to fetch is decided by cachedImageServerUrl, which was refreshed from the
            // same row just above.
            if (TextUtils.isEmpty(cachedImageServerUrl)) {  //还是空就从网络获取
                AppConfig.fetchConfig(lifecycle);
            }
        }
        return cachedBankUrl;
    }

    public static void clearBankUrl() {
        cachedBankUrl = null;
    }

    /**
     * Uses a new instance each time because repository is an instance field; nothing keeps the
     * instance once its requests are started.
     */
    public static void fetchConfig(LifecycleOwner lifecycle) {
        AppConfig appConfig = new AppConfig();
        appConfig.loadConfig(lifecycle);
    }

    /**
     * Filled by the inject call in loadConfig, or by AppConfigInjector; null until then.
     */
    @Inject
    public CommonApi repository;

    public void loadConfig(LifecycleOwner lifecycle) {
        // Injection must come first, since repository is null before it; this also rebuilds the
        // subcomponent if clearCache dropped it.
        AppApplication.getInstance().getComponent().inject(this);
        // With an owner, the three requests go through autoDispose with it; without one they are
        // plain requests. Both branches fetch the same three keys and store the results the same
        // way. onApiError does nothing, so a failed fetch leaves the database and caches
        // unchanged.
        if (lifecycle != null) {
            RequestHelper.getInstance().autoDispose(lifecycle, repository.getParam("imageServerApiUrl")).subscribe(new ResultObserver<JsonResult<String>>() {
                @Override
                public void handleStart(DisposableObserver disposable) {

                }

                @Override
                public void onApiError(ApiException e) {

                }

                @Override
                public void onSuccess(JsonResult<String> result) { //data按最后一个"/"拆分为typeId 1和3两部分
                    // Only responses signed "success" are stored; any other response is dropped
                    // without effect.
                    if (result.verify.sign.equals("success")) {
                        // Records whether any row was created or changed, so caches are cleared
                        // only when something differs.
                        boolean isReset = false;
                        // Split example: data "a/b/c" gives splitIndex 3, so type 1 gets "a/b/"
                        // (slash kept) and type 3 gets "c". With no slash splitIndex is -1, so
                        // type 1 gets "" and type 3 the whole string.
                        int splitIndex = result.data.lastIndexOf("/");
                        ConfigInfo configInfo = ConfigInfoManager.getInstance().getByTypeId(1);
                        if (configInfo == null) {
                            ConfigInfo info = new ConfigInfo();
                            info.setTypeId(1L);
                            info.setContent(result.data.substring(0, splitIndex + 1));
                            ConfigInfoManager.getInstance().save(info);
                            isReset = true;
                        } else if (!result.data.substring(0, splitIndex + 1).equals(configInfo.getContent())) {
                            configInfo.setContent(result.data.substring(0, splitIndex + 1));
                            ConfigInfoManager.getInstance().save(configInfo);
                            isReset = true;
                        }
                        // Reuses configInfo for the type 3 row; the split index from above applies
                        // to both halves.
                        configInfo = ConfigInfoManager.getInstance().getByTypeId(3);
                        if (configInfo == null) {
                            ConfigInfo info = new ConfigInfo();
                            info.setTypeId(3L);
                            info.setContent(result.data.substring(splitIndex + 1));
                            ConfigInfoManager.getInstance().save(info);
                            isReset = true;
                        } else if (!result.data.substring(splitIndex + 1).equals(configInfo.getContent())) {
                            configInfo.setContent(result.data.substring(splitIndex + 1));
                            ConfigInfoManager.getInstance().save(configInfo);
                            isReset = true;
                        }
                        if (isReset) { //数据发生改变，清理所有缓存
                            // Clearing also drops the user id, token, sign parameters and
                            // subcomponent, not only the URLs.
                            AppConfig.clearCache();
                        }
                    }
                }
            });
            // Stores the whole response as type 2, without splitting.
            RequestHelper.getInstance().autoDispose(lifecycle, repository.getParam("imageServerUrl")).subscribe(new ResultObserver<JsonResult<String>>() {
                @Override
                public void handleStart(DisposableObserver disposable) {

                }

                @Override
                public void onApiError(ApiException e) {

                }

                @Override
                public void onSuccess(JsonResult<String> result) {
                    if (result.verify.sign.equals("success")) {
                        boolean isReset = false;
                        ConfigInfo configInfo = ConfigInfoManager.getInstance().getByTypeId(2);
                        if (configInfo == null) {
                            ConfigInfo info = new ConfigInfo();
                            info.setTypeId(2L);
                            info.setContent(result.data);
                            ConfigInfoManager.getInstance().save(info);
                            isReset = true;
                        } else if (!result.data.equals(configInfo.getContent())) {
                            configInfo.setContent(result.data);
                            ConfigInfoManager.getInstance().save(configInfo);
                            isReset = true;
                        }
                        if (isReset) { //数据发生改变，清理所有缓存
                            AppConfig.clearCache();
                        }
                    }
                }
            });
            // Stores the whole response as type 10, with the same compare-then-save pattern.
            RequestHelper.getInstance().autoDispose(lifecycle, repository.getParam("imageServerApiEncryptUrl")).subscribe(new ResultObserver<JsonResult<String>>() {
                @Override
                public void handleStart(DisposableObserver disposable) {

                }

                @Override
                public void onApiError(ApiException e) {

                }

                @Override
                public void onSuccess(JsonResult<String> result) {
                    if (result.verify.sign.equals("success")) {
                        boolean isReset = false;
                        ConfigInfo configInfo = ConfigInfoManager.getInstance().getByTypeId(10);
                        if (configInfo == null) {
                            ConfigInfo info = new ConfigInfo();
                            info.setTypeId(10L);
                            info.setContent(result.data);
                            ConfigInfoManager.getInstance().save(info);
                            isReset = true;
                        } else if (!result.data.equals(configInfo.getContent())) {
                            configInfo.setContent(result.data);
                            ConfigInfoManager.getInstance().save(configInfo);
                            isReset = true;
                        }
                        if (isReset) { //数据发生改变，清理所有缓存
                            AppConfig.clearCache();
                        }
                    }
                }
            });

        } else {
            // Same three requests and handlers as the branch above, but the subscriptions are not
            // tied to any owner.
            RequestHelper.getInstance().request(repository.getParam("imageServerApiUrl")).subscribe(new ResultObserver<JsonResult<String>>() {
                @Override
                public void handleStart(DisposableObserver disposable) {

                }

                @Override
                public void onApiError(ApiException e) {

                }

                @Override
                public void onSuccess(JsonResult<String> result) { //data按最后一个"/"拆分为typeId 1和3两部分
                    if (result.verify.sign.equals("success")) {
                        boolean isReset = false;
                        int splitIndex = result.data.lastIndexOf("/");
                        ConfigInfo configInfo = ConfigInfoManager.getInstance().getByTypeId(1);
                        if (configInfo == null) {
                            ConfigInfo info = new ConfigInfo();
                            info.setTypeId(1L);
                            info.setContent(result.data.substring(0, splitIndex + 1));
                            ConfigInfoManager.getInstance().save(info);
                            isReset = true;
                        } else if (!result.data.substring(0, splitIndex + 1).equals(configInfo.getContent())) {
                            configInfo.setContent(result.data.substring(0, splitIndex + 1));
                            ConfigInfoManager.getInstance().save(configInfo);
                            isReset = true;
                        }
                        configInfo = ConfigInfoManager.getInstance().getByTypeId(3);
                        if (configInfo == null) {
                            ConfigInfo info = new ConfigInfo();
                            info.setTypeId(3L);
                            info.setContent(result.data.substring(splitIndex + 1));
                            ConfigInfoManager.getInstance().save(info);
                            isReset = true;
                        } else if (!result.data.substring(splitIndex + 1).equals(configInfo.getContent())) {
                            configInfo.setContent(result.data.substring(splitIndex + 1));
                            ConfigInfoManager.getInstance().save(configInfo);
                            isReset = true;
                        }
                        if (isReset) { //数据发生改变，清理所有缓存
                            AppConfig.clearCache();
                        }
                    }
                }
            });
            // Same handling as the type 2 callback above; only the order of the overridden methods
            // differs.
            RequestHelper.getInstance().request(repository.getParam("imageServerUrl")).subscribe(new ResultObserver<JsonResult<String>>() {
                @Override
                public void onSuccess(JsonResult<String> result) {
                    if (result.verify.sign.equals("success")) {
                        boolean isReset = false;
                        ConfigInfo configInfo = ConfigInfoManager.getInstance().getByTypeId(2);
                        if (configInfo == null) {
                            ConfigInfo info = new ConfigInfo();
                            info.setTypeId(2L);
                            info.setContent(result.data);
                            ConfigInfoManager.getInstance().save(info);
                            isReset = true;
                        } else if (!result.data.equals(configInfo.getContent())) {
                            configInfo.setContent(result.data);
                            ConfigInfoManager.getInstance().save(configInfo);
                            isReset = true;
                        }
                        if (isReset) { //数据发生改变，清理所有缓存
                            AppConfig.clearCache();
                        }
                    }
                }

                @Override
                public void handleStart(DisposableObserver disposable) {

                }

                @Override
                public void onApiError(ApiException e) {

                }
            });

            RequestHelper.getInstance().request(repository.getParam("imageServerApiEncryptUrl")).subscribe(new ResultObserver<JsonResult<String>>() {
                @Override
                public void handleStart(DisposableObserver disposable) {

                }

                @Override
                public void onApiError(ApiException e) {

                }

                @Override
                public void onSuccess(JsonResult<String> result) {
                    if (result.verify.sign.equals("success")) {
                        boolean isReset = false;
                        ConfigInfo configInfo = ConfigInfoManager.getInstance().getByTypeId(10);
                        if (configInfo == null) {
                            ConfigInfo info = new ConfigInfo();
                            info.setTypeId(10L);
                            info.setContent(result.data);
                            ConfigInfoManager.getInstance().save(info);
                            isReset = true;
                        } else if (!result.data.equals(configInfo.getContent())) {
                            configInfo.setContent(result.data);
                            ConfigInfoManager.getInstance().save(configInfo);
                            isReset = true;
                        }
                        if (isReset) { //数据发生改变，清理所有缓存
                            AppConfig.clearCache();
                        }
                    }
                }
            });
        }
    }

    // 由userId、时间因子和token的加密结果拼接后再次加密，生成请求签名
    public static String buildSign(long timestamp) {
        StringBuffer signBufObj = new StringBuffer();
        // The user id is first left-padded with F to 12 characters, so "123" becomes
        // "FFFFFFFFF123" and a missing user ("") becomes twelve Fs.
        String encryptedUserId = RsaEncryptor.getInstance().encrypt(padLeft(getUserId(), 12, "F"));
        String encryptedTimestamp = RsaEncryptor.getInstance().encrypt(PublicFunction.formatDateCompact(timestamp));
        // With no user the token is "", and it is still encrypted.
        String encryptedToken = RsaEncryptor.getInstance().encrypt(getToken());

        // Takes fixed slices: characters 6–11 of the user id, 2–13 of the date and 5–9 of the
        // token, giving 6 + 12 + 5 = 23 characters. These are then encrypted again and
        // upper-cased. Each encrypted string must be long enough for its slice, or substring
        // throws.
        signBufObj.append(encryptedUserId.substring(6, 12));
        signBufObj.append(encryptedTimestamp.substring(2, 14));
        signBufObj.append(encryptedToken.substring(5, 10));
        return RsaEncryptor.getInstance().encrypt(signBufObj.toString()).toUpperCase();
    }

    /**
     * Prepends padding until the gap is filled, so padLeft("123", 12, "F") gives nine Fs plus
     * "123". A source already len long or longer is returned unchanged because leftCount is zero
     * or negative, and null gives "". The count is taken once from the length gap, so a
     * multi-character padding overshoots: padLeft("7", 3, "ab") gives "abab7".
     */
    public static String padLeft(String source, int len, String padding) {
        if (null == source) {
            return "";
        }
        String temp = source;
        int leftCount = len - temp.length();
        for (int i = 0; i < leftCount; i++) {
            temp = padding + temp;
        }
        return temp;
    }
}
