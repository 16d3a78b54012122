package com.weltevik.cameramonitor.bean;

import android.graphics.Bitmap;
import java.util.List;
import response.BaseResponse;

/**
 * Reply of getCameraPhotoList.
 */
public class CameraPhotoBean extends BaseResponse<CameraPhotoBean.CameraPhotoInfo> {

    /**
     * One page of captures and the total count.
     */
    public static class CameraPhotoInfo {

        /**
         * The count of all captures, not only of this page's list.
         */
        private int totalNum;

        private List<CameraPhoteDetailInfo> list;

        public int getTotalNum() {
            return totalNum;
        }

        public List<CameraPhoteDetailInfo> getList() {
            return list;
        }

        @Override
        public String toString() {
            return "CameraPhotoInfo{totalNum=" + totalNum + ", list=" + list + "}";
        }
    }

    /**
     * One photo or video; thumbBitmap is filled on the client, never sent.
     */
    public static class CameraPhoteDetailInfo {

        private String url;

        private String speciesTitle;

        private String createTime;

        /**
         * transient, so it is left out when the object is serialized. It holds the frame copy made
         * by CameraPhotoAdapter.
         */
        private transient Bitmap thumbBitmap;

        public String getUrl() {
            return url;
        }

        public String getSpeciesTitle() {
            return speciesTitle;
        }

        public String getCreateTime() {
            return createTime;
        }

        public Bitmap getThumbBitmap() {
            return thumbBitmap;
        }

        public void setThumbBitmap(Bitmap thumbBitmap) {
            this.thumbBitmap = thumbBitmap;
        }

        @Override
        public String toString() {
            // Leaves out the bitmap.
            return "CameraPhoteDetailInfo{url='" + url + "', speciesTitle='" + speciesTitle + "', createTime='" + createTime + "'}";
        }
    }
}
