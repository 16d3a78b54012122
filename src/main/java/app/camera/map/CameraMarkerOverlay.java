/*
 * Adds interaction on top of a camera-only marker layer. Tapping a camera marker opens a reusable
 * bottom sheet with that camera's readings and action buttons. selectAndRoute plans a walking
 * route from the current location to a marker. searchRoute sets fromPoint and toPoint and starts
 * an asynchronous AMap walk search; its callback stores the path in routePoints and draws it.
 * refresh redraws that path after the base redraw, so a route survives map redraws, while clicking
 * another marker discards the route first. attach must run before clicks do anything, since it
 * installs both the marker click listener and the sheet's button listener.
 */
package app.camera.map;

import app.util.DateUtil;
import app.util.DebouncedClickListener;
import app.util.GeoUtils;
import app.util.LogUtils;
import app.util.StringUtils;

import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.PolylineOptions;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.BusRouteResult;
import com.amap.api.services.route.DriveRouteResult;
import com.amap.api.services.route.RideRouteResult;
import com.amap.api.services.route.RouteSearch;
import com.amap.api.services.route.WalkRouteResult;
import com.amap.api.services.route.WalkStep;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView2;
import com.qmuiteam.qmui.widget.dialog.QMUIBottomSheet;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;
import com.weltevik.cameramonitor.R;
import com.weltevik.cameramonitor.base.mvp.BaseMvpActivity;
import com.weltevik.cameramonitor.bean.CameraListBean;
import com.weltevik.cameramonitor.bean.MarkerClickBean;
import com.weltevik.cameramonitor.databinding.ActivityMonitorMainBinding;
import com.weltevik.cameramonitor.mvp.presenter.MonitorMainPresenter;
import com.weltevik.cameramonitor.ui.activity.CameraPhotoActivity;
import com.weltevik.cameramonitor.ui.activity.CameraStatisticsActivity;

import java.util.ArrayList;
import java.util.List;

import dialog.BottomSheetBuilder;
import app.image.ImageLoader;

/**
 * 只显示相机
 */
public class CameraMarkerOverlay extends BaseMarkerOverlay {
    /**
     * Created in attach and set on the sheet buttons each time showCameraInfoSheet runs; null
     * until attach.
     */
    private DebouncedClickListener clickListener;
    /**
     * Endpoints of the last route search, set in searchRoute before the asynchronous call and read
     * back by drawRoutePath to frame the zoom.
     */
    private LatLonPoint fromPoint, toPoint;
    /**
     * Points of the current walk route; non-empty means a route is on the map, which refresh
     * redraws and onMarkerClick discards.
     */
    private List<LatLng> routePoints = new ArrayList<>();
    /**
     * Destination of the route search, taken from the marker in selectAndRoute.
     */
    private LatLng routeTarget;

    /**
     * Built on first use; the view fields below point into its content view and are rebound for
     * every camera shown.
     */
    private QMUIBottomSheet infoSheet;
    private QMUIRadiusImageView2 cameraImage;
    private TextView temperatureView;
    private TextView batteryView;
    private TextView signalView;
    private TextView imeiView;
    private TextView coordView;
    private TextView setTimeView;
    private TextView planBackView;
    private QMUIRoundButton photoButton;
    private QMUIRoundButton statisticsButton;

    public CameraMarkerOverlay(BaseMvpActivity activity, ActivityMonitorMainBinding binding, MonitorMainPresenter presenter) {
        super(activity, binding, presenter);
    }

