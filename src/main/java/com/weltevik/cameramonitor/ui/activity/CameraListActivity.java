/*
 * Lists a reserve's cameras with a group spinner, a keyword search and top-edge pull-to-refresh.
 * Loading and filtering go to CameraListPresenter, which answers through showCameraList or
 * showRequestError. The fields reserveId, spinnerPosition and searchKeyword feed every request.
 * Full reloads go through loadCameraList, while spinner and search changes go through applyFilter.
 * A pull action is held until a result or error arrives, then finished. initData attaches a
 * listener to cameraAdapter, so it relies on initView having built the adapter.
 */
package com.weltevik.cameramonitor.ui.activity;

import app.util.LogUtils;
import app.util.DebouncedClickListener;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.qmuiteam.qmui.widget.pullLayout.QMUIPullLayout;
import com.qmuiteam.qmui.widget.pullLayout.QMUIPullLayout.PullAction;
import com.weltevik.cameramonitor.R;
import com.weltevik.cameramonitor.adapter.CameraListAdapter;
import com.weltevik.cameramonitor.app.App;
import com.weltevik.cameramonitor.base.adapter.BaseRecyclerViewAdapter;
import com.weltevik.cameramonitor.base.mvp.BaseMvpActivity;
import com.weltevik.cameramonitor.bean.CameraListBean;
import com.weltevik.cameramonitor.databinding.ActivityCameraListBinding;
import com.weltevik.cameramonitor.mvp.presenter.CameraListPresenter;

import java.util.Arrays;
import java.util.List;

import app.camera.contract.CameraListView;

public class CameraListActivity extends BaseMvpActivity<CameraListPresenter, ActivityCameraListBinding> implements CameraListView {

    private CameraListAdapter cameraAdapter;
    /**
     * spinnerPosition starts at 0 and searchKeyword stays null until the search button is pressed,
     * so the first load sends position 0 and a null keyword.
     */
    private int reserveId, spinnerPosition;
    private String searchKeyword;
    /**
     * False until the spinner's first onItemSelected callback.
     */
    private boolean spinnerReady;
    private PullAction pullAction;

    /**
     * Called by the pull layout on a top pull; the action is kept so the response handler can
     * finish it, and the pull always triggers a full reload.
     */
    private void setPullAction(PullAction pullAction) {
        this.pullAction = pullAction;
        requestCameraList();
    }

    private void requestCameraList() {
        presenter.loadCameraList(reserveId, spinnerPosition, searchKeyword);
    }

    @Override
    protected ActivityCameraListBinding createBinding() {
        return ActivityCameraListBinding.inflate(getLayoutInflater());
    }

    @Override
    protected CameraListPresenter createPresenter() {
        return new CameraListPresenter();
    }

    @Override
    public void showCameraList(List<CameraListBean.CameraInfo> cameraInfoList) {
        cameraAdapter.setData(cameraInfoList);
        // pullAction is cleared as in showRequestError, so a later plain load does not finish
        // this same action again.
        if (pullAction != null) {
            binding.pullLayout.finishActionRun(pullAction);
            pullAction = null;
        }
    }

    @Override
    protected void initViews() {
        String[] stringArray = getResources().getStringArray(R.array.camera_group_item);
        // Arrays.asList over a cloned array gives a fixed-size list backing the spinner adapter.
        List<String> cityList = Arrays.asList(stringArray.clone());
        ArrayAdapter<String> cityAdapter = new ArrayAdapter<>(this, R.layout.simple_spinner_item, cityList);
        binding.spinner.setAdapter(cityAdapter);
        // The reserve id is read once here and reused by every later reload.
        reserveId = App.getReserveInfo().getReserveId();
        presenter.loadCameraList(reserveId, spinnerPosition, searchKeyword);
    }

    @Override
    protected void initData() {
        binding.spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // A spinner reports its initial selection without user input; that first call only
                // styles the shown view and skips filtering, because initViews has already loaded
                // with position 0.
                if (!spinnerReady) {
                    spinnerReady = true;
                    // The cast relies on simple_spinner_item's root being a TextView.
                    TextView textView = (TextView) view;
                    textView.setTextSize(14);
                    textView.setTextColor(ContextCompat.getColor(CameraListActivity.this, R.color.color_white));
                    return;
                }
                // Spinner changes keep the last searched keyword, so both filters combine.
                spinnerPosition = position;
                presenter.applyFilter(spinnerPosition, searchKeyword);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                //do nothing
            }
        });

        DebouncedClickListener listener = new DebouncedClickListener() {
            @Override
            public void onSingleClick(View v) {
                int id = v.getId();
                // The two ids are distinct, so at most one of these separate checks matches per
                // click.
                if (id == R.id.qmui_topbar_item_left_back) {
                    onBackPressed();
                }
                if (id == R.id.device_group_search_btn) {
                    // The keyword is read only when the button is pressed; a blank field sends an
                    // empty string rather than the initial null.
                    searchKeyword = binding.searchInput.getText().toString();
                    presenter.applyFilter(spinnerPosition, searchKeyword);
                }
            }
        };

        binding.topBar.addLeftBackImageButton().setOnClickListener(listener);
        binding.deviceGroupSearchBtn.setOnClickListener(listener);
        cameraAdapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener<CameraListBean.CameraInfo>() {
            @Override
            public void onItemClick(View v, int position) {
                //do nothing...
            }

            @Override
            public void onChildClick(View v, CameraListBean.CameraInfo item) {
                int viewId = v.getId();
                if (viewId == R.id.item_camera_list_enter) {
                    LogUtils.info(logTag, " onViewClick id: ", item.getId());
                    int cameraId = item.getId();
                    Intent intent = MonitorMainActivity.createRouteIntent(CameraListActivity.this, cameraId);
                    startActivity(intent);
                    // Finishing this activity means backing out of the monitor screen does not
                    // return to this list.
                    finish();
                }
            }
        });

        binding.pullLayout.setActionListener(this::setPullAction);
    }

    @Override
    public void showRequestError() {
        // Mirrors showCameraList so a failed pull still stops its refresh indicator.
        if (pullAction != null) {
            binding.pullLayout.finishActionRun(pullAction);
            pullAction = null;
        }
        showLongToast(getString(R.string.http_error));
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        binding.topBar.setTitle(getString(R.string.device_list));

        int layoutId = R.layout.item_camera_list;
        int secondLayoutId = R.layout.layout_camera_list_no_setup_item;
        int[] children = new int[]{layoutId, secondLayoutId};
        // The adapter starts with no data; rows arrive later through setData in showCameraList.
        cameraAdapter = new CameraListAdapter(this, null, children);
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        binding.recyclerView.setAdapter(cameraAdapter);
        // Only the top edge is enabled, so only a downward pull reaches setPullAction.
        binding.pullLayout.setEnabledEdges(QMUIPullLayout.PULL_EDGE_TOP);
    }
}
