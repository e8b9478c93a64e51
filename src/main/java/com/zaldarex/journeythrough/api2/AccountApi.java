package com.zaldarex.journeythrough.api2;

import io.reactivex.Observable;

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

import java.util.ArrayList;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * 账户相关
 */
public interface AccountApi {
    /**
     * 用户余额
     */
    @GET("userAccount/balance")
    Observable<JsonResult<UserInfo>> getBalance();

    /**
     * 分页获取资金流水
     * @param pageNum 页码
     * @param pageSize 页面大小
     */
    @GET("transls/list/{pageNum}/{pageSize}")
    Observable<JsonResult<PageInfo<ArrayList<TransInfo>>>> getTransList(@Path("pageNum") int pageNum,
                                                               @Path("pageSize") int pageSize);

    /**
     * 获取城市服务商升级条件详情
     * @param ruleId 规则ID
     * @param pageNum 页码
     * @param pageSize 页面大小
     */
    @FormUrlEncoded
    @POST("team/listUserTypeByVipDetail/{pageNum}/{pageSize}")
    Observable<JsonResult<PageInfo<ArrayList<UserTypeByVipDetailInfo>>>> listUserTypeByVipDetail(@Field("ruleId") int ruleId,
                                                                                        @Path("pageNum") int pageNum,
                                                                                        @Path("pageSize") int pageSize);

    /**
     * 按日期分页获取升级结算情况
     * @param pageNum 页码
     * @param pageSize 页面大小
     * @param date  日期
     */
    @GET("jungle/listUpgradeSettle/{pageNum}/{pageSize}")
    Observable<JsonResult<PageInfo<ArrayList<UpgradeSettleInfo>>>> listUpgradeSettle(@Path("pageNum") int pageNum,
                                                                            @Path("pageSize") int pageSize,
                                                                            @Query("date") String date);

    /**
     * 分页获取时间段内的用户结算详情
     * @param pageNum 页码
     * @param pageSize 页面大小
     * @param startDate 开始时间
     * @param endDate 结束时间
     */
    @GET("jungle/listUserSettleDetail/{pageNum}/{pageSize}")
    Observable<JsonResult<PageInfo<ArrayList<SettleDetailInfo>>>> listSettleDetails(@Path("pageNum") int pageNum,
                                                                           @Path("pageSize") int pageSize,
                                                                           @Query("startDate") String startDate,
                                                                           @Query("endDate") String endDate);

    /**
     * 手动解冻单张卡
     * @param cardNo 卡号
     */
    @GET("newPlan/cardNoManualThawing/{cardNo}")
    Observable<JsonResult<Object>> thawCardNo(@Path("cardNo") String cardNo);


    /**
     * 根据卡BIN获取银行卡信息
     * @param type 查询类型
     * @param cardBin 卡BIN
     */
    @GET("card/getBankCodeByCardBin")
    Observable<JsonResult<ArrayList<BankInfo>>> queryBankCode(@Query("cardBin") String cardBin,
                                                     @Query("type") int type);

    /**
     * 分页获取账户余额明细
     *
     * @param accountType 账户类型
     * @param pageNum 页码
     * @param pageSize 页面大小
     * @param startDate 起始时间
     * @param endDate 结束时间
     * @param transType 交易类型
     */
    @GET("userAccount/list/{accountType}/{pageNum}/{pageSize}")
    Observable<JsonResult<PageInfo<ArrayList<BalanceInfo>>>> listAccountBalances(@Path("accountType") String accountType,
                                                                        @Path("pageNum") int pageNum,
                                                                        @Path("pageSize") int pageSize,
                                                                        @Query("startDate") String startDate, @Query("endDate")
                                                                        String endDate, @Query("transType") String transType);

    /**
     * 查询用户绑定的所有银行卡
     *
     * @param cardNo 卡号
     * @param bankName 银行名
     */
    @FormUrlEncoded
    @POST("debit/list")
    Observable<JsonResult<ArrayList<CardInfo>>> listDebitCards(@Field("bankName") String bankName,
                                                      @Field("cardNo") String cardNo);

    /**
     * 查询用户绑定的所有信用卡
     *
     * @param cardNo 卡号
     * @param bankName 银行名
     */
    @FormUrlEncoded
    @POST("credit/list")
    Observable<JsonResult<ArrayList<CardInfo>>> listCreditCards(@Field("bankName") String bankName,@Field("cardNo") String cardNo);

    /**
     * 提现手续费接口
     *
     * @param cardNo 卡号
     * @param payPwd 支付密码
     * @param transAmt 交易金额
     */
    @FormUrlEncoded
    @POST("pay/withdraw/fee")
    Observable<JsonResult<Object>> getWithdrawFee(@Field("cardNo") String cardNo,
                                         @Field("payPwd") String payPwd,
                                         @Field("transAmt") String transAmt);

    /**
     * 升级城市服务商
     *
     * @param cardNo 卡号
     * @param payPwd 支付密码
     * @param transAmt 交易金额
     * @param cityName 城市名
     */
    @FormUrlEncoded
    @POST("pay/upgradeAgent")
    Observable<JsonResult<Object>> upgradeAgent(@Field("cardNo") String cardNo,
                                       @Field("payPwd") String payPwd,
                                       @Field("transAmt") String transAmt,
                                       @Field("cityName") String cityName);

