package app.camera.contract;

import com.weltevik.cameramonitor.base.mvp.MvpView;
import com.weltevik.cameramonitor.bean.CameraListBean;

public interface SetupCameraView extends MvpView {

    /**
     * The setup result is reported after the setup request.
     */
    void showSetupResult(boolean success);

    void showCameraInfo(CameraListBean.CameraInfo cameraInfo);

}
