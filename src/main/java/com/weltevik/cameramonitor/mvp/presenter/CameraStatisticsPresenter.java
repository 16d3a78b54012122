/*
 * Builds per-day photo statistics for one camera, with the same species, date-range and weather
 * filters as the photo list. Each filter call stores its value and runs fetchStatistics. That
 * method asks for a first batch of ten to learn the total and then, when needed, for everything in
 * one request. groupPhotosByDay sorts the result into the shared dayPhotos array, which the view
 * receives after every load.
 */
package com.weltevik.cameramonitor.mvp.presenter;

import app.util.DateUtil;
import app.util.LogUtils;
import app.util.StringUtils;

import android.util.SparseArray;

import androidx.annotation.NonNull;

import com.weltevik.cameramonitor.app.App;
import com.weltevik.cameramonitor.base.mvp.BasePresenter;
import com.weltevik.cameramonitor.bean.CameraBean;
import com.weltevik.cameramonitor.bean.CameraPhotoBean;
import com.weltevik.cameramonitor.bean.SpeciesBean;
import com.weltevik.cameramonitor.bean.request.RequestCameraPhotoListBean;
import com.weltevik.cameramonitor.mvp.model.CameraStatisticsModel;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import observer.BaseObserver;
import scheduler.RxSchedulers;

import app.camera.contract.CameraStatisticsApi;
import app.camera.contract.CameraStatisticsView;

public class CameraStatisticsPresenter extends BasePresenter<CameraStatisticsApi, CameraStatisticsView> {
    private int cameraId;
    private int speciesId = -1;
    private String startTime;
    private String endTime;
    private List<SpeciesBean.SpeciesDetailInfo> speciesList = new ArrayList<>();
    private String weather = "所有";
    /**
     * Keyed by an integer day, where a null value marks a day in the range with no photos. The
     * same object is cleared and refilled on each load and handed to the view each time.
     */
    private SparseArray<List<CameraPhotoBean.CameraPhoteDetailInfo>> dayPhotos = new SparseArray<>();

    /**
     * 根据时间筛选相机数据,并且按照每天对数据进行分类
     *
     * @param photoDetailInfoList 图片实体列表
     */
    private void groupPhotosByDay(List<CameraPhotoBean.CameraPhoteDetailInfo> photoDetailInfoList) {
        LogUtils.info(tag, "selectTimeData data.size: ", photoDetailInfoList.size());

        // Seeding one null entry per day from getDaysBetween keeps days without photos as keys in
        // the result.
        dayPhotos.clear();
        List<Integer> daysBetween = DateUtil.getDaysBetween(startTime, endTime);
        for (int i = 0; i < daysBetween.size(); i++) {
            dayPhotos.put(daysBetween.get(i), null);
        }

        for (int i = 0; i < photoDetailInfoList.size(); i++) {
            //按照创建日期对图片归类
            CameraPhotoBean.CameraPhoteDetailInfo photoDetailInfo = photoDetailInfoList.get(i);
            // Photos are keyed by the day of month of their creation time. A photo lands on a
            // seeded day only when that value matches one of the getDaysBetween integers;
            // otherwise it gets a new key.
            int day = DateUtil.getDayOfMonth(photoDetailInfo.getCreateTime());
            // Seeded days hold null, so the first photo of a day creates that day's list here.
            if (dayPhotos.get(day) == null) {
                List<CameraPhotoBean.CameraPhoteDetailInfo> dayPhotoDetailInfoList = new ArrayList<>();
                dayPhotos.put(day, dayPhotoDetailInfoList);
            }
            dayPhotos.get(day).add(photoDetailInfo);
        }

        //判断dayPhotos是否有值，全部为空时清空
        for (int i = 0; i < dayPhotos.size(); i++) {
            if (dayPhotos.valueAt(i) != null) {
                return;
            }
        }
        // When nothing matched, the view gets an empty array rather than a range of null days.
        dayPhotos.clear();
    }

    /**
     * 如果总数不小于10，那么按总数重新请求全部数据
     */
    private void fetchStatistics() {
        RequestCameraPhotoListBean requestCameraPhotoListBean = buildStatisticsRequest();
        getModel().getCameraPhotoList(requestCameraPhotoListBean)
                .flatMap(new Function<CameraPhotoBean, ObservableSource<CameraPhotoBean>>() {
                    @Override
                    public ObservableSource<CameraPhotoBean> apply(@NonNull CameraPhotoBean cameraPhotoBean) {
                        int totalNum = cameraPhotoBean.getData().getTotalNum();
                        // Below ten photos, the first response already holds all of them and no
                        // second request is made. At exactly ten, the full list is fetched again
                        // with limit 10.
                        if (totalNum < 10) {
                            return Observable.just(cameraPhotoBean);
                        }
                        // Start stays 0 and every filter is kept, so a total of 37 gives a second
                        // request for photos 0 to 36.
                        requestCameraPhotoListBean.setLimit(totalNum);
                        return getModel().getCameraPhotoList(requestCameraPhotoListBean);
                    }
                })
                .compose(getView().bindToLifecycle())
                .compose(RxSchedulers.ioToMain())
                .subscribe(new BaseObserver<CameraPhotoBean>(getView()) {
                    @Override
                    protected void onSuccess(CameraPhotoBean cameraPhotoBean) {
                        LogUtils.info(tag, "getDataByItem success: ", cameraPhotoBean.toString());
                        groupPhotosByDay(cameraPhotoBean.getData().getList());
                        getView().showDayPhotos(dayPhotos);
                    }
                });
    }

