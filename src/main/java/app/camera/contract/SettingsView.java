/*
 * Settings view callbacks: a reset, the notify and auto-record toggles, and the shown name.
 */
package app.camera.contract;

import com.weltevik.cameramonitor.base.mvp.MvpView;

public interface SettingsView extends MvpView {

    void onReset();

    void setNotify(boolean select);

    void setAutoRecord(boolean select);

    void showName(String name);
}
