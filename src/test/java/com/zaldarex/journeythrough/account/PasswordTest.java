/*
 * Robolectric tests that drive the login- and payment-password screens against the test backend
 * and then check the password stored in the backend's store. Each test creates a fresh user
 * through the base class's helpers. It then moves through the screens by typing into fields and
 * clicking, and waits on toasts or on a screen finishing. Users who need a payment password or a
 * verified state get it written straight into the backend store before logging in, so only the
 * screen under test goes through the UI. Each test ends by comparing the stored password with a
 * fresh encryption of the expected text.
 */
package com.zaldarex.journeythrough.account;

import android.content.Intent;
import android.widget.EditText;

import com.alibaba.android.arouter.launcher.ARouter;
import com.zaldarex.journeythrough.R;
import com.zaldarex.journeythrough.ui.account.FindPayPwdActivity;
import com.zaldarex.journeythrough.ui.account.FindPwdActivity;
import com.zaldarex.journeythrough.ui.account.LoginAndRegisterActivity;
import com.zaldarex.journeythrough.ui.account.PwdManagerActivity;
import com.zaldarex.journeythrough.ui.account.SetPayPwdActivity;
import com.zaldarex.journeythrough.ui.account.UpdatePayPwdActivity;
import com.zaldarex.journeythrough.ui.account.UpdatePwdActivity;
import com.zaldarex.journeythrough.utils.RsaEncryptor;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The login and payment passwords. */
public class PasswordTest extends AccountTestBase {

    /**
     * Stored passwords are compared with this output, so the assertions rely on the encryptor
     * giving the same text for the same input on every call.
     */
    private static String encrypted(String password) {
        return RsaEncryptor.getInstance().encrypt(password);
    }

    /** A new user, logged in; with a payment password when one is given. */
    private static String newUser(String payPassword) throws Exception {
        String phone = newPhone();
        register(phone, "pass1234");
        if (payPassword != null) {
            // The store record is edited in place, bypassing the set-payment-password screen. Both
            // the encrypted password and the "T" flag are written, and this happens before logIn,
            // so the login reads the edited record.
            backend.store().userByPhone(phone).payPassword = encrypted(payPassword);
            backend.store().userByPhone(phone).isSetTransPwd = "T";
        }
        logIn(phone, "pass1234");
        return phone;
    }

    /** From the login screen, reset the password by SMS; the login screen comes back with the account filled in. */
    @Test
    public void resetForgottenLoginPassword() throws Exception {
        String phone = newPhone();
        register(phone, "oldpass1");
        LoginAndRegisterActivity login = Robolectric.buildActivity(LoginAndRegisterActivity.class).setup().get();
        click(login.findViewById(R.id.tv_find_pwd));
        // The intent the login screen started is kept. It builds the find screen here, and later
        // it goes to receiveResult, which pairs the result with that request.
        Intent findIntent = requested(login).intent;
        FindPwdActivity find = Robolectric.buildActivity(FindPwdActivity.class, findIntent).setup().get();

        type(find, R.id.et_account, phone);
        // The code that sendCode returns is typed straight into the code field, so the SMS step
        // needs no message reading.
        type(find, R.id.et_vcode, sendCode(find.findViewById(R.id.btn_send_vcode), phone, "2"));
        type(find, R.id.et_pwd, "newpass1");
        // The confirm field differs on purpose: the first confirm must be refused with the
        // mismatch toast before the matching value is typed.
        type(find, R.id.et_vpwd, "newpass2");
        click(find.findViewById(R.id.btn_confirm));
        awaitToast("两次输入的密码不一致");
        // Only the confirm field is retyped; the account, code and new password keep their values
        // from the first try.
        type(find, R.id.et_vpwd, "newpass1");
        click(find.findViewById(R.id.btn_confirm));
        tick(find::isFinishing);

        // Hands the find screen's result code and intent back to the login screen, as if that
        // screen had returned; the login screen then fills the account field from them.
        shadowOf(login).receiveResult(findIntent, shadowOf(find).getResultCode(), shadowOf(find).getResultIntent());
        assertEquals(phone, ((EditText) login.findViewById(R.id.et_login_account)).getText().toString());
        // Logging in with the new password proves the reset reached the backend, not just the
        // screen.
        type(login, R.id.et_login_pwd, "newpass1");
        click(login.findViewById(R.id.btn_login));
        tick(login::isFinishing);
        assertLoggedInAs(phone);
    }

