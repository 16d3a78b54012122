/*
 * Shows daily photo counts for the camera whose id newIntent puts in the CAMERA_ID extra.
 * initViews sets a default range from the first of the month to now, asks the presenter for camera
 * details and species, then applies the range. The presenter replies through showCameraInfo and
 * showDayPhotos. A filter spinner picks time, species or weather: time opens a bottom-sheet date
 * picker whose confirm reapplies the range, while species and weather fill a second spinner whose
 * choice goes to the presenter. Chosen positions live in fields, so switching filter kinds
 * restores each earlier choice.
 */
package com.weltevik.cameramonitor.ui.activity;

import app.util.DateUtil;
import app.util.DebouncedClickListener;
import app.util.LogUtils;
import app.util.StringUtils;
import app.image.ImageLoader;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import dialog.BottomSheetBuilder;

import com.qmuiteam.qmui.widget.dialog.QMUIBottomSheet;
import com.weltevik.cameramonitor.R;
import com.weltevik.cameramonitor.base.mvp.BaseMvpActivity;
import com.weltevik.cameramonitor.bean.CameraListBean;
import com.weltevik.cameramonitor.bean.CameraPhotoBean;
import com.weltevik.cameramonitor.databinding.ActivityCameraStatisticsBinding;
import com.weltevik.cameramonitor.mvp.presenter.CameraStatisticsPresenter;

import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import top.defaults.view.DateTimePickerView;

import app.camera.contract.CameraStatisticsView;

/**
 * 相机拍摄统计：按天统计所选时间段（默认本月）的拍摄数量，可按时间、物种、天气筛选
 */
public class CameraStatisticsActivity extends BaseMvpActivity<CameraStatisticsPresenter, ActivityCameraStatisticsBinding> implements CameraStatisticsView {
    /**
     * One flag for both spinners: only the very first callback, from either spinner, is skipped
     * for filtering and used to restyle the view.
     */
    private boolean initialSelectionDone;
    /**
     * Built on the first showDatePickerDialog call and reused later, so the pickers keep their
     * dates between openings.
     */
    private QMUIBottomSheet dateDialog;
    private DebouncedClickListener clickListener;

    /**
     * Set by initViews, overwritten by the pickers' change listeners and checked in applyDateRange
     * before use.
     */
    private Date startDate, endDate;
    /**
     * leftSpinnerPosition is the filter kind (0 time, 1 species, 2 weather); the other two
     * remember each value list's selection so it is restored when that list is shown again.
     */
    private int leftSpinnerPosition, speciesSpinnerPosition, weatherSpinnerPosition;
    /**
     * Filled from the weather_filter array in initView; the chosen entry's text, not its index, is
     * passed to the presenter.
     */
    private List<String> weatherOptions;

    /**
     * The camera id travels as an int extra, which initViews reads back with -1 as the default.
     */
    public static Intent newIntent(Context context, int cameraId) {
        Intent intent = new Intent(context, CameraStatisticsActivity.class);
        intent.putExtra("CAMERA_ID", cameraId);
        return intent;
    }

    /**
     * 时间选择对话框，与拍摄结果页相同，起止日期都不能超过今天
     */
    private void showDatePickerDialog() {
        if (dateDialog == null) {
            View rootView = LayoutInflater.from(this).inflate(R.layout.dialog_date_layout, null);
            TextView confirmButton = rootView.findViewById(R.id.confirm_button);
            TextView cancelButton = rootView.findViewById(R.id.cancel_button);
            DateTimePickerView startView = rootView.findViewById(R.id.start_date_picker);
            DateTimePickerView endView = rootView.findViewById(R.id.end_date_picker);
            Calendar today = Calendar.getInstance();
            // Both pickers stop at the moment the dialog is built; the start picker is not bounded
            // by the end picker, so order is only checked in applyDateRange.
            startView.setEndDate(today);
            endView.setEndDate(today);
            // The listeners write straight into the fields, so a picked date stays there even if
            // the sheet is then cancelled.
            startView.setOnSelectedDateChangedListener(selectedDate -> startDate = selectedDate.getTime());
            endView.setOnSelectedDateChangedListener(selectedDate -> endDate = selectedDate.getTime());
            confirmButton.setOnClickListener(clickListener);
            cancelButton.setOnClickListener(clickListener);
            dateDialog = new BottomSheetBuilder(this).setContentView(rootView).setAddCancelBtn(false).build();
            dateDialog.setCanceledOnTouchOutside(false);
        }
        // Avoids showing the sheet a second time when the button is pressed while it is open.
        if (!dateDialog.isShowing()) {
            dateDialog.show();
        }
    }

