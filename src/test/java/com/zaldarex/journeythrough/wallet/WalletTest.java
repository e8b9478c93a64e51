/*
 * Tests the wallet screens against the test backend: withdrawal to a debit card, a refused
 * withdrawal, the screen surviving failed loads, the transaction assistant, and frozen funds with
 * their history. It also provides the static helpers CollectionTest uses: logging in with a debit
 * card, opening a screen from the toolbox, typing, tapping past the 500 ms tap guard, entering the
 * payment password and reading texts. Each test builds a screen with Robolectric, uses await to
 * wait for its asynchronous loads, then compares what is shown with the backend's balance and
 * movements. type and tap idle the main looper, so posted work has run before the next step.
 */
package com.zaldarex.journeythrough.wallet;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.google.android.flexbox.FlexboxLayout;
import com.zaldarex.journeythrough.AppTestBase;
import com.zaldarex.journeythrough.R;
import com.zaldarex.journeythrough.ui.activity.FrozenBalanceDetailActivity;
import com.zaldarex.journeythrough.ui.activity.MyWalletActivity;
import com.zaldarex.journeythrough.ui.activity.TranslsAssistantActivity;
import com.zaldarex.journeythrough.ui.activity.WithdrawCompleteActivity;
import com.zaldarex.journeythrough.ui.common.TransDetailActivity;
import com.zaldarex.journeythrough.ui.function.FunctionActivity;
import com.zaldarex.journeythrough.ui.wallet.FrozenAmountActivity;
import com.zaldarex.journeythrough.ui.wallet.FrozenBalanceListActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.math.BigDecimal;

import backend.CardEndpoints;
import backend.WalletEndpoints;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * Withdrawing the balance to a debit card, the transaction assistant, and the
 * frozen funds with their history; a withdrawal over the balance and a wrong payment password.
 */
public class WalletTest extends AppTestBase {
    private long seedId;

    @Before
    public void setUp() throws Exception {
        // Every test in this class has payments accepted; the refused withdrawal relies on the
        // balance check and the wrong password instead.
        seedId = logInWithDebitCard();
        backend.setPaymentAccepts(true);
    }

    /** Logs the seed user in, with a debit card bound (ICBC, ending 5678) unless one is; gives the user's id. */
    static long logInWithDebitCard() throws Exception {
        long seedId = logIn(SEED_PHONE, SEED_PASSWORD).getId();
        CardEndpoints.Cards cards = CardEndpoints.cards(backend.store());
        // Binds only when the user has no debit card, so repeated logins never add a second card.
        if (cards.debitCards(seedId).isEmpty()) {
            cards.add(seedId, false, "6222020000005678", "ICBC", "工商银行", "王一", SEED_PHONE);
        }
        return seedId;
    }

