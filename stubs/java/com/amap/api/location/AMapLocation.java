// Stand-in for the AMap location SDK's AMapLocation: one fix (latitude/longitude) or the reason there is none.
package com.amap.api.location;

public class AMapLocation {

    public static final int LOCATION_SUCCESS = 0;
    /** No fix could be made (no location source set, or it could not be read). */
    public static final int ERROR_CODE_FAILURE_LOCATION = 13;

    private final double latitude;
    private final double longitude;
    private final int errorCode;
    private final String errorInfo;
    private final long time = System.currentTimeMillis();

    public AMapLocation(double latitude, double longitude, int errorCode, String errorInfo) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.errorCode = errorCode;
        this.errorInfo = errorInfo;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorInfo() {
        return errorInfo;
    }

    public long getTime() {
        return time;
    }

    @Override
    public String toString() {
        return "latitude=" + latitude + "#longitude=" + longitude + "#errorCode=" + errorCode + "#errorInfo=" + errorInfo;
    }
}
