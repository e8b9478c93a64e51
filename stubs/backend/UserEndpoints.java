/*
 * Stands in for the app's backend: the account endpoints of api2/UserApi (register, the three
 * ways of logging in, login, payment and gesture passwords, user type, nickname and avatar).
 *
 * Credentials arrive as utils.RsaEncryptor.encrypt made them (viewmodels/UserViewModel) and are
 * stored and compared in that form (see Store). SMS codes are checked for their phone and type:
 * register "1", reset login password "2", reset payment password "3", set payment password "11",
 * log in "12".
 */
package backend;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

final class UserEndpoints {
    private UserEndpoints() {
    }

    static void register(BackendServer server) {
        Store store = server.store();

        // UserApi.register(phone, sysPwd, code, cdkey): data is the new UserInfo, logged in.
        server.route("POST", "user/register", false, r -> {
            String phone = r.param("phone");
            if (!phone.matches("1\\d{10}")) {
                return BackendServer.error("手机号格式不正确");
            }
            if (store.userByPhone(phone) != null) {
                return BackendServer.error("该手机号已注册");
            }
            if (r.param("sysPwd").isEmpty()) {
                return BackendServer.error("请输入密码");
            }
            Store.User inviter = store.userByInvitationCode(r.param("cdkey"));
            if (inviter == null) {
                return BackendServer.error("邀请码不存在");
            }
            if (!store.useSmsCode(phone, "1", r.param("code"))) {
                return BackendServer.error("验证码错误");
            }
            Store.User user = store.newUser(phone, r.param("sysPwd"), inviter.id);
            store.newToken(user);
            return BackendServer.success("注册成功", user);
        });

        // UserApi.login(phone, sysPwd, style, code): style "1" password, "2" gesture password,
        // none with a code: SMS code. data is a LoginInfo.
        server.route("POST", "user/login", false, r -> {
            Store.User user = store.userByPhone(r.param("phone"));
            if (user == null) {
                return BackendServer.error("该手机号未注册");
            }
            String style = r.param("style");
            if ("1".equals(style)) {
                if (!r.param("sysPwd").equals(user.password)) {
                    return BackendServer.error("账号或密码错误");
                }
            } else if ("2".equals(style)) {
                if (user.gesturePassword == null) {
                    return BackendServer.error("未设置手势密码");
                }
                if (!r.param("sysPwd").equals(user.gesturePassword)) {
                    return BackendServer.error("手势密码错误");
                }
            } else if (!store.useSmsCode(user.phone, "12", r.param("code"))) {
                return BackendServer.error("验证码错误");
            }
            store.newToken(user);
            Map<String, Object> loginInfo = new LinkedHashMap<>();
            loginInfo.put("user", user);
            loginInfo.put("notices", new ArrayList<Object>());
            loginInfo.put("lastBrowseTranslsId", 0L);
            return BackendServer.success("登录成功", loginInfo);
        });

        // UserApi.resetLoginPassword(phone, newPassword, code)
        server.route("POST", "user/forget/sysPwd", false, r -> {
            Store.User user = store.userByPhone(r.param("phone"));
            if (user == null) {
                return BackendServer.error("该手机号未注册");
            }
            if (r.param("newPassword").isEmpty()) {
                return BackendServer.error("请输入新密码");
            }
            if (!store.useSmsCode(user.phone, "2", r.param("code"))) {
                return BackendServer.error("验证码错误");
            }
            synchronized (store) {
                user.password = r.param("newPassword");
            }
            return BackendServer.success("密码重置成功", null);
        });

        // UserApi.updateLoginPassword(oldPassword, newPassword)
        server.route("POST", "user/update/sysPwd", true, r -> {
            if (r.param("newPassword").isEmpty()) {
                return BackendServer.error("请输入新密码");
            }
            synchronized (store) {
                if (!r.param("oldPassword").equals(r.user.password)) {
                    return BackendServer.error("原密码错误");
                }
                r.user.password = r.param("newPassword");
            }
            return BackendServer.success("密码修改成功", null);
        });

        // UserApi.setGesturePassword(gesturePwd): sets or replaces it; turning it off is the
        // app's own flag.
        server.route("POST", "user/setGesturePwd", true, r -> {
            if (r.param("gesturePwd").isEmpty()) {
                return BackendServer.error("请绘制手势密码");
            }
            synchronized (store) {
                r.user.gesturePassword = r.param("gesturePwd");
            }
            return BackendServer.success("手势密码设置成功", null);
        });

        // UserApi.setPayPassword(payPassword, code): the code was sent to the user's phone.
        server.route("POST", "user/newSetPayPwd", true, r -> {
            if (r.param("payPassword").isEmpty()) {
                return BackendServer.error("请输入交易密码");
            }
            if (!store.useSmsCode(r.user.phone, "11", r.param("code"))) {
                return BackendServer.error("验证码错误");
            }
            synchronized (store) {
                r.user.payPassword = r.param("payPassword");
                r.user.isSetTransPwd = "T";
            }
            return BackendServer.success("交易密码设置成功", null);
        });

        // UserApi.updatePayPassword(oldPassword, newPassword)
        server.route("POST", "user/update/payPwd", true, r -> {
            if (r.param("newPassword").isEmpty()) {
                return BackendServer.error("请输入新交易密码");
            }
            synchronized (store) {
                if (r.user.payPassword == null) {
                    return BackendServer.error("未设置交易密码");
                }
                if (!r.param("oldPassword").equals(r.user.payPassword)) {
                    return BackendServer.error("原交易密码错误");
                }
                r.user.payPassword = r.param("newPassword");
            }
            return BackendServer.success("交易密码修改成功", null);
        });

        // UserApi.resetPayPassword(phone, newPassword, code)
        server.route("POST", "user/forget/payPwd", false, r -> {
            Store.User user = store.userByPhone(r.param("phone"));
            if (user == null) {
                return BackendServer.error("该手机号未注册");
            }
            if (r.param("newPassword").isEmpty()) {
                return BackendServer.error("请输入新交易密码");
            }
            if (!store.useSmsCode(user.phone, "3", r.param("code"))) {
                return BackendServer.error("验证码错误");
            }
            synchronized (store) {
                user.payPassword = r.param("newPassword");
                user.isSetTransPwd = "T";
            }
            return BackendServer.success("交易密码重置成功", null);
        });

        // UserApi.getUserType: the app reads userType ("vip"/"common") and ruleCode.
        server.route("GET", "user/userType", true, r -> BackendServer.success("查询成功", r.user));

        // UserApi.updateNickname(niceName, headImgUrl): either may be absent; headImgUrl is an
        // uploaded picture's imageFileName.
        server.route("POST", "user/nick", true, r -> {
            String nickName = r.param("niceName");
            String headImgUrl = r.param("headImgUrl");
            if (nickName.isEmpty() && headImgUrl.isEmpty()) {
                return BackendServer.error("请输入昵称");
            }
            synchronized (store) {
                if (!nickName.isEmpty()) {
                    r.user.nickName = nickName;
                }
                if (!headImgUrl.isEmpty()) {
                    r.user.headImgUrl = headImgUrl;
                }
            }
            return BackendServer.success("修改成功", r.user);
        });
    }
}
