package com.weltevik.cameramonitor.bean;

import java.util.List;
import response.BaseResponse;

/**
 * Reply of getTaskList.
 */
public class TaskBean extends BaseResponse<TaskBean.TaskInfo> {

    /**
     * One page of tasks and the total count.
     */
    public static class TaskInfo {

        private int totalNum;

        private List<TaskDetailInfo> list;

        public int getTotalNum() {
            return totalNum;
        }

        public List<TaskDetailInfo> getList() {
            return list;
        }

        @Override
        public String toString() {
            return "TaskInfo{totalNum=" + totalNum + ", list=" + list + "}";
        }
    }

    /**
     * A task: type 1 setup / 2 recovery, state 1 unfinished, the camera and the target position.
     */
    public static class TaskDetailInfo {

        /**
         * 1 is setup; any other value is shown as recovery.
         */
        private int type;

        /**
         * 1 is unfinished; any other value is shown as finished.
         */
        private int state;

        private int cameraId;

        /**
         * The target position comes as two separate strings, latitude and longitude.
         */
        private String lat;

        private String lng;

        public int getType() {
            return type;
        }

        public int getState() {
            return state;
        }

        public int getCameraId() {
            return cameraId;
        }

        public String getLat() {
            return lat;
        }

        public String getLng() {
            return lng;
        }

        @Override
        public String toString() {
            return "TaskDetailInfo{type=" + type + ", state=" + state + ", cameraId=" + cameraId + ", lat='" + lat + "', lng='" + lng + "'}";
        }
    }
}
