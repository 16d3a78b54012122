package app.camera.contract;

import com.weltevik.cameramonitor.base.mvp.MvpModel;
import com.weltevik.cameramonitor.bean.CameraListBean;
import com.weltevik.cameramonitor.bean.TaskBean;

import io.reactivex.Observable;

public interface MonitorMainModel extends MvpModel {

    /**
     * Tasks are paged by pageNo and pageSize; the monitor list takes only an id.
     */
    Observable<CameraListBean> getMonitorList(int monitor_id);

    Observable<TaskBean> getMonitorTasks(int monitor_id, int pageNo, int pageSize);

}
