/*
 * Models the getVersion reply. The shared BaseResponse wrapper carries a VersionInfo payload
 * holding a version code, a download link and an integer update flag, and each is exposed through
 * a read-only getter.
 */
package com.weltevik.cameramonitor.bean;

import response.BaseResponse;

/**
 * Reply of getVersion; data may be null.
 */
public class VersionBean extends BaseResponse<VersionBean.VersionInfo> {

    /**
     * Latest version; isUpdate 1 means a forced update.
     */
    public static class VersionInfo {

        private String versionCode;

        private String loadUrl;

        private int isUpdate;

        public String getVersionCode() {
            return versionCode;
        }

        public String getLoadUrl() {
            return loadUrl;
        }

        public int getIsUpdate() {
            return isUpdate;
        }

        @Override
        public String toString() {
            // Builds a log-friendly summary; a null string field is printed as the word null.
            return "VersionInfo{versionCode='" + versionCode + "', loadUrl='" + loadUrl + "', isUpdate=" + isUpdate + "}";
        }
    }
}
