/*
 * Holds the one camera id sent for a camera lookup; the boxed field stays null until set.
 */
package com.weltevik.cameramonitor.bean.request;

/**
 * Body of getCameraInfo.
 */
public class RequestCameraInfoBean {

    private Integer cameraId;

    public void setCameraId(int cameraId) {
        this.cameraId = cameraId;
    }

    @Override
    public String toString() {
        return "RequestCameraInfoBean{cameraId=" + cameraId + "}";
    }
}
