/*
 * Declares the backend calls as a Retrofit interface. Each method posts its request bean to a path
 * relative to the base URL that RetrofitClient configures. Each returns an RxJava Observable that
 * sends nothing until it is subscribed, emits the decoded reply once and then completes. A non-2xx
 * HTTP status arrives through onError. A reply whose envelope code reports failure still arrives
 * as a normal item, so callers must check getCode themselves.
 */
package s3;

import com.weltevik.cameramonitor.bean.CameraBean;
import com.weltevik.cameramonitor.bean.CameraListBean;
import com.weltevik.cameramonitor.bean.CameraPhotoBean;
import com.weltevik.cameramonitor.bean.MonitorBean;
import com.weltevik.cameramonitor.bean.SpeciesBean;
import com.weltevik.cameramonitor.bean.TaskBean;
import com.weltevik.cameramonitor.bean.UserBean;
import com.weltevik.cameramonitor.bean.VersionBean;
import com.weltevik.cameramonitor.bean.request.RequestCameraInfoBean;
import com.weltevik.cameramonitor.bean.request.RequestCameraPhotoListBean;
import com.weltevik.cameramonitor.bean.request.RequestCamerasBean;
import com.weltevik.cameramonitor.bean.request.RequestEmptyBean;
import com.weltevik.cameramonitor.bean.request.RequestLoginBean;
import com.weltevik.cameramonitor.bean.request.RequestRecoveryCameraBean;
import com.weltevik.cameramonitor.bean.request.RequestSetupCameraBean;
import com.weltevik.cameramonitor.bean.request.RequestTaskBean;
import com.weltevik.cameramonitor.bean.request.RequestUpdateUserInfoBean;
import com.weltevik.cameramonitor.bean.request.RequestUserBean;
import com.weltevik.cameramonitor.bean.request.RequestVersionBean;

import io.reactivex.Observable;
import response.BaseResponse;
import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * Backend endpoints; every call posts its request bean as JSON.
 */
public interface ApiService {

    @POST("api/camera/list")
    Observable<CameraListBean> getCameraList(@Body RequestCamerasBean body);

    @POST("api/camera/info")
    Observable<CameraBean> getCameraInfo(@Body RequestCameraInfoBean body);

    /**
     * Even a call that needs no fields sends a body, an empty request bean, so every method keeps
     * the same POST-with-body shape.
     */
    @POST("api/species/list")
    Observable<SpeciesBean> getSpeciesList(@Body RequestEmptyBean body);

    @POST("api/photo/list")
    Observable<CameraPhotoBean> getCameraPhotoList(@Body RequestCameraPhotoListBean body);

    @POST("api/task/list")
    Observable<TaskBean> getTaskList(@Body RequestTaskBean body);

    /**
     * Takes the same request type as getUserInfo but decodes the reply into MonitorBean.
     */
    @POST("api/reserve/monitor")
    Observable<MonitorBean> getMonitor(@Body RequestUserBean body);

    @POST("api/user/info")
    Observable<UserBean> getUserInfo(@Body RequestUserBean body);

    /**
     * Calls typed with the raw BaseResponse carry no payload type, so callers can only read code
     * and msg.
     */
    @POST("api/user/sendCode")
    Observable<BaseResponse> sendVerificationCode(@Body RequestLoginBean body);

    /**
     * Both login routes decode into UserBean, so a caller can handle their results the same way.
     */
    @POST("api/user/loginByPassword")
    Observable<UserBean> loginByPassword(@Body RequestLoginBean body);

    @POST("api/user/loginByCode")
    Observable<UserBean> loginByMobileCode(@Body RequestLoginBean body);

    @POST("api/user/resetPassword")
    Observable<BaseResponse> resetPassword(@Body RequestLoginBean body);

    @POST("api/user/verifyCode")
    Observable<BaseResponse> verifyMobileCode(@Body RequestLoginBean body);

    @POST("api/user/update")
    Observable<BaseResponse> updateUserInfo(@Body RequestUpdateUserInfoBean body);

    @POST("api/camera/setup")
    Observable<BaseResponse> setupCamera(@Body RequestSetupCameraBean body);

    @POST("api/camera/recover")
    Observable<BaseResponse> recoverCamera(@Body RequestRecoveryCameraBean body);

    /**
     * The request bean is posted like any other call, and the reply is decoded into VersionBean.
     */
    @POST("api/version")
    Observable<VersionBean> getVersion(@Body RequestVersionBean body);
}
