package app.camera.contract;

import com.weltevik.cameramonitor.base.mvp.MvpModel;

import io.reactivex.Observable;

import response.BaseResponse;

public interface SetPasswordContract extends MvpModel {

    Observable<BaseResponse> login(String mac, String pass);
    /**
     * register takes an extra admin pass that login does not need.
     */
    Observable<BaseResponse> register(String mac, String pass, String adminPass);

}
