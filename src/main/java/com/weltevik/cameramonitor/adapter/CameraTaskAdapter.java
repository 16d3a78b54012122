package com.weltevik.cameramonitor.adapter;

import android.content.Context;
import android.widget.TextView;

import com.weltevik.cameramonitor.R;
import com.weltevik.cameramonitor.base.adapter.BaseRecyclerViewAdapter;
import com.weltevik.cameramonitor.bean.TaskBean;

import java.util.List;

/**
 * 任务列表：任务类型（1 布设 / 2 收布）、相机和完成状态
 */
public class CameraTaskAdapter extends BaseRecyclerViewAdapter<TaskBean.TaskDetailInfo> {

    public CameraTaskAdapter(Context context, List<TaskBean.TaskDetailInfo> data, int viewType) {
        super(context, data, viewType);
    }

    @Override
    public void bindItem(TaskBean.TaskDetailInfo item, BaseViewHolder holder, int position) {
        TextView typeText = holder.findView(R.id.task_type_text);
        TextView cameraText = holder.findView(R.id.task_camera_text);
        TextView stateText = holder.findView(R.id.task_state_text);
        // Every type other than 1 is shown as a recovery task.
        typeText.setText(item.getType() == 1 ? "布设任务" : "收布任务");
        cameraText.setText("相机：" + item.getCameraId());
        // Every state other than 1 is shown as finished.
        stateText.setText(item.getState() == 1 ? "未完成" : "已完成");
    }

    @Override
    public int[] getChildClickIds() {
        // null: no child view of a task row reports clicks.
        return null;
    }
}
