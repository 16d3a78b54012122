/*
 * Covers password reset through SetPasswordActivity against a local BackendServer: request an SMS
 * code, submit a wrong code and then the right one, and log in with the new password on a new
 * LoginActivity. The code is read back through lastCode with kind "2". The second test shows that
 * a code requested on one screen instance resets the password on another.
 */
package com.weltevik.cameramonitor.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.EditText;
import backend.BackendServer;
import com.weltevik.cameramonitor.R;
import com.weltevik.cameramonitor.TestBackend;
import com.weltevik.cameramonitor.ui.activity.LoginActivity;
import com.weltevik.cameramonitor.ui.activity.MonitorMainActivity;
import com.weltevik.cameramonitor.ui.activity.SetPasswordActivity;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Password reset: SetPasswordActivity -> SetPasswordPresenter -> backend stand-in, then login with it. */
@RunWith(RobolectricTestRunner.class)
public class SetPasswordActivityTest {

    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        server = TestBackend.start();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    private static void click(Activity a, int id) {
        a.findViewById(id).performClick();
        // Waits 1000 ms so the request started by the click answers before the next step.
        TestBackend.settle(1000);
    }

    @Test
    public void resetWithTheSmsCodeThenLoginWithTheNewPassword() {
        SetPasswordActivity reset = Robolectric.buildActivity(SetPasswordActivity.class).setup().get();
        type(reset, R.id.et_old_password, "13800000001"); // by use: phone, code, new password
        // tv_countdown sends the code for the typed phone number.
        click(reset, R.id.tv_countdown);
        String code = server.lastCode("13800000001", "2");
        type(reset, R.id.et_confirm_password, "fresh456");
        // A "0" prefix makes the code wrong; the screen must stay open after the refusal.
        type(reset, R.id.et_new_password, "0" + code);
        click(reset, R.id.bt_confirm);
        assertEquals("验证码错误或已失效", ShadowToast.getTextOfLatestToast());
        assertFalse(reset.isFinishing());

        // The right code succeeds with the other fields unchanged, and the screen finishes.
        type(reset, R.id.et_new_password, code);
        click(reset, R.id.bt_confirm);
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        assertTrue(reset.isFinishing());

        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // secondary_button puts the new login screen on the password path, and the new password
        // must open the main map.
        click(login, R.id.secondary_button);
        type(login, R.id.username_input, "13800000001");
        type(login, R.id.password_input, "fresh456");
        click(login, R.id.button_login);
        assertEquals(MonitorMainActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void codeSentToThePhoneResetsOnAScreenOpenedAnew() {
        SetPasswordActivity first = Robolectric.buildActivity(SetPasswordActivity.class).setup().get();
        type(first, R.id.et_old_password, "13800000001");
        click(first, R.id.tv_countdown);
        // A second screen, built after the first sent the code, uses that code.
        SetPasswordActivity reset = Robolectric.buildActivity(SetPasswordActivity.class).setup().get();
        type(reset, R.id.et_old_password, "13800000001");
        type(reset, R.id.et_confirm_password, "fresh456");
        type(reset, R.id.et_new_password, server.lastCode("13800000001", "2"));
        click(reset, R.id.bt_confirm);
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
    }
}
