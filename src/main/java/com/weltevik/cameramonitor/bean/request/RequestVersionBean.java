package com.weltevik.cameramonitor.bean.request;

/**
 * Empty body of getVersion.
 */
public class RequestVersionBean {

    /**
     * No fields, so this text alone tells it apart from RequestEmptyBean.
     */
    @Override
    public String toString() {
        return "RequestVersionBean{}";
    }
}
