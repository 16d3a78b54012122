/*
 * Shows recovery-task cameras as markers on an AMap map. Selecting one, by a tap or through
 * routeToCamera, draws the camera's stored journey as a dotted line, starts an asynchronous
 * walking-route search from the user's location and, when the result arrives, draws the route and
 * slides up an info panel. routeLatLngs, journeyLatLngs, startPoint and endPoint persist between
 * calls so refresh can draw the paths again over the redrawn markers. attach must run before the
 * panel is first shown, because the panel buttons get the click listener that attach creates.
 * release dismisses the dialog, clears the selection and paths, turns off the location layer and
 * slides the panel away.
 */
package app.camera.map;

import app.image.ImageLoader;
import app.util.DateUtil;
import app.util.DebouncedClickListener;
import app.util.GeoUtils;
import app.util.LogUtils;
import app.util.StringUtils;

import android.animation.ValueAnimator;
import android.content.Intent;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import com.amap.api.maps.AMap;
import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.PolylineOptions;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.BusRouteResult;
import com.amap.api.services.route.DriveRouteResult;
import com.amap.api.services.route.RideRouteResult;
import com.amap.api.services.route.RouteSearch;
import com.amap.api.services.route.WalkRouteResult;
import com.amap.api.services.route.WalkStep;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction;
import com.weltevik.cameramonitor.R;
import com.weltevik.cameramonitor.base.mvp.BaseMvpActivity;
import com.weltevik.cameramonitor.bean.CameraListBean;
import com.weltevik.cameramonitor.bean.MarkerClickBean;
import com.weltevik.cameramonitor.databinding.ActivityMonitorMainBinding;
import com.weltevik.cameramonitor.mvp.presenter.MonitorMainPresenter;
import com.weltevik.cameramonitor.ui.activity.RecoveryCameraActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Each marker is tagged with type 3 and its index in the presenter's recovery-task list, and the
 * index is used to look up camera info later.
 */
public class CameraRouteController extends BaseMarkerOverlay {

    /**
     * Both animators are built on first use and then reused, so their distances come from the
     * panel height measured at that moment.
     */
    private ValueAnimator showAnimator, hideAnimator;
    /**
     * Built in attach and set on the panel's close and recovery buttons the first time the panel
     * is shown.
     */
    private DebouncedClickListener clickListener;
    /**
     * Endpoints of the last walking search, read again by drawRoutePath on every redraw of the
     * route.
     */
    private LatLonPoint startPoint, endPoint;
    /**
     * Built on first use, then only shown again.
     */
    private QMUIDialog routeDialog;
    /**
     * Walking-route points from the latest successful search; while non-empty, refresh draws the
     * route again.
     */
    private List<LatLng> routeLatLngs = new ArrayList<>();
    /**
     * Points of the camera's stored journey; a line is drawn only when there are at least two.
     */
    private List<LatLng> journeyLatLngs = new ArrayList<>();

    public CameraRouteController(BaseMvpActivity activity, ActivityMonitorMainBinding binding, MonitorMainPresenter presenter) {
        super(activity, binding, presenter);
    }

    @Override
    protected void drawMarkers() {
        // The loop index becomes the marker's index, so a marker at position i maps back to camera
        // i of type 3.
        List<LatLng> latLngs = presenter.getRecoveryTaskLatlngs();

        for (int i = 0; i < latLngs.size(); i++) {
            addMarker(latLngs.get(i), 3, i);
        }
    }

    @Override
    public void release() {
        super.release();
        if (routeDialog != null && routeDialog.isShowing()) {
            routeDialog.dismiss();
        }
        // Clearing the selection and both lists means a later refresh draws markers only, with no
        // paths.
        selectedMarker = null;
        routeLatLngs.clear();
        journeyLatLngs.clear();

        map.setMyLocationEnabled(false);
        hidePanel();
    }

