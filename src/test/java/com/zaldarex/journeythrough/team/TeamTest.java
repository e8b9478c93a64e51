/*
 * UI tests for the team and commission screens. Each test seeds its own users in the backend
 * store, logs in, reaches a screen through a main tab entry with fromTab (or opens it directly),
 * waits with awaitTimed for data that loads in the background, and then asserts the text shown.
 * backend.setPaymentAccepts decides whether a charge or withdrawal goes through. Fields of the
 * Store.User objects are written before logIn and read back after the app's requests, so the same
 * objects carry both the test's setup and the server's result.
 */
package com.zaldarex.journeythrough.team;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import com.zaldarex.journeythrough.R;
import com.zaldarex.journeythrough.db.dao.UserInfoManager;
import com.zaldarex.journeythrough.ui.activity.WithdrawCompleteActivity;
import com.zaldarex.journeythrough.ui.common.TransDetailActivity;
import com.zaldarex.journeythrough.ui.team.AgentActivity;
import com.zaldarex.journeythrough.ui.team.AgentDetailActivity;
import com.zaldarex.journeythrough.ui.team.CumulationActivity;
import com.zaldarex.journeythrough.ui.team.ListUpgradeSettleActivity;
import com.zaldarex.journeythrough.ui.team.ListUserSettleDetailActivity;
import com.zaldarex.journeythrough.ui.team.RoleDetailActivity;
import com.zaldarex.journeythrough.ui.team.SettleActivity;
import com.zaldarex.journeythrough.ui.team.SpreadActivity;
import com.zaldarex.journeythrough.ui.team.UpgradeRoleActivity;
import com.zaldarex.journeythrough.ui.team.WithdrawFeeActivity;
import com.zaldarex.journeythrough.ui.team.WithdrawFeeListActivity;
import com.zaldarex.journeythrough.utils.DesCipherUtil;
import com.zaldarex.journeythrough.api.AppConfig;
import com.zaldarex.journeythrough.utils.PublicFunction;
import com.zaldarex.journeythrough.utils.RsaEncryptor;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.function.Predicate;

import backend.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

/** The team, the role and its rules, the VIP upgrade, commission, its withdrawals and settlements. */
public class TeamTest extends TeamTestBase {

    /** The team built by invitations: referrals, agents by level and their members, this month's contributors. */
    @Test
    public void seeMyTeam() throws Exception {
        // The team is two levels deep: a vip and a common member under me, and one more member
        // under the vip. Only me and the vip are verified, and both are set to vip with rule V1.
        Store.User me = verified(member(SEED_PHONE), "李一");
        me.userType = "vip";
        me.ruleCode = "V1";
        Store.User vip = verified(member(me.phone), "李二");
        Store.User common = member(me.phone);
        Store.User below = member(vip.phone);
        vip.userType = "vip";
        vip.ruleCode = "V1";
        // The two charges are the month's contributions that CumulationActivity totals below.
        charge(vip, "1000.00");
        charge(below, "500.00");
        logIn(me);
        // TeamFragment's counts, loaded before its entries take them along
        Predicate<Activity> counted = main -> "2".equals(text(main, R.id.tv_spread_direct));

        // counted is passed to all three fromTab calls, so each entry is tapped only once the team
        // tab shows its direct count.
        SpreadActivity spread = open(SpreadActivity.class, fromTab(R.id.rl_main_tab_team, counted, R.id.cl_spread));
        // Worked: all 3 = vip + common + below; direct 2 = vip + common; indirect 1 = below;
        // verify 1 = vip, the only verified member among them.
        assertEquals("3 2 1 1", text(spread, R.id.tv_spread_all) + " " + text(spread, R.id.tv_spread_direct) + " "
                + text(spread, R.id.tv_spread_indirect) + " " + text(spread, R.id.tv_spread_verify));
        ListView referrals = spread.findViewById(R.id.list_spread);
        // The two rows are the direct referrals. The common member is checked by phone and the vip
        // by name and role.
        awaitTimed(() -> rows(referrals) == 2);
        assertEquals(common.phone, rowText(referrals, 0, R.id.tv_phone));
        assertEquals("李二 VIP", rowText(referrals, 1, R.id.tv_name) + " " + rowText(referrals, 1, R.id.tv_role));

        AgentActivity agents = open(AgentActivity.class, fromTab(R.id.rl_main_tab_team, counted, R.id.cl_agent));
        // There is one agent, the vip. Of the two level rows, the first is the VIP level, with
        // that one member.
        assertEquals("1", text(agents, R.id.tv_agent_all));
        ListView levels = agents.findViewById(R.id.list_agent);
        awaitTimed(() -> rows(levels) == 2);
        assertEquals("VIP会员 1人", rowText(levels, 0, R.id.tv_rule_name) + " " + rowText(levels, 0, R.id.tv_count));
        clickRow(levels, 0);
        // Tapping a level row starts AgentDetailActivity, which lists only the members of that
        // level.
        AgentDetailActivity level = open(AgentDetailActivity.class, nextStarted());
        assertEquals("VIP会员", text(level, R.id.tv_top_title));
        ListView members = level.findViewById(R.id.list_agent_detail);
        awaitTimed(() -> rows(members) == 1);
        assertEquals("李二", rowText(members, 0, R.id.tv_name));

        CumulationActivity month = open(CumulationActivity.class, fromTab(R.id.rl_main_tab_team, counted, R.id.cl_cumulation));
        // The total is 1500.00 = 1000.00 from the vip plus 500.00 from below, so the indirect
        // member's charge counts too. The vip's larger amount makes it the first contributor row.
        assertEquals("1500.00", text(month, R.id.tv_cumulation_the_month));
        ListView contributors = month.findViewById(R.id.list_cumulation);
        awaitTimed(() -> rows(contributors) == 2);
        assertEquals("李二 ¥1000.00", rowText(contributors, 0, R.id.tv_name) + " " + rowText(contributors, 0, R.id.tv_amount));
    }

