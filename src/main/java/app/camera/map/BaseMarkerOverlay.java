/*
 * Draws a monitoring scope on an AMap map as a slice grid, a filled polygon and a dotted gradient
 * outline, and adds the markers a subclass supplies through drawMarkers. It also tracks one
 * selected marker. attach registers for sticky location events, clears the map, then draws the
 * scope and markers and fits the camera, in that order. refresh and redraw repeat the drawing
 * without registering again, and release undoes the registration. Each marker carries a
 * MarkerClickBean with its type and index. That bean lets a selection survive a redraw: addMarker
 * spots the old selection's bean and moves the selection to the new marker. The latest location is
 * kept for isInside.
 */
package app.camera.map;

import app.util.GeoUtils;
import app.util.LogUtils;

import androidx.core.content.ContextCompat;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.Polygon;
import com.amap.api.maps.model.PolygonOptions;
import com.amap.api.maps.model.PolylineOptions;
import com.weltevik.cameramonitor.R;
import com.weltevik.cameramonitor.app.App;
import com.weltevik.cameramonitor.base.mvp.BaseMvpActivity;
import com.weltevik.cameramonitor.bean.MarkerClickBean;
import com.weltevik.cameramonitor.databinding.ActivityMonitorMainBinding;
import com.weltevik.cameramonitor.mvp.presenter.MonitorMainPresenter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 地图类，负责地图的绘制和交互逻辑
 *
 */

public abstract class BaseMarkerOverlay {
    protected final String tag = getClass().getSimpleName() + "======> ";
    protected AMap map;
    protected BaseMvpActivity activity;
    protected ActivityMonitorMainBinding binding;
    /**
     * Markers added by addMarker, in drawing order. attach and release clear this list, but redraw
     * only appends to it.
     */
    protected List<Marker> markers = new ArrayList<>();

    protected OnOverlayChangedListener listener;
    /**
     * Last location delivered through onLocationChanged; null until the first event arrives.
     */
    protected LatLng myLocation;
    /**
     * The marker currently drawn with the type 4 icon; its bean's type is used to restore its
     * normal icon when the selection moves.
     */
    protected Marker selectedMarker;

    /**
     * 监控范围的点位
     */
    protected List<LatLng> scopePoints;
    protected MonitorMainPresenter presenter;
    /**
     * Set by drawScope only; when the scope is empty it keeps its previous value, possibly null,
     * and isInside tests against it.
     */
    protected Polygon scopePolygon;

    public interface OnOverlayChangedListener {
        void onChanged(BaseMarkerOverlay overlay);
    }

    public BaseMarkerOverlay(BaseMvpActivity activity, ActivityMonitorMainBinding binding, MonitorMainPresenter presenter) {
        this.activity = activity;
        this.binding = binding;
        this.presenter = presenter;
        init();
    }

    // 绘制网格
    private void drawGrid() {
        // Slider progress is zero-based, so progress 0 slices at level 1.
        int level = binding.slider.getCurrentProgress() + 1;
        // Slices once by latitude and once by longitude; drawPolylines turns every point group in
        // each returned map into grid lines.
        Map<Double, ArrayList> mapLat = GeoUtils.slicePolygon(scopePoints, level, true);
        drawPolylines(mapLat, true);

        Map<Double, ArrayList> mapLng = GeoUtils.slicePolygon(scopePoints, level, false);
        drawPolylines(mapLng, false);
    }

    private void drawPolylines(Map<Double, ArrayList> mapLat, boolean isLat) {
        // The comparator flag is the opposite of isLat, so the points of one slice are ordered
        // along the other axis and consecutive pairs run along the slice.
        GeoUtils.LatLngComparator comparator = new GeoUtils.LatLngComparator(!isLat);
        Object[] values = mapLat.keySet().toArray();
        for (Object value : values) {
            ArrayList<LatLng> latLngs = mapLat.get(value);
            // A group of two or fewer points, or an odd count, can't be split into pairs, so it is
            // drawn as one polyline in list order; e.g. 3 points give one 3-point line.
            if (latLngs.size() <= 2 || latLngs.size() % 2 != 0) {
                int color;
                if (map.getMapType() == AMap.MAP_TYPE_SATELLITE) color = ContextCompat.getColor(activity, R.color.scope_grid_satellite);
                else color = ContextCompat.getColor(activity, R.color.transparent_yellow);
                map.addPolyline(new PolylineOptions()
                        .addAll(latLngs)
                        .width(2f)
                        .color(color));
                continue;
            }

            // Sorts in place, reordering the list held inside the map.
            Collections.sort(latLngs, comparator);

            // 将点按照每两个一条边进行绘制
            for (int i = 0; i < latLngs.size(); i++) {
                // Even indexes start a pair: for 4 sorted points the segments are 0–1 and 2–3,
                // leaving the stretch 1–2 undrawn. The count is even here, so i + 1 stays in
                // range.
                if (i % 2 == 0) {
                    ArrayList<LatLng> temp = new ArrayList<>();
                    temp.add(latLngs.get(i));
                    temp.add(latLngs.get(i + 1));

                    int color;
                    if (map.getMapType() == AMap.MAP_TYPE_SATELLITE) {
                        color = ContextCompat.getColor(activity, R.color.scope_grid_satellite);
                    } else {
                        color = ContextCompat.getColor(activity, R.color.transparent_yellow);
                    }
                    PolylineOptions polylineOption = new PolylineOptions().addAll(temp).width(2f).color(color);
                    map.addPolyline(polylineOption);
                }
            }
        }
    }

