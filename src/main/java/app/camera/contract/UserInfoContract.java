package app.camera.contract;

import com.weltevik.cameramonitor.base.mvp.MvpModel;

import io.reactivex.Observable;

import response.BaseResponse;

public interface UserInfoContract extends MvpModel {

    /**
     * A mobile code is verified with the mobile, both strings. The other calls take one string
     * each.
     */
    Observable<BaseResponse> verifyMobileCode(String mobileCode,String mobile);
    Observable<BaseResponse> updateUsername(String username);
    Observable<BaseResponse> sendVerificationCode(String phone);
    Observable<BaseResponse> updateMobile(String mobile);
}
