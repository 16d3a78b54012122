package com.weltevik.cameramonitor.camera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.Spinner;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import backend.BackendServer;
import com.weltevik.cameramonitor.R;
import com.weltevik.cameramonitor.TestBackend;
import com.weltevik.cameramonitor.ui.activity.CameraListActivity;
import com.weltevik.cameramonitor.ui.activity.MonitorMainActivity;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CameraListActivityTest {

    private BackendServer server;
    private CameraListActivity activity;

    @Before
    public void setUp() throws Exception {
        server = TestBackend.start();
        TestBackend.saveSession(2, 1, "GL");
        activity = Robolectric.buildActivity(CameraListActivity.class).setup().get();
        TestBackend.settle(1500);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** The IMEI texts of the rows the list shows, each bound as the list binds it. */
    static List<String> rows(RecyclerView list, int textId) {
        RecyclerView.Adapter a = list.getAdapter();
        List<String> out = new ArrayList<>();
        for (int i = 0; i < a.getItemCount(); i++) {
            RecyclerView.ViewHolder h = a.createViewHolder(list, a.getItemViewType(i));
            a.bindViewHolder(h, i);
            TextView t = h.itemView.findViewById(textId);
            out.add(t == null ? null : t.getText().toString());
        }
        return out;
    }

    private List<String> imeis() {
        return rows(activity.findViewById(R.id.recycler_view), R.id.item_camera_list_imei);
    }

    private void search(String text) {
        ((TextView) activity.findViewById(R.id.search_input)).setText(text);
        activity.findViewById(R.id.device_group_search_btn).performClick();
        TestBackend.settle(600);
    }

    @Test
    public void listsReserveCamerasAndEnterOpensRouteOnMap() {
        assertEquals(Arrays.asList("CM-0101", "CM-0102", "CM-0103", "CM-0104", "CM-0105", "CM-0106", "CM-0107"), imeis());
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        assertEquals(R.layout.layout_camera_list_no_setup_item, list.getAdapter().getItemViewType(6));

        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.item_camera_list_enter).performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(MonitorMainActivity.createRouteIntent(activity, 101).toUri(0), started.toUri(0));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void filterBranchesStateAndImeiText() {
        Spinner states = activity.findViewById(R.id.list_filter_spinner);
        states.setSelection(3);
        TestBackend.settle(300);
        assertEquals(Arrays.asList("CM-0103", "CM-0104", "CM-0105"), imeis());

        search("0104");
        assertEquals(Arrays.asList("CM-0104"), imeis());

        states.setSelection(0);
        TestBackend.settle(300);
        assertEquals(Arrays.asList("CM-0104"), imeis());

        search("");
        assertEquals(7, imeis().size());
    }
}
