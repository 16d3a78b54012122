// Stand-in for Tencent Bugly's com.tencent.bugly.crashreport.CrashReport (crashreport AAR ships
// native code and starts network upload threads). It only records the initialisation; no crash
// handler is installed and nothing is sent anywhere.
package com.tencent.bugly.crashreport;

import android.content.Context;
import android.util.Log;

public class CrashReport {

    private static final String TAG = "CrashReport";

    private static volatile boolean initialized;
    private static volatile String appId;
    private static volatile boolean debugMode;

    /** Remembers the app id and debug flag; logs once on the first call. */
    public static synchronized void initCrashReport(Context context, String appId, boolean isDebug) {
        if (context == null) {
            throw new IllegalArgumentException("context is null");
        }
        CrashReport.appId = appId;
        CrashReport.debugMode = isDebug;
        if (!initialized) {
            initialized = true;
            Log.i(TAG, "crash report initialised (local stand-in, nothing uploaded), appId=" + appId
                    + ", debug=" + isDebug);
        }
    }

    public static boolean isInitialized() {
        return initialized;
    }

    public static String getAppId() {
        return appId;
    }

    public static boolean isDebugMode() {
        return debugMode;
    }
}
