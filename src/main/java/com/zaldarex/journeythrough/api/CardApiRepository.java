package com.zaldarex.journeythrough.api;

import b.a.b.b_2;
import b.a.l;

import com.zaldarex.journeythrough.api.service.CardApiService;
import com.zaldarex.journeythrough.common.Environment2;
import com.zaldarex.journeythrough.utils.DesCipherUtil;
import com.zaldarex.journeythrough.utils.RsaEncryptor;
import com.trello.rxlifecycle3.components.support.RxAppCompatActivity;

import okhttp3.u;

import retrofit2.Retrofit;

public class CardApiRepository extends com.wzgiceman.rxretrofitlibrary.retrofit_rx.a.a_2 {
    private com.wzgiceman.rxretrofitlibrary.retrofit_rx.http.a_2 httpClient;

    public CardApiRepository(com.wzgiceman.rxretrofitlibrary.retrofit_rx.c.b_2 config, RxAppCompatActivity rxAppCompatActivity) {
        httpClient = new com.wzgiceman.rxretrofitlibrary.retrofit_rx.http.a_2(config, rxAppCompatActivity);
    }

    @Override
    protected Retrofit a(u httpClient) {
        return this.httpClient.a(e(), Environment2.getBaseUrl(), httpClient);
    }

    @Override
    protected Retrofit a(u httpClient, int timeoutInSeconds) {
        return this.httpClient.a(timeoutInSeconds, Environment2.getBaseUrl(), httpClient);
    }

    @Override
    protected b_2 a(final l observable) {
        return httpClient.a(observable, this, j());
    }

    public b_2 getBalance() {
        c("userAccount/balance");
        Retrofit retrofit = a(AppConfig.createSignParams());
        CardApiService cardApiService = retrofit.create(CardApiService.class);
        return a(cardApiService.a());
    }

    /**
     * 根据银行卡号查询借记卡信息
     */
    public b_2 getDebitList(String bankName, String cardNo) {
        c("debit/list");
        Retrofit retrofit = a(AppConfig.createSignParams());
        CardApiService cardApiService = retrofit.create(CardApiService.class);
        return a(cardApiService.a(bankName, DesCipherUtil.encryptDes(cardNo, AppConfig.getWorkKey2())));
    }

    /**
     * 删除借记卡
     */
    public b_2 deleteDebit(long id, String payPwd) {
        c("debit/del/{id}");
        Retrofit retrofit = a(AppConfig.createSignParams());
        CardApiService cardApiService = retrofit.create(CardApiService.class);
        return a(cardApiService.a(id, RsaEncryptor.getInstance().encrypt(payPwd)));
    }

    /**
     * 信用卡信息更新
     *
     * @param expDate       有效期
     * @param limitAmt      支付限制
     * @param billDate      账单日期
     * @param repayDate     还款日期
     * @param payPwd        平台账户支付密码
     */
    public b_2 updateCredit(long id, String cvn2, String expDate, String limitAmt, String billDate, String repayDate, String payPwd) {
        c("credit/update/{id}");
        Retrofit retrofit = a(AppConfig.createSignParams());
        CardApiService cardApiService = retrofit.create(CardApiService.class);
        return a(cardApiService.a(id, DesCipherUtil.encryptDes(cvn2, AppConfig.getWorkKey2()), DesCipherUtil.encryptDes(expDate, AppConfig.getWorkKey2()), limitAmt, billDate, repayDate, RsaEncryptor.getInstance().encrypt(payPwd)));
    }

    public b_2 getCreditList(String bankName, String cardNo) {
        c("credit/list");
        Retrofit retrofit = a(AppConfig.createSignParams());
        CardApiService cardApiService = retrofit.create(CardApiService.class);
        return a(cardApiService.b(bankName, DesCipherUtil.encryptDes(cardNo, AppConfig.getWorkKey2())));
    }

    /**
     * 删除信用卡
     */
    public b_2 deleteCredit(long id, String payPwd) {
        c("credit/del/{id}");
        Retrofit retrofit = a(AppConfig.createSignParams());
        CardApiService cardApiService = retrofit.create(CardApiService.class);
        return a(cardApiService.b(id, RsaEncryptor.getInstance().encrypt(payPwd)));
    }

    /**
     * 交易查询
     */
    public void getTransl(long id) {
        c("transls/{id}");
        Retrofit retrofit = a(AppConfig.createSignParams());
        CardApiService cardApiService = retrofit.create(CardApiService.class);
        a(cardApiService.a(id));
    }

    public void payMargin(String amount) {
        c("pay/margin/{amount}");
        Retrofit retrofit = a(AppConfig.createSignParams());
        CardApiService cardApiService = retrofit.create(CardApiService.class);
        a(cardApiService.a(amount));
    }

