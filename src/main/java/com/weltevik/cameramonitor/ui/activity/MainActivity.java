/*
 * Runs the main map screen, which draws the monitoring scope with its grid and the camera, target
 * and recovery markers. It also steps the user through deploying a camera with a work-mode state:
 * 0 normal, 1 deploy, 2 walking to a target, 3 setup, 4 recovery. Once the map loads, the
 * presenter reloads data, and onStateChanged(true) redraws everything through refreshMapOverlays,
 * which clears the map and rebuilds it from the fields. Location fixes arrive through EventBus in
 * onLocationChanged, which records the walked track in mode 2 and switches to mode 3 within 200 m
 * of the target. The selected marker and its bean must always change together, because the bean is
 * what survives a redraw.
 */
package com.weltevik.cameramonitor.ui.activity;

import app.util.DateUtil;
import app.util.DebouncedClickListener;
import app.util.GeoUtils;
import app.util.LogUtils;
import app.util.StringUtils;

import android.animation.ValueAnimator;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import dialog.BottomSheetBuilder;
import dialog.CameraImageDialogBuilder;

import com.amap.api.maps.AMap;
import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.maps.model.Polygon;
import com.amap.api.maps.model.PolygonOptions;
import com.amap.api.maps.model.PolylineOptions;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.BusRouteResult;
import com.amap.api.services.route.DriveRouteResult;
import com.amap.api.services.route.RideRouteResult;
import com.amap.api.services.route.RouteSearch;
import com.amap.api.services.route.WalkRouteResult;
import com.amap.api.services.route.WalkStep;
import com.google.gson.Gson;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView2;
import com.qmuiteam.qmui.widget.QMUISlider;
import com.qmuiteam.qmui.widget.dialog.QMUIBottomSheet;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;
import com.weltevik.cameramonitor.R;
import com.weltevik.cameramonitor.app.App;
import com.weltevik.cameramonitor.base.mvp.BaseMvpActivity;
import com.weltevik.cameramonitor.bean.CameraListBean;
import com.weltevik.cameramonitor.bean.MarkerClickBean;
import com.weltevik.cameramonitor.databinding.ActivityMainBinding;
import com.weltevik.cameramonitor.mvp.presenter.MainPresenter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import app.image.ImageLoader;

import app.camera.contract.MainView;

/**
 * 功能描述:app主页面activity
 */
public class MainActivity extends BaseMvpActivity<MainPresenter, ActivityMainBinding> implements MainView {

    /**
     * Taken from the MapView in initMap; every drawing, camera and location call goes through it,
     * so it must be set before any of them run.
     */
    private AMap aMap;
    /**
     * Latest fix from onLocationChanged; it stays null until the first event arrives, which blocks
     * deploy, recovery and locateMe.
     */
    private LatLng currentLatLng;//当前用户自己定位到的位置点
    /**
     * Set only in planWalkRoute just before the asynchronous search; drawRoutePath reads both, so
     * it can only draw after a route has been planned.
     */
    private LatLonPoint fromLonPoint, toLonPoint;//巡检起点和终点位置点

    /**
     * Handle of the filled scope polygon, replaced on each drawMonitorScope; its contains() check
     * decides whether deploy or recovery may start.
     */
    private Polygon monitorScope;//监测范围
    /**
     * Copied from App.getLatLngs in initData; it is the source for the polygon, the grid and the
     * zoom bounds, and may be null.
     */
    private List<LatLng> monitorScopePoints;//监测范围点
    /**
     * Each marker made by addMarker is appended here.
     */
    private List<Marker> markers = new ArrayList<>();//所有标记点
    /**
     * Walked track stored while recording in mode 2, later sent as JSON to the setup screen; it is
     * cleared on a confirmed start, on stop and on a successful setup.
     */
    private List<LatLng> recordedPoints = new ArrayList<>();//步行点位

    /**
     * 按比例尺范围等分范围内点
     */
    private int monitorRadius = 10;
    /**
     * Marker currently drawn with the type-4 icon; selectMarker uses it to restore the old icon on
     * the next selection.
     */
    private Marker selectedMarker;
    /**
     * Bean of the selected marker; unlike the marker, it outlives aMap.clear, so addMarker can
     * find and re-highlight the recreated marker by type and index.
     */
    private MarkerClickBean selectedMarkerBean;
    //底部栏相关控件(仅摄像头点上弹出)
    private QMUIBottomSheet cameraInfoSheet;
    /**
     * Destination picked from a target marker in mode 1; it is the route end point and the
     * distance reference in onLocationChanged.
     */
    private LatLng toLatLng;//目标点

    //以下控件只有摄像头点上设置了 QMUIBottomSheet 后才有值
    private QMUIRadiusImageView2 ivCameraPhoto;
    /**
     * Found once, when the camera sheet is first inflated, then refilled for each camera shown.
     */
    private TextView tvTemperature, tvBattery, tvSignal, tvImei, tvLocation, tvSetTime, tvPlanBackTime;
    private QMUIRoundButton btnCameraPhoto, btnCameraStatistics;

    /**
     * 功能描述: 工作模式
     * 0：正常
     * 1：巡检
     * 2：去点
     * 3：设置
     * 4：收布
     */
    private int workMode = 0;
    /**
     * True while fixes are to be added to recordedPoints; onLocationChanged only checks it in mode
     * 2.
     */
    private boolean recording;//是否开始步行记录
    /**
     * Last bounds passed to moveCameraToBounds; the reserve-location button zooms back to it.
     */
    private LatLngBounds reserveBounds;//重置位置
    /**
     * Built on first use, because the footer height is read at that moment; later calls reuse the
     * same animators and offsets.
     */
    private ValueAnimator slideDownAnimator, slideUpAnimator;

    //地图类型dialog及其中的控件
    private QMUIDialog mapTypeDialog;
    /**
     * Thumbnails inside the map-type dialog; switchMapType swaps their images, so it needs the
     * dialog to have been built.
     */
    private ImageView ivMapTypeNormal, ivMapTypeNormalSelected;
    private QMUIRadiusImageView2 ivMapTypeSatellite;
    private ImageView ivMapTypeSatelliteSelected;

    /**
     * Built on first show and reused; both require an explicit button choice because touching
     * outside does not cancel them.
     */
    private QMUIDialog startRecordDialog, stopRecordDialog;

    /**
     * Route points from the last walk search; refreshMapOverlays redraws them while the list is
     * non-empty.
     */
    private List<LatLng> walkRoutePoints = new ArrayList<>();//步行点位