    @Override
    public void refresh(boolean zoom) {
        // Markers are redrawn first so both polylines end up drawn on top of them. The route is
        // redrawn with refreshBounds false, so a refresh never moves the camera.
        super.redraw(zoom, true);

        if (journeyLatLngs.size() > 1) {
            drawJourneyPath();
        }

        if (routeLatLngs.size() > 0) {
            drawRoutePath(routeLatLngs, false);
        }
    }

    @Override
    public void attach() {
        super.attach();

        // Returning false for the marker that is already selected leaves the tap to the map's
        // default handling; any other marker is selected here and the event is consumed.
        map.setOnMarkerClickListener(new AMap.OnMarkerClickListener() {
            @Override
            public boolean onMarkerClick(Marker marker) {
                if (marker == selectedMarker)
                    return false;

                onMarkerSelected(marker);
                return true;
            }
        });

        clickListener = new DebouncedClickListener() {
            @Override
            public void onSingleClick(View v) {
                int id = v.getId();

                // imageView3 asks whether to leave the route; button1 opens the recovery screen
                // for the selected camera.
                if (id == R.id.imageView3) {
                    showExitDialog();
                }

                if (id == R.id.button1) {
                    // The camera id is found from the selected marker's type and index, so this
                    // reads the current selection at click time.
                    MarkerClickBean obj = (MarkerClickBean) selectedMarker.getObject();
                    int markerType = obj.getType();
                    int index = obj.getIndex();

                    int cameraId = presenter.getCameraIdByType(markerType, index);
                    LogUtils.e(tag, " go recoveryCamera cameraId: ", cameraId);

                    Intent intent = RecoveryCameraActivity.createIntent(activity, cameraId);
                    // The result returns to the activity under request code 3003.
                    activity.startActivityForResult(intent, 3003);
                }
            }
        };
    }

    @Override
    public void routeToCamera(int cameraId) {
        super.routeToCamera(cameraId);

        // A return of -1 means no camera of type 3 matches this camera id, so the selection
        // is left as it is.
        int i = presenter.indexOfCamera(cameraId, 3);
        if (i != -1) {
            // This relies on the markers list holding markers in the same order drawMarkers added
            // them.
            onMarkerSelected(markers.get(i));
        }
    }

    @Override
    public void onLocationChanged(LatLng latLng) {
        super.onLocationChanged(latLng);

        // Recovery is re-checked on every location update while a marker is selected. For example,
        // a fix 80 m from the camera enables the button, one 120 m away disables it, and a null
        // location also disables it.
        if (selectedMarker != null) {
            MarkerClickBean obj = (MarkerClickBean) selectedMarker.getObject();
            LatLng targetLatLng = obj.getLatLng();

            // recovery is only allowed within 100 m of the camera
            binding.button1.setEnabled(myLocation != null && AMapUtils.calculateLineDistance(targetLatLng, myLocation) < 100);
        }
    }

    /**
     * If no camera info exists for the index, it returns before the selection or paths change.
     * Otherwise both lists are cleared before refresh, so the previous camera's paths are not
     * drawn again while the new search runs.
     */
    private void onMarkerSelected(Marker marker) {
        MarkerClickBean obj = (MarkerClickBean) marker.getObject();
        int index = obj.getIndex();

        CameraListBean.CameraInfo cameraInfo = presenter.getCameraInfo(index, 3);
        if (cameraInfo == null)
            return;

        selectMarker(marker);

        journeyLatLngs.clear();
        routeLatLngs.clear();
        refresh(false);

        searchWalkRoute(cameraInfo);
    }

