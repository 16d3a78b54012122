// Stand-in for what the AMap 3D map SDK's MapView and TextureMapView share: a plain FrameLayout holding
// an AMap, the lifecycle calls the activities forward, a plain drawing of what was added (flat background,
// polygons, polylines, markers projected from the current camera) and taps that click the marker hit.
package com.amap.api.maps;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.Polygon;
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.model.PolylineOptions;

import java.util.List;

abstract class BaseMapView extends FrameLayout {

    private final AMap map;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    BaseMapView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        map = new AMap(this);
        setWillNotDraw(false);
    }

    public AMap getMap() {
        return map;
    }

    /**
     * Empty in this stub, since the AMap is built in the constructor and nothing is restored from
     * the bundle, whereas the SDK's MapView needs this call before its map is used.
     */
    public void onCreate(Bundle savedInstanceState) {
    }

    public void onResume() {
        map.requestMapLoaded();
    }

    public void onPause() {
    }

    public void onSaveInstanceState(Bundle outState) {
    }

    public void onDestroy() {
        map.destroy();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        map.requestMapLoaded();
    }

    /**
     * Handles taps only: a drag or pinch never moves the camera here, whatever UiSettings says,
     * while the SDK's view pans and zooms on gestures.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_UP) {
            Marker marker = map.markerAt(event.getX(), event.getY());
            if (marker != null) {
                map.clickMarker(marker);
            }
            performClick();
        }
        return true;
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int width = getWidth();
        int height = getHeight();
        CameraPosition camera = map.getCameraPosition();
        // A flat colour stands in for map tiles, so only what the app added is drawn on it, unlike
        // the SDK, which draws the real map.
        canvas.drawColor(map.getMapType() == AMap.MAP_TYPE_SATELLITE ? 0xFF33402F : 0xFFF2EFE9);

        for (Polygon polygon : map.getPolygons()) {
            Path path = pathOf(polygon.getPoints(), camera, width, height);
            path.close();
            paint.setPathEffect(null);
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(polygon.getFillColor());
            canvas.drawPath(path, paint);
            if (polygon.getStrokeWidth() > 0) {
                paint.setStyle(Paint.Style.STROKE);
                paint.setStrokeWidth(polygon.getStrokeWidth());
                paint.setColor(polygon.getStrokeColor());
                canvas.drawPath(path, paint);
            }
        }

        paint.setStyle(Paint.Style.STROKE);
        for (Polyline polyline : map.getPolylines()) {
            PolylineOptions options = polyline.getOptions();
            List<LatLng> points = polyline.getPoints();
            List<Integer> colors = options.getColorValues();
            paint.setStrokeWidth(options.getWidth());
            paint.setPathEffect(options.isDottedLine()
                    ? new DashPathEffect(new float[]{options.getWidth() * 2, options.getWidth() * 2}, 0) : null);
            for (int i = 1; i < points.size(); i++) {
                PointF a = AMap.toScreen(points.get(i - 1), camera, width, height);
                PointF b = AMap.toScreen(points.get(i), camera, width, height);
                boolean gradient = options.isUseGradient() && colors != null && !colors.isEmpty();
                paint.setColor(gradient ? colors.get(Math.min(i - 1, colors.size() - 1)) : options.getColor());
                canvas.drawLine(a.x, a.y, b.x, b.y, paint);
            }
        }
        paint.setPathEffect(null);

        paint.setStyle(Paint.Style.FILL);
        float radius = 6 * getResources().getDisplayMetrics().density;
        for (Marker marker : map.getMarkers()) {
            if (!marker.isVisible() || marker.getPosition() == null) continue;
            PointF p = AMap.toScreen(marker.getPosition(), camera, width, height);
            if (marker.getIcon() != null) {
                // Anchored at the bottom centre of the icon.
                canvas.drawBitmap(marker.getIcon().getBitmap(), p.x - marker.getIcon().getWidth() / 2f,
                        p.y - marker.getIcon().getHeight(), null);
            } else {
                paint.setColor(0xFFE53935);
                canvas.drawCircle(p.x, p.y, radius, paint);
            }
        }
    }

    private static Path pathOf(List<LatLng> points, CameraPosition camera, int width, int height) {
        Path path = new Path();
        for (int i = 0; i < points.size(); i++) {
            PointF p = AMap.toScreen(points.get(i), camera, width, height);
            if (i == 0) path.moveTo(p.x, p.y);
            else path.lineTo(p.x, p.y);
        }
        return path;
    }
}
