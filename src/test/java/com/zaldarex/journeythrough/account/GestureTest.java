/*
 * Sets a gesture password from password management and turns it off again, checking the screens,
 * the backend's store and the logged-in user. A fresh user is registered and logged in, then the
 * gesture settings are opened through the management screen. Patterns are drawn that are too
 * short, then mismatched, then matching, with the tip text checked after each. The settings screen
 * is then rebuilt to switch the gesture off.
 */
package com.zaldarex.journeythrough.account;

import android.view.View;
import android.widget.TextView;

import com.zaldarex.journeythrough.R;
import com.zaldarex.journeythrough.db.dao.UserInfoManager;
import com.zaldarex.journeythrough.ui.account.GesturePwdManagerActivity;
import com.zaldarex.journeythrough.ui.account.PwdManagerActivity;
import com.zaldarex.journeythrough.ui.account.SetGesturePwdActivity;
import com.zaldarex.journeythrough.utils.RsaEncryptor;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;

/** Setting the gesture password from password management, and turning it off. */
public class GestureTest extends AccountTestBase {

    private static String text(android.app.Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    @Test
    public void setAndTurnOffGesturePassword() throws Exception {
        String phone = newPhone();
        register(phone, "pass1234");
        logIn(phone, "pass1234");
        PwdManagerActivity manager = Robolectric.buildActivity(PwdManagerActivity.class).setup().get();
        assertEquals("已关闭", text(manager, R.id.tv_gesture_status));
        click(manager.findViewById(R.id.ll_gesture_manager));
        GesturePwdManagerActivity gestures = opened(GesturePwdManagerActivity.class);
        assertEquals("开启手势密码", text(gestures, R.id.tv_gesture_pwd_switch));

        click(gestures.findViewById(R.id.switch_gesture_pwd));
        SetGesturePwdActivity set = opened(SetGesturePwdActivity.class);
        View pad = set.findViewById(R.id.gesture_lock_view);
        // Three dots are under the four-dot minimum, so the pad rejects the pattern before asking
        // for a second drawing.
        draw(pad, 0, 1, 2);
        assertEquals("至少连接4个点，请重新绘制", text(set, R.id.tv_gesture_pwd_tip));
        draw(pad, 0, 3, 6, 7);
        // The second pattern ends on 8 instead of 7, so the two drawings differ and both are
        // discarded.
        draw(pad, 0, 3, 6, 8);
        assertEquals("两次绘制的手势不一致，请重新绘制", text(set, R.id.tv_gesture_pwd_tip));
        // The tip returns to the first prompt only after a delay, so the test waits for it before
        // drawing anew.
        tick(() -> text(set, R.id.tv_gesture_pwd_tip).equals("请绘制新的手势密码"));
        draw(pad, 0, 3, 6, 7, 8);
        assertEquals("请再次绘制手势密码", text(set, R.id.tv_gesture_pwd_tip));
        draw(pad, 0, 3, 6, 7, 8);
        awaitToast("手势密码设置成功");
        tick(set::isFinishing);
        // Dots 0, 3, 6, 7, 8 form the string "03678". The backend must hold exactly what
        // RsaEncryptor gives for that string.
        assertEquals(RsaEncryptor.getInstance().encrypt("03678"), backend.store().userByPhone(phone).gesturePassword);
        assertEquals("T", UserInfoManager.getInstance().getLoggedInUser().getIsGestureOpened());

        // A new instance reads the switch state afresh now that the gesture is on.
        gestures = Robolectric.buildActivity(GesturePwdManagerActivity.class).setup().get();
        assertEquals("关闭手势密码", text(gestures, R.id.tv_gesture_pwd_switch));
        click(gestures.findViewById(R.id.switch_gesture_pwd));
        // The lambda below needs an effectively final variable, and gestures was reassigned above.
        GesturePwdManagerActivity off = gestures;
        tick(() -> text(off, R.id.tv_gesture_pwd_switch).equals("开启手势密码"));
        assertEquals(View.GONE, gestures.findViewById(R.id.ll_set_gesture_pwd).getVisibility());
        assertEquals("F", UserInfoManager.getInstance().getLoggedInUser().getIsGestureOpened());
    }
}
