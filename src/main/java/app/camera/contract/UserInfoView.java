package app.camera.contract;

import com.weltevik.cameramonitor.base.mvp.MvpView;

public interface UserInfoView extends MvpView {

    /**
     * Takes the seconds left in the countdown, from which the view sets the button's state.
     */
    void setCodeButtonState(int seconds);

    void showNewValue(String newValue);

    /**
     * Takes a string resource id, not the text.
     */
    void showMessage(int textId);
}
