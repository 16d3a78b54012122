/*
 * Model contract for the camera photo screen, with each call returning an RxJava Observable: a
 * photo page built from a request body, one camera's details by id, or the species list.
 */
package app.camera.contract;

import com.weltevik.cameramonitor.base.mvp.MvpModel;
import com.weltevik.cameramonitor.bean.CameraBean;
import com.weltevik.cameramonitor.bean.CameraPhotoBean;
import com.weltevik.cameramonitor.bean.SpeciesBean;
import com.weltevik.cameramonitor.bean.request.RequestCameraPhotoListBean;

import io.reactivex.Observable;

public interface CameraPhotoApi extends MvpModel {

    Observable<CameraPhotoBean> getCameraPhotoList(RequestCameraPhotoListBean body);

    Observable<CameraBean> getCameraInfo(int cameraId);

    Observable<SpeciesBean> getSpeciesList();
}
