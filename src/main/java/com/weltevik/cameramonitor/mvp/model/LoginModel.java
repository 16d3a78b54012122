/*
 * Backs the login flow with five network calls: fetching a reserve's monitor record, requesting a
 * verification code for a mobile number, logging in by password, logging in by code, and loading a
 * user's profile. Each method fills a new request bean with only the fields that call needs, hands
 * it to RetrofitClient's API service, and returns the resulting Observable directly. A new bean is
 * created per call, so nothing set for one request carries into another.
 */
package com.weltevik.cameramonitor.mvp.model;

import com.weltevik.cameramonitor.base.mvp.BaseModel;
import com.weltevik.cameramonitor.bean.MonitorBean;
import com.weltevik.cameramonitor.bean.UserBean;
import com.weltevik.cameramonitor.bean.request.RequestLoginBean;
import com.weltevik.cameramonitor.bean.request.RequestUserBean;

import io.reactivex.Observable;

import response.BaseResponse;

import s3.RetrofitClient;

import app.camera.contract.LoginContract;

public class LoginModel extends BaseModel implements LoginContract {

    @Override
    public Observable<MonitorBean> getMonitor(int reserveId) {
        // Only the reserve id is sent.
        RequestUserBean requestUserBean = new RequestUserBean();
        requestUserBean.setReserveId(reserveId);
        return RetrofitClient.getApiService().getMonitor(requestUserBean);
    }

    @Override
    public Observable<BaseResponse> sendVerificationCode(String mobile, String type) {
        // The type string is forwarded as given, whereas UserInfoModel sends this same request
        // with type fixed to "1".
        RequestLoginBean requestLoginBean = new RequestLoginBean();
        requestLoginBean.setMobile(mobile);
        requestLoginBean.setType(type);
        return RetrofitClient.getApiService().sendVerificationCode(requestLoginBean);
    }

    @Override
    public Observable<UserBean> loginByPassword(String mobile, String password) {
        // The password is stored through setPasswords. Mobile and password are the only fields
        // set.
        RequestLoginBean requestLoginBean = new RequestLoginBean();
        requestLoginBean.setMobile(mobile);
        requestLoginBean.setPasswords(password);
        return RetrofitClient.getApiService().loginByPassword(requestLoginBean);
    }

    @Override
    public Observable<UserBean> getUserInfo(int userId, int reserveId) {
        // Both ids travel in one body.
        RequestUserBean requestUserBean = new RequestUserBean();
        requestUserBean.setUserId(userId);
        requestUserBean.setReserveId(reserveId);
        return RetrofitClient.getApiService().getUserInfo(requestUserBean);
    }

    @Override
    public Observable<UserBean> loginByMobileCode(String mobile, String mobileCode) {
        // Uses the same bean as the password login, but sets mobileCode instead of passwords.
        RequestLoginBean requestLoginBean = new RequestLoginBean();
        requestLoginBean.setMobile(mobile);
        requestLoginBean.setMobileCode(mobileCode);
        return RetrofitClient.getApiService().loginByMobileCode(requestLoginBean);
    }
}
