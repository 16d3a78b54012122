/*
 * Drives MonitorMainActivity, the map shown after login, end to end. Each test starts the local
 * BackendServer and saves a session, then lets SplashActivity start the map and inspects the AMap
 * markers, polygons and polylines while tapping its views. The static helpers, also used by
 * MainActivityTest, find the map, count markers by MarkerClickBean type, find a marker by exact
 * position, click after the debounce window and deliver a fix by creating LocationService. Every
 * controller built goes into opened, so tearDown can shut each one down before it resets sticky
 * events, the location property and the server.
 */
package com.weltevik.cameramonitor.map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;
import backend.BackendServer;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.maps.AMap;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.weltevik.cameramonitor.R;
import com.weltevik.cameramonitor.TestBackend;
import com.weltevik.cameramonitor.app.App;
import com.weltevik.cameramonitor.bean.MarkerClickBean;
import com.weltevik.cameramonitor.event.TaskUpdateEvent;
import com.weltevik.cameramonitor.mvp.model.RecoveryCameraModel;
import com.weltevik.cameramonitor.service.LocationService;
import com.weltevik.cameramonitor.ui.activity.CameraListActivity;
import com.weltevik.cameramonitor.ui.activity.CameraPhotoActivity;
import com.weltevik.cameramonitor.ui.activity.CameraStatisticsActivity;
import com.weltevik.cameramonitor.ui.activity.CameraTaskActivity;
import com.weltevik.cameramonitor.ui.activity.MonitorMainActivity;
import com.weltevik.cameramonitor.ui.activity.SettingActivity;
import com.weltevik.cameramonitor.ui.activity.SplashActivity;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

/** The main map after login, through Splash, the presenter and the backend stand-in, with the map and location stand-ins. */
@RunWith(RobolectricTestRunner.class)
public class MonitorMainActivityTest {

