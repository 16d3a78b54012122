package app.camera.contract;

import com.weltevik.cameramonitor.base.mvp.MvpView;

public interface SetPasswordView extends MvpView {

    default void onPasswordReset() {
    }

    void showNetworkError();
    /**
     * The countdown carries the seconds left, not a message.
     */
    void updateCountdown(int seconds);
}
