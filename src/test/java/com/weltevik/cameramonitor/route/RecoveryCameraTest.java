/*
 * Robolectric tests for the recovery route on the manager's main map and for
 * RecoveryCameraActivity's submission, against a local BackendServer with sample cameras. setUp
 * starts the server and saves the session; tearDown closes the map through Walk before stopping
 * the server, so no map keeps asking for fixes. Positions come from Walk.moveTo, which mocks the
 * device location and advances the looper to the location service's next fix.
 */
package com.weltevik.cameramonitor.route;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import backend.BackendServer;
import com.amap.api.maps.AMap;
import com.amap.api.maps.model.Polyline;
import com.weltevik.cameramonitor.TestBackend;
import com.weltevik.cameramonitor.databinding.ActivityMonitorMainBinding;
import com.weltevik.cameramonitor.databinding.ActivityRecoveryCameraBinding;
import com.weltevik.cameramonitor.ui.activity.MonitorMainActivity;
import com.weltevik.cameramonitor.ui.activity.RecoveryCameraActivity;
import java.util.concurrent.TimeUnit;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

/** Issue 11: the recovery route (CameraRouteController) and RecoveryCameraActivity's submission. */
@RunWith(RobolectricTestRunner.class)
public class RecoveryCameraTest {

    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        server = TestBackend.start();
        TestBackend.saveSession(2, 1, "GL");
    }

    @After
    public void tearDown() {
        Walk.close();
        server.stop();
    }

    @Test
    public void recoverButtonEnabledOnlyWithin100m() throws Exception {
        // About 1.45 km south of camera 104, far outside the range that enables recovery.
        MonitorMainActivity main = Walk.openMain(30.232, 120.165); // camera 104 is at 30.245,120.165
        ActivityMonitorMainBinding b = ActivityMonitorMainBinding.bind(Walk.root(main));
        // frameLayout1 shows the recovery task markers; the first one is camera 104's.
        Walk.click(b.frameLayout1);
        AMap map = b.mapView.getMap();
        map.clickMarker(map.getMarkers().get(0));
        TestBackend.settle(300);
        assertEquals("CM-0104", b.textView7.getText().toString());
        boolean journey = false;
        // The journey recorded at set-up is drawn as a dotted polyline of three points.
        for (Polyline p : map.getPolylines()) journey |= p.getOptions().isDottedLine() && p.getPoints().size() == 3;
        assertTrue(journey);
        assertFalse(b.button1.isEnabled());
        // At about 11 m per 1e-4 degree of latitude, 144 m keeps the button off and 56 m turns it
        // on, so the limit lies between them, consistent with 100 m.
        Walk.moveTo(30.2437, 120.165); // 144 m
        assertFalse(b.button1.isEnabled());
        Walk.moveTo(30.2445, 120.165); // 56 m
        assertTrue(b.button1.isEnabled());
        Walk.click(b.button1);
        // Recovery is started for a result and carries the camera id.
        Intent next = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(104, next.getIntExtra("KEY_CAMERA_ID", -1));
    }

    /** A recovery camera without coordinates has no marker; the markers after it still name their own camera. */
    @Test
    public void recoveryMarkerAfterACameraWithoutCoordinatesRoutesToItsOwnCamera() throws Exception {
        // Reaches the server's in-memory camera list by reflection and blanks camera 104's
        // latitude, so it has no coordinates.
        for (Object c : (java.util.List<?>) ReflectionHelpers.getField(ReflectionHelpers.getField(server, "data"), "cameras")) {
            if ((int) ReflectionHelpers.getField(c, "id") == 104) ReflectionHelpers.setField(c, "fixupLatitudeVal", "");
        }
        MonitorMainActivity main = Walk.openMain(30.2705, 120.138); // camera 105 is at 30.27,120.138
        ActivityMonitorMainBinding b = ActivityMonitorMainBinding.bind(Walk.root(main));
        Walk.click(b.frameLayout1);
        AMap map = b.mapView.getMap();
        // Only camera 105 gets a marker, and clicking it must name 105, not the camera that was
        // skipped.
        assertEquals(1, map.getMarkers().size());
        map.clickMarker(map.getMarkers().get(0));
        TestBackend.settle(300);
        assertEquals("CM-0105", b.textView7.getText().toString());
        // About 22 m from camera 105, well inside the range, so the button is enabled.
        Walk.moveTo(30.2702, 120.138);
        Walk.click(b.button1);
        assertEquals(105, shadowOf(main).getNextStartedActivityForResult().intent.getIntExtra("KEY_CAMERA_ID", -1));
    }

    @Test
    public void commitSendsRecoveryAndReturnsSuccess() throws Exception {
        // Built directly for camera 104, without going through the map.
        Intent in = RecoveryCameraActivity.createIntent(RuntimeEnvironment.getApplication(), 104);
        RecoveryCameraActivity a = Robolectric.buildActivity(RecoveryCameraActivity.class, in).setup().get();
        TestBackend.settle(1000);
        ActivityRecoveryCameraBinding b = ActivityRecoveryCameraBinding.bind(Walk.root(a));
        // The IMEI and battery come from the server's record of camera 104.
        assertEquals("CM-0104", b.tvImei.getText().toString());
        assertEquals("58%", b.tvBattery.getText().toString());
        Walk.click(b.btCommit);
        TestBackend.settle(1000);
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS); // the success tip closes the screen
        assertTrue(a.isFinishing());
        // On success the activity sets 3004 as its result code, with the boolean extra set to
        // true.
        assertEquals(3004, shadowOf(a).getResultCode());
        assertTrue(shadowOf(a).getResultIntent().getBooleanExtra("RECOVERY_KEY_RESULT", false));
        // The submission reached the server and closed camera 104's task.
        assertEquals(2, Walk.taskState(104));
    }
}
