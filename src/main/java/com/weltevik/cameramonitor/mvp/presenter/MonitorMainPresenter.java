/*
 * Loads the current reserve's task list and camera list, then splits the cameras into three groups
 * that the map code asks for by a type code: 1 for free cameras, 2 for cameras of open setup
 * tasks, 3 for cameras of open recovery tasks. loadAllData first counts the tasks and fetches them
 * again by that total. It keeps only state-1 tasks of type 1 or 2, then fetches the cameras and
 * partitions them in onSuccess. Every getter reads the six fields that this run fills, so until
 * onTaskStart(true) fires they yield null, -1 or empty lists. The rest converts coordinate strings
 * to LatLng points, builds marker icons and gradient polyline colours, and polls the network
 * signal every 30 seconds.
 */
package com.weltevik.cameramonitor.mvp.presenter;

import app.util.BitmapUtils;
import app.util.FileUtils;
import app.util.GeoUtils;
import app.util.JsonUtil;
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
import com.weltevik.cameramonitor.mvp.model.MonitorManModel;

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

import app.camera.contract.MonitorMainModel;
import app.camera.contract.MonitorMainView;

public class MonitorMainPresenter extends BasePresenter<MonitorMainModel, MonitorMainView> {

    /**
     * After a successful load this holds the fetched cameras minus those with state 1 and minus
     * those matched to an open task; entries with unparseable coordinates stay here and are
     * filtered out by the getters.
     */
    private List<CameraListBean.CameraInfo> cameraInfos;//所有摄像机（除去建控和撤控任务中的）
    private List<CameraListBean.CameraInfo> setupCameraInfos;//建控任务中的摄像机
    private List<CameraListBean.CameraInfo> recoveryCameraInfos;//撤控任务中的摄像机
    /**
     * Data of the task response that reached the camera step; null before loading or when the
     * response had no data.
     */
    private TaskBean.TaskInfo taskInfo;
    private List<TaskBean.TaskDetailInfo> setupTaskInfos;//建控任务列表
    private List<TaskBean.TaskDetailInfo> recoveryTaskInfos;//撤控任务列表

    @Override
    protected MonitorMainModel createModel() {
        return new MonitorManModel();
    }

