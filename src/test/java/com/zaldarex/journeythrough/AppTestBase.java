package com.zaldarex.journeythrough;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;

import com.zaldarex.journeythrough.api.AppConfig;
import com.zaldarex.journeythrough.api2.CommonApi;
import com.zaldarex.journeythrough.api2.UserApi;
import com.zaldarex.journeythrough.db.dao.UserInfoManager;
import com.zaldarex.journeythrough.db.entity.JsonResult;
import com.zaldarex.journeythrough.db.entity.LoginInfo;
import com.zaldarex.journeythrough.db.entity.UserInfo;
import com.zaldarex.journeythrough.utils.PublicFunction;
import com.zaldarex.journeythrough.utils.RsaEncryptor;
import com.zaldarex.journeythrough.viewmodels.FunctionViewModel;
import com.zaldarex.journeythrough.viewmodels.UserViewModel;

import butterknife.internal.DebouncingOnClickListener;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.concurrent.Callable;

import javax.inject.Inject;

import backend.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Runs the app under Robolectric against the backend replacement on a free 127.0.0.1 port, which the
 * base URL setting points the app at.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    /** The backend replacement's seed user; its phone is the invitation code. */
    protected static final String SEED_PHONE = "13800000000";
    protected static final String SEED_PASSWORD = "123456";
    protected static final String SEED_PAY_PASSWORD = "666666";
    protected static BackendServer backend;

    @BeforeClass
    public static void startBackend() throws Exception {
        backend = BackendServer.start(0);
        System.setProperty("journeythrough.baseUrl", backend.baseUrl());
        backend.setCredentialEncoder(RsaEncryptor.getInstance()::encrypt);
    }

    @AfterClass
    public static void stopBackend() {
        backend.stop();
    }

    /** Runs the main looper until the condition holds: network answers arrive on io threads and are observed on main. */
    protected static void await(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 15000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            Thread.sleep(10);
        }
        fail("condition not reached in time");
    }

    /** Like await, letting the screens' own delays (countdowns, animations, posted work) pass too. */
    protected static void tick(Callable<Boolean> condition) throws Exception {
        runClock(Duration.ofMillis(100), condition);
    }

    /** Like tick, the main looper's clock running in finer steps. */
    protected static void awaitTimed(Callable<Boolean> condition) throws Exception {
        runClock(Duration.ofMillis(50), condition);
    }

    private static void runClock(Duration step, Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 20000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(step);
            if (condition.call()) {
                return;
            }
            Thread.sleep(10);
        }
        fail("condition not reached in time; last toast: " + ShadowToast.getTextOfLatestToast());
    }

    /** The screen the app starts next (an Intent or an ARouter navigation), built and shown. */
    protected static <T extends Activity> T opened(Class<T> screen) throws Exception {
        tick(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull(intent.toString(), intent.getComponent());
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** The rows a list holds, without its load-more footer. */
    protected static int rows(ListView list) {
        return list.getAdapter() instanceof HeaderViewListAdapter
                ? ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter().getCount() : list.getAdapter().getCount();
    }

    /** A tap as a user makes it: after the app's double-tap guard (PublicFunction.isDoubleClick, 500 ms of real time). */
    protected static void click(View view) throws Exception {
        Thread.sleep(550);
        shadowOf(Looper.getMainLooper()).idle();
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A tap on row n of a list, after the same guard. */
    protected static void clickRow(ListView list, int n) throws Exception {
        Thread.sleep(550);
        list.performItemClick(list.getAdapter().getView(n, null, list), n, n);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The next screen the app starts (ARouter navigates on the main looper after its interceptors). */
    protected static Intent started() throws Exception {
        Intent[] next = new Intent[1];
        await(() -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        return next[0];
    }

    /** ButterKnife's click debouncing waits for a re-enable post that the test before may have left unrun. */
    protected static void enableClicks() throws Exception {
        setStatic(DebouncingOnClickListener.class, "enabled", true);
    }

    protected static void setStatic(Class<?> type, String name, Object value) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, value);
    }

    /** Logs the user out as the app does. */
    protected static void signOut() {
        PublicFunction.logout();
        AppConfig.clearCache();
    }

    /**
     * Nobody logged in: the app's database outlives one test (its managers are static), and a user another test left
     * logged in would make a second logged-in user.
     */
    protected static void signOutEveryone() {
        for (UserInfo user : UserInfoManager.getInstance().loadAll()) {
            if (user.getToken() != null) {
                user.setToken(null);
                UserInfoManager.getInstance().update(user);
            }
        }
        AppConfig.clearCache();
    }

    /** The UserApi and CommonApi that the app's component injects. */
    protected static UserApi userApi() throws Exception {
        UserViewModel model = new UserViewModel();
        AppApplication.getInstance().getComponent().inject(model);
        return injected(model);
    }

    protected static CommonApi commonApi() throws Exception {
        FunctionViewModel model = new FunctionViewModel();
        AppApplication.getInstance().getComponent().inject(model);
        return injected(model);
    }

    /** Registers a new user with the seed user's invitation code, through the app's APIs. */
    protected static void register(String phone, String password) throws Exception {
        commonApi().sendSmsCode(phone, "1").blockingFirst();
        JsonResult<UserInfo> result = userApi().register(phone, RsaEncryptor.getInstance().encrypt(password),
                backend.lastSmsCode(phone, "1"), SEED_PHONE).blockingFirst();
        assertEquals(result.verify.desc, "success", result.verify.sign);
    }

    /** Logs in through the app's UserApi and keeps the user as the login screen does (for jobs that start logged in). */
    protected static UserInfo logIn(String phone, String password) throws Exception {
        JsonResult<LoginInfo> login = userApi().login(phone, RsaEncryptor.getInstance().encrypt(password), "1", null).blockingFirst();
        assertEquals(login.verify.desc, "success", login.verify.sign);
        UserInfoManager.getInstance().save(login.data.getUser());
        AppConfig.clearCache();
        return login.data.getUser();
    }

    @SuppressWarnings("unchecked")
    private static <T> T injected(Object model) throws Exception {
        for (Field field : model.getClass().getDeclaredFields()) {
            if (field.isAnnotationPresent(Inject.class)) {
                field.setAccessible(true);
                return (T) field.get(model);
            }
        }
        throw new IllegalStateException("nothing injected into " + model);
    }
}
