/*
 * Stands in for the app's backend: the information endpoints (api2/CommonApi notices, news and
 * online service accounts; api2/AccountApi credit card application and loan offers), and the web
 * pages the app shows in its web view in place of the fixed addresses in its code: help.html,
 * about.html and xieyi.html (the user agreement), plus a page for each news item, card
 * application offer and loan offer. Addresses in the data are kept as "{base}..." and answered
 * with the server's own address as the app reached it.
 *
 * addWebBanner adds a home banner that opens one of these pages in the web view.
 *
 * The lists are the same for every user and kept in memory (Info); of(server) gives a server's
 * lists, e.g. for a test that empties one.
 */
package backend;

import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;


public final class InfoEndpoints {
    private InfoEndpoints() {
    }

    /** The information lists one server answers from, newest first; each entry is a JSON object. */
    public static class Info {
        public final List<Map<String, Object>> notices = Collections.synchronizedList(new ArrayList<>());
        public final List<Map<String, Object>> news = Collections.synchronizedList(new ArrayList<>());
        public final List<Map<String, Object>> creditApplies = Collections.synchronizedList(new ArrayList<>());
        public final List<Map<String, Object>> loans = Collections.synchronizedList(new ArrayList<>());
        /** Online service accounts; accType "wx" (WeChat) or "qq". */
        public final List<Map<String, Object>> services = Collections.synchronizedList(new ArrayList<>());
    }

    public static Info of(BackendServer server) {
        return server.store().area(Info.class, InfoEndpoints::seed);
    }

    /**
     * Adds a top home banner (GET banner/, CommonEndpoints) that opens a web page: hrefUrl is the
     * page's full address, e.g. server.baseUrl() + "page/news/1.html". The seed banners all open
     * app routes: the banner answer gives hrefUrl as stored, so a seed web banner could not carry
     * this server's own address.
     */
    public static void addWebBanner(BackendServer server, String hrefUrl) {
        Store store = server.store();
        Map<String, Object> banner = new LinkedHashMap<>();
        banner.put("type", "top");
        banner.put("imgUrl", store.saveFile("banner", "web.png", "image/png", Store.placeholderPng(750, 300, 0xD9534F)));
        banner.put("hrefUrl", hrefUrl);
        banner.put("androidParams", new LinkedHashMap<String, Object>());
        synchronized (store) {
            store.banners.add(banner);
        }
    }

    static void register(BackendServer server) {
        Store store = server.store();
        Info info = store.area(Info.class, InfoEndpoints::seed);

        // CommonApi.getNoticeList: system notices, for a logged-in user.
        server.route("GET", "notice/list/{pageNum}/{pageSize}", true, r -> page(r, info.notices));
        // CommonApi.getNewsList.
        server.route("GET", "news/list/{pageNum}/{pageSize}", false, r -> page(r, info.news));
        // AccountApi.listCreditApplies.
        server.route("GET", "creditApply/list/{pageNum}/{pageSize}", false, r -> page(r, info.creditApplies));
        // AccountApi.listLoans.
        server.route("GET", "creditLoan/list/{pageNum}/{pageSize}", false, r -> page(r, info.loans));

        // CommonApi.getServices: the online service accounts of one type.
        server.route("GET", "serviceOnline/list", false, r -> {
            String type = r.param("accType");
            if (type.isEmpty()) {
                return BackendServer.error("请选择客服类型");
            }
            List<Map<String, Object>> accounts = new ArrayList<>();
            synchronized (info.services) {
                for (Map<String, Object> account : info.services) {
                    if (type.equals(account.get("accType"))) {
                        accounts.add(account);
                    }
                }
            }
            return BackendServer.success("查询成功", accounts);
        });

        // The web pages.
        server.route("GET", "help.html", false, r -> html("使用帮助",
                "<h3>如何制定还款计划</h3><p>在“工具箱”中选择“制定计划”，选择信用卡并签约通道后，填写还款金额和保证金，确认手续费并输入支付密码即可。</p>"
                        + "<h3>如何收款</h3><p>在“工具箱”中选择“收款”，选择付款信用卡和到账储蓄卡，输入金额和支付密码。</p>"
                        + "<h3>如何提现</h3><p>在“我的钱包”中选择到账储蓄卡，输入金额和支付密码。</p>"));
        server.route("GET", "about.html", false, r -> html("关于我们",
                "<p>本应用为信用卡用户提供智能还款、卡片管理、收款和钱包服务。</p><p>客服热线：400-000-0000</p>"));
        server.route("GET", "xieyi.html", false, r -> html("用户协议",
                "<p>欢迎使用本应用。注册即表示您同意遵守本协议，妥善保管账户和密码，并对账户下的操作负责。</p>"
                        + "<p>我们依法保护您的个人信息，仅为提供服务使用。</p>"));
        server.route("GET", "page/{kind}/{file}", false, r -> {
            List<Map<String, Object>> list;
            String titleKey;
            String textKey;
            switch (r.var("kind")) {
                case "news":
                    list = info.news;
                    titleKey = "newsName";
                    textKey = "newsDetail";
                    break;
                case "apply":
                    list = info.creditApplies;
                    titleKey = "applyName";
                    textKey = "applyNote";
                    break;
                case "loan":
                    list = info.loans;
                    titleKey = "loanName";
                    textKey = "loanNote";
                    break;
                default:
                    return notFound();
            }
            String id = r.var("file").replaceFirst("\\.html$", "");
            synchronized (list) {
                for (Map<String, Object> item : list) {
                    if (id.equals(String.valueOf(item.get("id")))) {
                        return html((String) item.get(titleKey), "<p>" + item.get(textKey) + "</p>");
                    }
                }
            }
            return notFound();
        });
    }