    /**
     * 充值
     */
    public b_2 charge(String amount, String minMargin, String bankCode, String userType) {
        c("pay/charge/{amount}");
        Retrofit retrofit = a(AppConfig.createSignParams());
        CardApiService cardApiService = retrofit.create(CardApiService.class);
        return a(cardApiService.a(amount, minMargin, bankCode, userType));
    }

    /**
     * 提现
     *
     * @param transAmt 提现金额
     */
    public b_2 withdrawDebit(String cardNo, String payPwd, String transAmt) {
        c("pay/withdraw/debit");
        Retrofit retrofit = a(AppConfig.createSignParams());
        CardApiService cardApiService = retrofit.create(CardApiService.class);
        return a(cardApiService.a(DesCipherUtil.encryptDes(cardNo, AppConfig.getWorkKey2()), RsaEncryptor.getInstance().encrypt(payPwd), transAmt));
    }

    /**
     * 查询交易记录
     *
     * @param pageNum  页码
     * @param pageSize 数量
     */
    public b_2 searchTransls(String bdate, String edate, String type, String cardNo, int pageNum, int pageSize) {
        c("transls/search");
        Retrofit retrofit = a(AppConfig.createSignParams());
        CardApiService cardApiService = retrofit.create(CardApiService.class);
        return a(cardApiService.a(bdate, edate, type, DesCipherUtil.encryptDes(cardNo, AppConfig.getWorkKey2()), pageNum, pageSize));
    }

    /**
     * 交易列表
     */
    public b_2 listTransls(int pageNum, int pageSize) {
        c("transls/list/{pageNum}/{pageSize}");
        Retrofit retrofit = a(AppConfig.createSignParams());
        CardApiService cardApiService = retrofit.create(CardApiService.class);
        return a(cardApiService.a(pageNum, pageSize));
    }

    /**
     * 交易详情
     */
    public b_2 getTranslsDetail(long translsId, String cardType) {
        c("translsDetail/{translsId}/{cardType}");
        Retrofit retrofit = a(AppConfig.createSignParams());
        CardApiService cardApiService = retrofit.create(CardApiService.class);
        return a(cardApiService.c(translsId, cardType));
    }

    /**
     * 提交计划
     :param model:                   型号
     */

    public b_2 submitPlan(String cardNo, String amount, String minMargin, String charge, String repayBDate, String repayEDate, String channel, String payPwd, String code, String phone, String bankCardNo, int expandDaysIfLackOfTime, String cityName, String model) {
        c("newPlan/submitPlan");
        Retrofit retrofit = a(AppConfig.createSignParams(), 60);
        CardApiService cardApiService = retrofit.create(CardApiService.class);
        return a(cardApiService.a(DesCipherUtil.encryptDes(cardNo, AppConfig.getWorkKey2()), amount, minMargin, charge, repayBDate, repayEDate, channel, RsaEncryptor.getInstance().encrypt(payPwd), code, phone, DesCipherUtil.encryptDes(bankCardNo, AppConfig.getWorkKey2()),expandDaysIfLackOfTime, cityName, model));
    }

    /**
     * 规划计划列表信息
     */
    public b_2 listPlanDetails(String cardNo, int pageNum, int pageSize) {
        c("newPlan/listPlanDetails/{cardNo}/{pageNum}/{pageSize}");
        Retrofit retrofit = a(AppConfig.createSignParams());
        CardApiService cardApiService = retrofit.create(CardApiService.class);
        return a(cardApiService.a(DesCipherUtil.encryptDes(cardNo, AppConfig.getWorkKey2()), pageNum, pageSize));
    }

    /**
     * 规划计划详情
     */
    public b_2 getPlanDetail(String cardNo, String batchId) {
        c("newPlan/planDetail/{cardNo}/{batchId}");
        Retrofit retrofit = a(AppConfig.createSignParams());
        CardApiService cardApiService = retrofit.create(CardApiService.class);
        return a(cardApiService.c(DesCipherUtil.encryptDes(cardNo, AppConfig.getWorkKey2()), batchId));
    }

    /**
     * 手动解冻
     */
    public b_2 manualThawing(String cardNo, String batchId) {
        c("newPlan/manualThawing/{cardNo}/{batchId}");
        Retrofit retrofit = a(AppConfig.createSignParams());
        CardApiService cardApiService = retrofit.create(CardApiService.class);
        return a(cardApiService.d(DesCipherUtil.encryptDes(cardNo, AppConfig.getWorkKey2()), batchId));
    }

    /**
     * 判断当前时间是否允许生成计划
     */
    public b_2 isMakePlanTime() {
        c("newPlan/isMakePlanTime");
        Retrofit retrofit = a(AppConfig.createSignParams());
        CardApiService cardApiService = retrofit.create(CardApiService.class);
        return a(cardApiService.b());
    }

