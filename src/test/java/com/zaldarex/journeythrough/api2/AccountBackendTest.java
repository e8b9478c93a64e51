/*
 * Calls the app's UserApi and CommonApi directly against the backend replacement. Each call blocks
 * on its observable's first emission, and the test checks the verify sign and description. One
 * test registers, logs in and changes the password; the other sends a wrong SMS code and a wrong
 * password.
 */
package com.zaldarex.journeythrough.api2;

import com.zaldarex.journeythrough.AppTestBase;
import com.zaldarex.journeythrough.api.AppConfig;
import com.zaldarex.journeythrough.db.dao.UserInfoManager;
import com.zaldarex.journeythrough.db.entity.JsonResult;
import com.zaldarex.journeythrough.db.entity.LoginInfo;
import com.zaldarex.journeythrough.db.entity.UserInfo;
import com.zaldarex.journeythrough.utils.RsaEncryptor;

import org.junit.Before;
import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

/** The app's own UserApi and CommonApi, as the component builds them, against the backend replacement. */
public class AccountBackendTest extends AppTestBase {
    private UserApi userApi;
    private CommonApi commonApi;

    /**
     * Fresh API instances are built for each test.
     */
    @Before
    public void setUp() throws Exception {
        userApi = userApi();
        commonApi = commonApi();
    }

    @Test
    public void registerLogInAndChangePassword() {
        String phone = "13900000001";
        assertEquals("success", commonApi.sendSmsCode(phone, "1").blockingFirst().verify.sign);
        // The code is read back from the backend's last SMS for that phone and type; SEED_PHONE
        // goes in as the invitation code.
        JsonResult<UserInfo> registered = userApi.register(phone, enc("abc123"),
                backend.lastSmsCode(phone, "1"), SEED_PHONE).blockingFirst();
        assertEquals("success", registered.verify.sign);
        assertEquals(phone, registered.data.getPhone());

        JsonResult<LoginInfo> login = userApi.login(phone, enc("abc123"), "1", null).blockingFirst();
        assertEquals("success", login.verify.sign);
        // updateLoginPassword is given no phone or id, so the logged-in user is saved and
        // AppConfig's cache is cleared before it is called.
        UserInfoManager.getInstance().save(login.data.getUser());
        AppConfig.clearCache();

        assertEquals("success", userApi.updateLoginPassword(enc("abc123"), enc("xyz789")).blockingFirst().verify.sign);
        // After the change, the old password no longer logs in and the new one does.
        assertNotEquals("success", userApi.login(phone, enc("abc123"), "1", null).blockingFirst().verify.sign);
        assertEquals("success", userApi.login(phone, enc("xyz789"), "1", null).blockingFirst().verify.sign);
    }

    @Test
    public void wrongSmsCodeAndWrongPasswordAreRefused() {
        String phone = "13900000002";
        commonApi.sendSmsCode(phone, "1").blockingFirst();
        // The wrong code can never match: a real "000000" gives "111111", and any other real code
        // gives "000000".
        String wrong = "000000".equals(backend.lastSmsCode(phone, "1")) ? "111111" : "000000";
        JsonResult<UserInfo> registered = userApi.register(phone, enc("abc123"), wrong, SEED_PHONE).blockingFirst();
        assertEquals("error", registered.verify.sign);
        assertEquals("验证码错误", registered.verify.desc);

        JsonResult<LoginInfo> login = userApi.login(SEED_PHONE, enc("wrong1"), "1", null).blockingFirst();
        assertEquals("error", login.verify.sign);
        assertEquals("账号或密码错误", login.verify.desc);
        // The seed account still logs in with its real password after the refused attempt.
        assertEquals("success", userApi.login(SEED_PHONE, enc("123456"), "1", null).blockingFirst().verify.sign);
    }

    private static String enc(String password) {
        return RsaEncryptor.getInstance().encrypt(password);
    }
}
