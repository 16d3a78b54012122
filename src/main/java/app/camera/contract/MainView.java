package app.camera.contract;

import com.weltevik.cameramonitor.base.mvp.MvpView;

public interface MainView extends MvpView {

    default void setLoading(boolean loading) {
    }

    /**
     * Called with true once the tasks and cameras have loaded.
     */
    void onStateChanged(boolean loaded);

    void setRecordIcon(boolean hasTasks);

    void setGpsSignal(int level);

}