    /** My level (ProfileCenterFragment passes the user's rule code) and the rules, also from the upgrade page. */
    @Test
    public void seeMyRoleAndTheUpgradeRules() throws Exception {
        // A newly verified member starts at level C1. The rules list has three rows, and its
        // second row is the VIP rule with its 0.60 repayment figure.
        logIn(verified(member(SEED_PHONE), "周一"));
        RoleDetailActivity mine = open(RoleDetailActivity.class, fromTab(R.id.rl_main_tab_profile_center, main -> true, R.id.ll_role));
        assertEquals("我的等级 C1", text(mine, R.id.tv_top_title) + " " + text(mine, R.id.tv_level));
        ListView rules = mine.findViewById(R.id.list_role);
        awaitTimed(() -> rows(rules) == 3);
        assertEquals("VIP会员 0.60", rowText(rules, 1, R.id.tv_rule_name) + " " + rowText(rules, 1, R.id.tv_repayment));

        // This time the page opens from an empty Intent rather than a tab entry. The price (99.00)
        // and the invite count (3位) are read from the loaded page.
        UpgradeRoleActivity upgrade = open(UpgradeRoleActivity.class, new Intent());
        awaitTimed(() -> text(upgrade, R.id.tv_pay).contains("99.00"));
        assertTrue(text(upgrade, R.id.tv_invite).contains("3位"));
        click(upgrade.findViewById(R.id.ll_see_details));
        // The same RoleDetailActivity opened from here is titled 等级说明 instead of 我的等级.
        RoleDetailActivity all = open(RoleDetailActivity.class, nextStarted());
        assertEquals("等级说明", text(all, R.id.tv_top_title));
        awaitTimed(() -> rows(all.findViewById(R.id.list_role)) == 3);
    }

    /** Without the network the upgrade's amount never comes: its dialog opens without it and goes no further. */
    @Test
    public void theUpgradeGoesNoFurtherWithoutItsAmount() throws Exception {
        logIn(verified(member(SEED_PHONE), "周二"));
        // With the base URL pointing at a closed local port, the page's requests fail and the
        // network toast appears. The finally block restores the backend's address so that later
        // tests reach it again.
        System.setProperty("journeythrough.baseUrl", "http://127.0.0.1:1/");
        try {
            UpgradeRoleActivity upgrade = open(UpgradeRoleActivity.class, new Intent());
            awaitTimed(() -> "网络连接失败, 请检查网络".equals(ShadowToast.getTextOfLatestToast()));
            click(upgrade.findViewById(R.id.ll_upgrade_role));
            Dialog dialog = ShadowDialog.getLatestDialog();
            click(dialog.findViewById(R.id.btn_upgrade_role));
            // If the latest dialog is still the same one, tapping upgrade without the amount
            // opened nothing further.
            assertSame(dialog, ShadowDialog.getLatestDialog());
        } finally {
            System.setProperty("journeythrough.baseUrl", backend.baseUrl());
        }
    }

