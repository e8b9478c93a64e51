package com.zaldarex.journeythrough.account;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.EditText;

import com.zaldarex.journeythrough.R;
import com.zaldarex.journeythrough.ui.account.LoginAndRegisterActivity;
import com.zaldarex.journeythrough.ui.function.CaptureActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** Registering with an SMS code, a password and an invitation code typed or scanned, then logged in. */
public class RegisterTest extends AccountTestBase {

    /** The first registration page: the phone and the SMS code (type 1), then on to the second page. */
    private static LoginAndRegisterActivity firstPage(String phone) throws Exception {
        LoginAndRegisterActivity screen = Robolectric.buildActivity(LoginAndRegisterActivity.class).setup().get();
        click(screen.findViewById(R.id.tv_choose_register));
        type(screen, R.id.et_register_account, phone);
        type(screen, R.id.et_register_vcode, sendCode(screen.findViewById(R.id.btn_send_register_vcode), phone, "1"));
        click(screen.findViewById(R.id.btn_register_next));
        return screen;
    }

    /** Registering with the invitation code typed in. */
    @Test
    public void registerWithTypedInvitationCode() throws Exception {
        String phone = newPhone();
        LoginAndRegisterActivity screen = firstPage(phone);
        type(screen, R.id.et_register_pwd, "secret1");
        type(screen, R.id.et_icode, SEED_PHONE);
        ((CheckBox) screen.findViewById(R.id.cb_user_agreement)).setChecked(true);
        click(screen.findViewById(R.id.btn_register));

        tick(screen::isFinishing);
        assertLoggedInAs(phone);
        assertEquals(SEED_PHONE, backend.store().userById(backend.store().userByPhone(phone).referrerId).phone);
    }

    /**
     * Registering with the invitation code scanned: the scan button opens the scanner route; the scanner (a camera
     * device) answers with what it read. A code it can't read, such as the share poster's "?cdkey=" link, shows the
     * failure toast; an "invitation_code=" text fills the code in.
     */
    @Test
    public void registerWithScannedInvitationCode() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        String phone = newPhone();
        LoginAndRegisterActivity screen = firstPage(phone);
        type(screen, R.id.et_register_pwd, "secret1");

        scan(screen, "https://example.invalid/share/register.html?cdkey=" + SEED_PHONE);
        awaitToast("解析二维码失败");
        scan(screen, "https://example.invalid/app/download.html?invitation_code=" + SEED_PHONE);
        assertEquals(SEED_PHONE, ((EditText) screen.findViewById(R.id.et_icode)).getText().toString());

        ((CheckBox) screen.findViewById(R.id.cb_user_agreement)).setChecked(true);
        click(screen.findViewById(R.id.btn_register));
        tick(screen::isFinishing);
        assertLoggedInAs(phone);
    }

    private static void scan(LoginAndRegisterActivity screen, String text) throws Exception {
        click(screen.findViewById(R.id.iv_scan));
        Intent scanner = requested(screen).intent;
        assertEquals(CaptureActivity.class.getName(), scanner.getComponent().getClassName());
        shadowOf(screen).receiveResult(scanner, Activity.RESULT_OK,
                new Intent().putExtra("result_type", 1).putExtra("result_string", text));
    }

    /** The checks of the registration pages: a short password, no invitation code, a wrong SMS code. */
    @Test
    public void registrationErrors() throws Exception {
        String phone = newPhone();
        LoginAndRegisterActivity screen = firstPage(phone);
        type(screen, R.id.et_register_pwd, "12345");
        click(screen.findViewById(R.id.btn_register));
        awaitToast("密码不能少于6位");

        type(screen, R.id.et_register_pwd, "123456");
        click(screen.findViewById(R.id.btn_register));
        awaitToast("请输入邀请码");

        type(screen, R.id.et_icode, SEED_PHONE);
        ((CheckBox) screen.findViewById(R.id.cb_user_agreement)).setChecked(true);
        String code = ((EditText) screen.findViewById(R.id.et_register_vcode)).getText().toString();
        type(screen, R.id.et_register_vcode, code.equals("000000") ? "111111" : "000000");
        click(screen.findViewById(R.id.btn_register));
        awaitToast("验证码错误");
        assertNull(backend.store().userByPhone(phone));
    }
}
