package app.camera.contract;

import com.weltevik.cameramonitor.base.mvp.MvpModel;
import com.weltevik.cameramonitor.bean.CameraBean;

import io.reactivex.Observable;

import response.BaseResponse;

public interface RecoveryCameraContract extends MvpModel {

    Observable<CameraBean> getCameraControl(int camera_id);

    /**
     * The mode is sent as an int and the reply is a bare BaseResponse.
     */
    Observable<BaseResponse> controlCamera(int camera_id, int mode);
}
