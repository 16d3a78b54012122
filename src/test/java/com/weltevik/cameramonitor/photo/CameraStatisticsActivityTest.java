/*
 * One Robolectric test for the statistics screen of camera 103, against a local BackendServer
 * whose sample photos are from June 2024. The screen opens on the current month, which has no
 * photos, so the empty layout shows. Choosing June 1 to 30 in the range sheet reloads it with the
 * total count and a drawn chart, and hides the empty layout. The server is started inside the test
 * and stopped in tearDown.
 */
package com.weltevik.cameramonitor.photo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;
import backend.BackendServer;
import com.weltevik.cameramonitor.R;
import com.weltevik.cameramonitor.TestBackend;
import com.weltevik.cameramonitor.ui.activity.CameraStatisticsActivity;
import com.weltevik.cameramonitor.widgets.StatistcsChartView;
import java.util.Calendar;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import top.defaults.view.DateTimePickerView;

@RunWith(RobolectricTestRunner.class)
public class CameraStatisticsActivityTest {

    private BackendServer server;

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void showsCameraAndDailyPhotosOfChosenRangeOrEmptyLayout() throws Exception {
        server = TestBackend.start();
        TestBackend.saveSession(2, 1, "GL");
        CameraStatisticsActivity activity = Robolectric.buildActivity(CameraStatisticsActivity.class,
                CameraStatisticsActivity.newIntent(RuntimeEnvironment.getApplication(), 103)).setup().get();
        TestBackend.settle(2000);
        assertEquals("CM-0103", ((TextView) activity.findViewById(R.id.time_text)).getText().toString());
        // The sample photos are from June 2024, so the current month has none.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.empty_layout).getVisibility());

        // On this screen size_text opens the start and end date sheet.
        activity.findViewById(R.id.size_text).performClick();
        TestBackend.settle(600);
        View sheet = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        // One Calendar is set and handed to each picker in turn.
        Calendar day = Calendar.getInstance();
        day.set(2024, Calendar.JUNE, 1);
        ((DateTimePickerView) sheet.findViewById(R.id.start_date_picker)).setSelectedDate(day);
        day.set(2024, Calendar.JUNE, 30);
        ((DateTimePickerView) sheet.findViewById(R.id.end_date_picker)).setSelectedDate(day);
        sheet.findViewById(R.id.confirm_button).performClick();
        // Two seconds for the statistics request to return and the chart to be filled.
        TestBackend.settle(2000);

        assertEquals(View.GONE, activity.findViewById(R.id.empty_layout).getVisibility());
        assertEquals("拍摄总数：16", ((TextView) activity.findViewById(R.id.date_text)).getText().toString());
        // A positive real height shows the chart drew content for the range.
        assertTrue(((StatistcsChartView) activity.findViewById(R.id.chartview)).getRealHeight() > 0);
    }
}
