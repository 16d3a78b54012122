/*
 * Drives a map screen where the user picks a camera marker, gets a walking route to it, walks
 * there while positions are recorded, and then opens the camera setup screen. A marker click or
 * routeToCamera goes through onMarkerSelected, which stores the target and starts an async walk
 * search. The search result draws a gradient polyline, slides the bottom panel up and moves mode
 * from 1 to 2. In mode 2, location updates measure the distance to the target; within 200 m mode
 * becomes 3, which enables button2 to launch SetupCameraActivity with the recorded track. attach
 * installs the listeners and resets mode, and release tears down dialogs and state and slides the
 * panel back down.
 */
package app.camera.map;

import app.util.DebouncedClickListener;
import app.util.GeoUtils;
import app.util.LogUtils;

import android.animation.ValueAnimator;
import android.content.Intent;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.amap.api.maps.AMap;
import com.amap.api.maps.AMapUtils;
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
import com.google.gson.Gson;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction;
import com.weltevik.cameramonitor.R;
import com.weltevik.cameramonitor.base.mvp.BaseMvpActivity;
import com.weltevik.cameramonitor.bean.MarkerClickBean;
import com.weltevik.cameramonitor.databinding.ActivityMonitorMainBinding;
import com.weltevik.cameramonitor.mvp.presenter.MonitorMainPresenter;
import com.weltevik.cameramonitor.ui.activity.SetupCameraActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads binding, map, presenter, activity, myLocation, selectedMarker, markers, listener and tag,
 * none of which are declared here, so they come from BaseMarkerOverlay.
 */
public class MonitorMainRouteController extends BaseMarkerOverlay {
    /**
     * Both animators are built on first use and reused afterwards, so the panel height captured at
     * that moment stays fixed for later runs.
     */
    private ValueAnimator hideAnimator;
    private ValueAnimator showAnimator;
    /**
     * Holds the last successful walk path; refresh redraws it and release empties it.
     */
    private List<LatLng> routePoints = new ArrayList<>();
    /**
     * fromPoint and toPoint are set only just before a search is issued, and drawRoutePath
     * dereferences them, so it must not run before any search has started.
     */
    private LatLonPoint fromPoint;
    private LatLonPoint toPoint;
    private LatLng targetLatLng;
    // 1初始状态(未选中) 2 选中准备前往状态 3 已到达目标附近。
    private int mode;
    /**
     * While true, location updates in mode 2 append to trackPoints. button3 turns it on, and
     * arriving at the target turns it off.
     */
    private boolean tracking;
    /**
     * The recorded walk, serialized to JSON and handed to SetupCameraActivity.
     */
    private List<LatLng> trackPoints = new ArrayList<>();
    /**
     * Each dialog is built once and reused on later calls.
     */
    private QMUIDialog exitDialog;
    private QMUIDialog clearTrackDialog;

    public MonitorMainRouteController(BaseMvpActivity activity, ActivityMonitorMainBinding binding, MonitorMainPresenter presenter) {
        super(activity, binding, presenter);
    }

    /**
     * Mode 2 enables button3 (tracking) and disables button2 (setup); mode 3 does the reverse.
     * Mode 1 leaves both buttons as they already were.
     */
    private void updateModeButtons(int newMode) {
        switch (newMode) {
            case 1:
                break;
            case 2:
                binding.button3.setEnabled(true);
                binding.button2.setEnabled(false);
                break;
            case 3:
                binding.button3.setEnabled(false);
                binding.button2.setEnabled(true);
                break;
            default:
                break;
        }
    }

