package com.zaldarex.journeythrough.plan;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.daimajia.swipe.SwipeLayout;
import com.zaldarex.journeythrough.R;
import com.zaldarex.journeythrough.api.CardApiRepository;
import com.zaldarex.journeythrough.common.Environment2;
import com.zaldarex.journeythrough.db.dao.UserInfoManager;
import com.zaldarex.journeythrough.ui.function.ChooseCardForActionActivity;
import com.zaldarex.journeythrough.ui.plan.AddPlanActivity;
import com.zaldarex.journeythrough.ui.plan.PlanDetailActivity;
import com.zaldarex.journeythrough.ui.plan.PlanListActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;

import backend.PlanEndpoints;
import backend.WalletEndpoints;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Make a repayment plan, follow a card's plans, unfreeze funds and restart a stopped plan. */
public class PlanTest extends PlanTestBase {

    /** Amount, minimum deposit, expand days and period; the fees confirmed, the pay password, the plan made. */
    @Test
    public void makesARepaymentPlan() throws Exception {
        backend.setPaymentAccepts(true);
        AddPlanActivity screen = openAddPlan();
        fillPlan(screen, "3000", daysFromToday(0), daysFromToday(4));
        awaitDialogWith(R.id.tv_charge_amount);
        assertEquals("3000.00", text(dialogView(R.id.tv_plan_amount)));
        assertEquals("300.00", text(dialogView(R.id.tv_deposit)));
        assertEquals("19.50", text(dialogView(R.id.tv_charge)));
        assertEquals("5.00", text(dialogView(R.id.tv_fee)));
        assertEquals("24.50", text(dialogView(R.id.tv_charge_amount)));
        confirmAndPay();

        awaitToast("计划提交成功");
        awaitDialogWith(R.id.tv_hint_content);
        assertEquals(screen.getString(R.string.goldccm_tip_add_plan_complete_call_service), text(dialogView(R.id.tv_hint_content)));
        PlanEndpoints.Plan plan = plans().get(0);
        assertEquals(new BigDecimal("3000.00"), plan.amount);
        assertEquals(new BigDecimal("300.00"), plan.freezeBalance);
        assertEquals(3, plan.expandDays);
        assertEquals(20, plan.steps.size());
    }

    /** An empty amount gets no deposit and no plan. */
    @Test
    public void emptyAmountIsAskedFor() throws Exception {
        AddPlanActivity screen = openAddPlan();
        click(screen.findViewById(R.id.btn_get_deposit));
        awaitToast("请输入还款金额");
        ShadowToast.reset();
        click(screen.findViewById(R.id.btn_submit_plan));
        awaitToast("请输入还款金额");
        assertFalse(screen.findViewById(R.id.et_deposit).isEnabled());
    }

    /** After a deposit, a point typed as the amount reads as "0." and takes the deposit back. */
    @Test
    public void aLeadingPointInTheAmountIsReadAsZeroPoint() throws Exception {
        AddPlanActivity screen = openAddPlan();
        EditText amount = screen.findViewById(R.id.et_amount);
        EditText deposit = screen.findViewById(R.id.et_deposit);
        amount.setText("3000");
        click(screen.findViewById(R.id.btn_get_deposit));
        tick(() -> deposit.isEnabled() && deposit.getText().length() > 0);
        amount.setText(".");
        assertEquals("0.", amount.getText().toString());
        assertFalse(deposit.isEnabled());
    }

    /** Opened without its card, the screen says so and closes. */
    @Test
    public void addPlanWithoutItsCardCloses() throws Exception {
        ActivityController<AddPlanActivity> screen = Robolectric.buildActivity(AddPlanActivity.class).setup();
        awaitToast("加载失败");
        assertTrue(screen.get().isFinishing());
        screen.destroy();
    }

    /** The server refuses a period too short for the amount; no confirmation follows. */
    @Test
    public void datesTheServerRefusesAreShown() throws Exception {
        int before = plans().size();
        AddPlanActivity screen = openAddPlan();
        fillPlan(screen, "10000", daysFromToday(0), daysFromToday(1));
        awaitToast("计划时间不足，该金额至少需要5天");
        assertNull(dialogView(R.id.btn_next));
        assertEquals(before, plans().size());
    }

    /** The payment channel declines the deposit: the reason is shown and no plan is made. */
    @Test
    public void declinedMarginPaymentMakesNoPlan() throws Exception {
        int before = plans().size();
        AddPlanActivity screen = openAddPlan();
        fillPlan(screen, "2000", daysFromToday(0), daysFromToday(4));
        confirmAndPay();
        awaitToast("保证金支付失败：银行卡扣款被拒绝");
        assertEquals(before, plans().size());
    }