    /**
     * 获取摄像机、建控和撤控任务列表
     */
    public void loadAllData() {
        // Cleared first so that getters called while a reload is running see nothing, instead of
        // old tasks mixed with new cameras.
        cameraInfos = null;
        setupCameraInfos = null;
        recoveryCameraInfos = null;
        taskInfo = null;
        setupTaskInfos = null;
        recoveryTaskInfos = null;

        final int reserveId = App.getReserveInfo().getReserveId();
        final int userId = App.getReserveInfo().getUserId();

        getModel().getTaskList(userId, reserveId, 10)
                .flatMap(new Function<TaskBean, ObservableSource<TaskBean>>() {
                    @Override
                    public ObservableSource<TaskBean> apply(@NonNull TaskBean taskBean) throws Exception {

                        LogUtils.log(tag, "getAllData getTaskList: ", taskBean.toString());

                        // A missing data block counts as zero tasks, so the first response is
                        // passed on as is. Otherwise the third argument, 10 on the first call, is
                        // replaced by the reported total; for example 25 tasks lead to a second
                        // request with 25.
                        int taskCount = taskBean.getData() == null ? 0 : taskBean.getData().getTotalNum();

                        if (taskCount != 0) {
                            return getModel().getTaskList(userId, reserveId, taskCount);
                        }

                        return Observable.just(taskBean);
                    }
                })
                .flatMap(new Function<TaskBean, ObservableSource<CameraListBean>>() {
                    @Override
                    public ObservableSource<CameraListBean> apply(@NonNull TaskBean taskBean) throws Exception {

                        LogUtils.log(tag, " getAllData getTaskList end: ", taskBean.toString());

                        taskInfo = taskBean.getData();

                        // With no tasks, both task lists stay null from the reset above, which
                        // later makes getTaskCount return 0 and updateTaskState report false.
                        if (taskInfo != null && taskInfo.getTotalNum() > 0) {
                            setupTaskInfos = new ArrayList<>();
                            recoveryTaskInfos = new ArrayList<>();

                            List<TaskBean.TaskDetailInfo> detailInfos = taskInfo.getList();

                            for (int i = 0; i < detailInfos.size(); i++) {
                                TaskBean.TaskDetailInfo detailInfo = detailInfos.get(i);

                                LogUtils.log(tag, " getAllData getTaskList detailInfo getType: ", detailInfo.getType(), " getState: ", detailInfo.getState());

                                // Only state 1 tasks are kept; type 1 goes to the setup list, type
                                // 2 to the recovery list, and any other type or state is dropped.
                                if (detailInfo.getType() == 1 && detailInfo.getState() == 1) {
                                    setupTaskInfos.add(detailInfo);
                                }
                                if (detailInfo.getType() == 2 && detailInfo.getState() == 1) {
                                    recoveryTaskInfos.add(detailInfo);
                                }
                            }
                        }
                        // Cameras are fetched only after the task lists are built, because
                        // onSuccess partitions the cameras against them.
                        return getModel().getCameraList(reserveId);
                    }
                })
                .compose(getView().bindToLifecycle())
                .compose(RxSchedulers.applySchedulers())
                .subscribe(new BaseObserver<CameraListBean>(getView()) {
                    @Override
                    protected void onSuccess(CameraListBean cameraListBean) {

                        LogUtils.log(tag, " getAllData cameraListBean: ", cameraListBean.toString());

                        // Reads only the task lists, so it can run before the camera list is
                        // processed.
                        updateTaskState();

                        List<CameraListBean.CameraInfo> temp = cameraListBean.getData();
                        // Works on a copy so that removing from cameraInfos does not shift the
                        // loop over temp; remove(info) drops the first element equal to info.
                        cameraInfos = new ArrayList<>(temp);

                        //去除状态为1的摄像机
                        for (int i = 0; i < temp.size(); i++) {
                            CameraListBean.CameraInfo info = temp.get(i);
                            if (info.getState() == 1) {
                                cameraInfos.remove(info);
                            }
                        }

                        //去除任务中的摄像机
                        removeTaskCameras();

                        if (cameraInfos != null) {
                            LogUtils.log(tag, " getAllData onSuccess mCameraInfos: ", JsonUtil.toJson(cameraInfos));
                        }

                        if (taskInfo != null) {
                            LogUtils.log(tag, " getAllData onSuccess mTaskInfo: ", JsonUtil.toJson(taskInfo));
                        }

                        if (setupCameraInfos != null) {
                            LogUtils.log(tag, " getAllData onSuccess mSetupCameraInfos: ", JsonUtil.toJson(setupCameraInfos));
                        }

                        if (recoveryCameraInfos != null) {
                            LogUtils.log(tag, " getAllData onSuccess mRecoveryCameraInfos: ", JsonUtil.toJson(recoveryCameraInfos));
                        }

                        if (setupTaskInfos != null) {
                            LogUtils.log(tag, " getAllData onSuccess mSetupTaskinfos: ", JsonUtil.toJson(setupTaskInfos));
                        }

                        if (recoveryTaskInfos != null) {
                            LogUtils.log(tag, " getAllData onSuccess mRecoveryTaskinfos: ", JsonUtil.toJson(recoveryTaskInfos));
                        }

                        // Tells the view that the fields are filled and the getters can be used.
                        getView().onTaskStart(true);
                    }

                    @Override
                    protected void onFailure(CameraListBean cameraListBean) {
                        super.onFailure(cameraListBean);
                        // BaseObserver's own failure handling runs first, then the view learns
                        // that no data was loaded; the fields stay as they were reset at the
                        // start.
                        getView().onTaskStart(false);
                    }
                });
    }

    /**
     * index counts positions in the list getCameraListByType builds, so it refers to the filtered
     * order, not the raw server order; an index at or past the end, or a type without a list,
     * gives null.
     */
    public CameraListBean.CameraInfo getCameraInfo(int index, int type) {
        List<CameraListBean.CameraInfo> list = getCameraListByType(type);
        if (list != null && list.size() > index) {
            return list.get(index);
        }
        return null;
    }

