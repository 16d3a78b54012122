/*
 * Asks for a page of tasks for one user in one reserve, with start and limit setting the page. All
 * four values are boxed, so unset ones stay null.
 */
package com.weltevik.cameramonitor.bean.request;

/**
 * Body of getTaskList.
 */
public class RequestTaskBean {

    private Integer start;

    private Integer limit;

    private Integer userId;

    private Integer reserveId;

    public void setStart(int start) {
        this.start = start;
    }

    public void setLimit(int limit) {
        this.limit = limit;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public void setReserveId(int reserveId) {
        this.reserveId = reserveId;
    }

    @Override
    public String toString() {
        return "RequestTaskBean{start=" + start + ", limit=" + limit + ", userId=" + userId + ", reserveId=" + reserveId + "}";
    }
}
