/*
 * Model contract for signing in, with every call returning an Observable: password or mobile-code
 * login, sending a code for a mobile and type, and fetching a user or a reserve's monitor.
 */
package app.camera.contract;

import com.weltevik.cameramonitor.base.mvp.MvpModel;
import com.weltevik.cameramonitor.bean.MonitorBean;
import com.weltevik.cameramonitor.bean.UserBean;

import io.reactivex.Observable;

import response.BaseResponse;

public interface LoginContract extends MvpModel {

    /**
     * Logging in and user info return a UserBean, while sendVerificationCode returns only a
     * BaseResponse.
     */
    Observable<MonitorBean> getMonitor(int reserveId);

    Observable<UserBean> getUserInfo(int userId, int reserveId);

    Observable<UserBean> loginByPassword(String mobile, String password);

    Observable<UserBean> loginByMobileCode(String mobile, String mobileCode);

    Observable<BaseResponse>  sendVerificationCode(String mobile, String type);
}
