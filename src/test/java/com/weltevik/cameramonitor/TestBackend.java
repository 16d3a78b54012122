package com.weltevik.cameramonitor;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import app.util.CodecUtils;
import com.google.gson.Gson;
import app.util.PrefsUtils;
import backend.BackendServer;
import com.weltevik.cameramonitor.app.App;
import com.weltevik.cameramonitor.bean.UserBean;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/** Test helper: the backend stand-in on loopback, a saved session, and waiting for the app's requests. */
public final class TestBackend {

    /**
     * Holds only static helpers, so it is never instantiated.
     */
    private TestBackend() {
    }

    /** Starts the backend stand-in on a free loopback port and points the app at it. */
    public static BackendServer start() throws java.io.IOException {
        // Port 0 lets the system choose a free port, so parallel or repeated runs do not collide.
        BackendServer server = BackendServer.start(0);
        // Set before any activity is built, so the app's first request already goes to this
        // server.
        System.setProperty("cameramonitor.server", server.baseUrl());
        return server;
    }

    /** Grants every permission the manifest asks for, as a user who has accepted them. */
    public static void grantAllPermissions() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        PackageInfo info = app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_PERMISSIONS);
        shadowOf(app).grantPermissions(info.requestedPermissions);
    }

    /** Saves the session the way login does (RESERVE_INFO) and sets it in App. */
    public static UserBean.ReserveInfo saveSession(int userId, int reserveId, String roleCode) throws Exception {
        // State 1 is part of every saved session these tests create.
        String json = "{\"userId\":" + userId + ",\"reserveId\":" + reserveId + ",\"roleCode\":\"" + roleCode + "\",\"state\":1}";
        UserBean.ReserveInfo info = new Gson().fromJson(json, UserBean.ReserveInfo.class);
        // Stored encoded under the same key login writes, so the app reads it as a real login.
        PrefsUtils.getDefaultPrefs().putString("RESERVE_INFO", CodecUtils.encode(json));
        App.setReserveInfo(info);
        return info;
    }

    /** Runs the main looper while the app's background requests complete. */
    public static void settle(long millis) {
        // The loop runs at least once, so settle(0) still idles the looper twice.
        long end = System.currentTimeMillis() + millis;
        do {
            ShadowLooper.idleMainLooper();
            try {
                // The short sleep lets background threads finish and post their results to the
                // main looper.
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                // Restores the interrupt flag and stops early, skipping the final idle.
                return;
            }
        } while (System.currentTimeMillis() < end);
        // One last idle runs results posted during the final sleep.
        ShadowLooper.idleMainLooper();
    }
}
