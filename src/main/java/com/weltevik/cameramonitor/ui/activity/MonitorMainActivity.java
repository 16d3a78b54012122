/*
 * Runs the main camera map screen: an AMap view on which one marker overlay at a time is held in
 * currentTask and swapped between an idle overview overlay and route overlays. The role code read
 * in initView decides which overlays exist. A blank or "PT" code builds only patrolTask, and any
 * other code builds normalTask plus the cameraTask and sceneTask routes. Clicks, onNewIntent
 * actions and activity results switch overlays by releasing the current one, reassigning
 * currentTask, then attaching or routing the new one. updateControlVisibility hides the controls
 * during a route and restores the role's idle set afterwards. Location arrives over EventBus and
 * gates route starts, and map data loads through the presenter once the map reports it has loaded.
 */
package com.weltevik.cameramonitor.ui.activity;

import app.util.DebouncedClickListener;
import app.util.LogUtils;
import app.util.StringUtils;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import app.camera.contract.MonitorMainView;
import app.camera.map.AllMarkersOverlay;
import app.camera.map.BaseMarkerOverlay;
import app.camera.map.CameraMarkerOverlay;
import app.camera.map.CameraRouteController;
import app.camera.map.MonitorMainRouteController;
import dialog.CameraImageDialogBuilder;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.MyLocationStyle;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView2;
import com.qmuiteam.qmui.widget.QMUISlider;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.weltevik.cameramonitor.R;
import com.weltevik.cameramonitor.app.App;
import com.weltevik.cameramonitor.base.mvp.BaseMvpActivity;
import com.weltevik.cameramonitor.databinding.ActivityMonitorMainBinding;
import com.weltevik.cameramonitor.event.TaskUpdateEvent;
import com.weltevik.cameramonitor.mvp.presenter.MonitorMainPresenter;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Receives presenter callbacks through MonitorMainView and overlay-finished callbacks through
 * OnOverlayChangedListener, and routes both into the currentTask switching logic.
 */
public class MonitorMainActivity extends BaseMvpActivity<MonitorMainPresenter, ActivityMonitorMainBinding> implements MonitorMainView, BaseMarkerOverlay.OnOverlayChangedListener {
    /**
     * One debounced listener serves the screen's buttons and the map-type dialog's two images, and
     * dispatches on the clicked view's id.
     */
    private DebouncedClickListener mListener;
    /**
     * These four dialog views stay null until showMapTypeDialog first runs; changeMapType is
     * reached only by clicks on two of them, so they are set by then.
     */
    private ImageView mMapLight;
    private ImageView mCheckLight;
    private QMUIRadiusImageView2 mMapSatellite;
    private ImageView mCheckSatellite;

    /**
     * Built once and reused, so its check marks keep the last chosen map type between openings.
     */
    private QMUIDialog mapDialog;

    private AMap aMap;

    /**
     * Starts at 0, so the first back press is always far more than 2000 ms later and only shows
     * the warning.
     */
    private long lastBackPressTime;

    /**
     * Number of cameras shown on the label, kept equal to slider progress + 1; the initial 10
     * matches the initial progress of 9 set in setupWidgets.
     */
    private int selectedCount = 10;

    /**
     * Holds every overlay built in initView (one for the patrol role, three otherwise) so
     * onDestroy can release each of them.
     */
    private List<BaseMarkerOverlay> tasks = new ArrayList<>();

    /**
     * The overlay currently driving the map; every switch releases it before reassigning so two
     * overlays never draw at once.
     */
    private BaseMarkerOverlay currentTask;
    private AllMarkersOverlay normalTask; // 默认任务
    private MonitorMainRouteController cameraTask;
    private CameraRouteController sceneTask;
    private CameraMarkerOverlay patrolTask;

