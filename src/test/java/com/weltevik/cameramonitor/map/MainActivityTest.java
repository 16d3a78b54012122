/*
 * Runs the older MainActivity end to end against the local BackendServer. SplashActivity logs in
 * from a saved manager session, and then MainActivity is built with an explicit intent. The map is
 * checked for the reserve polygon and for marker counts by type, and tapping a camera marker opens
 * its sheet and the photo screen. The test then enters deploy mode, routes to a task point, and
 * walks a recorded track by posting LatLng events until the setup screen receives it. The finally
 * block clears EventBus, the location property and the server even when an assertion fails.
 */
package com.weltevik.cameramonitor.map;

import static com.weltevik.cameramonitor.map.MonitorMainActivityTest.click;
import static com.weltevik.cameramonitor.map.MonitorMainActivityTest.count;
import static com.weltevik.cameramonitor.map.MonitorMainActivityTest.map;
import static com.weltevik.cameramonitor.map.MonitorMainActivityTest.marker;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import backend.BackendServer;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.maps.AMap;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.weltevik.cameramonitor.R;
import com.weltevik.cameramonitor.TestBackend;
import com.weltevik.cameramonitor.databinding.ActivityMainBinding;
import com.weltevik.cameramonitor.ui.activity.CameraPhotoActivity;
import com.weltevik.cameramonitor.ui.activity.MainActivity;
import com.weltevik.cameramonitor.ui.activity.SplashActivity;
import java.util.List;
import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** The older main map, started with an explicit intent after the boundary is loaded. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void startedExplicitlyItDrawsTheReserveOpensTheCameraSheetAndWalksToATaskPoint() throws Exception {
        // Removes sticky LatLng events left by earlier tests, so the map does not start from a
        // stale position.
        EventBus.getDefault().removeAllStickyEvents();
        BackendServer server = TestBackend.start();
        try {
            TestBackend.grantAllPermissions();
            // These are the same arguments the manager tests in MonitorMainActivityTest pass for
            // user 2 with role GL.
            TestBackend.saveSession(2, 1, "GL");
            SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
            // Gives the login and boundary requests time to finish before MainActivity is built.
            TestBackend.settle(1500);
            // The intent names MainActivity explicitly instead of taking the one Splash started,
            // which in MonitorMainActivityTest is MonitorMainActivity.
            ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class, new Intent(splash, MainActivity.class)).setup();
            TestBackend.settle(1500);
            MainActivity a = c.get();
            AMap map = map(a, R.id.map_view);
            assertEquals(1, map.getPolygons().size());
            // Type 1 markers are cameras and type 3 markers are recovery tasks, as
            // MonitorMainActivityTest names them. This map shows 5 cameras, where the newer map
            // shows 2.
            assertEquals(5, count(map, 1));
            assertEquals(2, count(map, 3));

            // clickMarker returns true when the map's listener handled the tap. 30.26, 120.15 is
            // camera 103, so the sheet must show CM-0103.
            assertTrue(map.clickMarker(marker(map, 30.26, 120.15)));
            Dialog sheet = ShadowDialog.getLatestDialog();
            assertEquals("CM-0103", ((TextView) sheet.findViewById(R.id.tv_imei)).getText().toString());
            click(sheet.findViewById(R.id.btn_camera_photo));
            Intent photo = shadowOf(a).getNextStartedActivity();
            assertEquals(CameraPhotoActivity.class.getName(), photo.getComponent().getClassName());
            // The default of -1 makes a missing CAMERA_ID extra fail the check.
            assertEquals(103, photo.getIntExtra("CAMERA_ID", -1));
            sheet.dismiss();

            // Places the user inside the reserve before the deploy control is tapped.
            MonitorMainActivityTest.locate(MonitorMainActivityTest.INSIDE);
            click(a.findViewById(R.id.iv_deploy));
            assertEquals(2, count(map, 2)); // the setup task points
            Marker task = marker(map, 30.242, 120.14);
            assertTrue(map.clickMarker(task));
            TestBackend.settle(500);
            // The newest polyline is the route, and its last point must be exactly the tapped task
            // point.
            List<LatLng> route = map.getPolylines().get(map.getPolylines().size() - 1).getPoints();
            assertEquals(task.getPosition(), route.get(route.size() - 1));

            // walking there: recording restarted from its dialog keeps the bars hidden
            ActivityMainBinding b = ActivityMainBinding.bind(((ViewGroup) a.findViewById(android.R.id.content)).getChildAt(0));
            click(b.recordButton);
            // The second tap opens a QMUI dialog, and its last action button is pressed next.
            click(b.recordButton);
            ViewGroup actions = ShadowDialog.getLatestDialog().findViewById(com.qmuiteam.qmui.R.id.qmui_dialog_operator_layout_id);
            actions.getChildAt(actions.getChildCount() - 1).performClick(); // 确定
            assertEquals(View.GONE, b.topFrame.getVisibility());
            assertEquals(View.GONE, b.cameraListView.getVisibility());
            // fixes 55 m apart, then each more than 100 m from the last one kept, then arrival
            for (double lat : new double[] {30.25, 30.2505, 30.249, 30.248, 30.2435}) EventBus.getDefault().post(new LatLng(lat, 120.14));
            // Only four fixes reach KEY_RECORD. The arrival fix at 30.2435 is not part of the
            // track, so the record ends at 30.248.
            click(b.setupCameraButton);
            // The setup screen is started for a result, which is why it is read with
            // getNextStartedActivityForResult and answered below.
            Intent setup = shadowOf(a).getNextStartedActivityForResult().intent;
            assertEquals("[{\"latitude\":30.25,\"longitude\":120.14},{\"latitude\":30.2505,\"longitude\":120.14},"
                    + "{\"latitude\":30.249,\"longitude\":120.14},{\"latitude\":30.248,\"longitude\":120.14}]",
                    setup.getStringExtra("KEY_RECORD"));
            // the setup succeeded: the idle bars come back and the location layer goes off
            shadowOf(a).receiveResult(setup, 3002, new Intent().putExtra("SETUP_KEY_RESULT", true));
            TestBackend.settle(500);
            assertEquals(View.VISIBLE, b.topFrame.getVisibility());
            assertEquals(View.VISIBLE, b.cameraListView.getVisibility());
            assertFalse(map.isMyLocationEnabled());
            // This test keeps no list of opened controllers, so it shuts its own activity down
            // here, before the finally block resets shared state.
            c.pause().stop().destroy();
        } finally {
            EventBus.getDefault().removeAllStickyEvents();
            System.clearProperty(AMapLocationClient.LOCATION_PROPERTY);
            server.stop();
        }
    }
}
