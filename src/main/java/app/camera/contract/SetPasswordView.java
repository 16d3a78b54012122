package app.camera.contract;

import com.weltevik.cameramonitor.base.mvp.MvpView;

public interface SetPasswordView extends MvpView {

    void onSuccess();
    /**
     * Failure carries an int code, not a message.
     */
    void onFailure(int code);
}
