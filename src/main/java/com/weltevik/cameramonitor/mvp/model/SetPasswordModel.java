/*
 * Supports resetting a password through two calls: one requests a verification code for a phone
 * number, and the other submits that code with the new password. Both reuse RequestLoginBean and
 * return BaseResponse Observables from the API service.
 */
package com.weltevik.cameramonitor.mvp.model;

import com.weltevik.cameramonitor.base.mvp.BaseModel;
import com.weltevik.cameramonitor.bean.request.RequestLoginBean;

import io.reactivex.Observable;

import response.BaseResponse;

import s3.RetrofitClient;

import app.camera.contract.SetPasswordContract;

public class SetPasswordModel extends BaseModel implements SetPasswordContract {

    @Override
    public Observable<BaseResponse> sendVerificationCode(String phone, String type) {
        RequestLoginBean body = new RequestLoginBean();
        body.setMobile(phone);
        body.setType(type);
        return RetrofitClient.getApiService().sendVerificationCode(body);
    }

    @Override
    public Observable<BaseResponse> resetPassword(String phone, String password, String mobileCode) {
        // Phone, new password and code all travel in one body. The class keeps no state between
        // the two calls, so the caller passes the phone again.
        RequestLoginBean body = new RequestLoginBean();
        body.setMobile(phone);
        body.setPasswords(password);
        body.setMobileCode(mobileCode);
        return RetrofitClient.getApiService().resetPassword(body);
    }
}
