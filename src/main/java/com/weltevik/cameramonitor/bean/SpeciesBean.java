package com.weltevik.cameramonitor.bean;

import java.util.List;
import response.BaseResponse;

/**
 * Reply of getSpeciesList.
 */
public class SpeciesBean extends BaseResponse<SpeciesBean.SpeciesInfo> {

    /**
     * The species list.
     */
    public static class SpeciesInfo {

        private List<SpeciesDetailInfo> list;

        public List<SpeciesDetailInfo> getList() {
            return list;
        }

        @Override
        public String toString() {
            return "SpeciesInfo{list=" + list + "}";
        }
    }

    /**
     * One species; id -1 is used on the client for "all".
     */
    public static class SpeciesDetailInfo {

        private int id;

        private String title;

        public int getId() {
            return id;
        }

        /**
         * Setters let the client build the "all" entry with id -1, which no reply contains.
         */
        public void setId(int id) {
            this.id = id;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        @Override
        public String toString() {
            return "SpeciesDetailInfo{id=" + id + ", title='" + title + "'}";
        }
    }
}
