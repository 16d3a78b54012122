package app.camera.contract;

import com.weltevik.cameramonitor.base.mvp.MvpModel;
import com.weltevik.cameramonitor.bean.CameraListBean;
import com.weltevik.cameramonitor.bean.TaskBean;

import io.reactivex.Observable;

public interface MainContract extends MvpModel {

    /**
     * Cameras come by reserve id, while tasks also take the user id and a page size.
     */
    Observable<CameraListBean> getCameraList(int reserveId);
    Observable<TaskBean> getTaskList(int userId, int reserveId, int limit);

}
