/*
 * Loads a camera's details by id and submits a setup request for it. The info call builds its own
 * bean; the setup body comes fully prepared from the caller. Both return the API service's
 * Observable directly.
 */
package com.weltevik.cameramonitor.mvp.model;

import com.weltevik.cameramonitor.base.mvp.BaseModel;
import com.weltevik.cameramonitor.bean.CameraBean;
import com.weltevik.cameramonitor.bean.request.RequestCameraInfoBean;
import com.weltevik.cameramonitor.bean.request.RequestSetupCameraBean;

import io.reactivex.Observable;

import response.BaseResponse;

import s3.RetrofitClient;

import app.camera.contract.SetupCameraContract;

public class SetupCameraModel extends BaseModel implements SetupCameraContract {

    @Override
    public Observable<CameraBean> getCameraInfo(int cameraId) {
        RequestCameraInfoBean requestCameraInfoBean = new RequestCameraInfoBean();
        requestCameraInfoBean.setCameraId(cameraId);
        return RetrofitClient.getApiService().getCameraInfo(requestCameraInfoBean);
    }

    @Override
    public Observable<BaseResponse> setupCamera(RequestSetupCameraBean body) {
        // Nothing is validated or added here; every setup field must already be in the body.
        return RetrofitClient.getApiService().setupCamera(body);
    }
}
