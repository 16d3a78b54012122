/*
 * Loads one camera's details and its photos in pages of pageSize, with optional species,
 * date-range and weather filters. Every filter change goes through fetchPhotoList, which resets
 * paging and replaces the shown list, while loadMore appends the next page. Both build their
 * request from the shared fields through buildPhotoRequest. loadMore first reads the current total
 * so that photos added since the last load do not shift the page boundaries. filterBySpecies
 * indexes into the list that loadSpeciesList fills.
 */
package com.weltevik.cameramonitor.mvp.presenter;

import app.util.DateUtil;
import app.util.LogUtils;
import app.util.StringUtils;

import androidx.annotation.NonNull;

import com.weltevik.cameramonitor.app.App;
import com.weltevik.cameramonitor.base.mvp.BasePresenter;
import com.weltevik.cameramonitor.bean.CameraBean;
import com.weltevik.cameramonitor.bean.CameraPhotoBean;
import com.weltevik.cameramonitor.bean.SpeciesBean;
import com.weltevik.cameramonitor.bean.request.RequestCameraPhotoListBean;
import com.weltevik.cameramonitor.mvp.model.CameraPhotoModel;

import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import observer.BaseObserver;
import scheduler.RxSchedulers;

import app.camera.contract.CameraPhotoApi;
import app.camera.contract.CameraPhotoView;

public class CameraPhotoPresenter extends BasePresenter<CameraPhotoApi, CameraPhotoView> {
    private int cameraId;
    /**
     * Zero-based page number; buildPhotoRequest turns it into the offset pageIndex * pageSize.
     */
    private int pageIndex = 0;
    private int pageSize = 1000;
    /**
     * Total reported by the last response; loadMore compares the fresh total against it to find
     * how many photos were added meanwhile.
     */
    private int totalNum;
    /**
     * Passed to BaseObserver for list fetches; refresh and loadMore set it to false, and nothing
     * sets it back to true.
     */
    private boolean initialLoad = true;
    private String startTime;
    private String endTime;
    private List<CameraPhotoBean.CameraPhoteDetailInfo> photoList = new ArrayList<>();
    private List<SpeciesBean.SpeciesDetailInfo> speciesList = new ArrayList<>();
    /**
     * The values -1 and "所有" mean no species filter and no weather filter, and buildPhotoRequest
     * leaves those fields off the request.
     */
    private int speciesId = -1;
    private String weather = "所有";

