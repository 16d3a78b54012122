package com.weltevik.cameramonitor.route;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.app.Activity;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.maps.model.LatLng;
import com.weltevik.cameramonitor.TestBackend;
import com.weltevik.cameramonitor.bean.TaskBean;
import com.weltevik.cameramonitor.mvp.model.MonitorManModel;
import com.weltevik.cameramonitor.service.LocationService;
import com.weltevik.cameramonitor.ui.activity.MonitorMainActivity;
import com.weltevik.cameramonitor.ui.activity.SplashActivity;
import java.util.concurrent.TimeUnit;
import org.greenrobot.eventbus.EventBus;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

/** Test helper for the route tests: a manager's main map through SplashActivity, fixes from LocationService, clicks. */
final class Walk {

    /**
     * Kept so close() can take the map through its lifecycle even if a test fails after opening
     * it.
     */
    private static ActivityController<MonitorMainActivity> main;

    private Walk() {
    }

    /** Manager session, location service on (lat,lng), SplashActivity -> MonitorMainActivity with its data loaded. */
    static MonitorMainActivity openMain(double lat, double lng) throws Exception {
        // Permissions are granted first so the splash screen goes on to the main map instead of
        // asking.
        TestBackend.grantAllPermissions();
        TestBackend.saveSession(2, 1, "GL");
        // The mock position must be set before the service is created so its first fix reports it.
        AMapLocationClient.setMockLocation(lat, lng);
        Robolectric.buildService(LocationService.class).create();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        TestBackend.settle(1500);
        // The splash screen, after its data load, has started the main map; its intent carries
        // what the map needs.
        Intent next = shadowOf(splash).getNextStartedActivity();
        main = Robolectric.buildActivity(MonitorMainActivity.class, next).setup();
        TestBackend.settle(1500);
        return main.get();
    }

    /** Leaves no map subscribed to fixes and no device position behind for other tests. */
    static void close() {
        // Destroying the map unsubscribes it from location fixes.
        if (main != null) main.pause().stop().destroy();
        main = null;
        // The mock position lives in a system property, which would outlast the test.
        System.clearProperty(AMapLocationClient.LOCATION_PROPERTY);
        // A sticky LatLng would hand the next test this test's last position at once.
        EventBus.getDefault().removeStickyEvent(LatLng.class);
    }

    /** The device moves; the location service's next fix (30 s later) reports it. */
    static void moveTo(double lat, double lng) {
        AMapLocationClient.setMockLocation(lat, lng);
        // Idling a full 30 s lets exactly one fix interval pass.
        ShadowLooper.idleMainLooper(30, TimeUnit.SECONDS);
    }

    /** A tap, after the debounce interval (500 ms, wall clock) of the app's click listeners. */
    static void click(View v) {
        // 520 ms clears the 500 ms debounce with a margin.
        TestBackend.settle(520);
        v.performClick();
        TestBackend.settle(300);
    }

    static View root(Activity a) {
        // The first child of the content frame is the layout root that the view bindings expect.
        return ((ViewGroup) a.findViewById(android.R.id.content)).getChildAt(0);
    }

    /** State of the manager's task for the camera on the server (1 open, 2 done). */
    static int taskState(int cameraId) {
        for (TaskBean.TaskDetailInfo t : new MonitorManModel().getTaskList(2, 1, 100).blockingFirst().getData().getList()) {
            if (t.getCameraId() == cameraId) return t.getState();
        }
        // -1 means no listed task names this camera.
        return -1;
    }
}
