/*
 * Robolectric tests of the card wallet: listing cards in the credit and debit tabs, binding,
 * editing and unbinding cards, and viewing and filtering a card's transactions. Each test logs in
 * as the seed account in setUp and signs out in logOut. It reaches the wallet the way the app
 * does, through the function route and the card-management entry in openCardManagement. Screens
 * are chained by building each next activity from the intent the previous one started. The
 * backend's card view, cards, both seeds extra data before a test and checks the stored card
 * afterwards. Every tap waits just over 500 ms first, and each type or tap ends by idling the main
 * looper so that posted work, such as the bank lookup, runs before the next step.
 */
package com.zaldarex.journeythrough.card;

import android.Manifest;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.alibaba.android.arouter.launcher.ARouter;
import com.google.android.flexbox.FlexboxLayout;
import com.zaldarex.journeythrough.AppTestBase;
import com.zaldarex.journeythrough.R;
import com.zaldarex.journeythrough.utils.PublicFunction;
import com.zaldarex.journeythrough.db.dao.UserInfoManager;
import com.zaldarex.journeythrough.db.entity.CardInfo;
import com.zaldarex.journeythrough.ui.activity.TransListActivity;
import com.zaldarex.journeythrough.ui.card.AddCreditCardActivity;
import com.zaldarex.journeythrough.ui.card.AddDebitCardActivity;
import com.zaldarex.journeythrough.ui.card.CardListFragment;
import com.zaldarex.journeythrough.ui.card.CardManagementActivity;
import com.zaldarex.journeythrough.ui.card.CreditCardDetailActivity;
import com.zaldarex.journeythrough.ui.card.DebitCardDetailActivity;
import com.zaldarex.journeythrough.ui.card.UpdateCreditCardActivity;
import com.zaldarex.journeythrough.ui.common.TransDetailActivity;
import com.zaldarex.journeythrough.ui.function.FunctionActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.math.BigDecimal;
import java.time.Duration;

import backend.CardEndpoints;
import backend.WalletEndpoints;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The card wallet, binding, editing and unbinding cards, a card's transactions. */
public class CardJobsTest extends AppTestBase {
    /**
     * The seed account's credit card; openSeedCreditCard finds it in the credit list by its last
     * four digits, 1234.
     */
    private static final String SEED_CARD = "6225880000001234";
    /**
     * The seed user's id from the login in setUp; every CardEndpoints query is keyed by it.
     */
    private long seedId;
    /**
     * Backend card view, read and written directly by the tests.
     */
    private CardEndpoints.Cards cards;

    /**
     * ButterKnife's click debouncing waits for a re-enable post that the last test's looper may have
     * dropped, and the screens' double-tap guard keeps the time of the last test's last tap.
     */
    @Before
    public void setUp() throws Exception {
        enableClicks();
        setStatic(PublicFunction.class, "lastClickTime", 0L);
        seedId = logIn(SEED_PHONE, SEED_PASSWORD).getId();
        cards = CardEndpoints.cards(backend.store());
    }

    @Test
    public void seeMyCardsInTwoTabsWithCounts() throws Exception {
        // The card is added only when missing, so a rerun against the same store adds no duplicate
        // and the debit count below is at least one.
        if (cards.card(seedId, "6228480000004321") == null) {
            cards.add(seedId, false, "6228480000004321", "ABC", "中国农业银行", "王一", SEED_PHONE);
        }
        CardManagementActivity wallet = openCardManagement();
        // The counts come from the store; the tabs must show the same numbers, so 1 credit and 2
        // debit cards give "(1)" and "(2)".
        int credit = cards.creditCards(seedId).size();
        int debit = cards.debitCards(seedId).size();
        TextView creditTab = wallet.findViewById(R.id.tv_tab_my_credit_card);
        TextView debitTab = wallet.findViewById(R.id.tv_tab_my_debit_card);
        await(() -> creditTab.getText().toString().equals("我的信用卡(" + credit + ")"));
        assertEquals("我的储蓄卡(" + debit + ")", debitTab.getText().toString());
        // Type 2 is the credit list, as cardList reads it.
        ListView creditList = cardList(wallet, 2);
        await(() -> creditList.getAdapter().getCount() == credit);
        tap(debitTab);
        assertTrue(debitTab.isSelected());
        ListView debitList = cardList(wallet, 1);
        // The debit > 0 check keeps this from passing on an empty list.
        await(() -> debitList.getAdapter().getCount() == debit && debit > 0);
    }