    private void fetchPhotoList() {
        // Paging restarts from the first page on every filter change, so an offset advanced by
        // loadMore does not carry over.
        photoList.clear();
        pageIndex = 0;
        totalNum = 0;
        RequestCameraPhotoListBean requestBean = buildPhotoRequest();
        getModel().getCameraPhotoList(requestBean)
                .compose(getView().bindToLifecycle())
                .compose(RxSchedulers.ioToMain())
                .subscribe(new BaseObserver<CameraPhotoBean>(getView(),initialLoad) {
                    @Override
                    protected void onSuccess(CameraPhotoBean cameraPhotoBean) {
                        totalNum = cameraPhotoBean.getData().getTotalNum();
                        LogUtils.info(tag, "getDataByItem success: ", cameraPhotoBean.toString());
                        // The response's list replaces photoList, and loadMore later appends
                        // further pages to it.
                        photoList = cameraPhotoBean.getData().getList();
                        getView().showPhotoList(photoList);
                        // With one page of 1000 loaded, a total of 1000 or less means nothing is
                        // left, so paging is ended.
                        if (totalNum <= pageSize) {
                            getView().onLoadComplete(false);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        LogUtils.error(e,tag + " getDataByItem " );
                        // The base error handling runs first, then the view is told the refresh
                        // has ended even though no list arrived.
                        getView().onRefreshComplete();
                    }
                });
    }

    private RequestCameraPhotoListBean buildPhotoRequest() {
        RequestCameraPhotoListBean requestCameraPhotoListBean = new RequestCameraPhotoListBean();
        //添加入参
        requestCameraPhotoListBean.setReserveId(App.getReserveInfo().getReserveId());
        requestCameraPhotoListBean.setCameraId(cameraId);
        // The offset follows pageIndex, so page 0 starts at 0 and page 2 starts at 2000.
        requestCameraPhotoListBean.setStart(pageIndex * pageSize);
        requestCameraPhotoListBean.setLimit(pageSize);
        // Dates are sent only as a pair; if either is blank the request has no time range.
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
    protected CameraPhotoApi createModel() {
        return new CameraPhotoModel();
    }

    /**
     * 加载相机信息
     *
     * @param cameraId 相机id
     */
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
     * 根据物种筛选相机数据
     *
     * @param index 物种index
     */
    public void filterBySpecies(int index) {
        LogUtils.debug(tag, " getDataBySpecies ");
        // Index 0 is the "所有" entry with id -1, which clears the species filter; other indexes
        // select species in the order the response listed them.
        speciesId = speciesList.get(index).getId();
        fetchPhotoList();
    }

    /**
     * 根据时间筛选相机数据
     */
    public void filterByTime(Date date, Date endDate) {
        LogUtils.info(tag, " getDataByTime ", "startTime: ", DateUtil.formatDate(date), "  endTime: ", DateUtil.formatDate(endDate));
        // The range covers whole days, from midnight of the first date to the last second of
        // endDate.
        startTime = DateUtil.formatDate(date) + " 00:00:00";
        endTime = DateUtil.formatDate(endDate) + " 23:59:59";
        fetchPhotoList();
    }

    /**
     * 根据天气筛选相机数据
     *
     * @param weather 天气
     */
    public void filterByWeather(String weather) {
        LogUtils.debug(tag, " getDataByWeather ");
        this.weather = weather;
        fetchPhotoList();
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
     * 加载物种列表数据
     */
    public void loadSpeciesList() {
        SpeciesBean.SpeciesDetailInfo info = new SpeciesBean.SpeciesDetailInfo();
        info.setTitle("所有");
        info.setId(-1);
        // Inserting the "所有" entry before the request keeps it at index 0, with the fetched
        // species appended after it.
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
     * 初始化图片列表数据，此处不重置分页索引，会从上一次的位置开始请求，而不是从头开始
     *
     * @param cameraId 相机id
     */
    public void initPhotoList(int cameraId) {
        this.cameraId = cameraId;
        // Unlike fetchPhotoList, photoList and totalNum are not cleared before this request.
        RequestCameraPhotoListBean requestCameraBean = buildPhotoRequest();
        getModel().getCameraPhotoList(requestCameraBean).compose(getView().bindToLifecycle())
                .compose(RxSchedulers.ioToMain())
                .subscribe(new BaseObserver<CameraPhotoBean>(getView(),initialLoad) {
                    @Override
                    protected void onSuccess(CameraPhotoBean cameraPhotoBean) {
                        totalNum = cameraPhotoBean.getData().getTotalNum();
                        LogUtils.info(tag, "initPhotoListData success: ", cameraPhotoBean.toString());
                        photoList = cameraPhotoBean.getData().getList();
                        getView().showPhotoList(photoList);
                        if (totalNum <= pageSize) {
                            getView().onLoadComplete(false);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        LogUtils.error(e,tag + " initPhotoListData ");
                        getView().onRefreshComplete();
                    }
                });
    }

    /**
     * 加载更多图片列表数据，并且把分页索引右移
     * 首先，请求前10条数据，获取最新的总数
     * 然后，根据总数的变化计算start值，请求下一页数据
     */
    public void loadMore() {
        //当加载更多，将这个标志位设置为false
        initialLoad = false;
        RequestCameraPhotoListBean requestCameraPhotoListBean = buildPhotoRequest();
        //先加载10条数据，并获取最新的总数
        requestCameraPhotoListBean.setStart(0);
        // This short request is only for the current total; its ten photos are not used.
        requestCameraPhotoListBean.setLimit(10);
        getModel()
                .getCameraPhotoList(requestCameraPhotoListBean)
                //使用上一次的结果继续接着执行
                .flatMap(new Function<CameraPhotoBean, ObservableSource<CameraPhotoBean>>() {
                    @Override
                    public ObservableSource<CameraPhotoBean> apply(@NonNull CameraPhotoBean cameraPhotoBean) {
                        LogUtils.info(tag, "loadMore flatMap: ", cameraPhotoBean.toString(), "  ,mTotalCout: ", totalNum);
                        int newTotalNum = cameraPhotoBean.getData().getTotalNum();
                        // pageIndex advances before the page request is sent, so onSuccess already
                        // sees the index of the page being fetched.
                        pageIndex++;
                        //请求下一页数据,因此重新设置一次limit值
                        requestCameraPhotoListBean.setLimit(pageSize);
                        if (newTotalNum == totalNum) {
                            //如果数据未变化，请求这一页数据
                            requestCameraPhotoListBean.setStart(pageIndex * pageSize);
                        } else {
                            //如果数据发生变化，适当补偿数据
                            int diff = newTotalNum - totalNum;
                            // New photos push older ones toward later offsets, so the start moves
                            // by the change in total. For example, totals of 1000 then 1005 at the
                            // new pageIndex 1 give start 1005 rather than 1000; a shrinking total
                            // moves the start back.
                            requestCameraPhotoListBean.setStart(pageIndex * pageSize + diff);
                        }
                        return getModel().getCameraPhotoList(requestCameraPhotoListBean);
                    }
                })
                .compose(getView().bindToLifecycle())
                .compose(RxSchedulers.ioToMain())
                .subscribe(new BaseObserver<CameraPhotoBean>(getView()) {
                    @Override
                    protected void onSuccess(CameraPhotoBean cameraPhotoBean) {
                        totalNum = cameraPhotoBean.getData().getTotalNum();
                        LogUtils.info(tag, "loadMore success: ", cameraPhotoBean.toString());
                        List<CameraPhotoBean.CameraPhoteDetailInfo> newList = cameraPhotoBean.getData().getList();
                        // New photos are appended, and the view receives only the new page to add
                        // to what it already shows.
                        photoList.addAll(newList);
                        getView().showPhotos(newList);
                        // Stops paging once the pages loaded so far, (pageIndex + 1) * pageSize,
                        // cover the total. For example, a total of 1800 at pageIndex 1 is complete.
                        if (totalNum <= (pageIndex + 1) * pageSize) {
                            getView().onLoadComplete(false);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        getView().onRefreshComplete();
                    }
                });
    }

    /**
     * 刷新列表
     */
    public void refresh() {
        // Marks the fetch as not the initial load, then resets paging and reloads.
        initialLoad = false;
        fetchPhotoList();
    }

    /**
     * The reset values are the ones buildPhotoRequest treats as unfiltered, so the next request
     * carries no filter fields.
     */
    public void clearFilters() {
        //重置所有筛选条件
        startTime = null;
        endTime = null;
        speciesId = -1;
        weather = "所有";
        fetchPhotoList();
    }
}