    /** One page of a list as a PageInfo: {"total": all rows, "rows": this page's rows}. */
    private static Object page(BackendServer.Request r, List<Map<String, Object>> list) {
        int pageNum;
        int pageSize;
        try {
            pageNum = Integer.parseInt(r.var("pageNum"));
            pageSize = Integer.parseInt(r.var("pageSize"));
        } catch (NumberFormatException e) {
            return BackendServer.error("分页参数不正确");
        }
        if (pageNum < 1 || pageSize < 1) {
            return BackendServer.error("分页参数不正确");
        }
        List<Object> rows = new ArrayList<>();
        int total;
        synchronized (list) {
            total = list.size();
            long from = (long) (pageNum - 1) * pageSize;
            for (long i = from; i < Math.min(total, from + pageSize); i++) {
                rows.add(withBase(list.get((int) i), r.base));
            }
        }
        Map<String, Object> page = new LinkedHashMap<>();
        page.put("total", total);
        page.put("rows", rows);
        return BackendServer.success("查询成功", page);
    }

    private static Map<String, Object> withBase(Map<String, Object> item, String base) {
        Map<String, Object> copy = new LinkedHashMap<>(item);
        for (Map.Entry<String, Object> e : copy.entrySet()) {
            if (e.getValue() instanceof String) {
                e.setValue(((String) e.getValue()).replace("{base}", base));
            }
        }
        return copy;
    }

    private static BackendServer.Raw html(String title, String body) {
        String page = "<!DOCTYPE html><html><head><meta charset=\"utf-8\">"
                + "<meta name=\"viewport\" content=\"width=device-width,initial-scale=1\"><title>" + title
                + "</title></head><body><h2>" + title + "</h2>" + body + "</body></html>";
        return new BackendServer.Raw(200, "text/html;charset=UTF-8", page.getBytes(StandardCharsets.UTF_8));
    }

    private static BackendServer.Raw notFound() {
        return new BackendServer.Raw(404, "text/plain", new byte[0]);
    }

