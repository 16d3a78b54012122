/*
 * Loads the current user's task list for the reserve, sorts it and hands it to the view, and
 * broadcasts the number of open tasks over the EventBus. loadTaskList first asks for ten tasks to
 * learn the total, then refetches all tasks when there are more. On each success the open-task
 * count is posted before sorting. lastTotal decides whether the view is told the total changed.
 */
package com.weltevik.cameramonitor.mvp.presenter;

import app.util.LogUtils;

import androidx.annotation.NonNull;

import com.weltevik.cameramonitor.app.App;
import com.weltevik.cameramonitor.base.mvp.BasePresenter;
import com.weltevik.cameramonitor.bean.TaskBean;
import com.weltevik.cameramonitor.event.TaskUpdateEvent;
import com.weltevik.cameramonitor.mvp.model.CameraTaskModel;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import observer.BaseObserver;
import scheduler.RxSchedulers;

import app.camera.contract.CameraTaskApi;
import app.camera.contract.CameraTaskView;

public class CameraTaskPresenter extends BasePresenter<CameraTaskApi, CameraTaskView> {
    /**
     * Total from the previous successful load; it starts at 0 and is compared with each new total.
     */
    private int lastTotal;
    private TaskComparator taskComparator = new TaskComparator();
    private boolean firstLoad = true;


    /**
     * 发送任务未完成数量
     *
     * @param list 任务数据
     */
    private void postUnfinishedCount(List<TaskBean.TaskDetailInfo> list) {
        int unfinishTask = 0;
        if (list != null) {
            for (int a = 0; a < list.size(); a++) {
                TaskBean.TaskDetailInfo taskDetailInfo = list.get(a);
                // Tasks of type 1 or 2 with state 1 are counted; tasks of any other type are never
                // counted.
                if (taskDetailInfo.getType() == 1 && taskDetailInfo.getState() == 1) {
                    unfinishTask += 1;
                }
                if (taskDetailInfo.getType() == 2 && taskDetailInfo.getState() == 1) {
                    unfinishTask += 1;
                }
            }
        }
        // The event is posted on every load, with a count of 0 when the list is null or has no
        // matching task.
        EventBus.getDefault().post(new TaskUpdateEvent(unfinishTask));
    }

    private static class TaskComparator implements Comparator<TaskBean.TaskDetailInfo> {
        @Override
        public int compare(TaskBean.TaskDetailInfo lhs, TaskBean.TaskDetailInfo rhs) {
            // Tasks with state 1 sort first. Any two tasks that are both in state 1, or both not
            // in state 1, compare equal.
            if (rhs.getState() == 1 && lhs.getState() != 1) {
                return 1;
            } else if (lhs.getState() == 1 && rhs.getState() != 1) {
                return -1;
            }
            return 0;
        }
    }

    /**
     * 按情况排序传入的任务，Collections.sort(list,taskComparator)
     *
     * @param mTaskList 任务列表
     */
    private void sortTasks(List<TaskBean.TaskDetailInfo> mTaskList) {
        if (mTaskList == null) {
            return;
        }
        // Collections.sort is stable, so tasks keep their server order within each group.
        Collections.sort(mTaskList, taskComparator);
    }

    @Override
    protected CameraTaskApi createModel() {
        return new CameraTaskModel();
    }

    public void loadTaskList() {
        int userId = App.getReserveInfo().getUserId();
        int reserveId = App.getReserveInfo().getReserveId();
        getModel().getTaskList(0, 10, userId, reserveId).flatMap(new Function<TaskBean, ObservableSource<TaskBean>>() {
            @Override
            public ObservableSource<TaskBean> apply(@NonNull TaskBean taskBean) {
                LogUtils.info(tag, " getTaskList taskBean: ", taskBean.toString());
                int totalNum = taskBean.getData().getTotalNum();
                // Up to ten tasks, the first response is complete. For more, a second request asks
                // for all of them, so a total of 25 fetches tasks 0 to 24.
                if (totalNum <= 10) {
                    return Observable.just(taskBean);
                }
                return getModel().getTaskList(0, totalNum, userId, reserveId);
            }
        }).compose(getView().bindToLifecycle())
                .compose(RxSchedulers.ioToMain())
                .subscribe(new BaseObserver<TaskBean>(getView(),firstLoad) {
                    @Override
                    protected void onSuccess(TaskBean taskResponse) {
                        firstLoad = false;
                        TaskBean.TaskInfo taskInfo = taskResponse.getData();
                        LogUtils.info(tag, " getTaskList taskInfo end size: ", taskInfo.getList() == null ? 0 : taskInfo.getList().size());
                        int newTotal = taskResponse.getData().getTotalNum();
                        List<TaskBean.TaskDetailInfo> mTaskList = taskInfo.getList();
                        // The count is taken before sorting, and the sort then reorders the
                        // response's own list in place.
                        postUnfinishedCount(mTaskList);
                        // The flag passed to the view is true only when the total differs from the
                        // last load. A first load with a total of 0 passes false, since lastTotal
                        // starts at 0.
                        if (newTotal != lastTotal) {

                            lastTotal = newTotal;
                            sortTasks(mTaskList);
                            getView().showTaskList(mTaskList, true);
                        } else {
                            sortTasks(mTaskList);
                            getView().showTaskList(mTaskList, false);
                        }
                    }
                });


    }

}
