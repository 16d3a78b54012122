/*
 * Holds the main map screen's data and turns it into points, colours and icons for the view.
 * loadAllData must run first, because it fills every list. It reads the task count, fetches all
 * tasks, keeps only those in state 1 and splits them by type 1 and type 2, updates the record
 * icon, then loads the camera list and moves cameras named by type-two tasks out of cameraInfos
 * into taskCameraInfos. The other public methods read those lists to build LatLng lists, bounds,
 * gradient colours and marker icons, and to look up entries by a type code and an index. A
 * separate 30-second timer refreshes the signal level shown in the view.
 */
package com.weltevik.cameramonitor.mvp.presenter;

import app.util.BitmapUtils;
import app.util.FileUtils;
import app.util.GeoUtils;
import app.util.LogUtils;
import app.util.StringUtils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.WalkStep;
import com.qmuiteam.qmui.util.QMUIColorHelper;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.weltevik.cameramonitor.R;
import com.weltevik.cameramonitor.app.App;
import com.weltevik.cameramonitor.base.mvp.BasePresenter;
import com.weltevik.cameramonitor.bean.CameraListBean;
import com.weltevik.cameramonitor.bean.TaskBean;
import com.weltevik.cameramonitor.mvp.model.MainModel;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import observer.BaseObserver;
import scheduler.RxSchedulers;
import app.camera.contract.MainContract;
import app.camera.contract.MainView;

public class MainPresenter extends BasePresenter<MainContract, MainView> {
    /**
     * After removeTaskCameras runs, this list holds only the cameras that no type-two task refers
     * to.
     */
    private List<CameraListBean.CameraInfo> cameraInfos;
    /**
     * Cameras matched by type-two tasks; it is reset to an empty list on every removeTaskCameras
     * call.
     */
    private List<CameraListBean.CameraInfo> taskCameraInfos;
    /**
     * Tasks of type 1 in state 1, rebuilt on each loadAllData.
     */
    private List<TaskBean.TaskDetailInfo> typeOneTaskDetails;
    /**
     * Tasks of type 2 in state 1, rebuilt on each loadAllData; their camera ids drive
     * removeTaskCameras.
     */
    private List<TaskBean.TaskDetailInfo> typeTwoTaskDetails;
    private TaskBean.TaskInfo taskInfo;

    /**
     * Returns null when either string is blank or fails to parse, for example ("30.5", "abc")
     * throws NumberFormatException, which is caught; callers skip null results.
     */
    private LatLng parseLatLng(String latitude, String longitude) {
        LatLng latLng = null;
        if (StringUtils.isNotBlank(latitude) && StringUtils.isNotBlank(longitude)) {
            try {
                double latitudeVal = Double.parseDouble(latitude);
                double longitudeVal = Double.parseDouble(longitude);
                latLng = new LatLng(latitudeVal, longitudeVal);
            } catch (Exception e) {
                LogUtils.logInfo(TAG, "addLatlng error: ", e.toString());
            }
        }
        return latLng;
    }

    /**
     * Works on a copy so that removing matches does not disturb the loop over cameraInfos. For
     * example, cameras 5, 7 and 9 with one type-two task on camera 7 give taskCameraInfos [7] and
     * cameraInfos [5, 9]. With no cameras or no type-two tasks it returns early, leaving
     * cameraInfos as it was and taskCameraInfos empty. A camera named by two tasks is added twice
     * to taskCameraInfos.
     */
    private void removeTaskCameras() {
        this.taskCameraInfos = new ArrayList<>();
        if (cameraInfos == null || cameraInfos.size() == 0) return;
        if (typeTwoTaskDetails == null || typeTwoTaskDetails.size() == 0) return;
        List<CameraListBean.CameraInfo> newCameraInfos = new ArrayList<>(cameraInfos);
        for (int i = 0; i < typeTwoTaskDetails.size(); i++) {
            TaskBean.TaskDetailInfo taskDetailInfo = typeTwoTaskDetails.get(i);
            for (int j = 0; j < cameraInfos.size(); j++) {
                CameraListBean.CameraInfo cameraInfo = cameraInfos.get(j);
                if (taskDetailInfo.getCameraId() == cameraInfo.getId()) {
                    taskCameraInfos.add(cameraInfo);
                    newCameraInfos.remove(cameraInfo);
                }
            }
        }
        // Logs the size from before cameraInfos is replaced by the filtered copy.
        LogUtils.logInfo(TAG, " removeTaskCameras mCameraInfos size: ", cameraInfos.size());
        this.cameraInfos = newCameraInfos;
    }

