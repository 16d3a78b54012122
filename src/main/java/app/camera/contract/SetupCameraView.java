package app.camera.contract;

import com.weltevik.cameramonitor.base.mvp.MvpView;
import com.weltevik.cameramonitor.bean.CameraListBean;

public interface SetupCameraView extends MvpView {

    /**
     * The saving state is toggled around setup requests.
     */
    void setSaving(boolean saving);

    void showSetupResult(CameraListBean.CameraInfo camera);

}