    private RequestCameraPhotoListBean buildStatisticsRequest() {
        RequestCameraPhotoListBean requestCameraPhotoListBean = new RequestCameraPhotoListBean();
        //添加入参
        requestCameraPhotoListBean.setReserveId(App.getReserveInfo().getReserveId());
        requestCameraPhotoListBean.setCameraId(cameraId);
        //统计项目不需要分页显示，直接获取数据和数量则可
        requestCameraPhotoListBean.setLimit(10);
        requestCameraPhotoListBean.setStart(0);
        // Only a full pair of dates is sent; otherwise the request has no date range.
        if (StringUtils.isNotBlank(startTime) && StringUtils.isNotBlank(endTime)) {
            requestCameraPhotoListBean.setStartTime(startTime);
            requestCameraPhotoListBean.setEndTime(endTime);
        }
        if (speciesId != -1) {
            requestCameraPhotoListBean.setSpeciesId(speciesId);
        }
        if (!StringUtils.equalsSafe(weather, "所有")) {
            requestCameraPhotoListBean.setWeather(weather);
        }
        return requestCameraPhotoListBean;
    }

    @Override
    protected CameraStatisticsApi createModel() {
        return new CameraStatisticsModel();
    }

    public void loadCameraInfo(int cameraId) {
        this.cameraId = cameraId;
        getModel().getCameraInfo(cameraId).compose(getView().bindToLifecycle())
                .compose(RxSchedulers.ioToMain())
                .subscribe(new BaseObserver<CameraBean>(getView()) {
                    @Override
                    protected void onSuccess(CameraBean cameraBean) {
                        LogUtils.info(tag, "getCameraInfo success: ", cameraBean.toString());
                        getView().showCameraInfo(cameraBean.getData());
                    }
                });

    }

    /**
     * 加载物种列表数据
     */
    public void loadSpeciesList() {
        SpeciesBean.SpeciesDetailInfo info = new SpeciesBean.SpeciesDetailInfo();
        info.setTitle("所有");
        info.setId(-1);
        // The "所有" entry with id -1 is inserted first, so index 0 maps to no species filter in
        // filterBySpecies.
        speciesList.add(0, info);
        getModel().getSpeciesList().compose(getView().bindToLifecycle())
                .compose(RxSchedulers.ioToMain())
                .subscribe(new BaseObserver<SpeciesBean>(getView()) {
                    @Override
                    protected void onSuccess(SpeciesBean speciesBean) {
                        LogUtils.info(tag, "getCameraInfo success: ", speciesBean.toString());
                        speciesList.addAll(speciesBean.getData().getList());
                    }
                });
    }

    /**
     * 获取物种的title
     *
     * @return titleList
     */
    public List<String> getSpeciesTitles() {
        List<String> typeTitles = new ArrayList<>();
        for (int a = 0; a < speciesList.size(); a++) {
            typeTitles.add(speciesList.get(a).getTitle());
        }
        return typeTitles;
    }

    /**
     * 加载指定日期的数据
     */
    public void initData(Date date) {
        // The day is set before the first request, so the total it returns, the day's, becomes the
        // limit for the single-day request. The new dates stay in place for later filter calls.
        startTime = DateUtil.formatDate(date) + " 00:00:00";
        endTime = DateUtil.formatDate(date) + " 23:59:59";
        RequestCameraPhotoListBean requestCameraPhotoListBean = buildStatisticsRequest();
        getModel().getCameraPhotoList(requestCameraPhotoListBean).flatMap(new Function<CameraPhotoBean, ObservableSource<CameraPhotoBean>>() {
            @Override
            public ObservableSource<CameraPhotoBean> apply(@NonNull CameraPhotoBean cameraPhotoBean) {
                // Unlike fetchStatistics, this always sends the second request, with the limit set
                // to the day's total whatever its size.
                int totalNum = cameraPhotoBean.getData().getTotalNum();
                requestCameraPhotoListBean.setStartTime(startTime);
                requestCameraPhotoListBean.setEndTime(endTime);
                requestCameraPhotoListBean.setLimit(totalNum);
                return getModel().getCameraPhotoList(requestCameraPhotoListBean);
            }
        }).compose(getView().bindToLifecycle())
                .compose(RxSchedulers.ioToMain())
                .subscribe(new BaseObserver<CameraPhotoBean>(getView()) {
                    @Override
                    protected void onSuccess(CameraPhotoBean cameraPhotoBean) {
                        LogUtils.info(tag, "initData success: ", cameraPhotoBean.toString());
                        groupPhotosByDay(cameraPhotoBean.getData().getList());
                        getView().showDayPhotos(dayPhotos);
                    }
                });
    }

    /**
     * 根据物种筛选相机数据
     *
     * @param index 物种index
     */
    public void filterBySpecies(int index) {
        LogUtils.debug(tag, "getDataBySpecies ");
        // The id comes from the list built by loadSpeciesList, and id -1 at index 0 removes the
        // species filter.
        speciesId = speciesList.get(index).getId();
        fetchStatistics();

    }

    /**
     * 根据时间筛选相机数据
     */
    public void filterByTime(Date date, Date endDate) {
        LogUtils.debug(tag, "getDataByTime ");
        // Only the date range changes; the species and weather filters stay as they were before
        // the refetch.
        startTime = DateUtil.formatDate(date) + " 00:00:00";
        endTime = DateUtil.formatDate(endDate) + " 23:59:59";
        fetchStatistics();

    }

    /**
     * 根据天气筛选相机数据
     *
     * @param weather 天气string
     */

    public void filterByWeather(String weather) {
        LogUtils.debug(tag, "getDataByWeathe ");
        // Passing "所有" removes the weather filter, because buildStatisticsRequest omits the field
        // for that value.
        this.weather = weather;
        fetchStatistics();
    }

}
