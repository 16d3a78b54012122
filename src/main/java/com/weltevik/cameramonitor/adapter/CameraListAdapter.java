package com.weltevik.cameramonitor.adapter;

import android.content.Context;
import android.widget.TextView;

import com.weltevik.cameramonitor.R;
import com.weltevik.cameramonitor.base.adapter.BaseRecyclerViewAdapter;
import com.weltevik.cameramonitor.bean.CameraListBean;

import java.util.List;

import app.util.DateUtil;
import app.util.StringUtils;

/**
 * 相机列表：未布设（state 1）的相机使用第二个布局，其余使用第一个布局
 */
public class CameraListAdapter extends BaseRecyclerViewAdapter<CameraListBean.CameraInfo> {

    private String[] stateNames;

    public CameraListAdapter(Context context, List<CameraListBean.CameraInfo> data, int[] viewTypes) {
        super(context, data, viewTypes);
        // 状态名称与筛选列表一致，下标即相机状态
        stateNames = context.getResources().getStringArray(R.array.camera_group_item);
    }

    @Override
    protected int getItemViewTypeAt(List<CameraListBean.CameraInfo> data, int[] viewTypes, int position) {
        // State 1 takes viewTypes[1] and every other state, unknown ones included, takes
        // viewTypes[0], so viewTypes needs at least two entries.
        return data.get(position).getState() == 1 ? viewTypes[1] : viewTypes[0];
    }

    @Override
    public void bindItem(CameraListBean.CameraInfo item, BaseViewHolder holder, int position) {
        TextView imeiText = holder.findView(R.id.item_camera_list_imei);
        TextView stateText = holder.findView(R.id.item_camera_list_state);
        String imei = item.getImeival();
        imeiText.setText(StringUtils.isBlank(imei) ? "--" : imei);
        int state = item.getState();
        // State 0, negative states and states past the array show "--" instead of throwing.
        stateText.setText(state > 0 && state < stateNames.length ? stateNames[state] : "--");
        // 已布设的相机显示电量和布设时间
        if (state != 1) {
            TextView batteryText = holder.findView(R.id.item_camera_list_battery);
            TextView timeText = holder.findView(R.id.item_camera_list_time);
            String battery = item.getBatteryVal();
            batteryText.setText(String.format(getContext().getString(R.string.battery), StringUtils.isBlank(battery) ? "--" : battery));
            // The battery and time formats each take exactly one argument; blank battery values
            // appear as "--".
            timeText.setText(String.format(getContext().getString(R.string.found_date_template), DateUtil.formatDateTime(item.getSetTime())));
        }
    }

    @Override
    public int[] getChildClickIds() {
        // Only the enter button reports child clicks.
        return new int[]{R.id.item_camera_list_enter};
    }
}
