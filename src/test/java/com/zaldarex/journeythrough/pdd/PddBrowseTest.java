/*
 * One test walks the shop tab. It waits for the category list and the default goods from the
 * backend, picks a category by its position, then taps a product and checks the intent that opens
 * its detail.
 */
package com.zaldarex.journeythrough.pdd;

import android.content.Intent;
import android.widget.ListView;

import com.zaldarex.journeythrough.R;
import com.zaldarex.journeythrough.ui.home.MainActivity;
import com.zaldarex.journeythrough.ui.pdd.PddGoodsDetailActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;

/** The shop tab lists the categories; picking one lists its goods; a tap opens the product. */
public class PddBrowseTest extends PddTestBase {

    @Test
    public void browseGoodsByCategory() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(main.findViewById(R.id.rl_main_tab_classification));
        ListView opts = main.findViewById(R.id.list_pdd_opt);
        ListView goods = main.findViewById(R.id.list_pdd_goods);
        await(() -> opts.getCount() == 8 && titles(goods).equals("[家用收纳盒三件套 加厚带盖, 原生木浆抽纸 24包整箱]"));
        assertEquals("美妆", text(opts.getAdapter().getView(5, null, opts), R.id.tv_content));

        // A real 550 ms pause, not looper time, comes before each of the two item clicks.
        Thread.sleep(550);
        opts.performItemClick(null, 5, 5);
        await(() -> titles(goods).equals("[补水保湿面膜 20片, 哑光口红套装 5支]"));

        Thread.sleep(550);
        // Position 1 is now 哑光口红套装 5支, whose id travels as the pddgoodsid extra.
        goods.performItemClick(null, 1, 1);
        Intent detail = started();
        assertEquals(PddGoodsDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(6002L, detail.getLongExtra("pddgoodsid", -1));
    }
}