    /**
     * Types 1 and 3 return a new list without the cameras whose coordinates fail parseLatLng; for
     * example free cameras A, B with a blank latitude, and C give [A, C], so index 1 is C. Type 2
     * returns the setupCameraInfos field itself, unfiltered, and any other type returns null.
     */
    private List<CameraListBean.CameraInfo> getCameraListByType(int type) {
        List<CameraListBean.CameraInfo> list = null;
        if (type == 1) {
            //去除经纬度无效的数据
            if (cameraInfos != null) {
                list = new ArrayList<>(cameraInfos);
                for (int i = 0; i < cameraInfos.size(); i++) {
                    CameraListBean.CameraInfo info = cameraInfos.get(i);
                    LatLng latLng = parseLatLng(info.getFixupLatitudeVal(), info.getFixupLongitudeVal());
                    if (latLng == null) {
                        list.remove(info);
                    }
                }
            }
        }
        if (type == 2) {
            list = setupCameraInfos;
        }
        if (type == 3 && recoveryCameraInfos != null) {
            //去除经纬度无效的数据, as the markers do
            list = new ArrayList<>(recoveryCameraInfos);
            for (CameraListBean.CameraInfo info : recoveryCameraInfos) {
                if (parseLatLng(info.getFixupLatitudeVal(), info.getFixupLongitudeVal()) == null) list.remove(info);
            }
        }
        return list;
    }

    /**
     * Types 1 and 3 index the filtered camera lists, but type 2 indexes setupTaskInfos, so for
     * setup tasks the index counts task entries. Returns -1 when the index is past the end or the
     * type is unknown.
     */
    public int getCameraIdByType(int type, int index) {
        if (type == 1) {
            List<CameraListBean.CameraInfo> list = getCameraListByType(type);
            if (list != null && list.size() > index) {
                return list.get(index).getId();
            }
        }

        if (type == 2) {
            if (setupTaskInfos != null && setupTaskInfos.size() > index) {
                return setupTaskInfos.get(index).getCameraId();
            }
        }

        if (type == 3) {
            List<CameraListBean.CameraInfo> list = getCameraListByType(type);
            if (list != null && list.size() > index) {
                return list.get(index).getId();
            }
        }

        return -1;
    }

    /**
     * Uses the same parseLatLng filter and order as the type 1 list, so point i belongs to
     * getCameraInfo(i, 1).
     */
    public List<LatLng> getCameraLatlngs() {
        List<LatLng> list = new ArrayList<>();

        if (cameraInfos != null && cameraInfos.size() > 0) {

            for (int i = 0; i < cameraInfos.size(); i++) {
                CameraListBean.CameraInfo info = cameraInfos.get(i);
                LatLng latLng = parseLatLng(info.getFixupLatitudeVal(), info.getFixupLongitudeVal());
                if (latLng != null) {
                    list.add(latLng);
                }
            }

        }
        LogUtils.log(tag, " getCameraLatlngs size: ", list.size());
        return list;
    }

    /**
     * Parses sign as an integer: 3 or more gives 强, below 3 gives 弱, and blank or non-integer
     * input such as "2.5" gives "--".
     */
    public String getSignalLevel(String sign) {
        String result;
        if (StringUtils.isBlank(sign)) {
            result = "--";
        } else {

            try {
                Integer signalLevel = Integer.valueOf(sign);
                if (signalLevel >= 3)
                    result = "强";
                else
                    result = "弱";
            } catch (Exception e) {
                LogUtils.logError(e, tag, " getCameraSingal error:");
                result = "--";
            }
        }
        return result;
    }

