/*
 * Robolectric tests for the set-up route on the manager's main map and for SetupCameraActivity's
 * submission, against a local BackendServer with sample tasks. Each test starts the server and
 * saves the session; tearDown closes the map through Walk before stopping the server. The walking
 * test records a track on the map and passes it, the camera id and the current point to the submit
 * screen. The other tests build that screen directly with open and fill it through pickDate and
 * pickPhoto. They then check the server's record, the client-side refusals, the server's refusal
 * and how a submitted track is drawn on the recovery route.
 */
package com.weltevik.cameramonitor.route;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import backend.BackendServer;
import com.amap.api.maps.AMap;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.Polyline;
import com.google.gson.Gson;
import com.luck.picture.lib.config.PictureSelectionConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.weltevik.cameramonitor.R;
import com.weltevik.cameramonitor.TestBackend;
import com.weltevik.cameramonitor.bean.CameraListBean;
import com.weltevik.cameramonitor.databinding.ActivityMonitorMainBinding;
import com.weltevik.cameramonitor.databinding.ActivitySetupCameraBinding;
import com.weltevik.cameramonitor.mvp.model.SetupCameraModel;
import com.weltevik.cameramonitor.ui.activity.MonitorMainActivity;
import com.weltevik.cameramonitor.ui.activity.SetupCameraActivity;
import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;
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
import top.defaults.view.DateTimePickerView;

/** Issue 10: the set-up route (MonitorMainRouteController) and SetupCameraActivity's submission. */
@RunWith(RobolectricTestRunner.class)
public class SetupCameraTest {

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
    public void walkingToTaskPointRecordsTrackAndOpensSubmitStep() throws Exception {
        // About 1.1 km south of task 1's point.
        MonitorMainActivity main = Walk.openMain(30.232, 120.140); // task 1 (camera 101) is at 30.242,120.140
        ActivityMonitorMainBinding b = ActivityMonitorMainBinding.bind(Walk.root(main));
        // frameLayout4 shows the set-up task markers; the sample data has two of them.
        Walk.click(b.frameLayout4);
        AMap map = b.mapView.getMap();
        List<Marker> markers = map.getMarkers();
        assertEquals(2, markers.size());
        map.clickMarker(markers.get(0));
        TestBackend.settle(300);
        // display_endpoint takes the longitude first, then the latitude; the doubles format as
        // 120.14 and 30.242.
        assertEquals(main.getString(R.string.display_endpoint, "120.14", "30.242"), b.textView41.getText().toString());
        // Before recording only the record button is usable; submit waits for an arrival.
        assertTrue(b.button3.isEnabled() && !b.button2.isEnabled());
        Walk.click(b.button3); // start recording
        // Trace at about 11.1 m per 1e-4 degree of latitude: 30.236 is kept; 30.2385 is 278 m
        // further on and kept; 30.2387 is 22 m from 30.2385 and dropped; 30.2392 is 78 m from
        // 30.2385 and kept.
        for (double lat : new double[] {30.236, 30.2385, 30.2387, 30.2392}) Walk.moveTo(lat, 120.140); // 30.2387: < 50 m, dropped
        // Choosing another task while recording is refused with a toast and leaves submit off.
        map.clickMarker(markers.get(1));
        assertEquals("布设中，请稍后再操作。", ShadowToast.getTextOfLatestToast());
        assertFalse(b.button2.isEnabled());
        Walk.moveTo(30.2405, 120.140); // 167 m from the point
        // At 167 m away the walk already counts as arrived, and submit becomes usable.
        assertEquals(main.getString(R.string.toast_arrived), ShadowToast.getTextOfLatestToast());
        Walk.click(b.button2);
        Intent next = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(101, next.getIntExtra("KEY_CAMERA_ID", -1));
        // KEY_RECORD holds the three kept points in walking order, and Gson writes 120.140 as
        // 120.14; KEY_LATLNG is the last fix, not the task point.
        assertEquals("[{\"latitude\":30.236,\"longitude\":120.14},{\"latitude\":30.2385,\"longitude\":120.14},"
                + "{\"latitude\":30.2392,\"longitude\":120.14}]", next.getStringExtra("KEY_RECORD"));
        assertEquals(30.2405, new Gson().fromJson(next.getStringExtra("KEY_LATLNG"), LatLng.class).latitude, 1e-9);
    }