    /**
     * While a route runs all three control groups are hidden; when idle, the patrol role sees the
     * tab layout and windowInsetLayout2, and other roles see windowInsetLayout1 (the camera list
     * button) and windowInsetLayout2.
     */
    private void updateControlVisibility(boolean isTaskRunning) {
        if (isTaskRunning) {
            binding.windowInsetLayout1.setVisibility(View.GONE);
            binding.tabLayout.setVisibility(View.GONE);
            binding.windowInsetLayout2.setVisibility(View.GONE);
        } else {
            // This role test must stay identical to the one in initView, or the visible controls
            // would not match the overlays that were built.
            String code = App.getInstance().getRoleCode();
            if (StringUtils.isBlank(code) || "PT".equals(code)) {
                binding.windowInsetLayout1.setVisibility(View.GONE);
                binding.tabLayout.setVisibility(View.VISIBLE);
                binding.windowInsetLayout2.setVisibility(View.VISIBLE);
            } else {
                binding.windowInsetLayout1.setVisibility(View.VISIBLE);
                binding.tabLayout.setVisibility(View.GONE);
                binding.windowInsetLayout2.setVisibility(View.VISIBLE);
            }
        }
    }

    // 切换地图类型
    private void changeMapType(boolean isNormal) {
        // true selects the standard map, false the satellite map.
        int mapType = isNormal ? AMap.MAP_TYPE_NORMAL : AMap.MAP_TYPE_SATELLITE;
        // 设置地图类型
        aMap.setMapType(mapType);
        // The chosen type gets the ic_map_light or ic_satellite_map drawable and its check mark,
        // and the other option gets the alternate drawable with its check hidden.
        if (isNormal) {
            // 状态栏白色显示，icon显示黑色
            QMUIStatusBarHelper.setStatusBarLightMode(MonitorMainActivity.this);
            mMapLight.setImageResource(R.drawable.ic_map_light);
            mCheckLight.setVisibility(View.VISIBLE);
            mMapSatellite.setImageResource(R.drawable.ic_map_satellite);
            mCheckSatellite.setVisibility(View.GONE);
        } else {
            // 状态栏黑色显示，icon显示白色
            QMUIStatusBarHelper.setStatusBarDarkMode(MonitorMainActivity.this);
            mMapLight.setImageResource(R.drawable.ic_light_map);
            mCheckLight.setVisibility(View.GONE);
            mMapSatellite.setImageResource(R.drawable.ic_satellite_map);
            mCheckSatellite.setVisibility(View.VISIBLE);
        }
        // The overlay redraws on the new base map with refresh(false) before the dialog closes.
        currentTask.refresh(false);
        mapDialog.dismiss();
    }

    /**
     * mapView.onCreate must receive the saved state before getMap is called; the satellite default
     * set here matches the dialog's initial check on the satellite option.
     */
    private void initMap(Bundle savedInstanceState) {
        binding.mapView.onCreate(savedInstanceState);
        if (aMap == null) {
            aMap = binding.mapView.getMap();
        }
        //设置隐藏放大、缩小按钮
        aMap.getUiSettings().setZoomControlsEnabled(false);
        // 设置地图卫星图模式
        aMap.setMapType(AMap.MAP_TYPE_SATELLITE);
    }

    private void setupWidgets(Bundle savedInstanceState) {
        // 20 dp is converted to pixels for the current screen density before it is used as the
        // corner radius.
        binding.windowInsetLayout3.setRadius(QMUIDisplayHelper.dp2px(this, 20));
        binding.gspView.setGPSLevel(4);

        // Progress p is shown as p + 1 cameras, so starting at 9 displays 10, matching
        // selectedCount.
        binding.slider.setTickCount(9); // 设置滑动条拖动的区间
        binding.slider.setBarNormalColor(ContextCompat.getColor(this, R.color.qmui_config_color_gray_6));
        binding.slider.setBarProgressColor(ContextCompat.getColor(this, R.color.colorPrimary));
        binding.slider.setCurrentProgress(9);

        binding.textView40.setText(String.format(getString(R.string.hint_camera_count), selectedCount));
    }

