/*
 * Handles password reset. requestVerificationCode asks the model to send a code and, once the
 * request succeeds, starts a 60-step countdown for the view. resetPassword rejects a blank code
 * locally, encrypts the password and tells the view when the server accepts it.
 */
package com.weltevik.cameramonitor.mvp.presenter;

import app.util.EncryptUtil;
import app.util.LogUtils;
import app.util.StringUtils;

import com.weltevik.cameramonitor.base.mvp.BasePresenter;
import com.weltevik.cameramonitor.mvp.model.SetPasswordModel;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

import response.BaseResponse;
import observer.BaseObserver;
import scheduler.RxSchedulers;

import app.camera.contract.SetPasswordContract;
import app.camera.contract.SetPasswordView;

public class SetPasswordPresenter extends BasePresenter<SetPasswordContract, SetPasswordView> {

    @Override
    protected SetPasswordContract createModel() {
        return new SetPasswordModel();
    }

    public void requestVerificationCode(String account) {

        getModel()
                .sendVerificationCode(account, "2")
                .compose(getView().bindToLifecycle())
                .compose(RxSchedulers.applySchedulers())
                .subscribe(new BaseObserver<BaseResponse>(getView()) {
                    @Override
                    protected void onSuccess(BaseResponse baseResponse) {

                        LogUtils.log(tag, "getVerificationCode success");

                        // The countdown starts only after a successful send, so a failed request
                        // shows no countdown.
                        startCountdown();
                    }
                });

    }

    public void resetPassword(String account, String password, String code) {
        // The server checks the code against the one it sent; a blank one is refused here.
        if (StringUtils.isBlank(code)) {
            getView().showErrorToast("验证码不正确！");
            return;
        }

        // Only the EncryptUtil output reaches the model; account and password are not checked for
        // blank here.
        password = EncryptUtil.encrypt(password);

        getModel()
                .resetPassword(account, password, code)
                .compose(getView().bindToLifecycle())
                .compose(RxSchedulers.applySchedulers())
                .subscribe(new BaseObserver<BaseResponse>(getView()) {
                    @Override
                    protected void onSuccess(BaseResponse baseResponse) {

                        LogUtils.log(tag, "updatePassword success: ", baseResponse.toString());

                        getView().onPasswordReset();
                    }
                });
    }

    /**
     * intervalRange(1, 60, 0, 1 s) emits 1 through 60, the first at once, so the view receives 59,
     * 58 and so on down to 0 after 59 seconds; each call starts its own timer, held through
     * addDisposable.
     */
    private void startCountdown() {
        addDisposable(Observable.intervalRange(1, 60, 0, 1, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) {
                        getView().updateCountdown((int) (60L - aLong));
                    }
                }));
    }
}
