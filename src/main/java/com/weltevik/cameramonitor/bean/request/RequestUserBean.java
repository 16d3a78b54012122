/*
 * Holds a user id and a reserve id as boxed Integers that stay null until their int setters store
 * a value.
 */
package com.weltevik.cameramonitor.bean.request;

/**
 * Body of getMonitor and getUserInfo.
 */
public class RequestUserBean {

    private Integer userId;

    private Integer reserveId;

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public void setReserveId(int reserveId) {
        this.reserveId = reserveId;
    }

    @Override
    public String toString() {
        return "RequestUserBean{userId=" + userId + ", reserveId=" + reserveId + "}";
    }
}
