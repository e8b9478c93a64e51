/*
 * Opens the card-application and loan offer lists by route, waits for their rows from the test
 * backend, inspects row views built straight from the adapter, and checks that tapping a row
 * starts the web-view intent with its title and the offer's page address. Each page's text is
 * fetched over HTTP to tie the address to the offer. The empty-loan case clears the backend's live
 * loan list and restores it in finally.
 */
package com.zaldarex.journeythrough.function;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.zaldarex.journeythrough.R;
import com.zaldarex.journeythrough.ui.function.CreditCardApplyListActivity;
import com.zaldarex.journeythrough.ui.function.CreditLoanListActivity;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import backend.InfoEndpoints;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Browse card-application and loan offers; a tap opens the offer's page in the web view. */
public class OffersTest extends FunctionTestBase {

    @Test
    public void aCardApplicationOfferOpensTheBanksPage() throws Exception {
        ARouter.getInstance().build("/function/apply_credit_card").navigation();
        CreditCardApplyListActivity screen = open(CreditCardApplyListActivity.class, started());
        ListView list = screen.findViewById(R.id.list_credit_card_apply);
        awaitTimed(() -> rows(list) == 3);
        // A null convertView makes the adapter build a fresh row, independent of what the ListView
        // has laid out on screen.
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("白金信用卡", text(row, R.id.tv_title));
        LinearLayout tags = row.findViewById(R.id.ll_tags);
        // The first offer carries two tags; the second one's text is checked at index 1.
        assertEquals(2, tags.getChildCount());
        assertEquals("快审批", ((TextView) tags.getChildAt(1)).getText().toString());

        clickRow(list, 0);
        Intent web = started();
        // The web view receives its heading and address through the "title" and "openurl" extras.
        assertEquals("办信用卡", web.getStringExtra("title"));
        // Row 0 leads to apply/1.html.
        assertEquals(backend.baseUrl() + "page/apply/1.html", web.getStringExtra("openurl"));
        assertTrue(Pages.fetch(web.getStringExtra("openurl")).contains("白金信用卡"));
    }

    @Test
    public void aLoanOfferOpensTheLendersPage() throws Exception {
        ARouter.getInstance().build("/function/credit_loan").navigation();
        CreditLoanListActivity screen = open(CreditLoanListActivity.class, started());
        ListView list = screen.findViewById(R.id.list_credit_loan);
        awaitTimed(() -> rows(list) == 2);
        // Row 1, the second of two loans, is both inspected and tapped.
        assertEquals("信用贷", text(list.getAdapter().getView(1, null, list), R.id.tv_title));

        clickRow(list, 1);
        Intent web = started();
        assertEquals("极速贷款", web.getStringExtra("title"));
        // Row 1 leads to loan/2.html.
        assertEquals(backend.baseUrl() + "page/loan/2.html", web.getStringExtra("openurl"));
        assertTrue(Pages.fetch(web.getStringExtra("openurl")).contains("信用贷"));
    }

    @Test
    public void withNoLoanOffersTheListShowsItsEmptyView() throws Exception {
        List<Map<String, Object>> loans = InfoEndpoints.of(backend).loans;
        // Copied before clearing so the finally block can restore the same offers.
        List<Map<String, Object>> kept = new ArrayList<>(loans);
        loans.clear();
        try {
            // Opened directly with an empty intent rather than through the route.
            CreditLoanListActivity screen = open(CreditLoanListActivity.class, new Intent());
            View empty = screen.findViewById(R.id.rl_no_item);
            awaitTimed(() -> empty.getVisibility() == View.VISIBLE);
            assertEquals(0, rows(screen.findViewById(R.id.list_credit_loan)));
        } finally {
            // Runs even when an assertion fails, keeping the loan list intact for other tests.
            loans.addAll(kept);
        }
    }
}
