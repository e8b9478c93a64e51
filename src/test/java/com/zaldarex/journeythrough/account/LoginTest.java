/*
 * Drives the login screen in its password, SMS code and gesture modes, and checks who
 * UserInfoManager then holds as logged in. SEED_PHONE and SEED_PASSWORD must already name an
 * account on the backend. The gesture test registers its own phone, so setting a gesture never
 * touches that account.
 */
package com.zaldarex.journeythrough.account;

import android.view.View;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.zaldarex.journeythrough.R;
import com.zaldarex.journeythrough.api.AppConfig;
import com.zaldarex.journeythrough.db.dao.UserInfoManager;
import com.zaldarex.journeythrough.ui.account.LoginAndRegisterActivity;
import com.zaldarex.journeythrough.ui.account.PwdManagerActivity;
import com.zaldarex.journeythrough.ui.account.SetGesturePwdActivity;
import com.zaldarex.journeythrough.utils.PublicFunction;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Logging in by password, SMS code and gesture; a gated route asks for the login first. */
public class LoginTest extends AccountTestBase {

    /** A logged-out user opens a route with the login bit, logs in by password, and the route opens. */
    @Test
    public void passwordLoginOpensTheRouteAskedFor() throws Exception {
        // Navigating while logged out to a route that needs login opens the login screen first.
        ARouter.getInstance().build("/account/pwd_manager").navigation();
        LoginAndRegisterActivity login = opened(LoginAndRegisterActivity.class);

        type(login, R.id.et_login_account, SEED_PHONE);
        type(login, R.id.et_login_pwd, SEED_PASSWORD);
        click(login.findViewById(R.id.btn_login));

        // After the login, the route first asked for opens and the login screen finishes itself.
        opened(PwdManagerActivity.class);
        assertLoggedInAs(SEED_PHONE);
        assertTrue(login.isFinishing());
    }

    /** Switch to the code mode, have a code sent, log in with it. */
    @Test
    public void smsCodeLogin() throws Exception {
        LoginAndRegisterActivity login = Robolectric.buildActivity(LoginAndRegisterActivity.class).setup().get();
        // The switch to code mode must come before sendCode, since the send button belongs to that
        // mode.
        click(login.findViewById(R.id.tv_change_code_mode_for_pwd));
        type(login, R.id.et_login_account, SEED_PHONE);
        type(login, R.id.et_login_vcode, sendCode(login.findViewById(R.id.btn_send_login_vcode), SEED_PHONE, "12"));
        click(login.findViewById(R.id.btn_login));

        tick(login::isFinishing);
        assertLoggedInAs(SEED_PHONE);
    }

    /** The last user, whose gesture is on, draws it; a wrong pattern shows the server's word in red. */
    @Test
    public void gestureLogin() throws Exception {
        String phone = newPhone();
        register(phone, "pass123");
        // A password login comes first because a gesture can only be set for a logged-in user.
        LoginAndRegisterActivity first = Robolectric.buildActivity(LoginAndRegisterActivity.class).setup().get();
        type(first, R.id.et_login_account, phone);
        type(first, R.id.et_login_pwd, "pass123");
        click(first.findViewById(R.id.btn_login));
        tick(first::isFinishing);
        SetGesturePwdActivity set = Robolectric.buildActivity(SetGesturePwdActivity.class).setup().get();
        // Drawn twice because the set-up screen asks for a confirming second drawing.
        draw(set.findViewById(R.id.gesture_lock_view), 0, 1, 2, 5, 8);
        draw(set.findViewById(R.id.gesture_lock_view), 0, 1, 2, 5, 8);
        tick(set::isFinishing);
        // After logout the phone is still shown on the next login screen, so its gesture mode is
        // offered. clearCache repeats what the base class's @Before does.
        PublicFunction.logout();
        AppConfig.clearCache();

        LoginAndRegisterActivity login = Robolectric.buildActivity(LoginAndRegisterActivity.class).setup().get();
        assertEquals(View.VISIBLE, login.findViewById(R.id.rl_gesture_pwd_mode_layout).getVisibility());
        assertEquals(phone, ((TextView) login.findViewById(R.id.tv_gesture_account)).getText().toString());

        // Differs from the stored 0,1,2,5,8 pattern. The tip text comes back from the server
        // later, hence the tick.
        draw(login.findViewById(R.id.gesture_lock_view), 0, 1, 2, 4);
        TextView tip = login.findViewById(R.id.tv_gesture_pwd_tip);
        tick(() -> "手势密码错误".equals(tip.getText().toString()));
        assertNull(UserInfoManager.getInstance().getLoggedInUser());

        draw(login.findViewById(R.id.gesture_lock_view), 0, 1, 2, 5, 8);
        tick(login::isFinishing);
        assertLoggedInAs(phone);
    }

    /** The checks of the login form: no password, a phone the backend doesn't know, a wrong SMS code. */
    @Test
    public void loginFormErrors() throws Exception {
        LoginAndRegisterActivity login = Robolectric.buildActivity(LoginAndRegisterActivity.class).setup().get();
        // With the account empty and no password, the password check is what speaks.
        type(login, R.id.et_login_account, "");
        click(login.findViewById(R.id.btn_login));
        awaitToast("请输入密码");

        // Here the empty account is not caught on the form and comes back as an unregistered
        // number.
        type(login, R.id.et_login_pwd, SEED_PASSWORD);
        click(login.findViewById(R.id.btn_login));
        awaitToast("该手机号未注册");

        click(login.findViewById(R.id.tv_change_code_mode_for_pwd));
        // With no phone typed, the send button stops at the format check and no code is sent.
        click(login.findViewById(R.id.btn_send_login_vcode));
        awaitToast("手机号格式不正确");

        type(login, R.id.et_login_account, SEED_PHONE);
        String code = sendCode(login.findViewById(R.id.btn_send_login_vcode), SEED_PHONE, "12");
        // The typed code always differs from the real one: 111111 when the sent code happens to be
        // 000000, and 000000 otherwise.
        type(login, R.id.et_login_vcode, "000000".equals(code) ? "111111" : "000000");
        click(login.findViewById(R.id.btn_login));
        awaitToast("验证码错误");
        // A wrong code must leave nobody logged in.
        assertNull(UserInfoManager.getInstance().getLoggedInUser());
    }
}
