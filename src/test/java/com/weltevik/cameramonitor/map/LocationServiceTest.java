/*
 * Checks LocationService under Robolectric. The application has already started it when the test
 * runs, and creating it posts a foreground notification with a fixed id and channel. The position
 * set through AMapLocationClient.setMockLocation reaches App.getCurrentLocation and a sticky
 * LatLng EventBus event on every 30-second tick. Time is moved forward only with ShadowLooper, so
 * each test decides exactly when a fix arrives. tearDown resets the shared EventBus and the
 * location property so that one test's position cannot carry into the next.
 */
package com.weltevik.cameramonitor.map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.content.Intent;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.maps.model.LatLng;
import com.weltevik.cameramonitor.app.App;
import com.weltevik.cameramonitor.service.LocationService;
import com.weltevik.cameramonitor.ui.activity.SplashActivity;
import java.util.concurrent.TimeUnit;
import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowLooper;

/** LocationService: started by App, a foreground notification, a fix every 30 s from the location stand-in. */
@RunWith(RobolectricTestRunner.class)
public class LocationServiceTest {

    @After
    public void tearDown() {
        // EventBus.getDefault is a process-wide instance, so sticky events outlive the test
        // object. Without this line, a later test could read this test's last LatLng.
        EventBus.getDefault().removeAllStickyEvents();
        // Clearing the property leaves the location client with no position, which the failed-fix
        // test relies on.
        System.clearProperty(AMapLocationClient.LOCATION_PROPERTY);
    }

    @Test
    public void postsAFixEvery30sAndItsNotificationReopensTheTopActivity() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Robolectric records the services started while the application was created, and the
        // first one must be LocationService.
        assertEquals(LocationService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
        // The position is set before create, so the fix taken when the service starts already
        // reports 30.25, 120.15.
        AMapLocationClient.setMockLocation(30.25, 120.15);
        LocationService service = Robolectric.buildService(LocationService.class).create().get();
        Notification notification = shadowOf(service).getLastForegroundNotification();
        assertEquals(1001, shadowOf(service).getLastForegroundNotificationId());
        assertEquals("CAMERA_MONITOR_LOCATION_SERVICE", notification.getChannelId());
        // Running the queued work without moving the clock delivers the first fix. This shows the
        // first fix is taken at start, not after the first 30 s.
        ShadowLooper.idleMainLooper();
        assertEquals(new LatLng(30.25, 120.15), App.getCurrentLocation());
        assertEquals(App.getCurrentLocation(), EventBus.getDefault().getStickyEvent(LatLng.class));

        AMapLocationClient.setMockLocation(30.26, 120.16);
        // At 29 s the new position must not be visible yet. The next second crosses the 30 s mark
        // and posts 30.26, 120.16, which pins the interval to exactly 30 s.
        ShadowLooper.idleMainLooper(29, TimeUnit.SECONDS);
        assertEquals(new LatLng(30.25, 120.15), EventBus.getDefault().getStickyEvent(LatLng.class));
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals(new LatLng(30.26, 120.16), EventBus.getDefault().getStickyEvent(LatLng.class));
        assertEquals(new LatLng(30.26, 120.16), App.getCurrentLocation());

        // A SplashActivity is created so that the notification's content intent has an activity to
        // bring back.
        Robolectric.buildActivity(SplashActivity.class).create();
        notification.contentIntent.send();
        ShadowLooper.idleMainLooper();
        Intent reopened = shadowOf(app).getNextStartedActivity();
        assertEquals(SplashActivity.class.getName(), reopened.getComponent().getClassName());
        // The flag is tested by masking one bit, so any other flags on the intent do not affect
        // the check.
        assertTrue((reopened.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
    }

    @Test
    public void aFailedFixKeepsTheLastPositionAndNoFixFollowsTheServiceEnd() {
        AMapLocationClient.setMockLocation(30.25, 120.15);
        ServiceController<LocationService> service = Robolectric.buildService(LocationService.class).create();
        ShadowLooper.idleMainLooper();
        // The 30 s tick that follows finds no position, and both App and the sticky event still
        // hold 30.25, 120.15.
        System.clearProperty(AMapLocationClient.LOCATION_PROPERTY); // no position to be had: the fix fails
        ShadowLooper.idleMainLooper(30, TimeUnit.SECONDS);
        assertEquals(new LatLng(30.25, 120.15), App.getCurrentLocation());
        assertEquals(new LatLng(30.25, 120.15), EventBus.getDefault().getStickyEvent(LatLng.class));

        service.destroy();
        // A new position is set after destroy and another full interval passes. App keeping the
        // old value shows that the periodic fix ended with the service.
        AMapLocationClient.setMockLocation(30.26, 120.16);
        ShadowLooper.idleMainLooper(30, TimeUnit.SECONDS);
        assertEquals(new LatLng(30.25, 120.15), App.getCurrentLocation());
    }
}
