package com.weltevik.cameramonitor.bean;

import java.util.List;
import response.BaseResponse;

/**
 * Reply of loginByPassword, loginByMobileCode and getUserInfo.
 */
public class UserBean extends BaseResponse<UserBean.UserInfo> {

    /**
     * The user: reserves after login, role and state from getUserInfo.
     */
    public static class UserInfo {

        /**
         * Comes with the login replies; it is the list that LoginView.showReserveList receives.
         */
        private List<ReserveInfo> reserveList;

        private String roleCode;

        private String roleName;

        private String mobile;

        private String username;

        /**
         * Filled by getUserInfo; separate from the per-reserve state in ReserveInfo.
         */
        private int state;

        public List<ReserveInfo> getReserveList() {
            return reserveList;
        }

        public String getRoleCode() {
            return roleCode;
        }

        public String getRoleName() {
            return roleName;
        }

        public String getMobile() {
            return mobile;
        }

        public String getUsername() {
            return username;
        }

        public int getState() {
            return state;
        }

        @Override
        public String toString() {
            return "UserInfo{reserveList=" + reserveList + ", roleCode='" + roleCode + "', roleName='" + roleName + "', mobile='" + mobile + "', username='" + username + "', state=" + state + "}";
        }
    }

    /**
     * The user in one reserve; state 1 normal, 2 disabled. Kept in prefs as JSON.
     */
    public static class ReserveInfo {

        private int userId;

        private int reserveId;

        private String reserveTitle;

        /**
         * 1 normal, 2 disabled; this applies to the user in this one reserve only.
         */
        private int state;

        private String roleCode;

        private String roleName;

        private String mobile;

        private String username;

        public int getUserId() {
            return userId;
        }

        public int getReserveId() {
            return reserveId;
        }

        public String getReserveTitle() {
            return reserveTitle;
        }

        public int getState() {
            return state;
        }

        /**
         * The setters let the copy stored in prefs be updated from newer user info without a new
         * login.
         */
        public void setState(int state) {
            this.state = state;
        }

        public String getRoleCode() {
            return roleCode;
        }

        public void setRoleCode(String roleCode) {
            this.roleCode = roleCode;
        }

        public String getRoleName() {
            return roleName;
        }

        public void setRoleName(String roleName) {
            this.roleName = roleName;
        }

        public String getMobile() {
            return mobile;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public String getUsername() {
            return username;
        }

        public void setUsername(String username) {
            this.username = username;
        }

        @Override
        public String toString() {
            // Includes mobile and username, so logging it writes them out as well.
            return "ReserveInfo{userId=" + userId + ", reserveId=" + reserveId + ", reserveTitle='" + reserveTitle + "', state=" + state + ", roleCode='" + roleCode + "', roleName='" + roleName + "', mobile='" + mobile + "', username='" + username + "'}";
        }
    }
}
