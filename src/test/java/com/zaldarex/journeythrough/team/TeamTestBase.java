package com.zaldarex.journeythrough.team;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.zaldarex.journeythrough.AppApplication;
import com.zaldarex.journeythrough.AppTestBase;
import com.zaldarex.journeythrough.api2.AccountApi;
import com.zaldarex.journeythrough.api.AppConfig;
import com.zaldarex.journeythrough.db.entity.JsonResult;
import com.zaldarex.journeythrough.db.entity.UserInfo;
import com.zaldarex.journeythrough.ui.home.MainActivity;
import com.zaldarex.journeythrough.utils.DesCipherUtil;
import com.zaldarex.journeythrough.utils.RsaEncryptor;
import com.zaldarex.journeythrough.viewmodels.GoldViewModel;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicLong;
import java.util.function.Predicate;

import backend.CardEndpoints;
import backend.Store;
import backend.WalletEndpoints;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Helpers for the team and share screens: a team built by invitations, a user's taps, the screens they open. */
abstract class TeamTestBase extends AppTestBase {
    static final String PAY_PASSWORD = "135790";
    private static final AtomicLong PHONES = new AtomicLong(13900000000L + System.nanoTime() % 1000000 * 100);

    @Before
    public void declinePayments() {
        backend.setPaymentAccepts(false);
    }

    @After
    public void logOut() {
        // Screens left open would observe answers that arrive after the test.
        for (ActivityController<?> screen : OPENED) {
            screen.pause().stop().destroy();
        }
        OPENED.clear();
        signOut();
    }

    /** A new user registered with the inviter's invitation code (the inviter's phone). */
    static Store.User member(String inviterPhone) throws Exception {
        String phone = String.valueOf(PHONES.incrementAndGet());
        commonApi().sendSmsCode(phone, "1").blockingFirst();
        JsonResult<UserInfo> result = userApi().register(phone, RsaEncryptor.getInstance().encrypt("secret1"),
                backend.lastSmsCode(phone, "1"), inviterPhone).blockingFirst();
        assertEquals(result.verify.desc, "success", result.verify.sign);
        return backend.store().userByPhone(phone);
    }

    /** The member after real-name verification and setting the payment password. */
    static Store.User verified(Store.User user, String realName) {
        user.realName = realName;
        user.isAuth = "T";
        user.isSetTransPwd = "T";
        user.payPassword = RsaEncryptor.getInstance().encrypt(PAY_PASSWORD);
        return user;
    }

    static void bindCard(Store.User user, boolean credit, String cardNo) {
        CardEndpoints.cards(backend.store()).add(user.id, credit, cardNo, "ICBC", "中国工商银行", user.realName, user.phone);
    }

    /** A card-swipe charge the member made (recorded as the wallet does for a paid collection). */
    static void charge(Store.User user, String amount) {
        WalletEndpoints.wallet(backend.store()).record(user.id, "6259650000000001", "receivable_purchase", "收款-消费", new BigDecimal(amount));
    }

    static void logIn(Store.User user) throws Exception {
        logIn(user.phone, "secret1");
    }

    /** The AccountApi that the app's component injects. */
    static AccountApi accountApi() throws Exception {
        GoldViewModel model = new GoldViewModel();
        AppApplication.getInstance().getComponent().inject(model);
        Field api = GoldViewModel.class.getDeclaredField("apiService");
        api.setAccessible(true);
        return (AccountApi) api.get(model);
    }

    /**
     * A verified user with a debit card whose direct member paid the VIP upgrade by card (through the app's API, as the
     * upgrade test pays): the user's commission is 30% of the 99.00 price, 29.70. Nobody is logged in afterwards.
     */
    static Store.User[] teamWithPaidUpgrade() throws Exception {
        Store.User user = verified(member(SEED_PHONE), "郑一");
        bindCard(user, false, "6222020000002222");
        Store.User member = verified(member(user.phone), "郑二");
        bindCard(member, true, "6259650000003333");
        logIn(member);
        backend.setPaymentAccepts(true);
        JsonResult<Object> paid = accountApi().upgradeAgent(DesCipherUtil.encryptDes("6259650000003333", AppConfig.getWorkKey()),
                RsaEncryptor.getInstance().encrypt(PAY_PASSWORD), "99.00", null).blockingFirst();
        assertEquals(paid.verify.desc, "success", paid.verify.sign);
        signOut();
        return new Store.User[] {user, member};
    }

    static String rowText(ListView list, int position, int id) {
        return text(list.getAdapter().getView(position, null, list), id);
    }

    static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    static String text(Activity screen, int id) {
        return text(screen.getWindow().getDecorView(), id);
    }

    /** Types the payment password into the open password dialog's hidden field. */
    static void typePayPassword(String password) throws Exception {
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(com.zaldarex.journeythrough.R.id.et_hide_pwd)).setText(password);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The next screen the app starts, the main looper's clock running meanwhile (postDelayed steps happen too). */
    static Intent nextStarted() throws Exception {
        Intent[] next = new Intent[1];
        awaitTimed(() -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        return next[0];
    }

    private static final List<ActivityController<?>> OPENED = new ArrayList<>();

    /**
     * From the app's MainActivity: taps a bottom tab, waits until its fragment shows what it loads, then taps one of
     * its entries and gives the screen that opens (through ARouter and its interceptors).
     */
    static Intent fromTab(int tab, Predicate<Activity> loaded, int entry) throws Exception {
        Activity main = open(MainActivity.class, new Intent());
        click(main.findViewById(tab));
        awaitTimed(() -> main.findViewById(entry) != null && loaded.test(main));
        click(main.findViewById(entry));
        return nextStarted();
    }

    static <T extends Activity> T open(Class<T> type, Intent intent) {
        ActivityController<T> screen = Robolectric.buildActivity(type, intent);
        OPENED.add(screen);
        return screen.setup().get();
    }
}