    /**
     * Called at start-up and on confirm. A range that DateUtil.isValidRange rejects only shows a
     * toast and leaves the label and data as they were; a valid one rewrites the button label from
     * daterange_template and asks the presenter to filter by the new dates.
     */
    private void applyDateRange() {
        if (!DateUtil.isValidRange(startDate, endDate)) {
            showToast("起止日期选择有误!");
        } else {
            String range = String.format(getString(R.string.daterange_template), DateUtil.formatDate(startDate), DateUtil.formatDate(endDate));
            binding.datePickerButton.setText(range);
            presenter.filterByTime(startDate, endDate);
        }
    }

    @Override
    public void showCameraInfo(CameraListBean.CameraInfo cameraInfo) {
        // A null reply leaves the photo, IMEI and date views unchanged; a blank IMEI shows two
        // dashes.
        if (cameraInfo != null) {
            ImageLoader.getInstance().loadImage(this, cameraInfo.getFixupImg(), binding.photoView);
            String imei = cameraInfo.getImeival();
            binding.imeiText.setText(StringUtils.isBlank(imei) ? "--" : imei);
            String setTime = DateUtil.formatDateTime(cameraInfo.getSetTime());
            binding.dateText.setText(String.format(getString(R.string.found_date_template), setTime));
        }
    }

    /**
     * 每天的照片，没有照片的日期值为null；全部为空时显示空布局
     */
    @Override
    public void showDayPhotos(SparseArray<List<CameraPhotoBean.CameraPhoteDetailInfo>> dayPhotos) {
        // Days stored with a null list add zero to the total.
        int total = 0;
        for (int i = 0; i < dayPhotos.size(); i++) {
            List<CameraPhotoBean.CameraPhoteDetailInfo> photos = dayPhotos.valueAt(i);
            total += photos != null ? photos.size() : 0;
        }
        LogUtils.info(logTag, " showDayPhotos days: ", dayPhotos.size(), " total: ", total);
        binding.totalText.setText("拍摄总数：" + total);
        // Integer division over all day entries, null days included: 17 photos over 5 days shows
        // 3, and no days shows 0 rather than dividing by zero.
        binding.averageText.setText("日均拍摄：" + (dayPhotos.size() == 0 ? 0 : total / dayPhotos.size()));
        // The empty layout appears only when there are no day entries at all; entries holding null
        // still count and keep the chart visible.
        boolean empty = dayPhotos.size() == 0;
        binding.emptyLayout.setVisibility(empty ? View.VISIBLE : View.GONE);
        binding.contentLayout.setVisibility(empty ? View.GONE : View.VISIBLE);
        binding.chartTextView.setData(dayPhotos);
        binding.chartView.setData(dayPhotos);
        // 图表高度随天数变化
        binding.chartTextView.invalidate();
        // chartView is measured again before redrawing, while chartTextView is only redrawn, so
        // only chartView's size follows the new data.
        binding.chartView.requestLayout();
        binding.chartView.invalidate();
    }

    @Override
    protected ActivityCameraStatisticsBinding createBinding() {
        return ActivityCameraStatisticsBinding.inflate(getLayoutInflater());
    }

    @Override
    protected CameraStatisticsPresenter createPresenter() {
        return new CameraStatisticsPresenter();
    }

    /**
     * 默认统计本月1日到今天
     */
    @Override
    protected void initViews() {
        Calendar calendar = Calendar.getInstance();
        // endDate keeps the current time of day, and setting DAY_OF_MONTH to 1 on the same
        // Calendar keeps it too: on the 20th at 15:30 the range runs from the 1st at 15:30 to the
        // 20th at 15:30.
        endDate = calendar.getTime();
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        startDate = calendar.getTime();
        int cameraId = getIntent().getIntExtra("CAMERA_ID", -1);
        presenter.loadCameraInfo(cameraId);
        presenter.loadSpeciesList();
        // Applying the default range here starts the first count load through
        // presenter.filterByTime.
        applyDateRange();
    }