    /**
     * Frames the camera on the two endpoints only, not on the route points, with 100 px padding
     * over 500 ms. A new polyline is added on every call.
     */
    private void drawRoutePath(List<LatLng> routePoints, boolean autoZoom) {

        LatLng fromLatLng = new LatLng(fromPoint.getLatitude(), fromPoint.getLongitude());
        LatLng toLatLng = new LatLng(toPoint.getLatitude(), toPoint.getLongitude());
        LogUtils.e(tag, "drawRoutePath fromPoint lat: ", fromLatLng.latitude, "  ", fromLatLng.longitude);
        LogUtils.e(tag, "drawRoutePath toPoint lat: ", toLatLng.latitude, "  ", toLatLng.longitude);
        List<LatLng> routeAndLocations = new ArrayList<>();
        routeAndLocations.add(fromLatLng);
        routeAndLocations.add(toLatLng);
        LatLngBounds bounds = presenter.buildBounds(routeAndLocations);
        // refresh passes false here so a redraw keeps the user's current view.
        if (autoZoom)
            map.animateCamera(CameraUpdateFactory.newLatLngBounds(bounds, 100), 500, null);

        PolylineOptions walkPolyline = new PolylineOptions();
        // Colours come from presenter, one list per route; useGradient blends between them along
        // the line.
        walkPolyline.colorValues(presenter.buildPolylineColors(routePoints, false));
        walkPolyline.addAll(routePoints);
        walkPolyline.useGradient(true);
        map.addPolyline(walkPolyline);
    }

    private void hideBottomPanel() {
        if (hideAnimator == null) {
            int bottomMarginActivity = ((ConstraintLayout.LayoutParams) binding.constraintLayout1.getLayoutParams()).bottomMargin;
            int bottomPanelHeight = binding.constraintLayout3.getHeight();
            int bottomMargin = QMUIDisplayHelper.dp2px(activity, 10);

            // distance is how far the other views travel relative to the panel. Example: panel
            // height 300 px, 10 dp = 30 px and a bottomMargin of 60 give distance 270, so those
            // views end 270 px up while the panel moves 300.
            int distance = bottomPanelHeight + bottomMargin - bottomMarginActivity;
            // Runs from -height back to 0, the reverse of the show animation.
            hideAnimator = ValueAnimator.ofFloat(-bottomPanelHeight, 0);
            hideAnimator.setDuration(500);
            hideAnimator.addUpdateListener(animation -> onHidePanelAnimation(distance, bottomPanelHeight, animation));
        }
        hideAnimator.start();
    }

    /**
     * Same body as onShowPanelAnimation; only the animator's range differs. The offset scales
     * linearly with value: at -150 of a 300 px panel with distance 270, the other views sit at
     * -135.
     */
    private void onHidePanelAnimation(int distance, int bottomPanelHeight, ValueAnimator animation) {
        float value = (float) animation.getAnimatedValue();
        binding.constraintLayout3.setTranslationY(value);
        float offset = distance * value / bottomPanelHeight;
        binding.constraintLayout1.setTranslationY(offset);
        binding.slider.setTranslationY(offset);
        binding.textView40.setTranslationY(offset);
    }

    private void onShowPanelAnimation(int distance, int bottomPanelHeight, ValueAnimator animation) {
        float value = (float) (animation.getAnimatedValue());
        binding.constraintLayout3.setTranslationY(value);
        float offset = distance * value / bottomPanelHeight;
        binding.constraintLayout1.setTranslationY(offset);
        binding.slider.setTranslationY(offset);
        binding.textView40.setTranslationY(offset);
    }

