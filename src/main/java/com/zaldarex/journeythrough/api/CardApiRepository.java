/*
 * Wraps the card, payment, transaction-history, repayment-plan and channel-signing endpoints of
 * CardApiService so that each takes one call. Each public method follows the same three steps. It
 * records the endpoint path with setMethod, builds a Retrofit instance whose interceptor comes
 * from AppConfig.createSignParams(), and passes the service Observable to request. request
 * forwards it, with the recorded path, to the shared HttpManager. Card numbers, CVN2 and expiry
 * dates are DES-encrypted with the work key and payment passwords are RSA-encrypted before they
 * are sent. Amounts, other dates and page numbers are sent as given.
 */
package com.zaldarex.journeythrough.api;

import io.reactivex.disposables.Disposable;
import io.reactivex.Observable;

import com.zaldarex.journeythrough.api.service.CardApiService;
import com.zaldarex.journeythrough.common.Environment2;
import com.zaldarex.journeythrough.utils.DesCipherUtil;
import com.zaldarex.journeythrough.utils.RsaEncryptor;
import com.trello.rxlifecycle3.components.support.RxAppCompatActivity;

import okhttp3.Interceptor;

import retrofit2.Retrofit;

public class CardApiRepository extends com.wzgiceman.rxretrofitlibrary.retrofit_rx.Api.BaseApi {
    /**
     * Created once in the constructor and used both to build each Retrofit instance and to run
     * each request. The createRetrofit overloads have a parameter also named httpClient that
     * shadows this field, so they must write this.httpClient.
     */
    private com.wzgiceman.rxretrofitlibrary.retrofit_rx.http.HttpManager httpClient;

    /**
     * Passes the listener and activity straight to the HttpManager that request later hands every
     * Observable to.
     */
    public CardApiRepository(com.wzgiceman.rxretrofitlibrary.retrofit_rx.listener.HttpOnNextListener config, RxAppCompatActivity rxAppCompatActivity) {
        httpClient = new com.wzgiceman.rxretrofitlibrary.retrofit_rx.http.HttpManager(config, rxAppCompatActivity);
    }

    @Override
    protected Retrofit createRetrofit(Interceptor httpClient) {
        // Without this. the name would refer to the Interceptor parameter, which has no
        // getRetrofit, and the call would not compile. The timeout comes from the base class's
        // getConnectionTime().
        return this.httpClient.getRetrofit(getConnectionTime(), Environment2.getBaseUrl(), httpClient);
    }

    @Override
    protected Retrofit createRetrofit(Interceptor httpClient, int timeoutInSeconds) {
        // Same as the one-argument overload except that the caller supplies the timeout. Only
        // submitPlan uses it, passing 60.
        return this.httpClient.getRetrofit(timeoutInSeconds, Environment2.getBaseUrl(), httpClient);
    }

    @Override
    protected Disposable request(final Observable observable) {
        // getMethod() returns the path stored by setMethod, so every public method calls setMethod
        // before it reaches request.
        return httpClient.httpDeal(observable, this, getMethod());
    }

    public Disposable getBalance() {
        setMethod("userAccount/balance");
        // createSignParams() is evaluated on every call, so each request builds its own Retrofit
        // and service proxy around that interceptor.
        Retrofit retrofit = createRetrofit(AppConfig.createSignParams());
        CardApiService cardApiService = retrofit.create(CardApiService.class);
        // a() with no arguments selects GET userAccount/balance. The service's one-letter methods
        // are told apart only by their parameter types.
        return request(cardApiService.a());
    }

    /**
     * 根据银行卡号查询借记卡信息
     */
    public Disposable getDebitList(String bankName, String cardNo) {
        setMethod("debit/list");
        Retrofit retrofit = createRetrofit(AppConfig.createSignParams());
        CardApiService cardApiService = retrofit.create(CardApiService.class);
        // a(String, String) maps to POST debit/list. The card number is DES-encrypted with the
        // work key and the bank name is sent unchanged.
        return request(cardApiService.a(bankName, DesCipherUtil.encryptDes(cardNo, AppConfig.getWorkKey())));
    }