    /**
     * 增加借记卡
     *
     * @param cardNo 银行卡号
     * @param realName 真实姓名
     * @param idNo 身份证号
     * @param phone 手机号
     * @param code  验证码
     * @param bankCode 银行code
     * @param bankName 银行名称
     */
    @FormUrlEncoded
    @POST("debit/add")
    Observable<JsonResult<Object>> addDebitCard(@Field("cardNo") String cardNo,
                                       @Field("realName") String realName,
                                       @Field("idNo") String idNo,
                                       @Field("phone") String phone,
                                       @Field("code") String code,
                                       @Field("bankCode") String bankCode,
                                       @Field("bankName") String bankName);
    /**
     * 增加信用卡
     *
     * @param cardNo 银行卡号
     * @param realName 真实姓名
     * @param idNo 身份证号
     * @param phone 手机号
     * @param code  验证码
     * @param cvn2 CVN2
     * @param expDate 有效期
     * @param limitAmt 限额
     * @param billDate 账单日
     * @param repayDate 还款日
     * @param bankCode 银行code
     * @param bankName 银行名称
     */
    @FormUrlEncoded
    @POST("credit/add")
    Observable<JsonResult<Object>> addCreditCard(@Field("cardNo") String cardNo,
                                        @Field("realName") String realName,
                                        @Field("idNo") String idNo,
                                        @Field("phone") String phone,
                                        @Field("code") String code,
                                        @Field("cvn2") String cvn2,
                                        @Field("expDate") String expDate,
                                        @Field("limitAmt") String limitAmt,
                                        @Field("billDate") String billDate,
                                        @Field("repayDate") String repayDate,
                                        @Field("bankCode") String bankCode,
                                        @Field("bankName") String bankName);

    /**
     * 是否为可制定计划的时间
     */
    @GET("newPlan/isMakePlanTime")
    Observable<JsonResult<IsMakePlanInfo>> isMakePlanTime();

    /**
     * 分页获取信用卡申请
     *
     * @param pageNum 页码
     * @param pageSize 页面大小
     */
    @GET("creditApply/list/{pageNum}/{pageSize}")
    Observable<JsonResult<PageInfo<ArrayList<CreditCardApplyInfo>>>> listCreditApplies(@Path("pageNum") int pageNum,
                                                                              @Path("pageSize") int pageSize);

    /**
     * 分页获取提现手续费
     *
     * @param pageNum 页码
     * @param pageSize 页面大小
     * @param startDate 开始时间
     * @param endDate 结束时间
     */
    @GET("transls/withdrawList/{pageNum}/{pageSize}")
    Observable<JsonResult<PageInfo<ArrayList<WithdrawFeeInfo>>>> listWithdrawFees(@Path("pageNum") int pageNum,
                                                                         @Path("pageSize") int pageSize,
                                                                         @Query("startDate") String startDate,
                                                                         @Query("endDate") String endDate);

    /**
     * 获取未签约的通道列表
     *
     * @param cardNo 卡号
     */
    @FormUrlEncoded
    @POST("sign/unsignChannelList")
    Observable<JsonResult<ArrayList<SignChannelInfo>>> listUnsignedChannels(@Field("cardNo") String cardNo);

    /**
     * 签约通道
     * @param channelCode 还款通道代码
     * @param cardNo 卡号
     * @param validateCode 短信动态码
     * @param payPwd 支付密码
     */
    @FormUrlEncoded
    @POST("sign/sign")
    Observable<JsonResult<Object>> signChannel(@Field("channelCode") String channelCode,
                                      @Field("cardNo") String cardNo,
                                      @Field("validateCode") String validateCode,
                                      @Field("payPwd") String payPwd);

    /**
     * 获取签约短信
     * @param channelCode 还款通道代码
     * @param creditCardNo 信用卡号
     * @param amount 签约金额
     */
    @FormUrlEncoded
    @POST("sign/getSignMsg")
    Observable<JsonResult<String>> getSignMessage(@Field("channelCode") String channelCode,
                                         @Field("creditCardNo") String creditCardNo,
                                         @Field("amount") String amount);

    /**
     * 获取团队统计信息
     */
    @GET("team/userByStatistics")
    Observable<JsonResult<TeamInfo>> getTeamStatistics();

    /**
     * 分页获取贷款
     *
     * @param pageNum 页码
     * @param pageSize 页面大小
     */
    @GET("creditLoan/list/{pageNum}/{pageSize}")
    Observable<JsonResult<PageInfo<ArrayList<LoanInfo>>>> listLoans(@Path("pageNum") int pageNum,
                                                           @Path("pageSize") int pageSize);

    /**
     * 获取 jungle 账户余额
     */
    @GET("jungle/balance")
    Observable<JsonResult<JungleBalanceInfo>> getJungleBalance();

    /**
     * 直推用户列表
     *
     * @param pageNum 页码
     * @param pageSize 页面大小
     */
    @GET("team/listRecommendUserId/{pageNum}/{pageSize}")
    Observable<JsonResult<PageInfo<ArrayList<RecommendUserInfo>>>> listRecommendUsers(@Path("pageNum") int pageNum,
                                                                             @Path("pageSize") int pageSize);

    /**
     * 获取升级规则
     */
    @GET("rule/findByAll")
    Observable<JsonResult<ArrayList<RuleInfo>>> getRules();

    /**
     * VIP 用户类型列表
     *
     * @param pageNum 页码
     * @param pageSize 页面大小
     */
    @GET("team/listUserTypeByVip/{pageNum}/{pageSize}")
    Observable<JsonResult<PageInfo<ArrayList<UserTypeByVipInfo>>>> listUserTypesByVip(@Path("pageNum") int pageNum,
                                                                             @Path("pageSize") int pageSize);

    /**
     * 累计数据用户列表
     *
     * @param pageNum 页码
     * @param pageSize 页面大小
     */
    @GET("team/listUrelationNo/{pageNum}/{pageSize}")
    Observable<JsonResult<PageInfo<ArrayList<CumulationInfo>>>> listCumulations(@Path("pageNum") int pageNum,
                                                                       @Path("pageSize") int pageSize);
}