    /**
     * One debounced listener shared by the screen buttons, the sheet buttons and the map-type
     * thumbnails, dispatched by view id; it is created in initEvent, so views that attach it later
     * get the same instance.
     */
    private DebouncedClickListener clickHandler;

    @Override
    protected ActivityMainBinding createBinding() {
        // The base class holds this binding, and every view reference below, such as mapView and
        // footerLayout, comes from it.
        return ActivityMainBinding.inflate(getLayoutInflater());
    }

    @Override
    protected MainPresenter createPresenter() {
        return new MainPresenter();
    }

    /**
     * 功能描述: 添加摄像头标记点
     *
     * @param latLngs 摄像头位置点
     */
    private void addCameraMarkers(List<LatLng> latLngs) {
        // Null or empty lists add no markers.
        if (latLngs == null || latLngs.size() <= 0) {
            return;
        }
        for (int i = 0; i < latLngs.size(); i++) {
            // The list position becomes the marker index, which presenter.getCameraInfo and
            // getCameraIdAt later use with the type, so the order must match the presenter's
            // lists.
            addMarker(latLngs.get(i), 1, i);
        }
    }

    /**
     * 功能描述: 添加标记点
     *
     * @param latLng 标记点坐标位置
     * @param type   点类型 1：摄像头点位；2：目标点；3：收布点；4：当前选中点
     */
    private Marker addMarker(LatLng latLng, int type, int index) {

        // Each marker gets the icon for its own type; the selected icon (type 4) is applied only
        // through selection.
        Marker marker = aMap.addMarker(new MarkerOptions().position(latLng)

                .draggable(false).icon(presenter.getMarkerIcon(type)).visible(true));
        marker.setClickable(true);

        MarkerClickBean bean = new MarkerClickBean();
        bean.setIndex(index);
        bean.setType(type);
        bean.setLatLng(latLng);
        // The bean travels with the marker, so the click listener and selectMarker can read its
        // type and index back.
        marker.setObject(bean);
        markers.add(marker);

        // After a redraw, the previous selection is recognized by equal type and index, for
        // example target index 2, and the new marker gets icon 4 while both selection fields move
        // to the new objects.
        if (selectedMarkerBean != null && selectedMarkerBean.getType() == bean.getType() && selectedMarkerBean.getIndex() == bean.getIndex()) {
            marker.setIcon(presenter.getMarkerIcon(4));
            selectedMarkerBean = bean;
            selectedMarker = marker;
        }

        return marker;
    }

    /**
     * 功能描述: 添加收布标记点
     *
     * @param latLngs 收布点位
     */
    private void addDeviceMarkers(List<LatLng> latLngs) {
        // Null or empty lists add no recovery markers.
        if (latLngs == null || latLngs.size() <= 0) {
            return;
        }

        for (int i = 0; i < latLngs.size(); i++) {
            // Recovery markers use type 3, which the click listener treats as a recovery point.
            addMarker(latLngs.get(i), 3, i);
        }
    }

    /**
     * 功能描述: 添加目标标记点
     *
     * @param latLngs 目标点位
     */
    private void addTargetMarkers(List<LatLng> latLngs) {
        // Null or empty lists add no target markers.
        if (latLngs == null || latLngs.size() <= 0) {
            return;
        }

        for (int i = 0; i < latLngs.size(); i++) {
            // Target markers use type 2; only these start route planning when tapped in mode 1.
            addMarker(latLngs.get(i), 2, i);
        }
    }

    /**
     * 功能描述: 底部操作栏刷新
     * 参数描述：isBusy 是否处于作业中(作业中隐藏全部操作栏)
     */

