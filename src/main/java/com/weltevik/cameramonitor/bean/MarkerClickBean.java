package com.weltevik.cameramonitor.bean;

import com.amap.api.maps.model.LatLng;

/**
 * Tag of a map marker: its index, type (1 camera, 2 setup target, 3 recovery) and position.
 */
public class MarkerClickBean {

    private int index;

    private int type;

    /**
     * AMap's LatLng takes latitude first, the reverse of the "[lng,lat]" strings in MonitorBean.
     */
    private LatLng latLng;

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public LatLng getLatLng() {
        return latLng;
    }

    public void setLatLng(LatLng latLng) {
        this.latLng = latLng;
    }

    @Override
    public String toString() {
        return "MarkerClickBean{index=" + index + ", type=" + type + ", latLng=" + latLng + "}";
    }
}
