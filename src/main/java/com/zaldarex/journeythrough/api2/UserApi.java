package com.zaldarex.journeythrough.api2;

import io.reactivex.Observable;

import com.zaldarex.journeythrough.db.entity.CardInfo;
import com.zaldarex.journeythrough.db.entity.JsonResult;
import com.zaldarex.journeythrough.db.entity.LoginInfo;
import com.zaldarex.journeythrough.db.entity.PageInfo;
import com.zaldarex.journeythrough.db.entity.PddOrderDetailInfo;
import com.zaldarex.journeythrough.db.entity.PddOrderListInfo;
import com.zaldarex.journeythrough.db.entity.UserInfo;
import com.zaldarex.journeythrough.db.entity.VerifyInfo;

import java.util.ArrayList;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Path;

/**
 * 关于用户的接口
 */
public interface UserApi {
    /**
     * 用户登录
     *
     * @param phone 手机号
     * @param sysPwd 密码
     * @param style 风格
     * @param code 验证码
     */
    @FormUrlEncoded
    @Headers("NO_COMMON_PARAMS:true")
    @POST("user/login")
    Observable<JsonResult<LoginInfo>> login(@Field("phone") String phone,
                                      @Field("sysPwd") String sysPwd,
                                      @Field("style") String style,
                                      @Field("code") String code
                                      );

    /**
     * 用户验证
     *
     * @param phone 手机号
     * @param code 验证码
     * @param cardNo 银行卡号
     * @param realName 姓名
     * @param idFront 身份证正面
     * @param idOpposite 身份证反面
     * @param idHand 手持身份证
     * @param bankCard 开户银行
     * @param idNO 身份证号
     * @param idType 账户类型
     * @param province 省
     * @param city 城市
     * @param bankCode 银行代码
     * @param bankName 银行名
     * @param address 详细地址
     */
    @FormUrlEncoded
    @POST("user/verify")
    Observable<JsonResult<VerifyInfo>> verifyUser(@Field("phone") String phone,
                                            @Field("code") String code,
                                            @Field("cardNo") String cardNo,
                                            @Field("realName") String realName,
                                            @Field("idFront") String idFront,
                                            @Field("idOpposite") String idOpposite,
                                            @Field("idHand") String idHand,
                                            @Field("bankCard") String bankCard,
                                            @Field("idNO") String idNO,
                                            @Field("idType") String idType,
                                            @Field("province") String province,
                                            @Field("city") String city,
                                            @Field("bankCode") String bankCode,
                                            @Field("bankName") String bankName,
                                            @Field("address") String address
                                            );
    /**
     * 注册
     *
     * @param phone 手机号
     * @param sysPwd 密码
     * @param code 验证码
     * @param cdkey 注册码
     */
    @FormUrlEncoded
    @Headers("NO_COMMON_PARAMS:true")
    @POST("user/register")
    Observable<JsonResult<UserInfo>> register(@Field("phone") String phone,
                                     @Field("sysPwd") String sysPwd,
                                     @Field("code") String code,
                                     @Field("cdkey") String cdkey
                                   );

    /**
     *获取用户信息
     */
    @GET("user/findUserId")
    Observable<JsonResult<UserInfo>> getUserInfo();

    /**
     * 订单列表
     *
     * @param pId pid
     * @param orderStatus 订单状态
     * @param pageNum 页码
     * @param pageSize 页面大小
     */
    @FormUrlEncoded
    @POST("user/findListByPid/{pageNum}/{pageSize}")
    Observable<JsonResult<PageInfo<ArrayList<PddOrderListInfo>>>> listOrdersByPid(@Field("pId") String pId,
                                                                         @Field("orderStatus") String orderStatus,
                                                                         @Path("pageNum") int pageNum,
                                                                         @Path("pageSize") int pageSize);

    /**
     * 根据订单号查询订单详情
     *
     * @param orderSN 订单号
     */
    @FormUrlEncoded
    @POST("user/findDetailsByOrderSn")
    Observable<JsonResult<PddOrderDetailInfo>> getOrderDetail(@Field("order_sn") String orderSN);

    /**
     * 绑定信息
     */
    @GET("user/cardNum")
    Observable<JsonResult<CardInfo>> getCardNum();

    /**
     * 用户类型
     */
    @GET("user/userType")
    Observable<JsonResult<UserInfo>> getUserType();

    /**
     * 修改昵称 头像
     *
     * @param niceName 昵称
     * @param headImgUrl 头像
     */
    @FormUrlEncoded
    @POST("user/nick")
    Observable<JsonResult<UserInfo>> updateNickname(@Field("niceName") String niceName,
                                           @Field("headImgUrl") String headImgUrl);

    /**
     * 设置手势码
     *
     * @param gesturePwd 手势码
     */
    @FormUrlEncoded
    @POST("user/setGesturePwd")
    Observable<JsonResult<Object>> setGesturePassword(@Field("gesturePwd") String gesturePwd);

    /**
     * 设置交易密码
     *
     * @param payPassword 交易密码
     * @param code 验证码
     */
    @FormUrlEncoded
    @POST("user/newSetPayPwd")
    Observable<JsonResult<Object>> setPayPassword(@Field("payPassword") String payPassword,
                                         @Field("code") String code);

    /**
     * 修改交易密码
     *
     * @param oldPassword 旧交易密码
     * @param newPassword 新交易密码
     */
    @FormUrlEncoded
    @POST("user/update/payPwd")
    Observable<JsonResult<Object>> updatePayPassword(@Field("oldPassword") String oldPassword,
                                            @Field("newPassword") String newPassword);

    /**
     * 找回交易密码，忘记交易密码
     *
     * @param phone 手机号码
     * @param newPassword 新交易密码
     * @param code 验证码
     */
    @FormUrlEncoded
    @POST("user/forget/payPwd")
    Observable<JsonResult<Object>> resetPayPassword(@Field("phone") String phone,
                                           @Field("newPassword") String newPassword,
                                           @Field("code") String code);

    /**
     * 修改登录密码
     *
     * @param oldPassword 旧密码
     * @param newPassword 新密码
     */
    @FormUrlEncoded
    @POST("user/update/sysPwd")
    Observable<JsonResult<Object>> updateLoginPassword(@Field("oldPassword") String oldPassword,
                                          @Field("newPassword") String newPassword);

    /**
     * 找回登录密码
     *
     * @param phone 手机号码
     * @param newPassword 新登录密码
     * @param code 验证码
     */
    @FormUrlEncoded
    @POST("user/forget/sysPwd")
    Observable<JsonResult<Object>> resetLoginPassword(@Field("phone") String phone,
                                             @Field("newPassword") String newPassword,
                                             @Field("code") String code);
}
