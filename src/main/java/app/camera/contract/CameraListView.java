package app.camera.contract;

import com.weltevik.cameramonitor.base.mvp.MvpView;
import com.weltevik.cameramonitor.bean.CameraListBean;

import java.util.List;

public interface CameraListView extends MvpView {

    /**
     * Receives camera entries, while showRequestError ends the loading state on a failed request.
     */
    void showCameraList(List<CameraListBean.CameraInfo> cameras);
    void showRequestError();

}
