/*
 * Exercises CameraTaskActivity against a local BackendServer with a saved "GL" session for user 2
 * in reserve 1. The test instance is subscribed to the default EventBus from setUp to tearDown,
 * and onTaskUpdate keeps the latest unfinished-task count the activity posts. post changes camera
 * state on the server directly over HTTP. The tests then pull to refresh and check row order,
 * state labels, the event count, and which rows open the map.
 */
package com.weltevik.cameramonitor.camera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import androidx.recyclerview.widget.RecyclerView;
import backend.BackendServer;
import com.weltevik.cameramonitor.R;
import com.weltevik.cameramonitor.TestBackend;
import com.weltevik.cameramonitor.event.TaskUpdateEvent;
import com.weltevik.cameramonitor.ui.activity.CameraTaskActivity;
import com.weltevik.cameramonitor.ui.activity.MonitorMainActivity;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CameraTaskActivityTest {

    private BackendServer server;
    /**
     * Stays -1 until a TaskUpdateEvent arrives, so the count assertions fail if the activity never
     * posts one.
     */
    private int unfinished = -1;

    @Before
    public void setUp() throws Exception {
        server = TestBackend.start();
        TestBackend.saveSession(2, 1, "GL");
        // EventBus.register throws for a subscriber with no @Subscribe method; onTaskUpdate is
        // what makes this valid.
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() {
        // Unregisters so this instance receives no events from later tests on the shared default
        // bus.
        EventBus.getDefault().unregister(this);
        server.stop();
    }

    /**
     * With no thread mode given, EventBus delivers on the posting thread, so the count is set by
     * the time the looper settles.
     */
    @Subscribe
    public void onTaskUpdate(TaskUpdateEvent event) {
        unfinished = event.mTaskCount;
    }

    /** Recovers a camera on the backend stand-in, which finishes its recovery/setup tasks. */
    private void post(String path, String json) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(server.baseUrl() + path).openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        try (OutputStream o = c.getOutputStream()) {
            o.write(json.getBytes(StandardCharsets.UTF_8));
        }
        // getResponseCode sends the body and waits for the answer; any status other than 200 fails
        // the test before the refresh.
        assertEquals(200, c.getResponseCode());
    }

    private CameraTaskActivity start() {
        CameraTaskActivity activity = Robolectric.buildActivity(CameraTaskActivity.class).setup().get();
        // Waits 1500 ms of looper time so the task list and the first count event arrive.
        TestBackend.settle(1500);
        return activity;
    }

    private static RecyclerView list(CameraTaskActivity activity) {
        return activity.findViewById(R.id.recycler_view);
    }

    @Test
    public void listsTasksWithKindAndCameraAndTapStartsTaskOnMap() {
        CameraTaskActivity activity = start();
        RecyclerView list = list(activity);
        // Reuses the row reader from CameraListActivityTest, which binds every position.
        assertEquals(Arrays.asList("布设任务", "布设任务", "收布任务", "收布任务"), CameraListActivityTest.rows(list, R.id.task_type_text));
        assertEquals(Arrays.asList("相机：101", "相机：102", "相机：104", "相机：105"), CameraListActivityTest.rows(list, R.id.task_camera_text));
        // Four tasks, none finished yet.
        assertEquals(4, unfinished);

        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        // The first row is camera 101's task; the started intent must equal the one
        // createTaskIntent builds for it, compared as URIs.
        assertEquals(MonitorMainActivity.createTaskIntent(activity, 101, 1).toUri(0), started.toUri(0));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void pullRefreshesPendingTasksFirstAndDoneTasksDoNotStart() throws Exception {
        CameraTaskActivity activity = start();
        // Finishes 101's setup task and 104's recovery task on the server while the activity still
        // shows the old list.
        post("api/camera/setup", "{\"cameraId\":101,\"fixupLatitudeVal\":\"30.24\",\"fixupLongitudeVal\":\"120.14\"}");
        post("api/camera/recover", "{\"cameraId\":104}");
        RecyclerView list = list(activity);
        CameraListActivityTest.pull(list);
        // After the pull, the two pending tasks (102, 105) come first and the two done tasks (101,
        // 104) follow.
        assertEquals(Arrays.asList("相机：102", "相机：105", "相机：101", "相机：104"), CameraListActivityTest.rows(list, R.id.task_camera_text));
        assertEquals(Arrays.asList("未完成", "未完成", "已完成", "已完成"), CameraListActivityTest.rows(list, R.id.task_state_text));
        assertEquals(2, unfinished);

        // findViewHolderForAdapterPosition returns null for a position that is not laid out, so
        // the list scrolls to row 3 and settles first.
        list.getLayoutManager().scrollToPosition(3);
        TestBackend.settle(100);
        list.findViewHolderForAdapterPosition(3).itemView.performClick();
        // A tap on a finished task starts nothing and leaves the screen open.
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertFalse(activity.isFinishing());
    }
}
