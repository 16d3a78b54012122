/*
 * Drives CameraListActivity under Robolectric against a local BackendServer, using a saved session
 * for user 2 in reserve 1 with role "GL". Each test starts its own server and activity and waits
 * for the first load. The helpers read rows back by binding every adapter position, replay a
 * pull-to-refresh gesture, and run the search box. The tests cover the listed cameras and their
 * state labels, the enter button opening the route map and finishing the list, a tap on a row
 * being rebound, the state spinner combined with IMEI text, and a pull picking up changes made on
 * the server.
 */
package com.weltevik.cameramonitor.camera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import backend.BackendServer;
import com.weltevik.cameramonitor.R;
import com.weltevik.cameramonitor.TestBackend;
import com.weltevik.cameramonitor.mvp.model.RecoveryCameraModel;
import com.weltevik.cameramonitor.ui.activity.CameraListActivity;
import com.weltevik.cameramonitor.ui.activity.MonitorMainActivity;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class CameraListActivityTest {

    private BackendServer server;
    private CameraListActivity activity;

    @Before
    public void setUp() throws Exception {
        // The server is started and the session saved before the activity is built, so the
        // activity's first request goes to this server under this session.
        server = TestBackend.start();
        TestBackend.saveSession(2, 1, "GL");
        activity = Robolectric.buildActivity(CameraListActivity.class).setup().get();
        // Runs the main looper for 1500 ms so that the first list request answers and the rows are
        // bound before any test reads them.
        TestBackend.settle(1500);
    }

    @After
    public void tearDown() {
        // Each test starts its own server in setUp, so each one is stopped here.
        server.stop();
    }

    /** The IMEI texts of the rows the list shows, each bound as the list binds it. */
    static List<String> rows(RecyclerView list, int textId) {
        RecyclerView.Adapter a = list.getAdapter();
        List<String> out = new ArrayList<>();
        for (int i = 0; i < a.getItemCount(); i++) {
            // A fresh holder is created and bound for each position rather than reading the
            // on-screen holders, so rows outside the visible area are read as well.
            RecyclerView.ViewHolder h = a.createViewHolder(list, a.getItemViewType(i));
            a.bindViewHolder(h, i);
            TextView t = h.itemView.findViewById(textId);
            // A row whose layout lacks textId yields null rather than failing, so a list that
            // mixes row layouts can still be compared position by position.
            out.add(t == null ? null : t.getText().toString());
        }
        return out;
    }

    /**
     * A finger pulls the list down 400 px, holds, and lets go; frames are drawn as the platform
     * would (Robolectric draws none), so the pull layout settles at its trigger offset and triggers.
     */
    static void pull(View list) {
        // The touch point is centred horizontally and 20 px below the list's top, in window
        // coordinates, because events go to the root view.
        int[] at = new int[2];
        list.getLocationInWindow(at);
        float x = at[0] + list.getWidth() / 2f;
        float y = at[1] + 20;
        long down = SystemClock.uptimeMillis();
        View root = list.getRootView();
        // Events are dispatched at the root so they pass down through every parent, letting an
        // enclosing pull layout intercept the drag.
        root.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        // Makes 46 moves, 10 px apart and 16 ms of looper time between them. y is capped at +400,
        // so the seven moves from dy 400 to 460 hold the finger still before the release.
        for (int dy = 10; dy <= 460; dy += 10) {
            ShadowLooper.idleMainLooper(16, TimeUnit.MILLISECONDS);
            root.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_MOVE, x, y + Math.min(dy, 400), 0));
        }
        root.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y + 400, 0));
        // One bitmap is reused as the draw target for 60 frames about 16 ms apart, nearly a second
        // of drawn animation after the release.
        Bitmap frame = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        for (int i = 0; i < 60; i++) {
            ShadowLooper.idleMainLooper(16, TimeUnit.MILLISECONDS);
            root.draw(new Canvas(frame));
        }
        // Lets the refresh request started by the pull answer and rebind the list.
        TestBackend.settle(1000);
    }

    private List<String> imeis() {
        return rows(activity.findViewById(R.id.recycler_view), R.id.item_camera_list_imei);
    }

    /**
     * Fills the search box and clicks the search button, then waits 600 ms for the filtered list.
     */
    private void search(String text) {
        ((TextView) activity.findViewById(R.id.search_input)).setText(text);
        activity.findViewById(R.id.device_group_search_btn).performClick();
        TestBackend.settle(600);
    }

    @Test
    public void listsReserveCamerasAndEnterOpensRouteOnMap() {
        assertEquals(Arrays.asList("CM-0101", "CM-0102", "CM-0103", "CM-0104", "CM-0105", "CM-0106", "CM-0107"), imeis());
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        // The adapter uses a layout resource id as its view type, so the seventh row (CM-0107) is
        // shown with the no-setup layout.
        assertEquals(R.layout.layout_camera_list_no_setup_item, list.getAdapter().getItemViewType(6));
        // state names as the data uses them: 101 and 102 wait for their set-up, 106 is recovered
        assertEquals(Arrays.asList("待布设", "待布设", "已布设", "已布设", "已布设", "已回收"),
                rows(list, R.id.item_camera_list_state).subList(0, 6));

        // Position 0 is CM-0101. Intent does not override equals, so the started intent and the
        // one createRouteIntent builds for camera 101 are compared through toUri(0), which
        // includes the component and the extras.
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.item_camera_list_enter).performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(MonitorMainActivity.createRouteIntent(activity, 101).toUri(0), started.toUri(0));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void tapOnARowBeingReboundIsIgnored() {
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        // The enter button is captured before the search so that it belongs to a row the search is
        // about to replace.
        View enter = list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.item_camera_list_enter);
        ((TextView) activity.findViewById(R.id.search_input)).setText("0104");
        activity.findViewById(R.id.device_group_search_btn).performClick();
        enter.performClick(); // before the list's next layout the row has no adapter position
        // The tap in the middle of the rebind starts nothing.
        assertNull(shadowOf(activity).getNextStartedActivity());
        TestBackend.settle(600);
        assertEquals(Arrays.asList("CM-0104"), imeis());
    }

    @Test
    public void filterBranchesStateAndImeiTextAndPullRefreshes() {
        Spinner states = activity.findViewById(R.id.list_filter_spinner);
        // Position 3 of the state spinner keeps CM-0103 to CM-0105, the three rows that share one
        // state label in the first test.
        states.setSelection(3);
        TestBackend.settle(300);
        assertEquals(Arrays.asList("CM-0103", "CM-0104", "CM-0105"), imeis());
        // a pull reloads the list and redraws it once
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        // A one-element array lets the anonymous observer increment a counter the test can read.
        int[] redrawn = {0};
        list.getAdapter().registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                redrawn[0]++;
            }
        });
        pull(list);
        // Exactly one onChanged per pull, not one per reload step.
        assertEquals(1, redrawn[0]);
        assertEquals(Arrays.asList("CM-0103", "CM-0104", "CM-0105"), imeis());

        search("0104");
        assertEquals(Arrays.asList("CM-0104"), imeis());

        // Returning the spinner to position 0 keeps the IMEI text filter, so only CM-0104 remains.
        states.setSelection(0);
        TestBackend.settle(300);
        assertEquals(Arrays.asList("CM-0104"), imeis());

        // Clearing the text with the spinner at position 0 brings back all seven cameras.
        search("");
        assertEquals(7, imeis().size());
    }

    @Test
    public void pullShowsChangedStatesUnderTheChosenFilter() {
        Spinner states = activity.findViewById(R.id.list_filter_spinner);
        states.setSelection(3);
        TestBackend.settle(300);
        // Recovers camera 104 for user 2 on the server through the app's own model, blocking until
        // it answers, without touching the activity.
        new RecoveryCameraModel().recoverCamera(2, 104).blockingFirst(); // same count, 104 now recovered
        pull(activity.findViewById(R.id.recycler_view));
        // The pull must apply the chosen state filter to fresh data, so 104 drops out under the
        // new state it has on the server.
        assertEquals(Arrays.asList("CM-0103", "CM-0105"), imeis());
    }
}