    /**
     * RouteSearch construction can throw AMapException; routeSearch then stays null and the search
     * is skipped. The same happens when myLocation is null: no loading, no panel and mode stays 1,
     * although onMarkerSelected has already called selectMarker.
     */
    private void searchWalkRoute() {
        RouteSearch routeSearch = null;
        try {
            GeoUtils.agreeMapPrivacy(activity);
            routeSearch = new RouteSearch(activity);

        } catch (AMapException e) {
            LogUtils.printError(e, tag, " routeSearch error");
        }
        if (myLocation != null && routeSearch != null) {
            activity.showLoading();
            // The listener is registered before the query is sent so that the async result has
            // somewhere to go. Only the walk callback acts; bus and drive are empty and ride only
            // logs.
            routeSearch.setRouteSearchListener(new RouteSearch.OnRouteSearchListener() {
                @Override
                public void onBusRouteSearched(BusRouteResult busRouteResult, int rCode) {

                }

                @Override
                public void onDriveRouteSearched(DriveRouteResult driveRouteResult, int rCode) {

                }

                @Override
                public void onWalkRouteSearched(WalkRouteResult walkRouteResult, int rCode) {
                    LogUtils.e(tag, "  onWalkRouteSearched: ", rCode);
                    // Dismissed before branching so every outcome clears the loading indicator.
                    activity.dismissLoading();
                    // 1000 with a path is treated as success, and 3003 or 1000 without a path as
                    // "no route found". Every other code is reported as a network error.
                    if (rCode == AMapException.CODE_AMAP_SUCCESS && !walkRouteResult.getPaths().isEmpty()) {

                        // Only the first returned path is used.
                        List<WalkStep> steps = walkRouteResult.getPaths().get(0).getSteps();
                        routePoints = presenter.getWalkPathLatlngs(steps);
                        drawRoutePath(routePoints, true);

                    } else if (rCode == AMapException.CODE_AMAP_OVER_DIRECTION_RANGE || rCode == AMapException.CODE_AMAP_SUCCESS) {
                        activity.showToast(activity.getString(R.string.route_no_valid_find));
                    } else {
                        activity.showToast(activity.getString(R.string.error_network));
                    }
                    // Runs after all three branches, so the panel slides up and mode becomes 2
                    // even when no route was found.
                    showMarkerInfo();
                }

                @Override
                public void onRideRouteSearched(RideRouteResult rideRouteResult, int rCode) {

                    LogUtils.e(tag, "  onRideRouteSearched: ", rCode);
                }
            });
            // These endpoints are kept in fields so drawRoutePath can frame the same points when
            // redrawing. targetLatLng must already be set by onMarkerSelected.
            fromPoint = new LatLonPoint(myLocation.latitude, myLocation.longitude);
            toPoint = new LatLonPoint(targetLatLng.latitude, targetLatLng.longitude);
            LogUtils.e(tag, "routeSearch mFromPoint lat: ", myLocation.latitude, "  ", myLocation.longitude);
            LogUtils.e(tag, "routeSearch mToPoint lat: ", targetLatLng.latitude, "  ", targetLatLng.longitude);
            RouteSearch.FromAndTo fromAndTo = new RouteSearch.FromAndTo(fromPoint, toPoint);
            RouteSearch.WalkRouteQuery query = new RouteSearch.WalkRouteQuery(fromAndTo);
            // Returns immediately; the result arrives later in onWalkRouteSearched.
            routeSearch.calculateWalkRouteAsyn(query);

        } else {
            LogUtils.d(tag, " routeSearch mMyLocation == null or routeSearch == null");
        }
    }

    /**
     * Confirming notifies listener with this controller; cancelling only closes the dialog.
     */
    private void showExitDialog() {
        if (exitDialog == null) {
            exitDialog = new QMUIDialog.MessageDialogBuilder(activity)
                    .setTitle(R.string.dialog_title_routing)
                    .setMessage(activity.getString(R.string.dialog_tips_exit))
                    .addAction(R.string.cancel, new QMUIDialogAction.ActionListener() {
                        @Override
                        public void onClick(QMUIDialog dialog, int index) {
                            dialog.dismiss();
                        }
                    })
                    .addAction(R.string.confirm, new QMUIDialogAction.ActionListener() {
                        @Override
                        public void onClick(QMUIDialog dialog, int index) {
                            dialog.dismiss();
                            if (listener != null) listener.onChanged(MonitorMainRouteController.this);
                        }
                    })
                    .setCanceledOnTouchOutside(false)
                    .show();
        }
        // On the first call the builder's show() has already displayed the dialog, so this check
        // prevents a second show.
        if (!exitDialog.isShowing())
            exitDialog.show();
    }

