/*
 * Robolectric tests for the photo screen of camera 103, run against a local BackendServer that
 * TestBackend starts with sample data. Each test gets a fresh server, a saved session and an
 * activity built from newIntent. It then waits for the first load before reading the grid and the
 * filter spinner. The helpers act like a user and then wait, because filter changes, pulls and
 * confirms start asynchronous reloads whose results the assertions read.
 */
package com.weltevik.cameramonitor.photo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Spinner;
import android.widget.TextView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import backend.BackendServer;
import com.qmuiteam.qmui.widget.pullLayout.QMUIPullLayout;
import com.weltevik.cameramonitor.R;
import com.weltevik.cameramonitor.TestBackend;
import com.weltevik.cameramonitor.base.mvp.BaseMvpActivity;
import com.weltevik.cameramonitor.ui.activity.CameraPhotoActivity;
import com.weltevik.cameramonitor.ui.activity.VideoPlayerActivity;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import top.defaults.view.DateTimePickerView;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class CameraPhotoActivityTest {

    private BackendServer server;
    private CameraPhotoActivity activity;
    private RecyclerView grid;
    private Spinner filter;

    @Before
    public void setUp() throws Exception {
        server = TestBackend.start();
        // Saved before the activity is built, so it is already in place when setup() starts
        // loading.
        TestBackend.saveSession(2, 1, "GL");
        activity = Robolectric.buildActivity(CameraPhotoActivity.class,
                CameraPhotoActivity.newIntent(RuntimeEnvironment.getApplication(), 103)).setup().get();
        // The grid and header are read only after the backend round trips have had time to finish.
        TestBackend.settle(2000);
        grid = activity.findViewById(R.id.recycler_view);
        filter = activity.findViewById(R.id.filter_spinner);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private void select(Spinner spinner, int position) {
        spinner.setSelection(position);
        TestBackend.settle(1000);
    }

    /** Drags the grid past the given edge of the pull layout and lets go, as a finger would. */
    private void pull(boolean bottom) {
        QMUIPullLayout pullLayout = activity.findViewById(R.id.pull_layout);
        // The grid must sit at the edge being pulled; the short wait lets the scroll lay out.
        grid.scrollToPosition(bottom ? grid.getAdapter().getItemCount() - 1 : 0);
        TestBackend.settle(100);
        int[] consumed = new int[2];
        // Replays a drag's nested-scroll callbacks: start, accept, ten unconsumed deltas of 100 px
        // (positive toward the bottom, 1000 px in all), then stop as the release.
        pullLayout.onStartNestedScroll(grid, grid, View.SCROLL_AXIS_VERTICAL, 0);
        pullLayout.onNestedScrollAccepted(grid, grid, View.SCROLL_AXIS_VERTICAL, 0);
        for (int i = 0; i < 10; i++) pullLayout.onNestedScroll(grid, 0, 0, 0, bottom ? 100 : -100, 0, consumed);
        pullLayout.onStopNestedScroll(grid, 0);
        TestBackend.settle(1500);
    }

    /**
     * The paging test expects this edge to be on while pages remain and off once every photo is
     * shown.
     */
    private boolean bottomPullEnabled() {
        return ((QMUIPullLayout) activity.findViewById(R.id.pull_layout)).isEdgeEnabled(QMUIPullLayout.PULL_EDGE_BOTTOM);
    }

    @Test
    public void showsCameraSpeciesAndPhotoGrid() {
        // time_text carries the camera code and size_text the planned recovery time, whatever the
        // ids suggest.
        assertEquals("CM-0103", text(R.id.time_text));
        assertEquals("计划回收时间：2024-07-01 00:00", text(R.id.size_text));
        assertEquals(2, ((GridLayoutManager) grid.getLayoutManager()).getSpanCount());
        assertEquals(16, grid.getAdapter().getItemCount());

        // The tap starts VideoPlayerActivity, passing the file path resolved against the server's
        // base URL and the photo's species.
        grid.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.item_video).performClick();
        Intent player = shadowOf(activity).getNextStartedActivity();
        assertEquals(VideoPlayerActivity.class.getName(), player.getComponent().getClassName());
        assertEquals(server.baseUrl() + "files/video1.mp4", player.getStringExtra("URL"));
        assertEquals("猕猴", player.getStringExtra("SPECIES"));

        // Filter position 2 turns the second spinner into the species list, with the catch-all
        // entry first.
        select(filter, 2);
        Spinner species = activity.findViewById(R.id.sort_spinner);
        List<Object> titles = new ArrayList<>();
        for (int i = 0; i < species.getCount(); i++) titles.add(species.getItemAtPosition(i));
        assertEquals(Arrays.asList("所有", "野猪", "小麂", "白鹇", "猕猴", "豹猫", "鼬獾"), titles);
        // Position 3 is the fourth title; the sample data has 2 photos of that species.
        select(species, 3);
        assertEquals(2, grid.getAdapter().getItemCount());
    }

    @Test
    public void nullPhotoListShowsTheEmptyRow() {
        // The adapter falls back to one placeholder row, and the grid layout manager is replaced.
        activity.showPhotoList(null);
        TestBackend.settle(100);
        assertEquals(1, grid.getAdapter().getItemCount()); // the no-data row
        assertFalse(grid.getLayoutManager() instanceof GridLayoutManager);
    }

    @Test
    public void bottomPullLoadsNextPagesUntilTotal() throws Exception {
        // With the default page size all 16 photos come in one page, leaving nothing to pull for.
        assertFalse(bottomPullEnabled());
        // 16 photos in pages of 6 instead of 1000: switch the filter away and back to "所有" to reload.
        Field field = BaseMvpActivity.class.getDeclaredField("presenter");
        field.setAccessible(true);
        Object presenter = field.get(activity);
        Field pageSize = presenter.getClass().getDeclaredField("pageSize");
        pageSize.setAccessible(true);
        pageSize.setInt(presenter, 6);
        select(filter, 2);
        select(filter, 0);
        assertEquals(6, grid.getAdapter().getItemCount());
        assertTrue(bottomPullEnabled());

        // With 16 photos in pages of 6: the first load gives 6, the first pull 12 and the second
        // pull 16, which equals the total and switches the bottom edge off.
        pull(true);
        assertEquals(12, grid.getAdapter().getItemCount());
        assertTrue(bottomPullEnabled());
        pull(true);
        assertEquals(16, grid.getAdapter().getItemCount());
        assertFalse(bottomPullEnabled());
    }

    @Test
    public void dateRangeStartAfterEndIsRejected() {
        // Filter position 1 is the date-range mode, whose button opens the start and end picker
        // sheet.
        select(filter, 1);
        activity.findViewById(R.id.date_picker_button).performClick();
        TestBackend.settle(600);
        ViewGroup sheet = (ViewGroup) ShadowDialog.getLatestDialog().getWindow().getDecorView();
        DateTimePickerView start = sheet.findViewById(R.id.start_date_picker);
        DateTimePickerView end = sheet.findViewById(R.id.end_date_picker);
        // A start after the end makes confirm show the error toast and leaves the button text as
        // it was.
        start.setSelectedDate(day(4));
        end.setSelectedDate(day(3));
        sheet.findViewById(R.id.confirm_button).performClick();
        TestBackend.settle(1000);
        assertEquals("起止日期选择有误!", ShadowToast.getTextOfLatestToast());
        assertFalse(text(R.id.date_picker_button).startsWith("2024"));

        // The reopened sheet reuses the same picker views, so start still holds June 4; June 4 to
        // 5 is accepted, and 8 sample photos fall within it.
        activity.findViewById(R.id.date_picker_button).performClick();
        TestBackend.settle(600);
        end.setSelectedDate(day(5));
        sheet.findViewById(R.id.confirm_button).performClick();
        TestBackend.settle(1000);
        assertEquals("2024-06-04 至 2024-06-05", text(R.id.date_picker_button));
        assertEquals(8, grid.getAdapter().getItemCount());
    }

    /**
     * Only the date is set; the time of day stays at the moment the Calendar was created.
     */
    private static Calendar day(int juneDay) {
        Calendar c = Calendar.getInstance();
        c.set(2024, Calendar.JUNE, juneDay);
        return c;
    }
}
