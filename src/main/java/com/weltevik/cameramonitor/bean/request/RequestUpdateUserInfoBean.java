/*
 * Identifies the user and reserve to update and carries a new username and mobile number. All four
 * fields are references, so a value whose setter is never called remains null in the body.
 */
package com.weltevik.cameramonitor.bean.request;

/**
 * Body of updateUserInfo; unset fields are left out.
 */
public class RequestUpdateUserInfoBean {

    private Integer userId;

    private Integer reserveId;

    private String username;

    private String mobile;

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public void setReserveId(int reserveId) {
        this.reserveId = reserveId;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    @Override
    public String toString() {
        return "RequestUpdateUserInfoBean{userId=" + userId + ", reserveId=" + reserveId + ", username='" + username + "', mobile='" + mobile + "'}";
    }
}
