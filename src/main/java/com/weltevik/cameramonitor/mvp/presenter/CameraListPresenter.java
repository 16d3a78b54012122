/*
 * Filters a reserve's camera list fetched from the model and hands the matching cameras to the
 * view. loadCameraList stores the response in cameraList, then calls applyFilter. applyFilter runs
 * filterCameras, which refills the shared filteredList, and the view receives that same list.
 * filterCameras reads cameraList without a null check, so it is reached only through applyFilter's
 * guard.
 */
package com.weltevik.cameramonitor.mvp.presenter;

import app.util.LogUtils;
import app.util.StringUtils;

import com.weltevik.cameramonitor.base.mvp.BasePresenter;
import com.weltevik.cameramonitor.bean.CameraListBean;
import com.weltevik.cameramonitor.mvp.model.CameraListModel;

import java.util.ArrayList;
import java.util.List;

import observer.BaseObserver;
import scheduler.RxSchedulers;

import app.camera.contract.CameraListApi;
import app.camera.contract.CameraListView;

public class CameraListPresenter extends BasePresenter<CameraListApi, CameraListView> {
    /**
     * Holds the last response's data. It is null until the first success and is replaced whole by
     * each later response.
     */
    private List<CameraListBean.CameraInfo> cameraList;
    /**
     * Reused across calls: filterCameras clears and refills it, so the view always receives this
     * one list object.
     */
    private List<CameraListBean.CameraInfo> filteredList = new ArrayList<>();
    private int lastListSize;
    /**
     * True until the first successful response; it is passed to each BaseObserver created by
     * loadCameraList.
     */
    private boolean firstLoad = true;

    /**
     * 通过输入信息过滤相机数据
     *
     * @param typeIndex  查询类型  0 只按imeival筛选，其余值同时按相机状态筛选
     * @param queryString 输入字符串信息
     */
    private void filterCameras(int typeIndex, String queryString) {
        filteredList.clear();
        for (int i = 0; i < cameraList.size(); i++) {
            CameraListBean.CameraInfo camera = cameraList.get(i);
            String cameraName = camera.getImeival();
            int state = camera.getState();
            // A camera matches when its imeival is non-blank and contains queryString; for a
            // non-zero typeIndex its state must also equal typeIndex. For example, typeIndex 2
            // with query "" keeps every camera with a non-blank imeival and state 2.
            if (typeIndex == 0) {
                if (StringUtils.isNotBlank(cameraName) && cameraName.contains(queryString)) {
                    filteredList.add(camera);
                }
            } else {
                if (StringUtils.isNotBlank(cameraName) && cameraName.contains(queryString) && state == typeIndex) {
                    filteredList.add(camera);
                }

            }
        }
    }

    /**
     * 对相机数据进行筛选
     *
     * @param typeIndex   筛选的条件， 0 查询imeival, 1~4 按相机状态筛选
     * @param queryString 需要筛选的字符串
     */
    public void applyFilter(int typeIndex, String queryString) {
        // Returns before touching filteredList, so the view is not updated when there is no data.
        if (cameraList == null || cameraList.size() == 0) return;
        // An empty query is contained in every string, so null becomes a match on every non-blank
        // imeival.
        if (queryString == null) queryString = "";
        //typeIndex = 0  按照imeival筛选
        if (typeIndex == 0) {
            //筛选queryString中包含字符的实体
            filterCameras(0, queryString);
        }
        //typeIndex = 1~4  按照相机状态筛选
        else if (typeIndex == 1) {
            filterCameras(1, queryString);
        } else if (typeIndex == 2) {
            filterCameras(2, queryString);
        } else if (typeIndex == 3) {
            filterCameras(3, queryString);
        } else if (typeIndex == 4) {
            filterCameras(4, queryString);
        }

        // For a typeIndex outside 0 to 4 no filter runs, so the view is shown filteredList as the
        // previous call left it.
        getView().showCameraList(filteredList);
    }


    @Override
    protected CameraListApi createModel() {
        return new CameraListModel();
    }

    public void loadCameraList(int reserveId, int typeIndex, String queryString) {
        getModel().getCameraList(reserveId)
                .compose(getView().bindToLifecycle())
                .compose(RxSchedulers.ioToMain())
                .subscribe(new BaseObserver<CameraListBean>(getView(), firstLoad) {
                    @Override
                    protected void onSuccess(CameraListBean cameraListBean) {
                        LogUtils.info(tag, " getCameraList cameraListBean: ", cameraListBean.toString());
                        firstLoad = false;
                        cameraList = cameraListBean.getData();
                        // Every non-empty response is filtered again, as states may have changed
                        // at the same count. An empty response just ends the refresh.
                        if (cameraList == null || cameraList.size() == 0) {
                            // filteredList is not cleared here, so the view receives whatever the
                            // previous filter left in it. cameraList now holds null or an empty
                            // list, so a later applyFilter returns early.
                            getView().showCameraList(filteredList);
                            return;
                        }
                        lastListSize = cameraList.size();
                        applyFilter(typeIndex, queryString);
                    }
                });
    }


}