    private static Info seed(Store store) {
        Info info = new Info();
        byte[] picture = Store.placeholderPng(750, 300, 0x5B8DEF);
        long day = 24L * 3600 * 1000;
        long now = System.currentTimeMillis();
        SimpleDateFormat date = new SimpleDateFormat("yyyy-MM-dd");
        SimpleDateFormat time = new SimpleDateFormat("HH:mm:ss");

        String[][] notices = {
                {"系统升级公告", "为提升服务质量，平台将于本周日凌晨 2:00-4:00 进行系统升级，期间还款计划顺延执行。"},
                {"还款通道调整通知", "部分银行的还款通道限额已调整，请在制定计划前查看通道说明。"},
                {"节假日还款提醒", "节假日期间银行入账可能延迟，请提前安排还款计划。"},
                {"实名认证说明", "为保障资金安全，使用还款和收款功能前须完成实名认证。"},
                {"支付密码安全提示", "请勿向任何人透露支付密码和短信验证码。"},
                {"收款手续费调整", "自下月起收款手续费按新的费率执行，详见费率说明。"},
                {"新增储蓄卡银行", "储蓄卡新增支持多家城市商业银行。"},
                {"客服时间调整", "在线客服服务时间调整为每日 9:00-21:00。"},
                {"推广奖励规则更新", "邀请好友升级 VIP 的奖励规则已更新。"},
                {"冻结资金说明", "计划执行中的保证金将被冻结，计划完成后自动解冻。"},
                {"账户安全升级", "登录新设备时需短信验证。"},
                {"平台上线公告", "欢迎使用智能还款服务。"}};
        for (int i = 0; i < notices.length; i++) {
            Date at = new Date(now - i * day);
            Map<String, Object> notice = new LinkedHashMap<>();
            notice.put("noticeTitle", notices[i][0]);
            notice.put("content", notices[i][1]);
            notice.put("createDate", date.format(at));
            notice.put("createTime", time.format(at));
            info.notices.add(notice);
        }

        String[][] news = {
                {"信用卡账单日与还款日怎么区分", "账单日是银行统计消费的日子，还款日是最后还款的期限。"},
                {"如何提升信用卡额度", "按时还款、适度消费、多样化消费有助于提额。"},
                {"最低还款额的利息怎么算", "选择最低还款后，全部欠款从记账日起计息。"},
                {"警惕信用卡诈骗", "银行不会索要短信验证码，遇到可疑电话请挂断。"}};
        for (int i = 0; i < news.length; i++) {
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("id", i + 1);
            item.put("newsName", news[i][0]);
            item.put("newsDetail", news[i][1]);
            item.put("newsDate", date.format(new Date(now - i * day)));
            item.put("newsImageUrl", store.saveFile("info", "news.png", "image/png", picture));
            item.put("newsUrl", "{base}page/news/" + (i + 1) + ".html");
            info.news.add(item);
        }

        String[][] applies = {
                {"招商银行", "白金信用卡", "年费可免，积分兑换", "高额度,快审批"},
                {"广发银行", "女性主题信用卡", "女性专属权益", "免年费"},
                {"交通银行", "标准信用卡", "新户首刷礼", "新户礼,秒批"}};
        for (int i = 0; i < applies.length; i++) {
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("id", i + 1);
            item.put("bankName", applies[i][0]);
            item.put("applyName", applies[i][1]);
            item.put("applyNote", applies[i][2]);
            item.put("applyTag", applies[i][3]);
            item.put("applyImageUrl", store.saveFile("info", "apply.png", "image/png", picture));
            item.put("applyUrl", "{base}page/apply/" + (i + 1) + ".html");
            item.put("applyStatus", "T");
            info.creditApplies.add(item);
        }

        String[][] loans = {
                {"随心借", "最高 5 万，日息低至万二", "秒到账,免抵押"},
                {"信用贷", "凭信用卡额度申请，最长 12 期", "分期灵活"}};
        for (int i = 0; i < loans.length; i++) {
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("id", i + 1);
            item.put("loanName", loans[i][0]);
            item.put("loanNote", loans[i][1]);
            item.put("loanTag", loans[i][2]);
            item.put("loanImageUrl", store.saveFile("info", "loan.png", "image/png", picture));
            item.put("loanUrl", "{base}page/loan/" + (i + 1) + ".html");
            item.put("loanStatus", "T");
            info.loans.add(item);
        }

        for (String[] account : new String[][]{{"wx", "kefu_001"}, {"wx", "kefu_002"}, {"qq", "800000001"}, {"qq", "800000002"}}) {
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("accType", account[0]);
            item.put("accNo", account[1]);
            info.services.add(item);
        }
        return info;
    }
}
