package com.zaldarex.journeythrough.plan;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.zaldarex.journeythrough.AppTestBase;
import com.zaldarex.journeythrough.R;
import com.zaldarex.journeythrough.common.Environment2;
import com.zaldarex.journeythrough.db.dao.UserInfoManager;
import com.zaldarex.journeythrough.ui.common.SignChannelAdapter;
import com.zaldarex.journeythrough.ui.function.ChooseCardForActionActivity;
import com.zaldarex.journeythrough.ui.plan.AddPlanActivity;

import org.junit.After;
import org.junit.Before;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;
import java.util.List;

import backend.PlanEndpoints;

import static org.robolectric.Shadows.shadowOf;

/** Drives the plan screens as a user would, logged in as the seed user with the seed credit card. */
public abstract class PlanTestBase extends AppTestBase {
    static final String CARD = "6225880000001234";

    @Before
    public void logInSeedUser() throws Exception {
        enableClicks();
        backend.setPaymentAccepts(false);
        logIn(SEED_PHONE, SEED_PASSWORD);
    }

    @After
    public void logOut() {
        signOut();
    }

    static void awaitToast(String text) throws Exception {
        tick(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** The view with this id in the newest dialog still showing that has one. */
    static View dialogView(int id) {
        List<Dialog> dialogs = ShadowDialog.getShownDialogs();
        for (int i = dialogs.size() - 1; i >= 0; i--) {
            View view = dialogs.get(i).isShowing() ? dialogs.get(i).findViewById(id) : null;
            if (view != null) {
                return view;
            }
        }
        return null;
    }

    static void awaitDialogWith(int id) throws Exception {
        tick(() -> dialogView(id) != null);
    }

    /** The card chooser for the action, reached by its route as the toolbox reaches it, its cards loaded. */
    static ChooseCardForActionActivity chooser(Environment2.PlanAction action) throws Exception {
        ARouter.getInstance().build("/function/choose_card_for_action").withSerializable("action", action).navigation();
        ChooseCardForActionActivity chooser = opened(ChooseCardForActionActivity.class);
        ListView cards = chooser.findViewById(R.id.list_card);
        tick(() -> cards.getAdapter().getCount() > 0);
        return chooser;
    }

    /** Types the six digits into the payment password dialog on top. */
    static void typePayPassword(String pwd) throws Exception {
        awaitDialogWith(R.id.et_hide_pwd);
        ((EditText) dialogView(R.id.et_hide_pwd)).setText(pwd);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** In the sign dialog: tap channel row n, type the code sent to the card's phone, then the pay password. */
    static void signChannel(int n, String code) throws Exception {
        ListView channels = (ListView) dialogView(R.id.list_for_channel_list);
        String channel = ((SignChannelAdapter) channels.getAdapter()).getChannels().get(n).getChannelCode();
        TextView tip = (TextView) dialogView(R.id.tv_sign_vcode_tip);
        tip.setText("");
        clickRow(channels, n);
        tick(() -> tip.getText().length() > 0);
        EditText vcode = (EditText) dialogView(R.id.et_vcode);
        vcode.setText(code != null ? code : backend.lastSmsCode(SEED_PHONE, "sign-" + channel));
        click(dialogView(R.id.btn_confirm_for_vcode));
        typePayPassword(SEED_PAY_PASSWORD);
    }

    /** The new plan's way in: choose the card for a new plan, sign whatever channels are asked for, take mode one. */
    static AddPlanActivity openAddPlan() throws Exception {
        ChooseCardForActionActivity chooser = chooser(Environment2.PlanAction.ADDPLAN);
        clickRow(chooser.findViewById(R.id.list_card), 0);
        tick(() -> dialogView(R.id.ll_mode_one) != null || dialogView(R.id.list_for_channel_list) != null);
        while (dialogView(R.id.list_for_channel_list) != null) {
            ListView channels = (ListView) dialogView(R.id.list_for_channel_list);
            int left = channels.getAdapter().getCount();
            ShadowToast.reset();
            signChannel(0, null);
            awaitToast("签约成功");
            tick(() -> dialogView(R.id.list_for_channel_list) == null || channels.getAdapter().getCount() < left);
            tick(() -> dialogView(R.id.ll_mode_one) != null || dialogView(R.id.list_for_channel_list) != null);
        }
        click(dialogView(R.id.ll_mode_one));
        return opened(AddPlanActivity.class);
    }

    static Calendar daysFromToday(int days) {
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DATE, days);
        return day;
    }

    /** Taps the date field and picks the day in the date picker. */
    static void pickDate(View field, Calendar day) throws Exception {
        click(field);
        tick(() -> ShadowDialog.getLatestDialog() instanceof DatePickerDialog);
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateDate(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DATE));
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Enters the amount, gets the minimum deposit, chooses three expand days and the period, then submits. */
    static void fillPlan(AddPlanActivity screen, String amount, Calendar start, Calendar end) throws Exception {
        ((EditText) screen.findViewById(R.id.et_amount)).setText(amount);
        click(screen.findViewById(R.id.btn_get_deposit));
        EditText deposit = screen.findViewById(R.id.et_deposit);
        tick(() -> deposit.isEnabled() && deposit.getText().length() > 0);
        click(screen.findViewById(R.id.cl_choose_expend_days));
        click(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.tv_expend_days_three));
        pickDate(screen.findViewById(R.id.tv_starttime), start);
        pickDate(screen.findViewById(R.id.tv_endtime), end);
        click(screen.findViewById(R.id.btn_submit_plan));
    }

    /** From the confirmation dialog: next, the pay hint's confirm, then the payment password. */
    static void confirmAndPay() throws Exception {
        awaitDialogWith(R.id.btn_next);
        click(dialogView(R.id.btn_next));
        awaitDialogWith(R.id.tv_hint_content);
        click(dialogView(R.id.btn_confirm));
        typePayPassword(SEED_PAY_PASSWORD);
    }

    /** Makes a plan through the screens, starting today, with the payment channel accepting. */
    static PlanEndpoints.Plan makePlan(String amount, int days) throws Exception {
        backend.setPaymentAccepts(true);
        int before = plans().size();
        AddPlanActivity screen = openAddPlan();
        fillPlan(screen, amount, daysFromToday(0), daysFromToday(days - 1));
        confirmAndPay();
        tick(() -> plans().size() == before + 1);
        return plans().get(0);
    }

    /** The seed card's plans in the backend, newest first. */
    static List<PlanEndpoints.Plan> plans() {
        return PlanEndpoints.plans(backend.store()).plans(UserInfoManager.getInstance().getLoggedInUser().getId(), CARD);
    }
}
