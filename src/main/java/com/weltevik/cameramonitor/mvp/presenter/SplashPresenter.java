/*
 * Runs the startup sequence. Permissions come first; then, if the device is online, a version
 * check; then the saved account is loaded and refreshed from the server; then the monitored area
 * is loaded before the view moves to the main screen. A newer version either installs a complete
 * package already on disk or makes the view offer an update, which downloadApk carries out with
 * progress reported through a DownloadListener. checkVersion sets latestVersion, loadUrl and
 * forceUpdate for downloadApk and installApk to use. App holds the reservation info, last location
 * and boundary points for later screens. No network, missing or undecodable saved data, a failed
 * user refresh, state 2 and an unusable monitor area each send the view to login.
 */
package com.weltevik.cameramonitor.mvp.presenter;

import app.util.ApkUtils;
import app.util.CodecUtils;
import app.util.FileUtils;
import app.util.GeoUtils;
import app.util.JsonUtil;
import app.util.LogUtils;
import app.util.NetworkUtils;
import app.util.PrefsUtils;
import app.util.StringUtils;

import android.os.Build;
import android.os.Environment;

import androidx.annotation.NonNull;

import com.amap.api.maps.model.LatLng;
import com.google.gson.Gson;
import com.tbruyelle.rxpermissions2.Permission;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.weltevik.cameramonitor.R;
import com.weltevik.cameramonitor.app.App;
import com.weltevik.cameramonitor.base.mvp.BasePresenter;
import com.weltevik.cameramonitor.bean.MonitorBean;
import com.weltevik.cameramonitor.bean.UserBean;
import com.weltevik.cameramonitor.bean.VersionBean;
import com.weltevik.cameramonitor.mvp.model.SplashModel;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.Arrays;
import java.util.List;

import download.DownloadListener;
import observer.BaseObserver;
import constant.PermissionConstants;
import scheduler.RxSchedulers;
import app.camera.contract.SplashContract;
import app.camera.contract.SplashView;

import okhttp3.ResponseBody;

public class SplashPresenter extends BasePresenter<SplashContract, SplashView> {

    /**
     * Server-reported version string set by checkVersion. It names the package for saving, for the
     * on-disk checks and for the install path.
     */
    private String latestVersion;
    /**
     * Download address, set only when an update dialog is shown.
     */
    private String loadUrl;
    /**
     * True when the server's isUpdate equals 1. It is passed to the view with the update dialog
     * and again with the download result.
     */
    private boolean forceUpdate;
    /**
     * Created on the first downloadApk call and reused afterwards, so later downloads share this
     * listener and the navigated flag.
     */
    private DownloadListener downloadListener;
    /**
     * Makes onFinish report completion at most once per download; downloadApk resets it at the
     * start of each call.
     */
    boolean navigated;

    /**
     * Without a connection the version check and the server refresh are skipped entirely, and the
     * user goes straight to login.
     */
    private void checkLoginState(){
        if(!NetworkUtils.isNetworkConnected(App.getInstance())){
            getAttachedView().navigateToLogin();
        }else{
            checkVersion();
        }
    }

    /**
     * State 2 shows the reserve_account_disabled message and goes to login. State 1 continues with
     * loadMonitorInfo. Any other value causes no navigation here.
     */
    private void handleReserveState(UserBean.ReserveInfo reserveInfo){
        if(reserveInfo.getState() == 2) {
            getAttachedView().showToast(App.getAppContext().getString(R.string.reserve_account_disabled));
            getAttachedView().navigateToLogin();
        }else if(reserveInfo.getState() == 1){
            loadMonitorInfo();
        }
    }

