/*
 * Lists camera tasks in a RecyclerView with pull-to-refresh. initViews and a pull from the top
 * edge both call presenter.loadTaskList, and the presenter answers through showTaskList, which
 * replaces the adapter data, keeps the same list for click lookups and ends any pull in progress.
 * Tapping a task in state 1 opens the main monitor screen for that task's camera and type, then
 * closes this screen.
 */
package com.weltevik.cameramonitor.ui.activity;

import app.util.DebouncedClickListener;
import app.util.LogUtils;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.qmuiteam.qmui.widget.pullLayout.QMUIPullLayout;
import com.qmuiteam.qmui.widget.pullLayout.QMUIPullLayout.PullAction;
import com.weltevik.cameramonitor.R;
import com.weltevik.cameramonitor.adapter.CameraTaskAdapter;
import com.weltevik.cameramonitor.base.adapter.BaseRecyclerViewAdapter;
import com.weltevik.cameramonitor.base.mvp.BaseMvpActivity;
import com.weltevik.cameramonitor.bean.TaskBean;
import com.weltevik.cameramonitor.databinding.ActivityCameraTaskBinding;
import com.weltevik.cameramonitor.mvp.presenter.CameraTaskPresenter;

import java.util.List;

import app.camera.contract.CameraTaskView;

/**
 * 任务列表：未完成的任务排在前面，点击未完成的任务在主页地图上开始该任务
 */
public class CameraTaskActivity extends BaseMvpActivity<CameraTaskPresenter, ActivityCameraTaskBinding> implements CameraTaskView {

    /**
     * Created in initView with no data; initData attaches its click listener, so it needs initView
     * to have run first.
     */
    private CameraTaskAdapter taskAdapter;
    /**
     * Same list object handed to the adapter, so a clicked position indexes the task that row
     * shows.
     */
    private List<TaskBean.TaskDetailInfo> taskList;
    /**
     * Holds a pull action only while its refresh waits for a reply.
     */
    private PullAction pullAction;

    /**
     * 下拉刷新触发，保存action以便加载结束后收起
     */
    private void setPullAction(PullAction pullAction) {
        this.pullAction = pullAction;
        presenter.loadTaskList();
    }

    @Override
    protected ActivityCameraTaskBinding createBinding() {
        return ActivityCameraTaskBinding.inflate(getLayoutInflater());
    }

    @Override
    protected CameraTaskPresenter createPresenter() {
        return new CameraTaskPresenter();
    }

    @Override
    public void showTaskList(List<TaskBean.TaskDetailInfo> tasks, boolean changed) {
        taskList = tasks;
        taskAdapter.setData(tasks);
        // 任务总数变化时回到顶部
        if (changed) {
            binding.recyclerView.scrollToPosition(0);
        }
        // Finishing the action and clearing the field means a reply from a later non-pull load
        // does not try to end a pull again.
        if (pullAction != null) {
            binding.pullLayout.finishActionRun(pullAction);
            pullAction = null;
        }
    }

    @Override
    protected void initViews() {
        presenter.loadTaskList();
    }

    @Override
    protected void initData() {
        DebouncedClickListener listener = new DebouncedClickListener() {
            @Override
            public void onSingleClick(View v) {
                if (v.getId() == R.id.qmui_topbar_item_left_back) {
                    onBackPressed();
                }
            }
        };
        binding.topBar.addLeftBackImageButton().setOnClickListener(listener);
        taskAdapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener<TaskBean.TaskDetailInfo>() {
            @Override
            public void onItemClick(View v, int position) {
                TaskBean.TaskDetailInfo task = taskList.get(position);
                // 只有未完成的任务可以开始
                if (task.getState() == 1) {
                    LogUtils.info(logTag, " onItemClick cameraId: ", task.getCameraId(), " type: ", task.getType());
                    // createTaskIntent packs the camera id and task type for MonitorMainActivity;
                    // finish removes this screen, so going back from the map does not return to
                    // the list.
                    Intent intent = MonitorMainActivity.createTaskIntent(CameraTaskActivity.this, task.getCameraId(), task.getType());
                    startActivity(intent);
                    finish();
                }
            }

            @Override
            public void onChildClick(View v, TaskBean.TaskDetailInfo task) {
                //do nothing...
            }
        });
        // Each started pull action is handed to setPullAction, which stores it and reloads the
        // list.
        binding.pullLayout.setActionListener(this::setPullAction);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        binding.topBar.setTitle("任务列表");
        taskAdapter = new CameraTaskAdapter(this, null, R.layout.layout_camera_task_item);
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        binding.recyclerView.setAdapter(taskAdapter);
        // Only the top edge is enabled, so a pull from any other edge starts no action.
        binding.pullLayout.setEnabledEdges(QMUIPullLayout.PULL_EDGE_TOP);
    }
}
