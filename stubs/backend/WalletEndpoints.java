/*
 * Stands in for the app's backend: the wallet endpoints of api/service/CardApiService and
 * api2/AccountApi (balance, withdrawal to a debit card, card-swipe collection and its records,
 * all account movements, frozen-fund movements), and the payment channel behind them.
 *
 * State (Wallet, one per Store): each user's balance and frozen balance, the account movements
 * ("transls", read by the app as TransInfo), the frozen-fund movements (BalanceInfo) and the
 * card-swipe orders (TranslsPurchaseInfo). Other areas record their own movements through
 * wallet(store): record(...), changeBalance(...), changeFrozen(...); transls(userId) and
 * transl(id) give them back. Withdrawals and orders take only the user's bound cards
 * (CardEndpoints.cards).
 *
 * Card numbers travel DES-encrypted with the user's work key, as the app's DesCipherUtil does;
 * they are kept plain here. The payment password arrives as the app's RsaEncryptor made it and is
 * compared in that form (see Store). The payment channel (charging a credit card, paying out to
 * a debit card) declines unless store.setPaymentAccepts(true).
 *
 * Seed data: the seed user has a balance of 1000.00 and a frozen balance of 500.00, reached
 * through four frozen-fund movements of a repayment plan.
 */
package backend;

import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class WalletEndpoints {
    private WalletEndpoints() {
    }

    /** An account movement, as the app's TransInfo reads it. */
    public static class Transls {
        public long id;
        /** Plain here; sent encrypted with the user's work key. */
        public String cardNo;
        public String transName;
        public String transCode;
        public String transDate;
        public String transTime;
        public String orderNo;
        public String resultMsg;
        public BigDecimal amount;
        public BigDecimal fee;
        public BigDecimal external;
        public BigDecimal withdrawalAmount;
        public transient long userId;
    }

    /** A movement of an account other than the balance (the frozen funds), as BalanceInfo reads it. */
    public static class Movement {
        public long translsId;
        public String transName;
        public String transCode;
        public String transDate;
        public String transTime;
        public BigDecimal amount;
        /** The account's amount before and after the movement. */
        public BigDecimal transfrozenBalance;
        public BigDecimal curfrozenBalance;
        public transient long userId;
        public transient String accountType;
    }

    /** A card-swipe order: the credit card is charged (the pay leg), the debit card paid out (the purchase leg). */
    public static class Order {
        long id;
        long userId;
        String creditCardNo;
        String debitCardNo;
        String orderNo;
        BigDecimal amount;
        String mode;
        String cityName;
        /** "0000" paid, "payFail" declined by the channel. */
        String payCstatus;
        String payDate;
        String payTime;
        /** Set once the debit card is paid out. */
        String receiveDate;
        String receiveTime;
    }

    /** The wallet state of one backend. */
    public static final class Wallet {
        private final Store store;
        private final Map<Long, BigDecimal> balances = new HashMap<>();
        private final Map<Long, BigDecimal> frozen = new HashMap<>();
        private final List<Transls> transls = new ArrayList<>();
        private final List<Movement> movements = new ArrayList<>();
        private final List<Order> orders = new ArrayList<>();
        private long nextTranslsId = 1;
        private long nextOrderId = 1;

        Wallet(Store store) {
            this.store = store;
            Store.User seed = store.userByPhone(Store.SEED_PHONE);
            if (seed != null) {
                String card = "6225880000001234";
                changeFrozen(seed.id, record(seed.id, card, "consum", "还款消费", new BigDecimal("500.00")), new BigDecimal("500.00"));
                changeFrozen(seed.id, record(seed.id, card, "creditProxyPay", "还款", new BigDecimal("200.00")), new BigDecimal("-200.00"));
                changeFrozen(seed.id, record(seed.id, card, "consum", "还款消费", new BigDecimal("300.00")), new BigDecimal("300.00"));
                changeFrozen(seed.id, record(seed.id, card, "thaw", "解冻", new BigDecimal("100.00")), new BigDecimal("-100.00"));
                changeBalance(seed.id, new BigDecimal("1000.00"));
            }
        }

        public synchronized BigDecimal balance(long userId) {
            return balances.getOrDefault(userId, BigDecimal.ZERO).setScale(2, RoundingMode.HALF_UP);
        }

        public synchronized BigDecimal frozenBalance(long userId) {
            return frozen.getOrDefault(userId, BigDecimal.ZERO).setScale(2, RoundingMode.HALF_UP);
        }

        public synchronized void changeBalance(long userId, BigDecimal delta) {
            balances.put(userId, balance(userId).add(delta));
        }

        /** Adds a movement of the user's frozen funds, made by the account movement t. */
        public synchronized void changeFrozen(long userId, Transls t, BigDecimal delta) {
            Movement m = new Movement();
            m.userId = userId;
            m.accountType = "freeze";
            m.translsId = t.id;
            m.transName = t.transName;
            m.transCode = t.transCode;
            m.transDate = t.transDate;
            m.transTime = t.transTime;
            m.amount = delta.abs();
            m.transfrozenBalance = frozenBalance(userId);
            m.curfrozenBalance = m.transfrozenBalance.add(delta);
            frozen.put(userId, m.curfrozenBalance);
            movements.add(m);
        }

        /** Records an account movement of the user, now, on the card (plain number, or null). */
        public synchronized Transls record(long userId, String cardNo, String transCode, String transName, BigDecimal amount) {
            Date now = new Date();
            Transls t = new Transls();
            t.id = nextTranslsId++;
            t.userId = userId;
            t.cardNo = cardNo;
            t.transCode = transCode;
            t.transName = transName;
            t.transDate = new SimpleDateFormat("yyyy-MM-dd").format(now);
            t.transTime = new SimpleDateFormat("HH:mm:ss").format(now);
            t.orderNo = new SimpleDateFormat("yyyyMMddHHmmss").format(now) + String.format("%06d", t.id);
            t.resultMsg = "交易成功";
            t.amount = amount.setScale(2, RoundingMode.HALF_UP);
            t.fee = BigDecimal.ZERO.setScale(2);
            t.external = BigDecimal.ZERO.setScale(2);
            t.withdrawalAmount = t.amount;
            transls.add(t);
            return t;
        }

        /** The user's account movements, newest first. */
        public synchronized List<Transls> transls(long userId) {
            List<Transls> list = new ArrayList<>();
            for (int i = transls.size() - 1; i >= 0; i--) {
                if (transls.get(i).userId == userId) {
                    list.add(transls.get(i));
                }
            }
            return list;
        }

        public synchronized Transls transl(long id) {
            for (Transls t : transls) {
                if (t.id == id) {
                    return t;
                }
            }
            return null;
        }

        synchronized List<Movement> movements(long userId, String accountType) {
            List<Movement> list = new ArrayList<>();
            for (int i = movements.size() - 1; i >= 0; i--) {
                Movement m = movements.get(i);
                if (m.userId == userId && m.accountType.equals(accountType)) {
                    list.add(m);
                }
            }
            return list;
        }

        synchronized Order newOrder(long userId, String creditCardNo, String debitCardNo, BigDecimal amount, String mode, String cityName) {
            Date now = new Date();
            Order o = new Order();
            o.id = nextOrderId++;
            o.userId = userId;
            o.creditCardNo = creditCardNo;
            o.debitCardNo = debitCardNo;
            o.amount = amount.setScale(2, RoundingMode.HALF_UP);
            o.mode = mode;
            o.cityName = cityName;
            o.orderNo = "SK" + new SimpleDateFormat("yyyyMMddHHmmss").format(now) + String.format("%04d", o.id);
            orders.add(o);
            return o;
        }

        synchronized Order order(long userId, long id) {
            for (Order o : orders) {
                if (o.id == id && o.userId == userId) {
                    return o;
                }
            }
            return null;
        }

        synchronized List<Order> orders(long userId, String creditCardNo) {
            List<Order> list = new ArrayList<>();
            for (int i = orders.size() - 1; i >= 0; i--) {
                Order o = orders.get(i);
                if (o.userId == userId && o.creditCardNo.equals(creditCardNo)) {
                    list.add(o);
                }
            }
            return list;
        }

        /**
         * Charges the order's credit card through the payment channel and, when the channel accepts,
         * pays the amount out to its debit card; both legs are recorded as account movements.
         */
        synchronized boolean pay(Order o) {
            Date now = new Date();
            o.payDate = new SimpleDateFormat("yyyy-MM-dd").format(now);
            o.payTime = new SimpleDateFormat("HH:mm:ss").format(now);
            if (!store.paymentAccepts()) {
                o.payCstatus = "payFail";
                return false;
            }
            o.payCstatus = "0000";
            record(o.userId, o.creditCardNo, "receivable_purchase", "收款-消费", o.amount).orderNo = o.orderNo;
            Transls payout = record(o.userId, o.debitCardNo, "receivable_pay", "收款-代付", o.amount);
            payout.orderNo = o.orderNo;
            o.receiveDate = payout.transDate;
            o.receiveTime = payout.transTime;
            return true;
        }
    }

    /** The wallet state kept for this backend's store. */
    public static Wallet wallet(Store store) {
        return store.area(Wallet.class, Wallet::new);
    }

    static void register(BackendServer server) {
        Store store = server.store();
        Wallet wallet = wallet(store);

        // CardApiService / AccountApi getBalance: the user, with balance and freezeBalance.
        server.route("GET", "userAccount/balance", true, r -> {
            JsonObject user = BackendServer.GSON.toJsonTree(r.user).getAsJsonObject();
            user.addProperty("balance", wallet.balance(r.user.id));
            user.addProperty("freezeBalance", wallet.frozenBalance(r.user.id));
            return BackendServer.success("查询成功", user);
        });

        // CardApiService withdrawDebit(cardNo, payPwd, transAmt): the balance paid out to a debit card.
        server.route("POST", "pay/withdraw/debit", true, r -> {
            BigDecimal amount = amount(r.param("transAmt"));
            if (amount == null) {
                return BackendServer.error("请输入正确的提现金额");
            }
            String cardNo = Store.decryptDes(r.param("cardNo"), r.user.workKey);
            if (!bound(store, r.user, cardNo, false)) {
                return BackendServer.error("请选择已绑定的借记卡");
            }
            Object refused = BackendServer.checkPayPassword(r);
            if (refused != null) {
                return refused;
            }
            synchronized (wallet) {
                if (amount.compareTo(wallet.balance(r.user.id)) > 0) {
                    return BackendServer.error("余额不足");
                }
                if (!store.paymentAccepts()) {
                    return BackendServer.error("银行代付失败，请稍后再试");
                }
                wallet.changeBalance(r.user.id, amount.negate());
                wallet.record(r.user.id, cardNo, "withdraw", "余额提现", amount);
            }
            return BackendServer.success("提现成功", null);
        });

        // CardApiService receiveParagraph(transAmt, debitCard, creditCard, cityName, model, payPwd):
        // a card-swipe order; data is its id. A declined charge leaves the order as "payFail".
        server.route("POST", "debit/receiveParagraph", true, r -> {
            BigDecimal amount = amount(r.param("transAmt"));
            if (amount == null || amount.compareTo(new BigDecimal("50000")) > 0) {
                return BackendServer.error("请输入正确的收款金额");
            }
            String creditCard = Store.decryptDes(r.param("creditCard"), r.user.workKey);
            String debitCard = Store.decryptDes(r.param("debitCard"), r.user.workKey);
            if (!bound(store, r.user, creditCard, true) || !bound(store, r.user, debitCard, false)) {
                return BackendServer.error("请选择已绑定的信用卡和借记卡");
            }
            Object refused = BackendServer.checkPayPassword(r);
            if (refused != null) {
                return refused;
            }
            Order order = wallet.newOrder(r.user.id, creditCard, debitCard, amount, r.param("model"), r.param("cityName"));
            wallet.pay(order);
            return BackendServer.success("下单成功", String.valueOf(order.id));
        });

        // CardApiService listTranslsPurchase(cardNo, pageNum, pageSize): the orders paid with a credit card.
        server.route("POST", "debit/translsPurchase/{pageNum}/{pageSize}", true, r -> {
            String cardNo = Store.decryptDes(r.param("cardNo"), r.user.workKey);
            List<Object> rows = new ArrayList<>();
            for (Order o : wallet.orders(r.user.id, cardNo == null ? "" : cardNo)) {
                rows.add(payLeg(o, r.user));
            }
            return BackendServer.success("查询成功", page(rows, r));
        });

        // CardApiService payTranslsPurchase(id): an order's pay leg and, once paid out, its purchase leg.
        server.route("POST", "debit/translsPurchasePay", true, r -> {
            Order o = wallet.order(r.user.id, number(r.param("id")));
            if (o == null) {
                return BackendServer.error("订单不存在");
            }
            List<Object> legs = new ArrayList<>();
            legs.add(payLeg(o, r.user));
            if (o.receiveDate != null) {
                Map<String, Object> leg = payLeg(o, r.user);
                leg.put("payCstatusText", "已到账");
                leg.put("transDate", o.receiveDate);
                leg.put("transTime", o.receiveTime);
                legs.add(leg);
            }
            return BackendServer.success("查询成功", legs);
        });

        // CardApiService manualPayment(id): charges a declined order again.
        server.route("POST", "debit/manualPayment", true, r -> {
            Order o = wallet.order(r.user.id, number(r.param("id")));
            if (o == null) {
                return BackendServer.error("订单不存在");
            }
            synchronized (wallet) {
                if (!"payFail".equals(o.payCstatus)) {
                    return BackendServer.error("该订单无需重新支付");
                }
                if (!wallet.pay(o)) {
                    return BackendServer.error("支付失败，银行卡扣款未成功");
                }
            }
            return BackendServer.success("支付成功", null);
        });

        // CardApiService listTransls(pageNum, pageSize): all account movements, newest first.
        server.route("GET", "transls/list/{pageNum}/{pageSize}", true, r -> {
            List<Object> rows = new ArrayList<>();
            for (Transls t : wallet.transls(r.user.id)) {
                rows.add(transInfo(t, r.user));
            }
            return BackendServer.success("查询成功", page(rows, r));
        });

        // AccountApi listAccountBalances(accountType, pageNum, pageSize, startDate, endDate,
        // transType): an account's movements, newest first, dates inclusive (yyyy-MM-dd).
        server.route("GET", "userAccount/list/{accountType}/{pageNum}/{pageSize}", true, r -> {
            String start = r.param("startDate");
            String end = r.param("endDate");
            String type = r.param("transType");
            List<Object> rows = new ArrayList<>();
            for (Movement m : wallet.movements(r.user.id, r.var("accountType"))) {
                if ((start.isEmpty() || m.transDate.compareTo(start) >= 0)
                        && (end.isEmpty() || m.transDate.compareTo(end) <= 0)
                        && (type.isEmpty() || type.equals(m.transCode))) {
                    rows.add(m);
                }
            }
            return BackendServer.success("查询成功", page(rows, r));
        });
    }

    /** True when the user has bound this card (plain number) as a credit card, or as a debit card. */
    private static boolean bound(Store store, Store.User user, String cardNo, boolean credit) {
        CardEndpoints.Card card = cardNo == null ? null : CardEndpoints.cards(store).card(user.id, cardNo);
        return card != null && card.credit == credit;
    }

    /** A positive amount with at most two decimals, or null. */
    static BigDecimal amount(String value) {
        try {
            BigDecimal amount = new BigDecimal(value);
            return amount.signum() > 0 && amount.scale() <= 2 ? amount.setScale(2) : null;
        } catch (NumberFormatException e) {
            return null;
        }
    }

    private static long number(String value) {
        try {
            return Long.parseLong(value);
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    /** One page of rows as PageInfo reads it: total and rows; pages count from 1. */
    private static Map<String, Object> page(List<Object> rows, BackendServer.Request r) {
        long pageNum = Math.max(1, number(r.var("pageNum")));
        long pageSize = Math.max(1, number(r.var("pageSize")));
        return BackendServer.page(rows, pageNum, pageSize);
    }

    private static JsonObject transInfo(Transls t, Store.User user) {
        JsonObject json = BackendServer.GSON.toJsonTree(t).getAsJsonObject();
        json.addProperty("cardNo", Store.encryptDes(t.cardNo, user.workKey));
        return json;
    }

    private static Map<String, Object> payLeg(Order o, Store.User user) {
        Map<String, Object> leg = new LinkedHashMap<>();
        leg.put("id", o.id);
        leg.put("cardNo", Store.encryptDes(o.creditCardNo, user.workKey));
        leg.put("debitCardNo", Store.encryptDes(o.debitCardNo, user.workKey));
        leg.put("orderNo", o.orderNo);
        leg.put("amount", o.amount);
        leg.put("payCstatus", o.payCstatus);
        leg.put("payCstatusText", "0000".equals(o.payCstatus) ? "交易成功" : "支付失败");
        leg.put("transDate", o.payDate);
        leg.put("transTime", o.payTime);
        return leg;
    }
}