    /**
     * 删除借记卡
     */
    public Disposable deleteDebit(long id, String payPwd) {
        setMethod("debit/del/{id}");
        Retrofit retrofit = createRetrofit(AppConfig.createSignParams());
        CardApiService cardApiService = retrofit.create(CardApiService.class);
        // a(long, String) resolves to GET debit/del/{id}, so the RSA-encrypted password goes out
        // as the payPwd query parameter.
        return request(cardApiService.a(id, RsaEncryptor.getInstance().encrypt(payPwd)));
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
    public Disposable updateCredit(long id, String cvn2, String expDate, String limitAmt, String billDate, String repayDate, String payPwd) {
        setMethod("credit/update/{id}");
        Retrofit retrofit = createRetrofit(AppConfig.createSignParams());
        CardApiService cardApiService = retrofit.create(CardApiService.class);
        // cvn2 and expDate are DES-encrypted, and limitAmt, billDate and repayDate go as plain
        // form fields. The password is RSA-encrypted.
        return request(cardApiService.a(id, DesCipherUtil.encryptDes(cvn2, AppConfig.getWorkKey()), DesCipherUtil.encryptDes(expDate, AppConfig.getWorkKey()), limitAmt, billDate, repayDate, RsaEncryptor.getInstance().encrypt(payPwd)));
    }

    public Disposable getCreditList(String bankName, String cardNo) {
        setMethod("credit/list");
        Retrofit retrofit = createRetrofit(AppConfig.createSignParams());
        CardApiService cardApiService = retrofit.create(CardApiService.class);
        // Uses b rather than a because credit/list has the same (String, String) parameters as
        // debit/list, and Java cannot overload two methods with identical parameter lists.
        return request(cardApiService.b(bankName, DesCipherUtil.encryptDes(cardNo, AppConfig.getWorkKey())));
    }

    /**
     * 删除信用卡
     */
    public Disposable deleteCredit(long id, String payPwd) {
        setMethod("credit/del/{id}");
        Retrofit retrofit = createRetrofit(AppConfig.createSignParams());
        CardApiService cardApiService = retrofit.create(CardApiService.class);
        // b(long, String) resolves to GET credit/del/{id}. The debit counterpart uses a(long,
        // String).
        return request(cardApiService.b(id, RsaEncryptor.getInstance().encrypt(payPwd)));
    }

    /**
     * 交易查询
     */
    public void getTransl(long id) {
        setMethod("transls/{id}");
        Retrofit retrofit = createRetrofit(AppConfig.createSignParams());
        CardApiService cardApiService = retrofit.create(CardApiService.class);
        // A long argument selects a(long), which is GET transls/{id}, rather than the
        // String-taking a(String) that payMargin reaches.
        request(cardApiService.a(id));
    }

    public void payMargin(String amount) {
        setMethod("pay/margin/{amount}");
        Retrofit retrofit = createRetrofit(AppConfig.createSignParams());
        CardApiService cardApiService = retrofit.create(CardApiService.class);
        // A single String selects a(String), so the amount becomes the {amount} path segment of
        // pay/margin.
        request(cardApiService.a(amount));
    }

    /**
     * 充值
     */
    public Disposable charge(String amount, String minMargin, String bankCode, String userType) {
        setMethod("pay/charge/{amount}");
        Retrofit retrofit = createRetrofit(AppConfig.createSignParams());
        CardApiService cardApiService = retrofit.create(CardApiService.class);
        // amount fills the {amount} path segment and the other three values become query
        // parameters.
        return request(cardApiService.a(amount, minMargin, bankCode, userType));
    }

    /**
     * 提现
     *
     * @param transAmt 提现金额
     */
    public Disposable withdrawDebit(String cardNo, String payPwd, String transAmt) {
        setMethod("pay/withdraw/debit");
        Retrofit retrofit = createRetrofit(AppConfig.createSignParams());
        CardApiService cardApiService = retrofit.create(CardApiService.class);
        // The card number is DES-encrypted and the password RSA-encrypted. transAmt goes as a
        // plain form field alongside them.
        return request(cardApiService.a(DesCipherUtil.encryptDes(cardNo, AppConfig.getWorkKey()), RsaEncryptor.getInstance().encrypt(payPwd), transAmt));
    }

    /**
     * 查询交易记录
     *
     * @param pageNum  页码
     * @param pageSize 数量
     */
    public Disposable searchTransls(String bdate, String edate, String type, String cardNo, int pageNum, int pageSize) {
        setMethod("transls/search");
        Retrofit retrofit = createRetrofit(AppConfig.createSignParams());
        CardApiService cardApiService = retrofit.create(CardApiService.class);
        // Only cardNo is encrypted. Dates, type and paging go as plain query parameters, and
        // Retrofit leaves out any query parameter whose value is null.
        return request(cardApiService.a(bdate, edate, type, DesCipherUtil.encryptDes(cardNo, AppConfig.getWorkKey()), pageNum, pageSize));
    }

    /**
     * 交易列表
     */
    public Disposable listTransls(int pageNum, int pageSize) {
        setMethod("transls/list/{pageNum}/{pageSize}");
        Retrofit retrofit = createRetrofit(AppConfig.createSignParams());
        CardApiService cardApiService = retrofit.create(CardApiService.class);
        // a(int, int) fills both path segments. For example, pageNum 1 and pageSize 20 give
        // transls/list/1/20.
        return request(cardApiService.a(pageNum, pageSize));
    }

    /**
     * 交易详情
     */
    public Disposable getTranslsDetail(long translsId, String cardType) {
        setMethod("translsDetail/{translsId}/{cardType}");
        Retrofit retrofit = createRetrofit(AppConfig.createSignParams());
        CardApiService cardApiService = retrofit.create(CardApiService.class);
        // c(long, String) puts both values into the URL path of translsDetail.
        return request(cardApiService.c(translsId, cardType));
    }

    /**
     * 提交计划
     :param model:                   型号
     */

    public Disposable submitPlan(String cardNo, String amount, String minMargin, String charge, String repayBDate, String repayEDate, String channel, String payPwd, String code, String phone, String bankCardNo, int expandDaysIfLackOfTime, String cityName, String model) {
        setMethod("newPlan/submitPlan");
        // This is the only call here that passes a fixed timeout of 60 instead of the base class's
        // getConnectionTime().
        Retrofit retrofit = createRetrofit(AppConfig.createSignParams(), 60);
        CardApiService cardApiService = retrofit.create(CardApiService.class);
        // cardNo and bankCardNo are DES-encrypted and payPwd is RSA-encrypted. The other eleven
        // values, including the int expandDaysIfLackOfTime, go as plain form fields.
        return request(cardApiService.a(DesCipherUtil.encryptDes(cardNo, AppConfig.getWorkKey()), amount, minMargin, charge, repayBDate, repayEDate, channel, RsaEncryptor.getInstance().encrypt(payPwd), code, phone, DesCipherUtil.encryptDes(bankCardNo, AppConfig.getWorkKey()),expandDaysIfLackOfTime, cityName, model));
    }

    /**
     * 规划计划列表信息
     */
    public Disposable listPlanDetails(String cardNo, int pageNum, int pageSize) {
        setMethod("newPlan/listPlanDetails/{cardNo}/{pageNum}/{pageSize}");
        Retrofit retrofit = createRetrofit(AppConfig.createSignParams());
        CardApiService cardApiService = retrofit.create(CardApiService.class);
        // The encrypted card number becomes a URL path segment here, followed by the page number
        // and page size.
        return request(cardApiService.a(DesCipherUtil.encryptDes(cardNo, AppConfig.getWorkKey()), pageNum, pageSize));
    }

    /**
     * 规划计划详情
     */
    public Disposable getPlanDetail(String cardNo, String batchId) {
        setMethod("newPlan/planDetail/{cardNo}/{batchId}");
        Retrofit retrofit = createRetrofit(AppConfig.createSignParams());
        CardApiService cardApiService = retrofit.create(CardApiService.class);
        // c(String, String) targets planDetail. manualThawing and startPlanBatch share this
        // parameter shape, so they need the separate letters d and e.
        return request(cardApiService.c(DesCipherUtil.encryptDes(cardNo, AppConfig.getWorkKey()), batchId));
    }

    /**
     * 手动解冻
     */
    public Disposable manualThawing(String cardNo, String batchId) {
        setMethod("newPlan/manualThawing/{cardNo}/{batchId}");
        Retrofit retrofit = createRetrofit(AppConfig.createSignParams());
        CardApiService cardApiService = retrofit.create(CardApiService.class);
        return request(cardApiService.d(DesCipherUtil.encryptDes(cardNo, AppConfig.getWorkKey()), batchId));
    }

    /**
     * 判断当前时间是否允许生成计划
     */
    public Disposable isMakePlanTime() {
        setMethod("newPlan/isMakePlanTime");
        Retrofit retrofit = createRetrofit(AppConfig.createSignParams());
        CardApiService cardApiService = retrofit.create(CardApiService.class);
        // b() with no arguments selects GET newPlan/isMakePlanTime, because a() is already taken
        // by the balance query.
        return request(cardApiService.b());
    }

    /**
     * 时间段是否超过指定天数
     */
    public Disposable checkDateAllow(String amount, String minMargin, String repayBDate, String repayEDate) {
        setMethod("newPlan/dateAllow");
        Retrofit retrofit = createRetrofit(AppConfig.createSignParams());
        CardApiService cardApiService = retrofit.create(CardApiService.class);
        // All four values go unencrypted as form fields.
        return request(cardApiService.b(amount, minMargin, repayBDate, repayEDate));
    }

    /**
     * 激活批次号
     */
    public Disposable startPlanBatch(String cardNo, String batchId) {
        setMethod("newPlan/planBatchIdStart/{cardNo}/{batchId}");
        Retrofit retrofit = createRetrofit(AppConfig.createSignParams());
        CardApiService cardApiService = retrofit.create(CardApiService.class);
        return request(cardApiService.e(DesCipherUtil.encryptDes(cardNo, AppConfig.getWorkKey()), batchId));
    }

    /**
     * 查询绑定信用卡尚未绑定的支付渠道列表
     */
    public Disposable listUnsignChannels(String cardNo) {
        setMethod("sign/unsignChannelList");
        Retrofit retrofit = createRetrofit(AppConfig.createSignParams());
        CardApiService cardApiService = retrofit.create(CardApiService.class);
        // b(String) posts the DES-encrypted card number as the cardNo form field.
        return request(cardApiService.b(DesCipherUtil.encryptDes(cardNo, AppConfig.getWorkKey())));
    }

    /**
     * 签约时，获取短信信息
     *
     * @param channelCode 渠道代码
     * @param creditCardNo 信用卡卡号（DES加密）
     * @param amount  支付限制
     */
    public Disposable getSignMsg(String channelCode, String creditCardNo, String amount) {
        setMethod("sign/getSignMsg");
        Retrofit retrofit = createRetrofit(AppConfig.createSignParams());
        CardApiService cardApiService = retrofit.create(CardApiService.class);
        // This method applies the DES step to creditCardNo itself before passing it on. amount is
        // sent in plain form.
        return request(cardApiService.b(channelCode, DesCipherUtil.encryptDes(creditCardNo, AppConfig.getWorkKey()), amount));
    }

    /**
     * 签约
     *
     * @param channelCode 渠道编号
     * @param creditCardNo 信用卡卡号（DES加密）
     * @param validateCode  短信验证码
     */
    public Disposable sign(String channelCode, String creditCardNo, String validateCode, String payPwd) {
        setMethod("sign/sign");
        Retrofit retrofit = createRetrofit(AppConfig.createSignParams());
        CardApiService cardApiService = retrofit.create(CardApiService.class);
        // The encrypted card number is sent in the form field named cardNo, not creditCardNo.
        // validateCode goes unencrypted and the password is RSA-encrypted.
        return request(cardApiService.c(channelCode, DesCipherUtil.encryptDes(creditCardNo, AppConfig.getWorkKey()), validateCode, RsaEncryptor.getInstance().encrypt(payPwd)));
    }
    /**
     * 一笔订单的报文解析, 创建分润的购买记录条目
     *
     * @param transAmt 金额
     */
    public Disposable receiveParagraph(String transAmt, String debitCard, String creditCard, String cityName, String model, String payPwd) {
        setMethod("debit/receiveParagraph");
        Retrofit retrofit = createRetrofit(AppConfig.createSignParams());
        CardApiService cardApiService = retrofit.create(CardApiService.class);
        // Both card numbers are DES-encrypted and the password is RSA-encrypted. The amount, city
        // and model are sent as they are.
        return request(cardApiService.a(transAmt, DesCipherUtil.encryptDes(debitCard, AppConfig.getWorkKey()), DesCipherUtil.encryptDes(creditCard, AppConfig.getWorkKey()), cityName, model, RsaEncryptor.getInstance().encrypt(payPwd)));
    }
    /**
     * 分润购买记录列表
     *
     * @param cardNo 借记卡卡号
     * @param pageNum 页数
     * @param pageSize  每页数量
     */
    public Disposable listTranslsPurchase(String cardNo, int pageNum, int pageSize) {
        setMethod("debit/translsPurchase/{pageNum}/{pageSize}");
        Retrofit retrofit = createRetrofit(AppConfig.createSignParams());
        CardApiService cardApiService = retrofit.create(CardApiService.class);
        // b(String, int, int) mixes a form field with path segments: the encrypted card number
        // goes in the body, while pageNum and pageSize fill the URL.
        return request(cardApiService.b( DesCipherUtil.encryptDes(cardNo, AppConfig.getWorkKey()), pageNum, pageSize));
    }
    /**
     * 分润购买记录-付款
     *
     * @param id 购买记录id
     */
    public Disposable payTranslsPurchase(long id) {
        setMethod("debit/translsPurchasePay");
        Retrofit retrofit = createRetrofit(AppConfig.createSignParams());
        CardApiService cardApiService = retrofit.create(CardApiService.class);
        // b(long) posts the id as the only form field. The call with an extra String argument,
        // b(long, String), is credit-card deletion instead.
        return request(cardApiService.b( id));
    }

    /**
     * 改为手动完成
     *
     * @param id 购买记录id
     */
    public Disposable manualPayment(long id) {
        setMethod("debit/manualPayment");
        Retrofit retrofit = createRetrofit(AppConfig.createSignParams());
        CardApiService cardApiService = retrofit.create(CardApiService.class);
        // c(long) posts the purchase-record id as the single form field of debit/manualPayment.
        return request(cardApiService.c( id));
    }

}
