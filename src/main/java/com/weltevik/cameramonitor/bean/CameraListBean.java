package com.weltevik.cameramonitor.bean;

import java.util.List;
import response.BaseResponse;

/**
 * Reply of getCameraList: the reserve's cameras.
 */
public class CameraListBean extends BaseResponse<List<CameraListBean.CameraInfo>> {

    /**
     * One camera: state 1..4, fix-up position, last readings, times and route.
     */
    public static class CameraInfo {

        private int id;

        private String imeival;

        /**
         * 1 means not yet set up, which selects the second list layout. The value also indexes the
         * camera_group_item names.
         */
        private int state;

        private String fixupImg;

        /**
         * Readings arrive as strings, not numbers; a blank battery value is shown as "--".
         */
        private String temperatureVal;

        private String batteryVal;

        private String signalVal;

        /**
         * Coordinates are strings and have to be parsed before they are placed on a map.
         */
        private String fixupLatitudeVal;

        private String fixupLongitudeVal;

        /**
         * Formatted by DateUtil.formatDateTime in the camera list.
         */
        private String setTime;

        private String planBackTime;

        private String journey;

        public int getId() {
            return id;
        }

        public String getImeival() {
            return imeival;
        }

        public int getState() {
            return state;
        }

        public String getFixupImg() {
            return fixupImg;
        }

        public String getTemperatureVal() {
            return temperatureVal;
        }

        public String getBatteryVal() {
            return batteryVal;
        }

        public String getSignalVal() {
            return signalVal;
        }

        public String getFixupLatitudeVal() {
            return fixupLatitudeVal;
        }

        public String getFixupLongitudeVal() {
            return fixupLongitudeVal;
        }

        public String getSetTime() {
            return setTime;
        }

        public String getPlanBackTime() {
            return planBackTime;
        }

        public String getJourney() {
            return journey;
        }

        @Override
        public String toString() {
            // Prints every field, the IMEI and coordinates included.
            return "CameraInfo{id=" + id + ", imeival='" + imeival + "', state=" + state + ", fixupImg='" + fixupImg + "', temperatureVal='" + temperatureVal + "', batteryVal='" + batteryVal + "', signalVal='" + signalVal + "', fixupLatitudeVal='" + fixupLatitudeVal + "', fixupLongitudeVal='" + fixupLongitudeVal + "', setTime='" + setTime + "', planBackTime='" + planBackTime + "', journey='" + journey + "'}";
        }
    }
}