    /** The card's plans from the chooser, then one plan's detail with its schedule. */
    @Test
    public void followsACardsPlansAndTheirDetail() throws Exception {
        // Ten days for ten steps puts one step a day: only today's first is due, whatever the time of day
        // (over five days the second step falls due today at 16:00 too).
        PlanEndpoints.Plan plan = makePlan("1000", 10);

        ChooseCardForActionActivity chooser = chooser(Environment2.PlanAction.VIEWPLAN);
        clickRow(chooser.findViewById(R.id.list_card), 0);
        PlanListActivity list = opened(PlanListActivity.class);
        ListView rows = list.findViewById(R.id.list_plan);
        tick(() -> planRows(rows) > 0);
        View row = rows.getAdapter().getView(0, null, rows);
        assertEquals("批次号：" + plan.batchId, text(row.findViewById(R.id.tv_batch)));
        assertEquals("1000.00", text(row.findViewById(R.id.tv_amount)));

        click(((SwipeLayout) row.findViewById(R.id.swipeLayout)).getSurfaceView());
        PlanDetailActivity detail = opened(PlanDetailActivity.class);
        ListView steps = detail.findViewById(R.id.list_plan_detail);
        tick(() -> steps.getAdapter().getCount() == 1 + plan.steps.size());
        assertEquals(plan.repayBDate + "~" + plan.repayEDate, text(detail.findViewById(R.id.tv_date)));
        assertEquals("1000.00", text(detail.findViewById(R.id.tv_amount)));
        assertEquals("执行中", text(detail.findViewById(R.id.tv_status)));
        // The first repayment of a plan starting today is due at once and has run.
        assertEquals("还款:成功", text(steps.getAdapter().getView(1, null, steps).findViewById(R.id.tv_trans_name_and_status)));
        assertEquals("100.00", text(detail.findViewById(R.id.tv_success_repay_amount)));
    }

    /** Page by page: ten plans to a page; scrolling to the end of the list loads the next page. */
    @Test
    public void listsACardsPlansPageByPage() throws Exception {
        AddPlanActivity screen = openAddPlan();
        backend.setPaymentAccepts(true);
        SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd");
        String start = day.format(daysFromToday(0).getTime());
        String end = day.format(daysFromToday(4).getTime());
        while (plans().size() < 11) {
            int made = plans().size();
            new CardApiRepository(screen, screen).submitPlan(CARD, "1000", "100", "5.00", start, end, "bankCard",
                    SEED_PAY_PASSWORD, null, null, CARD, 0, null, "one");
            tick(() -> plans().size() > made);
        }

        PlanListActivity list = openPlanList();
        ListView rows = list.findViewById(R.id.list_plan);
        tick(() -> planRows(rows) == 10);
        tick(() -> {
            rows.scrollListBy(200);
            return planRows(rows) == plans().size();
        });
    }

    /** A plan's funds unfrozen from its row, then all of a card's from the chooser; the balance gets them. */
    @Test
    public void unfreezesAPlanAndAllOfACard() throws Exception {
        long user = UserInfoManager.getInstance().getLoggedInUser().getId();
        WalletEndpoints.Wallet wallet = WalletEndpoints.wallet(backend.store());
        PlanEndpoints.Plan first = makePlan("1000", 5);
        PlanListActivity list = openPlanList();
        ListView rows = list.findViewById(R.id.list_plan);
        tick(() -> planRows(rows) > 0);
        BigDecimal balance = wallet.balance(user);
        click(rows.getAdapter().getView(0, null, rows).findViewById(R.id.swipe_bottom_freeze_layout));
        awaitDialogWith(R.id.tv_confirm_content);
        click(dialogView(R.id.btn_confirm));
        awaitToast("解冻成功");
        assertEquals("6", first.status);
        assertEquals(balance.add(new BigDecimal("100.00")), wallet.balance(user));

        PlanEndpoints.Plan second = makePlan("2000", 5);
        ChooseCardForActionActivity chooser = chooser(Environment2.PlanAction.VIEWPLAN);
        ListView cards = chooser.findViewById(R.id.list_card);
        click(cards.getAdapter().getView(0, null, cards).findViewById(R.id.tv_manual_thawing));
        awaitDialogWith(R.id.tv_confirm_content);
        click(dialogView(R.id.btn_confirm));
        awaitToast("解冻成功");
        for (PlanEndpoints.Plan p : plans()) {
            assertEquals(BigDecimal.ZERO.setScale(2), p.freezeBalance);
        }
        assertEquals("6", second.status);
    }

    /** A plan stopped by a declined step is continued from its detail and runs again. */
    @Test
    public void restartsAStoppedPlan() throws Exception {
        PlanEndpoints.Plan plan = makePlan("1000", 5);
        backend.setPaymentAccepts(false);
        PlanDetailActivity detail = Robolectric.buildActivity(PlanDetailActivity.class, new Intent()
                .putExtra("cardno", CARD).putExtra("batchid", plan.batchId)).setup().get();
        View resume = detail.findViewById(R.id.rl_top_right_icon);
        tick(() -> resume.getVisibility() == View.VISIBLE);
        assertEquals("8", plan.status);

        backend.setPaymentAccepts(true);
        click(resume);
        awaitDialogWith(R.id.btn_confirm);
        click(dialogView(R.id.btn_confirm));
        awaitToast("计划已继续执行");
        tick(() -> resume.getVisibility() == View.GONE);
        assertEquals("执行中", text(detail.findViewById(R.id.tv_status)));
        assertEquals("1", plan.status);
    }

    /** The plan list of the card, from the chooser's view-plans mode. */
    static PlanListActivity openPlanList() throws Exception {
        ChooseCardForActionActivity chooser = chooser(Environment2.PlanAction.VIEWPLAN);
        clickRow(chooser.findViewById(R.id.list_card), 0);
        return opened(PlanListActivity.class);
    }

    static int planRows(ListView rows) {
        return ((HeaderViewListAdapter) rows.getAdapter()).getWrappedAdapter().getCount();
    }

    static String text(View view) {
        return ((TextView) view).getText().toString();
    }
}
