/*
 * Checks under Robolectric that every generated view binding in BINDINGS inflates and that each
 * layout in NAMED_LAYOUTS contains every id listed after its name. It also checks that three
 * spinner item layouts can serve as ArrayAdapter rows. One test walks the three tables in order
 * and shares one themed inflater and one FrameLayout parent. A missing class, layout or id, or a
 * failed inflation, fails the test through an exception or through an assertion that names the
 * binding, or the layout and id.
 */
package com.weltevik.cameramonitor;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import androidx.viewbinding.ViewBinding;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Every binding inflates and binds its layout; every layout the code inflates by name or number has the views it looks up. */
@RunWith(RobolectricTestRunner.class)
public class BindingsInflateTest {

    /**
     * Simple names of generated binding classes. The test appends "Binding" and loads each one
     * from the databinding package, so a name with no generated class throws
     * ClassNotFoundException and fails the test.
     */
    private static final String[] BINDINGS = {"ActivityAbout", "ActivityCameraList", "ActivityCameraPhoto",
            "ActivityCameraStatistics", "ActivityCameraTask", "ActivityLogin", "ActivityMain", "ActivityMonitorMain",
            "ActivityRecoveryCamera", "ActivitySetPassword", "ActivitySetting", "ActivitySetupCamera", "ActivitySplash",
            "ActivityUserInfo", "ActivityVideoPlayer", "LayoutBottomOnePicker", "LayoutBottomTwoPicker",
            "LayoutCameraListItem", "LayoutCameraListNoSetupItem", "LayoutCameraPhotoItem", "LayoutCameraTaskItem",
            "LayoutDownloadDialog", "LayoutEmpty", "LayoutGps", "LayoutHeaderNormal", "LayoutItemSpinnerString",
            "LayoutLogo", "LayoutNameEditItem", "LayoutNotificationDownload", "LayoutSelectMapStyle", "LayoutSetupPopou",
            "LayoutShowCameraDetailSheet", "ToastCustom"};

    /** Layout name, then the ids the code finds in it. */
    private static final String[][] NAMED_LAYOUTS = {
            {"bottom_sheet_camera_info", "camera_image", "temperature", "battery", "signal", "imei", "coord", "set_time",
                    "plan_back_time", "photo_btn", "statistics_btn"},
            {"dialog_bottom_sheet", "iv_camera_photo", "tv_temperature", "tv_battery", "tv_signal", "tv_imei", "tv_location",
                    "tv_set_time", "tv_plan_back_time", "btn_camera_photo", "btn_camera_statistics"},
            {"dialog_type_map", "iv_map_type_normal", "iv_map_type_normal_selected", "iv_map_type_satellite",
                    "iv_map_type_satellite_selected"},
            {"dialog_map_type", "map_light", "tv_check_light", "map_satellite", "tv_check_satellite"},
            {"dialog_date_layout", "confirm_button", "cancel_button", "start_date_picker", "end_date_picker"},
            {"bottom_sheet_layout_2", "confirm_button", "cancel_button", "date_time_picker_view"},
            {"update_apk_layout", "progress_bar"},
            {"toast_custom", "android:id/message"},
            {"view_no_data"},
            {"item_camera_list", "item_camera_list_imei", "item_camera_list_state", "item_camera_list_battery",
                    "item_camera_list_time", "item_camera_list_enter"},
            {"layout_camera_list_no_setup_item", "item_camera_list_imei", "item_camera_list_state", "item_camera_list_enter"},
            {"layout_empty", "empty_image", "empty_text"},
            {"layout_name_edit_item", "edit_item_container_layout", "edit_item_title", "edit_item_edittext", "edit_item_icon"},
            {"list_selectable_photo_item", "item_image", "item_video"},
            {"layout_camera_task_item", "task_type_text", "task_camera_text", "task_state_text"}};

    @Test
    public void everyBindingAndNamedLayoutInflatesWithItsViews() throws Exception {
        // Layouts are inflated under R.style.AppTheme so that theme attributes they reference
        // resolve as they do inside the activities.
        Context context = new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme);
        LayoutInflater inflater = LayoutInflater.from(context);
        // Passing a parent with attachToRoot false lets each root get layout params from the
        // parent without being added to it, so one FrameLayout serves every inflation.
        ViewGroup parent = new FrameLayout(context);
        String pkg = context.getPackageName();
        for (String name : BINDINGS) {
            Class<?> type = Class.forName("com.weltevik.cameramonitor.databinding." + name + "Binding");
            View root;
            try {
                // The three-argument inflate is static, so it is invoked with a null receiver;
                // getRoot on the returned binding gives the view it inflated.
                root = ((ViewBinding) type.getMethod("inflate", LayoutInflater.class, ViewGroup.class, boolean.class)
                        .invoke(null, inflater, parent, false)).getRoot();
            } catch (NoSuchMethodException noFactory) {
                // With no such factory, the layout name comes from the binding name by putting an
                // underscore between a lowercase and an uppercase letter, then lowercasing:
                // "LayoutSetupPopou" gives "Layout_Setup_Popou" and then "layout_setup_popou".
                String layout = name.replaceAll("([a-z])([A-Z])", "$1_$2").toLowerCase();
                // getIdentifier returns 0 for an unknown name, and inflating resource 0 throws, so
                // a derived name that matches no layout fails the test.
                root = inflater.inflate(context.getResources().getIdentifier(layout, "layout", pkg), parent, false);
            }
            // The root must be an instance of the type that the binding's getRoot declares; the
            // failure message is the binding's simple name.
            assertTrue(name, type.getMethod("getRoot").getReturnType().isInstance(root));
        }
        for (String[] row : NAMED_LAYOUTS) {
            // row[0] is the layout name; an unknown name gives 0, and the inflate on the next line
            // then throws.
            int layout = context.getResources().getIdentifier(row[0], "layout", pkg);
            View root = inflater.inflate(layout, parent, false);
            for (int i = 1; i < row.length; i++) {
                // Each later entry is an id name. "android:id/message" carries its own package and
                // type, so getIdentifier resolves it in the framework rather than in pkg. An
                // unknown name gives 0, which matches no view, so assertNotNull fails with the
                // layout and id as its message. The "view_no_data" row has no ids, so only its
                // inflation is checked.
                assertNotNull(row[0] + " " + row[i], root.findViewById(context.getResources().getIdentifier(row[i], "id", pkg)));
            }
        }
        // ArrayAdapter built with no text field id requires the inflated root to be a TextView and
        // throws otherwise, so getView checks each of these three layouts for that.
        for (int layout : new int[]{R.layout.item_spinner, R.layout.simple_spinner_item, R.layout.layout_spinner_item}) {
            new ArrayAdapter<>(context, layout, new String[]{"x"}).getView(0, null, parent);
        }
    }
}