    @Test
    public void submitSendsSetupAndReturnsSuccess() throws Exception {
        // Two points are enough for the upload; the validation test shows that a single point is
        // refused.
        String track = new Gson().toJson(Arrays.asList(new LatLng(30.236, 120.14), new LatLng(30.2392, 120.14)));
        SetupCameraActivity a = open(track, 101);
        ActivitySetupCameraBinding b = ActivitySetupCameraBinding.bind(Walk.root(a));
        // The IMEI from the server's record shows as the field's hint.
        assertEquals("CM-0101", b.editItem1.getEdit().getHint().toString());
        // The same tap is what reports a too-short track in the validation test.
        Walk.click(b.plainImageView); // upload the track
        String date = pickDate(b);
        pickPhoto(b);
        Walk.click(b.button);
        TestBackend.settle(1500);
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS); // the success tip closes the screen
        assertTrue(a.isFinishing());
        assertEquals(3002, shadowOf(a).getResultCode());
        assertTrue(shadowOf(a).getResultIntent().getBooleanExtra("SETUP_KEY_RESULT", false));
        assertEquals(2, Walk.taskState(101));
        // Reads the camera back from the server through the app's own model.
        CameraListBean.CameraInfo c = new SetupCameraModel().getCameraInfo(101).blockingFirst().getData();
        // The plan date gains a midnight time and the set-up latitude comes from open's default
        // point. The journey is stored as longitude-latitude pairs, so LatLng(30.236, 120.14)
        // becomes [120.14,30.236].
        assertEquals(date + " 00:00:00", c.getPlanBackTime());
        assertEquals("30.2405", c.getFixupLatitudeVal());
        assertEquals("[[120.14,30.236],[120.14,30.2392]]", c.getJourney());
    }

    @Test
    public void submittedTrackIsDrawnThroughEveryRecordedPointOnTheRecoveryRoute() throws Exception {
        // Three points with differing longitudes; the dotted polyline must match all three in
        // order.
        List<LatLng> track = Arrays.asList(new LatLng(30.236, 120.165), new LatLng(30.2385, 120.1651), new LatLng(30.2412, 120.1653));
        SetupCameraActivity a = open(new Gson().toJson(track), 104); // camera 104 has a recovery task
        ActivitySetupCameraBinding b = ActivitySetupCameraBinding.bind(Walk.root(a));
        Walk.click(b.plainImageView);
        pickDate(b);
        pickPhoto(b);
        Walk.click(b.button);
        TestBackend.settle(1500);
        // The recovery route for camera 104 is opened after the submission, starting south of the
        // camera.
        MonitorMainActivity main = Walk.openMain(30.232, 120.165);
        ActivityMonitorMainBinding m = ActivityMonitorMainBinding.bind(Walk.root(main));
        Walk.click(m.frameLayout1);
        AMap map = m.mapView.getMap();
        map.clickMarker(map.getMarkers().get(0));
        TestBackend.settle(300);
        List<LatLng> drawn = null;
        // The last dotted polyline found is taken as the drawn journey.
        for (Polyline p : map.getPolylines()) if (p.getOptions().isDottedLine()) drawn = p.getPoints();
        assertEquals(track, drawn);
    }

    @Test
    public void submitRefusesShortTrackThenMissingDateClearedPhotoBlankImei() throws Exception {
        // A single-point track is refused at upload, so the later refusals come with no track
        // sent.
        SetupCameraActivity a = open(new Gson().toJson(Collections.singletonList(new LatLng(30.236, 120.14))), 101);
        ActivitySetupCameraBinding b = ActivitySetupCameraBinding.bind(Walk.root(a));
        Walk.click(b.plainImageView);
        assertEquals("未获得您的行动轨迹，无法上传！", ShadowToast.getTextOfLatestToast());
        // With both the date and the photo missing, the date is the one reported.
        Walk.click(b.button);
        assertEquals("您还未选择计划回收日期！", ShadowToast.getTextOfLatestToast());
        pickDate(b);
        pickPhoto(b);
        assertEquals(View.GONE, a.findViewById(R.id.photo_label).getVisibility()); // goes with the tile
        Walk.click(b.imageView3); // clear the photo
        assertEquals(View.VISIBLE, a.findViewById(R.id.photo_label).getVisibility());
        Walk.click(b.button);
        assertEquals("请先拍摄一张相机图片！", ShadowToast.getTextOfLatestToast());
        // a camera with no IMEI on record leaves the hint blank
        a.showCameraInfo(new Gson().fromJson("{\"id\":101,\"imeival\":\"\"}", CameraListBean.CameraInfo.class));
        Walk.click(b.button);
        assertEquals("您还未填写相机编号！", ShadowToast.getTextOfLatestToast());
        // After all the refusals the button stays usable and the server task is untouched.
        assertTrue(b.button.isEnabled());
        assertEquals(1, Walk.taskState(101));
    }

    @Test
    public void submitWithoutSetupPointIsRefusedByServer() throws Exception {
        SetupCameraActivity a = open("", "", 101); // the map had no current location to pass
        ActivitySetupCameraBinding b = ActivitySetupCameraBinding.bind(Walk.root(a));
        pickDate(b);
        pickPhoto(b);
        Walk.click(b.button);
        TestBackend.settle(1500);
        // The message comes from the server's reply, and the button is enabled again after the
        // failure.
        assertEquals("布设位置不正确", ShadowToast.getTextOfLatestToast());
        assertTrue("the user may submit again", b.button.isEnabled());
        assertEquals(1, Walk.taskState(101));
    }

    private SetupCameraActivity open(String track, int cameraId) {
        // The default set-up point is 30.2405, 120.14, where the walking test ends.
        return open(track, new Gson().toJson(new LatLng(30.2405, 120.14)), cameraId);
    }

    private SetupCameraActivity open(String track, String point, int cameraId) {
        Intent in = SetupCameraActivity.newIntent(RuntimeEnvironment.getApplication(), track, point, cameraId);
        SetupCameraActivity a = Robolectric.buildActivity(SetupCameraActivity.class, in).setup().get();
        // Gives the camera-info request time to fill the form before the test reads it.
        TestBackend.settle(1000);
        return a;
    }

    /** Picks a date a month ahead in the date sheet and confirms; returns it as the field shows it. */
    private String pickDate(ActivitySetupCameraBinding b) {
        // Tapping the date field opens a sheet with a single picker.
        Walk.click(b.editItem2.getEdit());
        Dialog sheet = ShadowDialog.getLatestDialog();
        Calendar day = Calendar.getInstance();
        day.add(Calendar.MONTH, 1);
        ((DateTimePickerView) sheet.findViewById(R.id.date_time_picker_view)).setSelectedDate(day);
        Walk.click(sheet.findViewById(R.id.confirm_button));
        // The returned text is what the server later stores with 00:00:00 appended.
        return b.editItem2.getEditText();
    }

    /** Takes a photo: PictureSelector answers the activity's result listener with the compressed file. */
    private void pickPhoto(ActivitySetupCameraBinding b) throws Exception {
        // Tapping the photo tile starts PictureSelector, which keeps its result listener in the
        // static PictureSelectionConfig.listener; the test calls that listener directly.
        Walk.click(b.imageView1);
        File jpg = File.createTempFile("camera", ".jpg");
        // A few bytes so that the compressed path names a real, non-empty file.
        Files.write(jpg.toPath(), new byte[] {(byte) 0xFF, (byte) 0xD8, 1, 2, 3, (byte) 0xFF, (byte) 0xD9});
        LocalMedia media = new LocalMedia();
        media.setCompressPath(jpg.getPath());
        PictureSelectionConfig.listener.onResult(Collections.singletonList(media));
    }
}