    /** Opens the upgrade page, confirms, picks the first credit card and types the payment password. */
    private static UpgradeRoleActivity payForUpgrade() throws Exception {
        UpgradeRoleActivity screen = open(UpgradeRoleActivity.class, fromTab(R.id.rl_main_tab_profile_center, main -> true, R.id.ll_upgrade_role));
        awaitTimed(() -> text(screen, R.id.tv_pay).contains("99.00"));
        click(screen.findViewById(R.id.ll_upgrade_role));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.btn_upgrade_role));
        Dialog pay = ShadowDialog.getLatestDialog();
        // The pay dialog shows the chosen card through its root view, and the card must end in
        // 1111. Callers bind that card with bindCard before calling this.
        assertTrue(text(pay.findViewById(R.id.ll_choose_card).getRootView(), R.id.tv_card_no).contains("1111"));
        typePayPassword(PAY_PASSWORD);
        return screen;
    }

    /** Paying the upgrade by credit card makes the user vip, on the server and on the phone. */
    @Test
    public void upgradeToVipPayingByCreditCard() throws Exception {
        Store.User me = verified(member(SEED_PHONE), "吴一");
        bindCard(me, true, "6259650000001111");
        logIn(me);
        // The charge goes through only because payments are accepted here. declinedUpgradePayment
        // leaves this out and expects the decline.
        backend.setPaymentAccepts(true);
        UpgradeRoleActivity screen = payForUpgrade();
        awaitTimed(screen::isFinishing);
        assertEquals("升级成功", ShadowToast.getTextOfLatestToast());
        // me is read back from the store, which shows the server recorded the upgrade. The next
        // assertion checks the copy the phone keeps for the logged-in user.
        assertEquals("vip V1", me.userType + " " + me.ruleCode);
        assertEquals("vip", UserInfoManager.getInstance().getLoggedInUser().getUserType());
    }

    /** The upgrade's error path: the payment channel declines the charge; the user stays common and the page stays open. */
    @Test
    public void declinedUpgradePayment() throws Exception {
        Store.User me = verified(member(SEED_PHONE), "吴二");
        bindCard(me, true, "6259650000001111");
        logIn(me);
        UpgradeRoleActivity screen = payForUpgrade();
        // After the decline toast, the page stays open and the stored user stays common.
        awaitTimed(() -> "支付失败，银行卡扣款未成功".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(screen.isFinishing());
        assertEquals("common", me.userType);
    }

    /** SettleActivity with the commission balance shown. */
    private static SettleActivity settle(String balance) throws Exception {
        SettleActivity settle = open(SettleActivity.class, fromTab(R.id.rl_main_tab_profile_center, main -> true, R.id.ll_settle));
        try {
            // On timeout the error is rethrown with the balance actually shown and the latest
            // toast, so a failure shows what the screen held.
            awaitTimed(() -> balance.equals(text(settle, R.id.tv_settle_balance)));
        } catch (AssertionError e) {
            throw new AssertionError("balance shown: " + text(settle, R.id.tv_settle_balance) + " toast " + ShadowToast.getTextOfLatestToast());
        }
        return settle;
    }

    /** The commission from a member's upgrade, withdrawn to a debit card with the payment password. */
    @Test
    public void withdrawCommissionToDebitCard() throws Exception {
        // The first element of teamWithPaidUpgrade is the user who earned the commission, and the
        // balance waited for is 29.70.
        Store.User me = teamWithPaidUpgrade()[0];
        logIn(me);
        SettleActivity settle = settle("29.70");
        assertEquals("今日结算：29.70元", text(settle, R.id.tv_settle_today));
        click(settle.findViewById(R.id.ll_withdraw));
        WithdrawFeeActivity withdraw = open(WithdrawFeeActivity.class, nextStarted());
        // The debit card ending in 2222 must load before an amount is entered.
        awaitTimed(() -> text(withdraw, R.id.tv_card_no).contains("2222"));
        ((EditText) withdraw.findViewById(R.id.et_amount)).setText("20");
        click(withdraw.findViewById(R.id.btn_confirm));
        typePayPassword(PAY_PASSWORD);
        Intent complete = nextStarted();
        assertEquals(WithdrawCompleteActivity.class.getName(), complete.getComponent().getClassName());
        // The completion screen receives the amount formatted with two decimals: 20 becomes
        // ¥20.00.
        assertEquals("¥20.00", complete.getStringExtra("amount"));
        // After the withdrawal, 29.70 − 20 = 9.70 remains.
        settle("9.70");
    }

    /** The withdrawal's rule: an amount over the commission balance is cut back to it on screen, and refused by the server. */
    @Test
    public void withdrawalOverTheCommissionBalance() throws Exception {
        Store.User me = teamWithPaidUpgrade()[0];
        logIn(me);
        click(settle("29.70").findViewById(R.id.ll_withdraw));
        WithdrawFeeActivity withdraw = open(WithdrawFeeActivity.class, nextStarted());
        EditText amount = withdraw.findViewById(R.id.et_amount);
        amount.setText("50");
        // Typing 50 over a 29.70 balance is cut back to 29.70 on screen, and a 余额不足 toast is
        // shown.
        awaitTimed(() -> "29.70".equals(amount.getText().toString()));
        assertEquals("余额不足", ShadowToast.getTextOfLatestToast());
        backend.setPaymentAccepts(true);
        // The API is called directly with 50.00 to get past the screen's limit. The card is
        // DES-encrypted with the work key and the password RSA-encrypted, and with payments
        // accepted the refusal can only come from the balance rule.
        assertEquals("可提现佣金不足", accountApi().getWithdrawFee(DesCipherUtil.encryptDes("6222020000002222", AppConfig.getWorkKey()),
                RsaEncryptor.getInstance().encrypt(PAY_PASSWORD), "50.00").blockingFirst().verify.desc);
    }

    /** The commission withdrawals, a tap opens the transaction's detail. */
    @Test
    public void seeCommissionWithdrawals() throws Exception {
        Store.User me = teamWithPaidUpgrade()[0];
        logIn(me);
        backend.setPaymentAccepts(true);
        // The withdrawal is made through the API instead of the screen, so the settle page should
        // show 29.70 − 10.00 = 19.70.
        assertEquals("success", accountApi().getWithdrawFee(DesCipherUtil.encryptDes("6222020000002222", AppConfig.getWorkKey()),
                RsaEncryptor.getInstance().encrypt(PAY_PASSWORD), "10.00").blockingFirst().verify.sign);
        click(settle("19.70").findViewById(R.id.ll_withdraw_list));
        WithdrawFeeListActivity list = open(WithdrawFeeListActivity.class, nextStarted());
        ListView rows = list.findViewById(R.id.list_withdraw_fee);
        // The single withdrawal appears as one 佣金提现 row. Tapping it starts TransDetailActivity.
        awaitTimed(() -> rows(rows) == 1);
        assertEquals("佣金提现", rowText(rows, 0, R.id.tv_name));
        clickRow(rows, 0);
        Intent detail = nextStarted();
        assertEquals(TransDetailActivity.class.getName(), detail.getComponent().getClassName());
    }

    /** SettleActivity's settlement records by day, a day opens the upgrades settled on it. */
    @Test
    public void seeSettlementRecords() throws Exception {
        Store.User[] team = teamWithPaidUpgrade();
        logIn(team[0]);
        click(settle("29.70").findViewById(R.id.ll_settle_list));
        ListUserSettleDetailActivity days = open(ListUserSettleDetailActivity.class, nextStarted());
        ListView list = days.findViewById(R.id.list_settle_detail);
        try {
            awaitTimed(() -> rows(list) == 1);
        } catch (AssertionError e) {
            // On timeout the error reports the row count, the latest toast and whether the screen
            // was finishing.
            throw new AssertionError("rows " + rows(list) + " toast " + ShadowToast.getTextOfLatestToast() + " fin " + days.isFinishing());
        }
        // The day row uses today's date as yyyy-MM-dd, followed by two spaces. The 29.70 settled
        // equals the balance after it, because this is the first settlement.
        String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        assertEquals(today + "  结算29.70元，结算后余额29.70元", rowText(list, 0, R.id.tv_name));
        clickRow(list, 0);
        Intent upgrades = nextStarted();
        // The tapped day is passed on as the date extra. ListUpgradeSettleActivity is then opened
        // with that Intent to list the upgrades settled that day.
        assertEquals(today, upgrades.getStringExtra("date"));
        ListUpgradeSettleActivity settled = open(ListUpgradeSettleActivity.class, upgrades);
        ListView members = settled.findViewById(R.id.list_upgrade_settle);
        awaitTimed(() -> rows(members) == 1);
        // The upgraded member, team[1], is shown with a masked name and a phone masked by
        // PublicFunction.maskPhoneNumber.
        assertEquals("郑* " + PublicFunction.maskPhoneNumber(team[1].phone), rowText(members, 0, R.id.tv_name) + " " + rowText(members, 0, R.id.tv_phone));
    }
}