    /** Password management, then old, new and confirm; a new password equal to the old one is refused. */
    @Test
    public void changeLoginPassword() throws Exception {
        String phone = newUser(null);
        PwdManagerActivity manager = Robolectric.buildActivity(PwdManagerActivity.class).setup().get();
        click(manager.findViewById(R.id.ll_reset_pwd));
        UpdatePwdActivity update = opened(UpdatePwdActivity.class);

        // Old, new and confirm are all the same value, which the screen must refuse with its
        // same-as-old toast.
        type(update, R.id.et_oldpwd, "pass1234");
        type(update, R.id.et_newpwd, "pass1234");
        type(update, R.id.et_vnewpwd, "pass1234");
        click(update.findViewById(R.id.btn_confirm));
        awaitToast("新密码不能与原密码相同");

        // Only new and confirm change; the old-password field keeps its text from the first
        // attempt.
        type(update, R.id.et_newpwd, "pass5678");
        type(update, R.id.et_vnewpwd, "pass5678");
        click(update.findViewById(R.id.btn_confirm));
        awaitToast("密码修改成功");
        tick(update::isFinishing);
        assertEquals(encrypted("pass5678"), backend.store().userByPhone(phone).password);
    }

    /** A verified user without a payment password opens a route with the payment bit, sets one, and the route opens. */
    @Test
    public void setPaymentPasswordThenTheRouteOpens() throws Exception {
        String phone = newPhone();
        register(phone, "pass1234");
        // The verified flag is set in the store but no payment password is, so the gated route
        // stops at the set-payment-password screen.
        backend.store().userByPhone(phone).isAuth = "T";
        logIn(phone, "pass1234");

        // The route is navigated instead of starting SetPayPwdActivity, which is what checks that
        // the gate sends this user there.
        ARouter.getInstance().build("/function/function").navigation();
        SetPayPwdActivity set = opened(SetPayPwdActivity.class);
        // The account comes prefilled from the logged-in user; the test never types it.
        assertEquals(phone, ((EditText) set.findViewById(R.id.et_account)).getText().toString());
        type(set, R.id.et_vcode, sendCode(set.findViewById(R.id.btn_send_vcode), phone, "11"));
        type(set, R.id.et_pwd, "135790");
        type(set, R.id.et_vpwd, "135790");
        click(set.findViewById(R.id.btn_confirm));

        awaitToast("交易密码设置成功");
        // peekNextStartedActivity leaves the started intent in place, so the wait does not consume
        // it before getNextStartedActivity reads it below.
        tick(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        // After saving, the screen continues to the route that was first requested.
        assertEquals("com.zaldarex.journeythrough.ui.function.FunctionActivity",
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
        assertEquals(encrypted("135790"), backend.store().userByPhone(phone).payPassword);
    }

    /** Old and new payment passwords; one that isn't 6 digits is refused. */
    @Test
    public void changePaymentPassword() throws Exception {
        String phone = newUser("666666");
        UpdatePayPwdActivity update = Robolectric.buildActivity(UpdatePayPwdActivity.class).setup().get();
        type(update, R.id.et_oldpwd, "666666");
        // Five digits: the screen refuses this with the six-digit toast, and the store keeps
        // "666666".
        type(update, R.id.et_newpwd, "13579");
        type(update, R.id.et_vnewpwd, "13579");
        click(update.findViewById(R.id.btn_confirm));
        awaitToast("支付密码须为6位数字");

        type(update, R.id.et_newpwd, "135790");
        type(update, R.id.et_vnewpwd, "135790");
        click(update.findViewById(R.id.btn_confirm));
        awaitToast("交易密码修改成功");
        tick(update::isFinishing);
        assertEquals(encrypted("135790"), backend.store().userByPhone(phone).payPassword);
    }

    /** Reset a forgotten payment password with an SMS code; a wrong code is refused. */
    @Test
    public void resetForgottenPaymentPassword() throws Exception {
        String phone = newUser("666666");
        FindPayPwdActivity find = Robolectric.buildActivity(FindPayPwdActivity.class).setup().get();
        assertEquals(phone, ((EditText) find.findViewById(R.id.et_account)).getText().toString());
        String code = sendCode(find.findViewById(R.id.btn_send_vcode), phone, "3");
        // The wrong code can never equal the real one: a real "000000" gives "111111", and any
        // other real code gives "000000".
        type(find, R.id.et_vcode, code.equals("000000") ? "111111" : "000000");
        type(find, R.id.et_pwd, "246810");
        type(find, R.id.et_vpwd, "246810");
        click(find.findViewById(R.id.btn_confirm));
        awaitToast("验证码错误");

        // Only the code is corrected; both password fields keep "246810" from the refused attempt.
        type(find, R.id.et_vcode, code);
        click(find.findViewById(R.id.btn_confirm));
        awaitToast("交易密码重置成功");
        tick(find::isFinishing);
        assertEquals(encrypted("246810"), backend.store().userByPhone(phone).payPassword);
    }
}
