/*
 * Drives LoginActivity against a local BackendServer, starting with no saved session. It covers
 * SMS-code login, password login, a disabled account and an account with several reserves. The
 * helpers type into fields and click with a settle afterwards. The tests read the issued code back
 * through lastCode, then check the next started activity, the toast or dialog text, and what
 * RESERVE_INFO holds afterwards.
 */
package com.weltevik.cameramonitor.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import app.util.CodecUtils;
import app.util.PrefsUtils;
import backend.BackendServer;
import com.weltevik.cameramonitor.R;
import com.weltevik.cameramonitor.TestBackend;
import com.weltevik.cameramonitor.app.App;
import com.weltevik.cameramonitor.ui.activity.LoginActivity;
import com.weltevik.cameramonitor.ui.activity.MonitorMainActivity;
import java.util.concurrent.TimeUnit;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** Login, reserve choice and the refused paths: LoginActivity -> LoginPresenter -> backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    private BackendServer server;
    private LoginActivity login;

    @Before
    public void setUp() throws Exception {
        server = TestBackend.start();
        // Removed before the activity is built so that each test starts logged out.
        PrefsUtils.getDefaultPrefs().remove("RESERVE_INFO");
        login = Robolectric.buildActivity(LoginActivity.class).setup().get();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private void type(int id, String text) {
        ((EditText) login.findViewById(id)).setText(text);
    }

    /** Clicks as a person would (past the 500 ms debounce) and lets the requests finish. */
    private void click(int id) {
        login.findViewById(id).performClick();
        TestBackend.settle(1000);
    }

    private void passwordLogin(String mobile, String password) {
        // Both login paths use the same two inputs. Clicking secondary_button before typing is
        // what separates this password path from the code path, which gets a different refusal
        // text.
        click(R.id.secondary_button);
        type(R.id.username_input, mobile);
        type(R.id.password_input, password);
        click(R.id.button_login);
    }

    private static String next(Activity a) {
        Intent i = shadowOf(a).getNextStartedActivity();
        // null when nothing was started; otherwise the class name of the started component.
        return i == null ? null : i.getComponent().getClassName();
    }

    @Test
    public void codeLoginSavesSessionAndOpensMainMap() throws Exception {
        type(R.id.username_input, "13800000001");
        // title_view sends the code for the typed number; lastCode returns what the server issued
        // for that number with kind "0".
        click(R.id.title_view);
        String code = server.lastCode("13800000001", "0");
        assertNotNull(code);
        assertFalse(login.findViewById(R.id.title_view).isEnabled()); // the countdown runs
        type(R.id.password_input, code);
        click(R.id.button_login);

        assertEquals(MonitorMainActivity.class.getName(), next(login));
        // RESERVE_INFO is stored encoded, so it is decoded back to JSON; user 1 of this number
        // gets role "PT".
        String saved = CodecUtils.decode(PrefsUtils.getDefaultPrefs().getString("RESERVE_INFO"));
        assertTrue(saved, saved.contains("\"roleCode\":\"PT\"") && saved.contains("\"userId\":1"));
        // A successful login also fills App's coordinate list.
        assertFalse(App.getLatLngs().isEmpty());
    }

    @Test
    public void codeSentToThePhoneLogsInOnAScreenOpenedAnew() {
        type(R.id.username_input, "13800000001");
        click(R.id.title_view);
        login = Robolectric.buildActivity(LoginActivity.class).setup().get(); // e.g. reopened after reading the SMS
        type(R.id.username_input, "13800000001");
        type(R.id.password_input, server.lastCode("13800000001", "0"));
        click(R.id.button_login);
        assertEquals(MonitorMainActivity.class.getName(), next(login));
    }

    @Test
    public void wrongCodeOrPasswordIsRefused() {
        type(R.id.username_input, "13800000001");
        click(R.id.title_view);
        type(R.id.password_input, "x" + server.lastCode("13800000001", "0"));
        click(R.id.button_login);
        // A code with one extra character is refused with the code-error toast.
        assertEquals("验证码错误或已失效", ShadowToast.getTextOfLatestToast());

        passwordLogin("13800000001", "wrong");
        assertEquals("密码错误", ShadowToast.getTextOfLatestToast());
        assertNull(next(login));
        // No session is saved, and the missing key reads back as an empty string.
        assertEquals("", PrefsUtils.getDefaultPrefs().getString("RESERVE_INFO"));
    }

    @Test
    public void disabledAccountGetsDialogAndStaysOut() {
        passwordLogin("13800000003", "disabled123");
        Dialog d = ShadowDialog.getLatestDialog();
        // The message and the action buttons are found through QMUI's own dialog ids; the last
        // action button ends the login screen.
        ViewGroup content = d.findViewById(com.qmuiteam.qmui.R.id.qmui_dialog_content_id);
        assertEquals("该账号已被禁用，请联系管理员", ((TextView) content.getChildAt(0)).getText().toString());
        ViewGroup actions = d.findViewById(com.qmuiteam.qmui.R.id.qmui_dialog_operator_layout_id);
        actions.getChildAt(actions.getChildCount() - 1).performClick();
        assertTrue(login.isFinishing());
        assertNull(next(login));
        assertEquals("", PrefsUtils.getDefaultPrefs().getString("RESERVE_INFO"));
    }

    @Test
    public void severalReservesShowFormAndChosenOneGoesOn() throws Exception {
        passwordLogin("13800000004", "both123");
        // With two reserves, the form appears instead of the map opening.
        assertEquals(View.VISIBLE, login.findViewById(R.id.form_layout).getVisibility());
        Spinner spinner = login.findViewById(R.id.spinner);
        assertEquals(2, spinner.getCount());
        assertEquals("青山湖湿地保护区", spinner.getItemAtPosition(1));
        assertNull(next(login));

        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS); // the form is drawn
        spinner.setSelection(1, false); // reported on the next layout, as on a device
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        click(R.id.primary_button);
        assertEquals(MonitorMainActivity.class.getName(), next(login));
        // The chosen reserve and its role, not the account's first one, end up in App.
        assertEquals(2, App.getReserveInfo().getReserveId());
        assertEquals("GL", App.getReserveInfo().getRoleCode());
    }
}
