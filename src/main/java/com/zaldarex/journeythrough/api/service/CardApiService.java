/*
 * Declares the Retrofit endpoints that CardApiRepository calls, each returning an Observable whose
 * item type is the response body as a String. Methods are named only with the letters a to e, so
 * Java overload resolution on parameter types decides which endpoint a call reaches. Endpoints
 * with identical parameter lists, such as debit/list and credit/list, must therefore carry
 * different letters. GET endpoints take their values as URL path segments or query parameters.
 * @FormUrlEncoded POST endpoints send theirs as form fields, and a few also fill path segments.
 */
package com.zaldarex.journeythrough.api.service;

import io.reactivex.Observable;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface CardApiService {

    /**
     * 交易查询
     */
    @GET("transls/{id}")
    Observable<String> a(@Path("id") long id);

    /**
     * 查询余额
     */
    @GET("userAccount/balance")
    Observable<String> a();

    /**
     * 根据银行卡号查询借记卡信息
     */
    @FormUrlEncoded
    @POST("debit/list")
    Observable<String> a(@Field("bankName") String bankName, @Field("cardNo") String cardNo);


    /**
     * 删除借记卡
     */
    @GET("debit/del/{id}")
    Observable<String> a(@Path("id") long id, @Query("payPwd") String payPwd);

    /**
     * 信用卡信息更新
     */
    @FormUrlEncoded
    @POST("credit/update/{id}")
    Observable<String> a(@Path("id") long id, @Field("cvn2") String cvn2, @Field("expDate") String expDate, @Field("limitAmt") String limitAmt, @Field("billDate") String billDate, @Field("repayDate") String repayDate, @Field("payPwd") String payPwd);

    /**
     * Has the same (String, String) signature as the debit/list method a, hence the letter b. The
     * cardNo it receives from the repository is already DES-encrypted.
     */
    @FormUrlEncoded
    @POST("credit/list")
    Observable<String> b(@Field("bankName") String bankName, @Field("cardNo") String cardNo);

    /**
     * 删除信用卡
     */
    @GET("credit/del/{id}")
    Observable<String> b(@Path("id") long id, @Query("payPwd") String payPwd);

    /**
     * 充值保证金
     */
    @GET("pay/margin/{amount}")
    Observable<String> a(@Path("amount") String amount);

    /**
     * 提现
     */
    @FormUrlEncoded
    @POST("pay/withdraw/debit")
    Observable<String> a(@Field("cardNo") String cardNo, @Field("payPwd") String payPwd, @Field("transAmt") String transAmt);

    /**
     * 充值
     */
    @GET("pay/charge/{amount}")
    Observable<String> a(@Path("amount") String amount, @Query("minMargin") String minMargin, @Query("bankCode") String bankCode, @Query("userType") String userType);

    /**
     * 查询交易记录
     *
     * @param pageNum  页码
     * @param pageSize 数量
     */
    @GET("transls/search")
    Observable<String> a(@Query("bdate") String bdate, @Query("edate") String edate, @Query("type") String type, @Query("cardNo") String cardNo, @Query("pageNum") int pageNum, @Query("pageSize") int pageSize);

    /**
     * 交易列表
     */
    @GET("transls/list/{pageNum}/{pageSize}")
    Observable<String> a(@Path("pageNum") int pageNum, @Path("pageSize") int pageSize);

    /**
     * 交易详情
     */
    @GET("translsDetail/{translsId}/{cardType}")
    Observable<String> c(@Path("translsId") long translsId, @Path("cardType") String cardType);

    /**
     * 提交计划
     */
    @FormUrlEncoded
    @POST("newPlan/submitPlan")
    Observable<String> a(@Field("cardNo") String cardNo, @Field("amount") String amount, @Field("minMargin") String minMargin, @Field("charge") String charge, @Field("repayBDate") String repayBDate, @Field("repayEDate") String repayEDate, @Field("channel") String channel, @Field("payPwd") String payPwd, @Field("code") String code, @Field("phone") String phone, @Field("bankCardNo") String bankCardNo, @Field("expandDaysIfLackOfTime") int expandDaysIfLackOfTime, @Field("cityName") String cityName, @Field("model") String model);

    /**
     * 规划详情
     */
    @GET("newPlan/listPlanDetails/{cardNo}/{pageNum}/{pageSize}")
    Observable<String> a(@Path("cardNo") String cardNo, @Path("pageNum") int pageNum, @Path("pageSize") int pageSize);

    /**
     * 规划计划详情
     */
    @GET("newPlan/planDetail/{cardNo}/{batchId}")
    Observable<String> c(@Path("cardNo") String cardNo, @Path("batchId") String batchId);

    /**
     * 手动解冻
     */
    @GET("newPlan/manualThawing/{cardNo}/{batchId}")
    Observable<String> d(@Path("cardNo") String cardNo, @Path("batchId") String batchId);

    /**
     * 判断当前时间是否允许生成计划
     */
    @GET("newPlan/isMakePlanTime")
    Observable<String> b();

    /**
     * 时间段是否超过指定天数
     */
    @FormUrlEncoded
    @POST("newPlan/dateAllow")
    Observable<String> b(@Field("amount") String amount, @Field("minMargin") String minMargin, @Field("repayBDate") String repayBDate, @Field("repayEDate") String repayEDate);

    /**
     * 激活批次号
     */
    @GET("newPlan/planBatchIdStart/{cardNo}/{batchId}")
    Observable<String> e(@Path("cardNo") String cardNo, @Path("batchId") String batchId);

    /**
     * 查询绑定信用卡尚未绑定的支付渠道列表
     */
    @FormUrlEncoded
    @POST("sign/unsignChannelList")
    Observable<String> b(@Field("cardNo") String cardNo);

    /**
     * 签约时，获取短信信息
     *
     * @param channelCode 渠道代码
     * @param creditCardNo 信用卡卡号（DES加密）
     * @param amount  支付限制
     */
    @FormUrlEncoded
    @POST("sign/getSignMsg")
    Observable<String> b(@Field("channelCode") String channelCode, @Field("creditCardNo") String creditCardNo, @Field("amount") String amount);

    /**
     * 签约
     *
     * @param channelCode 渠道编号
     * @param cardNo 信用卡卡号（DES加密）
     * @param validateCode  短信验证码
     */
    @FormUrlEncoded
    @POST("sign/sign")
    Observable<String> c(@Field("channelCode") String channelCode, @Field("cardNo") String cardNo, @Field("validateCode") String validateCode, @Field("payPwd") String payPwd);

    /**
     * 一笔订单的报文解析, 创建分润的购买记录条目
     *
     * @param transAmt 金额
     */
    @FormUrlEncoded
    @POST("debit/receiveParagraph")
    Observable<String> a(@Field("transAmt") String transAmt, @Field("debitCard") String debitCard, @Field("creditCard") String creditCard, @Field("cityName") String cityName, @Field("model") String model, @Field("payPwd") String payPwd);

    /**
     * 分润购买记录列表
     *
     * @param cardNo 借记卡卡号
     * @param pageNum 页数
     * @param pageSize  每页数量
     */
    @FormUrlEncoded
    @POST("debit/translsPurchase/{pageNum}/{pageSize}")
    Observable<String> b(@Field("cardNo") String cardNo, @Path("pageNum") int pageNum, @Path("pageSize") int pageSize);

    /**
     * 分润购买记录-付款
     *
     * @param id 购买记录id
     */
    @FormUrlEncoded
    @POST("debit/translsPurchasePay")
    Observable<String> b(@Field("id") long id);

    /**
     * 手动付款
     *
     * @param id 购买记录id
     */
    @FormUrlEncoded
    @POST("debit/manualPayment")
    Observable<String> c(@Field("id") long id);
}
