/*
 * Edits the logged-in user's mobile number and username. Requesting a verification code starts a
 * 60-second countdown on the view. changeMobile verifies the code and updates the number in one
 * chain. After a successful change the new value is set on App's reservation info, saved encoded
 * under RESERVE_INFO, the key SplashPresenter reads at startup, and shown in the view. Blank
 * inputs are rejected with a message before any request is sent.
 */
package com.weltevik.cameramonitor.mvp.presenter;

import app.util.CodecUtils;
import app.util.JsonUtil;
import app.util.LogUtils;
import app.util.PrefsUtils;
import app.util.StringUtils;

import androidx.annotation.NonNull;

import com.weltevik.cameramonitor.R;
import com.weltevik.cameramonitor.app.App;
import com.weltevik.cameramonitor.base.mvp.BasePresenter;
import com.weltevik.cameramonitor.mvp.model.UserInfoModel;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.util.concurrent.TimeUnit;

import response.BaseResponse;
import observer.BaseObserver;
import scheduler.RxSchedulers;
import app.camera.contract.UserInfoContract;
import app.camera.contract.UserInfoView;

public class UserInfoPresenter extends BasePresenter<UserInfoContract, UserInfoView> {

    /**
     * intervalRange(1, 60, 0, 1 s) emits 1 through 60 one second apart, starting at once, so the
     * view receives 59, 58 and so on down to 0. Only addDisposable tracks it; it is not bound to
     * the view's lifecycle.
     */
    private void startCountdown(){
        addDisposable(Observable.intervalRange(1, 60, 0, 1, TimeUnit.SECONDS)
                .compose(RxSchedulers.applySchedulers())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) {
                        getAttachedView().setCodeButtonState((int)(60 - aLong));
                    }
                }));
    }

    /**
     * Serializes App's current reservation info to JSON, encodes it and stores it. A failure is
     * only logged, so the in-memory value already changed by the caller can differ from the stored
     * one until the next save.
     */
    private void saveUserInfo(){
        try {
            String encoded = CodecUtils.encode(JsonUtil.toJson(App.getReserveInfo()));
            PrefsUtils.getDefaultPrefs().putString("RESERVE_INFO", encoded);
        } catch (Exception e) {
            LogUtils.e(tag, "saveUserInfo error: ", e.toString());
        }
    }
    @Override
    protected UserInfoContract createModel() {
        return new UserInfoModel();
    }

    public void sendVerificationCode(String mobile){
        if(StringUtils.isBlank(mobile)){
            getAttachedView().showMessage(R.string.toast_input_mobile);
            return;
        }
        // The countdown starts before the send request and runs whatever that request's outcome.
        startCountdown();
        getModel().sendVerificationCode(mobile)
                .compose(getAttachedView().bindToLifecycle())
                .compose(RxSchedulers.applySchedulers())
                .subscribe(new BaseObserver<BaseResponse>(getAttachedView()) {
                    @Override
                    protected void onSuccess(BaseResponse baseResponse) {
                        LogUtils.e(tag, " getVericationCode : ", baseResponse.toString());
                    }
                });
    }

    public void changeMobile(String code, String mobile){
        if(StringUtils.isBlank(mobile)){
            getAttachedView().showMessage(R.string.toast_input_mobile);
            return;
        }
        if(StringUtils.isBlank(code)){
            getAttachedView().showMessage(R.string.toast_input_verify_code);
            return;
        }
        // An update request is sent only when verification returns code 0. Any other code passes
        // the verification response itself downstream, so the observer receives that code and no
        // update is sent.
        getModel().verifyMobileCode(code, mobile)
                .flatMap(new Function<BaseResponse, ObservableSource<BaseResponse>>() {
                    @Override
                    public ObservableSource<BaseResponse> apply(@NonNull BaseResponse baseResponse) {
                        if(baseResponse.getCode() == 0){
                            return getModel().updateMobile(mobile);
                        }else{
                            return Observable.just(baseResponse);
                        }
                    }
                })
                .compose(getAttachedView().bindToLifecycle())
                .compose(RxSchedulers.applySchedulers())
                .subscribe(new BaseObserver<BaseResponse>(getAttachedView()) {
                    @Override
                    protected void onSuccess(BaseResponse baseResponse) {
                        // The new number comes from the method argument, not from the response.
                        App.getReserveInfo().setMobile(mobile);
                        saveUserInfo();
                        getAttachedView().showNewValue(mobile);
                    }
                });
    }

    /**
     * Same flow as the mobile change, but with no verification step: one update request, then the
     * in-memory value, the saved value and the view are updated.
     */
    public void changeUsername(String username){
        if(StringUtils.isBlank(username)){
            getAttachedView().showMessage(R.string.toast_input_username);
            return;
        }
        getModel().updateUsername(username)
                .compose(getAttachedView().bindToLifecycle())
                .compose(RxSchedulers.applySchedulers())
                .subscribe(new BaseObserver<BaseResponse>(getAttachedView()) {
                    @Override
                    protected void onSuccess(BaseResponse baseResponse) {
                        App.getReserveInfo().setUsername(username);
                        saveUserInfo();
                        getAttachedView().showNewValue(username);
                    }
                });
    }
}