    /**
     * 时间段是否超过指定天数
     */
    public b_2 checkDateAllow(String amount, String minMargin, String repayBDate, String repayEDate) {
        c("newPlan/dateAllow");
        Retrofit retrofit = a(AppConfig.createSignParams());
        CardApiService cardApiService = retrofit.create(CardApiService.class);
        return a(cardApiService.b(amount, minMargin, repayBDate, repayEDate));
    }

    /**
     * 激活批次号
     */
    public b_2 startPlanBatch(String cardNo, String batchId) {
        c("newPlan/planBatchIdStart/{cardNo}/{batchId}");
        Retrofit retrofit = a(AppConfig.createSignParams());
        CardApiService cardApiService = retrofit.create(CardApiService.class);
        return a(cardApiService.e(DesCipherUtil.encryptDes(cardNo, AppConfig.getWorkKey2()), batchId));
    }

    /**
     * 查询绑定信用卡尚未绑定的支付渠道列表
     */
    public b_2 listUnsignChannels(String cardNo) {
        c("sign/unsignChannelList");
        Retrofit retrofit = a(AppConfig.createSignParams());
        CardApiService cardApiService = retrofit.create(CardApiService.class);
        return a(cardApiService.b(DesCipherUtil.encryptDes(cardNo, AppConfig.getWorkKey2())));
    }

    /**
     * 签约时，获取短信信息
     *
     * @param channelCode 渠道代码
     * @param creditCardNo 信用卡卡号（DES加密）
     * @param amount  支付限制
     */
    public b_2 getSignMsg(String channelCode, String creditCardNo, String amount) {
        c("sign/getSignMsg");
        Retrofit retrofit = a(AppConfig.createSignParams());
        CardApiService cardApiService = retrofit.create(CardApiService.class);
        return a(cardApiService.b(channelCode, DesCipherUtil.encryptDes(creditCardNo, AppConfig.getWorkKey2()), amount));
    }

    /**
     * 签约
     *
     * @param channelCode 渠道编号
     * @param creditCardNo 信用卡卡号（DES加密）
     * @param validateCode  短信验证码
     */
    public b_2 sign(String channelCode, String creditCardNo, String validateCode, String payPwd) {
        c("sign/sign");
        Retrofit retrofit = a(AppConfig.createSignParams());
        CardApiService cardApiService = retrofit.create(CardApiService.class);
        return a(cardApiService.c(channelCode, DesCipherUtil.encryptDes(creditCardNo, AppConfig.getWorkKey2()), validateCode, RsaEncryptor.getInstance().encrypt(payPwd)));
    }
    /**
     * 一笔订单的报文解析, 创建分润的购买记录条目
     *
     * @param transAmt 金额
     */
    public b_2 receiveParagraph(String transAmt, String debitCard, String creditCard, String cityName, String model, String payPwd) {
        c("debit/receiveParagraph");
        Retrofit retrofit = a(AppConfig.createSignParams());
        CardApiService cardApiService = retrofit.create(CardApiService.class);
        return a(cardApiService.a(transAmt, DesCipherUtil.encryptDes(debitCard, AppConfig.getWorkKey2()), DesCipherUtil.encryptDes(creditCard, AppConfig.getWorkKey2()), cityName, model, RsaEncryptor.getInstance().encrypt(payPwd)));
    }
    /**
     * 分润购买记录列表
     *
     * @param cardNo 借记卡卡号
     * @param pageNum 页数
     * @param pageSize  每页数量
     */
    public b_2 listTranslsPurchase(String cardNo, int pageNum, int pageSize) {
        c("debit/translsPurchase/{pageNum}/{pageSize}");
        Retrofit retrofit = a(AppConfig.createSignParams());
        CardApiService cardApiService = retrofit.create(CardApiService.class);
        return a(cardApiService.b( DesCipherUtil.encryptDes(cardNo, AppConfig.getWorkKey2()), pageNum, pageSize));
    }
    /**
     * 分润购买记录-付款
     *
     * @param id 购买记录id
     */
    public b_2 payTranslsPurchase(long id) {
        c("debit/translsPurchasePay");
        Retrofit retrofit = a(AppConfig.createSignParams());
        CardApiService cardApiService = retrofit.create(CardApiService.class);
        return a(cardApiService.b( id));
    }

    /**
     * 改为手动完成
     *
     * @param id 购买记录id
     */
    public b_2 manualPayment(long id) {
        c("debit/manualPayment");
        Retrofit retrofit = a(AppConfig.createSignParams());
        CardApiService cardApiService = retrofit.create(CardApiService.class);
        return a(cardApiService.c( id));
    }

}