    /**
     * Same path and permission check as the settings screen. The dialog is requested with true
     * here, while checkPermissions calls the same view method with false.
     */
    private void installApk() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            boolean canInstallPackages = App.getAppContext().getPackageManager().canRequestPackageInstalls();
            if (!canInstallPackages) {
                getAttachedView().showUnknownSourceDialog(true);
                return;
            }
        }
        String apkPath = Environment.getExternalStorageDirectory() + File.separator
                + "CameraMonitor" + File.separator + "CameraMonitor" + latestVersion + ".apk";
        FileUtils.installApk(App.getAppContext(), apkPath);
    }

    /**
     * Removes the same two keys that logout removes, so the next start finds no saved account.
     */
    private void clearLoginInfo(){
        PrefsUtils.getDefaultPrefs().remove("RESERVE_INFO");
        PrefsUtils.getDefaultPrefs().remove("TOKEN");
    }

    private boolean saveApk(byte[] response) {
        return ApkUtils.writeApk(response, latestVersion, false);
    }

    /**
     * On Android 9 and lower the last entry of PermissionConstants.PERMISSIONS is left out; a
     * four-entry array becomes its first three. requestEachCombined emits one combined result that
     * is granted only if every permission was granted, and in that case startup continues. A
     * denial that still allows a rationale shows the permission dialog. A denial without one shows
     * the settings dialog with false.
     */
    public void checkPermissions(RxPermissions rxPermissions){
        LogUtils.d(tag, "checkHaPermission");
        String[] permissions;
        if(Build.VERSION.SDK_INT <= Build.VERSION_CODES.P){
            permissions = Arrays.copyOf(PermissionConstants.PERMISSIONS, PermissionConstants.PERMISSIONS.length - 1);
        }else{
            permissions = PermissionConstants.PERMISSIONS;
        }
        Disposable disposable = rxPermissions.requestEachCombined(permissions)
                .subscribe(new Consumer<Permission>() {
                    @Override
                    public void accept(Permission permission) {
                        LogUtils.e(tag, "permission: ", permission.name, " ,granted: ", permission.granted);
                        if(permission.granted){
                            checkLoginState();
                        }else if(permission.shouldShowRequestPermissionRationale){
                            getAttachedView().showPermissionDialog();
                        }else{
                            LogUtils.e(tag, "permission: ", permission.name, " goSetting");
                            getAttachedView().showUnknownSourceDialog(false);
                        }
                    }
                });
        addDisposable(disposable);
    }

    @Override
    protected SplashContract createModel() {
        return new SplashModel();
    }

    /**
     * Resets navigated, creates the listener if needed, shows the progress UI, and downloads from
     * loadUrl. The bytes are saved under latestVersion and installed if saving succeeded.
     * onDownloadFinished receives the result together with forceUpdate on both the success and
     * error paths. The chain uses RxSchedulers.applyDownloadSchedulers rather than
     * applySchedulers.
     */
    public void downloadApk(){
        navigated = false;
        if(downloadListener == null){
            downloadListener = new DownloadListener() {
                @Override
                public void onFinish() {
                    // Each callback reaches the view through a one-item Observable composed with
                    // the lifecycle binding and RxSchedulers, rather than calling the view
                    // directly from the download callback.
                    if(!navigated) {
                        navigated = true;
                        addDisposable(Observable.just("")
                                .compose(getAttachedView().bindToLifecycle())
                                .compose(RxSchedulers.applySchedulers())
                                .subscribe(new Consumer<String>() {
                                    @Override
                                    public void accept(String s) {
                                        getAttachedView().onDownloadComplete();
                                    }
                                }));
                    }

                }

                @Override
                public void onProgress(int progress) {
                    // Each progress update creates and adds another disposable, so a download with
                    // 100 updates adds 100 of them.
                    addDisposable(Observable.just("")
                            .compose(getAttachedView().bindToLifecycle())
                            .compose(RxSchedulers.applySchedulers())
                            .subscribe(new Consumer<String>() {
                                @Override
                                public void accept(String s) {
                                    getAttachedView().onDownloadProgress(progress);
                                }
                            }));
                }

                @Override
                public void onStart() {
                    addDisposable(Observable.just("")
                            .compose(getAttachedView().bindToLifecycle())
                            .compose(RxSchedulers.applySchedulers())
                            .subscribe(new Consumer<String>() {
                                @Override
                                public void accept(String s) {
                                    getAttachedView().onDownloadStart();
                                }
                            }));
                }
            };
        }
        // Shown before the request starts, so the progress UI is in place when onStart is relayed.
        getAttachedView().showDownloadProgress();
        addDisposable(getModel().downloadFile(downloadListener, loadUrl)
                .flatMap(new Function<ResponseBody, ObservableSource<Boolean>>() {
                    @Override
                    public ObservableSource<Boolean> apply(@NonNull ResponseBody responseBody) throws IOException {
                        byte[] response = responseBody.bytes();
                        if (response != null) {
                            boolean saveSuccess = saveApk(response);
                            return Observable.just(saveSuccess);
                        } else {
                            return Observable.just(false);
                        }
                    }
                }).compose(getAttachedView().bindToLifecycle())
                .compose(RxSchedulers.applyDownloadSchedulers())
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean aBoolean) {
                        getAttachedView().onDownloadFinished(aBoolean, forceUpdate);
                        if (aBoolean) {
                            installApk();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        LogUtils.e(tag, " downloadNewApk error: ", throwable.toString());
                        getAttachedView().onDownloadFinished(false, forceUpdate);
                    }
                }));
    }

    /**
     * Uses the same version comparison as the settings screen, but the outcomes differ. If the
     * versions are equal or there is no version info, user loading continues. If a complete
     * package for the new version is on disk, it is installed and startup goes no further.
     * Otherwise loadUrl and forceUpdate are stored and the update dialog is shown. BaseObserver is
     * given false as its second argument here.
     */
    public void checkVersion(){
        getModel().getVersion().compose(getAttachedView().bindToLifecycle())
                .compose(RxSchedulers.applySchedulers())
                .subscribe(new BaseObserver<VersionBean>(getAttachedView(), false) {
                    @Override
                    protected void onSuccess(VersionBean versionBean) {
                        LogUtils.e(tag, "getLastestVersion: ", versionBean.toString());
                        final VersionBean.VersionInfo versionInfo = versionBean.getData();
                        if(versionInfo!=null) {
                            final String version = FileUtils.getVersionName(App.getAppContext());
                            latestVersion = versionInfo.getVersionCode();
                            if (StringUtils.equalsSafe(latestVersion, version)) {
                                loadUserInfo();
                            } else {
                                //是否有新版本但未升级
                                boolean exists = ApkUtils.isApkExists(latestVersion);
                                if (exists && ApkUtils.isApkComplete(latestVersion)) {
                                    installApk();
                                } else {
                                    loadUrl = versionInfo.getLoadUrl();
                                    // For example, isUpdate 1 gives true, while 0 or any other
                                    // value gives false.
                                    forceUpdate = versionInfo.getIsUpdate() == 1;
                                    getAttachedView().showUpdateDialog(forceUpdate);
                                }
                            }
                        }else{
                            loadUserInfo();
                        }
                    }
                });
    }

    /**
     * Requires App.getReserveInfo() to be set, which loadUserInfo does first. The app navigates to
     * main only when the center parses and the boundary list is non-empty. Null data, an empty
     * list or a parsing exception all fall through to the monitor_scope_invalid message and login.
     */
    public void loadMonitorInfo(){
        UserBean.ReserveInfo reserveInfo = App.getReserveInfo();
        int reserveId  = reserveInfo.getReserveId();
        getModel().getMonitor(reserveId).compose(getAttachedView().bindToLifecycle())
                .compose(RxSchedulers.applySchedulers())
                .subscribe(new BaseObserver<MonitorBean>(getAttachedView(), false){
            @Override
            protected void onSuccess(MonitorBean monitorBean) {
                LogUtils.e(tag, " getMonitorInfo: ", StringUtils.escapePercent(monitorBean.toString()));
                MonitorBean.MonitorInfo monitorInfo = monitorBean.getData();
                if(monitorInfo!=null){
                    String lngLat = monitorInfo.getLngLat();
                    try {
                        LatLng lastLocation = GeoUtils.parseLatLng(monitorInfo.getCenterLnglat());
                        // The center is stored before the boundary is parsed. If the boundary then
                        // fails, App keeps this location anyway.
                        App.setLastLocation(lastLocation);
                        List<LatLng> latLngs = GeoUtils.parseLatLngs(lngLat);
                        if(latLngs.size()	!= 0){
                            App.setLatLngs(latLngs);
                            getAttachedView().navigateToMain();
                            return;
                        }
                    }catch (Exception e){
                        LogUtils.printError(e, tag, "getMonitorInfo error: ");
                    }
                }
                getAttachedView().showToast(App.getAppContext().getString(R.string.monitor_scope_invalid));
                getAttachedView().navigateToLogin();
            }
        });
    }

    /**
     * Reads RESERVE_INFO, decodes it with CodecUtils (UserInfoPresenter.saveUserInfo writes it
     * with CodecUtils.encode), parses the JSON into ReserveInfo, stores it in App, and refreshes
     * it from the server. A blank value or UnsupportedEncodingException leads to login. Only that
     * exception is caught, so any exception from Gson propagates to the caller.
     */
    public void loadUserInfo(){
        String reserveEncoded = PrefsUtils.getDefaultPrefs().getString("RESERVE_INFO");
        if(StringUtils.isNotBlank(reserveEncoded)) {
            try {
                String reserveDecoded = CodecUtils.decode(reserveEncoded);
                LogUtils.e(tag, " getUserInfo reserveInfoJson: ", reserveDecoded);
                UserBean.ReserveInfo reserveInfo = new Gson().fromJson(reserveDecoded, UserBean.ReserveInfo.class);
                LogUtils.e(tag, " getUserInfo reserveInfo: ", JsonUtil.toJson(reserveInfo));
                // Stored before the refresh so App holds the cached copy while the request is
                // pending.
                App.setReserveInfo(reserveInfo);
                updateUserInfo(reserveInfo);
            } catch (UnsupportedEncodingException e) {
                LogUtils.d(tag, " getUserInfo decodeFail");
                getAttachedView().navigateToLogin();
            }
        }else{
            getAttachedView().navigateToLogin();
        }
    }

    /**
     * On success, role code, role name, mobile, username and state are copied from the server onto
     * the cached reservation info, which is stored back in App and then branched on by state. This
     * updated copy is not written back to preferences here. A failed response or an error clears
     * the stored login and goes to login.
     */
    public void updateUserInfo(UserBean.ReserveInfo reserveInfo){
        getModel().getUserInfo(reserveInfo.getUserId(), reserveInfo.getReserveId())
                .compose(getAttachedView().bindToLifecycle())
                .compose(RxSchedulers.applySchedulers())
                .subscribe(new BaseObserver<UserBean>(getAttachedView(), false) {
                    @Override
                    protected void onFailure(UserBean userBean) {
                        super.onFailure(userBean);
                        LogUtils.e(tag, " updateUserInfo error: ", userBean.toString());
                        clearLoginInfo();
                        getAttachedView().navigateToLogin();
                    }

                    @Override
                    protected void onSuccess(UserBean baseResponse) {
                        LogUtils.e(tag, "updateUserInfo: ", baseResponse.toString());
                        UserBean.UserInfo user = baseResponse.getData();
                        reserveInfo.setRoleCode(user.getRoleCode());
                        reserveInfo.setRoleName(user.getRoleName());
                        reserveInfo.setMobile(user.getMobile());
                        reserveInfo.setUsername(user.getUsername());
                        // The state copied here is the one handleReserveState checks next.
                        reserveInfo.setState(user.getState());

                        App.setReserveInfo(reserveInfo);

                        handleReserveState(reserveInfo);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        LogUtils.printError(e, tag, "updateUserInfo error: ");
                        clearLoginInfo();
                        getAttachedView().navigateToLogin();
                    }
                });
    }
}
