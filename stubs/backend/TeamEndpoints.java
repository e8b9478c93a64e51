/*
 * Stands in for the app's backend: the team, role, VIP-upgrade and commission endpoints of
 * api2/AccountApi (team/*, rule/findByAll, pay/upgradeAgent, jungle/*, pay/withdraw/fee,
 * transls/withdrawList) and api2/CommonApi (param/upgradeAgentParamName). user/userType is
 * UserEndpoints'.
 *
 * The team: who invited whom at registration (Store.User.referrerId). A user's direct members are
 * the users who registered with the user's invitation code; the indirect members are everyone
 * below them, at any depth.
 *
 * Volume and commission come from the payments of the team, read from the wallet's account
 * movements (WalletEndpoints.wallet), so every area that charges a card counts:
 * - volume: the card charges "receivable_purchase" (card-swipe collection) and "consum" (a
 *   repayment plan's consumption);
 * - commission on volume, for the member's inviter (depth 1) and the inviter's inviter (depth 2):
 *   a vip earns 0.10% and 0.05% of it, a common user 0.05% and nothing (the earner's type on the
 *   day of the payment);
 * - commission on a VIP upgrade paid by card ("upgradeAgent", recorded here): 30% of the price
 *   for depth 1, 10% for depth 2, whatever the earner's type; these are the upgrade settlements.
 * Commission settles on the day of the payment. The commission balance is all commission earned
 * less the commission withdrawals ("shareWithdrawal", recorded here as account movements, so
 * transls/{id} gives their detail). Paying out goes through the payment channel, which declines
 * unless store.setPaymentAccepts(true), as does charging the card for an upgrade.
 *
 * Levels (rule/findByAll): id 1 C1 普通用户, id 2 V1 VIP会员, id 3 V2 城市服务商. A user is
 * "common" (C1) until paying the upgrade price (param upgradeAgentParamName) makes them "vip"
 * (V1). The VIP levels are V1 and V2.
 */
