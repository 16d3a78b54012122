/*
 * Loads one camera's details and submits its setup for the camera setup screen, and computes map
 * bounds for a list of coordinates. Both requests go through the model built in createModel, are
 * bound to the view's lifecycle and scheduled through RxSchedulers, and report to the attached
 * view. The bounds calculation is a plain call to GeoUtils with no request involved.
 */
package com.weltevik.cameramonitor.mvp.presenter;

import app.util.GeoUtils;
import app.util.LogUtils;

import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.weltevik.cameramonitor.base.mvp.BasePresenter;
import com.weltevik.cameramonitor.bean.CameraBean;
import com.weltevik.cameramonitor.bean.request.RequestSetupCameraBean;
import com.weltevik.cameramonitor.mvp.model.SetupCameraModel;

import response.BaseResponse;
import observer.BaseObserver;
import scheduler.RxSchedulers;
import app.camera.contract.SetupCameraContract;
import app.camera.contract.SetupCameraView;

import java.util.List;

public class SetupCameraPresenter extends BasePresenter<SetupCameraContract, SetupCameraView>{

    @Override
    protected SetupCameraContract createModel() {
        return new SetupCameraModel();
    }


    /**
     * Only the data part of the response is shown. Failure responses and errors are left to
     * BaseObserver's own handling.
     */
    public void loadCameraInfo(int cameraId){
        getModel().getCameraInfo(cameraId).compose(getAttachedView().bindToLifecycle())
        .compose(RxSchedulers.applySchedulers())
        .subscribe(new BaseObserver<CameraBean>(getAttachedView()) {
                    @Override
                    protected void onSuccess(CameraBean cameraBean) {
                        LogUtils.e(tag, " getCameraInfo: ", cameraBean.toString());
                        getAttachedView().showCameraInfo(cameraBean.getData());
                    }
                });
    }

    /**
     * The request is logged in full before it is sent. The view gets true on success, and false
     * for both a failed response and a thrown error. Each override calls super first, so
     * BaseObserver's own handling runs before the view is told.
     */
    public void uploadSetupCamera(RequestSetupCameraBean setupCameraBean){
        LogUtils.e(tag, " uploadSetupCamera setupCameraBean: ", setupCameraBean.toString());
        getModel().setupCamera(setupCameraBean)
                .compose(getAttachedView().bindToLifecycle())
                .compose(RxSchedulers.applySchedulers())
                .subscribe(new BaseObserver<BaseResponse>(getAttachedView()) {
                    @Override
                    protected void onSuccess(BaseResponse baseResponse) {
                        LogUtils.e(tag, " uploadSetupCamera: ", baseResponse.toString());
                        getAttachedView().showSetupResult(true);
                    }

                    @Override
                    protected void onFailure(BaseResponse baseResponse) {
                        super.onFailure(baseResponse);
                        getAttachedView().showSetupResult(false);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        LogUtils.printError(e, tag,"uploadSetupCamera eror: ");
                        getAttachedView().showSetupResult(false);
                    }
                });
    }

    /**
     * Touches neither view nor model, so it can be called at any time.
     */
    public LatLngBounds calculateBounds(List<LatLng> latLngs){
        return GeoUtils.boundsOf(latLngs);
    }


}
