/*
 * Runs the login screen's flow, by mobile plus verification code or by mobile plus a password that
 * is encrypted before it reaches the model, and both paths meet in handleLoginResult. The reserve
 * list from the login result decides the next step. An empty list is reported to the view, a
 * single entry goes straight to checkUserState, and several entries are kept in userInfo until the
 * user picks one through chooseReserve. Once a reserve passes the state check, role details are
 * fetched and merged into it, saved to preferences, and then its monitor scope is loaded before
 * the view is told that login succeeded. Each request is bound to the view's lifecycle and
 * composed with RxSchedulers.ioMain.
 */
package com.weltevik.cameramonitor.mvp.presenter;

import app.util.CodecUtils;
import app.util.EncryptUtil;
import app.util.GeoUtils;
import app.util.JsonUtil;
import app.util.LogUtils;
import app.util.PrefsUtils;
import app.util.StringUtils;

import com.amap.api.maps.model.LatLng;
import com.weltevik.cameramonitor.R;
import com.weltevik.cameramonitor.app.App;
import com.weltevik.cameramonitor.base.mvp.BasePresenter;
import com.weltevik.cameramonitor.bean.MonitorBean;
import com.weltevik.cameramonitor.bean.UserBean;
import com.weltevik.cameramonitor.mvp.model.LoginModel;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.List;
import java.util.concurrent.TimeUnit;

import response.BaseResponse;
import observer.BaseObserver;
import scheduler.RxSchedulers;
import app.camera.contract.LoginContract;
import app.camera.contract.LoginView;

public class LoginPresenter extends BasePresenter<LoginContract, LoginView> {
    /**
     * Set only when the login result has more than one reserve, so that chooseReserve can index
     * into the same list later; it stays null for the empty and single-reserve cases.
     */
    private UserBean.UserInfo userInfo;

    /**
     * A null argument to showReserveList tells the view there are no reserves, and a single
     * reserve skips the choice entirely, so this.userInfo is written only in the multi-reserve
     * branch.
     */
    private void handleReserveList(UserBean.UserInfo userInfo) {
        List<UserBean.ReserveInfo> reserveList = userInfo.getReserveList();

        if (reserveList == null || reserveList.size() == 0) {
            getView().showReserveList(null);
        } else {
            if (reserveList.size() == 1) {
                checkUserState(userInfo.getReserveList().get(0));
            } else {
                this.userInfo = userInfo;
                getView().showReserveList(reserveList);
            }
        }
    }

    /**
     * Encodes the JSON with CodecUtils and stores it under "RESERVE_INFO", the same key
     * clearLoginInfo removes; a failure is only logged, so the login chain continues even when
     * nothing is saved.
     */
    private void saveUserInfo(String info) {
        try {
            String base64String = CodecUtils.encode(info);
            PrefsUtils.getDefaultPrefs().putString("RESERVE_INFO", base64String);
        } catch (Exception e) {
            LogUtils.logInfo(TAG, "saveUserInfo error: ", e.toString());
        }
    }

    /**
     * Shared end point of both login methods; a response whose data is null shows the
     * login_user_info_empty message and goes no further.
     */
    private void handleLoginResult(UserBean userBean) {
        LogUtils.logInfo(TAG, " afterLogin userBean: ", userBean.toString());
        UserBean.UserInfo userInfo = userBean.getData();
        if (userInfo != null) {
            handleReserveList(userInfo);
        } else {
            getView().showErrorMessage(App.getAppContext().getString(R.string.login_user_info_empty));
        }
    }

    private void checkUserState(UserBean.ReserveInfo reserveInfo) {
        LogUtils.logInfo(TAG, " checkUserState state: ", reserveInfo.getState());
        // Only state 2 is treated as a missing user; every other state value continues into the
        // role lookup.
        if (reserveInfo.getState() == 2) {
            getView().showNoUserDialog();
        } else {
            // 用户状态正常，保存登录信息
            App.setReserveInfo(reserveInfo);
            getUserRoleInfo(reserveInfo);
        }
    }

