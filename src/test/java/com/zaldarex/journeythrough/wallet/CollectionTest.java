/*
 * Drives card-swipe collection through Robolectric screens against the test backend. Before each
 * test the seed user is logged in with a debit card. collect opens the collection screen from the
 * toolbox, types an amount, signs any channels the sign dialog lists, picks a receive mode and
 * enters the payment password. Whether the backend accepts the payment is set before collect,
 * which decides what the detail screen shows. The declined test then pays again from the detail
 * screen and from the records list, and each test checks screen texts against the wallet's
 * recorded movements.
 */
package com.zaldarex.journeythrough.wallet;

import android.app.Dialog;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.zaldarex.journeythrough.AppTestBase;
import com.zaldarex.journeythrough.R;
import com.zaldarex.journeythrough.ui.common.SignChannelAdapter;
import com.zaldarex.journeythrough.ui.translsPurchase.TranslsPurchaseActivity;
import com.zaldarex.journeythrough.ui.translsPurchase.TranslsPurchaseBillListActivity;
import com.zaldarex.journeythrough.ui.translsPurchase.TranslsPurchaseDetailActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static com.zaldarex.journeythrough.wallet.WalletTest.enterPayPassword;
import static com.zaldarex.journeythrough.wallet.WalletTest.fromToolbox;
import static com.zaldarex.journeythrough.wallet.WalletTest.logInWithDebitCard;
import static com.zaldarex.journeythrough.wallet.WalletTest.nextStarted;
import static com.zaldarex.journeythrough.wallet.WalletTest.tap;
import static com.zaldarex.journeythrough.wallet.WalletTest.text;
import static com.zaldarex.journeythrough.wallet.WalletTest.type;
import static com.zaldarex.journeythrough.wallet.WalletTest.wallet;
import static org.junit.Assert.assertEquals;

/**
 * Collecting money by card swipe from a credit card into a debit card (signing the
 * card to its channels first), the collection records, and a declined payment paid again.
 */
public class CollectionTest extends AppTestBase {
    /**
     * The seed user's id from logInWithDebitCard, used to read that user's wallet movements from
     * the backend.
     */
    private long seedId;

    @Before
    public void setUp() throws Exception {
        seedId = logInWithDebitCard();
    }

    @Test
    public void collectMoneyFromACreditCardIntoADebitCard() throws Exception {
        // Must be set before collect: the payment is answered once the password is entered, at the
        // end of collect.
        backend.setPaymentAccepts(true);
        collect("1000", R.id.ll_mode_one);

        // Built from the intent the collection screen started before finishing; the status loads
        // asynchronously, so it is polled before the amounts are read.
        TranslsPurchaseDetailActivity detail = Robolectric.buildActivity(TranslsPurchaseDetailActivity.class, nextStarted()).setup().get();
        await(() -> "交易成功".equals(text(detail, R.id.tv_status)));
        assertEquals("1000.00", text(detail, R.id.tv_pay_amount));
        assertEquals("1000.00", text(detail, R.id.tv_purchase_amount));
        assertEquals("尾号 1234", text(detail, R.id.tv_pay_card));
        assertEquals("尾号 5678", text(detail, R.id.tv_purchase_card));
        // transls lists the newest movement first, so receivable_pay is the latest and
        // receivable_purchase the one before it.
        assertEquals("receivable_pay", wallet().transls(seedId).get(0).transCode);
        assertEquals("receivable_purchase", wallet().transls(seedId).get(1).transCode);
    }

