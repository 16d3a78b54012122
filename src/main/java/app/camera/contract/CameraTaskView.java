package app.camera.contract;

import com.weltevik.cameramonitor.base.mvp.MvpView;
import com.weltevik.cameramonitor.bean.TaskBean;

import java.util.List;

public interface CameraTaskView extends MvpView {

    /**
     * The changed flag travels with the task list.
     */
    void showTaskList(List<TaskBean.TaskDetailInfo> tasks, boolean changed);

}