    private void startCountdown() {
        // intervalRange(1, 60, 0, 1, SECONDS) emits 1 through 60, the first at once and then one
        // per second, so the view receives 59, 58, … 0; for example value 1 gives 59 and value 60
        // gives 0. The subscription is kept through addDisposable.
        addDisposable(Observable.intervalRange(1, 60, 0, 1, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long value) {
                        getView().updateCountdown((int) (60 - value));
                    }
                }));
    }

    /**
     * Stores the parsed centre point as the last location before the scope polygon is checked. The
     * view gets onLoginSuccess only when the polygon parses to a non-empty list; an empty list or
     * a parse exception falls through to the monitor_scope_invalid message.
     */
    public void getMonitorInfo(int reserveId) {
        getModel().getMonitor(reserveId)
                .compose(getView().bindToLifecycle())
                .compose(RxSchedulers.ioMain())
                .subscribe(new BaseObserver<MonitorBean>(getView()) {
                    @Override
                    protected void onSuccess(MonitorBean response) {
                        LogUtils.logInfo(TAG, " getMonitorInfo: ", StringUtils.escapePercent(response.toString()));
                        MonitorBean.MonitorInfo monitor = response.getData();
                        if (monitor != null) {
                            String lnglat = monitor.getLngLat();
                            try {
                                App.setLastLocation(GeoUtils.parseLatLng(monitor.getCenterLnglat()));
                                List<LatLng> monitorLatlngs = GeoUtils.parseLatLngs(lnglat);
                                if (monitorLatlngs.size() != 0) {
                                    App.setLatLngs(monitorLatlngs);
                                    getView().onLoginSuccess();
                                    // Returning here is what keeps the scope-invalid message below
                                    // from being shown after a successful parse.
                                    return;
                                }
                            } catch (Exception e) {
                                LogUtils.logInfo(TAG, "getMonitorInfo error: ", e.toString());
                            }
                            getView().showErrorMessage(App.getAppContext().getString(R.string.monitor_scope_invalid));
                        }
                    }
                });
    }

    /**
     * Copies role code, role name, mobile, username and state from the response onto the passed
     * reserveInfo object, stores it in App, serialises it with JsonUtil for saveUserInfo, and only
     * then requests the monitor info. The order matters because the saved JSON should hold the
     * merged role fields. Any error shows a fixed "role not found" message after BaseObserver's
     * own handling.
     */
    public void getUserRoleInfo(UserBean.ReserveInfo reserveInfo) {
        LogUtils.logDebug(TAG, "getUserRoleInfo start");
        int userId = reserveInfo.getUserId();
        int reserveId = reserveInfo.getReserveId();

        getModel().getUserInfo(userId, reserveId)
                .compose(getView().bindToLifecycle())
                .compose(RxSchedulers.ioMain())
                .subscribe(new BaseObserver<UserBean>(getView()) {
                    @Override
                    protected void onSuccess(UserBean response) {
                        LogUtils.logInfo(TAG, "getUserInfo userBean: ", response.toString());
                        UserBean.UserInfo userInfo = response.getData();
                        reserveInfo.setRoleCode(userInfo.getRoleCode());
                        reserveInfo.setRoleName(userInfo.getRoleName());
                        reserveInfo.setMobile(userInfo.getMobile());
                        reserveInfo.setUsername(userInfo.getUsername());
                        reserveInfo.setState(userInfo.getState());

                        App.setReserveInfo(reserveInfo);
                        // 保存用户信息
                        String info = JsonUtil.toJson(reserveInfo);
                        saveUserInfo(info);
                        // 获取布控信息
                        getMonitorInfo(reserveInfo.getReserveId());
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        LogUtils.logError(e, TAG, "getUserInfo userBean error: ");
                        getView().showErrorMessage("未获取到您的角色。");
                    }
                });
    }

    /**
     * The second argument "0" is passed through to the model unchanged. The countdown starts only
     * after the server accepts the request, so a failed send leaves the view without a timer.
     */
    public void requestVerificationCode(String mobile) {
        getModel().sendVerificationCode(mobile, "0")
                .compose(getView().bindToLifecycle())
                .compose(RxSchedulers.ioMain())
                .subscribe(new BaseObserver<BaseResponse>(getView()) {
                    @Override
                    protected void onSuccess(BaseResponse response) {
                        LogUtils.logInfo(TAG, "getVerificationCode success");
                        // 开始计时
                        startCountdown();
                    }
                });
    }

    public void loginByVerificationCode(String mobile, String code) {
        // The server checks the code against the one it sent; a blank one is refused here.
        if (StringUtils.isBlank(code)) {
            getView().showErrorToast("验证码不正确！");
            return;
        }

        // 手机号+验证码登录
        getModel().loginByMobileCode(mobile, code)
                .compose(getView().bindToLifecycle())
                .compose(RxSchedulers.ioMain())
                .subscribe(new BaseObserver<UserBean>(getView()) {
                    @Override
                    protected void onSuccess(UserBean response) {
                        handleLoginResult(response);
                    }
                });
    }

    /**
     * Only the EncryptUtil output is handed to the model, so the plain password never leaves this
     * method; the response then goes through the same handleLoginResult path as code login.
     */
    public void loginByPassword(String mobile, String password) {
        // 加密密码
        String encryptPassword = EncryptUtil.encrypt(password);
        // 账号+密码登录
        getModel().loginByPassword(mobile, encryptPassword)
                .compose(getView().bindToLifecycle())
                .compose(RxSchedulers.ioMain())
                .subscribe(new BaseObserver<UserBean>(getView()) {
                    @Override
                    protected void onSuccess(UserBean response) {
                        LogUtils.logInfo(TAG, " loginByPassword onSuccess userBean: ", response.toString());
                        handleLoginResult(response);
                    }
                });
    }

    /**
     * Called once the views are bound; nothing is loaded before the user acts.
     */
    public void start() {
    }

    /**
     * Works only after handleReserveList has stored a multi-reserve result; before that userInfo
     * is null and the call does nothing. The index must be within the reserve list, or List.get
     * throws.
     */
    public void chooseReserve(int index) {
        LogUtils.logInfo(TAG, "afterChooseReserve index: ", index);
        if (null != userInfo) {
            checkUserState(userInfo.getReserveList().get(index));
        }
    }

    /**
     * 清除本地登录信息
     */
    public void clearLoginInfo() {
        // Removes the saved reserve JSON written by saveUserInfo, together with the "TOKEN" entry.
        PrefsUtils.getDefaultPrefs().remove("RESERVE_INFO");
        PrefsUtils.getDefaultPrefs().remove("TOKEN");
    }

    /**
     * Supplies LoginModel as this presenter's LoginContract implementation.
     */
    @Override
    protected LoginContract createModel() {
        return new LoginModel();
    }
}
