/*
 * Requests a list of tasks for a user within a reserve. The arguments are copied into a fresh
 * RequestTaskBean, and the API service's Observable is returned as is.
 */
package com.weltevik.cameramonitor.mvp.model;

import com.weltevik.cameramonitor.base.mvp.BaseModel;
import com.weltevik.cameramonitor.bean.TaskBean;
import com.weltevik.cameramonitor.bean.request.RequestTaskBean;

import io.reactivex.Observable;

import s3.RetrofitClient;

import app.camera.contract.CameraTaskApi;

public class CameraTaskModel extends BaseModel implements CameraTaskApi {

    @Override
    public Observable<TaskBean> getTaskList(int start, int limit, int userId, int reserveId) {
        RequestTaskBean requestTaskBean = new RequestTaskBean();
        // The start argument is not read. A call with start 20 and limit 10 still sends start 0
        // and limit 10.
        requestTaskBean.setStart(0);//目前只显示第一页
        requestTaskBean.setLimit(limit);
        requestTaskBean.setUserId(userId);
        requestTaskBean.setReserveId(reserveId);
        return RetrofitClient.getApiService().getTaskList(requestTaskBean);
    }
}
