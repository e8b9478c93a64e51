/*
 * Each test drives the shop's activities against the backend and checks what they show, what they
 * store and which intents they start. Where a web view would act, the tests follow the promotion
 * link with plain HTTP calls instead. The buy helper goes from the product detail to its promotion
 * page and returns the URL the web view loaded. get and post send the page's requests, and tests
 * that buy first register and sign in a fresh phone number.
 */
package com.zaldarex.journeythrough.pdd;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.google.android.flexbox.FlexboxLayout;
import com.zaldarex.journeythrough.R;
import com.zaldarex.journeythrough.db.dao.ConfigInfoManager;
import com.zaldarex.journeythrough.db.dao.UserInfoManager;
import com.zaldarex.journeythrough.ui.base.InterceptorThroughActivity;
import com.zaldarex.journeythrough.ui.function.DetailWebViewForPddActivity;
import com.zaldarex.journeythrough.ui.pdd.PddGoodsDetailActivity;
import com.zaldarex.journeythrough.ui.pdd.PddGoodsSearchActivity;
import com.zaldarex.journeythrough.ui.pdd.PddOrderDetailActivity;
import com.zaldarex.journeythrough.ui.pdd.PddOrderListActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Scanner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Searching, buying and following orders through the shop's screens, against the backend replacement's PDD stand-in. */
public class PddShopTest extends PddTestBase {

    /** A typed keyword, a home shortcut (keyword extra) and a history tag each give a result list. */
    @Test
    public void searchGoodsKeepsHistory() throws Exception {
        // The keyword extra starts a search at once, and the awaited titles are the backend's
        // matches for it.
        PddGoodsSearchActivity search = Robolectric.buildActivity(PddGoodsSearchActivity.class,
                new Intent().putExtra("keyword", "美食")).setup().get();
        await(() -> titles(search).equals("[每日坚果 30袋礼盒装, 手撕面包 早餐整箱 2斤]"));

        ((TextView) search.findViewById(R.id.et_keyword)).setText("面膜");
        click(search.findViewById(R.id.btn_search));
        await(() -> titles(search).equals("[补水保湿面膜 20片]"));
        // Config type 7 holds the search history, newest first and separated by semicolons, so the
        // typed keyword now leads the earlier one.
        assertTrue(ConfigInfoManager.getInstance().getByTypeId(7).getContent().startsWith("面膜;美食"));

        // Tag 0 is the newest keyword, so tag 1 is the older one. Searching it again moves it back
        // to the front of the history.
        FlexboxLayout tags = search.findViewById(R.id.flex_search_tag);
        assertEquals("美食", ((TextView) tags.getChildAt(1)).getText().toString());
        click(tags.getChildAt(1));
        await(() -> titles(search).startsWith("[每日坚果"));
        assertTrue(ConfigInfoManager.getInstance().getByTypeId(7).getContent().startsWith("美食;面膜"));
    }

    /** No match: the empty view shows. */
    @Test
    public void searchWithNoMatchShowsNothingFound() throws Exception {
        PddGoodsSearchActivity search = Robolectric.buildActivity(PddGoodsSearchActivity.class,
                new Intent().putExtra("keyword", "火星探测器")).setup().get();
        await(() -> search.findViewById(R.id.rl_no_item).getVisibility() == View.VISIBLE);
        assertEquals("[]", titles(search));
    }

    /** A network failure is shown as an error, not taken for an answer. */
    @Test
    public void networkErrorIsShownAsError() throws Exception {
        // Pointing the base URL property at port 1 on the loopback address is meant to make every
        // request fail to connect. The finally block restores the backend's URL so later tests in
        // the same JVM reach it again.
        System.setProperty("journeythrough.baseUrl", "http://127.0.0.1:1/");
        try {
            PddGoodsSearchActivity search = Robolectric.buildActivity(PddGoodsSearchActivity.class,
                    new Intent().putExtra("keyword", "美食")).setup().get();
            await(() -> "网络连接失败, 请检查网络".equals(ShadowToast.getTextOfLatestToast()));
            // After the error toast, the empty view still shows.
            assertEquals(View.VISIBLE, search.findViewById(R.id.rl_no_item).getVisibility());
        } finally {
            System.setProperty("journeythrough.baseUrl", backend.baseUrl());
        }
    }

    /** A product's detail, then "buy" fetches the promotion id and opens the promotion link. */
    @Test
    public void buyOpensPromotionLink() throws Exception {
        register("13911200001", "abc123");
        logIn("13911200001", "abc123");
        String link = buy(6001L, "补水保湿面膜 20片", "¥29.90");
        assertTrue(get(link).contains("补水保湿面膜 20片"));
        // Buying must leave a promotion id on the signed-in user.
        assertNotNull(UserInfoManager.getInstance().getLoggedInUser().getPId());
    }