    private void searchWalkRoute(CameraListBean.CameraInfo cameraInfo) {
        RouteSearch mRouteSearch = null;

        // The map privacy agreement is made before RouteSearch is built; if the constructor
        // throws, it is logged and mRouteSearch stays null.
        try {
            GeoUtils.agreeMapPrivacy(activity);
            mRouteSearch = new RouteSearch(activity);
        } catch (AMapException e) {
            LogUtils.logException(e, tag, " routeSearch error");
        }

        // With no location fix or no search object it stops here. No route is searched and the
        // panel is not shown, because only the walk callback shows it.
        if (myLocation == null || mRouteSearch == null)
            return;

        // The journey is drawn at once, before the route result arrives.
        journeyLatLngs = GeoUtils.parseLatLngs(cameraInfo.getJourney());
        drawJourneyPath();

        activity.showLoading();

        // Only a walking query is ever issued, so the bus, drive and ride callbacks do nothing
        // beyond logging.
        mRouteSearch.setRouteSearchListener(new RouteSearch.OnRouteSearchListener() {
            @Override
            public void onBusRouteSearched(BusRouteResult result, int i) {
            }

            @Override
            public void onDriveRouteSearched(DriveRouteResult result, int i) {
            }

            @Override
            public void onWalkRouteSearched(WalkRouteResult result, int errorCode) {
                LogUtils.e(tag, "  onWalkRouteSearched: ", errorCode);
                // The loading indicator from showLoading is dismissed on every outcome of the
                // search.
                activity.dismissLoading();

                // Only the first path is used. Success with no paths, or the over-range code,
                // gives the no-valid-route message; any other code gives the generic error. The
                // panel is shown in all three cases.
                if (errorCode == AMapException.CODE_AMAP_SUCCESS && !result.getPaths().isEmpty()) {
                    List<WalkStep> steps = result.getPaths().get(0).getSteps();
                    // Replacing routeLatLngs here is what lets refresh redraw this route later.
                    routeLatLngs = presenter.getWalkPathLatlngs(steps);
                    drawRoutePath(routeLatLngs, true);
                } else if (errorCode == AMapException.CODE_AMAP_OVER_DIRECTION_RANGE || errorCode == AMapException.CODE_AMAP_SUCCESS) {
                    activity.showToast(activity.getString(R.string.route_no_valid_find));
                } else {
                    activity.showToast(activity.getString(R.string.route_error));
                }

                showCameraInfo(cameraInfo);
            }

            @Override
            public void onRideRouteSearched(RideRouteResult result, int rCode) {
                LogUtils.e(tag, "  onRideRouteSearched: ", rCode);
            }
        });

        // startPoint and endPoint are kept in fields because drawRoutePath reads them again on
        // every refresh. Route redraws therefore use the last searched endpoints.
        startPoint = new LatLonPoint(myLocation.latitude, myLocation.longitude);
        // The fixup coordinates must parse as decimal numbers, because Double.parseDouble throws
        // on anything else.
        double latitude = Double.parseDouble(cameraInfo.getFixupLatitudeVal());
        double longitude = Double.parseDouble(cameraInfo.getFixupLongitudeVal());
        endPoint = new LatLonPoint(latitude, longitude);

        LogUtils.e(tag, "routeSearch mFromPoint lat: ", myLocation.latitude, "  ", myLocation.longitude);
        LogUtils.e(tag, "routeSearch mToPoint lat: ", latitude, "  ", longitude);

        RouteSearch.FromAndTo fromAndTo = new RouteSearch.FromAndTo(startPoint, endPoint);
        // The query runs asynchronously, and its outcome arrives in onWalkRouteSearched above.
        mRouteSearch.calculateWalkRouteAsyn(new RouteSearch.WalkRouteQuery(fromAndTo));
    }

