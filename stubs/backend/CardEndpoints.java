/*
 * Stands in for the app's backend: the card endpoints of api2/UserApi (user/cardNum), api2/AccountApi
 * (credit/list, debit/list, credit/add, debit/add) and api/service/CardApiService (credit/update,
 * credit/del, debit/del, transls/search, transls/{id}, translsDetail/{translsId}/{cardType}).
 *
 * State (Cards, one per Store): each user's bound credit and debit cards. Other areas read them
 * through cards(store): creditCards(userId), debitCards(userId), card(userId, cardNo). The account
 * movements that the transaction endpoints answer with are the wallet's (WalletEndpoints.wallet).
 *
 * Card numbers, CVN2, expiry dates and the ID number travel DES-encrypted with the user's work key,
 * as the app's DesCipherUtil does; they are kept plain here. The payment password arrives as the
 * app's RsaEncryptor made it and is compared in that form (see Store). Binding a card checks the SMS
 * code sent to the card's reserved phone: type "4" for a credit card, "5" for a debit card.
 *
 * Seed data: the seed user has the credit card 6225880000001234 (招商银行), the card of the wallet's
 * seeded repayment movements.
 */
package backend;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class CardEndpoints {
    private CardEndpoints() {
    }

    /** A bound card, as the app's CardInfo reads it (cardNo, cvn2 and expDate are sent encrypted). */
    public static class Card {
        public long id;
        public long userId;
        public String bankCode;
        public String bankName;
        /** Plain here. */
        public String cardNo;
        public String phone;
        public String cstatus = "0";
        /** Plain here; credit cards only. */
        public String cvn2;
        /** YYMM, plain here; credit cards only. */
        public String expDate;
        public String billDate;
        public String repayDate;
        public String realName;
        public String limitAmt;
        public String moneyCode;
        public String shouldRepayMoney;
        public String showCode = "0";
        public String showStatus;
        public String haveFail = "F";
        public String isSign = "F";
        public String logoImgName;
        public transient boolean credit;
    }

    /** The cards of one backend. */
    public static final class Cards {
        private final List<Card> cards = new ArrayList<>();
        private long nextId = 1;

        Cards(Store store) {
            Store.User seed = store.userByPhone(Store.SEED_PHONE);
            if (seed != null) {
                Card card = add(seed.id, true, "6225880000001234", "CMB", "招商银行", seed.realName, "13800000000");
                card.cvn2 = "123";
                card.expDate = "2812";
                card.limitAmt = "20000";
                card.billDate = "05";
                card.repayDate = "23";
            }
        }

        public synchronized Card add(long userId, boolean credit, String cardNo, String bankCode, String bankName, String realName, String phone) {
            Card card = new Card();
            card.id = nextId++;
            card.userId = userId;
            card.credit = credit;
            card.cardNo = cardNo;
            card.bankCode = bankCode;
            card.bankName = bankName;
            card.realName = realName;
            card.phone = phone;
            card.logoImgName = bankCode.toLowerCase() + ".png";
            card.showStatus = credit ? "无计划" : "正常";
            cards.add(card);
            return card;
        }

        public synchronized List<Card> creditCards(long userId) {
            return list(userId, true);
        }

        public synchronized List<Card> debitCards(long userId) {
            return list(userId, false);
        }

        /** The user's card with this plain number, or null. */
        public synchronized Card card(long userId, String cardNo) {
            for (Card card : cards) {
                if (card.userId == userId && card.cardNo.equals(cardNo)) {
                    return card;
                }
            }
            return null;
        }

        synchronized Card byId(long userId, long id, boolean credit) {
            for (Card card : cards) {
                if (card.userId == userId && card.id == id && card.credit == credit) {
                    return card;
                }
            }
            return null;
        }

        synchronized void remove(Card card) {
            cards.remove(card);
        }

        private List<Card> list(long userId, boolean credit) {
            List<Card> list = new ArrayList<>();
            for (Card card : cards) {
                if (card.userId == userId && card.credit == credit) {
                    list.add(card);
                }
            }
            return list;
        }
    }

    /** The card state kept for this backend's store. */
    public static Cards cards(Store store) {
        return store.area(Cards.class, Cards::new);
    }

    /** A credit card's CVN2, expiry (YYMM) and bill and repay days, as adding and editing check them. */
    private static Object checkCreditDetails(BackendServer.Request r, String cvn2, String expDate) {
        if (!cvn2.matches("\\d{3}")) {
            return BackendServer.error("CVN2格式不正确");
        }
        if (!expDate.matches("\\d{2}(0[1-9]|1[0-2])")) {
            return BackendServer.error("有效期格式不正确");
        }
        if (!day(r.param("billDate")) || !day(r.param("repayDate"))) {
            return BackendServer.error("账单日或还款日不正确");
        }
        return null;
    }

    static void register(BackendServer server) {
        Store store = server.store();
        Cards cards = cards(store);
        WalletEndpoints.Wallet wallet = WalletEndpoints.wallet(store);

        // UserApi.getCardNum: the app reads crebitNum and debitNum.
        server.route("GET", "user/cardNum", true, r -> {
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("crebitNum", cards.creditCards(r.user.id).size());
            data.put("debitNum", cards.debitCards(r.user.id).size());
            return BackendServer.success("查询成功", data);
        });

        // AccountApi / CardApiService credit/list and debit/list (bankName, cardNo): the user's
        // cards, only the one card when a number is given.
        server.route("POST", "credit/list", true, r -> BackendServer.success("查询成功", list(cards.creditCards(r.user.id), r)));
        server.route("POST", "debit/list", true, r -> BackendServer.success("查询成功", list(cards.debitCards(r.user.id), r)));

        // AccountApi.addCreditCard(cardNo, realName, idNo, phone, code, cvn2, expDate, limitAmt,
        // billDate, repayDate, bankCode, bankName)
        server.route("POST", "credit/add", true, r -> {
            String cardNo = plain(r, "cardNo");
            Object refused = checkNewCard(store, cards, r, cardNo, "4");
            if (refused != null) {
                return refused;
            }
            String cvn2 = plain(r, "cvn2");
            String expDate = plain(r, "expDate");
            refused = checkCreditDetails(r, cvn2, expDate);
            if (refused != null) {
                return refused;
            }
            Card card = cards.add(r.user.id, true, cardNo, r.param("bankCode"), r.param("bankName"), r.param("realName"), r.param("phone"));
            setCreditDetails(cards, card, r, cvn2, expDate);
            return BackendServer.success("绑定成功", null);
        });

        // AccountApi.addDebitCard(cardNo, realName, idNo, phone, code, bankCode, bankName)
        server.route("POST", "debit/add", true, r -> {
            String cardNo = plain(r, "cardNo");
            Object refused = checkNewCard(store, cards, r, cardNo, "5");
            if (refused != null) {
                return refused;
            }
            cards.add(r.user.id, false, cardNo, r.param("bankCode"), r.param("bankName"), r.param("realName"), r.param("phone"));
            return BackendServer.success("绑定成功", null);
        });

        // CardApiService updateCredit(id, cvn2, expDate, limitAmt, billDate, repayDate, payPwd)
        server.route("POST", "credit/update/{id}", true, r -> {
            Card card = cards.byId(r.user.id, number(r.var("id")), true);
            if (card == null) {
                return BackendServer.error("银行卡不存在");
            }
            Object refused = BackendServer.checkPayPassword(r);
            if (refused != null) {
                return refused;
            }
            String cvn2 = plain(r, "cvn2");
            String expDate = plain(r, "expDate");
            refused = checkCreditDetails(r, cvn2, expDate);
            if (refused != null) {
                return refused;
            }
            setCreditDetails(cards, card, r, cvn2, expDate);
            return BackendServer.success("修改成功", null);
        });

        // CardApiService deleteCredit / deleteDebit (id, payPwd): unbinds the card.
        server.route("GET", "credit/del/{id}", true, r -> unbind(cards, r, true));
        server.route("GET", "debit/del/{id}", true, r -> unbind(cards, r, false));

        // CardApiService searchTransls(bdate, edate, type, cardNo, pageNum, pageSize): one card's
        // account movements, newest first; dates (yyyy-MM-dd) inclusive, type a transCode.
        server.route("GET", "transls/search", true, r -> {
            String cardNo = plain(r, "cardNo");
            String bdate = r.param("bdate");
            String edate = r.param("edate");
            String type = r.param("type");
            List<Object> rows = new ArrayList<>();
            for (WalletEndpoints.Transls t : wallet.transls(r.user.id)) {
                if (cardNo.equals(t.cardNo)
                        && (bdate.isEmpty() || t.transDate.compareTo(bdate) >= 0)
                        && (edate.isEmpty() || t.transDate.compareTo(edate) <= 0)
                        && (type.isEmpty() || type.equals(t.transCode))) {
                    rows.add(transInfo(t, r.user));
                }
            }
            long pageNum = Math.max(1, number(r.param("pageNum")));
            long pageSize = Math.max(1, number(r.param("pageSize")));
            return BackendServer.success("查询成功", BackendServer.page(rows, pageNum, pageSize));
        });

        // CardApiService getTransl(id) and getTranslsDetail(translsId, cardType): one movement.
        server.route("GET", "transls/{id}", true, r -> transl(wallet, r, r.var("id")));
        server.route("GET", "translsDetail/{translsId}/{cardType}", true, r -> transl(wallet, r, r.var("translsId")));
    }

    private static List<Object> list(List<Card> list, BackendServer.Request r) {
        String cardNo = plain(r, "cardNo");
        List<Object> rows = new ArrayList<>();
        for (Card card : list) {
            if (cardNo.isEmpty() || cardNo.equals(card.cardNo)) {
                Map<String, Object> json = new LinkedHashMap<>();
                json.put("id", card.id);
                json.put("userId", card.userId);
                json.put("bankCode", card.bankCode);
                json.put("bankName", card.bankName);
                json.put("cardNo", Store.encryptDes(card.cardNo, r.user.workKey));
                json.put("phone", card.phone);
                json.put("cstatus", card.cstatus);
                json.put("realName", card.realName);
                json.put("showCode", card.showCode);
                json.put("showStatus", card.showStatus);
                json.put("haveFail", card.haveFail);
                json.put("isSign", card.isSign);
                json.put("logoImgName", card.logoImgName);
                if (card.credit) {
                    json.put("cvn2", Store.encryptDes(card.cvn2, r.user.workKey));
                    json.put("expDate", Store.encryptDes(card.expDate, r.user.workKey));
                    json.put("limitAmt", card.limitAmt);
                    json.put("billDate", card.billDate);
                    json.put("repayDate", card.repayDate);
                    json.put("moneyCode", card.moneyCode);
                    json.put("shouldRepayMoney", card.shouldRepayMoney);
                }
                rows.add(json);
            }
        }
        return rows;
    }

    /** Null when a card with this number may be bound with this SMS code type, else the refusal. */
    private static Object checkNewCard(Store store, Cards cards, BackendServer.Request r, String cardNo, String codeType) {
        if (!cardNo.matches("\\d{12,19}")) {
            return BackendServer.error("银行卡号格式不正确");
        }
        if (r.param("bankCode").isEmpty()) {
            return BackendServer.error("请选择银行");
        }
        if (!r.param("phone").matches("1\\d{10}")) {
            return BackendServer.error("手机号格式不正确");
        }
        if (cards.card(r.user.id, cardNo) != null) {
            return BackendServer.error("该银行卡已绑定");
        }
        if (!store.useSmsCode(r.param("phone"), codeType, r.param("code"))) {
            return BackendServer.error("验证码错误");
        }
        return null;
    }

    private static Object unbind(Cards cards, BackendServer.Request r, boolean credit) {
        Card card = cards.byId(r.user.id, number(r.var("id")), credit);
        if (card == null) {
            return BackendServer.error("银行卡不存在");
        }
        Object refused = BackendServer.checkPayPassword(r);
        if (refused != null) {
            return refused;
        }
        cards.remove(card);
        return BackendServer.success("解绑成功", null);
    }

    private static Object transl(WalletEndpoints.Wallet wallet, BackendServer.Request r, String id) {
        WalletEndpoints.Transls t = wallet.transl(number(id));
        if (t == null || t.userId != r.user.id) {
            return BackendServer.error("交易不存在");
        }
        return BackendServer.success("查询成功", transInfo(t, r.user));
    }

    private static Map<String, Object> transInfo(WalletEndpoints.Transls t, Store.User user) {
        Map<String, Object> json = new LinkedHashMap<>();
        json.put("id", t.id);
        json.put("cardNo", Store.encryptDes(t.cardNo, user.workKey));
        json.put("transName", t.transName);
        json.put("transCode", t.transCode);
        json.put("transDate", t.transDate);
        json.put("transTime", t.transTime);
        json.put("orderNo", t.orderNo);
        json.put("resultMsg", t.resultMsg);
        json.put("amount", t.amount);
        json.put("fee", t.fee);
        json.put("external", t.external);
        json.put("withdrawalAmount", t.withdrawalAmount);
        return json;
    }

    /** Keeps what credit/add and credit/update take besides the number: cvn2, expDate, limitAmt, billDate, repayDate. */
    private static void setCreditDetails(Cards cards, Card card, BackendServer.Request r, String cvn2, String expDate) {
        synchronized (cards) {
            card.cvn2 = cvn2;
            card.expDate = expDate;
            card.limitAmt = r.param("limitAmt");
            card.billDate = r.param("billDate");
            card.repayDate = r.param("repayDate");
        }
    }

    /** The parameter decrypted with the user's work key, or "" when absent or not decryptable. */
    private static String plain(BackendServer.Request r, String name) {
        String value = r.param(name).isEmpty() ? null : Store.decryptDes(r.param(name), r.user.workKey);
        return value == null ? "" : value;
    }

    /** A day of the month, "1" to "31" (with or without a leading zero). */
    private static boolean day(String value) {
        return value.matches("0?[1-9]|[12]\\d|3[01]");
    }

    private static long number(String value) {
        try {
            return Long.parseLong(value);
        } catch (NumberFormatException e) {
            return -1;
        }
    }
}
