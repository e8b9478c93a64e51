/*
 * Walks the notice and news screens through ARouter: each route is navigated, the started intent
 * is checked and then used to open the target activity, and rows are awaited because the lists
 * load against the test backend. Notices are read after logging in the seed user; news is opened
 * without it. The empty-list case clears the backend's notice list in place and restores it in
 * finally, since that same list object answers later requests.
 */
package com.zaldarex.journeythrough.function;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.zaldarex.journeythrough.R;
import com.zaldarex.journeythrough.ui.function.DetailWebViewActivity;
import com.zaldarex.journeythrough.ui.function.NewsListActivity;
import com.zaldarex.journeythrough.ui.function.NoticeDetailActivity;
import com.zaldarex.journeythrough.ui.function.NoticeListActivity;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import backend.InfoEndpoints;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Read platform notices (logged in) page by page and open one; read news in the web view. */
public class NoticesAndNewsTest extends FunctionTestBase {

    @Test
    public void noticesLoadPageByPageAndOpenTheirText() throws Exception {
        logIn(SEED_PHONE, SEED_PASSWORD);
        ARouter.getInstance().build("/function/notice_list").navigation();
        Intent toList = started();
        assertEquals(NoticeListActivity.class.getName(), toList.getComponent().getClassName());
        // The intent ARouter produced is reused to open the screen, so whatever extras it carries
        // reach the activity.
        NoticeListActivity screen = open(NoticeListActivity.class, toList);
        ListView list = screen.findViewById(R.id.list_notice);
        // The first page is expected to hold 10 notices; 2 more arrive with the second page.
        awaitTimed(() -> rows(list) == 10);

        // scrolled to the end, the footer loads the second page: 12 notices in all
        awaitTimed(() -> {
            // The scroll repeats on every poll because each newly loaded page lengthens the list,
            // pushing it further toward the end until the row count reaches 12.
            list.scrollListBy(list.getHeight());
            return rows(list) == 12;
        });

        // Row 0 is the notice whose title and content are asserted on the detail screen.
        clickRow(list, 0);
        NoticeDetailActivity detail = open(NoticeDetailActivity.class, started());
        assertEquals("系统升级公告", ((TextView) detail.findViewById(R.id.tv_title)).getText().toString());
        assertTrue(((TextView) detail.findViewById(R.id.tv_content)).getText().toString().contains("系统升级"));
    }

    @Test
    public void aNewsItemOpensItsPageInTheWebView() throws Exception {
        ARouter.getInstance().build("/function/news_list").navigation();
        NewsListActivity screen = open(NewsListActivity.class, started());
        ListView list = screen.findViewById(R.id.list_news);
        awaitTimed(() -> rows(list) == 4);

        // Row 1 is the second news item, so its address ends in page 2.
        clickRow(list, 1);
        Intent web = started();
        String url = backend.baseUrl() + "page/news/2.html";
        assertEquals(url, web.getStringExtra("openurl"));
        DetailWebViewActivity page = open(DetailWebViewActivity.class, web);
        assertEquals("新闻资讯", ((TextView) page.findViewById(R.id.tv_title)).getText().toString());
        // The WebView shadow records the URL given to loadUrl, proving the screen loaded the
        // address from the "openurl" extra.
        assertEquals(url, shadowOf((WebView) page.findViewById(R.id.wv_content)).getLastLoadedUrl());
        assertTrue(Pages.fetch(url).contains("如何提升信用卡额度"));
    }

    @Test
    public void withNoNoticesTheListShowsItsEmptyView() throws Exception {
        // A live list held by the endpoints: clearing it changes what the backend answers.
        List<Map<String, Object>> notices = InfoEndpoints.of(backend).notices;
        // Copied before clearing so the finally block can put back the same entries.
        List<Map<String, Object>> kept = new ArrayList<>(notices);
        notices.clear();
        try {
            logIn(SEED_PHONE, SEED_PASSWORD);
            NoticeListActivity screen = open(NoticeListActivity.class, new Intent());
            View empty = screen.findViewById(R.id.rl_no_item);
            awaitTimed(() -> empty.getVisibility() == View.VISIBLE);
            assertEquals(0, rows(screen.findViewById(R.id.list_notice)));
        } finally {
            // Runs even when an assertion fails, so later tests still see the full notice list.
            notices.addAll(kept);
        }
    }
}
