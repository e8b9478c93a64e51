/*
 * Stands in for the PDD open platform (pdd/PddGoodsApi, `POST api/router`) and for the app
 * backend's PDD order endpoints of api2/UserApi (findUserId, findListByPid, findDetailsByOrderSn).
 *
 * - api/router takes the platform's "type" and answers in the platform's shape:
 *   {"<type>_response": {...}} or {"error_response": {"error_code", "error_msg"}} (db/entity/PddJsonResult).
 *   Every call is signed as pdd/PddSignInterceptor makes it: every form field but "sign" as
 *   name + value, URL-decoded, sorted, joined, wrapped in the client secret on both sides, MD5,
 *   upper case. A wrong client_id or sign is refused.
 * - The goods and their categories come from the catalogue pdd-goods.json next to this class.
 * - A user's promotion position id (pId) is issued by `GET user/findUserId`.
 * - The promotion link opens a small shop page of this server: ordering there makes an order
 *   for the link's pId (unpaid), which the page can then pay (paid, group formed) and mark as
 *   received. Those orders are what the order endpoints list. Order status as the platform's:
 *   -1 unpaid, 1 paid (group formed), 2 received.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;


/**
 * Answers platform calls posted to api/router from a goods catalogue that the constructor reads
 * once from pdd-goods.json, after checking client_id and an MD5 sign built by sign(). It also
 * serves the goods pictures, a shop page for each promotion code and the user's order endpoints.
 * register makes one PddEndpoints per server, and every route shares it; its links, orders and
 * issued pIds are read and changed while holding that instance's lock, and the user's pId is set
 * while holding the store's lock. Calls have to come in a fixed order: user/findUserId records the
 * user's pId, and pdd.ddk.goods.promotion.url.generate refuses any pId not recorded this way. A
 * generated code opens pdd/p/{code}, whose form makes an unpaid order (-1); pdd/o/{sn}/pay then
 * moves it to 1, receive moves it from 1 to 2, and any other step answers 409. The order list
 * (newest first) and the order detail are given only to the user whose pId the order carries.
 */
final class PddEndpoints {
    /** The app's PDD client id and secret (pdd/PddSignInterceptor). */
    static final String CLIENT_ID = "YOUR_PDD_CLIENT_ID";
    static final String CLIENT_SECRET = "YOUR_PDD_CLIENT_SECRET";

    /** An order as the app's PddOrderListInfo / PddOrderDetailInfo read it. */
    static class Order {
        String order_sn;
        long goods_id;
        String goods_name;
        String goods_thumbnail_url;
        long goods_price;
        long goods_quantity;
        int order_status;
        Long order_create_time;
        Long order_pay_time;
        Long order_group_success_time;
        Long order_receive_time;
        transient String pId;
    }

    private final JsonArray opts;
    private final Map<Long, JsonObject> goods = new LinkedHashMap<>();
    /** Promotion link code -> {pId, goods id}. */
    private final Map<String, Object[]> links = new LinkedHashMap<>();
    /** Orders, oldest first. */
    private final List<Order> orders = new ArrayList<>();
    /** The promotion position ids issued so far. */
    private final Set<String> pIds = new HashSet<>();
    private final SecureRandom random = new SecureRandom();