    /**
     * Data loading waits for the map's loaded callback, so markers are never added to a map that
     * has not finished loading.
     */
    private void onMapLoaded() {
        presenter.loadAllData();
    }

    /**
     * Null until the first location event arrives; the route and task actions refuse to start
     * while it is null.
     */
    private LatLng myLocation;
    /**
     * Taken from App.getLatLngs in initViews and may be null, in which case the zoom-to-all button
     * shows a no-cameras toast.
     */
    private List<LatLng> cameraLatLngs;

    /**
     * Rejects a missing location or one with either coordinate exactly 0.0. In that case it shows
     * a loading toast and leaves the location layer unchanged, while the callers still go on to
     * attach their route.
     */
    private void enableMyLocation(boolean isFollow) {
        if (myLocation == null || myLocation.latitude == 0.0 || myLocation.longitude == 0.0) {
            showToast(getString(R.string.hint_location_loading));
            return;
        }
        // The follow button uses the locate type, and route starts use the
        // rotate-without-centering type so the map is not pulled back to the user.
        int mode = isFollow ? MyLocationStyle.LOCATION_TYPE_LOCATE : MyLocationStyle.LOCATION_TYPE_LOCATION_ROTATE_NO_CENTER;
        MyLocationStyle myLocationStyle = new MyLocationStyle();//初始化定位蓝点样式类
        // A transparent stroke and fill with zero width hide the accuracy circle and leave only
        // the location marker.
        myLocationStyle.myLocationType(mode)
                .strokeColor(Color.TRANSPARENT)  // 定位蓝点精度圆圈的边框颜色
                .radiusFillColor(Color.TRANSPARENT)  // 定位蓝点精度圆圈的填充颜色
                .strokeWidth(0);
        aMap.setMyLocationStyle(myLocationStyle);//设置定位蓝点的Style
        aMap.setMyLocationEnabled(true);
    }

    // 显示地图类型选择对话框
    private void showMapTypeDialog() {
        // The dialog views are inflated and wired only on first use; later calls just reshow the
        // same dialog.
        if (mapDialog == null) {
            View dialogView = LayoutInflater.from(this).inflate(R.layout.dialog_map_type, null);
            // 标准地图
            mMapLight = dialogView.findViewById(R.id.map_light);
            mCheckLight = dialogView.findViewById(R.id.tv_check_light);
            mMapLight.setImageResource(R.drawable.ic_light_map);
            mCheckLight.setVisibility(View.GONE);
            // 卫星地图
            mMapSatellite = dialogView.findViewById(R.id.map_satellite);
            mCheckSatellite = dialogView.findViewById(R.id.tv_check_satellite);
            mMapSatellite.setImageResource(R.drawable.ic_satellite_map);
            mCheckSatellite.setVisibility(View.VISIBLE);

            // Both map options reuse mListener, whose map_light and map_satellite branches call
            // changeMapType.
            mMapLight.setOnClickListener(mListener);
            mMapSatellite.setOnClickListener(mListener);

            mapDialog = new CameraImageDialogBuilder(this)
                    .setCustomView(dialogView)
                    .create();
        }
        // Guards against calling show on a dialog that is already visible.
        if (!mapDialog.isShowing()) {
            mapDialog.show();
        }
    }

