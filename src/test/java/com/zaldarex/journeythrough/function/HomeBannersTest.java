/*
 * Drives the home screen's two banners through a real MainActivity: after a web banner is added to
 * the test backend, it waits until the top banner holds three images and the function banner one,
 * then taps pages and checks which screen each tap starts. tapPage scrolls the banner's inner
 * ViewPager without animation and waits until a laid-out child's left edge sits at the pager's
 * scroll offset, so the click lands on the page actually shown rather than on a neighbour the
 * pager keeps alive. The web banner's address is also fetched over HTTP to check the page's text.
 */
package com.zaldarex.journeythrough.function;

import android.content.Intent;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.zaldarex.journeythrough.R;
import com.zaldarex.journeythrough.ui.function.CreditCardApplyListActivity;
import com.zaldarex.journeythrough.ui.function.DetailWebViewActivity;
import com.zaldarex.journeythrough.ui.function.NewsListActivity;
import com.zaldarex.journeythrough.ui.home.MainActivity;
import com.zaldarex.journeythrough.views.banner.Banner;

import org.junit.Test;

import backend.InfoEndpoints;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** A home banner opens its in-app route, or its web page in the web view. */
public class HomeBannersTest extends FunctionTestBase {

    @Test
    public void bannersOpenTheirRouteOrTheirWebPage() throws Exception {
        // Built from the backend's own base URL so the link resolves against the running test
        // server and the later equality check on the "openurl" extra matches exactly.
        String page = backend.baseUrl() + "page/news/1.html";
        InfoEndpoints.addWebBanner(backend, page);
        MainActivity home = open(MainActivity.class, new Intent());
        Banner top = home.findViewById(R.id.banner);
        Banner function = home.findViewById(R.id.banner_function);
        // The test expects the added web banner at position 2 of the top banner, which is why that
        // page is tapped last.
        awaitTimed(() -> top.getImages().size() == 3 && function.getImages().size() == 1);

        // Each tap is checked right after it through started(), so taps and checks stay paired in
        // this order.
        tapPage(top, 0);
        assertEquals(NewsListActivity.class.getName(), started().getComponent().getClassName());

        tapPage(function, 0);
        assertEquals(CreditCardApplyListActivity.class.getName(), started().getComponent().getClassName());

        tapPage(top, 2);
        Intent web = started();
        assertEquals(DetailWebViewActivity.class.getName(), web.getComponent().getClassName());
        assertEquals(page, web.getStringExtra("openurl"));
        assertTrue(Pages.fetch(page).contains("信用卡账单日与还款日怎么区分"));
    }

    /** Swipes the banner to a page and taps it: the shown page is the one the pager has scrolled to. */
    private static void tapPage(Banner banner, int position) throws Exception {
        // Assumes the pager is the Banner's first child; a different child order would fail this
        // cast.
        ViewPager pager = (ViewPager) banner.getChildAt(0);
        // Passing false jumps straight to the page, so no scroll animation has to run before the
        // shown page can be found.
        pager.setCurrentItem(position, false);
        // One-slot array because the lambda can only capture effectively final locals; it carries
        // the matched page out of the wait.
        View[] shown = new View[1];
        awaitTimed(() -> {
            for (int i = 0; i < pager.getChildCount(); i++) {
                View child = pager.getChildAt(i);
                // Width above zero skips children not yet laid out; the left edge equal to scrollX
                // picks the visible page, e.g. 360-wide pages at position 2 give scrollX 720 and
                // the child whose left is 720.
                if (child.getWidth() > 0 && child.getLeft() == pager.getScrollX()) {
                    shown[0] = child;
                    return true;
                }
            }
            return false;
        });
        click(shown[0]);
    }
}
