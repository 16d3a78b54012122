/*
 * Shows the captured photos and videos of one camera, with that camera's details above the list,
 * and lets the user filter the list by all, by date range, by species or by weather. A left
 * spinner picks the filter type. A right spinner or a date dialog picks the value. Each choice
 * becomes a presenter query. The presenter answers through the CameraPhotoView callbacks, which
 * replace or append list data. The screen keeps two pairs of dates: one for the dialog's current
 * pick and one for the range last sent to the presenter. It also keeps the pull-to-refresh actions
 * until a short timer finishes them.
 */
package com.weltevik.cameramonitor.ui.activity;

import app.util.DateUtil;
import app.util.DebouncedClickListener;
import app.util.LogUtils;
import app.util.StringUtils;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import dialog.BottomSheetBuilder;

import byc.imagewatcher.ImageWatcher;
import byc.imagewatcher.ImageWatcherHelper;

import com.qmuiteam.qmui.widget.dialog.QMUIBottomSheet;
import com.qmuiteam.qmui.widget.pullLayout.QMUIPullLayout;
import com.weltevik.cameramonitor.R;
import com.weltevik.cameramonitor.adapter.CameraPhotoAdapter;
import com.weltevik.cameramonitor.base.adapter.BaseRecyclerViewAdapter;
import com.weltevik.cameramonitor.base.mvp.BaseMvpActivity;
import com.weltevik.cameramonitor.bean.CameraListBean;
import com.weltevik.cameramonitor.bean.CameraPhotoBean;
import com.weltevik.cameramonitor.databinding.ActivityCameraPhotoBinding;
import com.weltevik.cameramonitor.mvp.presenter.CameraPhotoPresenter;

import app.image.ImageLoader;
import app.image.ImageWatcherLoader;

import scheduler.RxSchedulers;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

import top.defaults.view.DateTimePickerView;

import app.camera.contract.CameraPhotoView;

public class CameraPhotoActivity extends BaseMvpActivity<CameraPhotoPresenter, ActivityCameraPhotoBinding> implements CameraPhotoView {
    /**
     * Spinner selection callbacks share this flag. The first callback only styles the selected
     * view and sends no query. Every later callback runs the filter logic.
     */
    private boolean initialSelectionDone;
    private QMUIBottomSheet dateDialog;
    private DebouncedClickListener clickListener;

    /**
     * The dialog pickers write these as soon as they change. They reach the presenter only through
     * applyDateRange.
     */
    private Date startDate, endDate;
    /**
     * Holds the range most recently sent to filterByTime. It changes only when startDate and
     * endDate pass DateUtil.isValidRange.
     */
    private Date queryStartDate, queryEndDate;
    /**
     * These keep the left filter index, the last chosen species index and the last chosen weather
     * index. The right spinner's adapter is swapped when the filter changes, and these indexes let
     * it show the earlier pick again.
     */
    private int leftSpinnerPosition, speciesSpinnerPosition, weatherSpinnerPosition;
    private List<String> leftOptions;
    private List<String> rightOptions;

    private ImageWatcherHelper imageWatcherHelper;
    private CameraPhotoAdapter photoAdapter;
    private ArrayAdapter<String> leftAdapter;

    /**
     * Holds the pull actions still running at the top and bottom edges. finishPullAction ends them
     * and sets them back to null.
     */
    private QMUIPullLayout.PullAction headerPullAction, footerPullAction;

    //限定搜索时间范围
    private void updateStartDate(Calendar calendar) {
        // The picker calls this on every change. Dismissing with cancel does not undo it, so the
        // last pick stays pending for the next confirm or the next date-range selection.
        startDate = calendar.getTime();
    }

    private void updateEndDate(Calendar calendar) {
        endDate = calendar.getTime();
    }

    private void loadMorePhotos() {
        presenter.loadMore();
    }

    private void refreshPhotos() {
        presenter.refresh();
    }

