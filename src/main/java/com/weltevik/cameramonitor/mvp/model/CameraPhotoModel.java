/*
 * Supplies three server queries used around a camera's photos: the camera's details by id, the
 * species list, and a list of photos. Each method either builds a fresh request bean or takes a
 * ready-made one from the caller. It returns the Observable from RetrofitClient's API service
 * without subscribing to or transforming it.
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

import app.camera.contract.CameraPhotoApi;

public class CameraPhotoModel extends BaseModel implements CameraPhotoApi {

    @Override
    public Observable<CameraBean> getCameraInfo(int cameraId) {
        // Only the camera id is set on the request.
        RequestCameraInfoBean requestCameraInfoBean = new RequestCameraInfoBean();
        requestCameraInfoBean.setCameraId(cameraId);
        return RetrofitClient.getApiService().getCameraInfo(requestCameraInfoBean);
    }

    @Override
    public Observable<SpeciesBean> getSpeciesList() {
        // The species query takes no parameters, but an empty request object is still sent as the
        // body.
        RequestEmptyBean requestEmptyBean = new RequestEmptyBean();
        return RetrofitClient.getApiService().getSpeciesList(requestEmptyBean);
    }

    @Override
    public Observable<CameraPhotoBean> getCameraPhotoList(RequestCameraPhotoListBean body) {
        // The caller fills in the filter and paging fields; the body is forwarded as given.
        return RetrofitClient.getApiService().getCameraPhotoList(body);
    }
}
