/*
 * Offers the same two queries as MainModel, with identical request bodies: a task list and a
 * camera list. Each call builds a fresh bean from its int arguments and returns the API service's
 * Observable without subscribing, leaving threading and error handling to the caller.
 */
package com.weltevik.cameramonitor.mvp.model;

import com.weltevik.cameramonitor.base.mvp.BaseModel;
import com.weltevik.cameramonitor.bean.CameraListBean;
import com.weltevik.cameramonitor.bean.TaskBean;
import com.weltevik.cameramonitor.bean.request.RequestCamerasBean;
import com.weltevik.cameramonitor.bean.request.RequestTaskBean;

import io.reactivex.Observable;

import s3.RetrofitClient;

import app.camera.contract.MonitorMainModel;

public class MonitorManModel extends BaseModel implements MonitorMainModel {

    @Override//获取任务列表
    public Observable<TaskBean> getTaskList(int userId, int reserveId, int limit) {
        // Any start offset is fixed at 0, so only the limit controls how many tasks are requested.
        RequestTaskBean requestTaskBean = new RequestTaskBean();
        requestTaskBean.setUserId(userId);
        requestTaskBean.setReserveId(reserveId);
        requestTaskBean.setStart(0);//目前只显示第一页
        requestTaskBean.setLimit(limit);
        return RetrofitClient.getApiService().getTaskList(requestTaskBean);
    }

    @Override//获取摄像头列表
    public Observable<CameraListBean> getCameraList(int reserveId) {
        // The camera list is scoped by reserve id alone.
        RequestCamerasBean requestCamerasBean = new RequestCamerasBean();
        requestCamerasBean.setReserveId(reserveId);
        return RetrofitClient.getApiService().getCameraList(requestCamerasBean);
    }


}
