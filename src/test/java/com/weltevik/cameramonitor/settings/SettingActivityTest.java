/*
 * Drives SettingActivity under Robolectric against a BackendServer started for each test, with a
 * session saved before the screen is built. Each test opens the screen with open(), clicks a row,
 * waits with TestBackend.settle, then checks the cache directory, labels, toasts, notifications,
 * saved prefs and the intents or services the app started. Dialogs are answered by confirm(),
 * which presses the last button of the dialog's action row, so it relies on confirm being the
 * rightmost action. setUp also empties FileProvider's root cache, because that cache outlives a
 * single test while each test gets new external storage.
 */
package com.weltevik.cameramonitor.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.provider.Settings;
import android.view.ViewGroup;
import android.widget.TextView;
import app.util.ApkUtils;
import app.util.PrefsUtils;
import backend.BackendServer;
import com.weltevik.cameramonitor.R;
import com.weltevik.cameramonitor.TestBackend;
import com.weltevik.cameramonitor.service.RestarAppService;
import com.weltevik.cameramonitor.ui.activity.LoginActivity;
import com.weltevik.cameramonitor.ui.activity.SettingActivity;
import com.weltevik.cameramonitor.ui.activity.SplashActivity;
import java.io.File;
import java.io.InputStream;
import java.util.concurrent.TimeUnit;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** J17: settings – cache, update check (download, save, install) and logout with restart. */
@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {

    /**
     * Started in setUp and stopped in tearDown, so no test sees another test's server; tests
     * change what it offers through setVersion.
     */
    private BackendServer server;
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        server = TestBackend.start();
        // The session is saved before any activity is built, so SettingActivity finds it when it
        // is created.
        TestBackend.saveSession(2, 1, "GL");
        // FileProvider caches its roots per process; each Robolectric test has its own external storage
        java.lang.reflect.Field roots = androidx.core.content.FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((java.util.Map<?, ?>) roots.get(null)).clear();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * setup() takes the activity through create, start and resume; the short settle lets the first
     * labels, such as the cache size, be filled in before a test reads them.
     */
    private SettingActivity open() {
        SettingActivity a = Robolectric.buildActivity(SettingActivity.class).setup().get();
        TestBackend.settle(300);
        return a;
    }

    /** Presses the dialog's last action (confirm). */
    private static void confirm() {
        Dialog d = ShadowDialog.getLatestDialog();
        // Fails at once if the latest dialog was already dismissed, so a click can't land on a
        // closed dialog and pass unnoticed.
        assertTrue(d.isShowing());
        ViewGroup actions = d.findViewById(R.id.qmui_dialog_operator_layout_id);
        // The last child is the confirm action; with the two actions cancel and confirm,
        // getChildCount() - 1 = 1 picks confirm.
        actions.getChildAt(actions.getChildCount() - 1).performClick();
    }

    private static String text(SettingActivity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void clearCacheEmptiesCacheAndShowsNewSize() throws Exception {
        // 2048 bytes of zeros is exactly 2 KB, so the label reads "2.00KB"; after clearing, the
        // directory lists 0 entries and the label reads "0.00B".
        java.nio.file.Files.write(new File(app.getCacheDir(), "x.bin").toPath(), new byte[2048]);
        SettingActivity a = open();
        assertEquals("2.00KB", text(a, R.id.label_text1));
        a.findViewById(R.id.item_setting_clear_cache).performClick();
        TestBackend.settle(500);
        assertEquals(0, app.getCacheDir().list().length);
        assertEquals("0.00B", text(a, R.id.label_text1));
    }

    @Test
    public void newerVersionIsDownloadedSavedAndInstalled() {
        // The second argument 0 makes the update optional: the splash tests show that this dialog
        // has a cancel button, while 1 leaves only confirm.
        server.setVersion("2.0.0", 0);
        // With install permission granted, confirming leads straight to download and install
        // rather than to the unknown-sources settings screen checked in updateCheckRefusals.
        shadowOf(app.getPackageManager()).setCanRequestPackageInstalls(true);
        SettingActivity a = open();
        a.findViewById(R.id.item_setting_check_update).performClick();
        TestBackend.settle(2000);
        confirm();
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // Notification 1002 is present while the download runs and gone once the install starts,
        // as the final assertion checks.
        assertNotNull(shadowOf(nm).getNotification(1002));
        TestBackend.settle(2000);
        assertTrue(ApkUtils.isApkComplete("2.0.0"));
        Intent install = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The file is shared through the app's FileProvider under the apk root and is named
        // "CameraMonitor" + version + ".apk", so 2.0.0 gives CameraMonitor2.0.0.apk.
        assertEquals("content://com.weltevik.cameramonitor.fileprovider/apk/CameraMonitor2.0.0.apk", install.getData().toString());
        assertNull(shadowOf(nm).getNotification(1002));
    }

    @Test
    public void updateCheckRefusals() throws Exception {
        SettingActivity a = open();
        // same version: only a toast
        a.findViewById(R.id.item_setting_check_update).performClick();
        TestBackend.settle(2000);
        // When the server offers the installed version, the only reaction is this toast; no dialog
        // is opened.
        assertEquals(a.getString(R.string.can_not_delete_account_message), ShadowToast.getTextOfLatestToast());
        // newer version already on disk, no install permission: the unknown-sources dialog
        server.setVersion("2.0.0", 0);
        shadowOf(app.getPackageManager()).setCanRequestPackageInstalls(false); // not reset between tests
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS); // past the click debounce
        // Writing a bundled apk's bytes under version 2.0.0 makes the check find the newer version
        // already on disk, so the test reaches the permission branch without a download.
        try (InputStream in = BackendServer.class.getResourceAsStream("/backend/files/CameraMonitor-1.0.0.apk")) {
            ApkUtils.writeApk(in.readAllBytes(), "2.0.0", false);
        }
        a.findViewById(R.id.item_setting_check_update).performClick();
        TestBackend.settle(2000);
        confirm();
        // Without install permission, confirming sends the user to the system screen that allows
        // this app to install unknown apps.
        assertEquals(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, shadowOf(app).getNextStartedActivity().getAction());
    }

    @Test
    public void logoutRemovesSessionAndRestartsAtLogin() throws Exception {
        // Permissions are granted so the later SplashActivity is not stopped by a permission
        // request before it routes to login.
        TestBackend.grantAllPermissions();
        SettingActivity a = open();
        a.findViewById(R.id.bt_logout).performClick();
        confirm();
        Thread.sleep(1500); // the restart touches the screen, so it waits for the main thread
        // Only real time has passed and the main looper has not been idled, so the finish posted
        // by the restart has not run yet.
        assertFalse(a.isFinishing());
        TestBackend.settle(1500);
        // RESERVE_INFO is the pref key under which the session is kept; logout removes it.
        assertNull(PrefsUtils.getDefaultPrefs().getString("RESERVE_INFO", null));
        assertTrue(a.isFinishing());
        Intent service;
        // Other started services are skipped until RestarAppService turns up; if it never does,
        // getNextStartedService gives null and the getComponent call throws, failing the test.
        do {
            service = shadowOf(app).getNextStartedService(); // LocationService (App) first
        } while (!RestarAppService.class.getName().equals(service.getComponent().getClassName()));
        // Robolectric records service starts but does not run them, so the test builds the service
        // from the captured intent and calls startCommand itself.
        Robolectric.buildService(RestarAppService.class, service).create().startCommand(0, 1);
        TestBackend.settle(1500);
        Intent launch = shadowOf(app).getNextStartedActivity();
        assertEquals(SplashActivity.class.getName(), launch.getComponent().getClassName());
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, launch).setup().get();
        TestBackend.settle(1500);
        // With the session gone, the fresh SplashActivity goes on to LoginActivity.
        assertEquals(LoginActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }
}