    private PddEndpoints() {
        try (InputStream in = PddEndpoints.class.getResourceAsStream("pdd-goods.json")) {
            if (in == null) {
                throw new IllegalStateException("pdd-goods.json is not on the class path");
            }
            JsonObject catalogue = new JsonParser().parse(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
            opts = catalogue.getAsJsonArray("opts");
            for (JsonElement element : catalogue.getAsJsonArray("goods")) {
                goods.put(element.getAsJsonObject().get("goods_id").getAsLong(), element.getAsJsonObject());
            }
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    static void register(BackendServer server) {
        Store store = server.store();
        PddEndpoints pdd = new PddEndpoints();

        server.route("POST", "api/router", false, r -> {
            if (!CLIENT_ID.equals(r.param("client_id")) || !sign(r.params).equals(r.param("sign"))) {
                return platformError(10016, "签名错误");
            }
            switch (r.param("type")) {
                case "pdd.goods.opt.get":
                    return pdd.optGet(r);
                case "pdd.ddk.goods.search":
                    return pdd.search(r);
                case "pdd.ddk.goods.detail":
                    return pdd.detail(r);
                case "pdd.ddk.goods.promotion.url.generate":
                    return pdd.promotionUrl(r);
                default:
                    return platformError(10001, "接口不存在: " + r.param("type"));
            }
        });

        // The goods pictures: pdd/img/{goods id}/{n}.png, a plain picture of the goods' colour.
        server.route("GET", "pdd/img/{id}/{n}", false, r -> {
            JsonObject g = pdd.goods.get(parseLong(r.var("id")));
            if (g == null) {
                return new BackendServer.Raw(404, "text/plain", new byte[0]);
            }
            return new BackendServer.Raw(200, "image/png", Store.placeholderPng(400, 400, Integer.parseInt(g.get("color").getAsString(), 16)));
        });

        // The shop page that a promotion link opens, and its order, pay and receive actions.
        server.route("GET", "pdd/p/{code}", false, r -> pdd.shopPage(r, null));
        server.route("POST", "pdd/p/{code}/order", false, r -> {
            Object[] link;
            synchronized (pdd) {
                link = pdd.links.get(r.var("code"));
            }
            if (link == null) {
                return html(404, "链接已失效");
            }
            long quantity = Math.max(1, parseLong(r.param("quantity")));
            JsonObject g = pdd.goods.get((Long) link[1]);
            Order order = new Order();
            order.order_sn = pdd.orderSn();
            order.goods_id = g.get("goods_id").getAsLong();
            order.goods_name = g.get("goods_name").getAsString();
            order.goods_thumbnail_url = r.base + "pdd/img/" + order.goods_id + "/0";
            order.goods_price = g.get("min_group_price").getAsLong() - g.get("coupon_discount").getAsLong();
            order.goods_quantity = quantity;
            order.order_status = -1;
            order.order_create_time = System.currentTimeMillis();
            order.pId = (String) link[0];
            synchronized (pdd) {
                pdd.orders.add(order);
            }
            return pdd.shopPage(r, order);
        });
        server.route("POST", "pdd/o/{sn}/{action}", false, r -> {
            Order order = pdd.order(r.var("sn"));
            if (order == null) {
                return html(404, "订单不存在");
            }
            synchronized (pdd) {
                // Paying goes straight from -1 to 1 and sets the group time equal to the pay time.
                // The platform reports 0 for a paid order whose group has not yet formed, but no
                // order here ever holds 0, so that case of orderStatus "2" in findListByPid never
                // matches.
                if ("pay".equals(r.var("action")) && order.order_status == -1) {
                    order.order_status = 1;
                    order.order_pay_time = System.currentTimeMillis();
                    order.order_group_success_time = order.order_pay_time;
                } else if ("receive".equals(r.var("action")) && order.order_status == 1) {
                    order.order_status = 2;
                    order.order_receive_time = System.currentTimeMillis();
                } else {
                    return html(409, "订单状态不允许此操作");
                }
            }
            return html(200, "订单 " + order.order_sn + (order.order_status == 2 ? " 已确认收货" : " 已付款"));
        });

        // UserApi.getUserInfo: the user, with a promotion position id issued on first call.
        server.route("GET", "user/findUserId", true, r -> {
            synchronized (store) {
                if (r.user.pId == null || r.user.pId.isEmpty()) {
                    r.user.pId = "8866001_" + (10000000L + r.user.id);
                }
            }
            synchronized (pdd) {
                pdd.pIds.add(r.user.pId);
            }
            return BackendServer.success("查询成功", r.user);
        });

        // UserApi.listOrdersByPid(pId, orderStatus, pageNum, pageSize): orderStatus "0" all,
        // "1" unpaid, "2" paid, "3" received; newest first.
        server.route("POST", "user/findListByPid/{pageNum}/{pageSize}", true, r -> {
            if (r.user.pId == null || !r.user.pId.equals(r.param("pId"))) {
                return BackendServer.error("推广位不存在");
            }
            String status = r.param("orderStatus");
            List<Order> found = new ArrayList<>();
            synchronized (pdd) {
                for (Order order : pdd.orders) {
                    if (order.pId.equals(r.user.pId) && ("0".equals(status)
                            || "1".equals(status) && order.order_status == -1
                            || "2".equals(status) && (order.order_status == 0 || order.order_status == 1)
                            || "3".equals(status) && order.order_status == 2)) {
                        found.add(order);
                    }
                }
            }
            Collections.reverse(found);
            long pageNum = Math.max(1, parseLong(r.var("pageNum")));
            long pageSize = Math.max(1, parseLong(r.var("pageSize")));
            return BackendServer.success("查询成功", BackendServer.page(found, pageNum, pageSize));
        });

        // UserApi.getOrderDetail(order_sn): an order of the user's promotion position.
        server.route("POST", "user/findDetailsByOrderSn", true, r -> {
            Order order = pdd.order(r.param("order_sn"));
            if (order == null || !order.pId.equals(r.user.pId)) {
                return BackendServer.error("订单不存在");
            }
            return BackendServer.success("查询成功", order);
        });
    }

    // ---- the platform's calls ----

    private Object optGet(BackendServer.Request r) {
        // The catalogue's categories are all top level (parent 0) and have no children.
        JsonArray list = new JsonArray();
        if (parseLong(r.param("parent_opt_id")) == 0) {
            for (JsonElement opt : opts) {
                JsonObject o = opt.getAsJsonObject().deepCopy();
                o.addProperty("parent_opt_id", 0);
                o.addProperty("level", 1);
                list.add(o);
            }
        }
        JsonObject data = new JsonObject();
        data.add("goods_opt_list", list);
        return platformAnswer("goods_opt_get_response", data);
    }

    private Object search(BackendServer.Request r) {
        String optId = r.param("opt_id");
        if (!optId.isEmpty() && !optId.matches("\\d+")) {
            return platformError(10000, "参数错误: opt_id");
        }
        String keyword = r.param("keyword").trim().toLowerCase();
        boolean withCoupon = "true".equals(r.param("with_coupon"));
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject g : goods.values()) {
            if (!optId.isEmpty() && !"0".equals(optId) && g.get("opt_id").getAsLong() != Long.parseLong(optId)) {
                continue;
            }
            if (withCoupon && g.get("coupon_discount").getAsLong() <= 0) {
                continue;
            }
            String text = (g.get("goods_name").getAsString() + " " + g.get("goods_desc").getAsString() + " "
                    + optName(g.get("opt_id").getAsLong())).toLowerCase();
            if (!keyword.isEmpty() && !text.contains(keyword)) {
                continue;
            }
            found.add(g);
        }
        int page = (int) Math.max(1, parseLong(r.param("page")));
        int pageSize = r.param("page_size").isEmpty() ? 100 : (int) Math.max(1, parseLong(r.param("page_size")));
        JsonArray list = new JsonArray();
        for (int i = (page - 1) * pageSize; i < Math.min(found.size(), page * pageSize); i++) {
            list.add(goodsJson(found.get(i), r.base, false));
        }
        JsonObject data = new JsonObject();
        data.add("goods_list", list);
        data.addProperty("total_count", found.size());
        return platformAnswer("goods_search_response", data);
    }

    private Object detail(BackendServer.Request r) {
        JsonArray details = new JsonArray();
        for (long id : idList(r.param("goods_id_list"))) {
            JsonObject g = goods.get(id);
            if (g != null) {
                details.add(goodsJson(g, r.base, true));
            }
        }
        JsonObject data = new JsonObject();
        data.add("goods_details", details);
        return platformAnswer("goods_detail_response", data);
    }

    private Object promotionUrl(BackendServer.Request r) {
        String pId = r.param("p_id");
        boolean known;
        synchronized (this) {
            known = pIds.contains(pId);
        }
        if (pId.isEmpty() || !known) {
            return platformError(60001, "推广位不存在");
        }
        JsonArray list = new JsonArray();
        for (long id : idList(r.param("goods_id_list"))) {
            if (!goods.containsKey(id)) {
                return platformError(60002, "商品不存在: " + id);
            }
            String code;
            synchronized (this) {
                code = Long.toString(Math.abs(random.nextLong()), 36);
                links.put(code, new Object[]{pId, id});
            }
            String url = r.base + "pdd/p/" + code;
            JsonObject item = new JsonObject();
            item.addProperty("we_app_web_view_short_url", url);
            item.addProperty("short_url", url);
            item.addProperty("url", url);
            list.add(item);
        }
        JsonObject data = new JsonObject();
        data.add("goods_promotion_url_list", list);
        return platformAnswer("goods_promotion_url_generate_response", data);
    }

    // ---- the shop page ----

    private Object shopPage(BackendServer.Request r, Order order) {
        Object[] link;
        synchronized (this) {
            link = links.get(r.var("code"));
        }
        if (link == null) {
            return html(404, "链接已失效");
        }
        JsonObject g = goods.get((Long) link[1]);
        long price = g.get("min_group_price").getAsLong() - g.get("coupon_discount").getAsLong();
        StringBuilder body = new StringBuilder()
                .append("<img src=\"").append(r.base).append("pdd/img/").append(link[1]).append("/0\" width=\"100%\">")
                .append("<h3>").append(escape(g.get("goods_name").getAsString())).append("</h3>")
                .append("<p>券后价 ¥").append(yuan(price)).append("</p>");
        if (order == null) {
            body.append("<form method=\"post\" action=\"").append(r.base).append("pdd/p/").append(r.var("code"))
                    .append("/order\">数量 <input name=\"quantity\" value=\"1\" size=\"3\"> <button>立即购买</button></form>");
        } else {
            body.append("<p>订单 ").append(order.order_sn).append(" 已提交，待付款 ¥").append(yuan(price * order.goods_quantity)).append("</p>")
                    .append("<form method=\"post\" action=\"").append(r.base).append("pdd/o/").append(order.order_sn)
                    .append("/pay\"><button>立即付款</button></form>");
        }
        return html(200, body.toString());
    }

    // ---- helpers ----

    /** The sign pdd/PddSignInterceptor makes over these fields (all but "sign"). */
    static String sign(Map<String, String> params) {
        List<String> parts = new ArrayList<>();
        for (Map.Entry<String, String> param : params.entrySet()) {
            if (!"sign".equals(param.getKey())) {
                parts.add(param.getKey() + param.getValue());
            }
        }
        Collections.sort(parts);
        StringBuilder builder = new StringBuilder(CLIENT_SECRET);
        for (String part : parts) {
            builder.append(part);
        }
        builder.append(CLIENT_SECRET);
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(builder.toString().getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                hex.append(String.format("%02X", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private JsonObject goodsJson(JsonObject g, String base, boolean detail) {
        JsonObject out = new JsonObject();
        long id = g.get("goods_id").getAsLong();
        for (String key : Arrays.asList("goods_id", "goods_name", "opt_id", "min_group_price", "coupon_discount",
                "coupon_remain_quantity", "sold_quantity")) {
            out.add(key, g.get(key));
        }
        out.addProperty("goods_thumbnail_url", base + "pdd/img/" + id + "/0");
        if (detail) {
            out.add("goods_desc", g.get("goods_desc"));
            out.addProperty("goods_image_url", base + "pdd/img/" + id + "/0");
            JsonArray gallery = new JsonArray();
            for (int i = 1; i <= g.get("gallery").getAsInt(); i++) {
                gallery.add(base + "pdd/img/" + id + "/" + i);
            }
            out.add("goods_gallery_urls", gallery);
        }
        return out;
    }

    private String optName(long optId) {
        for (JsonElement opt : opts) {
            if (opt.getAsJsonObject().get("opt_id").getAsLong() == optId) {
                return opt.getAsJsonObject().get("opt_name").getAsString();
            }
        }
        return "";
    }

    private synchronized Order order(String sn) {
        for (Order order : orders) {
            if (order.order_sn.equals(sn)) {
                return order;
            }
        }
        return null;
    }

    private synchronized String orderSn() {
        return new java.text.SimpleDateFormat("yyMMdd").format(new java.util.Date()) + "-"
                + (100000000000000L + (random.nextLong() & Long.MAX_VALUE) % 900000000000000L);
    }

    /** "[123, 456]" (Arrays.asList(...).toString(), as PddViewModel sends it) -> ids. */
    private static List<Long> idList(String text) {
        List<Long> ids = new ArrayList<>();
        for (String part : text.replaceAll("[\\[\\]\\s\"]", "").split(",")) {
            if (part.matches("\\d+")) {
                ids.add(Long.parseLong(part));
            }
        }
        return ids;
    }

    private static long parseLong(String text) {
        try {
            return Long.parseLong(text.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static Map<String, Object> platformAnswer(String key, Object data) {
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put(key, data);
        return answer;
    }

    private static Map<String, Object> platformError(int code, String message) {
        Map<String, Object> error = new LinkedHashMap<>();
        error.put("error_code", code);
        error.put("error_msg", message);
        return platformAnswer("error_response", error);
    }

    private static BackendServer.Raw html(int status, String body) {
        String page = "<!DOCTYPE html><html><head><meta charset=\"utf-8\">"
                + "<meta name=\"viewport\" content=\"width=device-width\"></head><body>" + body + "</body></html>";
        return new BackendServer.Raw(status, "text/html;charset=UTF-8", page.getBytes(StandardCharsets.UTF_8));
    }

    private static String escape(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    private static String yuan(long fen) {
        return String.format("%d.%02d", fen / 100, fen % 100);
    }
}
