/*
 * Has no fields at all, so the body carries no values.
 */
package com.weltevik.cameramonitor.bean.request;

/**
 * Empty body (getSpeciesList).
 */
public class RequestEmptyBean {

    @Override
    public String toString() {
        return "RequestEmptyBean{}";
    }
}
