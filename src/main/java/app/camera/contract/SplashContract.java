/*
 * Model contract for the splash screen, each call an Observable: user info, version info, the
 * monitor of a reserve, and a file download by URL that takes a DownloadListener.
 */
package app.camera.contract;

import com.weltevik.cameramonitor.base.mvp.MvpModel;
import com.weltevik.cameramonitor.bean.MonitorBean;
import com.weltevik.cameramonitor.bean.UserBean;
import com.weltevik.cameramonitor.bean.VersionBean;

import io.reactivex.Observable;

import okhttp3.ResponseBody;

import download.DownloadListener;

public interface SplashContract extends MvpModel {

  /**
   * Users are fetched by user id and reserve id.
   */
  Observable<UserBean> getUserInfo(int userId, int reserveId);
  Observable<ResponseBody> downloadFile(DownloadListener listener, String url);

  Observable<VersionBean> getVersion();
  Observable<MonitorBean> getMonitor(int reserveId);
}
