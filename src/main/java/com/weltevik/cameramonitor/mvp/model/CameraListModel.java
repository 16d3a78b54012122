/*
 * Fetches the camera list for one reserve. The reserve id goes into a new RequestCamerasBean,
 * which is passed to RetrofitClient's API service, and that service's Observable is returned
 * unchanged.
 */
package com.weltevik.cameramonitor.mvp.model;

import com.weltevik.cameramonitor.base.mvp.BaseModel;
import com.weltevik.cameramonitor.bean.CameraListBean;
import com.weltevik.cameramonitor.bean.request.RequestCamerasBean;

import io.reactivex.Observable;

import s3.RetrofitClient;

import app.camera.contract.CameraListApi;

public class CameraListModel extends BaseModel implements CameraListApi {

    @Override
    public Observable<CameraListBean> getCameraList(int reserveId) {
        RequestCamerasBean requestCamerasBean = new RequestCamerasBean();
        requestCamerasBean.setReserveId(reserveId);
        // No subscription happens here, so the caller chooses threads and handles errors.
        return RetrofitClient.getApiService().getCameraList(requestCamerasBean);
    }
}