    /**
     * A point inside the reserve polygon, as the first test asserts. It is used wherever a test
     * needs the user within the patrol area.
     */
    static final LatLng INSIDE = new LatLng(30.25, 120.15);
    private BackendServer server;
    /**
     * Holds both Splash and map controllers in creation order, so tearDown reaches every activity
     * a test opened, including those from a test that failed partway.
     */
    private final List<ActivityController<?>> opened = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        // Sticky LatLng events persist in the default EventBus across tests, so they are cleared
        // before anything starts.
        EventBus.getDefault().removeAllStickyEvents();
        server = TestBackend.start();
        // Permissions are granted before any activity is built.
        TestBackend.grantAllPermissions();
    }

    @After
    public void tearDown() {
        // Each activity goes through pause, stop and destroy in that order, as a real shutdown
        // would.
        for (ActivityController<?> c : opened) c.pause().stop().destroy();
        EventBus.getDefault().removeAllStickyEvents();
        System.clearProperty(AMapLocationClient.LOCATION_PROPERTY);
        server.stop();
    }

    /** Logs in from the saved session through SplashActivity (which loads the boundary) and opens the main map it starts. */
    private ActivityController<MonitorMainActivity> open(int userId, String role) throws Exception {
        // The second argument is always 1 here. User 2 with role GL is the manager account and
        // user 1 with role PT is the patrol account in these tests.
        TestBackend.saveSession(userId, 1, role);
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).setup();
        opened.add(splash);
        TestBackend.settle(1500);
        // The map is built from the intent Splash actually started, so it receives exactly the
        // extras Splash set.
        return show(shadowOf(splash.get()).getNextStartedActivity());
    }

    private ActivityController<MonitorMainActivity> show(Intent intent) {
        // setup runs create through resume and the first layout, so the map view exists before the
        // backend replies are awaited.
        ActivityController<MonitorMainActivity> c = Robolectric.buildActivity(MonitorMainActivity.class, intent).setup();
        opened.add(c);
        TestBackend.settle(1500);
        return c;
    }

    static AMap map(Activity a, int id) {
        // Each screen passes its own map view id: R.id.mapView here and R.id.map_view in
        // MainActivity.
        return ((MapView) a.findViewById(id)).getMap();
    }

    static int count(AMap map, int type) {
        int n = 0;
        // The cast throws if a marker carries no MarkerClickBean. In these tests, type 1 counts
        // cameras, type 2 setup task points and type 3 recovery tasks.
        for (Marker m : map.getMarkers()) if (((MarkerClickBean) m.getObject()).getType() == type) n++;
        return n;
    }

    static Marker marker(AMap map, double lat, double lng) {
        // LatLng.equals compares exact coordinates, so the arguments must match the backend data
        // digit for digit. When nothing matches, the test fails instead of getting null.
        for (Marker m : map.getMarkers()) if (m.getPosition().equals(new LatLng(lat, lng))) return m;
        throw new AssertionError("no marker at " + lat + "," + lng);
    }

    /** Clicks as a person would: the screen's listener ignores clicks within 500 ms of the last one. */
    static void click(View v) {
        // Waiting 550 ms puts each click 50 ms past the 500 ms window, so consecutive clicks are
        // never ignored.
        TestBackend.settle(550);
        assertTrue(v.performClick());
    }

    /** The location service delivers a fix from the location stand-in. */
    static void locate(LatLng at) {
        AMapLocationClient.setMockLocation(at.latitude, at.longitude);
        // A newly created service takes a fix immediately, which avoids waiting out the 30 s
        // interval of one that is already running.
        Robolectric.buildService(LocationService.class).create();
        // Gives the fix's event time to reach the activity.
        TestBackend.settle(100);
    }

    @Test
    public void managerMapDrawsBoundaryGridAndMarkersAndItsControlsWork() throws Exception {
        MonitorMainActivity a = open(2, "GL").get();
        AMap map = map(a, R.id.mapView);
        assertEquals(1, map.getPolygons().size()); // the reserve's six corners (the border line closes on the first)
        assertEquals(6, new java.util.HashSet<>(map.getPolygons().get(0).getPoints()).size());
        assertTrue(map.getPolygons().get(0).contains(INSIDE));
        assertEquals(2, count(map, 1)); // cameras 103 and 106: state 1 and task cameras are left out
        assertEquals(2, count(map, 3)); // recovery tasks 104 and 105
        int lines = map.getPolylines().size();
        View slider = a.findViewById(R.id.monitor_slider), thumb = ((android.view.ViewGroup) slider).getChildAt(0);
        // The drag starts at the centre of the thumb and ends at x 0, the slider's left end.
        float x = thumb.getLeft() + thumb.getWidth() / 2f, y = slider.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        slider.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        slider.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, x - 50, y, 0));
        slider.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, 0, y, 0));
        slider.dispatchTouchEvent(MotionEvent.obtain(t, t + 30, MotionEvent.ACTION_UP, 0, y, 0));
        // Progress is zero-based, so the level shown in the hint is progress plus one.
        int level = ((com.qmuiteam.qmui.widget.QMUISlider) slider).getCurrentProgress() + 1;
        assertEquals(String.format(a.getString(R.string.hint_camera_count), level), ((TextView) a.findViewById(R.id.textView40)).getText().toString());
        assertTrue("a finer grid adds lines", map.getPolylines().size() > lines);
        // Regridding adds only lines: the 2 cameras and the 2 recovery tasks are still the only
        // markers.
        assertEquals(4, map.getMarkers().size());

        // The map opens in satellite mode. The light entry of the type dialog switches it to
        // normal, closes the dialog and keeps all 4 markers.
        assertEquals(AMap.MAP_TYPE_SATELLITE, map.getMapType());
        click(a.findViewById(R.id.windowInsetLayout4));
        Dialog types = ShadowDialog.getLatestDialog();
        click(types.findViewById(R.id.map_light));
        assertEquals(AMap.MAP_TYPE_NORMAL, map.getMapType());
        assertTrue(!types.isShowing() && map.getMarkers().size() == 4);

        click(a.findViewById(R.id.imageView1));
        assertEquals(CameraTaskActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        click(a.findViewById(R.id.frameLayout3));
        assertEquals(SettingActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        click(a.findViewById(R.id.windowInsetLayout1));
        assertEquals(CameraListActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());

        // The first back press only shows the press-again toast, and the activity finishes on the
        // second.
        a.onBackPressed();
        assertEquals(a.getString(R.string.hint_press_back_again_to_exit), ShadowToast.getTextOfLatestToast());
        assertTrue(!a.isFinishing());
        a.onBackPressed();
        assertTrue(a.isFinishing());
    }

    @Test
    public void cameraMarkerOpensSheetWhoseButtonsOpenPhotosAndStatistics() throws Exception {
        MonitorMainActivity a = open(1, "PT").get();
        AMap map = map(a, R.id.mapView);
        // The manager map leaves camera 104 out of its camera markers because 104 has a recovery
        // task. The patrol map shows it as a camera.
        assertTrue(map.clickMarker(marker(map, 30.245, 120.165))); // camera 104
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertTrue(sheet.isShowing());
        assertEquals("CM-0104", ((TextView) sheet.findViewById(R.id.imei)).getText().toString());
        assertEquals("弱", ((TextView) sheet.findViewById(R.id.signal)).getText().toString());
        // The expected text formats 58 into the same battery string resource the sheet uses.
        assertEquals(String.format(a.getString(R.string.battery), "58"), ((TextView) sheet.findViewById(R.id.battery)).getText().toString());
        assertEquals("2024-06-30", ((TextView) sheet.findViewById(R.id.plan_back_time)).getText().toString());
        click(sheet.findViewById(R.id.photo_btn));
        Intent photo = shadowOf(a).getNextStartedActivity();
        assertEquals(CameraPhotoActivity.class.getName(), photo.getComponent().getClassName());
        assertEquals(104, photo.getIntExtra("CAMERA_ID", -1));
        click(sheet.findViewById(R.id.statistics_btn));
        Intent stats = shadowOf(a).getNextStartedActivity();
        assertEquals(CameraStatisticsActivity.class.getName(), stats.getComponent().getClassName());
        assertEquals(104, stats.getIntExtra("CAMERA_ID", -1));
    }

    @Test
    public void anotherCameraTappedWhileARouteIsShownIsTheHighlightedOne() throws Exception {
        ActivityController<MonitorMainActivity> c = open(1, "PT");
        MonitorMainActivity a = c.get();
        AMap map = map(a, R.id.mapView);
        locate(INSIDE);
        // newIntent hands a route request for camera 103 to the running activity, which draws the
        // route from the current fix.
        c.newIntent(MonitorMainActivity.createRouteIntent(a, 103));
        TestBackend.settle(500);
        Marker tapped = marker(map, 30.245, 120.165); // camera 104
        assertTrue(map.clickMarker(tapped));
        // The marker is looked up again because the tap redraws all markers, so the earlier Marker
        // object no longer stands for what is shown.
        Marker shown = marker(map, 30.245, 120.165); // the route is cleared and the markers drawn again
        // The bitmap's Robolectric description names the drawable it was decoded from, and that is
        // how the selected icon is recognised.
        assertTrue(shadowOf(shown.getIcon().getBitmap()).getDescription().contains("mipmap/ic_marker_selected"));
        // A tap on the marker that is already selected is not handled, so clickMarker returns
        // false.
        assertFalse("the shown marker is the selection", map.clickMarker(shown));
    }

    /** Walking a setup route records the fixes, a new one only 50 m past the last, until arrival opens the setup screen with them. */
    @Test
    public void setupRouteRecordsTheWalkedTrackForTheSetupScreen() throws Exception {
        MonitorMainActivity a = open(2, "GL").get();
        AMap map = map(a, R.id.mapView);
        locate(new LatLng(30.236, 120.14));
        // frameLayout4 enters setup mode, which shows the setup task points.
        click(a.findViewById(R.id.frameLayout4));
        assertTrue(map.clickMarker(marker(map, 30.242, 120.14))); // the setup task of camera 101
        TestBackend.settle(1000);
        click(a.findViewById(R.id.button3));
        assertEquals(a.getString(R.string.msg_clear_route), ShadowToast.getTextOfLatestToast());
        for (double lat : new double[]{30.2370, 30.2373, 30.2380, 30.2382, 30.2405}) { // the last is within 200 m
            AMapLocationClient.setMockLocation(lat, 120.14);
            // Each pass moves 30 s forward, so the running service takes exactly one fix at the
            // position just set.
            ShadowLooper.idleMainLooper(30, TimeUnit.SECONDS);
        }
        // 30.2382 is about 22 m past 30.2380 and is left out of the record. 30.2405, about 167 m
        // short of the task at 30.242, is the arrival fix.
        assertEquals(a.getString(R.string.toast_arrived), ShadowToast.getTextOfLatestToast());
        click(a.findViewById(R.id.button2));
        Intent setup = shadowOf(a).getNextStartedActivity();
        assertEquals(101, setup.getIntExtra("KEY_CAMERA_ID", -1));
        // The expected text is produced by Gson from the three kept positions, so number format
        // and field order follow Gson's output.
        assertEquals(new com.google.gson.Gson().toJson(java.util.Arrays.asList(new LatLng(30.2370, 120.14),
                new LatLng(30.2373, 120.14), new LatLng(30.2380, 120.14))), setup.getStringExtra("KEY_RECORD"));
    }

    /** Grid lines are the requested kilometres apart along the axis, also when the extreme corners differ on the other axis. */
    @Test
    public void gridSlicesAreMeasuredAlongTheirAxis() {
        // Each edge spans 0.1 degree of longitude, but the westmost corner (30.20, 120.10) and the
        // eastmost corner (30.25, 120.20) lie on different latitudes. Along the axis the span is
        // about 9.6 km, giving 9 lines at 1 km, while the straight distance between those corners
        // is about 11.1 km and would give 11.
        List<LatLng> parallelogram = java.util.Arrays.asList(new LatLng(30.20, 120.10), new LatLng(30.20, 120.15),
                new LatLng(30.25, 120.20), new LatLng(30.25, 120.15));
        assertEquals(9, app.util.GeoUtils.slicePolygon(parallelogram, 1, true).size()); // 0.1 degrees of longitude is 9.6 km here
    }

    @Test
    public void setupAndRecoveryGuardsToastInOrderAndZoomNeedsTheReserve() throws Exception {
        ActivityController<MonitorMainActivity> c = open(2, "GL");
        MonitorMainActivity a = c.get();
        // Before any fix, the two guards toast different messages: the locate control reports
        // loading, and setup reports that location failed.
        click(a.findViewById(R.id.windowInsetLayout5));
        assertEquals(a.getString(R.string.hint_location_loading), ShadowToast.getTextOfLatestToast());
        click(a.findViewById(R.id.frameLayout4));
        assertEquals(a.getString(R.string.hint_location_failed_retry), ShadowToast.getTextOfLatestToast());

        // At 30.30 the fix lies outside the polygon, so setup (frameLayout4) and recovery
        // (frameLayout1) both refuse. Resetting toasts before each click makes every check see
        // only its own toast.
        locate(new LatLng(30.30, 120.15)); // north of the reserve
        for (int id : new int[]{R.id.frameLayout4, R.id.frameLayout1}) {
            ShadowToast.reset();
            click(a.findViewById(id));
            assertEquals(a.getString(R.string.hint_not_in_patrol_area), ShadowToast.getTextOfLatestToast());
        }
        AMapLocationClient.setMockLocation(INSIDE.latitude, INSIDE.longitude);
        ShadowLooper.idleMainLooper(30, TimeUnit.SECONDS); // the next fix
        click(a.findViewById(R.id.windowInsetLayout5));
        assertTrue(map(a, R.id.mapView).isMyLocationEnabled());
        click(a.findViewById(R.id.frameLayout4));
        assertEquals(View.GONE, a.findViewById(R.id.windowInsetLayout2).getVisibility());
        assertEquals(2, count(map(a, R.id.mapView), 2)); // the setup route shows the two setup task points

        // Clearing the stored boundary and building the map directly with show, without going
        // through Splash, leaves the new screen with no reserve. windowInsetLayout2 then answers
        // with the no-cameras toast.
        App.setLatLngs(null);
        MonitorMainActivity noReserve = show(new Intent(a, MonitorMainActivity.class)).get();
        click(noReserve.findViewById(R.id.windowInsetLayout2));
        assertEquals(a.getString(R.string.hint_no_cameras), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void patrolUserSeesCamerasOnlyWithTheTabBarAndHasNoTasks() throws Exception {
        MonitorMainActivity a = open(1, "PT").get();
        AMap map = map(a, R.id.mapView);
        assertEquals(6, count(map, 1)); // every camera of the reserve but the retrieved 107
        assertEquals(6, map.getMarkers().size());
        // The patrol role shows the tab bar and hides windowInsetLayout1, the control the manager
        // test uses to open CameraListActivity.
        assertEquals(View.VISIBLE, a.findViewById(R.id.main_tabLayout).getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.windowInsetLayout1).getVisibility());
        locate(INSIDE);
        // Inside the reserve the location guards pass, so the patrol user's empty task lists
        // produce their own toasts.
        click(a.findViewById(R.id.frameLayout4));
        assertEquals(a.getString(R.string.hint_no_tasks), ShadowToast.getTextOfLatestToast());
        click(a.findViewById(R.id.frameLayout1));
        assertEquals(a.getString(R.string.hint_no_recovery_tasks), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void routeIntentTaskUpdatesAndScreenResults() throws Exception {
        ActivityController<MonitorMainActivity> c = open(2, "GL");
        MonitorMainActivity a = c.get();
        AMap map = map(a, R.id.mapView);
        locate(INSIDE);
        c.newIntent(MonitorMainActivity.createRouteIntent(a, 103));
        TestBackend.settle(500);
        List<LatLng> route = map.getPolylines().get(map.getPolylines().size() - 1).getPoints();
        // The route starts at the current fix INSIDE and ends at camera 103, at 30.26, 120.15.
        assertEquals(INSIDE, route.get(0));
        assertEquals(new LatLng(30.26, 120.15), route.get(route.size() - 1));
        c.newIntent(MonitorMainActivity.createRouteIntent(a, 999));
        assertEquals("没有找到该相机！", ShadowToast.getTextOfLatestToast());

        new RecoveryCameraModel().recoverCamera(2, 104).blockingFirst(); // 3 unfinished tasks left
        // A posted count of 4 leaves the 2 recovery markers unchanged. A count of 5 triggers a
        // reload, which shows only one marker now that 104 is recovered.
        EventBus.getDefault().post(new TaskUpdateEvent(4));
        TestBackend.settle(800);
        assertEquals(2, count(map, 3)); // not more than shown: no reload
        EventBus.getDefault().post(new TaskUpdateEvent(5));
        TestBackend.settle(1500);
        assertEquals(1, count(map, 3));

        new RecoveryCameraModel().recoverCamera(2, 105).blockingFirst();
        // With 105 also recovered on the backend, the two failed results only toast and keep the
        // marker. The successful recovery result reloads the tasks and removes it.
        result(a, 3004, "RECOVERY_KEY_RESULT", false);
        assertEquals(a.getString(R.string.hint_recovery_operation_failed), ShadowToast.getTextOfLatestToast());
        result(a, 3002, "SETUP_KEY_RESULT", false);
        assertEquals(a.getString(R.string.hint_task_operation_failed), ShadowToast.getTextOfLatestToast());
        assertEquals(1, count(map, 3));
        result(a, 3004, "RECOVERY_KEY_RESULT", true);
        assertEquals(0, count(map, 3));
    }

    private static void result(Activity a, int code, String key, boolean ok) {
        // Calls the protected onActivityResult through reflection, with the request code one below
        // the result code: 3003 for 3004 and 3001 for 3002.
        ReflectionHelpers.callInstanceMethod(a, "onActivityResult", ClassParameter.from(int.class, code - 1),
                ClassParameter.from(int.class, code), ClassParameter.from(Intent.class, new Intent().putExtra(key, ok)));
        // A successful result reloads from the backend, so each call is given time to settle.
        TestBackend.settle(1500);
    }
}
