/*
 * Tests the account edit screen, opened through the rows of SettingActivity: openFromSettings
 * clicks a row, takes the intent SettingActivity started and builds UserInfoActivity from it, so
 * that intent decides which field is edited. The settings controller is kept, so a test can pause
 * and resume it and check that the change reached its labels. Each change is checked three ways:
 * the edit screen's own text, the decoded session under RESERVE_INFO and the settings labels.
 * Refusals are tested on screens built directly with createIntent, where mode 1 edits the mobile
 * and mode 2 the username.
 */
package com.weltevik.cameramonitor.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.EditText;
import android.widget.TextView;
import app.util.CodecUtils;
import app.util.PrefsUtils;
import backend.BackendServer;
import com.weltevik.cameramonitor.R;
import com.weltevik.cameramonitor.TestBackend;
import com.weltevik.cameramonitor.app.App;
import com.weltevik.cameramonitor.ui.activity.SettingActivity;
import com.weltevik.cameramonitor.ui.activity.UserInfoActivity;
import java.util.concurrent.TimeUnit;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** J18/J19: the settings account rows open UserInfoActivity, which changes the mobile or the username. */
@RunWith(RobolectricTestRunner.class)
public class UserInfoActivityTest {

    private BackendServer server;
    /**
     * Kept as a controller, not a bare activity, so the same instance can be paused and resumed
     * after an edit.
     */
    private ActivityController<SettingActivity> settings;

    @Before
    public void setUp() throws Exception {
        server = TestBackend.start();
        TestBackend.saveSession(2, 1, "GL");
        // Built after saveSession, so the settings labels start from the saved account.
        settings = Robolectric.buildActivity(SettingActivity.class).setup();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** Taps a settings account row and starts the UserInfoActivity it asks for. */
    private UserInfoActivity openFromSettings(int row) {
        settings.get().findViewById(row).performClick();
        // getNextStartedActivity hands over the intent that the row click asked for, extras
        // included.
        return Robolectric.buildActivity(UserInfoActivity.class, shadowOf(settings.get()).getNextStartedActivity()).setup().get();
    }

    private static void type(Activity a, int id, String s) {
        ((EditText) a.findViewById(id)).setText(s);
    }

    /** Clicks after the listener's 500 ms debounce, then lets the requests finish. */
    private static void click(Activity a, int id) {
        // Moving the main looper clock on by a second puts the click past the 500 ms debounce, so
        // it isn't dropped as a repeat of the last click.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        a.findViewById(id).performClick();
        TestBackend.settle(1500);
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static String savedSession() throws Exception {
        // The session is stored encoded; decoding gives JSON text, which the tests search for
        // pairs such as "mobile":"13900000009".
        return CodecUtils.decode(PrefsUtils.getDefaultPrefs().getString("RESERVE_INFO"));
    }

    @Test
    public void mobileChangeIsVerifiedOnServerSavedAndShown() throws Exception {
        UserInfoActivity a = openFromSettings(R.id.item_nic_name);
        type(a, R.id.second_editText, "13900000009");
        // first_text asks the server to send a code to the number typed in second_editText, so the
        // number must be typed first.
        click(a, R.id.first_text);
        // The code is read back from the server for this number, so the test doesn't depend on how
        // codes are made.
        type(a, R.id.first_editText, server.lastCode("13900000009", "1"));
        click(a, R.id.button);
        assertEquals("手机号：13900000009", text(a, R.id.second_text));
        assertEquals(a.getString(R.string.user_info_update_success), ShadowToast.getTextOfLatestToast());
        assertTrue(savedSession().contains("\"mobile\":\"13900000009\""));
        // Pausing and resuming makes SettingActivity refresh, so its labels show the newly saved
        // value.
        settings.pause().resume();
        assertEquals("13900000009", text(settings.get(), R.id.label_text2));
    }

    @Test
    public void usernameChangeIsSavedAndShown() throws Exception {
        UserInfoActivity a = openFromSettings(R.id.item_user_photo);
        type(a, R.id.second_editText, "wangwu");
        click(a, R.id.button);
        assertEquals("用户名：wangwu", text(a, R.id.fourth_text));
        assertTrue(savedSession().contains("\"username\":\"wangwu\""));
        settings.pause().resume();
        assertEquals("wangwu", text(settings.get(), R.id.label_text3));
    }

    @Test
    public void blankFieldsAndWrongCodeAreRefused() throws Exception {
        UserInfoActivity m = Robolectric.buildActivity(UserInfoActivity.class,
                UserInfoActivity.createIntent(RuntimeEnvironment.getApplication(), 1)).setup().get();
        click(m, R.id.first_text);
        assertEquals(m.getString(R.string.toast_input_mobile), ShadowToast.getTextOfLatestToast());
        // Clicked with the mobile field still empty, so the mobile toast comes before any check of
        // the code.
        click(m, R.id.button);
        assertEquals(m.getString(R.string.toast_input_mobile), ShadowToast.getTextOfLatestToast());
        type(m, R.id.second_editText, "13900000009");
        click(m, R.id.button);
        assertEquals(m.getString(R.string.toast_input_verify_code), ShadowToast.getTextOfLatestToast());
        type(m, R.id.first_editText, "000000");
        click(m, R.id.button);
        // 000000 is not the code the server issued, so the change is refused and the saved mobile
        // stays null.
        assertEquals("验证码错误或已失效", ShadowToast.getTextOfLatestToast());
        assertNull(App.getReserveInfo().getMobile());
        UserInfoActivity u = Robolectric.buildActivity(UserInfoActivity.class,
                UserInfoActivity.createIntent(RuntimeEnvironment.getApplication(), 2)).setup().get();
        // Saving with an empty username gives the username toast and saves nothing.
        click(u, R.id.button);
        assertEquals(u.getString(R.string.toast_input_username), ShadowToast.getTextOfLatestToast());
        assertNull(App.getReserveInfo().getUsername());
    }
}
