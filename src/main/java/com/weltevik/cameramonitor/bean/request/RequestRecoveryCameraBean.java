/*
 * Names the camera being recovered and the user doing it; both ids are boxed, so a skipped setter
 * leaves null.
 */
package com.weltevik.cameramonitor.bean.request;

/**
 * Body of recoverCamera.
 */
public class RequestRecoveryCameraBean {

    private Integer cameraId;

    private Integer userId;

    public void setCameraId(int cameraId) {
        this.cameraId = cameraId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    @Override
    public String toString() {
        return "RequestRecoveryCameraBean{cameraId=" + cameraId + ", userId=" + userId + "}";
    }
}
