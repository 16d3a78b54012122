package app.camera.contract;

import com.weltevik.cameramonitor.base.mvp.MvpModel;
import com.weltevik.cameramonitor.bean.CameraListBean;
import com.weltevik.cameramonitor.bean.TaskBean;

import io.reactivex.Observable;

public interface MonitorMainModel extends MvpModel {

    /**
     * Tasks take the user id, reserve id and a page size; the camera list takes only an id.
     */
    Observable<CameraListBean> getCameraList(int reserveId);

    Observable<TaskBean> getTaskList(int userId, int reserveId, int limit);

}
