/*
 * Runs SplashActivity against a BackendServer started for each test and checks where startup
 * leads: the main map, login, an update dialog or a permission dialog. Session, permissions,
 * network state and the offered version are set before splash(), because startup reads them when
 * the activity is created. next() reads the activity intent that was started, or null when startup
 * stopped at a dialog. Dialog content is checked through dialogText(), which walks the dialog's
 * view tree and joins every TextView's text with '|', so assertions see title, message and buttons
 * in layout order.
 */
package com.weltevik.cameramonitor.startup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import app.util.PrefsUtils;
import backend.BackendServer;
import com.weltevik.cameramonitor.TestBackend;
import com.weltevik.cameramonitor.app.App;
import com.weltevik.cameramonitor.ui.activity.LoginActivity;
import com.weltevik.cameramonitor.ui.activity.MonitorMainActivity;
import com.weltevik.cameramonitor.ui.activity.SplashActivity;
import java.io.File;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The startup job: SplashActivity -> SplashPresenter -> backend stand-in, and its branches. */
@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        server = TestBackend.start();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private static SplashActivity splash() {
        SplashActivity a = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // The settle gives the startup requests time to answer before the test checks where the
        // activity went.
        TestBackend.settle(1500);
        return a;
    }

    private static String next(Activity a) {
        Intent i = shadowOf(a).getNextStartedActivity();
        // Null when nothing was started, as when an update or permission dialog holds startup
        // back.
        return i == null ? null : i.getComponent().getClassName();
    }

    /** The texts of the dialog on top. */
    private static String dialogText() {
        Dialog d = ShadowDialog.getLatestDialog();
        StringBuilder sb = new StringBuilder();
        // Walking from the decor view takes in title, message and buttons, which sit in different
        // parts of the dialog's layout.
        collect(d.getWindow().getDecorView(), sb);
        return sb.toString();
    }

    private static void collect(View v, StringBuilder sb) {
        // A TextView is recorded before children are visited, and children are visited in index
        // order, so the joined text follows the layout from top to bottom and ends with the
        // buttons left to right.
        if (v instanceof TextView) sb.append(((TextView) v).getText()).append('|');
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), sb);
        }
    }

    @Test
    public void savedSessionIsRefreshedAndOpensMainMapWithoutOneLogin() throws Exception {
        TestBackend.grantAllPermissions();
        TestBackend.saveSession(2, 1, "");
        SplashActivity a = splash();
        assertEquals(MonitorMainActivity.class.getName(), next(a));
        assertTrue(a.isFinishing());
        // The role and mobile now come from the server's account data rather than from the saved
        // session, which shows that the session was refreshed.
        assertEquals("GL", App.getReserveInfo().getRoleCode());
        assertEquals("13800000002", App.getReserveInfo().getMobile());
        assertFalse(App.getLatLngs().isEmpty());

        // With the stored session removed, a second startup has nothing to refresh and goes to
        // login.
        PrefsUtils.getDefaultPrefs().remove("RESERVE_INFO");
        assertEquals(LoginActivity.class.getName(), next(splash()));
    }

    @Test
    public void offlineGoesToLogin() throws Exception {
        TestBackend.grantAllPermissions();
        TestBackend.saveSession(2, 1, "GL");
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network makes the device look offline, so startup skips the refresh and
        // goes to login.
        shadowOf(cm).setActiveNetworkInfo(null);
        assertEquals(LoginActivity.class.getName(), next(splash()));
    }

    @Test
    public void disabledAccountOrFailedRefreshGoesToLogin() throws Exception {
        TestBackend.grantAllPermissions();
        TestBackend.saveSession(3, 1, "PT");
        // For this saved account the server reports the account as disabled, and the toast says
        // so.
        assertEquals(LoginActivity.class.getName(), next(splash()));
        assertEquals("该账号已被禁用，请重新登录", ShadowToast.getTextOfLatestToast());

        TestBackend.saveSession(1, 2, "PT"); // user 1 is not in reserve 2: getUserInfo refused
        assertEquals(LoginActivity.class.getName(), next(splash()));
        // The refused refresh leaves the stored session empty, so the next startup has no account
        // to use.
        assertEquals("", PrefsUtils.getDefaultPrefs().getString("RESERVE_INFO"));
    }

    /** Clicks the dialog button on top showing this text. */
    private static void clickAction(String text) {
        // Every child of the action row whose text matches is clicked; the settle after it lets a
        // download or a new dialog follow.
        ViewGroup actions = ShadowDialog.getLatestDialog().findViewById(com.qmuiteam.qmui.R.id.qmui_dialog_operator_layout_id);
        for (int i = 0; i < actions.getChildCount(); i++) {
            View b = actions.getChildAt(i);
            if (b instanceof TextView && text.equals(((TextView) b).getText().toString())) b.performClick();
        }
        TestBackend.settle(2000);
    }

    @Test
    public void forcedUpdateOffersOnlyDownloadThenInstalls() throws Exception {
        TestBackend.grantAllPermissions();
        TestBackend.saveSession(2, 1, "GL");
        // Version 2.0.0 with 1 makes the update forced: the dialog offers only confirm and startup
        // goes no further.
        server.setVersion("2.0.0", 1);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setCanRequestPackageInstalls(true);
        SplashActivity a = splash();
        // Startup waits at the update dialog and opens no screen.
        assertNull(next(a));
        assertTrue(dialogText().endsWith("|发现新版本，是否下载更新？|确定|"));
        clickAction("确定");
        // The download is saved under CameraMonitor/ in external storage, named "CameraMonitor" +
        // version + ".apk".
        File apk = new File(Environment.getExternalStorageDirectory(), "CameraMonitor/CameraMonitor2.0.0.apk");
        assertTrue(apk.length() > 0);
        Intent install = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("application/vnd.android.package-archive", install.getType());
        // After a forced update only the installer is opened; the splash starts neither the main
        // map nor login.
        assertNull(next(a));
    }

    @Test
    public void optionalUpdateGoesOnWithoutUpdatingAndFailedDownloadShowsFailure() throws Exception {
        TestBackend.grantAllPermissions();
        TestBackend.saveSession(2, 1, "GL");
        server.setVersion("2.0.0", 0);
        SplashActivity a = splash();
        assertTrue(dialogText().endsWith("|发现新版本，是否下载更新？|取消|确定|"));
        clickAction("取消");
        // Cancelling an optional update lets startup go on to the main map.
        assertEquals(MonitorMainActivity.class.getName(), next(a));

        splash();
        server.stop(); // the download can't be had
        clickAction("确定");
        assertTrue(dialogText().contains("新版本下载失败，是否重新下载？"));
    }

    @Test
    public void leavingAndReturningOverTheDownloadFailureChecksNoUpdateAgain() throws Exception {
        TestBackend.grantAllPermissions();
        TestBackend.saveSession(2, 1, "GL");
        server.setVersion("2.0.0", 0);
        ActivityController<SplashActivity> c = Robolectric.buildActivity(SplashActivity.class).setup();
        TestBackend.settle(1500);
        // The port is kept so that the restarted server is reached at the address the app already
        // uses.
        int port = server.port();
        server.stop(); // the download can't be had
        clickAction("确定");
        assertTrue(dialogText().contains("新版本下载失败，是否重新下载？"));
        server = BackendServer.start(port); // reachable again
        server.setVersion("2.0.0", 0);
        // A pause and resume over the failure dialog must not check for updates again: the failure
        // dialog stays on top.
        c.pause().resume(); // the user leaves and comes back to the failure dialog
        TestBackend.settle(1500);
        assertTrue(dialogText().contains("新版本下载失败，是否重新下载？"));
    }

    @Test
    public void refusedPermissionsShowPermissionOrSettingsDialog() {
        PackageManager pm = RuntimeEnvironment.getApplication().getPackageManager();
        // With a rationale due for CAMERA, refusing everything brings up the dialog that explains
        // why permissions are needed; without a rationale, a different dialog comes up.
        shadowOf(pm).setShouldShowRequestPermissionRationale(Manifest.permission.CAMERA, true);
        refuseAll(splash());
        assertTrue(dialogText().contains("应用需要定位、存储等权限"));

        shadowOf(pm).setShouldShowRequestPermissionRationale(Manifest.permission.CAMERA, false);
        refuseAll(splash());
        assertTrue(dialogText().contains("请允许安装未知来源应用"));
    }

    private static void refuseAll(SplashActivity a) {
        // The request the splash made when it was created; every permission in it is answered as
        // denied.
        org.robolectric.shadows.ShadowActivity.PermissionsRequest req = shadowOf(a).getLastRequestedPermission();
        int[] results = new int[req.requestedPermissions.length];
        java.util.Arrays.fill(results, PackageManager.PERMISSION_DENIED);
        // Robolectric shows no permission prompt, so the result callback is called directly with
        // the request's own code and permissions.
        a.onRequestPermissionsResult(req.requestCode, req.requestedPermissions, results);
        TestBackend.settle(300);
    }
}
