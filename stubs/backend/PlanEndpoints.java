/*
 * Stands in for the app's backend: the repayment-plan endpoints of api/service/CardApiService and
 * api2/AccountApi (signing a credit card to the payment channels, the plan time window, minimum
 * deposit and fees, the date check, submitting a plan, the plans of a card and their detail,
 * unfreezing a plan's or a card's funds, restarting a stopped plan).
 *
 * State (Plans, one per Store): the channels each user's cards are signed to, and the plans with
 * their schedules. Card numbers travel DES-encrypted with the user's work key (DesCipherUtil) and
 * are kept plain here; the payment password arrives as the app's RsaEncryptor made it and is
 * compared in that form (see Store).
 *
 * Rules:
 * - Channels: every credit card is to be signed to CHANNELS; the first must be signed (isCompelSign
 *   "T"). Signing sends an SMS code to the bound card's reserved phone (logged; lastSmsCode(phone,
 *   "sign-" + channelCode)) that sign/sign takes with the payment password.
 * - A plan may start today at the earliest (isMakePlanTime gives that date). The minimum deposit is
 *   MARGIN_RATE of the amount. The schedule repays the amount in steps of at most the deposit, each
 *   repayment followed by a purchase of the same amount, at most STEPS_PER_DAY steps a day, over a
 *   period of at most MAX_DAYS days: dateAllow refuses periods too short for the steps.
 * - Submitting charges the deposit and the fees to the credit card through the payment channel
 *   (declined unless store.setPaymentAccepts(true)); the deposit becomes the plan's frozen funds.
 * - Steps fall due at their time and run when the plans are read: a repayment pays the card from
 *   the frozen funds, a purchase charges the card back into them, both through the payment
 *   channel. A declined step stops the plan (status "8"); planBatchIdStart restarts it. The
 *   first step of a plan starting today is due at once.
 * - Unfreezing a plan (or all plans of a card) ends it and moves its frozen funds to the balance.
 *
 * Plan status, as the app shows it: "1" running, "4" complete, "6" unfrozen, "8" stopped.
 */
