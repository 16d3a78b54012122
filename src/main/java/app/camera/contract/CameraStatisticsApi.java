/*
 * Model contract for camera statistics, with the same three Observable calls as the photo model: a
 * photo page from a request body, one camera by id, and the species list.
 */
package app.camera.contract;

import com.weltevik.cameramonitor.base.mvp.MvpModel;
import com.weltevik.cameramonitor.bean.CameraBean;
import com.weltevik.cameramonitor.bean.CameraPhotoBean;
import com.weltevik.cameramonitor.bean.SpeciesBean;
import com.weltevik.cameramonitor.bean.request.RequestCameraPhotoListBean;

import io.reactivex.Observable;

public interface CameraStatisticsApi extends MvpModel {
  Observable<CameraPhotoBean> getCameraPhotoList(RequestCameraPhotoListBean body);

  Observable<CameraBean> getCameraInfo(int cameraId);

  Observable<SpeciesBean> getSpeciesList();
}