    /**
     * Sticky delivery hands over the last posted LatLng as soon as this subscriber registers, so
     * myLocation can be set before any new fix arrives.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onLocationChanged(LatLng latLng) {
        this.myLocation = latLng;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void taskUpdateMessage(TaskUpdateEvent taskUpdateEvent) {
        // Reloads only while the idle overview overlay is current and the event reports more tasks
        // than the presenter holds; for example, 5 against 3 releases the overlay and reloads all
        // data, while 3 against 3 does nothing.
        if (currentTask == normalTask && taskUpdateEvent.mTaskCount > presenter.getTaskCount()) {
            currentTask.release();
            presenter.loadAllData();
        }
    }

    @Override
    public void onTaskStart(boolean succeed) {
        // Attaches the current overlay whether or not succeed is true.
        currentTask.attach();
    }

    @Override
    public void onRecordingChanged(boolean isRecording) {
        int iconRes = isRecording ? R.drawable.ic_zhibozhong : R.drawable.ic_zhibopause;
        binding.imageView1.setImageResource(iconRes);
    }

    @Override
    public void onGpsLevelChanged(int level) {
        binding.gspView.setGPSLevel(level);
    }

    @Override
    public void onChanged(BaseMarkerOverlay markerOverlay) {
        // Whichever overlay reports a change, the screen always falls back to the role's idle
        // overlay (normalTask, or patrolTask when only that exists) and restores the idle controls.
        currentTask.release();
        // normalTask is null only in the patrol role, where patrolTask is the one overlay that
        // exists.
        currentTask = normalTask != null ? normalTask : patrolTask;
        currentTask.attach();
        updateControlVisibility(false);
    }

    // 封装缩放到地图边界的逻辑
    public void zoomToBounds(LatLngBounds bounds) {
        // Pads the bounds by 20 px on each side, animates over 500 ms and passes no completion
        // callback.
        aMap.animateCamera(CameraUpdateFactory.newLatLngBounds(bounds, 20), 500, null);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result without an Intent changes nothing, including the failure toasts below.
        if (data == null) return;
        // Result code 3002 is read with the SETUP_KEY_RESULT extra; on true the screen returns to
        // normalTask, reloads data and restores the idle controls.
        if (resultCode == 3002) {
            if (data.getBooleanExtra("SETUP_KEY_RESULT", false)) {
                currentTask.release();
                currentTask = normalTask;
                presenter.loadAllData();
                updateControlVisibility(false);
            } else {
                showToast(getString(R.string.hint_task_operation_failed));
            }
        }
        // Result code 3004 follows the same pattern with RECOVERY_KEY_RESULT and its own failure
        // message.
        if (resultCode == 3004) {
            if (data.getBooleanExtra("RECOVERY_KEY_RESULT", false)) {
                currentTask.release();
                currentTask = normalTask;
                presenter.loadAllData();
                updateControlVisibility(false);
            } else {
                showToast(getString(R.string.hint_recovery_operation_failed));
            }
        }
    }

    @Override
    public void onBackPressed() {
        long now = System.currentTimeMillis();
        // Example: a press at 10000 ms warns and stores 10000; a press at 11500 (1500 ms later)
        // exits; a press at 12500 instead (2500 ms later) warns again and resets the stored time.
        if (now - lastBackPressTime > 2000) {
            showLongToast(getString(R.string.hint_press_back_again_to_exit));
            // 更新上次点击返回键的时间
            lastBackPressTime = now;
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        // Overlays are released before the activity and MapView are destroyed, so each can still
        // reach the map while cleaning up.
        for (int i = 0; i < tasks.size(); ++i) {
            BaseMarkerOverlay overlay = tasks.get(i);
            overlay.release();
        }
        // 释放资源
        super.onDestroy();
        binding.mapView.onDestroy();
    }

    /**
     * Builds an intent for this activity that onNewIntent handles as a task start; taskType 1
     * picks cameraTask and 2 picks sceneTask.
     */
    public static Intent createTaskIntent(Context mainActivity, int cameraId, int taskType) {
        Intent intent = new Intent(mainActivity, MonitorMainActivity.class);
        intent.setAction(MAIN_ACTION_CAMERA_TASK);
        intent.putExtra(MAIN_KEY_TASK_TYPE, taskType);
        intent.putExtra(MAIN_KEY_TASK_CAMERA_ID, cameraId);
        return intent;
    }

    /**
     * Builds an intent that onNewIntent handles by routing the idle overlay to the given camera.
     */
    public static Intent createRouteIntent(Context mainActivity, int cameraId) {
        Intent intent = new Intent(mainActivity, MonitorMainActivity.class);
        intent.setAction(MAIN_ACTION_CAMERA_ROUTE);
        intent.putExtra(MAIN_KEY_TASK_CAMERA_ID, cameraId);
        return intent;
    }