    private void refreshBottomBar(boolean isBusy) {

        //作业状态
        if (isBusy) {
            // While a job runs, the top frame, the bottom tab bar and the camera list button are
            // all hidden.
            binding.topFrame.setVisibility(View.GONE);
            binding.bottomTabLayout.setVisibility(View.GONE);
            binding.cameraListView.setVisibility(View.GONE);
            return;
        }

        //非作业状态

        //有角色code且不是PT
        String rolecode = App.getReserveInfo().getRoleCode();
        // A non-blank role code other than "PT" shows the top frame; a blank code or "PT" shows
        // the bottom tab bar instead. The camera list button is shown in both cases.
        if (!StringUtils.isBlank(rolecode) && !"PT".equals(rolecode)) {
            binding.topFrame.setVisibility(View.VISIBLE);
            binding.bottomTabLayout.setVisibility(View.GONE);
            binding.cameraListView.setVisibility(View.VISIBLE);
        } else {//无角色code或PT
            binding.topFrame.setVisibility(View.GONE);
            binding.bottomTabLayout.setVisibility(View.VISIBLE);
            binding.cameraListView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 功能描述: 切换地图类型
     *
     * @param normal 是否切换为标准地图，false：切换为卫星地图
     */
    private void switchMapType(boolean normal) {
        // The status bar is set to light mode over the normal map and to dark mode over satellite
        // imagery, and the two thumbnails swap their selected states.
        if (normal) {
            aMap.setMapType(AMap.MAP_TYPE_NORMAL);
            QMUIStatusBarHelper.setStatusBarLightMode(this);
            ivMapTypeNormal.setImageResource(R.drawable.img_map_type_normal);
            ivMapTypeNormalSelected.setVisibility(View.VISIBLE);
            ivMapTypeSatellite.setImageResource(R.drawable.img_map_type_satellite_unselected);
            ivMapTypeSatelliteSelected.setVisibility(View.GONE);
        } else {
            aMap.setMapType(AMap.MAP_TYPE_SATELLITE);
            QMUIStatusBarHelper.setStatusBarDarkMode(this);
            ivMapTypeNormal.setImageResource(R.drawable.img_map_type_normal_unselected);
            ivMapTypeNormalSelected.setVisibility(View.GONE);
            ivMapTypeSatellite.setImageResource(R.drawable.img_map_type_satellite);
            ivMapTypeSatelliteSelected.setVisibility(View.VISIBLE);
        }
        // Grid and scope colors are chosen from the map type at draw time, so the overlays are
        // rebuilt; false keeps the current view.
        refreshMapOverlays(false);
        // Called only from the thumbnails inside this dialog, so the dialog already exists here.
        mapTypeDialog.dismiss();
    }

    /**
     * 功能描述: 选中标记点
     *
     * @param marker 标记点
     */
    private void selectMarker(Marker marker) {

        // The previous marker gets back the icon of its own type from its bean.
        if (selectedMarker != null) {
            int type = ((MarkerClickBean) selectedMarker.getObject()).getType();
            selectedMarker.setIcon(presenter.getMarkerIcon(type));
        }


        // Passing null clears both the marker and the bean; onSheetDismiss relies on this.
        selectedMarker = marker;
        if (selectedMarker != null) {
            selectedMarker.setIcon(presenter.getMarkerIcon(4));
            selectedMarkerBean = (MarkerClickBean) selectedMarker.getObject();
        } else {
            selectedMarkerBean = null;
        }
    }

    /**
     * 功能描述: 刷新操作按钮状态
     *
     * @param mode 工作模式
     */
    private void updateStepButtons(int mode) {
        // Mode 2 allows only recording and mode 3 allows only camera setup; any other mode leaves
        // both buttons as they were.
        switch (mode) {

            case 2:
                binding.recordButton.setEnabled(true);
                binding.setupCameraButton.setEnabled(false);
                break;

            case 3:
                binding.recordButton.setEnabled(false);
                binding.setupCameraButton.setEnabled(true);
                break;

        }

    }

    /**
     * 功能描述: 绘制点位栅格
     */
    private void drawScopeGrid() {
        // Without scope points there is nothing to slice.
        if (monitorScopePoints == null || monitorScopePoints.size() == 0) {
            return;
        }
        // The scope is sliced twice at the current monitorRadius; the flag passed to slicePolygon
        // is the same one drawGridPolylines receives as isVertical.
        drawGridPolylines(GeoUtils.slicePolygon(monitorScopePoints, monitorRadius, true), true);
        drawGridPolylines(GeoUtils.slicePolygon(monitorScopePoints, monitorRadius, false), false);

    }

    /**
     * 功能描述: 按栅格绘制线
     */
    private void drawGridPolylines(Map<Double, ArrayList> map, boolean isVertical) {
        // The comparator gets the inverse of isVertical and orders the points along each grid line
        // before pairing.
        GeoUtils.LatLngComparator latLngComparator = new GeoUtils.LatLngComparator(!isVertical);
        // Each map value holds the crossing points of one grid line with the scope.
        for (Iterator it = map.keySet().iterator(); it.hasNext(); ) {
            ArrayList linePoints = map.get(it.next());
            // With an even count above two, the sorted points are paired 0–1, 2–3 and so on; four
            // points, for example, give two segments and leave the gap between them undrawn. Two
            // points, or an odd count, are drawn unsorted as a single polyline.
            if (linePoints.size() > 2 && (linePoints.size() % 2 == 0)) {
                Collections.sort(linePoints, latLngComparator);
                int j;
                List list1 = null;
                for (int i = 0; i < linePoints.size(); i++) {
                    j = i + 1;
                    // Only even i starts a segment, and j = i + 1 stays in range because the count
                    // is even.
                    if (i % 2 == 0) {
                        list1 = new ArrayList();
                        list1.add(linePoints.get(i));
                        list1.add(linePoints.get(j));
                        int color;
                        // On satellite imagery the line uses color_white_50p; otherwise it uses
                        // color_dd3135.
                        if (aMap.getMapType() == AMap.MAP_TYPE_SATELLITE) {
                            color = ContextCompat.getColor(this, R.color.color_white_50p);
                        } else {
                            color = ContextCompat.getColor(this, R.color.color_dd3135);
                        }
                        aMap.addPolyline(new PolylineOptions().addAll(list1)
                                .width(2f).color(color));
                    }
                }
            } else {
                int color;
                if (aMap.getMapType() == AMap.MAP_TYPE_SATELLITE) {
                    color = ContextCompat.getColor(this, R.color.color_white_50p);
                } else {
                    color = ContextCompat.getColor(this, R.color.color_dd3135);
                }
                aMap.addPolyline(new PolylineOptions().addAll(linePoints)
                        .width(2f).color(color));
            }
        }
    }

    /**
     * 功能描述: 绘制路径(步行或巡检)
     *
     * @param points     路径点位
     * @param zoomToSpan 是否缩放地图
     */
    private void drawRoutePath(List<LatLng> points, boolean zoomToSpan) {
        // Start and end come from the fields set by planWalkRoute, not from the points list.
        LatLng fromLatLng = new LatLng(fromLonPoint.getLatitude(), fromLonPoint.getLongitude());
        LatLng toLatLng = new LatLng(toLonPoint.getLatitude(), toLonPoint.getLongitude());

        LogUtils.e(logTag, "drawRoutePath fromPoint lat: ", fromLatLng.latitude, "  ", fromLatLng.longitude);
        LogUtils.e(logTag, "drawRoutePath toPoint lat: ", toLatLng.latitude, "  ", toLatLng.longitude);

        List<LatLng> startAndendLatLngs = new ArrayList<>();
        startAndendLatLngs.add(fromLatLng);
        startAndendLatLngs.add(toLatLng);
        // The bounds cover only the two end points, not every bend of the route.
        LatLngBounds bounds = presenter.getBounds(startAndendLatLngs);
        if (zoomToSpan) {
            // 100 px padding over 500 ms; refreshMapOverlays passes false so that a redraw does
            // not move the camera.
            aMap.animateCamera(CameraUpdateFactory.newLatLngBounds(bounds, 100), 500L, null);
        }

        PolylineOptions polylineOptions = new PolylineOptions();
        // The presenter derives per-point gradient colors; false here and true for the scope
        // outline select its two variants.
        polylineOptions.colorValues(presenter.computeGradientColors(points, false));
        polylineOptions.addAll(points);
        polylineOptions.useGradient(true);
        aMap.addPolyline(polylineOptions);
    }


    /**
     * 方法名：drawMonitorScope
     * 功能描述：绘制电子围栏
     */
    public void drawMonitorScope(List<LatLng> points) {
        // Null or empty input only logs its size (or null) and draws nothing, not even the grid.
        if (points == null || points.size() == 0) {
            LogUtils.e(logTag, " drawMonitorScope: ", points == null ? null : points.size());
            return;
        }

        // The grid reads monitorScopePoints, not the points parameter, so the two must be the same
        // list for the grid to match the polygon.
        drawScopeGrid();

        PolygonOptions polygonOptions = new PolygonOptions();

        for (LatLng p : points) {
            polygonOptions.add(p);
        }

        // Fill and stroke share one color with stroke width 0, so the visible outline is the
        // dashed gradient polyline added below.
        int color;
        if (aMap.getMapType() == AMap.MAP_TYPE_SATELLITE) {
            color = ContextCompat.getColor(this, R.color.color_white_20p);
        } else {
            color = ContextCompat.getColor(this, R.color.map_bound_color);
        }

        polygonOptions.strokeColor(color);
        polygonOptions.strokeWidth(0);
        polygonOptions.fillColor(color);
        // Stored so that deploy and recovery can test whether the user stands inside the scope.
        monitorScope = aMap.addPolygon(polygonOptions);

        PolylineOptions dashPolyline = new PolylineOptions();
        dashPolyline.setDottedLine(true);
        dashPolyline.colorValues(presenter.computeGradientColors(points, true));

        dashPolyline.useGradient(true);
        dashPolyline.addAll(points);
        aMap.addPolyline(dashPolyline);
    }

    /**
     * 功能描述: 显示底部操作栏
     */

    private void showBottomPanel() {
        // offset is 145dp − 68dp = 77dp in pixels, and offsetY is the footer height measured on
        // the first call.
        if (slideDownAnimator == null) {
            int margin1 = QMUIDisplayHelper.dp2px(this, 68);
            int margin2 = QMUIDisplayHelper.dp2px(this, 145);
            int offset = margin2 - margin1;

            final float offsetY = binding.footerLayout.getHeight();

            // The footer moves from −offsetY back to 0, and applyShowOffset moves the content by
            // the same fraction of offset.
            slideDownAnimator = ValueAnimator.ofFloat(-offsetY, 0);
            slideDownAnimator.setDuration(500L);
            slideDownAnimator.addUpdateListener(animator -> applyShowOffset(offset, offsetY, animator));

        }
        slideDownAnimator.start();
        // Showing the panel always returns the screen to normal mode 0.
        workMode = 0;
        updateStepButtons(workMode);
    }


    /**
     * 功能描述: 移动地图镜头到指定边界
     *
     * @param bounds 地图显示区边界
     */
    public void moveCameraToBounds(LatLngBounds bounds) {
        // Remembered for the reserve-location button; the padding here is 20 px against 100 px in
        // drawRoutePath.
        reserveBounds = bounds;
        aMap.animateCamera(CameraUpdateFactory.newLatLngBounds(bounds, 20), 500L, null);
    }

    @Override
    public void onStateChanged(boolean loaded) {

        // Loaded data only redraws and zooms. Any other state change reloads all data
        // through the presenter.
        if (loaded) {
            refreshMapOverlays(true);
        } else {
            presenter.loadAllData();
        }

    }

    /**
     * 功能描述: 设置右上角圆形按钮的图标
     */
    @Override
    public void setRecordIcon(boolean hasTasks) {
        // With tasks the avatar is gray, otherwise blue; clicking the avatar also sets it back to
        // blue.
        int imgId = hasTasks ? R.drawable.icon_profile_gray : R.drawable.icon_profile_blue;
        binding.avatarView.setImageResource(imgId);
    }


    /**
     * 功能描述: 设置gps信号
     *
     * @param level gps信号等级
     */
    @Override
    public void setGpsSignal(int level) {
        // initWidgets starts the indicator at level 4 until the first call arrives.
        binding.gspView.setGPSLevel(level);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result without an intent is ignored, whatever its code.
        if (data == null) {
            return;
        }

        // Only result code 3002 is handled; the request code (3001 from the setup button) is not
        // checked.
        if (resultCode == 3002) {
            // A missing extra counts as failure.
            boolean isSuccess = data.getBooleanExtra("SETUP_KEY_RESULT", false);

            if (isSuccess) {
                // Success resets the whole job: tracks cleared, mode 0, panel and bars shown
                // again, location layer off, and all data reloaded through the presenter.
                recording = false;
                recordedPoints.clear();
                walkRoutePoints.clear();
                workMode = 0;
                updateStepButtons(workMode);
                showBottomPanel();
                refreshBottomBar(false);
                aMap.setMyLocationEnabled(false);
                presenter.loadAllData();
            } else {
                showToast(getString(R.string.main_tip2));
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The MapView has to receive the host's lifecycle calls; this override and the three below
        // each forward the matching one.
        binding.mapView.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        binding.mapView.onPause();
        LogUtils.d(logTag, " onPause ");
    }

    @Override
    protected void onResume() {
        super.onResume();
        binding.mapView.onResume();
        LogUtils.d(logTag, " onResume ");
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        binding.mapView.onSaveInstanceState(outState);
    }

    /**
     * Sticky, so the last posted LatLng is delivered as soon as the activity registers, on the
     * main thread.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onLocationChanged(LatLng latLng) {

        currentLatLng = latLng;

        // Only mode 2, walking to a target, uses the fix beyond storing it.
        if (workMode == 2) {

            // Straight-line distance in meters from the fix to the chosen target.
            float endDisance = AMapUtils.calculateLineDistance(latLng, toLatLng);
            LogUtils.e(logTag, "  onLocationChanged endDisance: ", endDisance);

            // Closer than 200 m, for example 150 m, ends walking: recording stops, an open start
            // dialog closes and mode 3 enables the setup button. Because recording is cleared
            // first, this fix is not recorded.
            if (endDisance < 200) {
                showToast(getString(R.string.main_tip3));
                recording = false;
                if (startRecordDialog != null && startRecordDialog.isShowing()) {
                    startRecordDialog.dismiss();
                }

                workMode = 3;
                updateStepButtons(workMode);
            }

            if (recording) {
                // The first two fixes are always stored. After that a fix is appended only when
                // it lies more than 100 m from the last stored point.
                if (recordedPoints.size() < 2) {
                    recordedPoints.add(currentLatLng);
                }
                //至少有两个点时才比较新点与最后一点的距离
                if (recordedPoints.size() >= 2) {
                    // With at least two points stored, a fix 80 m from the last one is skipped and
                    // one 120 m away is added. A point that was just added as the second point is
                    // compared with itself (0 m), so it is not added twice.
                    float distace = AMapUtils.calculateLineDistance(recordedPoints.get(recordedPoints.size() - 1), latLng);
                    if (distace > 100)
                        recordedPoints.add(latLng);
                }
            }
        }
    }

    /**
     * 功能描述: 初始化相关View
     */
    @Override
    protected void initView(Bundle savedInstanceState) {
        // The map must exist before the widgets and before initData, which already moves the map
        // camera.
        super.initView(savedInstanceState);

        initMap(savedInstanceState);
        initWidgets(savedInstanceState);//初始化

    }

    /**
     * 功能描述: 刷新地图覆盖物
     *
     * @param needZoomTo 是否缩放地图显示区到监测范围
     */
    private void refreshMapOverlays(boolean needZoomTo) {


        // Clearing removes every overlay, so the polygon, grid, route and markers are rebuilt from
        // the fields; the selection survives through selectedMarkerBean.
        aMap.clear();
        drawMonitorScope(monitorScopePoints);
        // The route is redrawn without zooming, so the scope zoom below keeps priority.
        if (walkRoutePoints.size() != 0) {
            drawRoutePath(walkRoutePoints, false);
        }


        // Mode 0 shows cameras and recovery points, modes 1 to 3 show targets, and mode 4 shows
        // only recovery points.
        if (workMode == 0) {
            addCameraMarkers(presenter.getCameraLatlngs());//摄像头点
        }
        //显示目标点
        if (workMode == 1 || workMode == 2 || workMode == 3) {
            addTargetMarkers(presenter.getTaskLatlngs());
        }


        //显示收布点
        if (workMode == 0 || workMode == 4) {
            addDeviceMarkers(presenter.getRecoveryTaskLatlngs());
        }


        // Zooms to the scope bounds and also stores them as reserveBounds.
        if (needZoomTo) {
            moveCameraToBounds(presenter.getBounds(monitorScopePoints));
        }
    }

    /**
     * 功能描述: 初始化地图
     */
    private void initMap(Bundle savedInstanceState) {
        // mapView.onCreate must run before getMap; the null check keeps an existing map.
        binding.mapView.onCreate(savedInstanceState);
        if (aMap == null) {
            aMap = binding.mapView.getMap();
        }
        UiSettings uiSettings = aMap.getUiSettings();
        uiSettings.setZoomControlsEnabled(false);

        // The map starts in satellite mode, which matches the initial selected thumbnail in
        // showMapTypeDialog.
        aMap.setMapType(AMap.MAP_TYPE_SATELLITE);
    }

    /**
     * 功能描述: 控件初始化
     */
    private void initWidgets(Bundle savedInstanceState) {
        // The slider gets 9 ticks, and its progress is finally set to monitorRadius; the title
        // formats the same radius through main_radius_desc.
        binding.lowerFrame.setRadius(QMUIDisplayHelper.dp2px(MainActivity.this, 20));
        binding.gspView.setGPSLevel(4);
        binding.slider.setTickCount(9);
        binding.slider.setCurrentProgress(5);
        binding.slider.setBarNormalColor(ContextCompat.getColor(this, R.color.divider));
        binding.slider.setBarProgressColor(ContextCompat.getColor(this, R.color.colorAccent_0095A6));
        binding.slider.setCurrentProgress(monitorRadius);
        binding.titleView.setText(String.format(getString(R.string.main_radius_desc), monitorRadius));
        refreshBottomBar(false);
    }

    private void applyShowOffset(int offset, float offsetY, ValueAnimator animator) {
        // v runs from −offsetY to 0, and the content moves by offset·v/offsetY, so v = −offsetY
        // gives −offset and v = 0 gives 0, keeping the content in step with the footer.
        float v = (float) animator.getAnimatedValue();
        binding.footerLayout.setTranslationY(v);
        float contentOffset = (offset * v / offsetY);
        binding.contentLayout.setTranslationY(contentOffset);
        binding.slider.setTranslationY(contentOffset);
        binding.titleView.setTranslationY(contentOffset);
    }

    /**
     * 功能描述: 地图加载完成回调
     */
    private void onMapLoadedRefresh() {
        // Data is loaded only after the map reports it has loaded, so overlays drawn from the
        // results have a ready map.
        presenter.loadAllData();
    }

    /**
     * 功能描述: 摄像头信息sheet关闭回调
     *
     * @param dialogInterface 关闭的sheet
     */
    private void onSheetDismiss(DialogInterface dialogInterface) {
        // Closing the sheet in any way clears the marker selection.
        selectMarker(null);//取消标记点
    }

    /**
     * 功能描述: 底部栏动画回调
     */
    private void applyHideOffset(int offset, float offsetY, ValueAnimator animator) {
        // v runs from 0 to −offsetY here, so the content slides up to −offset as the footer
        // leaves.
        float v = (float) animator.getAnimatedValue();
        binding.footerLayout.setTranslationY(v);
        // offset is 145dp - 68dp = 77dp in pixels, as in applyShowOffset.
        float contentOffset = offset * v / offsetY;
        binding.contentLayout.setTranslationY(contentOffset);
        binding.slider.setTranslationY(contentOffset);
        binding.titleView.setTranslationY(contentOffset);
    }


    /**
     * 功能描述: 地图定位
     *
     * @param moveToCenter true：定位一次并移动到地图中心；false：连续定位且不移动视角
     */
    private void locateMe(boolean moveToCenter) {

        // No fix, or a latitude or longitude of exactly 0, counts as not located yet.
        if (currentLatLng == null || currentLatLng.latitude == 0 || currentLatLng.longitude == 0) {
            showToast(getString(R.string.main_tip4));
            return;
        }

        // Deploy and recovery pass false for continuous tracking that keeps the view; the location
        // button passes true.
        int type = moveToCenter ? MyLocationStyle.LOCATION_TYPE_LOCATE : MyLocationStyle.LOCATION_TYPE_LOCATION_ROTATE_NO_CENTER;

        MyLocationStyle myLocationStyle = new MyLocationStyle();
        // Transparent stroke and fill hide the accuracy circle around the location dot.
        myLocationStyle.myLocationType(type).strokeColor(Color.TRANSPARENT).radiusFillColor(Color.TRANSPARENT)
                .strokeWidth(0);
        aMap.setMyLocationStyle(myLocationStyle);

        // The layer stays on until a stop or a successful setup turns it off.
        aMap.setMyLocationEnabled(true);
    }

    /**
     * 功能描述: 规划步行路线
     */
    private void planWalkRoute() {
        // Creating the search can throw; in that case it returns before any loading indicator is
        // shown.
        RouteSearch routeSearch;
        try {
            routeSearch = new RouteSearch(this);
        } catch (AMapException e1) {
            LogUtils.logException(e1, logTag, " routeSearch Error");
            return;
        }

        // The loading indicator is dismissed first thing in the walk callback, whatever the result
        // code.
        showLoading();

        routeSearch.setRouteSearchListener(new RouteSearch.OnRouteSearchListener() {


            @Override
            public void onWalkRouteSearched(WalkRouteResult result, int code) {

                LogUtils.e(logTag, "  onWalkRouteSearched: ", code);

                dismissLoading();

                // Only on success is a result path read, and only the
                // first path is used.
                if (code == AMapException.CODE_AMAP_SUCCESS) {
                    // On success only the first returned path is converted, and its points replace
                    // walkRoutePoints.
                    List<WalkStep> steps = result.getPaths().get(0).getSteps();
                    walkRoutePoints = presenter.getWalkRouteLatlngs(steps);
                    drawRoutePath(walkRoutePoints, true);
                } else if (code == AMapException.CODE_AMAP_OVER_DIRECTION_RANGE) {
                    showToast(getString(R.string.main_tip1));
                } else {
                    showToast(getString(R.string.main_tip5));
                }
                // After success or failure alike, the bars hide and hideBottomPanel switches to
                // mode 2, so the user can still record a walk without a drawn route.
                refreshBottomBar(true);
                hideBottomPanel();
            }

            @Override
            public void onDriveRouteSearched(DriveRouteResult result, int code) {
            }

            @Override
            public void onBusRouteSearched(BusRouteResult result, int code) {
            }

            @Override
            public void onRideRouteSearched(RideRouteResult result, int code) {
                LogUtils.e(logTag, "  onRideRouteSearched: ", code);
            }
        });

        // The endpoints are stored in fields before the asynchronous call so drawRoutePath can
        // read them in the callback; both currentLatLng and toLatLng must be non-null here.
        fromLonPoint = new LatLonPoint(currentLatLng.latitude, currentLatLng.longitude);
        toLonPoint = new LatLonPoint(toLatLng.latitude, toLatLng.longitude);

        LogUtils.e(logTag, "routeSearch mFromPoint lat: ", currentLatLng.latitude, "  ", currentLatLng.longitude);
        LogUtils.e(logTag, "routeSearch mToPoint lat: ", toLatLng.latitude, "  ", toLatLng.longitude);

        RouteSearch.FromAndTo fromAndTo = new RouteSearch.FromAndTo(
                fromLonPoint, toLonPoint);
        RouteSearch.WalkRouteQuery query = new RouteSearch.WalkRouteQuery(fromAndTo);

        routeSearch.calculateWalkRouteAsyn(query);
    }

    /**
     * 功能描述: 显示摄像头底部操作sheet
     *
     * @param cameraInfo 摄像头信息bean类
     */
    private void showCameraInfoSheet(CameraListBean.CameraInfo cameraInfo) {
        // A null camera opens no sheet.
        if (cameraInfo == null) {
            LogUtils.d(logTag, "showCameraInfoSheet cameraInfo is null");
            return;
        }

        // The sheet and its views are built once; later calls only refill them.
        if (cameraInfoSheet == null) {
            //初始化视图
            View view = LayoutInflater.from(this).inflate(R.layout.dialog_bottom_sheet, null);
            ivCameraPhoto = view.findViewById(R.id.iv_camera_photo);
            tvTemperature = view.findViewById(R.id.tv_temperature);
            tvBattery = view.findViewById(R.id.tv_battery);
            tvSignal = view.findViewById(R.id.tv_signal);
            tvImei = view.findViewById(R.id.tv_imei);
            tvLocation = view.findViewById(R.id.tv_location);
            tvSetTime = view.findViewById(R.id.tv_set_time);
            tvPlanBackTime = view.findViewById(R.id.tv_plan_back_time);

            btnCameraPhoto = view.findViewById(R.id.btn_camera_photo);
            btnCameraStatistics = view.findViewById(R.id.btn_camera_statistics);

            //选中摄像头 添加底部面板
            cameraInfoSheet = new BottomSheetBuilder(this).setContentView(view).setAddCancelBtn(false).build();
            // Dismissal clears the selection through onSheetDismiss.
            cameraInfoSheet.setOnDismissListener(this::onSheetDismiss);
        }

        //加载数据
        String url = cameraInfo.getFixupImg();
        ImageLoader.getInstance().loadImage(this, url, ivCameraPhoto);

        String temperatureVal = cameraInfo.getTemperatureVal();
        // Blank temperature, battery and IMEI values are shown as "--".
        if (StringUtils.isBlank(temperatureVal)) {
            temperatureVal = "--";
        }
        tvTemperature.setText(String.format(getString(R.string.camera_task_temperature_desc), temperatureVal));

        String batteryVal = cameraInfo.getBatteryVal();
        if (StringUtils.isBlank(batteryVal)) {
            batteryVal = "--";
        }
        tvBattery.setText(String.format(getString(R.string.camera_task_battery_desc), batteryVal));

        String signalVal = cameraInfo.getSignalVal();
        // The presenter turns the raw signal value into display text.
        String signalValStr = presenter.getSignalLevel(signalVal);
        tvSignal.setText(signalValStr);

        String imei = cameraInfo.getImeival();
        if (StringUtils.isBlank(imei)) {
            imei = "--";
        }
        tvImei.setText(imei);

        String latitude = cameraInfo.getFixupLatitudeVal();
        String longitude = cameraInfo.getFixupLongitudeVal();
        // The format gets longitude first, then latitude.
        tvLocation.setText(String.format(getString(R.string.camera_info_location_desc), longitude, latitude));

        //设置时间
        String setTimeStr = cameraInfo.getSetTime();
        // Both times go through DateUtil.formatTime before display.
        setTimeStr = DateUtil.formatTime(setTimeStr);
        tvSetTime.setText(setTimeStr);

        //计划收回时间
        String planBackTimeStr = cameraInfo.getPlanBackTime();
        planBackTimeStr = DateUtil.formatTime(planBackTimeStr);
        tvPlanBackTime.setText(planBackTimeStr);

        // The shared handler looks up the camera from selectedMarkerBean when these buttons are
        // clicked, so a selection must exist by then; for camera markers selectMarker runs right
        // after this call.
        btnCameraPhoto.setOnClickListener(clickHandler);
        btnCameraStatistics.setOnClickListener(clickHandler);

        // If the sheet is already open, tapping another camera only refreshes its contents.
        if (!cameraInfoSheet.isShowing()) {
            cameraInfoSheet.show();
        }
    }

    /**
     * 功能描述: 初始化数据
     */
    @Override
    protected void initData() {
        // The presenter gets its view before any data is requested.
        presenter.attachView(this);
        List<LatLng> latLngs = App.getLatLngs();
        monitorScopePoints = latLngs;
        if (latLngs != null) {
            // With saved scope points the camera zooms at once, before any data loads.
            moveCameraToBounds(presenter.getBounds(latLngs));
        }
        // The full data load waits for the map-loaded event.
        aMap.addOnMapLoadedListener(this::onMapLoadedRefresh);
    }

    /**
     * 功能描述: 初始化事件
     */
    @Override
    protected void initEvent() {
        aMap.setOnMarkerClickListener(new AMap.OnMarkerClickListener() {
            @Override
            public boolean onMarkerClick(Marker marker) {
                // Tapping the marker that is already selected returns false, so the map's own
                // default handling applies.
                if (marker == selectedMarker) {
                    return false;
                }
                LogUtils.d("xiaoming", " onMarkerClick");
                MarkerClickBean bean = (MarkerClickBean) marker.getObject();
                int type = bean.getType();
                int index = bean.getIndex();
                //摄像头点
                if (type == 1) {
                    CameraListBean.CameraInfo cameraInfo = presenter.getCameraInfo(index, type);
                    showCameraInfoSheet(cameraInfo);
                    selectMarker(marker);
                }
                //目标点
                if (type == 2) {
                    // Targets act only in mode 1: they set the destination, select the marker and
                    // plan a walking route; in any other mode a fixed message is shown.
                    if (workMode == 1) {
                        toLatLng = presenter.getTaskDetailLatLng(true, bean.getIndex());
                        selectMarker(marker);
                        planWalkRoute();
                    } else {
                        showToast("\u5e03\u8bbe\u4e2d\uff0c\u8bf7\u7a0d\u540e\u518d\u64cd\u4f5c\u3002");
                    }
                }
                //收布点
                if (type == 3) {
                    // Recovery markers open the sheet only in mode 0 but are selected in every
                    // mode.
                    if (workMode == 0) {
                        CameraListBean.CameraInfo cameraInfo = presenter.getCameraInfo(index, type);
                        showCameraInfoSheet(cameraInfo);
                    }
                    selectMarker(marker);
                }
                // Returning true consumes the tap for every marker that reaches this line.
                return true;
            }
        });

        clickHandler = new DebouncedClickListener() {
            @Override
            public void onSingleClick(View view) {
                int id = view.getId();
                if (id == R.id.iv_deploy) {
                    // Deploy needs a drawn scope, a fix and at least one target, and the user must
                    // stand inside the scope polygon.
                    if (monitorScope == null || currentLatLng == null) {
                        showToast(getString(R.string.main_tip5));
                        return;
                    }
                    if (presenter.getTaskLatlngs().size() == 0) {
                        showToast(getString(R.string.main_tip_no_task));
                        return;
                    }
                    if (monitorScope.contains(currentLatLng)) {
                        // Mode 1 hides the bars, starts continuous location and redraws the map
                        // showing targets, zoomed to the scope.
                        workMode = 1;
                        refreshBottomBar(true);
                        locateMe(false);
                        refreshMapOverlays(true);
                    } else {
                        showToast(getString(R.string.main_tip_out_of_scope));
                    }
                }
                if (id == R.id.iv_recovery) {
                    if (monitorScope == null || currentLatLng == null) {
                        showToast(getString(R.string.main_tip5));
                        return;
                    }
                    if (presenter.getRecoveryTaskLatlngs().size() == 0) {
                        showToast(getString(R.string.main_tip_no_recovery));
                        return;
                    }
                    if (monitorScope.contains(currentLatLng)) {
                        // Recovery clears the selection before the redraw, so no earlier marker is
                        // highlighted again in mode 4.
                        workMode = 4;
                        selectedMarker = null;
                        selectedMarkerBean = null;
                        refreshBottomBar(true);
                        locateMe(false);
                        refreshMapOverlays(true);
                    } else {
                        showToast(getString(R.string.main_tip_out_of_scope));
                    }
                }
                if (id == R.id.btn_record) {
                    // A second press while recording opens the start dialog, whose confirmation
                    // clears the track and begins again.
                    if (recording) {
                        showStartRecordDialog();
                    } else {
                        recording = true;
                        showToast(getString(R.string.main_tip_start_record));
                    }
                }
                // Setup runs only in mode 3; the camera id comes from the selected marker, which
                // is the target chosen at planning time.
                if (id == R.id.btn_setup_camera && workMode == 3) {
                    // The track and the current fix go to the setup screen as JSON strings.
                    String pointsJson = recordedPoints != null ? new Gson().toJson(recordedPoints) : "";
                    String currentJson = currentLatLng != null ? new Gson().toJson(currentLatLng) : "";
                    int cameraId = presenter.getCameraIdAt(selectedMarkerBean.getType(), selectedMarkerBean.getIndex());
                    LogUtils.e(logTag, " go setupCamera cameraId: ", cameraId);
                    Intent intent = SetupCameraActivity.newIntent(MainActivity.this, pointsJson, currentJson, cameraId);
                    // Request code 3001; onActivityResult acts on result code 3002.
                    startActivityForResult(intent, 3001);
                }
                if (id == R.id.iv_stop) {
                    showStopRecordDialog();
                }
                if (id == R.id.iv_avatar) {
                    // Opening the task list resets the avatar to the blue icon.
                    binding.avatarView.setImageResource(R.drawable.icon_profile_blue);
                    Intent intent = new Intent(MainActivity.this, CameraTaskActivity.class);
                    startActivity(intent);
                }
                if (id == R.id.iv_map_type) {
                    showMapTypeDialog();
                }
                if (id == R.id.iv_reserve_location) {
                    // Without stored bounds, for example when no scope was saved, the press only
                    // logs.
                    if (reserveBounds != null) {
                        moveCameraToBounds(reserveBounds);
                    } else {
                        LogUtils.d(logTag, "iv_reserve_location onClick Bounds is null");
                    }
                }
                if (id == R.id.iv_location) {
                    locateMe(true);
                }
                // These two ids belong to the thumbnails inside the map-type dialog.
                if (id == R.id.iv_map_type_normal) {
                    switchMapType(true);
                }
                if (id == R.id.iv_map_type_satellite) {
                    switchMapType(false);
                }
                if (id == R.id.iv_setting) {
                    startActivity(new Intent(MainActivity.this, SettingActivity.class));
                }
                if (id == R.id.iv_camera_list) {
                    startActivity(new Intent(MainActivity.this, CameraListActivity.class));
                }
                if (id == R.id.btn_camera_photo) {
                    // Photo and statistics both find the camera by the selected marker's type and
                    // index and pass its id on.
                    int type = selectedMarkerBean.getType();
                    int index = selectedMarkerBean.getIndex();
                    CameraListBean.CameraInfo cameraInfo = presenter.getCameraInfo(index, type);
                    startActivity(CameraPhotoActivity.newIntent(MainActivity.this, cameraInfo.getId()));
                }
                if (id == R.id.btn_camera_statistics) {
                    int type = selectedMarkerBean.getType();
                    int index = selectedMarkerBean.getIndex();
                    CameraListBean.CameraInfo cameraInfo = presenter.getCameraInfo(index, type);
                    startActivity(CameraStatisticsActivity.newIntent(MainActivity.this, cameraInfo.getId()));
                }
            }
        };
        // Screen buttons are registered here; the sheet buttons and map thumbnails attach the same
        // handler when they are built.
        binding.avatarView.setOnClickListener(clickHandler);
        binding.settingView.setOnClickListener(clickHandler);
        binding.mapTypeView.setOnClickListener(clickHandler);
        binding.reserveLocationView.setOnClickListener(clickHandler);
        binding.locationView.setOnClickListener(clickHandler);
        binding.deployView.setOnClickListener(clickHandler);
        binding.recoveryView.setOnClickListener(clickHandler);
        binding.recordButton.setOnClickListener(clickHandler);
        binding.setupCameraButton.setOnClickListener(clickHandler);
        binding.stopView.setOnClickListener(clickHandler);
        binding.cameraListView.setOnClickListener(clickHandler);

        binding.slider.setCallback(new QMUISlider.Callback() {
            @Override
            public void onProgressChange(QMUISlider slider, int progress, int tickCount, boolean fromUser) {
                if (fromUser) {
                    // During a drag, the title shows progress + 1, so progress 4 reads as radius
                    // 5, without redrawing.
                    binding.titleView.setText(String.format(getString(R.string.main_radius_desc), progress + 1));
                }
            }

            @Override
            public void onTouchUp(QMUISlider slider, int progress, int tickCount) {
                // The radius is committed only on release, then the grid is redrawn at the new
                // spacing without moving the camera.
                monitorRadius = progress + 1;
                binding.titleView.setText(String.format(getString(R.string.main_radius_desc), monitorRadius));
                refreshMapOverlays(false);
            }

            @Override
            public void onStartMoving(QMUISlider slider, int progress, int tickCount) {
            }

            @Override
            public void onStopMoving(QMUISlider slider, int progress, int tickCount) {
            }

            @Override
            public void onTouchDown(QMUISlider slider, int progress, int tickCount, boolean hitThumb) {
            }

            @Override
            public void onLongTouch(QMUISlider slider, int progress, int tickCount) {
            }
        });
    }


    private void showStopRecordDialog() {
        if (stopRecordDialog == null) {
            // Confirming resets everything to mode 0, clears the selection and both tracks, shows
            // the panels, zooms to the scope and turns the location layer off; cancel only closes
            // the dialog.
            stopRecordDialog = new QMUIDialog.MessageDialogBuilder(this)
                    .setTitle(R.string.dialog_title)
                    .setMessage(getString(R.string.dialog_msg_stop_record))
                    .addAction(R.string.dialog_action_cancel, new QMUIDialogAction.ActionListener() {
                        @Override
                        public void onClick(QMUIDialog dialog, int index) {
                            dialog.dismiss();
                        }
                    })
                    .addAction(R.string.dialog_action_sure, new QMUIDialogAction.ActionListener() {
                        @Override
                        public void onClick(QMUIDialog dialog, int index) {
                            dialog.dismiss();

                            recording = false;
                            recordedPoints.clear();
                            walkRoutePoints.clear();
                            workMode = 0;
                            selectedMarker = null;
                            selectedMarkerBean = null;
                            updateStepButtons(workMode);
                            showBottomPanel();
                            refreshBottomBar(false);
                            refreshMapOverlays(true);
                            aMap.setMyLocationEnabled(false);
                        }
                    })
                    .setCanceledOnTouchOutside(false)
                    .show();
        } else {
            stopRecordDialog.show();
        }
    }

    private void showMapTypeDialog() {
        if (mapTypeDialog == null) {
            // The thumbnails start with satellite shown as selected, matching the map type set in
            // initMap.
            View view = LayoutInflater.from(this).inflate(R.layout.dialog_type_map, null);
            ivMapTypeNormal = view.findViewById(R.id.iv_map_type_normal);
            ivMapTypeNormalSelected = view.findViewById(R.id.iv_map_type_normal_selected);
            ivMapTypeNormal.setImageResource(R.drawable.img_map_type_normal_unselected);
            ivMapTypeNormalSelected.setVisibility(View.GONE);
            ivMapTypeSatellite = view.findViewById(R.id.iv_map_type_satellite);
            ivMapTypeSatelliteSelected = view.findViewById(R.id.iv_map_type_satellite_selected);
            ivMapTypeSatellite.setImageResource(R.drawable.img_map_type_satellite);
            ivMapTypeSatelliteSelected.setVisibility(View.VISIBLE);

            // Both thumbnails use the shared handler, which calls switchMapType and then dismisses
            // this dialog.
            ivMapTypeNormal.setOnClickListener(clickHandler);
            ivMapTypeSatellite.setOnClickListener(clickHandler);

            mapTypeDialog = new CameraImageDialogBuilder(this)
                    .setContentView(view).create();
        }
        mapTypeDialog.show();
    }

    private void showStartRecordDialog() {

        if (startRecordDialog == null) {
            // Confirming restarts recording from an empty track and keeps the bars hidden.
            startRecordDialog = new QMUIDialog.MessageDialogBuilder(this)
                    .setTitle(R.string.title_start_record)
                    .setMessage(getString(R.string.dialog_msg_start_record))
                    .addAction(R.string.dialog_action_cancel, new QMUIDialogAction.ActionListener() {
                        @Override
                        public void onClick(QMUIDialog dialog, int index) {
                            dialog.dismiss();
                        }
                    })
                    .addAction(R.string.dialog_action_sure, new QMUIDialogAction.ActionListener() {
                        @Override
                        public void onClick(QMUIDialog dialog, int index) {
                            dialog.dismiss();
                            recording = true;
                            recordedPoints.clear();
                            refreshBottomBar(true);
                        }
                    })
                    .setCanceledOnTouchOutside(false)
                    .show();
        } else {
            startRecordDialog.show();
        }


    }

    /**
     * 功能描述: 隐藏底部操作栏
     */
    private void hideBottomPanel() {
        // The reverse of showBottomPanel: the footer slides from 0 to −offsetY and the content
        // slides up to −offset.
        if (slideUpAnimator == null) {
            int margin1 = QMUIDisplayHelper.dp2px(this, 68);
            int margin2 = QMUIDisplayHelper.dp2px(this, 145);
            int offset = margin2 - margin1;

            final float offsetY = binding.footerLayout.getHeight();

            slideUpAnimator = ValueAnimator.ofFloat(0, -offsetY);
            slideUpAnimator.setDuration(500L);

            slideUpAnimator.addUpdateListener(animator -> applyHideOffset(offset, offsetY, animator));
        }
        slideUpAnimator.start();
        // Hiding the panel is what puts the activity into walking mode 2, the mode onLocationChanged
        // checks.
        workMode = 2;
        updateStepButtons(workMode);
    }

    @Override
    protected boolean isEventBusEnabled() {
        // onLocationChanged is the subscriber that needs this EventBus delivery.
        return true;
    }

}