    /**
     * The icon is on if either task list has at least one entry, and off when both are null or
     * empty.
     */
    private void updateHasTasks() {
        if (typeOneTaskDetails != null && typeOneTaskDetails.size() > 0) {
            getView().setRecordIcon(true);
        } else if (typeTwoTaskDetails != null && typeTwoTaskDetails.size() > 0) {
            getView().setRecordIcon(true);
        } else {
            getView().setRecordIcon(false);
        }
    }

    /**
     * Parses the value as an integer, and 3 or more gives "强" (strong) while lower values give "弱"
     * (weak). For example "4" gives 强 and "2" gives 弱, while null or "x" throws, is logged, and
     * gives "--".
     */
    public String getSignalLevel(String cameraSingal) {
        try {
            int signal = Integer.valueOf(cameraSingal);
            if (signal >= 3) {
                return "强";
            } else {
                return "弱";
            }
        } catch (Exception e) {
            LogUtils.logError(e, TAG, " getCameraSingal error:");
        }
        return "--";
    }

    /**
     * Shows one reading at once, because Observable.interval first fires only after 30 seconds.
     * Later readings are delivered on the main thread, and the subscription is tracked through
     * addDisposable.
     */
    public void startSignalRefresh(Context context) {
        getView().setGpsSignal(FileUtils.getSignalStrength(context));

        addDisposable(Observable.interval(30, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long value) {
                        int level = FileUtils.getSignalStrength(context);
                        getView().setGpsSignal(level);
                    }
                }));
    }

    /**
     * Type 2 selects the task marker, 3 the recovery marker and 4 the selected marker, and any
     * other value keeps the camera marker. The bitmap is scaled to 40 × 47 dp converted to pixels.
     */
    public BitmapDescriptor getMarkerIcon(int type) {
        int resId = R.mipmap.ic_marker_camera;
        if (type == 2) {
            resId = R.mipmap.ic_marker_task;
        } else if (type == 3) {
            resId = R.mipmap.ic_marker_recovery;
        } else if (type == 4) {
            resId = R.mipmap.ic_marker_selected;
        }
        Bitmap markerBitmap = BitmapFactory.decodeResource(App.getAppContext().getResources(), resId);
        int width = QMUIDisplayHelper.dp2px(App.getAppContext(), 40);
        int height = QMUIDisplayHelper.dp2px(App.getAppContext(), 47);
        Bitmap newBitmap = BitmapUtils.scaleBitmap(markerBitmap, width, height);
        return BitmapDescriptorFactory.fromBitmap(newBitmap);
    }

    /**
     * Returns null for a null or empty list, and exactly [start, end] for one or two points.
     * Otherwise colorCount is the size before any closing point is added, fractionSize is 2/n, and
     * colours ramp from start to end up to index n/2 and back toward start after it. For example n
     * = 6 gives steps of 1/3: start, 1/3, 2/3, end, then end→start at 1/3 and 2/3.
     */
    public List<Integer> computeGradientColors(List<LatLng> linePoints, boolean close) {
        if (linePoints == null || linePoints.size() == 0) return null;
        int startColor = ContextCompat.getColor(App.getAppContext(), R.color.route_gradient_start);
        int endColor = ContextCompat.getColor(App.getAppContext(), R.color.route_gradient_end);
        int colorCount = linePoints.size();
        List<Integer> colors = new ArrayList<>();
        if (colorCount <= 2) {
            colors.add(startColor);
            colors.add(endColor);
            return colors;
        }
        if (close) {
            // Appends a copy of the first point to the caller's list, so a closed line ends where
            // it began; the argument itself is modified.
            linePoints.add(new LatLng(linePoints.get(0).latitude, linePoints.get(0).longitude));
        }
        float fractionSize = 1f / colorCount * 2;
        for (int i = 0; i < colorCount; i++) {
            if (i == 0) {
                colors.add(startColor);
            } else if (i == colorCount / 2) {
                colors.add(endColor);
            } else if (i < colorCount / 2) {
                int c1 = QMUIColorHelper.computeColor(startColor, endColor, i * fractionSize);
                colors.add(c1);
            } else {
                int c1 = QMUIColorHelper.computeColor(endColor, startColor, (i - colorCount / 2) * fractionSize);
                colors.add(c1);
            }
        }
        return colors;
    }

    /**
     * Uses the fixup coordinates of taskCameraInfos; entries that fail to parse are skipped, so
     * the result can be shorter than that list and out of index step with it.
     */
    public List<LatLng> getRecoveryTaskLatlngs() {
        List<LatLng> linePoints = new ArrayList<>();
        if (taskCameraInfos != null && taskCameraInfos.size() > 0) {
            for (int i = 0; i < taskCameraInfos.size(); i++) {
                CameraListBean.CameraInfo cameraInfo = taskCameraInfos.get(i);
                LatLng latLng = parseLatLng(cameraInfo.getFixupLatitudeVal(), cameraInfo.getFixupLongitudeVal());
                if (latLng != null) {
                    linePoints.add(latLng);
                }
            }
        }
        LogUtils.logInfo(TAG, " getRecoveryTaskLatlngs size: ", linePoints.size());
        return linePoints;
    }

    /**
     * Returns null when the chosen list is null, the index is not below its size, or the
     * coordinates do not parse.
     */
    public LatLng getTaskDetailLatLng(boolean isTypeOne, int index) {
        List<TaskBean.TaskDetailInfo> taskDetailInfos;
        if (isTypeOne) {
            taskDetailInfos = typeOneTaskDetails;
        } else {
            taskDetailInfos = typeTwoTaskDetails;
        }
        if (taskDetailInfos != null && taskDetailInfos.size() > index) {
            TaskBean.TaskDetailInfo taskDetailInfo = taskDetailInfos.get(index);
            return parseLatLng(taskDetailInfo.getLat(), taskDetailInfo.getLng());
        }
        return null;
    }

    /**
     * Flattens each step's polyline in order into one continuous point list; walkSteps and each
     * polyline must be non-null.
     */
    public List<LatLng> getWalkRouteLatlngs(List<WalkStep> walkSteps) {
        List<LatLng> linePoints = new ArrayList<>();
        LogUtils.logInfo(TAG, " walkSteps size: ", walkSteps.size());
        for (int i = 0; i < walkSteps.size(); i++) {
            List<LatLonPoint> points = walkSteps.get(i).getPolyline();
            LogUtils.logInfo(TAG, " LatLonPoint size: ", points.size());
            for (int j = 0; j < points.size(); j++) {
                LatLonPoint latLonPoint = points.get(j);
                LatLng latLng = new LatLng(latLonPoint.getLatitude(), latLonPoint.getLongitude());
                linePoints.add(latLng);
            }
        }
        return linePoints;
    }

    /**
     * Built from the lat/lng of state-1 type-one tasks, skipping unparsable entries.
     */
    public List<LatLng> getTaskLatlngs() {
        List<LatLng> linePoints = new ArrayList<>();
        if (typeOneTaskDetails != null && typeOneTaskDetails.size() > 0) {
            for (int i = 0; i < typeOneTaskDetails.size(); i++) {
                TaskBean.TaskDetailInfo taskDetailInfo = typeOneTaskDetails.get(i);
                LatLng latLng = parseLatLng(taskDetailInfo.getLat(), taskDetailInfo.getLng());
                if (latLng != null) {
                    linePoints.add(latLng);
                }
            }
        }
        LogUtils.logInfo(TAG, " getTaskLatlngs size: ", linePoints.size());
        return linePoints;
    }

    public LatLngBounds getBounds(List<LatLng> linePoints) {
        return GeoUtils.boundsOf(linePoints);
    }

    @Override
    protected MainContract createModel() {
        return new MainModel();
    }

    /**
     * Requires App.getReserveInfo() to be set, which login does. The first request asks for 10
     * tasks only to read totalNum; a non-zero total triggers a second request sized to it, so all
     * tasks come back at once, for example 23 leads to a call with 23. A zero total reuses the
     * first response.
     */
    public void loadAllData() {
        int reserveId = App.getReserveInfo().getReserveId();
        int userId = App.getReserveInfo().getUserId();
        getModel().getTaskList(userId, reserveId, 10)
                .flatMap(new Function<TaskBean, ObservableSource<TaskBean>>() {
                    @Override
                    public ObservableSource<TaskBean> apply(@NonNull TaskBean response) {
                        LogUtils.logInfo(TAG, "getAllData getTaskList: ", response.toString());
                        int totalNum = response.getData().getTotalNum();
                        if (totalNum != 0) {
                            return getModel().getTaskList(userId, reserveId, totalNum);
                        } else {
                            return Observable.just(response);
                        }
                    }
                })
                .flatMap(new Function<TaskBean, ObservableSource<CameraListBean>>() {
                    @Override
                    public ObservableSource<CameraListBean> apply(@NonNull TaskBean response) {
                        LogUtils.logInfo(TAG, " getAllData getTaskList end: ", response.toString());
                        taskInfo = response.getData();
                        // Both lists are replaced on every load, so tasks from a previous load
                        // never linger.
                        typeOneTaskDetails = new ArrayList<>();
                        typeTwoTaskDetails = new ArrayList<>();
                        if (taskInfo != null && taskInfo.getTotalNum() > 0) {
                            List<TaskBean.TaskDetailInfo> taskDetailInfos = taskInfo.getList();
                            for (int i = 0; i < taskDetailInfos.size(); i++) {
                                TaskBean.TaskDetailInfo taskDetailInfo = taskDetailInfos.get(i);
                                LogUtils.logInfo(TAG, " getAllData getTaskList detailInfo getType: ", taskDetailInfo.getType(),
                                        " getState: ", taskDetailInfo.getState());
                                if (taskDetailInfo.getType() == 1
                                        && taskDetailInfo.getState() == 1) {
                                    typeOneTaskDetails.add(taskDetailInfo);
                                }
                                if (taskDetailInfo.getType() == 2
                                        && taskDetailInfo.getState() == 1) {
                                    typeTwoTaskDetails.add(taskDetailInfo);
                                }
                            }
                        }
                        // Runs before the camera request, so the record icon reflects the tasks
                        // even if the camera call then fails.
                        updateHasTasks();

                        return getModel().getCameraList(reserveId);
                    }
                })
                .compose(getView().bindToLifecycle())
                .compose(RxSchedulers.ioMain())
                .subscribe(new BaseObserver<CameraListBean>(getView()) {
                    @Override
                    protected void onResponse(CameraListBean response) {
                        // Clears the loading indicator whenever BaseObserver reports a response,
                        // not only on success.
                        super.onResponse(response);
                        getView().setLoading(false);
                    }

                    @Override
                    protected void onSuccess(CameraListBean cameraListBean) {
                        LogUtils.logInfo(TAG, " getAllData cameraListBean: ", cameraListBean.toString());
                        cameraInfos = cameraListBean.getData();
                        removeTaskCameras();
                        getView().onStateChanged(true);
                    }
                });
    }

    /**
     * Type 1 reads the remaining cameras and type 3 the task cameras; any other type, or an index
     * beyond the list, gives null.
     */
    public CameraListBean.CameraInfo getCameraInfo(int index, int type) {
        List<CameraListBean.CameraInfo> infos = null;
        if (type == 1) {
            infos = cameraInfos;
        }
        if (type == 3) {
            infos = taskCameraInfos;
        }
        if (infos != null && infos.size() > index) {
            return infos.get(index);
        }
        return null;
    }

    /**
     * Type 1 reads cameraInfos, type 2 the type-one tasks and type 3 the type-two tasks, so type 3
     * here follows task order rather than taskCameraInfos. An unknown type or an index out of
     * range returns 0.
     */
    public int getCameraIdAt(int type, int index) {
        if (type == 1) {
            if (cameraInfos != null && cameraInfos.size() > index) {
                return cameraInfos.get(index).getId();
            }
        }
        if (type == 2) {
            if (typeOneTaskDetails != null && typeOneTaskDetails.size() > index) {
                return typeOneTaskDetails.get(index).getCameraId();
            }
        }
        if (type == 3) {
            if (typeTwoTaskDetails != null && typeTwoTaskDetails.size() > index) {
                return typeTwoTaskDetails.get(index).getCameraId();
            }
        }
        return 0;
    }

    /**
     * Uses the fixup coordinates of the cameras left after removeTaskCameras, skipping any that do
     * not parse.
     */
    public List<LatLng> getCameraLatlngs() {
        List<LatLng> linePoints = new ArrayList<>();
        if (cameraInfos != null && cameraInfos.size() > 0) {
            for (int i = 0; i < cameraInfos.size(); i++) {
                CameraListBean.CameraInfo cameraInfo = cameraInfos.get(i);
                LatLng latLng = parseLatLng(cameraInfo.getFixupLatitudeVal(), cameraInfo.getFixupLongitudeVal());
                if (latLng != null) {
                    linePoints.add(latLng);
                }
            }
        }
        LogUtils.logInfo(TAG, " getCameraLatlngs size: ", linePoints.size());
        return linePoints;
    }
}
