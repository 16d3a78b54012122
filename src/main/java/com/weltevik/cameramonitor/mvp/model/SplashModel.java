/*
 * Combines four requests: a file download, the monitor record of a reserve, the current version
 * info, and a user's profile. The download goes through RetrofitClient's download service built
 * for the given listener; the other three build a request bean and use the shared API service.
 * getMonitor and getUserInfo send the same bodies as LoginModel's methods of those names, and
 * getVersion and downloadFile match SettingModel's.
 */
package com.weltevik.cameramonitor.mvp.model;

import com.weltevik.cameramonitor.base.mvp.BaseModel;
import com.weltevik.cameramonitor.bean.MonitorBean;
import com.weltevik.cameramonitor.bean.UserBean;
import com.weltevik.cameramonitor.bean.VersionBean;
import com.weltevik.cameramonitor.bean.request.RequestUserBean;
import com.weltevik.cameramonitor.bean.request.RequestVersionBean;

import io.reactivex.Observable;

import download.DownloadListener;

import okhttp3.ResponseBody;

import s3.RetrofitClient;

import app.camera.contract.SplashContract;

/**
 * Memo: 闪屏界面的model类
 */
public class SplashModel extends BaseModel implements SplashContract {

    /**
     * 下载文件
     */
    @Override
    public Observable<ResponseBody> downloadFile(DownloadListener listener,String url) {
        // Each call obtains a download service bound to its own listener.
        return RetrofitClient.getDownloadService(listener).downloadFile(url);
    }

    @Override
    public Observable<MonitorBean> getMonitor(int reserveId) {
        // Only the reserve id is set.
        RequestUserBean requestUserBean = new RequestUserBean();
        requestUserBean.setReserveId(reserveId);
        return RetrofitClient.getApiService().getMonitor(requestUserBean);
    }

    @Override
    public Observable<VersionBean> getVersion() {
        // The version query has no parameters but still sends an empty body.
        RequestVersionBean body = new RequestVersionBean();
        return RetrofitClient.getApiService().getVersion(body);
    }

    @Override
    public Observable<UserBean> getUserInfo(int userId, int reserveId) {
        // User id and reserve id are both placed in one request.
        RequestUserBean requestUserBean = new RequestUserBean();
        requestUserBean.setUserId(userId);
        requestUserBean.setReserveId(reserveId);
        return RetrofitClient.getApiService().getUserInfo(requestUserBean);
    }
}