    @Override
    protected void initData() {
        AdapterView.OnItemSelectedListener spinnerListener = new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
                // 第一次为初始化时的自动回调，只设置样式
                if (!initialSelectionDone) {
                    initialSelectionDone = true;
                    ((TextView) view).setTextSize(14);
                    ((TextView) view).setTextColor(ContextCompat.getColor(CameraStatisticsActivity.this, R.color.color_00));
                } else if (parent == binding.filterSpinner) {
                    // 0 时间：显示时间段，点击选择；1 物种、2 天气：右侧列表显示
                    leftSpinnerPosition = pos;
                    binding.datePickerButton.setVisibility(pos == 0 ? View.VISIBLE : View.GONE);
                    binding.filterValueSpinner.setVisibility(pos == 0 ? View.GONE : View.VISIBLE);
                    if (pos == 1) {
                        // A new adapter is built from the presenter's current species titles on
                        // every switch to species, so titles that arrive later show the next time
                        // species is picked.
                        binding.filterValueSpinner.setAdapter(new ArrayAdapter<>(CameraStatisticsActivity.this, R.layout.layout_spinner_item, presenter.getSpeciesTitles()));
                        binding.filterValueSpinner.setSelection(speciesSpinnerPosition);
                        // Passes this same listener, so value-spinner choices come back into
                        // onItemSelected and are routed by leftSpinnerPosition.
                        binding.filterValueSpinner.setOnItemSelectedListener(this);
                    } else if (pos == 2) {
                        binding.filterValueSpinner.setAdapter(new ArrayAdapter<>(CameraStatisticsActivity.this, R.layout.layout_spinner_item, weatherOptions));
                        binding.filterValueSpinner.setSelection(weatherSpinnerPosition);
                        binding.filterValueSpinner.setOnItemSelectedListener(this);
                    }
                } else if (parent == binding.filterValueSpinner) {
                    // The value spinner's meaning depends on the active kind: species sends the
                    // position, which indexes getSpeciesTitles, and weather sends the option text.
                    if (leftSpinnerPosition == 1) {
                        speciesSpinnerPosition = pos;
                        presenter.filterBySpecies(speciesSpinnerPosition);
                    } else if (leftSpinnerPosition == 2) {
                        weatherSpinnerPosition = pos;
                        presenter.filterByWeather(weatherOptions.get(weatherSpinnerPosition));
                    }
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        };
        binding.filterSpinner.setOnItemSelectedListener(spinnerListener);
        clickListener = new DebouncedClickListener() {
            @Override
            public void onSingleClick(View v) {
                int id = v.getId();
                if (id == R.id.qmui_topbar_item_left_back) {
                    onBackPressed();
                }
                if (id == binding.datePickerButton.getId()) {
                    showDatePickerDialog();
                }
                // Dismisses before applying, so the sheet closes even when the range is rejected
                // and the toast follows.
                if (id == R.id.confirm_button) {
                    dateDialog.dismiss();
                    applyDateRange();
                }
                if (id == R.id.cancel_button) {
                    dateDialog.dismiss();
                }
            }
        };
        binding.topBar.addLeftBackImageButton().setOnClickListener(clickListener);
        binding.datePickerButton.setOnClickListener(clickListener);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        binding.topBar.setTitle("拍摄统计");
        // The order of capture_result_filter must match the positions onItemSelected expects: 0
        // time, 1 species, 2 weather.
        List<String> filterOptions = Arrays.asList(getResources().getStringArray(R.array.capture_result_filter));
        binding.filterSpinner.setAdapter(new ArrayAdapter<>(this, R.layout.layout_spinner_item, filterOptions));
        weatherOptions = Arrays.asList(getResources().getStringArray(R.array.weather_filter));
        binding.filterValueSpinner.setVisibility(View.GONE);
        binding.emptyLayout.setVisibility(View.GONE);
    }
}
