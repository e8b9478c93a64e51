package com.zaldarex.journeythrough.api2;

import io.reactivex.Observable;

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

import java.util.ArrayList;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.Url;

/**
 * 公用接口
 */
public interface CommonApi {
    /**
     * 获取系统参数
     *
     * @param paramName 参数key名
     */
    @GET("param/{param}")
    Observable<JsonResult<String>> getParam(@Path("param") String paramName);

    /**
     * 检查更新
     *
     * @param channel 渠道
     * @param versionCode  客户端当前版本
     */
    @Headers("NO_COMMON_PARAMS:true")
    @GET("appVersion/updateAndroid/{channel}/{versionCode}")
    Observable<JsonResult<UpdateDataInfo>> checkAppUpdate(@Path("channel") String channel,
                                                 @Path("versionCode") int versionCode);

    /**
     * 获取短信验证码
     *
     * @param phone 手机号码
     * @param type 验证码类型
     */
    @Headers("NO_COMMON_PARAMS:true")
    @GET("code/sendCode/{phone}/{type}")
    Observable<JsonResult<Object>> sendSmsCode(@Path("phone") String phone,
                                      @Path("type") String type);

    /**
     * banner列表
     */
    @GET("banner/")
    Observable<JsonResult<ArrayList<BannerInfo>>> getBanners();

    /**
     * 公告数据
     */
    @GET("notice/list/{pageNum}/{pageSize}")
    Observable<JsonResult<PageInfo<ArrayList<NoticeInfo>>>> getNoticeList(@Path("pageNum") int pageNum,
                                                                 @Path("pageSize") int pageSize);

    /**
     * 上传图片
     *
     * @param url 上传地址
     * @param userId 用户id
     * @param type 图片类型
     * @param img 图片文件
     */
    @Multipart
    @POST
    Observable<JsonResult<PicInfo>> uploadImage(@Url String url,
                                       @Part("userId") RequestBody userId,
                                       @Part("type") RequestBody type,
                                       @Part MultipartBody.Part img);

    /**
     * 分享图片
     *
     * @param shareType 分享类型
     */
    @GET("shareImg/{shareType}")
    Observable<JsonResult<ArrayList<ShareInfo>>> getShareImage(@Path("shareType") String shareType);

    /**
     * 新闻列表
     * @param pageNum  页码
     * @param pageSize 每页条数
     */
    @GET("news/list/{pageNum}/{pageSize}")
    Observable<JsonResult<PageInfo<ArrayList<NewsInfo>>>> getNewsList(@Path("pageNum") int pageNum,
                                                             @Path("pageSize") int pageSize);

    /**
     * 获取城市服务商升级中的参数
     */
    @GET("param/upgradeAgentParamName")
    Observable<JsonResult<UpgradeAgentParamInfo>> getUpgradeAgentParam();

    /**
     * 联动获取省份信息
     */
    @GET("province/list")
    Observable<JsonResult<ArrayList<ProvinceInfo>>> getProvinces();

    /**
     * 获取客服信息
     * @param accType 账户类型
     */
    @GET("serviceOnline/list")
    Observable<JsonResult<ArrayList<ServiceInfo>>> getServices(@Query("accType") String accType);

    /**
     * 联动获取城市信息
     */
    @GET("city/list")
    Observable<JsonResult<ArrayList<CityInfo>>> getCities(@Query("provinceCode") String provinceCode);
}
