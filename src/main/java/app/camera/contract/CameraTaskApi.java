package app.camera.contract;

import com.weltevik.cameramonitor.base.mvp.MvpModel;
import com.weltevik.cameramonitor.bean.TaskBean;

import io.reactivex.Observable;

public interface CameraTaskApi extends MvpModel {

    /**
     * Tasks are paged by start and limit for one user in one reserve.
     */
    Observable<TaskBean> getTaskList(int start, int limit, int userId, int reserveId);

}
