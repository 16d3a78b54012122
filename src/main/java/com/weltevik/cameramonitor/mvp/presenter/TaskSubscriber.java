/*
 * BaseObserver for TaskBean results built with a null view; its BaseResponse onSuccess overload
 * throws AbstractMethodError when reached.
 */
package com.weltevik.cameramonitor.mvp.presenter;

import com.weltevik.cameramonitor.bean.TaskBean;

import observer.BaseObserver;
import response.BaseResponse;

class TaskSubscriber extends BaseObserver<TaskBean> {
    protected void onSuccess(BaseResponse response) {
        throw new AbstractMethodError();
    }

    protected TaskSubscriber() {
        super(null);
    }
}
