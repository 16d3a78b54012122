// Stand-in for the AMap 3D map SDK's Marker: a point on the map made by AMap.addMarker, carrying an icon
// and an arbitrary object; clicks reach AMap's OnMarkerClickListener only while it is clickable.
package com.amap.api.maps.model;

/**
 * Unlike the real Marker, there is no setPosition, setVisible or remove.
 */
public final class Marker {

    private LatLng position;
    private BitmapDescriptor icon;
    private final boolean draggable;
    private final boolean visible;
    private boolean clickable = true;
    private Object object;

    public Marker(MarkerOptions options) {
        this.position = options.getPosition();
        this.icon = options.getIcon();
        this.draggable = options.isDraggable();
        this.visible = options.isVisible();
    }

    public LatLng getPosition() {
        return position;
    }

    public void setIcon(BitmapDescriptor icon) {
        this.icon = icon;
    }

    public BitmapDescriptor getIcon() {
        return icon;
    }

    public boolean isDraggable() {
        return draggable;
    }

    public boolean isVisible() {
        return visible;
    }

    public void setClickable(boolean clickable) {
        this.clickable = clickable;
    }

    public boolean isClickable() {
        return clickable;
    }

    public void setObject(Object object) {
        this.object = object;
    }

    public Object getObject() {
        return object;
    }
}
