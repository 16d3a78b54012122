/*
 * Gathers what is sent when a camera is set up: its id and IMEI as strings, the reserve and user
 * ids, the planned return time, the photo's file type and encoded content, the fixed latitude and
 * longitude, and a journey value. Every field is a reference type, so any value left unset stays
 * null instead of becoming zero.
 */
package com.weltevik.cameramonitor.bean.request;

/**
 * Body of setupCamera; imageFile is the Base64 photo.
 */
public class RequestSetupCameraBean {

    /**
     * Kept as a String here, while the other request bodies hold camera ids as Integer.
     */
    private String cameraId;

    private String imeiVal;

    private Integer reserveId;

    private Integer userId;

    private String planBackTime;

    private String fileType;

    private String imageFile;

    /**
     * Coordinates travel as text, so their precision is whatever string the caller supplies.
     */
    private String fixupLatitudeVal;

    private String fixupLongitudeVal;

    private String journey;

    public void setCameraId(String cameraId) {
        this.cameraId = cameraId;
    }

    public void setImeiVal(String imeiVal) {
        this.imeiVal = imeiVal;
    }

    public void setReserveId(int reserveId) {
        this.reserveId = reserveId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public void setPlanBackTime(String planBackTime) {
        this.planBackTime = planBackTime;
    }

    public void setFileType(String fileType) {
        this.fileType = fileType;
    }

    public void setImageFile(String imageFile) {
        this.imageFile = imageFile;
    }

    public void setFixupLatitudeVal(String fixupLatitudeVal) {
        this.fixupLatitudeVal = fixupLatitudeVal;
    }

    public void setFixupLongitudeVal(String fixupLongitudeVal) {
        this.fixupLongitudeVal = fixupLongitudeVal;
    }

    public void setJourney(String journey) {
        this.journey = journey;
    }

    @Override
    public String toString() {
        return "RequestSetupCameraBean{cameraId='" + cameraId + "', imeiVal='" + imeiVal + "', reserveId=" + reserveId + ", userId=" + userId + ", planBackTime='" + planBackTime + "', fileType='" + fileType + "', imageFile='" + imageFile + "', fixupLatitudeVal='" + fixupLatitudeVal + "', fixupLongitudeVal='" + fixupLongitudeVal + "', journey='" + journey + "'}";
    }
}