package backend;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class PlanEndpoints {
    private PlanEndpoints() {
    }

    /** channelCode, showName, isCompelSign. */
    static final String[][] CHANNELS = {{"QUICK_A", "快捷通道A", "T"}, {"QUICK_B", "快捷通道B", "F"}};
    static final BigDecimal MARGIN_RATE = new BigDecimal("0.10");
    static final BigDecimal VIP_RATE = new BigDecimal("0.0065");
    static final BigDecimal COMMON_RATE = new BigDecimal("0.0085");
    /** Service fee per scheduled day. */
    static final BigDecimal DAY_FEE = new BigDecimal("1.00");
    static final int STEPS_PER_DAY = 2;
    static final int MAX_DAYS = 30;
    static final String[] STEP_TIMES = {"10:00", "16:00"};

    /** One repayment or purchase of a plan, as the app's RepayHistoryInfo reads it. */
    public static class Step {
        public String rowkey;
        public String batchId;
        /** "repay" or "consume". */
        public String type;
        public String typeText;
        /** "yyyy-MM-dd HH:mm". */
        public String runtime;
        public BigDecimal repayAmount;
        public BigDecimal charge = BigDecimal.ZERO.setScale(2);
        /** "0" waiting, "1" done, "2" declined, "3" cancelled. */
        public String status = "0";
        public String statusText = "待执行";
    }

    /** A plan batch, as the app's NewPlanListInfo and NewPlanDetailInfo read it. */
    public static class Plan {
        public String batchId;
        public String cardNo;
        public BigDecimal amount;
        public BigDecimal minMargin;
        public BigDecimal margin;
        public BigDecimal charge;
        public BigDecimal freezeBalance;
        public BigDecimal successRepayAmount = BigDecimal.ZERO.setScale(2);
        public BigDecimal consumeTotal = BigDecimal.ZERO.setScale(2);
        public String repayBDate;
        public String repayEDate;
        public String createTime;
        public String status = "1";
        public String statusText = "执行中";
        public String haveFail = "F";
        public String model;
        public String cityName;
        public int expandDays;
        public final List<Step> steps = new ArrayList<>();
        transient long userId;
    }

    /** The plan state of one backend. */
    public static final class Plans {
        final Map<Long, Map<String, Set<String>>> signed = new HashMap<>();
        final List<Plan> plans = new ArrayList<>();
        private long nextBatch = 1;

        synchronized Set<String> signedChannels(long userId, String cardNo) {
            return signed.computeIfAbsent(userId, k -> new HashMap<>()).computeIfAbsent(cardNo, k -> new HashSet<>());
        }

        /** The user's plans of the card, newest first. */
        public synchronized List<Plan> plans(long userId, String cardNo) {
            List<Plan> list = new ArrayList<>();
            for (int i = plans.size() - 1; i >= 0; i--) {
                Plan p = plans.get(i);
                if (p.userId == userId && p.cardNo.equals(cardNo)) {
                    list.add(p);
                }
            }
            return list;
        }

        public synchronized Plan plan(long userId, String cardNo, String batchId) {
            for (Plan p : plans) {
                if (p.userId == userId && p.cardNo.equals(cardNo) && p.batchId.equals(batchId)) {
                    return p;
                }
            }
            return null;
        }

        synchronized String newBatchId() {
            return new SimpleDateFormat("yyyyMMdd").format(new Date()) + String.format("%04d", nextBatch++);
        }
    }

    public static Plans plans(Store store) {
        return store.area(Plans.class, s -> new Plans());
    }

    static void register(BackendServer server) {
        Store store = server.store();
        Plans plans = plans(store);

        // sign/unsignChannelList(cardNo): the channels the card is not yet signed to (SignChannelInfo).
        server.route("POST", "sign/unsignChannelList", true, r -> {
            String cardNo = cardNo(r, "cardNo");
            if (cardNo == null) {
                return BackendServer.error("卡号不正确");
            }
            Set<String> done = plans.signedChannels(r.user.id, cardNo);
            List<Map<String, Object>> list = new ArrayList<>();
            for (String[] c : CHANNELS) {
                if (!done.contains(c[0])) {
                    Map<String, Object> info = new LinkedHashMap<>();
                    info.put("channelCode", c[0]);
                    info.put("signType", "sms");
                    info.put("showName", c[1]);
                    info.put("isCompelSign", c[2]);
                    info.put("isAmount", new BigDecimal("0.01"));
                    list.add(info);
                }
            }
            return BackendServer.success("查询成功", list);
        });

        // sign/getSignMsg(channelCode, creditCardNo, amount): sends the signing SMS code; data "T".
        server.route("POST", "sign/getSignMsg", true, r -> {
            String cardNo = cardNo(r, "creditCardNo");
            if (cardNo == null) {
                return BackendServer.error("卡号不正确");
            }
            String channel = channel(r.param("channelCode"));
            if (channel == null) {
                return BackendServer.error("支付通道不存在");
            }
            CardEndpoints.Card card = CardEndpoints.cards(store).card(r.user.id, cardNo);
            if (card == null) {
                return BackendServer.error("该卡未绑定");
            }
            if (plans.signedChannels(r.user.id, cardNo).contains(channel)) {
                return BackendServer.success("该通道已签约", "F");
            }
            store.newSmsCode(card.phone, "sign-" + channel);
            return BackendServer.success("验证码已发送", "T");
        });

        // sign/sign(channelCode, cardNo, validateCode, payPwd): signs the card to the channel.
        server.route("POST", "sign/sign", true, r -> {
            String cardNo = cardNo(r, "cardNo");
            String channel = channel(r.param("channelCode"));
            if (cardNo == null || channel == null) {
                return BackendServer.error("签约信息不正确");
            }
            if (r.user.payPassword == null || !r.user.payPassword.equals(r.param("payPwd"))) {
                return BackendServer.error("支付密码错误");
            }
            CardEndpoints.Card card = CardEndpoints.cards(store).card(r.user.id, cardNo);
            if (card == null) {
                return BackendServer.error("该卡未绑定");
            }
            if (!store.useSmsCode(card.phone, "sign-" + channel, r.param("validateCode"))) {
                return BackendServer.error("验证码错误");
            }
            plans.signedChannels(r.user.id, cardNo).add(channel);
            return BackendServer.success("签约成功", null);
        });

        // newPlan/isMakePlanTime: data IsMakePlanInfo, toDay the earliest start date.
        server.route("GET", "newPlan/isMakePlanTime", true, r -> {
            Map<String, Object> info = new LinkedHashMap<>();
            info.put("toDay", day(new Date()));
            return BackendServer.success("可以制定计划", info);
        });

        // pay/margin/{amount}: the minimum deposit.
        server.route("GET", "pay/margin/{amount}", true, r -> {
            BigDecimal amount = money(r.var("amount"));
            if (amount == null || amount.signum() <= 0) {
                return BackendServer.error("还款金额不正确");
            }
            return BackendServer.success("查询成功", minMargin(amount));
        });

        // pay/charge/{amount}?minMargin&bankCode&userType: PlanChargeInfo (free = the card charge).
        server.route("GET", "pay/charge/{amount}", true, r -> {
            BigDecimal amount = money(r.var("amount"));
            BigDecimal margin = money(r.param("minMargin"));
            if (amount == null || amount.signum() <= 0 || margin == null || margin.signum() <= 0) {
                return BackendServer.error("金额不正确");
            }
            Map<String, Object> info = new LinkedHashMap<>();
            info.put("free", cardCharge(amount, r.user));
            info.put("planFee", DAY_FEE.multiply(new BigDecimal(neededDays(amount, margin))));
            info.put("principal", margin.setScale(2, RoundingMode.HALF_UP));
            return BackendServer.success("查询成功", info);
        });

        // newPlan/dateAllow(amount, minMargin, repayBDate, repayEDate): the period check.
        server.route("POST", "newPlan/dateAllow", true, r -> {
            String refusal = checkPlan(r.param("amount"), r.param("minMargin"), r.param("repayBDate"), r.param("repayEDate"));
            return refusal != null ? BackendServer.error(refusal) : BackendServer.success("计划时间可用", null);
        });

        // newPlan/submitPlan: pays the deposit and fees through the payment channel, then makes the plan.
        server.route("POST", "newPlan/submitPlan", true, r -> {
            String cardNo = cardNo(r, "cardNo");
            if (cardNo == null || CardEndpoints.cards(store).card(r.user.id, cardNo) == null) {
                return BackendServer.error("该卡未绑定");
            }
            if (r.user.payPassword == null || !r.user.payPassword.equals(r.param("payPwd"))) {
                return BackendServer.error("支付密码错误");
            }
            String refusal = checkPlan(r.param("amount"), r.param("minMargin"), r.param("repayBDate"), r.param("repayEDate"));
            if (refusal != null) {
                return BackendServer.error(refusal);
            }
            if (plans.signedChannels(r.user.id, cardNo).isEmpty()) {
                return BackendServer.error("请先签约支付通道");
            }
            BigDecimal fees = money(r.param("charge"));
            if (fees == null) {
                fees = BigDecimal.ZERO;
            }
            if (!store.paymentAccepts()) {
                return BackendServer.error("保证金支付失败：银行卡扣款被拒绝");
            }
            Plan plan = newPlan(plans, r.user.id, cardNo, money(r.param("amount")), money(r.param("minMargin")), fees,
                    r.param("repayBDate"), r.param("repayEDate"));
            plan.model = r.param("model");
            plan.cityName = r.param("cityName");
            try {
                plan.expandDays = Integer.parseInt(r.param("expandDaysIfLackOfTime"));
            } catch (NumberFormatException e) {
                plan.expandDays = 0;
            }
            WalletEndpoints.Wallet wallet = WalletEndpoints.wallet(store);
            wallet.changeFrozen(r.user.id, wallet.record(r.user.id, cardNo, "margin", "计划保证金", plan.margin), plan.margin);
            if (fees.signum() > 0) {
                wallet.record(r.user.id, cardNo, "planCharge", "计划手续费", fees);
            }
            return BackendServer.success("计划提交成功", plan.batchId);
        });

        // newPlan/listPlanDetails/{cardNo}/{pageNum}/{pageSize}: PageInfo of NewPlanListInfo.
        server.route("GET", "newPlan/listPlanDetails/{cardNo}/{pageNum}/{pageSize}", true, r -> {
            String cardNo = Store.decryptDes(r.var("cardNo"), r.user.workKey);
            if (cardNo == null) {
                return BackendServer.error("卡号不正确");
            }
            int pageNum = Math.max(1, Integer.parseInt(r.var("pageNum")));
            int pageSize = Math.max(1, Integer.parseInt(r.var("pageSize")));
            List<Plan> all = plans.plans(r.user.id, cardNo);
            List<Map<String, Object>> rows = new ArrayList<>();
            for (int i = (pageNum - 1) * pageSize; i < Math.min(all.size(), pageNum * pageSize); i++) {
                Plan p = all.get(i);
                runDue(store, p);
                rows.add(planJson(p, r.user, false));
            }
            Map<String, Object> page = new LinkedHashMap<>();
            page.put("total", all.size());
            page.put("rows", rows);
            return BackendServer.success("查询成功", page);
        });

        // newPlan/planDetail/{cardNo}/{batchId}: NewPlanDetailInfo with its repayHistory.
        server.route("GET", "newPlan/planDetail/{cardNo}/{batchId}", true, r -> {
            Plan p = plans.plan(r.user.id, String.valueOf(Store.decryptDes(r.var("cardNo"), r.user.workKey)), r.var("batchId"));
            if (p == null) {
                return BackendServer.error("计划不存在");
            }
            runDue(store, p);
            return BackendServer.success("查询成功", planJson(p, r.user, true));
        });

        // newPlan/manualThawing/{cardNo}/{batchId}: unfreezes one plan's funds.
        server.route("GET", "newPlan/manualThawing/{cardNo}/{batchId}", true, r -> {
            Plan p = plans.plan(r.user.id, String.valueOf(Store.decryptDes(r.var("cardNo"), r.user.workKey)), r.var("batchId"));
            if (p == null) {
                return BackendServer.error("计划不存在");
            }
            if (!thaw(store, p)) {
                return BackendServer.error("该计划没有可解冻的资金");
            }
            return BackendServer.success("解冻成功", null);
        });

        // newPlan/cardNoManualThawing/{cardNo}: unfreezes the funds of all plans of the card.
        server.route("GET", "newPlan/cardNoManualThawing/{cardNo}", true, r -> {
            String cardNo = Store.decryptDes(r.var("cardNo"), r.user.workKey);
            boolean any = false;
            for (Plan p : plans.plans(r.user.id, String.valueOf(cardNo))) {
                any |= thaw(store, p);
            }
            return any ? BackendServer.success("解冻成功", null) : BackendServer.error("该卡没有可解冻的资金");
        });

        // newPlan/planBatchIdStart/{cardNo}/{batchId}: restarts a stopped plan.
        server.route("GET", "newPlan/planBatchIdStart/{cardNo}/{batchId}", true, r -> {
            Plan p = plans.plan(r.user.id, String.valueOf(Store.decryptDes(r.var("cardNo"), r.user.workKey)), r.var("batchId"));
            if (p == null) {
                return BackendServer.error("计划不存在");
            }
            synchronized (plans) {
                if (!"7".equals(p.status) && !"8".equals(p.status)) {
                    return BackendServer.error("该计划未暂停，无需继续");
                }
                for (Step s : p.steps) {
                    if ("2".equals(s.status)) {
                        setStep(s, "0");
                    }
                }
                setStatus(p, "1");
                p.haveFail = "F";
            }
            return BackendServer.success("计划已继续执行", null);
        });
    }

    // ---- rules ----

    static BigDecimal minMargin(BigDecimal amount) {
        return amount.multiply(MARGIN_RATE).setScale(2, RoundingMode.UP);
    }

    static BigDecimal cardCharge(BigDecimal amount, Store.User user) {
        return amount.multiply("vip".equals(user.userType) ? VIP_RATE : COMMON_RATE).setScale(2, RoundingMode.HALF_UP);
    }

    /** Steps of at most the deposit each, STEPS_PER_DAY a day. */
    static int neededDays(BigDecimal amount, BigDecimal margin) {
        int steps = amount.divide(margin, 0, RoundingMode.UP).intValue();
        return (steps + STEPS_PER_DAY - 1) / STEPS_PER_DAY;
    }

    /** The refusal of the plan's amount, deposit and period, or null when they are allowed. */
    static String checkPlan(String amountText, String marginText, String begin, String end) {
        BigDecimal amount = money(amountText);
        if (amount == null || amount.signum() <= 0) {
            return "还款金额不正确";
        }
        BigDecimal margin = money(marginText);
        if (margin == null || margin.compareTo(minMargin(amount)) < 0) {
            return "保证金不能低于" + minMargin(amount);
        }
        if (margin.compareTo(amount) > 0) {
            return "保证金不能大于还款金额";
        }
        Date b = parseDay(begin);
        Date e = parseDay(end);
        if (b == null || e == null) {
            return "请选择计划日期";
        }
        if (b.before(parseDay(day(new Date())))) {
            return "开始日期不能早于今天";
        }
        if (e.before(b)) {
            return "结束日期不能早于开始日期";
        }
        int days = days(b, e);
        if (days > MAX_DAYS) {
            return "计划周期不能超过" + MAX_DAYS + "天";
        }
        int needed = neededDays(amount, margin);
        if (days < needed) {
            return "计划时间不足，该金额至少需要" + needed + "天";
        }
        return null;
    }

    /** Makes the plan and its schedule: the steps spread evenly over the days of the period. */
    static Plan newPlan(Plans plans, long userId, String cardNo, BigDecimal amount, BigDecimal margin, BigDecimal fees,
                        String begin, String end) {
        Plan p = new Plan();
        p.userId = userId;
        p.batchId = plans.newBatchId();
        p.cardNo = cardNo;
        p.amount = amount.setScale(2, RoundingMode.HALF_UP);
        p.minMargin = margin.setScale(2, RoundingMode.HALF_UP);
        p.margin = p.minMargin;
        p.freezeBalance = p.minMargin;
        p.charge = fees.setScale(2, RoundingMode.HALF_UP);
        p.repayBDate = begin;
        p.repayEDate = end;
        Date now = new Date();
        p.createTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(now);
        int steps = amount.divide(margin, 0, RoundingMode.UP).intValue();
        int days = days(parseDay(begin), parseDay(end));
        BigDecimal each = amount.divide(new BigDecimal(steps), 2, RoundingMode.DOWN);
        Calendar cal = Calendar.getInstance();
        for (int i = 0; i < steps; i++) {
            int dayIndex = (int) ((long) i * days / steps);
            int slot = Math.min(STEP_TIMES.length - 1, i - firstStepOfDay(dayIndex, days, steps));
            cal.setTime(parseDay(begin));
            cal.add(Calendar.DATE, dayIndex);
            String runtime = day(cal.getTime()) + " " + STEP_TIMES[slot];
            if (i == 0 && day(cal.getTime()).equals(day(now))) {
                runtime = new SimpleDateFormat("yyyy-MM-dd HH:mm").format(now);
            }
            BigDecimal stepAmount = i == steps - 1 ? p.amount.subtract(each.multiply(new BigDecimal(steps - 1))) : each;
            p.steps.add(step(p, i * 2 + 1, "repay", "还款", runtime, stepAmount));
            p.steps.add(step(p, i * 2 + 2, "consume", "消费", runtime, stepAmount));
        }
        synchronized (plans) {
            plans.plans.add(p);
        }
        return p;
    }

    private static int firstStepOfDay(int dayIndex, int days, int steps) {
        for (int i = 0; i < steps; i++) {
            if ((int) ((long) i * days / steps) == dayIndex) {
                return i;
            }
        }
        return 0;
    }

    private static Step step(Plan p, int n, String type, String typeText, String runtime, BigDecimal amount) {
        Step s = new Step();
        s.rowkey = p.batchId + "-" + n;
        s.batchId = p.batchId;
        s.type = type;
        s.typeText = typeText;
        s.runtime = runtime;
        s.repayAmount = amount;
        return s;
    }

    /** Runs the running plan's steps that are due, through the payment channel; a declined one stops it. */
    static void runDue(Store store, Plan p) {
        Plans plans = plans(store);
        synchronized (plans) {
            String now = new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date());
            WalletEndpoints.Wallet wallet = WalletEndpoints.wallet(store);
            for (Step s : p.steps) {
                if (!"1".equals(p.status)) {
                    return;
                }
                if (!"0".equals(s.status) || s.runtime.compareTo(now) > 0) {
                    continue;
                }
                if (!store.paymentAccepts()) {
                    setStep(s, "2");
                    setStatus(p, "8");
                    p.haveFail = "T";
                    return;
                }
                setStep(s, "1");
                if ("repay".equals(s.type)) {
                    p.successRepayAmount = p.successRepayAmount.add(s.repayAmount);
                    p.freezeBalance = p.freezeBalance.subtract(s.repayAmount);
                    wallet.changeFrozen(p.userId, wallet.record(p.userId, p.cardNo, "creditProxyPay", "还款", s.repayAmount),
                            s.repayAmount.negate());
                } else {
                    p.consumeTotal = p.consumeTotal.add(s.repayAmount);
                    p.freezeBalance = p.freezeBalance.add(s.repayAmount);
                    wallet.changeFrozen(p.userId, wallet.record(p.userId, p.cardNo, "consum", "还款消费", s.repayAmount),
                            s.repayAmount);
                }
            }
            boolean allDone = true;
            for (Step s : p.steps) {
                allDone &= "1".equals(s.status);
            }
            if (allDone && "1".equals(p.status)) {
                setStatus(p, "4");
            }
        }
    }

    /** Ends the plan and moves its frozen funds to the balance; false when it holds none. */
    static boolean thaw(Store store, Plan p) {
        Plans plans = plans(store);
        synchronized (plans) {
            if (p.freezeBalance.signum() <= 0) {
                return false;
            }
            WalletEndpoints.Wallet wallet = WalletEndpoints.wallet(store);
            BigDecimal funds = p.freezeBalance;
            wallet.changeFrozen(p.userId, wallet.record(p.userId, p.cardNo, "thaw", "解冻", funds), funds.negate());
            wallet.changeBalance(p.userId, funds);
            p.freezeBalance = BigDecimal.ZERO.setScale(2);
            for (Step s : p.steps) {
                if ("0".equals(s.status) || "2".equals(s.status)) {
                    setStep(s, "3");
                }
            }
            setStatus(p, "6");
            return true;
        }
    }

    static void setStatus(Plan p, String status) {
        p.status = status;
        p.statusText = "1".equals(status) ? "执行中" : "4".equals(status) ? "已完成" : "6".equals(status) ? "已解冻" : "已暂停";
    }

    static void setStep(Step s, String status) {
        s.status = status;
        s.statusText = "0".equals(status) ? "待执行" : "1".equals(status) ? "成功" : "2".equals(status) ? "失败" : "已取消";
    }

    /** The plan as the app reads it: cardNo encrypted with the user's work key; detail adds the steps. */
    static Map<String, Object> planJson(Plan p, Store.User user, boolean detail) {
        Map<String, Object> json = new LinkedHashMap<>();
        json.put("userId", String.valueOf(p.userId));
        json.put("rowkey", p.batchId);
        json.put("batchId", p.batchId);
        json.put("isEncrypt", "T");
        json.put("cardNo", Store.encryptDes(p.cardNo, user.workKey));
        json.put("amount", p.amount);
        json.put("charge", p.charge);
        json.put("consumeTotal", p.consumeTotal);
        json.put("successRepayAmount", p.successRepayAmount);
        json.put("status", p.status);
        json.put("statusText", p.statusText);
        json.put("repayBDate", p.repayBDate);
        json.put("repayEDate", p.repayEDate);
        json.put("margin", p.margin);
        json.put("minMargin", p.minMargin);
        json.put("marginAmount", p.margin);
        json.put("createTime", p.createTime);
        json.put("haveFail", p.haveFail);
        if (detail) {
            json.put("freezeBalance", p.freezeBalance);
            json.put("totalCharge", p.charge);
            json.put("transFee", p.charge);
            List<Map<String, Object>> history = new ArrayList<>();
            for (Step s : p.steps) {
                Map<String, Object> h = new LinkedHashMap<>();
                h.put("rowkey", s.rowkey);
                h.put("userId", String.valueOf(p.userId));
                h.put("batchId", s.batchId);
                h.put("type", s.type);
                h.put("typeText", s.typeText);
                h.put("runtime", s.runtime);
                h.put("repayAmount", s.repayAmount);
                h.put("charge", s.charge);
                h.put("margin", p.margin);
                h.put("marginAmount", p.margin);
                h.put("cardNo", Store.encryptDes(p.cardNo, user.workKey));
                h.put("isEncrypt", "T");
                h.put("status", s.status);
                h.put("statusText", s.statusText);
                history.add(h);
            }
            json.put("repayHistory", history);
        } else {
            json.put("percent", p.amount.signum() == 0 ? BigDecimal.ZERO
                    : p.successRepayAmount.divide(p.amount, 4, RoundingMode.DOWN));
            json.put("isRunning", "1".equals(p.status) ? "T" : "F");
        }
        return json;
    }

    // ---- helpers ----

    private static String cardNo(BackendServer.Request r, String name) {
        String cardNo = Store.decryptDes(r.param(name), r.user.workKey);
        return cardNo == null || cardNo.isEmpty() ? null : cardNo;
    }

    private static String channel(String code) {
        for (String[] c : CHANNELS) {
            if (c[0].equals(code)) {
                return c[0];
            }
        }
        return null;
    }

    static BigDecimal money(String text) {
        try {
            return text == null || text.isEmpty() ? null : new BigDecimal(text);
        } catch (NumberFormatException e) {
            return null;
        }
    }

    static String day(Date date) {
        return new SimpleDateFormat("yyyy-MM-dd").format(date);
    }

    static Date parseDay(String text) {
        try {
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
            format.setLenient(false);
            return text == null ? null : format.parse(text);
        } catch (ParseException e) {
            return null;
        }
    }

    /** Days of the period, both ends counted. */
    static int days(Date begin, Date end) {
        return (int) Math.round((end.getTime() - begin.getTime()) / 86400000.0) + 1;
    }
}