    /**
     * Builds the bottom sheet on the first call and reuses it after that. The pickers and the
     * confirm and cancel buttons are bound only once.
     */
    private void showDatePickerDialog() {
        if (dateDialog == null) {
            View rootView = LayoutInflater.from(this).inflate(R.layout.dialog_date_layout, null);
            // The two buttons go into fields, not locals, so the shared clickListener can match
            // their ids. That listener must already exist when the dialog is first built.
            confirmButton = rootView.findViewById(R.id.confirm_button);
            cancelButton = rootView.findViewById(R.id.cancel_button);
            DateTimePickerView startView = rootView.findViewById(R.id.start_date_picker);
            DateTimePickerView endView = rootView.findViewById(R.id.end_date_picker);
            Calendar today = Calendar.getInstance();
            today.setTime(new Date());
            // Both pickers are capped at the current day, so neither a start nor an end date can
            // be in the future.
            startView.setEndDate(today);
            endView.setEndDate(today);
            startView.setOnSelectedDateChangedListener(selectedDate -> {
                updateStartDate(selectedDate);
            });

            endView.setOnSelectedDateChangedListener(selectedDate -> {
                updateEndDate(selectedDate);
            });
            confirmButton.setOnClickListener(clickListener);
            cancelButton.setOnClickListener(clickListener);
            BottomSheetBuilder builder = new BottomSheetBuilder(this);
            dateDialog = builder.setContentView(rootView).setAddCancelBtn(false).build();
            // A touch outside the sheet does not dismiss it. The confirm and cancel buttons close
            // it through clickListener.
            dateDialog.setCanceledOnTouchOutside(false);
        }
        // Guards against calling show again when the dialog is already open.
        if (!dateDialog.isShowing()) {
            dateDialog.show();
        }
    }

    private TextView confirmButton, cancelButton;

    /**
     * Only the value 0, 1 or anything larger matters. With 0, contentLayout becomes INVISIBLE
     * rather than GONE, so it keeps its space in the layout. With 1, the date button replaces the
     * right spinner. From 2 up, the right spinner replaces the date button.
     */
    private void updateViewVisibility(int showNumber) {
        if (showNumber == 0) {
            binding.contentLayout.setVisibility(View.INVISIBLE);
        } else if (showNumber == 1) {
            binding.contentLayout.setVisibility(View.VISIBLE);
            binding.filterValueSpinner.setVisibility(View.GONE);
            binding.datePickerButton.setVisibility(View.VISIBLE);
        } else {
            binding.contentLayout.setVisibility(View.VISIBLE);
            binding.filterValueSpinner.setVisibility(View.VISIBLE);
            binding.datePickerButton.setVisibility(View.GONE);
        }
    }