    @Test
    public void withdrawTheBalanceToADebitCard() throws Exception {
        // Captured first so the balance can be compared after the withdrawal.
        BigDecimal before = wallet().balance(seedId);
        MyWalletActivity activity = openWallet();
        type(activity.findViewById(R.id.et_amount), "100");
        tap(activity.findViewById(R.id.btn_confirm));
        enterPayPassword(SEED_PAY_PASSWORD);

        // peek waits without taking the intent; nextStarted then takes it, and a
        // getNextStartedActivity here would have consumed it.
        await(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        WithdrawCompleteActivity done = Robolectric.buildActivity(WithdrawCompleteActivity.class, nextStarted()).setup().get();
        assertEquals("工商银行", text(done, R.id.tv_bank_name));
        assertEquals("尾号 5678", text(done, R.id.tv_card_no));
        assertEquals("\u00a5100.00", text(done, R.id.tv_amount));
        // BigDecimal equality counts scale, so the store's balance must keep the scale of before:
        // 500.00 minus 100 gives 400.00.
        assertEquals(before.subtract(new BigDecimal("100")), wallet().balance(seedId));
        assertEquals("withdraw", wallet().transls(seedId).get(0).transCode);
    }

    @Test
    public void aWithdrawalOverTheBalanceOrWithAWrongPayPasswordIsRefused() throws Exception {
        BigDecimal before = wallet().balance(seedId);
        MyWalletActivity activity = openWallet();
        EditText amount = activity.findViewById(R.id.et_amount);
        // An amount above the balance, e.g. 301.00 for 300.00, makes the screen toast 余额不足 and put
        // the balance back into the field.
        type(amount, before.add(BigDecimal.ONE).toPlainString());
        assertEquals("余额不足", ShadowToast.getTextOfLatestToast());
        assertEquals(before.toString(), amount.getText().toString());

        type(amount, "10");
        tap(activity.findViewById(R.id.btn_confirm));
        enterPayPassword("111111");
        await(() -> "交易密码错误".equals(ShadowToast.getTextOfLatestToast()));
        // No screen started and the balance untouched show the wrong password stopped the
        // withdrawal.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertEquals(before, wallet().balance(seedId));
    }

    /** Without the network the balance and the cards never come; typing an amount or changing the card keeps the screen open. */
    @Test
    public void theWalletStaysOpenWhenItsBalanceAndCardsFailToLoad() throws Exception {
        // The intent is taken while the backend is still reachable; only the wallet screen built
        // afterwards sees the unreachable address.
        Intent screen = fromToolbox(R.id.ll_my_wallet);
        System.setProperty("journeythrough.baseUrl", "http://127.0.0.1:1/");
        try {
            MyWalletActivity activity = Robolectric.buildActivity(MyWalletActivity.class, screen).setup().get();
            await(() -> "连接失败".equals(ShadowToast.getTextOfLatestToast()));
            type(activity.findViewById(R.id.et_amount), "5");
            tap(activity.findViewById(R.id.tv_change_card));
            // Changing the card with none loaded leaves the typed amount and the screen as they
            // were.
            assertEquals("5", text(activity, R.id.et_amount));
        } finally {
            // Restores the backend's address even if the test fails, so later tests reach the
            // backend.
            System.setProperty("journeythrough.baseUrl", backend.baseUrl());
        }
    }

    @Test
    public void followAccountMovementsAndOpenOne() throws Exception {
        TranslsAssistantActivity activity = Robolectric.buildActivity(TranslsAssistantActivity.class, fromToolbox(R.id.ll_transls_assistant)).setup().get();
        ListView list = activity.findViewById(R.id.list_transls);
        int count = wallet().transls(seedId).size();
        // The list loads asynchronously; it is complete when it holds as many rows as the backend
        // has movements.
        await(() -> list.getAdapter().getCount() == count);
        // oldest first, as a chat: the newest movement is the last row
        WalletEndpoints.Transls newest = wallet().transls(seedId).get(0);
        // The list is oldest first while transls is newest first, so the newest movement is row
        // count - 1.
        View row = list.getAdapter().getView(count - 1, null, list);
        assertEquals(newest.transName, ((TextView) row.findViewById(R.id.tv_trans_name)).getText().toString());
        tap(row.findViewById(R.id.cl_root));
        Intent detail = nextStarted();
        assertEquals(TransDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The detail screen receives the movement's id as "transid"; -1 marks a missing extra.
        assertEquals(newest.id, detail.getLongExtra("transid", -1));
    }

    @Test
    public void seeFrozenFundsTheirHistoryAndOneMovement() throws Exception {
        ARouter.getInstance().build("/wallet/frozen_amount").navigation();
        // ARouter's navigation starts the activity; nextStarted takes that intent to build the
        // screen.
        FrozenAmountActivity amount = Robolectric.buildActivity(FrozenAmountActivity.class, nextStarted()).setup().get();
        TextView total = amount.findViewById(R.id.tv_frozen_amount_balance);
        await(() -> "500.00".equals(total.getText().toString()));

        tap(amount.findViewById(R.id.ll_frozen_amount_list));
        FrozenBalanceListActivity history = Robolectric.buildActivity(FrozenBalanceListActivity.class, nextStarted()).setup().get();
        ListView list = history.findViewById(R.id.list_frozen_balance);
        // The history ends in a footer row, so four movements make a count of five.
        await(() -> list.getAdapter().getCount() == 4 + 1);  // and the footer

        // filter by type: thaw
        tap(history.findViewById(R.id.tv_filter));
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        FlexboxLayout tags = popup.getContentView().findViewById(R.id.flex_tag);
        // Picks the tag at index 2, then confirms the popup to apply it.
        tags.getChildAt(2).performClick();
        popup.getContentView().findViewById(R.id.btn_confirm).performClick();
        // One matching movement plus the footer.
        await(() -> list.getAdapter().getCount() == 1 + 1);

        // performItemClick skips tap, so the 500 ms guard is waited out here.
        Thread.sleep(520);
        list.performItemClick(list.getChildAt(0), 0, 0);
        FrozenBalanceDetailActivity detail = Robolectric.buildActivity(FrozenBalanceDetailActivity.class, nextStarted()).setup().get();
        assertEquals("解冻", text(detail, R.id.tv_trans_name));
        assertEquals("100.00", text(detail, R.id.tv_amount));
        // The frozen balance went from 600.00 to 500.00 by the 100.00 shown as the amount.
        assertEquals("600.00", text(detail, R.id.tv_pre_frozen_balance));
        assertEquals("500.00", text(detail, R.id.tv_cur_frozen_balance));
    }

    private MyWalletActivity openWallet() throws Exception {
        MyWalletActivity activity = Robolectric.buildActivity(MyWalletActivity.class, fromToolbox(R.id.ll_my_wallet)).setup().get();
        // Waits for both loads: the balance text containing the backend's balance and the bound
        // card's bank name.
        await(() -> text(activity, R.id.tv_balance).contains(wallet().balance(seedId).toString())
                && "工商银行".equals(text(activity, R.id.tv_bank_name)));
        return activity;
    }

    /** The toolbox (FunctionActivity) and the screen that one of its entries opens. */
    static Intent fromToolbox(int entry) throws Exception {
        // Permissions are granted before the toolbox starts.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.READ_PHONE_STATE);
        FunctionActivity toolbox = Robolectric.buildActivity(FunctionActivity.class).setup().get();
        tap(toolbox.findViewById(entry));
        return nextStarted();
    }

    static WalletEndpoints.Wallet wallet() {
        return WalletEndpoints.wallet(backend.store());
    }

    static String text(android.app.Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    static void type(EditText edit, String text) {
        // Idling runs what the text change posted, e.g. the balance check that toasts and resets
        // the field.
        edit.setText(text);
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    /** Types the 6 digits into the payment password dialog that is showing. */
    static void enterPayPassword(String password) {
        // Assumes the newest dialog is the payment password dialog.
        Dialog dialog = ShadowDialog.getLatestDialog();
        type(dialog.findViewById(R.id.et_hide_pwd), password);
    }

    /**
     * Takes and removes the newest started intent; gives null when none was started.
     */
    static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** Clicks as a user would: the screens drop a tap within 500 ms of the last one. */
    static void tap(View view) throws Exception {
        // Advances the looper's clock and real time past 500 ms, so the click is not dropped
        // whichever clock the guard reads; idling afterwards runs the click's posted work.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(500));
        Thread.sleep(520);
        view.performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }
}
