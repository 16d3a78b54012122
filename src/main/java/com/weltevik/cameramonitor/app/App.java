/*
 * Application subclass that keeps process-wide static state: itself, a list of map coordinates,
 * current and last locations, and reserve info, all readable through static getters. onCreate
 * stores the instance first, then starts LocationService, installs LeakCanary, sets up crash
 * reporting with an RxJava error handler, registers lifecycle callbacks and initializes logging.
 * The location and reserve values stay null until their static setters are called. getAppContext
 * and getInstance depend on onCreate having run.
 */
package com.weltevik.cameramonitor.app;

import app.util.LogUtils;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;

import androidx.multidex.MultiDex;

import com.amap.api.maps.model.LatLng;
import com.squareup.leakcanary.LeakCanary;
import com.squareup.leakcanary.RefWatcher;
import com.tencent.bugly.crashreport.CrashReport;
import com.weltevik.cameramonitor.bean.UserBean;
import com.weltevik.cameramonitor.service.LocationService;

import io.reactivex.functions.Consumer;
import io.reactivex.plugins.RxJavaPlugins;

import java.util.List;

public class App extends Application {

    /**
     * Set in onCreate; getAppContext dereferences it, so calling that before onCreate throws a
     * NullPointerException.
     */
    private static App instance;
    /**
     * Static so any component can share these values without a reference to the Application; each
     * stays null until its setter runs.
     */
    private static List<LatLng> latLngs;
    private static UserBean.ReserveInfo reserveInfo;
    private static LatLng currentLocation, lastLocation;

    /**
     * Stays null in the LeakCanary analyzer process, because initLeakCanary returns before
     * installing.
     */
    private RefWatcher refWatcher;

    public static LatLng getLastLocation() {
        return lastLocation;
    }

    public static Context getAppContext() {
        return instance.getApplicationContext();
    }

    public static App getInstance() {
        return instance;
    }

    public static List<LatLng> getLatLngs() {
        return latLngs;
    }

    public static LatLng getCurrentLocation() {
        return currentLocation;
    }

    public static RefWatcher getRefWatcher(Context context) {
        // The cast holds only for a context of this app, whose application object is this class.
        App application = (App) context.getApplicationContext();
        return application.refWatcher;
    }

    public static UserBean.ReserveInfo getReserveInfo() {
        return reserveInfo;
    }

    public String getRoleCode() {
        // Throws a NullPointerException unless setReserveInfo has been called with a non-null
        // value.
        return reserveInfo.getRoleCode();
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Runs in attachBaseContext so classes from secondary dex files can be loaded before
        // onCreate needs them.
        MultiDex.install(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Assigned before anything else so the static accessors work for everything started below.
        instance = this;
        // 启动定位小助手
        startLocationService();
        initLeakCanary();
        initBugly();
        registerActivityLifecycleCallbacks(activityCallbacks);
        // log init
        LogUtils.init("CameraMonitor", true);
    }

    private Application.ActivityLifecycleCallbacks activityCallbacks = new ActivityLifecycleCallbacks() {
        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

        }

        @Override
        public void onActivityStarted(Activity activity) {

        }

        @Override
        public void onActivityResumed(Activity activity) {

        }

        @Override
        public void onActivityPaused(Activity activity) {

        }

        @Override
        public void onActivityStopped(Activity activity) {

        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

        }

        @Override
        public void onActivityDestroyed(Activity activity) {

        }
    };

    private void initLeakCanary() {
        // LeakCanary runs its heap analysis in a separate process that also creates this
        // Application; skipping install there leaves refWatcher null.
        if (LeakCanary.isInAnalyzerProcess(this)) {
            // This process is dedicated to LeakCanary for heap analysis.
            // You should not init your app in this process.
            return;
        }
        refWatcher = LeakCanary.install(this);
    }

    private void initBugly() {
        // The last argument is the SDK's debug flag, passed as false.
        CrashReport.initCrashReport(getApplicationContext(), "YOUR_BUGLY_APP_ID", false);
        // RxJava 2 rethrows errors that have no subscriber to receive them, for example after
        // disposal, which crashes the app; this handler logs them instead.
        RxJavaPlugins.setErrorHandler(new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {
                LogUtils.logError(throwable, "App ", " RxJavaPlugins.setErrorHandler ");
            }
        });
    }

    public static void setLastLocation(LatLng lastLocation) {
        App.lastLocation = lastLocation;
    }

    public static void setLatLngs(List<LatLng> latLngs) {
        App.latLngs = latLngs;
    }

    public static void setCurrentLocation(LatLng currentLocation) {
        App.currentLocation = currentLocation;
    }

    public static void setReserveInfo(UserBean.ReserveInfo reserveInfo) {
        App.reserveInfo = reserveInfo;
    }

    /**
     * 启动定位小助手
     */
    private void startLocationService() {
        Intent intent = new Intent(this, LocationService.class);
        // From API 26 background service starts are restricted, so a foreground start is used; the
        // system then expects the service to call startForeground soon.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            startForegroundService(intent);
        } else {
            startService(intent);
        }
    }

}
