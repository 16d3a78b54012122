package com.weltevik.cameramonitor.bean;

import response.BaseResponse;

/**
 * Reply of getMonitor.
 */
public class MonitorBean extends BaseResponse<MonitorBean.MonitorInfo> {

    /**
     * Reserve boundary "[[lng,lat],...]" and centre "[lng,lat]".
     */
    public static class MonitorInfo {

        /**
         * Longitude comes before latitude in each pair, the reverse of LatLng.
         */
        private String lngLat;

        private String centerLnglat;

        public String getLngLat() {
            return lngLat;
        }

        public String getCenterLnglat() {
            return centerLnglat;
        }

        @Override
        public String toString() {
            return "MonitorInfo{lngLat='" + lngLat + "', centerLnglat='" + centerLnglat + "'}";
        }
    }
}