    /**
     * 显示设备Marker
     *
     * @param latLng marker
     * @param type   设备
     * @param index  索引
     */
    protected Marker addMarker(LatLng latLng, int type, int index) {
        MarkerOptions markerOptions = new MarkerOptions().position(latLng)
                                                         .draggable(false)
                                                         .icon(presenter.getMarkerIcon(type))
                                                         .visible(true);
        Marker marker = map.addMarker(markerOptions);
        marker.setClickable(true);
        // marker绑定一些信息
        MarkerClickBean clickBean = new MarkerClickBean();
        clickBean.setIndex(index);
        clickBean.setType(type);
        clickBean.setLatLng(latLng);
        // The bean lets click handlers and redraws look up the data item by type and index
        // straight from the marker.
        marker.setObject(clickBean);

        markers.add(marker);

        // During a redraw, the new marker whose type and index match the old selection takes the
        // highlighted icon and becomes selectedMarker, so the selection outlives map.clear.
        if (selectedMarker != null) {
            MarkerClickBean bean = (MarkerClickBean) selectedMarker.getObject();
            if (bean.getType() == clickBean.getType() && bean.getIndex() == clickBean.getIndex()) {
                marker.setIcon(presenter.getMarkerIcon(4));
                selectedMarker = marker;
            }
        }
        return marker;
    }

    /**
     * Restores the old selection's icon from its bean type, then highlights the new marker with
     * icon 4; passing null only clears the selection.
     */
    protected void selectMarker(Marker marker) {
        if (selectedMarker != null) {
            MarkerClickBean clickBean = (MarkerClickBean) selectedMarker.getObject();
            int type = clickBean.getType();
            selectedMarker.setIcon(presenter.getMarkerIcon(type));
        }
        selectedMarker = marker;

        if (marker == null) return;
        marker.setIcon(presenter.getMarkerIcon(4));
    }

    /**
     * 是否在监控范围之内
     */
    public boolean isInside() {
        // Stays false whenever the location or the polygon is missing.
        boolean isInside = false;
        if (myLocation != null && scopePolygon != null) {
            isInside = scopePolygon.contains(myLocation);
        }
        return isInside;
    }

    protected abstract void drawMarkers();

    /**
     * 绘制监视范围的边界线条
     */
    protected void drawScope() {
        // For a null or empty scope it only logs; no grid, fill or outline is drawn, and
        // scopePolygon keeps its old value.
        if (scopePoints == null || scopePoints.size() == 0) {
            LogUtils.e(tag, " drawMonitorScope: ", scopePoints == null ? null : scopePoints.size());
            return;
        }

        drawGrid();

        PolygonOptions polygonOptions = new PolygonOptions();
        for (LatLng scopePoint : scopePoints) {
            polygonOptions.add(scopePoint);
        }
        int colorValues;
        if (map.getMapType() == AMap.MAP_TYPE_SATELLITE) colorValues = ContextCompat.getColor(activity, R.color.scope_fill_satellite);
        else colorValues = ContextCompat.getColor(activity, R.color.scope_fill);

        polygonOptions.strokeColor(colorValues);
        // A stroke width of 0 hides the polygon's own edge; the visible border is the dotted
        // polyline below, coloured point by point by the presenter.
        polygonOptions.strokeWidth(0f);
        polygonOptions.fillColor(colorValues);
        scopePolygon = map.addPolygon(polygonOptions);

        PolylineOptions scopeLineOptions = new PolylineOptions();
        scopeLineOptions.setDottedLine(true);
        scopeLineOptions.colorValues(presenter.buildPolylineColors(scopePoints, true));
        scopeLineOptions.useGradient(true);
        scopeLineOptions.addAll(scopePoints);
        map.addPolyline(scopeLineOptions);
    }

    /**
     * Removes nothing from the map: it only stops location events and forgets the marker list and
     * selection.
     */
    public void release() {
        EventBus.getDefault().unregister(this);
        this.selectedMarker = null;
        markers.clear();
    }

    /**
     * Runs inside the constructor, before any subclass field initializers, so an override cannot
     * rely on subclass fields.
     */
    protected void init() {
        scopePoints = App.getLatLngs();
        map = binding.mapView.getMap();
    }

    public void refresh(boolean zoom) {
        redraw(zoom, false);
    }

    public void redraw(boolean zoom, boolean removeMarker) {
        // The flag is passed straight to map.clear; drawMarkers then adds fresh markers in either
        // case.
        this.map.clear(removeMarker);
        drawScope();
        drawMarkers();
        if (zoom) zoomToFit();
    }

    public void zoomToFit() {
        // 调整相机位置，使得视图全部可见
        LatLngBounds bounds = presenter.buildBounds(scopePoints);
        // Uses 20 px padding and a 500 ms animation, with no callback.
        map.animateCamera(CameraUpdateFactory.newLatLngBounds(bounds, 20), 500, null);
    }

    public void setListener(OnOverlayChangedListener listener) {
        this.listener = listener;
    }

    public void attach() {
        // Because the subscription is sticky, the last LatLng posted is delivered right after
        // registering, so myLocation can be set before any new fix.
        EventBus.getDefault().register(this);

        markers.clear();
        map.clear();

        drawScope();
        drawMarkers();
        zoomToFit();
    }

    /**
     * 选中指定相机并规划路线
     *
     * @param cameraId 相机id
     */
    public void routeToCamera(int cameraId) {
        // The id is not used here; the whole overlay is rebuilt, which also re-registers with
        // EventBus.
        attach();
    }

    /**
     * MAIN thread mode means myLocation is written on the UI thread, where the overlay reads it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onLocationChanged(LatLng latLng) {
        myLocation = latLng;
    }
}