    @Test
    public void addCreditCardWithBankFromNumberAndSmsCode() throws Exception {
        CardManagementActivity wallet = openCardManagement();
        tap(wallet.findViewById(R.id.rl_top_right_icon));
        PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // The first menu item leads to a dialog whose confirm must be tapped before the add-credit
        // screen starts; the debit item, at index 2 in the next test, has no dialog.
        tap(((ViewGroup) menu.getContentView()).getChildAt(0));
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.btn_confirm));
        // started() gives the intent the previous screen started, so the new screen receives the
        // same extras.
        AddCreditCardActivity add = Robolectric.buildActivity(AddCreditCardActivity.class, started()).setup().get();
        // The holder name is prefilled; it is the same name the seeded cards carry.
        assertEquals("王一", text(add, R.id.tv_name_with_card));

        // The number is typed in groups of four; the store keys it without spaces, as the lookup
        // by "4367420012345678" below shows.
        type(add, R.id.et_bankcard_no, "4367 4200 1234 5678");
        await(() -> "中国建设银行".equals(text(add, R.id.tv_choose_bank)));
        type(add, R.id.et_phone, "13912345678");
        tap(add.findViewById(R.id.btn_send_vcode));
        // The SMS code is only read once the backend has recorded one for this phone and type.
        await(() -> backend.lastSmsCode("13912345678", "4") != null);
        type(add, R.id.et_vcode, backend.lastSmsCode("13912345678", "4"));
        type(add, R.id.et_cvn2, "321");
        // An expiry typed as MM/YY, "09/29", is stored as YYMM, "2909".
        type(add, R.id.et_expdate, "09/29");
        type(add, R.id.et_limit_amt, "50000");
        type(add, R.id.et_billdate, "08");
        type(add, R.id.et_repaydate, "26");
        tap(add.findViewById(R.id.btn_confirm));
        await(add::isFinishing);
        assertEquals("绑定成功", ShadowToast.getTextOfLatestToast());
        CardEndpoints.Card card = cards.card(seedId, "4367420012345678");
        assertEquals("CCB", card.bankCode);
        assertEquals("2909", card.expDate);
        assertEquals("321", card.cvn2);
    }

    @Test
    public void addDebitCardWithBankFromNumberAndSmsCode() throws Exception {
        CardManagementActivity wallet = openCardManagement();
        tap(wallet.findViewById(R.id.rl_top_right_icon));
        PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        tap(((ViewGroup) menu.getContentView()).getChildAt(2));
        AddDebitCardActivity add = Robolectric.buildActivity(AddDebitCardActivity.class, started()).setup().get();
        // The expected count is taken before the bind: the current number of debit cards plus the
        // new one.
        int debit = cards.debitCards(seedId).size() + 1;

        type(add, R.id.et_bankcard_no, "6222 0200 1234 5678");
        await(() -> "中国工商银行".equals(text(add, R.id.tv_choose_bank)));
        type(add, R.id.et_phone, "13912345679");
        tap(add.findViewById(R.id.btn_send_vcode));
        await(() -> backend.lastSmsCode("13912345679", "5") != null);
        type(add, R.id.et_vcode, backend.lastSmsCode("13912345679", "5"));
        tap(add.findViewById(R.id.btn_confirm));
        await(add::isFinishing);
        assertEquals("ICBC", cards.card(seedId, "6222020012345678").bankCode);
        assertNotNull(UserInfoManager.getInstance().getLoggedInUser());
        TextView debitTab = wallet.findViewById(R.id.tv_tab_my_debit_card);
        await(() -> debitTab.getText().toString().equals("我的储蓄卡(" + debit + ")"));
        tap(debitTab);
        ListView debitList = cardList(wallet, 1);
        // The list must both reach that count and contain a card ending in 5678.
        await(() -> debitList.getAdapter().getCount() == debit && position(debitList, "5678") >= 0);
    }

    @Test
    public void cardNumberTheBankLookupDoesNotKnowIsRefused() throws Exception {
        // This test opens the add screen by its route directly, skipping the wallet.
        ARouter.getInstance().build("/card/add_credit_card").navigation();
        AddCreditCardActivity add = Robolectric.buildActivity(AddCreditCardActivity.class, started()).setup().get();
        type(add, R.id.et_bankcard_no, "4367 4200 1234 5678");
        // A known number first fills in the bank, so the next step checks that an unknown number
        // clears it again.
        await(() -> "中国建设银行".equals(text(add, R.id.tv_choose_bank)));
        type(add, R.id.et_bankcard_no, "9999 9900 1234 5678");
        await(() -> "未查询到该卡号的银行信息".equals(ShadowToast.getTextOfLatestToast()));
        // The bank field is emptied when the not-found toast appears.
        assertEquals("", text(add, R.id.tv_choose_bank));
        tap(add.findViewById(R.id.btn_confirm));
        // Confirm is refused at once: the toast is read right after tap, the screen stays open,
        // and nothing is stored under the unknown number.
        assertEquals("未识别到银行，请检查卡号", ShadowToast.getTextOfLatestToast());
        assertFalse(add.isFinishing());
        assertNull(cards.card(seedId, "9999990012345678"));
    }

    @Test
    public void editCreditCardWithPayPassword() throws Exception {
        CreditCardDetailActivity detail = openSeedCreditCard();
        tap(detail.findViewById(R.id.ll_change_card_info));
        UpdateCreditCardActivity update = Robolectric.buildActivity(UpdateCreditCardActivity.class, started()).setup().get();
        // The stored number is shown in groups of four.
        assertEquals("6225 8800 0000 1234", text(update, R.id.et_bankcard_no));
        type(update, R.id.et_cvn2, "456");
        // An expiry typed without a slash, "1130", is stored as "3011", with the two halves
        // swapped.
        type(update, R.id.et_expdate, "1130");
        type(update, R.id.et_limit_amt, "30000");
        type(update, R.id.et_billdate, "06");
        type(update, R.id.et_repaydate, "24");
        // The edit is confirmed with the seed payment password in the hidden field.
        type(update, R.id.et_hide_pwd, SEED_PAY_PASSWORD);
        tap(update.findViewById(R.id.btn_confirm));
        await(update::isFinishing);
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        CardEndpoints.Card card = cards.card(seedId, SEED_CARD);
        assertEquals("30000", card.limitAmt);
        assertEquals("3011", card.expDate);
        assertEquals("456", card.cvn2);
    }

    @Test
    public void unbindDebitCardWithPayPasswordAfterAWrongOne() throws Exception {
        // The card is added straight into the store with the false flag that the other debit
        // additions use.
        cards.add(seedId, false, "6217000012345678", "CCB", "中国建设银行", "王一", SEED_PHONE);
        CardManagementActivity wallet = openCardManagement();
        tap(wallet.findViewById(R.id.tv_tab_my_debit_card));
        ListView debitList = cardList(wallet, 1);
        await(() -> position(debitList, "5678") >= 0);
        tapItem(debitList, position(debitList, "5678"));
        DebitCardDetailActivity detail = Robolectric.buildActivity(DebitCardDetailActivity.class, started()).setup().get();

        tap(detail.findViewById(R.id.ll_card_unbind));
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.et_hide_pwd)).setText("123456");
        // No confirm is tapped: setting the password text alone is followed by the wrong-password
        // toast.
        await(() -> "交易密码错误".equals(ShadowToast.getTextOfLatestToast()));
        // After the refusal, the screen stays open and the card is still stored.
        assertFalse(detail.isFinishing());
        assertNotNull(cards.card(seedId, "6217000012345678"));

        // The unbind dialog is opened again for the second try.
        tap(detail.findViewById(R.id.ll_card_unbind));
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.et_hide_pwd)).setText(SEED_PAY_PASSWORD);
        await(detail::isFinishing);
        assertNull(cards.card(seedId, "6217000012345678"));
    }

    @Test
    public void seeCardTransactionsFilteredByTypeAndDateAndOneDetail() throws Exception {
        CreditCardDetailActivity card = openSeedCreditCard();
        tap(card.findViewById(R.id.ll_view_trans));
        TransListActivity trans = Robolectric.buildActivity(TransListActivity.class, started()).setup().get();
        ListView list = trans.findViewById(R.id.list_trans);
        // The seed card's list shows 4 rows plus a footer row, so every count in this test is rows
        // + 1.
        await(() -> list.getAdapter().getCount() == 4 + 1);  // and the footer

        // type: 还款
        tap(trans.findViewById(R.id.tv_filter));
        PopupWindow filter = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        FlexboxLayout tags = filter.getContentView().findViewById(R.id.flex_tag);
        // The first tag leaves a single row, whose name is checked below.
        tags.getChildAt(0).performClick();
        tap(filter.getContentView().findViewById(R.id.btn_confirm));
        await(() -> list.getAdapter().getCount() == 1 + 1);
        // getView builds row 0 so that its name can be read.
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("还款", ((TextView) row.findViewById(R.id.tv_name)).getText().toString());

        tapItem(list, 0);
        TransDetailActivity detail = Robolectric.buildActivity(TransDetailActivity.class, started()).setup().get();
        // The detail screen fills in its fields asynchronously, so the amount is waited for.
        await(() -> "¥200.00".equals(text(detail, R.id.tv_amount)));
        assertEquals("还款", text(detail, R.id.tv_trans_name));
        assertEquals("尾号  1234", text(detail, R.id.tv_card_no));

        // dates: a month with no movements
        tap(trans.findViewById(R.id.iv_time));
        PopupWindow time = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // DatePicker months are zero-based, so 0 is January; the range covers January 2020.
        pickDate(time.getContentView().findViewById(R.id.tv_starttime), 2020, 0, 1);
        pickDate(time.getContentView().findViewById(R.id.tv_endtime), 2020, 0, 31);
        tap(time.getContentView().findViewById(R.id.btn_confirm));
        // Only the footer remains, and the empty view is shown.
        await(() -> list.getAdapter().getCount() == 0 + 1);
        assertEquals("2020-01-01~2020-01-31", text(trans, R.id.tv_time));
        assertEquals(View.VISIBLE, trans.findViewById(R.id.rl_no_item).getVisibility());
    }

    @Test
    public void seeDebitCardWithdrawalsByTheirType() throws Exception {
        CardEndpoints.Card card = cards.add(seedId, false, "6217000012342468", "CCB", "中国建设银行", "王一", SEED_PHONE);
        // Two movements of different types, 80 and 20, are recorded on the new card, so the list
        // starts with 2 rows plus the footer.
        WalletEndpoints.wallet(backend.store()).record(seedId, card.cardNo, "receivable_pay", "收款-代付", new BigDecimal("80"));
        WalletEndpoints.wallet(backend.store()).record(seedId, card.cardNo, "shareWithdrawal", "佣金提现", new BigDecimal("20"));
        CardManagementActivity wallet = openCardManagement();
        tap(wallet.findViewById(R.id.tv_tab_my_debit_card));
        ListView debitList = cardList(wallet, 1);
        await(() -> position(debitList, "2468") >= 0);
        tapItem(debitList, position(debitList, "2468"));
        DebitCardDetailActivity detail = Robolectric.buildActivity(DebitCardDetailActivity.class, started()).setup().get();
        tap(detail.findViewById(R.id.ll_view_trans));
        TransListActivity trans = Robolectric.buildActivity(TransListActivity.class, started()).setup().get();
        ListView list = trans.findViewById(R.id.list_trans);
        await(() -> list.getAdapter().getCount() == 2 + 1);

        // type: 分润提现
        tap(trans.findViewById(R.id.tv_filter));
        PopupWindow filter = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ((FlexboxLayout) filter.getContentView().findViewById(R.id.flex_tag)).getChildAt(1).performClick();
        // The second tag, chosen just above, leaves one row: the 20 withdrawal.
        tap(filter.getContentView().findViewById(R.id.btn_confirm));
        await(() -> list.getAdapter().getCount() == 1 + 1);
        assertEquals("佣金提现", ((TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.tv_name)).getText().toString());
    }

    @After
    public void logOut() {
        // Signs out so that the next test starts logged out before its own login.
        signOut();
    }

    /** Toolbox (login, KYC and pay-password gated route) -> card management, as the app opens it. */
    private CardManagementActivity openCardManagement() throws Exception {
        // Goes through the route so that the gates named above run as they do in the app.
        ARouter.getInstance().build("/function/function").navigation();
        FunctionActivity toolbox = Robolectric.buildActivity(FunctionActivity.class, started()).setup().get();
        // Permissions are granted before the card-manage tap that opens the wallet.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.READ_PHONE_STATE);
        tap(toolbox.findViewById(R.id.ll_card_manage));
        return Robolectric.buildActivity(CardManagementActivity.class, started()).setup().get();
    }

    private CreditCardDetailActivity openSeedCreditCard() throws Exception {
        ListView creditList = cardList(openCardManagement(), 2);
        await(() -> position(creditList, "1234") >= 0);
        tapItem(creditList, position(creditList, "1234"));
        return Robolectric.buildActivity(CreditCardDetailActivity.class, started()).setup().get();
    }

    /** The card list of the tab: type 2 credit, 1 debit. */
    private static ListView cardList(CardManagementActivity wallet, int type) {
        // Searches the child fragments of the wallet's current fragment for the CardListFragment
        // whose "type" argument matches.
        for (Fragment f : wallet.currentFragment.getChildFragmentManager().getFragments()) {
            if (f instanceof CardListFragment && f.getArguments().getInt("type") == type) {
                return f.getView().findViewById(R.id.list_card);
            }
        }
        // Fails the test if no list fragment of that type is attached.
        throw new AssertionError("no card list of type " + type);
    }

    /**
     * Returns the index of the first card whose number ends with the given digits, or -1 if none
     * does. It reads the adapter's card list, so the adapter must be a CardListAdapter.
     */
    private static int position(ListView list, String lastFour) {
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            CardInfo card = (CardInfo) ((com.zaldarex.journeythrough.ui.card.CardListAdapter) list.getAdapter()).getCardInfos().get(i);
            if (card.getCardNo().endsWith(lastFour)) {
                return i;
            }
        }
        return -1;
    }

    private static void pickDate(View field, int year, int month, int day) throws Exception {
        tap(field);
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // updateDate followed by the positive button makes the dialog report the date as a user's
        // pick would; the idle runs the posted update.
        picker.updateDate(year, month, day);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String text(android.app.Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static void type(android.app.Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
        // Idling after setText lets work posted by the field's listeners, such as the bank lookup,
        // run before the test goes on.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void tapItem(ListView list, int position) throws Exception {
        // Waits just over the 500 ms window on both clocks: sleep moves the real clock and idleFor
        // moves the looper's clock, so the gap passes whichever one a guard reads.
        Thread.sleep(520);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(520));
        list.performItemClick(null, position, 0);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Clicks as a user would: the screens drop a tap within 500 ms of the last one. */
    private static void tap(View view) throws Exception {
        // Same wait as tapItem, so that consecutive taps are never dropped as double taps.
        Thread.sleep(520);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(520));
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