    private void showExitDialog() {
        // The dialog can't be closed by tapping outside it. Confirm only dismisses it; leave
        // dismisses it and reports this controller to the listener.
        if (routeDialog == null) {
            routeDialog = new QMUIDialog.MessageDialogBuilder(activity)
                    .setTitle(R.string.dialog_title)
                    .setMessage(activity.getString(R.string.leave_route_notif))
                    .addAction(R.string.confirm, new QMUIDialogAction.ActionListener() {
                        @Override
                        public void onClick(QMUIDialog qmuiDialog, int i) {
                            qmuiDialog.dismiss();

                        }
                    })
                    .addAction(R.string.leave, new QMUIDialogAction.ActionListener() {
                        @Override
                        public void onClick(QMUIDialog qmuiDialog, int i) {
                            qmuiDialog.dismiss();
                            if (listener != null) {
                                listener.onChanged(CameraRouteController.this);
                            }
                        }
                    }).setCanceledOnTouchOutside(false).show();
        }

        if (!routeDialog.isShowing()) {
            routeDialog.show();
        }
    }

    /**
     * The start marker uses icon type 5 and is set not clickable, so tapping it never reaches the
     * marker click listener.
     */
    private void addStartMarker(LatLng latLng) {
        map.addMarker(new MarkerOptions().position(latLng)
                .draggable(false)
                .icon(presenter.getMarkerIcon(5))
                .visible(true)).setClickable(false);
    }

    /**
     * The camera fits only the start and end points, padded by 100 px over 500 ms, and not every
     * route point. startPoint and endPoint are set before any route exists, so both are non-null
     * whenever routeLatLngs is non-empty.
     */
    private void drawRoutePath(List<LatLng> latLngs, boolean refreshBounds) {
        LatLng start = new LatLng(startPoint.getLatitude(), startPoint.getLongitude());
        LatLng end = new LatLng(endPoint.getLatitude(), endPoint.getLongitude());
        LogUtils.e(tag, "drawRoutePath fromPoint lat: ", start.latitude, "  ", start.longitude);
        LogUtils.e(tag, "drawRoutePath toPoint lat: ", end.latitude, "  ", end.longitude);

        List<LatLng> boundsPoints = new ArrayList<>();
        boundsPoints.add(start);
        boundsPoints.add(end);
        LatLngBounds bounds = presenter.buildBounds(boundsPoints);

        if (refreshBounds) {
            map.animateCamera(CameraUpdateFactory.newLatLngBounds(bounds, 100), 500L, null);
        }

        PolylineOptions polylineOptions = new PolylineOptions();
        // Each point gets a colour from the presenter, and the line is drawn as a gradient between
        // them.
        polylineOptions.colorValues(presenter.buildPolylineColors(latLngs, false));
        polylineOptions.addAll(latLngs);
        polylineOptions.useGradient(true);
        map.addPolyline(polylineOptions);
    }

    private void drawJourneyPath() {
        if (journeyLatLngs.size() > 1) {
            // The journey's first point gets the start marker, then the whole journey is drawn as
            // a dotted line in the journey colour.
            addStartMarker(journeyLatLngs.get(0));

            PolylineOptions options = new PolylineOptions();
            options.color(ContextCompat.getColor(activity, R.color.camera_journey_line));
            options.setDottedLine(true);
            options.addAll(journeyLatLngs);
            map.addPolyline(options);
        }
    }

