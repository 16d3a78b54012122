package app.camera.contract;

import com.weltevik.cameramonitor.base.mvp.MvpModel;
import com.weltevik.cameramonitor.bean.CameraListBean;
import com.weltevik.cameramonitor.bean.TaskBean;

import io.reactivex.Observable;

public interface MainContract extends MvpModel {

    /**
     * Cameras come by monitor id, while tasks are also paged by number and size.
     */
    Observable<CameraListBean> getCameraList(int monitor_id);
    Observable<TaskBean> getCameraTasks(int monitor_id, int pageNo, int pageSize);

}
