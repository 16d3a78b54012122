package app.camera.contract;

import com.weltevik.cameramonitor.base.mvp.MvpView;
import com.weltevik.cameramonitor.bean.CameraListBean;

public interface RecoveryCameraView extends MvpView {

    void showCameraInfo(CameraListBean.CameraInfo cameraInfo);

    /**
     * The recovery result is reported separately from the full camera info.
     */
    void showRecoveryResult(boolean recoveryResult);
}
