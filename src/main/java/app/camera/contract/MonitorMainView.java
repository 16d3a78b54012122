/*
 * Callbacks reporting a task start result, recording state changes and the GPS signal level.
 */
package app.camera.contract;

import com.weltevik.cameramonitor.base.mvp.MvpView;

public interface MonitorMainView extends MvpView {

    void onTaskStart(boolean succeed);

    void onRecordingChanged(boolean recording);

    void onGpsLevelChanged(int level);
}
