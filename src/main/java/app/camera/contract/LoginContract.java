package app.camera.contract;

import com.weltevik.cameramonitor.base.mvp.MvpModel;
import com.weltevik.cameramonitor.bean.MonitorBean;
import com.weltevik.cameramonitor.bean.UserBean;

import io.reactivex.Observable;

import response.BaseResponse;

public interface LoginContract extends MvpModel {

    /**
     * Logging in and registering return a UserBean, while submitPassword returns only a
     * BaseResponse.
     */
    Observable<MonitorBean> getMonitor(int monitor_id);

    Observable<UserBean> getReserveUsers(int monitor_id,int user_id);

    Observable<UserBean> login(String id, String name);

    Observable<UserBean> register(String cameraId, String adminPass);

    Observable<BaseResponse>  submitPassword(String cameraId,String passwd);
}
