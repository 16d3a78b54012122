// Stand-in for the AMap 3D map SDK's AMap (the map controller behind MapView/TextureMapView).
// No map engine: it keeps what the app adds (markers, polylines, polygons), the camera, map type,
// my-location settings and UiSettings, and calls the app's listeners. The map-loaded listeners fire once,
// posted on the main looper, after the view is attached or MapView.onResume runs. Hosts and tests click a
// marker with clickMarker(marker) (a tap on the view does the same for the marker under the finger).
package com.amap.api.maps;

import android.graphics.PointF;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.maps.model.Polygon;
import com.amap.api.maps.model.PolygonOptions;
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.model.PolylineOptions;

import java.util.ArrayList;
import java.util.List;

public final class AMap {

    public static final int MAP_TYPE_NORMAL = 1;
    public static final int MAP_TYPE_SATELLITE = 2;

    public interface OnMapLoadedListener {
        void onMapLoaded();
    }

    public interface OnMarkerClickListener {
        /** Returns true when the click is consumed; otherwise the map centres on the marker. */
        boolean onMarkerClick(Marker marker);
    }

    public interface CancelableCallback {
        void onFinish();

        void onCancel();
    }

    private static final float MIN_ZOOM = 3f;
    private static final float MAX_ZOOM = 20f;
    private static final int TILE_SIZE = 256;

    private final View view;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final UiSettings uiSettings = new UiSettings();
    private final List<Marker> markers = new ArrayList<>();
    private final List<Polyline> polylines = new ArrayList<>();
    private final List<Polygon> polygons = new ArrayList<>();
    private final List<OnMapLoadedListener> mapLoadedListeners = new ArrayList<>();
    private OnMapLoadedListener mapLoadedListener;
    private OnMarkerClickListener markerClickListener;
    private int mapType = MAP_TYPE_NORMAL;
    private MyLocationStyle myLocationStyle;
    private boolean myLocationEnabled;
    private boolean loaded;
    private boolean loadPosted;
    private boolean destroyed;

    // Camera: either a fixed target and zoom, or bounds whose zoom is fitted to the view's size.
    private LatLng cameraTarget = new LatLng(39.90923, 116.397428);
    private float cameraZoom = 10f;
    private LatLngBounds cameraBounds;
    private int cameraPadding;