    /**
     * Confirming restarts recording: tracking stays on and trackPoints is emptied, so the track
     * begins again from the next location update.
     */
    private void showClearTrackDialog() {
        if (clearTrackDialog == null) {
            clearTrackDialog = new QMUIDialog.MessageDialogBuilder(activity)
                    .setTitle(R.string.dialog_title_clear_route)
                    .setMessage(activity.getString(R.string.dialog_tips_clear_route))
                    .addAction(R.string.cancel, new QMUIDialogAction.ActionListener() {
                        @Override
                        public void onClick(QMUIDialog dialog, int index) {
                            dialog.dismiss();
                        }
                    })
                    .addAction(R.string.confirm, new QMUIDialogAction.ActionListener() {
                        @Override
                        public void onClick(QMUIDialog dialog, int index) {
                            dialog.dismiss();
                            tracking = true;
                            trackPoints.clear();
                        }
                    })
                    .setCanceledOnTouchOutside(false)
                    .show();
        }
        if (!clearTrackDialog.isShowing())
            clearTrackDialog.show();
    }

    /**
     * Fills the panel from the MarkerClickBean attached to selectedMarker, then slides the panel
     * up.
     */
    private void showMarkerInfo() {
        if (showAnimator == null) {
            int bottomMarginActivity = ((ConstraintLayout.LayoutParams) binding.constraintLayout1.getLayoutParams()).bottomMargin;
            int bottomPanelHeight = binding.constraintLayout3.getHeight();
            int bottomMargin = QMUIDisplayHelper.dp2px(activity, 10);

            int distance = bottomPanelHeight + bottomMargin - bottomMarginActivity;
            showAnimator = ValueAnimator.ofFloat(0, -bottomPanelHeight);
            showAnimator.setDuration(500);
            showAnimator.addUpdateListener(animation -> onShowPanelAnimation(distance, bottomPanelHeight, animation));
        }
        MarkerClickBean clickBean = (MarkerClickBean) selectedMarker.getObject();
        int cameraIndex = clickBean.getIndex();
        LatLng cameraLatLng = clickBean.getLatLng();
        // The type 2 here is the same value drawMarkers passes to addMarker and routeToCamera
        // passes to indexOfCamera.
        String address = presenter.getCameraInfo(cameraIndex, 2).getImeival();
        String lat = String.valueOf(cameraLatLng.latitude);
        String lng = String.valueOf(cameraLatLng.longitude);

        binding.textView8.setText(address);
        // The format receives longitude first, then latitude.
        binding.textView41.setText(String.format(activity.getString(R.string.display_endpoint), lng, lat));
        showAnimator.start();
        // Mode 2 is set here, after the search result, not at click time.
        mode = 2;
        updateModeButtons(mode);
    }

    /**
     * The target position comes from presenter by the bean's index, not from the marker itself. It
     * is stored before searchWalkRoute because that method reads targetLatLng.
     */
    private void onMarkerSelected(Marker marker) {
        MarkerClickBean clickBean = (MarkerClickBean) marker.getObject();
        int cameraIndex = clickBean.getIndex();
        targetLatLng = presenter.getSetupTaskLatLng(cameraIndex);
        selectMarker(marker);
        searchWalkRoute();
    }

    /**
     * Adds one marker per task position from presenter, passing its list position i and type 2.
     */
    @Override
    protected void drawMarkers() {
        List<LatLng> latLngs = presenter.getTaskLatlngs();
        for (int i = 0; i < latLngs.size(); i++) {
            addMarker(latLngs.get(i), 2, i);
        }
    }

    @Override
    public void release() {
        // Dismisses open dialogs, stops tracking, clears both point lists and the selection, turns
        // off the my-location layer and slides the panel down. mode is not reset here; attach sets
        // it back to 1.
        super.release();
        if (exitDialog != null && exitDialog.isShowing())
            exitDialog.dismiss();
        if (clearTrackDialog != null && clearTrackDialog.isShowing())
            clearTrackDialog.dismiss();

        tracking = false;
        trackPoints.clear();
        routePoints.clear();
        selectedMarker = null;
        map.setMyLocationEnabled(false);
        // If the panel was never shown, this builds hideAnimator from the panel's current height.
        hideBottomPanel();
    }

    @Override
    public void refresh(boolean zoom) {
        // Redraws the base layer first, then draws the route on top without re-zooming.
        super.redraw(zoom, true);
        if (routePoints.size() != 0) {
            drawRoutePath(routePoints, false);
        }
    }