    private void drawRoutePath(List<LatLng> latLngs, boolean zoom) {
        LatLng start = new LatLng(fromPoint.getLatitude(), fromPoint.getLongitude());
        LatLng end = new LatLng(toPoint.getLatitude(), toPoint.getLongitude());

        // zoom to fit
        LogUtils.e(tag, "drawRoutePath fromPoint lat: ", start.latitude,
                "  ", start.longitude);
        LogUtils.e(tag, "drawRoutePath toPoint lat: ", end.latitude,
                "  ", end.longitude);

        // Zoom bounds come from the two endpoints only, not every path point, and are applied with
        // 100 px padding over 500 ms.
        List<LatLng> bounds = new ArrayList<>();
        bounds.add(start);
        bounds.add(end);
        LatLngBounds latLngBounds = presenter.buildBounds(bounds);
        if (zoom) {
            map.animateCamera(CameraUpdateFactory.newLatLngBounds(latLngBounds, 100), 500, null);
        }

        PolylineOptions polylineOptions = new PolylineOptions();
        // The presenter supplies the per-point colours, called with false here where drawScope
        // passes true.
        polylineOptions.colorValues(presenter.buildPolylineColors(latLngs, false));
        polylineOptions.addAll(latLngs);
        polylineOptions.useGradient(true);

        map.addPolyline(polylineOptions);
    }

    private void onSheetDismissed(DialogInterface dialog) {
        // However the sheet is dismissed, the marker gets its normal icon back and nothing stays
        // selected.
        selectMarker(null);
    }

    private boolean onMarkerClick(Marker marker) {
        // Clicking the marker that is already selected returns false, so the sheet is not rebound
        // and the click is not reported as handled.
        if (marker == selectedMarker) return false;
        // While a route is shown, the route is dropped and the map redrawn without it before the
        // sheet opens.
        if (routePoints.size() > 0) {
            routePoints.clear();
            routeTarget = null;
            // The redraw replaces every marker; addMarker hands the selection on to the new one.
            selectedMarker = marker;
            refresh(false);
            // Takes the replacement marker, because the clicked one was replaced by the redraw.
            marker = selectedMarker;
        }
        
        MarkerClickBean bean = (MarkerClickBean) marker.getObject();
        int type = bean.getType();
        int index = bean.getIndex();

        // The bean's type and index pick the camera from the presenter's data; a null result only
        // logs, but the marker is still selected below.
        CameraListBean.CameraInfo cameraInfo = presenter.getCameraInfo(index, type);
        showCameraInfoSheet(cameraInfo);

        selectMarker(marker);
        return true;
    }

    private void showCameraInfoSheet(CameraListBean.CameraInfo cameraInfo) {
        if (cameraInfo == null) {
            LogUtils.d(tag, "showCameraInfoSheet cameraInfo is null");
            return;
        }

        if (infoSheet == null) {
            // create view
            View sheetView = LayoutInflater.from(activity).inflate(R.layout.bottom_sheet_camera_info, null);
            cameraImage = sheetView.findViewById(R.id.camera_image);
            temperatureView = sheetView.findViewById(R.id.temperature);
            batteryView = sheetView.findViewById(R.id.battery);
            signalView = sheetView.findViewById(R.id.signal);
            imeiView = sheetView.findViewById(R.id.imei);
            coordView = sheetView.findViewById(R.id.coord);
            setTimeView = sheetView.findViewById(R.id.set_time);
            planBackView = sheetView.findViewById(R.id.plan_back_time);
            photoButton = sheetView.findViewById(R.id.photo_btn);
            statisticsButton = sheetView.findViewById(R.id.statistics_btn);

            infoSheet = new BottomSheetBuilder(activity).withContentView(sheetView)
                                                        .setAddCancelBtn(false)
                                                        .build();
            // Dismissal clears the selection through onSheetDismissed.
            infoSheet.setOnDismissListener(dialog -> CameraMarkerOverlay.this.onSheetDismissed(dialog));
        }

        // bind data
        String fixupImg = cameraInfo.getFixupImg();
        ImageLoader.getInstance().load(activity, fixupImg, cameraImage);

        String temperatureVal = cameraInfo.getTemperatureVal();
        // A blank value shows as "--"; battery and IMEI follow the same rule.
        String temperatureStr = StringUtils.isBlank(temperatureVal) ? "--" : temperatureVal;
        temperatureView.setText(String.format(activity.getString(R.string.temperature), temperatureStr));

        String batteryVal = cameraInfo.getBatteryVal();
        String batteryStr = StringUtils.isBlank(batteryVal) ? "--" : batteryVal;
        batteryView.setText(String.format(activity.getString(R.string.battery), batteryStr));

        String signalVal = cameraInfo.getSignalVal();
        // Signal text comes wholly from the presenter, with no "--" fallback here.
        String signalStr = presenter.getSignalLevel(signalVal);
        signalView.setText(signalStr);

        String imeiVal = cameraInfo.getImeival();
        String imeiStr = StringUtils.isBlank(imeiVal) ? "--" : imeiVal;
        imeiView.setText(imeiStr);

        String latStr = cameraInfo.getFixupLatitudeVal();
        String lngStr = cameraInfo.getFixupLongitudeVal();

        // Latitude and longitude must be numeric strings: parseDouble throws on null or unparsable
        // text, before the sheet is shown.
        latStr = StringUtils.formatWithUnit(Double.parseDouble(latStr));
        lngStr = StringUtils.formatWithUnit(Double.parseDouble(lngStr));
        // The format gets longitude first, then latitude.
        coordView.setText(String.format(activity.getString(R.string.coord), lngStr, latStr));

        String setTime = DateUtil.formatDate(cameraInfo.getSetTime());
        setTimeView.setText(setTime);

        String planBackTime = DateUtil.formatDate(cameraInfo.getPlanBackTime());
        planBackView.setText(planBackTime);

        // Reassigned on every show; before attach the listener is null, so the buttons do nothing.
        photoButton.setOnClickListener(clickListener);
        statisticsButton.setOnClickListener(clickListener);

        // If the sheet is already open, only its bound content changes, so tapping another marker
        // updates the open sheet.
        if (!infoSheet.isShowing()) infoSheet.show();
    }

