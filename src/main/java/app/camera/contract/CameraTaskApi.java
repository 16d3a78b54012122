package app.camera.contract;

import com.weltevik.cameramonitor.base.mvp.MvpModel;
import com.weltevik.cameramonitor.bean.TaskBean;

import io.reactivex.Observable;

public interface CameraTaskApi extends MvpModel {

    /**
     * Besides the monitor id, three more int arguments are passed through as given.
     */
    Observable<TaskBean> getTasks(int monitor_id, int all, int in_future,int can_fail);

}