    /**
     * Waits 500 ms before ending the pending pull animations, so the indicator stays visible
     * briefly even when data returns at once.
     */
    private void finishPullAction() {
        Disposable disposable = Observable
                .timer(500, TimeUnit.MILLISECONDS)
                .compose(bindToLifecycle())
                .compose(RxSchedulers.applySchedulers())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) {
                        // Each action is set to null after it is finished, so a later call does
                        // nothing for an edge that has no pull in progress.
                        if (headerPullAction != null) {
                            binding.pullLayout.finishActionRun(headerPullAction);
                            headerPullAction = null;
                        }
                        if (footerPullAction != null) {
                            binding.pullLayout.finishActionRun(footerPullAction);
                            footerPullAction = null;
                        }
                    }
                });

        // The presenter holds the subscription alongside the lifecycle binding, so the timer can
        // also be disposed from the presenter side.
        presenter.addDisposable(disposable);
    }

    /**
     * Sends a query only for a valid range. An invalid one shows a toast and leaves the applied
     * range and the button label as they were.
     */
    private void applyDateRange() {
        if (!DateUtil.isValidRange(startDate, endDate)) {
            showToast("起止日期选择有误!");
        } else {
            queryStartDate = startDate;
            queryEndDate = endDate;
            // The label and the query use the same committed dates. For example, both today gives
            // the template filled with today's date twice.
            String start = DateUtil.formatDate(queryStartDate);
            String end = DateUtil.formatDate(queryEndDate);
            String range = String.format(getString(R.string.daterange_template), start, end);
            binding.datePickerButton.setText(range);
            presenter.filterByTime(queryStartDate, queryEndDate);
        }
    }

    /**
     * Callers should build the launch intent here. initViews reads the same "CAMERA_ID" key and
     * falls back to -1 when it is absent.
     */
    public static Intent newIntent(Context context, int cameraId) {
        Intent intent = new Intent(context, CameraPhotoActivity.class);
        intent.putExtra("CAMERA_ID", cameraId);
        return intent;
    }

    private void initImageWatcher() {
        //图片查看控件
        imageWatcherHelper = ImageWatcherHelper.with(this, new ImageWatcherLoader())
                .setTranslucentStatus(0)
                .setErrorImageRes(R.mipmap.error_picture)
                .setOnStateChangedListener(new ImageWatcher.OnStateChangedListener() {
                    @Override
                    public void onStateChanged(ImageWatcher imageWatcher, int pos, Uri uri, int state) {
                        // State 3 is logged as a click and state 4 as an exit. Other states are
                        // ignored.
                        if (state == 3) {
                            LogUtils.e(logTag, " ImageWatcherHelper onStateChanged click position: ", pos);
                        } else if (state == 4) {
                            LogUtils.e(logTag, " ImageWatcherHelper onStateChanged exit position: ", pos);
                        }
                    }

                    @Override
                    public void onStateChangeUpdate(ImageWatcher imageWatcher, ImageView clickImage, int position, Uri uri, float animatedValue, int state) {

                    }
                });
    }

    /**
     * The adapter starts with no data. showPhotoList and showPhotos fill it later.
     */
    private void initRecyclerView() {
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        photoAdapter = new CameraPhotoAdapter(this, null, R.layout.list_selectable_photo_item);
        binding.recyclerView.setAdapter(photoAdapter);
        //下拉刷新
        binding.pullLayout.setActionListener(action -> onPullAction(action));
    }

    private void onPullAction(QMUIPullLayout.PullAction action) {
        if (action.getPullEdge() == QMUIPullLayout.PULL_EDGE_TOP) {
            // The action is stored before the presenter call, so finishPullAction can end it when
            // the result callback arrives.
            headerPullAction = action;
            refreshPhotos();
        }

        if (action.getPullEdge() == QMUIPullLayout.PULL_EDGE_BOTTOM) {
            footerPullAction = action;
            loadMorePhotos();
        }
    }

    /**
     * Appends a page, then scrolls to its first new row. For example, 10 rows plus 5 new gives
     * start 10, so the list jumps to index 10. An empty page adds nothing and the list does not
     * scroll.
     */
    @Override
    public void showPhotos(List<CameraPhotoBean.CameraPhoteDetailInfo> data) {
        finishPullAction();
        int start = photoAdapter.getItemCount();
        photoAdapter.addData(data);
        // The cache size follows the total row count, so no item view is recycled while the list
        // stays at this size.
        binding.recyclerView.setItemViewCacheSize(photoAdapter.getItemCount());
        if (photoAdapter.getItemCount() > start) {
            binding.recyclerView.scrollToPosition(start);
        }
    }

    /**
     * A null cameraInfo leaves every header view unchanged. Blank IMEI and blank coordinates show
     * "--".
     */
    @Override
    public void showCameraInfo(CameraListBean.CameraInfo cameraInfo) {
        if (cameraInfo != null) {
            String imgPath = cameraInfo.getFixupImg();
            ImageLoader.getInstance().loadImage(this, imgPath, binding.photoView);

            String imei = cameraInfo.getImeival();
            imei = StringUtils.isBlank(imei) ? "--" : imei;
            binding.imeiText.setText(imei);

            String averageLatitude = cameraInfo.getFixupLatitudeVal();
            String averageLongitude = cameraInfo.getFixupLongitudeVal();
            // Non-blank coordinates go through Double.parseDouble, so text that is not numeric
            // throws NumberFormatException here.
            String latitude = StringUtils.isBlank(averageLatitude) ? "--" : StringUtils.formatWithUnit(Double.parseDouble(averageLatitude));
            String longitude = StringUtils.isBlank(averageLongitude) ? "--" : StringUtils.formatWithUnit(Double.parseDouble(averageLongitude));
            String location = getString(R.string.location_template);
            // The template gets longitude first and latitude second.
            binding.locationText.setText(String.format(location, longitude, latitude));

            String setTime = DateUtil.formatDateTime(cameraInfo.getSetTime());
            String foundDate = getString(R.string.found_date_template);
            binding.dateText.setText(String.format(foundDate, setTime));

            String planBackTime = DateUtil.formatDateTime(cameraInfo.getPlanBackTime());
            String planBack = getString(R.string.plan_back_time_template);
            binding.planBackTimeText.setText(String.format(planBack, planBackTime));
        }
    }


    /**
     * Replaces the whole list and returns to the top. An empty or null list switches to a
     * single-column layout. Non-empty data uses a two-column grid.
     */
    @Override
    public void showPhotoList(List<CameraPhotoBean.CameraPhoteDetailInfo> data) {
        RecyclerView.LayoutManager manager = binding.recyclerView.getLayoutManager();
        if (data == null || data.size() == 0) {
            if (manager instanceof GridLayoutManager) {
                binding.recyclerView.setLayoutManager(new LinearLayoutManager(this));
            }
        } else {
            // GridLayoutManager extends LinearLayoutManager, so this check also matches a grid
            // already in place. A fresh two-column grid is set whenever non-empty data arrives.
            if (manager instanceof LinearLayoutManager) {
                binding.recyclerView.setLayoutManager(new GridLayoutManager(this, 2));
            }
        }

        finishPullAction();
        // A null list counts as empty here as in the check above.
        binding.recyclerView.setItemViewCacheSize(data == null ? 0 : data.size());
        photoAdapter.setData(data);
        binding.recyclerView.scrollToPosition(0);
    }

    /**
     * Leaves only the top edge enabled, so bottom pulls stop loading more. The next filter
     * selection turns the bottom edge back on.
     */
    @Override
    public void onLoadComplete(boolean noData) {
        if (noData) {
            showToast(getString(R.string.no_data_text));
        }
        binding.pullLayout.setEnabledEdges(QMUIPullLayout.PULL_EDGE_TOP);
    }

    @Override
    public void onBackPressed() {
        // When the image viewer is open and handles back, the activity stays. Otherwise back goes
        // to the default handling.
        if (imageWatcherHelper != null) {
            if (!imageWatcherHelper.handleBackPressed()) {
                super.onBackPressed();
            }
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onRefreshComplete() {
        finishPullAction();
    }


    /**
     * With no intent, nothing is loaded and the date fields stay null.
     */
    @Override
    protected void initViews() {
        final Intent intent = getIntent();
        if (intent != null) {
            final Date today = new Date();
            // The pending and applied ranges both start at today, so choosing the date filter
            // before opening the dialog queries just today.
            startDate = endDate = today;
            queryStartDate = queryEndDate = today;
            final String todayStr = DateUtil.formatDate(today);
            String timeRangeStr = String.format(getString(R.string.daterange_template), todayStr, todayStr);
            binding.datePickerButton.setText(timeRangeStr);
            final int id = intent.getIntExtra("CAMERA_ID", -1);
            // The camera id is passed unchecked. A missing extra reaches the presenter as -1.
            presenter.loadCameraInfo(id);
            presenter.loadSpeciesList();
            presenter.initPhotoList(id);
        }
    }

    @Override
    protected ActivityCameraPhotoBinding createBinding() {
        return ActivityCameraPhotoBinding.inflate(getLayoutInflater());
    }

    @Override
    protected void initData() {
        // One listener serves both spinners, and the parent argument tells them apart. The right
        // spinner gets this same object later through setOnItemSelectedListener(this).
        AdapterView.OnItemSelectedListener spinnerListener = new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
                // The first selection only sets the selected text to size 14 and color color_00.
                // It sends no filter query.
                if (!initialSelectionDone) {
                    initialSelectionDone = true;
                    ((TextView) view).setTextSize(14);
                    ((TextView) view).setTextColor(ContextCompat.getColor(CameraPhotoActivity.this, R.color.color_00));
                } else {
                    // A new filter may return a fresh first page, so loading more at the bottom
                    // edge is enabled again after onLoadComplete turned it off.
                    if (!binding.pullLayout.isEdgeEnabled(QMUIPullLayout.PULL_EDGE_BOTTOM)) {
                        binding.pullLayout.setEnabledEdges(QMUIPullLayout.PULL_EDGE_TOP | QMUIPullLayout.PULL_EDGE_BOTTOM);
                    }
                    //左侧
                    if (parent == binding.filterSpinner) {
                        LogUtils.e(logTag, "spinnerLeft onItemSelected pos: ", pos);
                        // updateViewVisibility relies on the filter order: 0 = all (content
                        // hidden), 1 = date range (date button shown, right spinner hidden), 2 and
                        // up = right spinner shown.
                        updateViewVisibility(pos);
                        leftSpinnerPosition = pos;
                        if (pos == 0) {
                            presenter.clearFilters();
                        } else if (pos == 1) {  //时间范围查询,右侧列表隐藏,添加时间查询条件
                            applyDateRange();
                        } else if (pos == 2) {  //物种查询,右侧列表显示
                            List<String> speciesList = presenter.getSpeciesTitles();
                            // A new adapter is built from the presenter's current species titles
                            // each time, so the list shows any titles loaded since the last
                            // switch.
                            ArrayAdapter<String> speciesAdapter = new ArrayAdapter<>(CameraPhotoActivity.this, R.layout.layout_spinner_item, speciesList);
                            binding.filterValueSpinner.setAdapter(speciesAdapter);
                            // speciesSpinnerPosition is an index into the current species list. If
                            // that list got shorter since the last pick, the stored position can
                            // exceed its size.
                            binding.filterValueSpinner.setSelection(speciesSpinnerPosition);
                            binding.filterValueSpinner.setOnItemSelectedListener(this);
                        } else if (pos == 3) {  //天气查询
                            ArrayAdapter<String> rightAdapter = new ArrayAdapter<>(CameraPhotoActivity.this, R.layout.layout_spinner_item, rightOptions);
                            binding.filterValueSpinner.setAdapter(rightAdapter);
                            // weatherSpinnerPosition indexes rightOptions. It is restored here so
                            // that switching back to the weather filter reselects the last weather
                            // chosen.
                            binding.filterValueSpinner.setSelection(weatherSpinnerPosition);
                            binding.filterValueSpinner.setOnItemSelectedListener(this);
                        }
                    } else if (parent == binding.filterValueSpinner) {
                        //右侧
                        LogUtils.e(logTag, "spinnerRight onItemSelected pos: ", pos);
                        //物种查询
                        if (leftSpinnerPosition == 2) {
                            speciesSpinnerPosition = pos;
                            // The presenter receives the index, not the title. It must index the
                            // same list that getSpeciesTitles returned.
                            presenter.filterBySpecies(speciesSpinnerPosition);
                        } else if (leftSpinnerPosition == 3) {  //天气查询
                            weatherSpinnerPosition = pos;
                            // Weather is sent as the option text rather than its index.
                            String weatherForQuery = rightOptions.get(weatherSpinnerPosition);
                            presenter.filterByWeather(weatherForQuery);
                        }
                    }
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        };
        binding.filterSpinner.setOnItemSelectedListener(spinnerListener);   //选中item时的事件
        // Dialog buttons, the date button and the back button share one debounced listener, which
        // tells them apart by view id.
        clickListener = new DebouncedClickListener() {
            @Override
            public void onSingleClick(View v) {
                int id = v.getId();
                if (id == R.id.qmui_topbar_item_left_back) {
                    CameraPhotoActivity.this.onBackPressed();
                }

                if (id == R.id.date_picker_button) {
                    showDatePickerDialog();
                }

                // The dialog is dismissed before the range check, so an invalid range shows its
                // toast after the sheet has closed.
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
        // Needs photoAdapter to exist already, which initRecyclerView provides during initView.
        photoAdapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener<CameraPhotoBean.CameraPhoteDetailInfo>() {
            @Override
            public void onItemClick(View view, int position) {
            }

            @Override
            public void onChildClick(View view, CameraPhotoBean.CameraPhoteDetailInfo data) {
                // An image opens a one-entry viewer keyed at index 0. A video opens the player
                // with a shared-element transition, using the row's thumbnail and species title.
                if (view.getId() == R.id.item_image) {
                    String imgUrl = data.getUrl();
                    if (imageWatcherHelper == null) {
                        initImageWatcher();
                    }
                    SparseArray<ImageView> indexOfView = new SparseArray<>(1);
                    indexOfView.put(0, (ImageView) view);
                    List<Uri> uriList = new ArrayList<>(1);
                    uriList.add(Uri.parse(imgUrl));
                    imageWatcherHelper.show((ImageView) view, indexOfView, uriList);
                } else if (view.getId() == R.id.item_video) {
                    String videoUrl = data.getUrl();
                    Bitmap thumbBitmap = data.getThumbBitmap();
                    String title = data.getSpeciesTitle();
                    VideoPlayerActivity.startWithTransition(CameraPhotoActivity.this, view, videoUrl, thumbBitmap, title, true);
                }
            }
        });
    }

    @Override
    protected CameraPhotoPresenter createPresenter() {
        return new CameraPhotoPresenter();
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);

        binding.topBar.setTitle(R.string.capture_result);
        // Arrays.asList returns a fixed-size list, so it is copied into an ArrayList before add.
        // Otherwise add would throw UnsupportedOperationException.
        leftOptions = Arrays.asList(getResources().getStringArray(R.array.capture_result_filter).clone());
        leftOptions = new ArrayList<>(leftOptions);
        // Inserting at index 0 shifts every array entry up by one. That is why the spinner
        // positions run 1 for date range, 2 for species and 3 for weather.
        leftOptions.add(0, "所有");
        leftAdapter = new ArrayAdapter<>(this, R.layout.layout_spinner_item, leftOptions);
        binding.filterSpinner.setAdapter(leftAdapter);

        //天气搜索列表
        rightOptions = Arrays.asList(getResources().getStringArray(R.array.weather_filter).clone());
        initRecyclerView();
        // The screen starts on the all filter, with the filter controls hidden until another
        // filter is chosen.
        updateViewVisibility(0);
    }
}