    private void showCameraInfo(CameraListBean.CameraInfo cameraInfo) {
        if (showAnimator == null) {
            // Worked example: bottom margin 20 px, 10 dp = 30 px and panel height 200 px give 30 +
            // 200 − 20 = 210. As the panel moves up 200, the other views move up 210, which leaves
            // them 10 dp above the panel's top edge.
            int startBottomMargin = ((ConstraintLayout.LayoutParams) binding.constraintLayout1.getLayoutParams()).bottomMargin;
            int walkingMargin = QMUIDisplayHelper.dp2px(activity, 10);
            int panelHeight = binding.constraintLayout2.getHeight();
            int walkingPanelBottomMargin = walkingMargin + panelHeight - startBottomMargin;

            showAnimator = ValueAnimator.ofFloat(0, -panelHeight);
            showAnimator.setDuration(500L);
            showAnimator.addUpdateListener(animation -> updatePanelOffsetOut(walkingPanelBottomMargin, panelHeight, animation));

            // The buttons are wired only once, here, using the listener from attach.
            binding.imageView3.setOnClickListener(clickListener);
            binding.button1.setOnClickListener(clickListener);
        }

        String url = cameraInfo.getFixupImg();
        ImageLoader.getInstance().loadImage(activity, url, binding.imageView2);

        String imeival = cameraInfo.getImeival();
        // A blank IMEI is shown as "--", and the same goes for a blank coordinate below.
        if (StringUtils.isBlank(imeival))
            imeival = "--";
        binding.textView7.setText(imeival);

        String latitude = StringUtils.isBlank(cameraInfo.getFixupLatitudeVal()) ? "--" : cameraInfo.getFixupLatitudeVal();
        String longitude = StringUtils.isBlank(cameraInfo.getFixupLongitudeVal()) ? "--" : cameraInfo.getFixupLongitudeVal();
        String lonlatFormat = activity.getString(R.string.lon_lat_format);
        // The format receives longitude first, then latitude.
        binding.textView6.setText(String.format(lonlatFormat, longitude, latitude));

        String updateTime = DateUtil.formatDate(cameraInfo.getSetTime());
        String updateFormat = activity.getString(R.string.update_time_format);
        binding.textView9.setText(String.format(updateFormat, updateTime));

        String recoveryTime = DateUtil.formatDate(cameraInfo.getPlanBackTime());
        String recoveryFormat = activity.getString(R.string.recovery_time_format);
        binding.textView8.setText(String.format(recoveryFormat, recoveryTime));

        // Recovery starts disabled every time the panel is shown. onLocationChanged enables it again
        // once a location fix falls within 100 m of the camera.
        binding.button1.setEnabled(false);
        showAnimator.start();
    }

    /*
    隐藏底部面板
     */
    private void hidePanel() {
        // The hide animation runs from −panelHeight back to 0, using the same margin arithmetic as
        // showCameraInfo.
        if (hideAnimator == null) {
            int startBottomMargin = ((ConstraintLayout.LayoutParams) binding.constraintLayout1.getLayoutParams()).bottomMargin;
            int walkingMargin = QMUIDisplayHelper.dp2px(activity, 10);
            int panelHeight = binding.constraintLayout2.getHeight();
            int walkingPanelBottomMargin = walkingMargin + panelHeight - startBottomMargin;

            hideAnimator = ValueAnimator.ofFloat(-panelHeight, 0);
            hideAnimator.setDuration(500L);
            hideAnimator.addUpdateListener(animation -> updatePanelOffsetIn(walkingPanelBottomMargin, panelHeight, animation));
        }

        hideAnimator.start();
    }

    /**
     * The panel moves by the animated value, and the other three views move by that value scaled
     * by walkingPanelBottomMargin / panelHeight. Because value is a float, the scaling is not
     * truncated.
     */
    private void updatePanelOffsetIn(int walkingPanelBottomMargin, int panelHeight, ValueAnimator animation) {
        float value = (float) animation.getAnimatedValue();
        binding.constraintLayout2.setTranslationY(value);
        float offset = value * walkingPanelBottomMargin / panelHeight;
        binding.constraintLayout1.setTranslationY(offset);
        binding.slider.setTranslationY(offset);
        binding.textView40.setTranslationY(offset);
    }

    /**
     * Uses the same mapping as updatePanelOffsetIn and is driven by the show animation from 0 to
     * −panelHeight.
     */
    private void updatePanelOffsetOut(int walkingPanelBottomMargin, int panelHeight, ValueAnimator animation) {
        float value = (float) animation.getAnimatedValue();
        binding.constraintLayout2.setTranslationY(value);
        float offset = value * walkingPanelBottomMargin / panelHeight;
        binding.constraintLayout1.setTranslationY(offset);
        binding.slider.setTranslationY(offset);
        binding.textView40.setTranslationY(offset);
    }

}