    /**
     * Extra keys and actions shared by the two intent builders and onNewIntent.
     */
    private static final String MAIN_KEY_TASK_CAMERA_ID = "KEY_TASK_CAMERA_ID";
    private static final String MAIN_KEY_TASK_TYPE = "KEY_TASK_TYPE";
    private static final String MAIN_ACTION_CAMERA_TASK = "com.weltevik.cameramonitor.ACTION_CAMERA_TASK";
    private static final String MAIN_ACTION_CAMERA_ROUTE = "com.weltevik.cameramonitor.ACTION_CAMERA_ROUTE";

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A blank action skips both branches and only clears the stored intent at the end.
        String action = intent.getAction();
        if (StringUtils.isNotBlank(action)) {
            if (MAIN_ACTION_CAMERA_TASK.equals(action)) {
                if (myLocation == null) {
                    showToast(getString(R.string.hint_location_failed_retry));
                    return;
                }
                // A route already running blocks a second start, in the same way as the record
                // button in initData.
                if (currentTask == cameraTask || currentTask == sceneTask) {
                    showToast("任务中，请稍后再试。");
                    return;
                }
                // The current overlay decides whether the user is inside the patrol area.
                if (!currentTask.isInside()) {
                    showToast(getString(R.string.hint_not_in_patrol_area));
                    return;
                }
                int cameraId = intent.getIntExtra(MAIN_KEY_TASK_CAMERA_ID, -1);
                // Missing extras default to -1, and a taskType other than 1 or 2 leaves route
                // null, which ends in the failure toast.
                int taskType = intent.getIntExtra(MAIN_KEY_TASK_TYPE, -1);
                LogUtils.d(TAG, "onNewIntent taskType: ", taskType," cameraId: ",cameraId);
                BaseMarkerOverlay route = null;
                if (taskType == 1) {
                    if (presenter.getTaskLatlngs().size() == 0) {
                        showToast(getString(R.string.hint_no_tasks));
                        return;
                    }
                    route = cameraTask;
                } else if (taskType == 2) {
                    if (presenter.getRecoveryTaskLatlngs().size() == 0) {
                        showToast(getString(R.string.hint_no_recovery_tasks));
                        return;
                    }
                    route = sceneTask;
                }
                // Controls are hidden first, then the old overlay is released before the route
                // overlay becomes current and routes to the camera.
                if (route != null) {
                    updateControlVisibility(true);
                    currentTask.release();
                    currentTask = route;
                    currentTask.routeToCamera(cameraId);
                } else {
                    showToast("操作失败！");
                }
            } else if (MAIN_ACTION_CAMERA_ROUTE.equals(action)) {
                // Routing is allowed only from the idle overlays, and the same overlay is released
                // and then asked to route, so currentTask does not change.
                if (currentTask == normalTask || currentTask == patrolTask) {
                    int cameraId = intent.getIntExtra(MAIN_KEY_TASK_CAMERA_ID, -1);
                    currentTask.release();
                    currentTask.routeToCamera(cameraId);
                } else {
                    showToast("操作失败！");
                }
            }
        }
        // Reached only when no guard returned early; it replaces the stored intent with an empty
        // one so getIntent no longer returns this action.
        setIntent(new Intent());
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The MapView needs each lifecycle call forwarded from the activity; onResume and
        // onSaveInstanceState below follow the same rule.
        binding.mapView.onPause();
        LogUtils.i(TAG, " onPause ");
    }

    @Override
    protected void onResume() {
        super.onResume();
        binding.mapView.onResume();
        LogUtils.i(TAG, " onResume ");
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        binding.mapView.onSaveInstanceState(outState);
    }

    @Override
    protected MonitorMainPresenter createPresenter() {
        return new MonitorMainPresenter();
    }

    @Override
    protected ActivityMonitorMainBinding createBinding() {
        return ActivityMonitorMainBinding.inflate(getLayoutInflater());
    }

    @Override
    public boolean isImmersive() {
        return true;
    }

    @Override
    protected void initViews() {
        // Uses aMap, which initMap assigns inside initView, so initView must have run before this
        // method.
        presenter.startSignalPolling(this);

        cameraLatLngs = App.getLatLngs();
        if (cameraLatLngs != null) {
            LatLngBounds bounds = presenter.buildBounds(cameraLatLngs);
            zoomToBounds(bounds);
        }

        // Data loading is deferred to onMapLoaded rather than started here.
        aMap.addOnMapLoadedListener(this::onMapLoaded);
    }

    @Override
    protected void initData() {
        // The branches are separate ifs, but each tests a distinct id, so at most one runs per
        // click and a return inside one ends the whole handler.
        mListener = new DebouncedClickListener() {
            @Override
            public void onSingleClick(View v) {
                int id = v.getId();
                if (id == R.id.imageView1) {
                    // A new task can be added only from an idle overlay; the record icon switches
                    // to paused before CameraTaskActivity opens.
                    if (currentTask == normalTask || currentTask == patrolTask) {
                        binding.imageView1.setImageResource(R.drawable.ic_zhibopause);
                        // 添加任务
                        Intent intent = new Intent(MonitorMainActivity.this, CameraTaskActivity.class);
                        startActivity(intent);
                    } else {
                        showToast("任务中，请稍后再试。");
                    }
                }
                if (id == R.id.frameLayout3) {
                    Intent intent = new Intent(MonitorMainActivity.this, SettingActivity.class);
                    startActivity(intent);
                }
                if (id == R.id.windowInsetLayout4) {
                    showMapTypeDialog();
                }
                if (id == R.id.map_light) {
                    changeMapType(true);
                }
                if (id == R.id.map_satellite) {
                    changeMapType(false);
                }
                if (id == R.id.windowInsetLayout2) {
                    // 获取当前所有视频点的经纬度绑定显示在当前视图
                    if (cameraLatLngs != null) {
                        //缩放地图让所有散点可见
                        LatLngBounds bounds = presenter.buildBounds(cameraLatLngs);
                        zoomToBounds(bounds);
                    } else {
                        showToast(getString(R.string.hint_no_cameras));
                    }
                }
                if (id == R.id.windowInsetLayout5) {
                    enableMyLocation(true);
                }
                // Guards in order: a known location, at least one task point, and being inside the
                // patrol area; only then does cameraTask take over.
                if (id == R.id.frameLayout4) {
                    if (myLocation == null) {
                        showToast(getString(R.string.hint_location_failed_retry));
                        return;
                    }
                    if (presenter.getTaskLatlngs().size() == 0) {
                        showToast(getString(R.string.hint_no_tasks));
                        return;
                    }
                    if (!currentTask.isInside()) {
                        showToast(getString(R.string.hint_not_in_patrol_area));
                        return;
                    }
                    updateControlVisibility(true);
                    currentTask.release();
                    currentTask = cameraTask;
                    // Switches the location layer to the non-centering mode so the route view is
                    // not re-centered on each fix.
                    enableMyLocation(false);
                    cameraTask.attach();
                }
                if (id == R.id.windowInsetLayout1) {
                    Intent intent = new Intent(MonitorMainActivity.this, CameraListActivity.class);
                    startActivity(intent);
                }
                // Same guard order as frameLayout4, except that it checks recovery task points and
                // switches to sceneTask.
                if (id == R.id.frameLayout1) {
                    if (myLocation == null) {
                        showToast(getString(R.string.hint_location_failed_retry));
                        return;
                    }
                    if (presenter.getRecoveryTaskLatlngs().size() == 0) {
                        showToast(getString(R.string.hint_no_recovery_tasks));
                        return;
                    }
                    if (!currentTask.isInside()) {
                        showToast(getString(R.string.hint_not_in_patrol_area));
                        return;
                    }
                    updateControlVisibility(true);
                    currentTask.release();
                    currentTask = sceneTask;
                    enableMyLocation(false);
                    sceneTask.attach();
                }
            }
        };
        binding.imageView1.setOnClickListener(mListener);
        binding.frameLayout4.setOnClickListener(mListener);
        binding.frameLayout1.setOnClickListener(mListener);
        binding.frameLayout2.setOnClickListener(mListener);
        binding.frameLayout3.setOnClickListener(mListener);
        binding.windowInsetLayout1.setOnClickListener(mListener);

        binding.windowInsetLayout5.setOnClickListener(mListener);
        binding.windowInsetLayout2.setOnClickListener(mListener);
        binding.windowInsetLayout4.setOnClickListener(mListener);

        // The label follows the slider live during a drag, but selectedCount and the overlay
        // change only on release.
        binding.slider.setCallback(new QMUISlider.Callback() {
            private int touchProgress;

            @Override
            public void onProgressChange(QMUISlider slider, int newProgress, int max, boolean fromTouch) {
                // Ignores programmatic progress changes such as the initial setCurrentProgress(9).
                if (fromTouch) { // 只在用户操作滑动条时更新
                    LogUtils.d(TAG, "slide onProgressChange progress: ", newProgress);
                    // 更新视频点数数量显示在底部UI视图
                    binding.textView40.setText(String.format(getString(R.string.hint_camera_count), newProgress + 1));
                }
            }

            @Override
            public void onTouchDown(QMUISlider slider, int progress, int max, boolean fromTouch) {
                LogUtils.d(TAG, "slide onTouchDown progress: ", progress);
                // Stores the progress at touch-down so onTouchUp can tell whether the value really
                // changed.
                this.touchProgress = progress;
            }

            @Override
            public void onStartMoving(QMUISlider slider, int progress, int max) {

            }

            @Override
            public void onStopMoving(QMUISlider slider, int progress, int max) {

            }

            @Override
            public void onLongTouch(QMUISlider slider, int progress, int max) {

            }

            @Override
            public void onTouchUp(QMUISlider slider, int progress, int max) {
                LogUtils.d(TAG, "slide onTouchUp progress: ", progress);
                // Example: down at 9, release at 4 sets selectedCount to 5 and refreshes the
                // overlay; releasing back at 9 refreshes nothing, and the label still reads 10.
                if (progress != this.touchProgress) {
                    selectedCount = progress + 1;
                    // 更新视频点数数量显示在底部UI视图
                    binding.textView40.setText(String.format(getString(R.string.hint_camera_count), selectedCount));
                    // 更新到地图上
                    currentTask.refresh(false);
                }
            }
        });
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        // The map must exist before the overlays below are built with the same binding and
        // presenter.
        initMap(savedInstanceState);
        // 初始化UI
        setupWidgets(savedInstanceState);
        updateControlVisibility(false);

        String code = App.getInstance().getRoleCode();
        // A blank or "PT" role gets only the marker overlay, which reports back through onChanged.
        if (StringUtils.isBlank(code) || "PT".equals(code)) {
            patrolTask = new CameraMarkerOverlay(this, binding, presenter);
            patrolTask.setListener(this);
            currentTask = patrolTask;
            tasks.add(currentTask);
        } else {
            normalTask = new AllMarkersOverlay(this, binding, presenter);
            cameraTask = new MonitorMainRouteController(this, binding, presenter);
            cameraTask.setListener(this);
            sceneTask = new CameraRouteController(this, binding, presenter);
            sceneTask.setListener(this);
            // Only the two route overlays get this activity as their listener, and normalTask
            // starts as the current overlay.
            currentTask = normalTask;

            tasks.add(normalTask);
            tasks.add(cameraTask);
            tasks.add(sceneTask);
        }
    }

    @Override
    protected boolean isEventBusEnabled() {
        // Enables EventBus for this activity, which the location and task-update subscribers rely
        // on.
        return true;
    }
}