package backend;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public final class TeamEndpoints {
    private TeamEndpoints() {
    }

    /** id, code, name, trading limits, requirement, repayment fee %, collection fee %. */
    private static final String[][] RULES = {
            {"1", "C1", "普通用户", "单笔2万，单日5万", "注册即可", "0.75", "0.60"},
            {"2", "V1", "VIP会员", "单笔5万，单日20万", "邀请3位好友实名认证，或支付99元", "0.60", "0.50"},
            {"3", "V2", "城市服务商", "单笔5万，单日50万", "团队VIP达到50人", "0.55", "0.45"},
    };
    static final BigDecimal UPGRADE_PRICE = new BigDecimal("99.00");
    static final int UPGRADE_INVITES = 3;
    /** Commission on volume by the earner's type, for depth 1 and 2. */
    private static final BigDecimal[] VIP_RATES = {new BigDecimal("0.0010"), new BigDecimal("0.0005")};
    private static final BigDecimal[] COMMON_RATES = {new BigDecimal("0.0005"), BigDecimal.ZERO};
    /** Commission on an upgrade for depth 1 and 2. */
    private static final BigDecimal[] UPGRADE_RATES = {new BigDecimal("0.30"), new BigDecimal("0.10")};

    /** A team member with the depth below the user (1 direct). */
    private static final class Member {
        final Store.User user;
        final int depth;

        Member(Store.User user, int depth) {
            this.user = user;
            this.depth = depth;
        }
    }

    /** The user's team, direct members first, each branch in registration order. */
    private static List<Member> team(Store store, Store.User user) {
        List<Member> members = new ArrayList<>();
        List<Store.User> level = store.usersReferredBy(user.id);
        for (int depth = 1; !level.isEmpty(); depth++) {
            List<Store.User> next = new ArrayList<>();
            for (Store.User u : level) {
                members.add(new Member(u, depth));
                next.addAll(store.usersReferredBy(u.id));
            }
            level = next;
        }
        return members;
    }

    private static boolean isVolume(WalletEndpoints.Transls t) {
        return "receivable_purchase".equals(t.transCode) || "consum".equals(t.transCode);
    }

    /** The commission the user earns from the team's payments, by day (yyyy-MM-dd), oldest first. */
    private static TreeMap<String, BigDecimal> commissionByDay(Store store, Store.User user) {
        WalletEndpoints.Wallet wallet = WalletEndpoints.wallet(store);
        // The earner's type on the day of the payment: vip from the day of a paid upgrade on.
        String vipSince = "vip".equals(user.userType) ? upgradeDates(store).getOrDefault(user.id, "") : null;
        TreeMap<String, BigDecimal> days = new TreeMap<>();
        for (Member m : team(store, user)) {
            if (m.depth > 2) {
                continue;
            }
            for (WalletEndpoints.Transls t : wallet.transls(m.user.id)) {
                boolean vip = vipSince != null && vipSince.compareTo(t.transDate) <= 0;
                BigDecimal rate = isVolume(t) ? (vip ? VIP_RATES : COMMON_RATES)[m.depth - 1]
                        : "upgradeAgent".equals(t.transCode) ? UPGRADE_RATES[m.depth - 1] : BigDecimal.ZERO;
                if (rate.signum() > 0) {
                    days.merge(t.transDate, t.amount.multiply(rate), BigDecimal::add);
                }
            }
        }
        return days;
    }

    /** The user's commission withdrawals, newest first. */
    private static List<WalletEndpoints.Transls> withdrawals(Store store, Store.User user) {
        List<WalletEndpoints.Transls> list = new ArrayList<>();
        for (WalletEndpoints.Transls t : WalletEndpoints.wallet(store).transls(user.id)) {
            if ("shareWithdrawal".equals(t.transCode)) {
                list.add(t);
            }
        }
        return list;
    }

    private static BigDecimal sum(Iterable<BigDecimal> amounts) {
        BigDecimal total = BigDecimal.ZERO;
        for (BigDecimal a : amounts) {
            total = total.add(a);
        }
        return total;
    }

    /** Commission earned less withdrawn, to two places (rounded down: fractions of a fen are kept). */
    static BigDecimal feeBalance(Store store, Store.User user) {
        BigDecimal balance = sum(commissionByDay(store, user).values());
        for (WalletEndpoints.Transls t : withdrawals(store, user)) {
            balance = balance.subtract(t.amount);
        }
        return balance.setScale(2, RoundingMode.DOWN);
    }

    private static String day(int offset) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_MONTH, offset);
        return new SimpleDateFormat("yyyy-MM-dd").format(c.getTime());
    }

    private static Map<String, Object> rule(String[] r) {
        Map<String, Object> rule = new LinkedHashMap<>();
        rule.put("id", Integer.parseInt(r[0]));
        rule.put("ruleCode", r[1]);
        rule.put("ruleName", r[2]);
        rule.put("limitRemark", r[3]);
        rule.put("remark", r[4]);
        rule.put("fee", new BigDecimal(r[5]));
        rule.put("rechargeFee", new BigDecimal(r[6]));
        return rule;
    }

    private static Map<String, Object> person(Store.User u) {
        Map<String, Object> row = new LinkedHashMap<>();
        row.put("realName", u.realName);
        row.put("phone", u.phone);
        return row;
    }

    private static Map<String, Object> page(List<?> rows, BackendServer.Request r) {
        int pageNum = 1;
        int pageSize = 10;
        try {
            pageNum = Math.max(1, Integer.parseInt(r.var("pageNum")));
            pageSize = Math.max(1, Integer.parseInt(r.var("pageSize")));
        } catch (NumberFormatException e) {
            // defaults
        }
        return BackendServer.page(rows, pageNum, pageSize);
    }

    /** The card the app sent (DES with the user's work key), if the user bound it as this kind. */
    private static CardEndpoints.Card card(Store store, BackendServer.Request r, boolean credit) {
        String cardNo = Store.decryptDes(r.param("cardNo"), r.user.workKey);
        CardEndpoints.Card card = cardNo == null ? null : CardEndpoints.cards(store).card(r.user.id, cardNo);
        return card != null && card.credit == credit ? card : null;
    }

    /** When each user became vip by paying (yyyy-MM-dd), per backend. */
    private static final Map<Store, Map<Long, String>> UPGRADE_DATES = new java.util.WeakHashMap<>();

    private static synchronized Map<Long, String> upgradeDates(Store store) {
        return UPGRADE_DATES.computeIfAbsent(store, s -> java.util.Collections.synchronizedMap(new HashMap<>()));
    }

    static void register(BackendServer server) {
        Store store = server.store();
        WalletEndpoints.Wallet wallet = WalletEndpoints.wallet(store);

        // AccountApi.getTeamStatistics: TeamInfo of the logged-in user's team.
        server.route("GET", "team/userByStatistics", true, r -> {
            int direct = 0, indirect = 0, directVip = 0, indirectVip = 0, real = 0, realVip = 0;
            BigDecimal month = BigDecimal.ZERO;
            BigDecimal yesterday = BigDecimal.ZERO;
            String thisMonth = day(0).substring(0, 7);
            String dayBefore = day(-1);
            for (Member m : team(store, r.user)) {
                boolean vip = "vip".equals(m.user.userType);
                if (m.depth == 1) {
                    direct++;
                    directVip += vip ? 1 : 0;
                } else {
                    indirect++;
                    indirectVip += vip ? 1 : 0;
                }
                if ("T".equals(m.user.isAuth)) {
                    real++;
                    realVip += vip ? 1 : 0;
                }
                for (WalletEndpoints.Transls t : wallet.transls(m.user.id)) {
                    if (isVolume(t) && t.transDate.startsWith(thisMonth)) {
                        month = month.add(t.amount);
                    }
                    if (isVolume(t) && t.transDate.equals(dayBefore)) {
                        yesterday = yesterday.add(t.amount);
                    }
                }
            }
            Map<String, Object> info = new LinkedHashMap<>();
            info.put("sumCount", direct + indirect);
            info.put("directCount", direct);
            info.put("indirectCount", indirect);
            info.put("sumVipCount", directVip + indirectVip);
            info.put("directVipCount", directVip);
            info.put("indirectVipCount", indirectVip);
            info.put("realCount", real);
            info.put("realVipCount", realVip);
            info.put("monthAmount", month.setScale(2, RoundingMode.HALF_UP));
            info.put("dayBeforeAmount", yesterday.setScale(2, RoundingMode.HALF_UP));
            return BackendServer.success("查询成功", info);
        });

        // AccountApi.listRecommendUsers: the direct members, newest first (RecommendUserInfo).
        server.route("GET", "team/listRecommendUserId/{pageNum}/{pageSize}", true, r -> {
            List<Object> rows = new ArrayList<>();
            for (Store.User u : store.usersReferredBy(r.user.id)) {
                Map<String, Object> row = person(u);
                row.put("isAuth", u.isAuth);
                row.put("userType", u.userType);
                rows.add(0, row);
            }
            return BackendServer.success("查询成功", page(rows, r));
        });

        // AccountApi.listUserTypesByVip: the VIP levels with how many of the team are at each.
        server.route("GET", "team/listUserTypeByVip/{pageNum}/{pageSize}", true, r -> {
            List<Member> team = team(store, r.user);
            List<Object> rows = new ArrayList<>();
            for (String[] rule : RULES) {
                if (rule[1].startsWith("V")) {
                    int count = 0;
                    for (Member m : team) {
                        count += "vip".equals(m.user.userType) && rule[1].equals(m.user.ruleCode) ? 1 : 0;
                    }
                    Map<String, Object> row = new LinkedHashMap<>();
                    row.put("id", Integer.parseInt(rule[0]));
                    row.put("ruleName", rule[2]);
                    row.put("userCount", count);
                    rows.add(row);
                }
            }
            return BackendServer.success("查询成功", page(rows, r));
        });

        // AccountApi.listUserTypeByVipDetail(ruleId): the team's members at that level.
        server.route("POST", "team/listUserTypeByVipDetail/{pageNum}/{pageSize}", true, r -> {
            String code = null;
            for (String[] rule : RULES) {
                code = rule[0].equals(r.param("ruleId")) ? rule[1] : code;
            }
            if (code == null) {
                return BackendServer.error("等级不存在");
            }
            List<Object> rows = new ArrayList<>();
            for (Member m : team(store, r.user)) {
                if ("vip".equals(m.user.userType) && code.equals(m.user.ruleCode)) {
                    Map<String, Object> row = person(m.user);
                    row.put("upgradeDate", upgradeDates(store).get(m.user.id));
                    rows.add(row);
                }
            }
            return BackendServer.success("查询成功", page(rows, r));
        });

        // AccountApi.listCumulations: this month's contributors to the team volume, largest first.
        server.route("GET", "team/listUrelationNo/{pageNum}/{pageSize}", true, r -> {
            String thisMonth = day(0).substring(0, 7);
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Member m : team(store, r.user)) {
                BigDecimal amount = BigDecimal.ZERO;
                for (WalletEndpoints.Transls t : wallet.transls(m.user.id)) {
                    if (isVolume(t) && t.transDate.startsWith(thisMonth)) {
                        amount = amount.add(t.amount);
                    }
                }
                if (amount.signum() > 0) {
                    Map<String, Object> row = person(m.user);
                    row.put("amount", amount.setScale(2, RoundingMode.HALF_UP));
                    rows.add(row);
                }
            }
            rows.sort((a, b) -> ((BigDecimal) b.get("amount")).compareTo((BigDecimal) a.get("amount")));
            return BackendServer.success("查询成功", page(rows, r));
        });

        // AccountApi.getRules: every level (RuleInfo).
        server.route("GET", "rule/findByAll", true, r -> {
            List<Object> rules = new ArrayList<>();
            for (String[] rule : RULES) {
                rules.add(rule(rule));
            }
            return BackendServer.success("查询成功", rules);
        });

        // CommonApi.getUpgradeAgentParam: the upgrade conditions (UpgradeAgentParamInfo).
        server.route("GET", "param/upgradeAgentParamName", true, r -> {
            Map<String, Object> param = new LinkedHashMap<>();
            param.put("commonUpgradeVipNum", UPGRADE_INVITES);
            param.put("commonUpgradeVipAmount", UPGRADE_PRICE);
            param.put("commonConsum", new BigDecimal(RULES[0][5]));
            param.put("vipConsum", new BigDecimal(RULES[1][5]));
            param.put("commonRecharge", new BigDecimal(RULES[0][6]));
            param.put("vipRecharge", new BigDecimal(RULES[1][6]));
            return BackendServer.success("查询成功", param);
        });

        // AccountApi.upgradeAgent(cardNo, payPwd, transAmt, cityName): the upgrade price charged
        // to one of the user's credit cards; the user becomes vip (V1).
        server.route("POST", "pay/upgradeAgent", true, r -> {
            if ("vip".equals(r.user.userType)) {
                return BackendServer.error("您已是VIP，无需升级");
            }
            BigDecimal amount = WalletEndpoints.amount(r.param("transAmt"));
            if (amount == null || amount.compareTo(UPGRADE_PRICE) != 0) {
                return BackendServer.error("升级金额不正确");
            }
            CardEndpoints.Card card = card(store, r, true);
            if (card == null) {
                return BackendServer.error("请选择信用卡");
            }
            Object refused = BackendServer.checkPayPassword(r);
            if (refused != null) {
                return refused;
            }
            if (!store.paymentAccepts()) {
                return BackendServer.error("支付失败，银行卡扣款未成功");
            }
            wallet.record(r.user.id, card.cardNo, "upgradeAgent", "升级VIP", amount);
            synchronized (store) {
                r.user.userType = "vip";
                r.user.ruleCode = RULES[1][1];
            }
            upgradeDates(store).put(r.user.id, day(0));
            return BackendServer.success("升级成功", null);
        });

        // AccountApi.getJungleBalance: the commission balance and today's commission.
        server.route("GET", "jungle/balance", true, r -> {
            Map<String, Object> balance = new LinkedHashMap<>();
            balance.put("feeBalance", feeBalance(store, r.user));
            balance.put("sameDay", commissionByDay(store, r.user).getOrDefault(day(0), BigDecimal.ZERO)
                    .setScale(2, RoundingMode.DOWN));
            return BackendServer.success("查询成功", balance);
        });

        // AccountApi.getWithdrawFee(cardNo, payPwd, transAmt): commission paid out to a debit card.
        server.route("POST", "pay/withdraw/fee", true, r -> {
            BigDecimal amount = WalletEndpoints.amount(r.param("transAmt"));
            if (amount == null) {
                return BackendServer.error("请输入正确的提现金额");
            }
            CardEndpoints.Card card = card(store, r, false);
            if (card == null) {
                return BackendServer.error("请选择储蓄卡");
            }
            Object refused = BackendServer.checkPayPassword(r);
            if (refused != null) {
                return refused;
            }
            synchronized (wallet) {
                if (amount.compareTo(feeBalance(store, r.user)) > 0) {
                    return BackendServer.error("可提现佣金不足");
                }
                if (!store.paymentAccepts()) {
                    return BackendServer.error("银行代付失败，请稍后再试");
                }
                wallet.record(r.user.id, card.cardNo, "shareWithdrawal", "佣金提现", amount);
            }
            return BackendServer.success("提现成功", null);
        });

        // AccountApi.listWithdrawFees(startDate, endDate): the commission withdrawals, newest
        // first, dates inclusive (yyyy-MM-dd); a row's id opens transls/{id}.
        server.route("GET", "transls/withdrawList/{pageNum}/{pageSize}", true, r -> {
            String start = r.param("startDate");
            String end = r.param("endDate");
            List<Object> rows = new ArrayList<>();
            for (WalletEndpoints.Transls t : withdrawals(store, r.user)) {
                if ((start.isEmpty() || t.transDate.compareTo(start) >= 0) && (end.isEmpty() || t.transDate.compareTo(end) <= 0)) {
                    Map<String, Object> row = new LinkedHashMap<>();
                    row.put("id", t.id);
                    row.put("transName", t.transName);
                    row.put("transDate", t.transDate);
                    row.put("transTime", t.transTime);
                    row.put("amount", t.amount);
                    rows.add(row);
                }
            }
            return BackendServer.success("查询成功", page(rows, r));
        });

        // AccountApi.listSettleDetails(startDate, endDate): one row per day with commission,
        // newest first: the day's settled amount and the commission balance after it.
        server.route("GET", "jungle/listUserSettleDetail/{pageNum}/{pageSize}", true, r -> {
            String start = r.param("startDate");
            String end = r.param("endDate");
            List<WalletEndpoints.Transls> out = withdrawals(store, r.user);
            BigDecimal earned = BigDecimal.ZERO;
            List<Object> rows = new ArrayList<>();
            for (Map.Entry<String, BigDecimal> e : commissionByDay(store, r.user).entrySet()) {
                earned = earned.add(e.getValue());
                BigDecimal balance = earned;
                for (WalletEndpoints.Transls t : out) {
                    balance = t.transDate.compareTo(e.getKey()) <= 0 ? balance.subtract(t.amount) : balance;
                }
                if ((start.isEmpty() || e.getKey().compareTo(start) >= 0) && (end.isEmpty() || e.getKey().compareTo(end) <= 0)) {
                    Map<String, Object> row = new LinkedHashMap<>();
                    row.put("settleDate", e.getKey());
                    row.put("upAmount", e.getValue().setScale(2, RoundingMode.DOWN));
                    row.put("balance", balance.setScale(2, RoundingMode.DOWN));
                    rows.add(0, row);
                }
            }
            return BackendServer.success("查询成功", page(rows, r));
        });

        // AccountApi.listUpgradeSettle(date): the team members (depth 1 and 2) whose paid upgrade
        // earned the user commission, on that day or (no date) on any (UpgradeSettleInfo).
        server.route("GET", "jungle/listUpgradeSettle/{pageNum}/{pageSize}", true, r -> {
            String date = r.param("date");
            List<Object> rows = new ArrayList<>();
            for (Member m : team(store, r.user)) {
                String upgraded = upgradeDates(store).get(m.user.id);
                if (m.depth <= 2 && upgraded != null && (date.isEmpty() || date.equals(upgraded))) {
                    Map<String, Object> row = person(m.user);
                    row.put("upgradeDate", upgraded);
                    rows.add(row);
                }
            }
            return BackendServer.success("查询成功", page(rows, r));
        });
    }
}
