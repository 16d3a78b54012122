/*
 * Model contract for the password reset screen, with both calls returning a bare BaseResponse
 * Observable.
 */
package app.camera.contract;

import com.weltevik.cameramonitor.base.mvp.MvpModel;

import io.reactivex.Observable;

import response.BaseResponse;

public interface SetPasswordContract extends MvpModel {

    /**
     * The type string is sent along with the phone number.
     */
    Observable<BaseResponse> sendVerificationCode(String phone, String type);
    /**
     * resetPassword takes the code that sendVerificationCode had sent.
     */
    Observable<BaseResponse> resetPassword(String phone, String password, String mobileCode);

}
