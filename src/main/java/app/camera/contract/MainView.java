package app.camera.contract;

import com.weltevik.cameramonitor.base.mvp.MvpView;

public interface MainView extends MvpView {

    default void setLoading(boolean loading) {
    }

    /**
     * Reacts to a state change independently of loading.
     */
    void onStateChanged(boolean recording);

    void setRecordIcon(boolean recording);

    void setGpsSignal(int level);

}
