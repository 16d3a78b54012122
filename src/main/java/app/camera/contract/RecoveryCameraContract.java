package app.camera.contract;

import com.weltevik.cameramonitor.base.mvp.MvpModel;
import com.weltevik.cameramonitor.bean.CameraBean;

import io.reactivex.Observable;

import response.BaseResponse;

public interface RecoveryCameraContract extends MvpModel {

    Observable<CameraBean> getCameraInfo(int cameraId);

    /**
     * The user id is sent with the camera id and the reply is a bare BaseResponse.
     */
    Observable<BaseResponse> recoverCamera(int userId, int cameraId);
}
