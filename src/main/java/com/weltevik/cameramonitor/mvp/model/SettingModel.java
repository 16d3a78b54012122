/*
 * Offers a version lookup and a file download. The version request sends an empty
 * RequestVersionBean through the shared API service, while the download goes through a separate
 * download service obtained with the given listener.
 */
package com.weltevik.cameramonitor.mvp.model;

import com.weltevik.cameramonitor.base.mvp.BaseModel;
import com.weltevik.cameramonitor.bean.VersionBean;
import com.weltevik.cameramonitor.bean.request.RequestVersionBean;

import io.reactivex.Observable;

import download.DownloadListener;

import okhttp3.ResponseBody;

import s3.RetrofitClient;

import app.camera.contract.SettingContract;

public class SettingModel extends BaseModel implements SettingContract {

    @Override
    public Observable<ResponseBody> downloadFile(DownloadListener listener, String url) {
        // The listener is passed to getDownloadService rather than to downloadFile, so each call
        // obtains its service with that listener attached.
        return RetrofitClient.getDownloadService(listener).downloadFile(url);
    }

    @Override
    public Observable<VersionBean> getVersion() {
        RequestVersionBean body = new RequestVersionBean();
        return RetrofitClient.getApiService().getVersion(body);
    }
}
