package app.camera.contract;

import com.weltevik.cameramonitor.base.mvp.MvpView;

public interface MainView extends MvpView {

    void setLoading(boolean loading);

    /**
     * Toggles the empty state independently of loading.
     */
    void setEmpty(boolean enable);

    void setPage(int id);

}
