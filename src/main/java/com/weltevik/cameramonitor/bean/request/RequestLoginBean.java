/*
 * Serves several account calls with one shape: a mobile number, a type string that picks the
 * call's purpose, a password and a verification code. Each is a String that stays null until its
 * setter runs, so a call sets only what it needs.
 */
package com.weltevik.cameramonitor.bean.request;

/**
 * Body of the login, code and password calls; type "0" login, "1" change mobile, "2" reset password.
 */
public class RequestLoginBean {

    private String mobile;

    private String type;

    private String passwords;

    private String mobileCode;

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setPasswords(String passwords) {
        this.passwords = passwords;
    }

    public void setMobileCode(String mobileCode) {
        this.mobileCode = mobileCode;
    }

    @Override
    public String toString() {
        return "RequestLoginBean{mobile='" + mobile + "', type='" + type + "', passwords='" + passwords + "', mobileCode='" + mobileCode + "'}";
    }
}
