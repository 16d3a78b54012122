/*
 * Model contract for settings: an Observable of version info, and a file download by URL that also
 * takes a DownloadListener.
 */
package app.camera.contract;

import com.weltevik.cameramonitor.base.mvp.MvpModel;
import com.weltevik.cameramonitor.bean.VersionBean;

import io.reactivex.Observable;

import okhttp3.ResponseBody;

import download.DownloadListener;

public interface SettingContract extends MvpModel{

    public Observable<ResponseBody> downloadFile(DownloadListener listener, String url);

    public Observable<VersionBean> getVersion();


}