    @Override
    public void attach() {
        super.attach();
        // Resets to mode 1 before installing the listeners, so the first marker click is accepted.
        mode = 1;
        updateModeButtons(mode);
        map.setOnMarkerClickListener(new AMap.OnMarkerClickListener() {
            @Override
            public boolean onMarkerClick(Marker marker) {
                // Returning false for the already selected marker lets the map's default marker
                // handling run.
                if (marker == selectedMarker) return false;
                // Once a route is active (mode 2 or 3), other markers are refused with a toast,
                // and returning true consumes the click.
                if (mode != 1) {
                    activity.showToast("布设中，请稍后再操作。");
                    return true;
                }
                onMarkerSelected(marker);
                return true;
            }
        });
        // One debounced listener serves all three views and dispatches on the view id.
        DebouncedClickListener clickListener = new DebouncedClickListener() {
            @Override
            public void onSingleClick(View v) {
                int id = v.getId();
                if (id == R.id.button3) {
                    // The first press starts tracking; later presses ask before clearing and
                    // restarting the track.
                    if (tracking) {
                        showClearTrackDialog();
                    } else {
                        tracking = true;
                        activity.showToast(activity.getString(R.string.msg_clear_route));
                    }
                }
                if (id == R.id.button2) {
                    // Acts only after arrival. A null trackPoints or myLocation is sent as an
                    // empty string instead of JSON, and the result comes back under request code
                    // 3001.
                    if (mode == 3) {
                        String trackStr = "";
                        if (trackPoints != null) trackStr = new Gson().toJson(trackPoints);
                        String startLatLng = "";
                        if (myLocation != null) startLatLng = new Gson().toJson(myLocation);

                        MarkerClickBean clickBean = (MarkerClickBean) selectedMarker.getObject();
                        // The camera id is resolved from the selected bean's type and index.
                        int cameraId = presenter.getCameraIdByType(clickBean.getType(), clickBean.getIndex());
                        LogUtils.e(tag, " go setupCamera cameraId: ", cameraId);
                        Intent intent = SetupCameraActivity.newIntent(activity, trackStr, startLatLng, cameraId);
                        activity.startActivityForResult(intent, 3001);
                    }
                }
                if (id == R.id.imageView4) {
                    showExitDialog();
                }
            }
        };
        binding.imageView4.setOnClickListener(clickListener);
        binding.button3.setOnClickListener(clickListener);
        binding.button2.setOnClickListener(clickListener);
    }

    @Override
    public void routeToCamera(int cameraId) {
        super.routeToCamera(cameraId);
        // indexOfCamera returning -1 means no matching marker, and nothing further happens.
        int markerIndex = presenter.indexOfCamera(cameraId, 2);
        LogUtils.e(tag, "startTask markerIndex: ", markerIndex);
        if (markerIndex != -1)
            onMarkerSelected(markers.get(markerIndex));
    }

    @Override
    public void onLocationChanged(LatLng latlng) {
        super.onLocationChanged(latlng);
        // Location updates only matter while heading to a target; in modes 1 and 3 they are
        // ignored here.
        if (mode == 2) {
            float endDisance = AMapUtils.calculateLineDistance(myLocation, targetLatLng);
            LogUtils.e(tag, "  onLocationChanged endDisance: ", endDisance);
            // Arrival sets tracking to false before the tracking block below, so the update that
            // triggers arrival is not recorded.
            if (endDisance < 200) {
                activity.showToast(activity.getString(R.string.toast_arrived));
                tracking = false;
                if (clearTrackDialog != null && clearTrackDialog.isShowing()) {
                    clearTrackDialog.dismiss();
                }
                mode = 3;
                updateModeButtons(mode);
            }
            if (tracking) {
                // While fewer than two points exist, myLocation is appended first, so the lookup
                // of the last point below never runs on an empty list.
                if (trackPoints.size() < 2) {
                    trackPoints.add(myLocation);
                }
                float lastLength = AMapUtils.calculateLineDistance(
                        trackPoints.get(trackPoints.size() - 1),
                        latlng);
                // A new point is kept only when it is more than 50 m from the last recorded
                // point.
                if (lastLength > 50) trackPoints.add(latlng);
            }
        }

    }
}
