package app.camera.contract;

import com.weltevik.cameramonitor.base.mvp.MvpView;
import com.weltevik.cameramonitor.bean.CameraListBean;

public interface RecoveryCameraView extends MvpView {

    void showCameraStatus(CameraListBean.CameraInfo camera);

    /**
     * Online state is reported separately from the full camera status.
     */
    void setOnline(boolean on);
}
