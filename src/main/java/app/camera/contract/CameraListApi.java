package app.camera.contract;

import com.weltevik.cameramonitor.base.mvp.MvpModel;
import com.weltevik.cameramonitor.bean.CameraListBean;

import io.reactivex.Observable;

public interface CameraListApi extends MvpModel {

    /**
     * Emits the camera list belonging to the given reserve id.
     */
    Observable<CameraListBean> getCameraList(int reserveId);

}