    @Override
    protected void drawMarkers() {
        // 显示设备
        List<LatLng> cameraLatlngs = presenter.getCameraLatlngs();
        // Cameras only, each as type 1 with its list index.
        for (int i = 0; i < cameraLatlngs.size(); i++) {
            addMarker(cameraLatlngs.get(i), 1, i);
        }
    }

    @Override
    public void release() {
        super.release();
        // Route state is cleared as well, so a later refresh won't draw an old path.
        if (infoSheet != null && infoSheet.isShowing()) infoSheet.dismiss();
        routeTarget = null;
        routePoints.clear();
    }

    @Override
    public void refresh(boolean zoom) {
        // Calls the base redraw with the flag true and bypasses the base refresh; the kept route
        // is then drawn on top without zooming again.
        super.redraw(zoom, true);
        // 重绘后恢复之前的路径
        if (routePoints.size() != 0) drawRoutePath(routePoints, false);
    }

    @Override
    public void attach() {
        super.attach();

        // Installed on each attach; the lambda returns onMarkerClick's result to the map.
        this.map.setOnMarkerClickListener(marker -> onMarkerClick(marker));

        clickListener = new DebouncedClickListener() {
            @Override
            public void onSingleClick(View v) {
                int id = v.getId();
                if (id == R.id.photo_btn) {
                    // Reads selectedMarker at press time; the sheet is open only alongside a
                    // selection, and dismissing it clears the selection.
                    MarkerClickBean clickBean = (MarkerClickBean) selectedMarker.getObject();
                    int type = clickBean.getType();
                    int index = clickBean.getIndex();

                    CameraListBean.CameraInfo cameraInfo = presenter.getCameraInfo(index, type);
                    // Both buttons resolve the same camera and pass only its id to the target
                    // activity.
                    activity.startActivity(CameraPhotoActivity.newIntent(activity, cameraInfo.getId()));
                }

                if (id == R.id.statistics_btn) {
                    MarkerClickBean clickBean = (MarkerClickBean) selectedMarker.getObject();
                    int type = clickBean.getType();
                    int index = clickBean.getIndex();

                    CameraListBean.CameraInfo cameraInfo = presenter.getCameraInfo(index, type);
                    activity.startActivity(CameraStatisticsActivity.newIntent(activity, cameraInfo.getId()));
                }
            }
        };
    }

