/*
 * Issues two calls against a single camera: loading its details by id, and posting a recovery
 * request that names the acting user. Each builds its own request bean and returns the Observable
 * from RetrofitClient's API service. The recovery outcome arrives only as a generic BaseResponse.
 */
package com.weltevik.cameramonitor.mvp.model;

import com.weltevik.cameramonitor.base.mvp.BaseModel;
import com.weltevik.cameramonitor.bean.CameraBean;
import com.weltevik.cameramonitor.bean.request.RequestCameraInfoBean;
import com.weltevik.cameramonitor.bean.request.RequestRecoveryCameraBean;

import io.reactivex.Observable;

import response.BaseResponse;

import s3.RetrofitClient;

import app.camera.contract.RecoveryCameraContract;

public class RecoveryCameraModel extends BaseModel implements RecoveryCameraContract {
    @Override
    public Observable<CameraBean> getCameraInfo(int cameraId) {
        // Only the camera id is sent.
        RequestCameraInfoBean requestCameraInfoBean = new RequestCameraInfoBean();
        requestCameraInfoBean.setCameraId(cameraId);
        return RetrofitClient.getApiService().getCameraInfo(requestCameraInfoBean);
    }

    @Override
    public Observable<BaseResponse> recoverCamera(int userId, int cameraId) {
        // The arguments are ordered (userId, cameraId). Both are ints, so swapping them at the
        // call site compiles but puts each id in the other's field.
        RequestRecoveryCameraBean requestRecoveryCameraBean = new RequestRecoveryCameraBean();
        requestRecoveryCameraBean.setCameraId(cameraId);
        requestRecoveryCameraBean.setUserId(userId);
        return RetrofitClient.getApiService().recoverCamera(requestRecoveryCameraBean);
    }
}
