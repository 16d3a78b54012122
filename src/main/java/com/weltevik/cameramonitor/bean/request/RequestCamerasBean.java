/*
 * Holds the reserve id for the camera list call; the boxed field stays null until setReserveId
 * runs.
 */
package com.weltevik.cameramonitor.bean.request;

/**
 * Body of getCameraList.
 */
public class RequestCamerasBean {

    private Integer reserveId;

    public void setReserveId(int reserveId) {
        this.reserveId = reserveId;
    }

    @Override
    public String toString() {
        return "RequestCamerasBean{reserveId=" + reserveId + "}";
    }
}
