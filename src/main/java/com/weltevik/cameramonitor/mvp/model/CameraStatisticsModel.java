/*
 * Provides the same three queries as CameraPhotoModel, with identical bodies: camera details by
 * id, the species list, and a caller-built photo-list request. Each call creates its own request
 * bean, except the photo list, which is passed through. Each result is the Observable from
 * RetrofitClient's API service, returned without subscribing.
 */
package com.weltevik.cameramonitor.mvp.model;

import com.weltevik.cameramonitor.base.mvp.BaseModel;
import com.weltevik.cameramonitor.bean.CameraBean;
import com.weltevik.cameramonitor.bean.CameraPhotoBean;
import com.weltevik.cameramonitor.bean.SpeciesBean;
import com.weltevik.cameramonitor.bean.request.RequestCameraInfoBean;
import com.weltevik.cameramonitor.bean.request.RequestCameraPhotoListBean;
import com.weltevik.cameramonitor.bean.request.RequestEmptyBean;

import io.reactivex.Observable;

import s3.RetrofitClient;

import app.camera.contract.CameraStatisticsApi;

public class CameraStatisticsModel extends BaseModel implements CameraStatisticsApi {

    @Override
    public Observable<CameraBean> getCameraInfo(int cameraId) {
        // A new bean per call, carrying only the camera id.
        RequestCameraInfoBean requestCameraInfoBean = new RequestCameraInfoBean();
        requestCameraInfoBean.setCameraId(cameraId);
        return RetrofitClient.getApiService().getCameraInfo(requestCameraInfoBean);
    }

    @Override
    public Observable<SpeciesBean> getSpeciesList() {
        // An empty body object is still sent even though no fields are needed.
        RequestEmptyBean requestEmptyBean = new RequestEmptyBean();
        return RetrofitClient.getApiService().getSpeciesList(requestEmptyBean);
    }

    @Override
    public Observable<CameraPhotoBean> getCameraPhotoList(RequestCameraPhotoListBean body) {
        // No fields are added or checked here; the caller owns the whole request.
        return RetrofitClient.getApiService().getCameraPhotoList(body);
    }
}