    /** The order list (behind the promotion-id interceptor) shows an order bought through the link. */
    @Test
    public void followMyOrders() throws Exception {
        register("13911200002", "abc123");
        logIn("13911200002", "abc123");
        // Navigating by route first lands on InterceptorThroughActivity. Only once that activity
        // is set up does it start the order list.
        ARouter.getInstance().build("/pdd/order_list").navigation();
        Intent through = started();
        assertEquals(InterceptorThroughActivity.class.getName(), through.getComponent().getClassName());
        Robolectric.buildActivity(InterceptorThroughActivity.class, through).setup();
        assertEquals(PddOrderListActivity.class.getName(), started().getComponent().getClassName());

        String link = buy(2001L, "每日坚果 30袋礼盒装", "¥49.90");
        // Quantity 2 at ¥49.90 should show 99.8 as the total. The (?s) flag lets .* span lines,
        // and the whole page is replaced by the captured order number. If the text does not match,
        // replaceAll returns the page unchanged and the later checks fail.
        String page = post(link + "/order", "quantity=2");
        String sn = page.replaceAll("(?s).*订单 (\\S+) 已提交.*", "$1");
        post(backend.baseUrl() + "pdd/o/" + sn + "/pay", "");

        PddOrderListActivity orders = Robolectric.buildActivity(PddOrderListActivity.class).setup().get();
        ListView list = orders.findViewById(R.id.list_pdd_order_list);
        await(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("每日坚果 30袋礼盒装", text(row, R.id.tv_title));
        assertEquals("已付款", text(row, R.id.tv_status));
        assertEquals("99.8", text(row, R.id.tv_all_price));

        // Row 0 is the paid order, and its number must arrive as the ordersn extra.
        clickRow(list, 0);
        Intent detailIntent = started();
        assertEquals(sn, detailIntent.getStringExtra("ordersn"));
        Activity detail = Robolectric.buildActivity(PddOrderDetailActivity.class, detailIntent).setup().get();
        await(() -> sn.equals(text(detail.getWindow().getDecorView(), R.id.tv_order_sn)));
        assertEquals("已付款", text(detail.getWindow().getDecorView(), R.id.tv_order_status));
        assertEquals("×2", text(detail.getWindow().getDecorView(), R.id.tv_num));
    }

    /** Opens the product, checks what it shows, taps "buy" and returns the link the web view opened. */
    private static String buy(long goodsId, String name, String price) throws Exception {
        // The WebView shadow records the URL the activity loaded, and that link must lie under the
        // backend's pdd/p/ path.
        PddGoodsDetailActivity detail = Robolectric.buildActivity(PddGoodsDetailActivity.class,
                new Intent().putExtra("pddgoodsid", goodsId)).setup().get();
        await(() -> name.equals(text(detail.getWindow().getDecorView(), R.id.tv_goods_name)));
        assertEquals(price, text(detail.getWindow().getDecorView(), R.id.tv_discount_price));
        click(detail.findViewById(R.id.btn_buy));
        Intent web = started();
        assertEquals(DetailWebViewForPddActivity.class.getName(), web.getComponent().getClassName());
        DetailWebViewForPddActivity page = Robolectric.buildActivity(DetailWebViewForPddActivity.class, web).setup().get();
        String link = shadowOf((WebView) page.findViewById(R.id.wv_content)).getLastLoadedUrl();
        assertTrue(link, link.startsWith(backend.baseUrl() + "pdd/p/"));
        return link;
    }

    private static String titles(PddGoodsSearchActivity search) {
        return titles((ListView) search.findViewById(R.id.list_pdd_goods));
    }

    /** The shop page's own requests, as the web view would send them. */
    private static String get(String url) throws Exception {
        // The \\A delimiter makes the whole stream a single token. An empty body would make next()
        // throw NoSuchElementException.
        try (Scanner in = new Scanner(new URL(url).openStream(), "UTF-8")) {
            return in.useDelimiter("\\A").next();
        }
    }

    /**
     * setDoOutput turns the request into a POST. The body is closed before the response is read,
     * and getInputStream throws IOException on an error status, which fails the calling test.
     */
    private static String post(String url, String form) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setDoOutput(true);
        connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        try (OutputStream out = connection.getOutputStream()) {
            out.write(form.getBytes(StandardCharsets.UTF_8));
        }
        try (Scanner in = new Scanner(connection.getInputStream(), "UTF-8")) {
            return in.useDelimiter("\\A").next();
        }
    }
}