    @Override
    public void routeToCamera(int cameraId) {
        super.routeToCamera(cameraId);
        // After super.routeToCamera rebuilds markers, the camera index maps straight into markers
        // because cameras are added first; -1 means not found.
        int cameraMarkerIndex = presenter.indexOfCamera(cameraId, 1);
        // When the presenter returns -1 the camera is not found, and a toast is shown instead of
        // routing.
        if (cameraMarkerIndex != -1) {
            Marker marker = this.markers.get(cameraMarkerIndex);
            selectAndRoute(marker);
        } else {
            activity.showToast("没有找到该相机！");
        }
    }

    protected void searchRoute() {
        RouteSearch routeSearch = null;
        try {
            // Building a RouteSearch can throw AMapException; it is logged and leaves routeSearch
            // null, which ends the method just below.
            GeoUtils.agreeMapPrivacy(activity);
            routeSearch = new RouteSearch(activity);
        } catch (AMapException e) {
            LogUtils.logException(e, tag, "routeSearch error:");
        }
        // With no location yet or no target, nothing is searched and no loading indicator appears.
        if (routeSearch == null || myLocation == null || routeTarget == null) {
            LogUtils.d(tag, " mMyLocation == null or mRouteEndLatlng == null");
            return;
        }

        // loading
        activity.showLoading();

        //  init listener
        routeSearch.setRouteSearchListener(new RouteSearch.OnRouteSearchListener() {
            @Override
            public void onBusRouteSearched(BusRouteResult busRouteResult, int i) {
                // 公交
            }

            @Override
            public void onDriveRouteSearched(DriveRouteResult driveRouteResult, int i) {
                // 驾驶
            }

            // Only this walk callback does work, and it is the only one that dismisses the loading
            // indicator, matching the walk query sent at the end.
            @Override
            public void onWalkRouteSearched(WalkRouteResult walkRouteResult, int i) {
                LogUtils.e(tag, "  onWalkRouteSearched: ", i);
                activity.dismissLoading();
                // Success with at least one path: the first path's steps become routePoints and
                // are drawn with zoom. Success with no paths, or the out-of-range code, gives the
                // no-result toast; any other code gives the error toast.
                if (i == AMapException.CODE_AMAP_SUCCESS && !walkRouteResult.getPaths().isEmpty()) {
                    List<WalkStep> steps = walkRouteResult.getPaths().get(0).getSteps();
                    routePoints = presenter.getWalkPathLatlngs(steps);
                    drawRoutePath(routePoints, true);
                } else if (i == AMapException.CODE_AMAP_OVER_DIRECTION_RANGE || i == AMapException.CODE_AMAP_SUCCESS) {
                    activity.showToast(activity.getString(R.string.no_result_tips));
                } else {
                    activity.showToast(activity.getString(R.string.search_error_tips));
                }
            }

            @Override
            public void onRideRouteSearched(RideRouteResult rideRouteResult, int i) {
                // 骑行
                LogUtils.e(tag, "  onRideRouteSearched: ", i);
            }
        });

        // Endpoints are stored before the asynchronous call because drawRoutePath reads them
        // inside the callback.
        fromPoint = new LatLonPoint(myLocation.latitude, myLocation.longitude);
        toPoint = new LatLonPoint(routeTarget.latitude, routeTarget.longitude);
        LogUtils.e(tag, "routeSearch mFromPoint lat: ", myLocation.latitude,
                "  ", myLocation.longitude);
        LogUtils.e(tag, "routeSearch mToPoint lat: ", routeTarget.latitude,
                "  ", routeTarget.longitude);
        RouteSearch.FromAndTo fromAndTo = new RouteSearch.FromAndTo(fromPoint, toPoint);

        RouteSearch.WalkRouteQuery walkQuery = new RouteSearch.WalkRouteQuery(fromAndTo);// 步行路径规划的query
        // Asynchronous; the result arrives in the listener set above.
        routeSearch.calculateWalkRouteAsyn(walkQuery);
    }

    /**
     * 选中设备的Marker并规划路线
     * @param marker 设备
     */
    protected void selectAndRoute(Marker marker) {
        // The target must be set first, since searchRoute returns early without it.
        routeTarget = marker.getPosition();
        selectMarker(marker);

        // 显示路线规划
        searchRoute();
    }
}
