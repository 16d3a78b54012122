/*
 * Drives the screen for one camera: loadCameraInfo fetches its details and passes the data part to
 * the view, and recoverCamera sends the recovery request and reports the outcome as a boolean. The
 * two helpers compute the reserve's map bounds from App.getLatLngs and format percentage strings.
 */
package com.weltevik.cameramonitor.mvp.presenter;

import app.util.GeoUtils;
import app.util.LogUtils;
import app.util.StringUtils;

import com.amap.api.maps.model.LatLngBounds;
import com.weltevik.cameramonitor.app.App;
import com.weltevik.cameramonitor.base.mvp.BasePresenter;
import com.weltevik.cameramonitor.bean.CameraBean;
import com.weltevik.cameramonitor.mvp.model.RecoveryCameraModel;

import response.BaseResponse;
import observer.BaseObserver;
import scheduler.RxSchedulers;

import app.camera.contract.RecoveryCameraContract;
import app.camera.contract.RecoveryCameraView;

public class RecoveryCameraPresenter extends BasePresenter<RecoveryCameraContract, RecoveryCameraView> {

    @Override
    protected RecoveryCameraContract createModel() {
        return new RecoveryCameraModel();
    }

    /**
     * Only the success path is handled here; failures fall to BaseObserver's defaults.
     */
    public void loadCameraInfo(int cameraId) {
        getModel()
                .getCameraInfo(cameraId)
                .compose(getView().bindToLifecycle())
                .compose(RxSchedulers.applySchedulers())
                .subscribe(new BaseObserver<CameraBean>(getView()) {
                    @Override
                    protected void onSuccess(CameraBean cameraBean) {
                        LogUtils.log(tag, "getCameraInfo success: ", cameraBean.toString());
                        getView().showCameraInfo(cameraBean.getData());
                    }
                });
    }

    /**
     * Reports true on success and false on both a failed response and a thrown error; each
     * override calls super first so BaseObserver's own handling still runs.
     */
    public void recoverCamera(int userId, int cameraId) {
        getModel()
                .recoverCamera(userId, cameraId)
                .compose(getView().bindToLifecycle())
                .compose(RxSchedulers.applySchedulers())
                .subscribe(new BaseObserver<BaseResponse>(getView()) {
                    @Override
                    protected void onSuccess(BaseResponse baseResponse) {
                        LogUtils.log(tag, "getCameraInfo success: ", baseResponse.toString());
                        getView().showRecoveryResult(true);
                    }

                    @Override
                    protected void onFailure(BaseResponse baseResponse) {
                        super.onFailure(baseResponse);
                        getView().showRecoveryResult(false);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        LogUtils.logError(e, tag);
                        getView().showRecoveryResult(false);
                    }
                });
    }

    /**
     * Delegates to GeoUtils.boundsOf with the points from App.getLatLngs.
     */
    public LatLngBounds getScopeBounds() {
        return GeoUtils.boundsOf(App.getLatLngs());
    }

    /**
     * Accepts only integer text: "85" gives "85%", "085" also gives "85%", while "85.5" or blank
     * input gives "--".
     */
    public String formatPercent(String percent) {
        String result;
        if (StringUtils.isNotBlank(percent)) {
            try {
                int newInt = Integer.parseInt(percent);
                result = newInt + "%";
            } catch (Exception e) {
                LogUtils.logError(e, tag);
                result = "--";
            }
        } else {
            result = "--";
        }
        return result;
    }
}
