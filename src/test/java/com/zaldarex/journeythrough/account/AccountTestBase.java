package com.zaldarex.journeythrough.account;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import com.zaldarex.journeythrough.AppTestBase;
import com.zaldarex.journeythrough.api.AppConfig;
import com.zaldarex.journeythrough.db.dao.UserInfoManager;

import org.junit.After;
import org.junit.Before;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** Drives the account screens as a user would: typing, tapping, and what the screens then show or open. */
public abstract class AccountTestBase extends AppTestBase {

    @Before
    public void startLoggedOut() throws Exception {
        AppConfig.clearCache();
        enableClicks();
    }

    @After
    public void logOut() {
        signOut();
    }

    /** A fresh phone number for a new user. */
    protected static String newPhone() {
        return "139" + String.format("%08d", (System.nanoTime() / 1000) % 100000000);
    }

    protected static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    protected static void awaitToast(String text) throws Exception {
        try {
            tick(() -> text.equals(ShadowToast.getTextOfLatestToast()));
        } catch (AssertionError e) {
            assertEquals("the latest toast", text, ShadowToast.getTextOfLatestToast());
        }
    }

    /** What the screen asked the system for with startActivityForResult (a picker, the camera, the scanner, a screen). */
    protected static ShadowActivity.IntentForResult requested(Activity screen) throws Exception {
        tick(() -> shadowOf(screen).peekNextStartedActivityForResult() != null);
        shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        return shadowOf(screen).getNextStartedActivityForResult();
    }

    /** Taps a send-code button; gives the SMS code the backend replacement then sent to this phone for this type. */
    protected static String sendCode(View button, String phone, String type) throws Exception {
        String before = backend.lastSmsCode(phone, type);
        click(button);
        tick(() -> backend.lastSmsCode(phone, type) != null && !backend.lastSmsCode(phone, type).equals(before));
        return backend.lastSmsCode(phone, type);
    }

    protected static void assertLoggedInAs(String phone) {
        assertNotNull(UserInfoManager.getInstance().getLoggedInUser());
        assertEquals(phone, UserInfoManager.getInstance().getLoggedInUser().getPhone());
    }

    /** Draws a pattern on a 3 x 3 gesture pad, dot by dot (dots numbered 0-8, row by row). */
    protected static void draw(View pad, int... dots) throws Exception {
        tick(() -> pad.getWidth() > 0);
        float cell = Math.min(pad.getWidth(), pad.getHeight()) / 3f;
        float left = (pad.getWidth() - cell * 3) / 2f;
        float top = (pad.getHeight() - cell * 3) / 2f;
        long time = SystemClock.uptimeMillis();
        for (int i = 0; i <= dots.length; i++) {
            int dot = dots[Math.min(i, dots.length - 1)];
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i == dots.length ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            pad.dispatchTouchEvent(MotionEvent.obtain(time, time, action,
                    left + cell * (dot % 3 + 0.5f), top + cell * (dot / 3 + 0.5f), 0));
        }
        shadowOf(Looper.getMainLooper()).idle();
    }
}