    /**
     * Reports the level right away, then every 30 seconds on the main thread; the timer is
     * registered through addDisposable so the presenter holds its subscription.
     */
    public void startSignalPolling(Context context) {
        int signalLevel = FileUtils.getNetworkSignalLevel(context);
        getView().onGpsLevelChanged(signalLevel);

        addDisposable(Observable.interval(30L, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) {
                        int signalLevel = FileUtils.getNetworkSignalLevel(context);
                        getView().onGpsLevelChanged(signalLevel);
                    }
                }));
    }

    /**
     * Type 2 and 3 pick the task icons, 4 picks the selected icon, and 1 or any other value gives
     * the plain camera icon. Each call decodes the resource again and scales it to 40 by 47 dp.
     */
    public BitmapDescriptor getMarkerIcon(int type) {
        int resId = R.mipmap.ic_marker_camera;
        switch (type) {
            case 2://建控
                resId = R.mipmap.ic_marker_task;
                break;
            case 3://撤控
                resId = R.mipmap.ic_marker_recovery;
                break;
            case 4:
                resId = R.mipmap.ic_marker_selected;
                break;
        }
        Bitmap bitmap = BitmapFactory.decodeResource(App.getAppContext().getResources(), resId);
        Bitmap newBitmap = BitmapUtils.scaleBitmap(bitmap, QMUIDisplayHelper.dp2px(App.getAppContext(), 40), QMUIDisplayHelper.dp2px(App.getAppContext(), 47));
        BitmapDescriptor descriptor = BitmapDescriptorFactory.fromBitmap(newBitmap);
        return descriptor;
    }

    /**
     * Searches the same list that getCameraInfo reads, so the returned index can be passed back to
     * it; -1 when the id is absent or the type has no list.
     */
    public int indexOfCamera(int searchId, int type) {

        int result = -1;

        List<CameraListBean.CameraInfo> list = getCameraListByType(type);

        if (list != null && list.size() > 0) {

            for (int i = 0; i < list.size(); i++) {
                CameraListBean.CameraInfo info = list.get(i);
                if (info.getId() == searchId) {
                    result = i;
                    break;
                }
            }
        }

        return result;
    }

    /**
     * Returns one colour per point, fading from the start colour to the end colour over the first
     * half and back over the second half. Null or empty input gives null, and one or two points
     * give just the two end colours.
     */
    public List<Integer> buildPolylineColors(List<LatLng> list, boolean isClose) {
        Context context = App.getAppContext();

        if (list == null || list.size() == 0) {
            return null;
        }

        int startColor = ContextCompat.getColor(context, R.color.route_gradient_start);
        int endColor = ContextCompat.getColor(context, R.color.route_gradient_end);
        int size = list.size();
        List<Integer> colors = new ArrayList<>();

        if (size <= 2) {
            colors.add(startColor);
            colors.add(endColor);
            return colors;
        }

        // Appends a copy of the first point to the caller's own list when more than two points are
        // given; size was read before this, so the colour count stays at the original point count.
        if (isClose) {
            list.add(new LatLng(list.get(0).latitude, list.get(0).longitude));
        }

        // Each step moves 2/size of the way; with 5 points ratio is 0.4 and size/2 is 2, so i=0 is
        // the start colour, i=1 is 0.4 toward the end, i=2 is the end colour, i=3 is 0.4 back
        // toward the start, and i=4 is 0.8.
        float ratio = 1f / size * 2;
        for (int i = 0; i < size; i++) {
            if (i == 0) {
                colors.add(startColor);
            } else if (i == size / 2) {
                colors.add(endColor);
            } else if (i < size / 2) {
                colors.add(QMUIColorHelper.computeColor(startColor, endColor, i * ratio));

            } else {
                colors.add(QMUIColorHelper.computeColor(endColor, startColor, (i - size / 2) * ratio));
            }
        }

        return colors;
    }

    /**
     * Same filter and order as the type 3 list, so point i matches getCameraInfo(i, 3).
     */
    public List<LatLng> getRecoveryTaskLatlngs() {
        List<LatLng> list = new ArrayList<>();

        if (recoveryCameraInfos != null && recoveryCameraInfos.size() > 0) {

            for (int i = 0; i < recoveryCameraInfos.size(); i++) {
                CameraListBean.CameraInfo info = recoveryCameraInfos.get(i);
                LatLng latLng = parseLatLng(info.getFixupLatitudeVal(), info.getFixupLongitudeVal());
                if (latLng != null) {
                    list.add(latLng);
                }
            }
        }

        LogUtils.log(tag, " getRecoveryTaskLatlngs size: ", list.size());

        return list;
    }

    /**
     * Takes the position from the task's own lat and lng fields, not from the camera's; null when
     * the index is past the end or the values do not parse.
     */
    public LatLng getSetupTaskLatLng(int index) {

        LatLng result = null;

        if (setupTaskInfos != null && setupTaskInfos.size() > index) {
            TaskBean.TaskDetailInfo info = setupTaskInfos.get(index);
            result = parseLatLng(info.getLat(), info.getLng());
        }
        return result;
    }

    /**
     * Flattens every step's polyline, in step order, into one list of map points; walkSteps must
     * not be null.
     */
    public List<LatLng> getWalkPathLatlngs(List<WalkStep> walkSteps) {
        List<LatLng> walkLatLngs = new ArrayList<>();
        LogUtils.log(tag, " walkSteps size: ", walkSteps.size());
        for (int i = 0; i < walkSteps.size(); i++) {
            WalkStep walkStep = walkSteps.get(i);

            List<LatLonPoint> latLonPoints = walkStep.getPolyline();
            LogUtils.log(tag, " LatLonPoint size: ", latLonPoints.size());
            for (int k = 0; k < latLonPoints.size(); k++) {
                LatLonPoint latLonPoint = latLonPoints.get(k);
                LatLng latLng = new LatLng(latLonPoint.getLatitude(), latLonPoint.getLongitude());
                walkLatLngs.add(latLng);
            }
        }
        return walkLatLngs;
    }

    /**
     * Returns null when either string is blank or not a number, logging the parse error; no range
     * check is made here.
     */
    private LatLng parseLatLng(String latStr, String lngStr) {
        LatLng result = null;
        if (StringUtils.isNotBlank(latStr) && StringUtils.isNotBlank(lngStr)) {
            try {
                double lat = Double.parseDouble(latStr);
                double lng = Double.parseDouble(lngStr);
                result = new LatLng(lat, lng);
            } catch (Exception e) {
                LogUtils.log(tag, "addLatlng error: ", e.toString());
            }
        }

        return result;
    }

    /**
     * Matches each open task's camera id against cameraInfos, which already lacks state 1 cameras,
     * so a task camera with state 1 lands in no group. Matches go to the setup or recovery list
     * and out of the remaining copy; a camera named by several tasks is added once per task. With
     * no cameras, or no tasks of a kind, that kind's camera list stays null.
     */
    private void removeTaskCameras() {

        if (cameraInfos == null || cameraInfos.size() == 0) {
            return;
        }

        List<CameraListBean.CameraInfo> temp = new ArrayList<>(cameraInfos);

        //建控任务
        if (setupTaskInfos != null && setupTaskInfos.size() > 0) {

            setupCameraInfos = new ArrayList<>();

            for (int i = 0; i < setupTaskInfos.size(); i++) {
                TaskBean.TaskDetailInfo detailInfo = setupTaskInfos.get(i);
                for (int j = 0; j < cameraInfos.size(); j++) {
                    CameraListBean.CameraInfo cameraInfo = cameraInfos.get(j);
                    if (detailInfo.getCameraId() == cameraInfo.getId()) {
                        setupCameraInfos.add(cameraInfo);
                        temp.remove(cameraInfo);
                    }
                }
            }
        }

        //撤控任务
        if (recoveryTaskInfos != null && recoveryTaskInfos.size() > 0) {

            recoveryCameraInfos = new ArrayList<>();

            for (int i = 0; i < recoveryTaskInfos.size(); i++) {
                TaskBean.TaskDetailInfo detailInfo = recoveryTaskInfos.get(i);
                for (int j = 0; j < cameraInfos.size(); j++) {
                    CameraListBean.CameraInfo cameraInfo = cameraInfos.get(j);
                    if (detailInfo.getCameraId() == cameraInfo.getId()) {
                        recoveryCameraInfos.add(cameraInfo);
                        temp.remove(cameraInfo);
                    }
                }
            }
        }

        LogUtils.log(tag, " removeTaskCameras mCameraInfos old size: ", cameraInfos.size());

        //取消任务摄像机
        cameraInfos = temp;

        LogUtils.log(tag, " removeTaskCameras mCameraInfos new size: ", cameraInfos.size());
    }

    /**
     * Skips tasks whose coordinates do not parse, so when any are skipped the points no longer
     * line up with setupTaskInfos indexes.
     */
    public List<LatLng> getTaskLatlngs() {
        List<LatLng> list = new ArrayList<>();

        if (setupTaskInfos != null && setupTaskInfos.size() > 0) {

            for (int i = 0; i < setupTaskInfos.size(); i++) {
                TaskBean.TaskDetailInfo info = setupTaskInfos.get(i);
                LatLng latLng = parseLatLng(info.getLat(), info.getLng());
                if (latLng != null) {
                    list.add(latLng);
                }
            }
        }
        LogUtils.log(tag, " getTaskLatlngs size: ", list.size());
        return list;
    }

    /**
     * Counts open task entries, not distinct cameras.
     */
    public int getTaskCount() {
        int count = 0;
        if (setupTaskInfos != null) {
            count = count + setupTaskInfos.size();
        }
        if (recoveryTaskInfos != null) {
            count = count + recoveryTaskInfos.size();
        }
        return count;
    }

    public LatLngBounds buildBounds(List<LatLng> list) {
        return GeoUtils.boundsOf(list);
    }

    /**
     * True when either task list has an entry; the view is told this on every successful load.
     */
    private void updateTaskState() {
        //任务状态变化
        if (setupTaskInfos != null && setupTaskInfos.size() > 0) {
            getView().onRecordingChanged(true);
        } else if (recoveryTaskInfos != null && recoveryTaskInfos.size() > 0) {
            getView().onRecordingChanged(true);
        } else {
            getView().onRecordingChanged(false);
        }
    }
}
