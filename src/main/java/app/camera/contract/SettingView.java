package app.camera.contract;

import com.weltevik.cameramonitor.base.mvp.MvpView;

public interface SettingView extends MvpView {

    void showCacheSize(String cacheSize);

    void showUnknownSourcesDialog();

    /**
     * false means the installed version is already the newest one known.
     */
    void showUpdateDialog(boolean hasNewVersion);

    /**
     * false means the setting could not be stored.
     */
    void onSettingSaved(boolean success);
}