    @Test
    public void aDeclinedPaymentIsShownAndPaidAgainFromTheRecords() throws Exception {
        // With payments declined the detail shows 支付失败 and a visible repay entry; repaying while
        // still declined only brings the failure toast.
        backend.setPaymentAccepts(false);
        collect("200", R.id.ll_mode_two);
        TranslsPurchaseDetailActivity detail = Robolectric.buildActivity(TranslsPurchaseDetailActivity.class, nextStarted()).setup().get();
        await(() -> "支付失败".equals(text(detail, R.id.tv_status)));
        assertEquals(View.VISIBLE, detail.findViewById(R.id.rl_repay).getVisibility());
        tap(detail.findViewById(R.id.rl_repay));
        await(() -> "支付失败，银行卡扣款未成功".equals(ShadowToast.getTextOfLatestToast()));

        // the records, from the collection screen's top right
        TranslsPurchaseActivity screen = openCollection();
        tap(screen.findViewById(R.id.rl_top_right_icon));
        TranslsPurchaseBillListActivity records = Robolectric.buildActivity(TranslsPurchaseBillListActivity.class, nextStarted()).setup().get();
        ListView list = records.findViewById(R.id.list_transls_purchase);
        // Row 0, read by rowStatus, must have loaded and show the declined collection before the
        // repay is tried.
        await(() -> list.getAdapter().getCount() > 1 && "支付失败".equals(rowStatus(list)));

        backend.setPaymentAccepts(true);
        // The repay button sits in the row's swipe-bottom layout and is tapped on a freshly built
        // row view, without swiping.
        tap(list.getAdapter().getView(0, null, list).findViewById(R.id.swipe_bottom_repay_layout));
        // Both must change: the toast confirms the repay, and rowStatus rebuilds row 0 so it
        // reflects the adapter's updated data.
        await(() -> "支付成功".equals(ShadowToast.getTextOfLatestToast()) && "交易成功".equals(rowStatus(list)));
        assertEquals("receivable_pay", wallet().transls(seedId).get(0).transCode);
    }

    /**
     * Builds a new view for row 0 on every call, so the status comes from the adapter's current
     * data, not from a view on screen.
     */
    private static String rowStatus(ListView list) {
        return ((TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.tv_status)).getText().toString();
    }

    private TranslsPurchaseActivity openCollection() throws Exception {
        TranslsPurchaseActivity screen = Robolectric.buildActivity(TranslsPurchaseActivity.class, fromToolbox(R.id.ll_transls)).setup().get();
        // The screen is usable only after its card data arrives: the bank name shows 招商银行 and the
        // activity's debitCard field is set.
        await(() -> "招商银行".equals(text(screen, R.id.tv_bank_name)) && screen.debitCard != null);
        return screen;
    }

    /** Amount, next, the channels the card lacks signed, the receive mode, the payment password. */
    private void collect(String amount, int mode) throws Exception {
        TranslsPurchaseActivity screen = openCollection();
        type(screen.findViewById(R.id.et_amount), amount);
        tap(screen.findViewById(R.id.btn_next));
        // After next either the sign dialog (a channel list) or the receive-mode dialog opens,
        // depending on what the backend reports for the card.
        await(() -> dialogWith(R.id.list_for_channel_list) != null || dialogWith(R.id.ll_mode_one) != null);
        Dialog sign = dialogWith(R.id.list_for_channel_list);
        // Each pass signs the first channel still listed; it ends when the dialog closes.
        while (sign != null && sign.isShowing()) {
            ListView channels = sign.findViewById(R.id.list_for_channel_list);
            // The count before signing, to tell when one channel has gone: with 2 listed, left is
            // 2, and the pass ends when the count drops to 1.
            int left = channels.getAdapter().getCount();
            String channel = ((SignChannelAdapter) channels.getAdapter()).getChannels().get(0).getChannelCode();
            TextView tip = sign.findViewById(R.id.tv_sign_vcode_tip);
            // Clearing the tip lets the later wait notice the new answer; the sleep clears the
            // screens' 500 ms guard against repeated taps, since performItemClick bypasses tap.
            tip.setText("");
            Thread.sleep(520);
            channels.performItemClick(channels.getChildAt(0), 0, 0);
            // The app clears the code field when the answer reaches it, after the backend has made the code.
            await(() -> tip.getText().length() > 0);
            // The backend keeps the sign code under type "sign-" plus the channel code for the
            // seed phone.
            type(sign.findViewById(R.id.et_vcode), backend.lastSmsCode(SEED_PHONE, "sign-" + channel));
            tap(sign.findViewById(R.id.btn_confirm_for_vcode));
            enterPayPassword(SEED_PAY_PASSWORD);
            await(() -> !sign.isShowing() || channels.getAdapter().getCount() < left);
        }
        // Once signing is done the receive-mode dialog must be showing; mode is the id of
        // ll_mode_one or ll_mode_two.
        await(() -> dialogWith(R.id.ll_mode_one) != null);
        tap(dialogWith(R.id.ll_mode_one).findViewById(mode));
        enterPayPassword(SEED_PAY_PASSWORD);
        // The collection screen finishes after starting the detail screen that the callers build
        // from nextStarted.
        await(() -> screen.isFinishing());
    }

    /**
     * Gives the newest dialog only if it is showing and holds the view with this id, otherwise
     * null, so waits can poll for a particular dialog.
     */
    private static Dialog dialogWith(int id) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing() && dialog.findViewById(id) != null ? dialog : null;
    }
}