    AMap(View view) {
        this.view = view;
    }

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(options);
        markers.add(marker);
        view.postInvalidate();
        return marker;
    }

    public Polyline addPolyline(PolylineOptions options) {
        Polyline polyline = new Polyline(options);
        polylines.add(polyline);
        view.postInvalidate();
        return polyline;
    }

    public Polygon addPolygon(PolygonOptions options) {
        Polygon polygon = new Polygon(options);
        polygons.add(polygon);
        view.postInvalidate();
        return polygon;
    }

    /** Removes every marker, polyline and polygon. */
    public void clear() {
        clear(false);
    }

    /**
     * Removes every marker, polyline and polygon; the flag keeps the my-location overlay, which this
     * stand-in does not draw as an overlay, so both forms remove the same things.
     */
    public void clear(boolean isKeepMyLocationOverlay) {
        markers.clear();
        polylines.clear();
        polygons.clear();
        view.postInvalidate();
    }

    public List<Marker> getMarkers() {
        return new ArrayList<>(markers);
    }

    public List<Polyline> getPolylines() {
        return new ArrayList<>(polylines);
    }

    public List<Polygon> getPolygons() {
        return new ArrayList<>(polygons);
    }

    public int getMapType() {
        return mapType;
    }

    public void setMapType(int mapType) {
        this.mapType = mapType;
        view.postInvalidate();
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public void setMyLocationStyle(MyLocationStyle style) {
        this.myLocationStyle = style;
    }

    public MyLocationStyle getMyLocationStyle() {
        return myLocationStyle;
    }

    /**
     * Only stores the flag: no location is requested and no dot is drawn, whereas the real map
     * starts locating and shows the my-location layer when enabled.
     */
    public void setMyLocationEnabled(boolean enabled) {
        this.myLocationEnabled = enabled;
    }

    public boolean isMyLocationEnabled() {
        return myLocationEnabled;
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        this.markerClickListener = listener;
    }

    public void addOnMapLoadedListener(OnMapLoadedListener listener) {
        mapLoadedListeners.add(listener);
    }

    public void setOnMapLoadedListener(OnMapLoadedListener listener) {
        this.mapLoadedListener = listener;
    }

    public boolean isMapLoaded() {
        return loaded;
    }

    public void moveCamera(CameraUpdate update) {
        applyCamera(update);
    }

    /** Moves at once; the callback, if any, is told it finished on the main looper. */
    public void animateCamera(CameraUpdate update, long durationMs, final CancelableCallback callback) {
        // onCancel is never called here; the real map calls it when another camera move interrupts
        // the animation.
        applyCamera(update);
        if (callback != null) {
            handler.post(callback::onFinish);
        }
    }

    public CameraPosition getCameraPosition() {
        if (cameraBounds == null) {
            return new CameraPosition(cameraTarget, cameraZoom);
        }
        return new CameraPosition(cameraTarget, fitZoom(cameraBounds, cameraPadding, view.getWidth(), view.getHeight()));
    }

    /**
     * Clicks a marker as a tap on it would: only a marker on this map that is visible and clickable
     * reaches the OnMarkerClickListener. When no listener consumes the click, the camera centres on the
     * marker. Returns what the listener returned (false when nothing was called).
     */
    public boolean clickMarker(Marker marker) {
        if (destroyed || !markers.contains(marker) || !marker.isVisible() || !marker.isClickable()) {
            return false;
        }
        boolean consumed = markerClickListener != null && markerClickListener.onMarkerClick(marker);
        if (!consumed) {
            cameraZoom = getCameraPosition().zoom;
            cameraBounds = null;
            cameraTarget = marker.getPosition();
            view.postInvalidate();
        }
        return consumed;
    }

    // ---- used by the map views ----

    void requestMapLoaded() {
        if (loaded || loadPosted || destroyed) return;
        loadPosted = true;
        handler.post(() -> {
            loadPosted = false;
            if (destroyed) return;
            loaded = true;
            if (mapLoadedListener != null) mapLoadedListener.onMapLoaded();
            for (OnMapLoadedListener listener : new ArrayList<>(mapLoadedListeners)) {
                listener.onMapLoaded();
            }
        });
    }

    void destroy() {
        destroyed = true;
        handler.removeCallbacksAndMessages(null);
    }

    /** Screen position of a point in a view of the given size under the given camera. */
    static PointF toScreen(LatLng point, CameraPosition camera, int width, int height) {
        double scale = TILE_SIZE * Math.pow(2, camera.zoom);
        float x = (float) (width / 2.0 + (worldX(point.longitude) - worldX(camera.target.longitude)) * scale);
        float y = (float) (height / 2.0 + (worldY(point.latitude) - worldY(camera.target.latitude)) * scale);
        return new PointF(x, y);
    }

    /** The topmost visible, clickable marker whose icon (or a small disc if it has none) covers (x, y). */
    Marker markerAt(float x, float y) {
        CameraPosition camera = getCameraPosition();
        float radius = 24 * view.getResources().getDisplayMetrics().density;
        for (int i = markers.size() - 1; i >= 0; i--) {
            Marker marker = markers.get(i);
            if (!marker.isVisible() || !marker.isClickable() || marker.getPosition() == null) continue;
            PointF p = toScreen(marker.getPosition(), camera, view.getWidth(), view.getHeight());
            boolean hit;
            if (marker.getIcon() != null) {
                float halfWidth = marker.getIcon().getWidth() / 2f;
                hit = x >= p.x - halfWidth && x <= p.x + halfWidth && y >= p.y - marker.getIcon().getHeight() && y <= p.y;
            } else {
                hit = Math.hypot(x - p.x, y - p.y) <= radius;
            }
            if (hit) return marker;
        }
        return null;
    }

    private void applyCamera(CameraUpdate update) {
        if (update.bounds != null) {
            cameraBounds = update.bounds;
            cameraPadding = update.padding;
            cameraTarget = update.bounds.getCenter();
        } else if (update.target != null) {
            cameraBounds = null;
            cameraTarget = update.target;
            cameraZoom = Math.max(MIN_ZOOM, Math.min(MAX_ZOOM, update.zoom));
        }
        view.postInvalidate();
    }

    private static float fitZoom(LatLngBounds bounds, int padding, int width, int height) {
        if (width <= 0 || height <= 0) {
            // Not laid out yet: fit to a typical phone screen.
            width = 1080;
            height = 1920;
        }
        double dx = worldX(bounds.northeast.longitude) - worldX(bounds.southwest.longitude);
        double dy = worldY(bounds.southwest.latitude) - worldY(bounds.northeast.latitude);
        double availableWidth = Math.max(1, width - 2 * padding);
        double availableHeight = Math.max(1, height - 2 * padding);
        double zoomX = dx > 0 ? log2(availableWidth / (TILE_SIZE * dx)) : MAX_ZOOM;
        double zoomY = dy > 0 ? log2(availableHeight / (TILE_SIZE * dy)) : MAX_ZOOM;
        return (float) Math.max(MIN_ZOOM, Math.min(MAX_ZOOM, Math.min(zoomX, zoomY)));
    }

    // Web Mercator, the world being the unit square.
    private static double worldX(double longitude) {
        return (longitude + 180) / 360;
    }

    private static double worldY(double latitude) {
        double sin = Math.max(-0.9999, Math.min(0.9999, Math.sin(Math.toRadians(latitude))));
        return 0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI);
    }

    private static double log2(double value) {
        return Math.log(value) / Math.log(2);
    }
}
