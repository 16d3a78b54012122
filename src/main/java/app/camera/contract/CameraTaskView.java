package app.camera.contract;

import com.weltevik.cameramonitor.base.mvp.MvpView;
import com.weltevik.cameramonitor.bean.TaskBean;

import java.util.List;

public interface CameraTaskView extends MvpView {

    /**
     * The canFail flag travels with the task list.
     */
    void showTasks(List<TaskBean.TaskDetailInfo> tasks, boolean canFail);

}
