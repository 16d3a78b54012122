/*
 * Collects the query for a list of a camera's photos: reserve and camera ids, start and limit
 * values, and an optional time range, species and weather. Every field is an Integer or a String,
 * so any value whose setter is never called stays null rather than defaulting to zero or an empty
 * text.
 */
package com.weltevik.cameramonitor.bean.request;

/**
 * Body of getCameraPhotoList; the time range, species and weather are left out when not set.
 */
public class RequestCameraPhotoListBean {

    private Integer reserveId;

    private Integer cameraId;

    private Integer start;

    private Integer limit;

    private String startTime;

    private String endTime;

    private Integer speciesId;

    private String weather;

    public void setReserveId(int reserveId) {
        this.reserveId = reserveId;
    }

    public void setCameraId(int cameraId) {
        this.cameraId = cameraId;
    }

    public void setStart(int start) {
        this.start = start;
    }

    public void setLimit(int limit) {
        this.limit = limit;
    }

    /**
     * Stored as passed; the setter does not check the format or compare it with endTime.
     */
    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public void setSpeciesId(int speciesId) {
        this.speciesId = speciesId;
    }

    public void setWeather(String weather) {
        this.weather = weather;
    }

    @Override
    public String toString() {
        return "RequestCameraPhotoListBean{reserveId=" + reserveId + ", cameraId=" + cameraId + ", start=" + start + ", limit=" + limit + ", startTime='" + startTime + "', endTime='" + endTime + "', speciesId=" + speciesId + ", weather='" + weather + "'}";
    }
}
