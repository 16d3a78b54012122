/*
 * Edits the profile of the user recorded in App.getReserveInfo(). It verifies a code sent to a
 * mobile number, requests such a code, and updates either the username or the mobile number. The
 * two update calls read the user and reserve ids at call time and post to the same updateUserInfo
 * endpoint, each setting only one editable field.
 */
package com.weltevik.cameramonitor.mvp.model;

import com.weltevik.cameramonitor.app.App;
import com.weltevik.cameramonitor.base.mvp.BaseModel;
import com.weltevik.cameramonitor.bean.request.RequestLoginBean;
import com.weltevik.cameramonitor.bean.request.RequestUpdateUserInfoBean;

import io.reactivex.Observable;

import response.BaseResponse;

import s3.RetrofitClient;

import app.camera.contract.UserInfoContract;

public class UserInfoModel extends BaseModel implements UserInfoContract {

    @Override
    public Observable<BaseResponse> verifyMobileCode(String mobileCode, String mobile) {
        // The parameters are ordered (mobileCode, mobile), the reverse of the body's setter order
        // and of LoginModel's code login, so both Strings are easy to swap.
        RequestLoginBean body = new RequestLoginBean();
        body.setMobile(mobile);
        body.setMobileCode(mobileCode);
        return RetrofitClient.getApiService().verifyMobileCode(body);
    }

    @Override
    public Observable<BaseResponse> updateUsername(String username) {
        // The ids are read fresh on each call. If getReserveInfo() returns null, the dereference
        // throws a NullPointerException before any request is built.
        int userId = App.getReserveInfo().getUserId();
        int reserveId = App.getReserveInfo().getReserveId();
        RequestUpdateUserInfoBean body = new RequestUpdateUserInfoBean();
        body.setUserId(userId);
        body.setReserveId(reserveId);
        body.setUsername(username);
        return RetrofitClient.getApiService().updateUserInfo(body);
    }
    @Override
    public Observable<BaseResponse> sendVerificationCode(String phone) {
        RequestLoginBean body = new RequestLoginBean();
        body.setMobile(phone);
        // The type is fixed to "1", whereas LoginModel and SetPasswordModel take the type from
        // their caller.
        body.setType("1");
        return RetrofitClient.getApiService().sendVerificationCode(body);
    }

    @Override
    public Observable<BaseResponse> updateMobile(String mobile) {
        // The same id lookup as updateUsername, with the same null risk.
        int userId = App.getReserveInfo().getUserId();
        int reserveId = App.getReserveInfo().getReserveId();
        RequestUpdateUserInfoBean body = new RequestUpdateUserInfoBean();
        body.setUserId(userId);
        body.setReserveId(reserveId);
        // Only mobile is set besides the ids; username stays unset here, just as mobile does in
        // updateUsername.
        body.setMobile(mobile);
        return RetrofitClient.getApiService().updateUserInfo(body);
    }
}
