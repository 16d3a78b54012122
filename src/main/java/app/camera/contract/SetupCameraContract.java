/*
 * Model contract for camera setup: a setup request body is sent for a BaseResponse, and a camera's
 * details are fetched by id.
 */
package app.camera.contract;

import com.weltevik.cameramonitor.base.mvp.MvpModel;
import com.weltevik.cameramonitor.bean.CameraBean;
import com.weltevik.cameramonitor.bean.request.RequestSetupCameraBean;

import io.reactivex.Observable;

import response.BaseResponse;

public interface SetupCameraContract extends MvpModel {

    Observable<BaseResponse> setupCamera(RequestSetupCameraBean bean);
    Observable<CameraBean> getCameraInfo(int cameraId);
}
