/*
 * Drives the settings screen: it checks the server for a newer app version, downloads and installs
 * the package, shows and clears the cache size, stores a chosen option, and logs out by removing
 * stored credentials and restarting. checkLatestVersion sets latestVersion and, when a fresh
 * download is needed, downloadUrl. downloadNewApk, saveApk and installApk read these fields, so
 * they depend on a prior version check. Requests come from the model built in createModel, are
 * bound to the view's lifecycle and scheduled through RxSchedulers, and every result is handed
 * back to the attached view.
 */
package com.weltevik.cameramonitor.mvp.presenter;

import app.util.ApkUtils;
import app.util.FileUtils;
import app.util.LogUtils;
import app.util.NotificationUtils;
import app.util.PrefsUtils;
import app.util.StringUtils;

import android.app.PendingIntent;
import android.content.Intent;
import android.os.Build;
import android.os.Environment;

import androidx.annotation.NonNull;

import com.weltevik.cameramonitor.app.App;
import com.weltevik.cameramonitor.base.mvp.BasePresenter;
import com.weltevik.cameramonitor.bean.VersionBean;
import com.weltevik.cameramonitor.mvp.model.SettingModel;
import com.weltevik.cameramonitor.service.RestarAppService;

import manager.AppManager;
import observer.BaseObserver;
import scheduler.RxSchedulers;
import app.camera.contract.SettingContract;
import app.camera.contract.SettingView;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.ResponseBody;

public class SettingPresenter extends BasePresenter<SettingContract, SettingView> {

    /**
     * Server-reported version string, set by checkLatestVersion whenever version info arrives. The
     * same value names the file passed to ApkUtils when saving and checking, and the path built by
     * installApk, so all three must see one value.
     */
    private String latestVersion;
    /**
     * Download address. It is filled only when a newer version is found and no complete package
     * for it is on disk, and stays null until then.
     */
    private String downloadUrl;

    /**
     * On Android 8.0 and later the app needs permission to install packages; without it the view
     * shows a dialog and nothing is installed. Otherwise the path is external storage, then
     * CameraMonitor, then CameraMonitor plus latestVersion plus .apk; for version "1.2.0" the file
     * name is CameraMonitor1.2.0.apk.
     */
    private void installApk() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            boolean canInstallPackages = App.getAppContext().getPackageManager().canRequestPackageInstalls();
            if (!canInstallPackages) {
                getAttachedView().showUnknownSourcesDialog();
                return;
            }
        }
        String apkPath = Environment.getExternalStorageDirectory() + File.separator
                + "CameraMonitor" + File.separator + "CameraMonitor" + latestVersion + ".apk";
        FileUtils.installApk(App.getAppContext(), apkPath);
    }

    /**
     * Starts RestarAppService first and only then exits through AppManager. Any exception is
     * logged at debug level and swallowed, so no error reaches the caller.
     */
    private void restartApp(){
        try {
            Intent intent = new Intent(App.getAppContext(), RestarAppService.class);
            App.getAppContext().startService(intent);
            AppManager.getInstance().exitApp(App.getAppContext());
        }catch(Exception e){
            LogUtils.d(tag, " restartApp error: " + e.getMessage());
        }
    }

    /**
     * Uses latestVersion to name the saved package, so it must run after a version check has set
     * that field.
     */
    private boolean saveApk(byte[] response) {
        return ApkUtils.writeApk(response, latestVersion, false);
    }


    /**
     * Restarts the app for every request code.
     */
    public void onRestartRequest(int requestCode){
        restartApp();
    }

    /**
     * Stores the index as a string, so which = 2 is saved as "2". The view is told the save
     * succeeded without checking the write.
     */
    public void saveOption(int which){
        PrefsUtils.getDefaultPrefs().putString("SETTING_OPTION", String.valueOf(which));
        getAttachedView().onSettingSaved(true);
    }

    /**
     * Compares the server version with the installed version name using StringUtils.equalsSafe. If
     * they are equal, or no version info came back, the view is told there is no update. If they
     * differ and a complete package for that version is already on disk, it is installed at once
     * and no dialog appears. Otherwise the download URL is stored and an update is offered.
     */
    public void checkLatestVersion(){
        getModel().getVersion().compose(getAttachedView().bindToLifecycle())
                .compose(RxSchedulers.applySchedulers())
                .subscribe(new BaseObserver<VersionBean>(getAttachedView()) {
                    @Override
                    protected void onSuccess(VersionBean versionBean) {
                        LogUtils.e(tag, "getLastestVersion: ", versionBean.toString());
                        final VersionBean.VersionInfo versionInfo = versionBean.getData();
                        if(versionInfo!=null) {
                            final String version = FileUtils.getVersionName(App.getAppContext());
                            // Set before the comparison, so installApk and a later downloadNewApk
                            // use the server's version even when no update is offered.
                            latestVersion = versionInfo.getVersionCode();
                            if (StringUtils.equalsSafe(latestVersion, version)) {
                                getAttachedView().showUpdateDialog(false);
                            } else {
                                //是否有新版本但未升级
                                boolean exists = ApkUtils.isApkExists(latestVersion);
                                // Only a complete package is installed. A file that exists but is
                                // incomplete leads to a fresh download offer instead.
                                if (exists && ApkUtils.isApkComplete(latestVersion)) {
                                    installApk();
                                } else {
                                    downloadUrl = versionInfo.getLoadUrl();
                                    getAttachedView().showUpdateDialog(true);
                                }
                            }
                        }else{
                            getAttachedView().showUpdateDialog(false);
                        }
                    }
                });
    }

    @Override
    protected SettingContract createModel() {
        return new SettingModel();
    }

    /**
     * Clears the cache on an io thread, recomputes the size there, and shows it on the main
     * thread. The loading indicator shown first is dismissed on both success and error.
     */
    public void clearCache(){
        getAttachedView().showLoading();
        addDisposable(Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(@NonNull ObservableEmitter<String> e) {
                FileUtils.clearAllCache(App.getInstance());
                String cacheSize = FileUtils.getTotalCacheSize(App.getInstance());
                e.onNext(cacheSize);
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String cacheSize) {
                        // The view may have detached while the clearing ran in the background.
                        // This check skips the UI calls in that case.
                        if(getAttachedView() != null) {
                            getAttachedView().showCacheSize(cacheSize);
                            getAttachedView().dismissLoading();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        if(getAttachedView() != null) {
                            getAttachedView().dismissLoading();
                        }
                    }
                }));

    }

    /**
     * First posts a download notification. Tapping it sends a "NOTIFICATION_CLICK" broadcast;
     * request code 1002 with FLAG_UPDATE_CURRENT reuses any matching PendingIntent and updates its
     * extras. The download then runs without a progress listener. Its bytes are saved under
     * latestVersion and installed if saving succeeded. The view gets onSettingSaved with the
     * outcome on both the success and error paths.
     */
    public void downloadNewApk() {
        Intent intent = new Intent();
        intent.setAction("NOTIFICATION_CLICK");
        PendingIntent pendingIntent = PendingIntent.getBroadcast(App.getAppContext(),
                1002, intent,
                PendingIntent.FLAG_UPDATE_CURRENT);
        NotificationUtils.showDownloadNotification(App.getAppContext(), pendingIntent);
        addDisposable(getModel().downloadFile(null, downloadUrl)
                .flatMap(new Function<ResponseBody, ObservableSource<Boolean>>() {
                    @Override
                    public ObservableSource<Boolean> apply(@NonNull ResponseBody responseBody) throws IOException {
                        // Reads the whole body into memory. An IOException here goes to the error
                        // consumer, which reports false.
                        byte[] response = responseBody.bytes();
                        if (response != null) {
                            boolean saveSuccess = saveApk(response);
                            return Observable.just(saveSuccess);
                        } else {
                            return Observable.just(false);
                        }
                    }
                }).compose(getAttachedView().bindToLifecycle())
                .compose(RxSchedulers.applySchedulers())
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean aBoolean) {
                        // The result is reported before installApk runs, so the view updates even
                        // when install stops at the permission dialog.
                        getAttachedView().onSettingSaved(aBoolean);
                        if (aBoolean) {
                            installApk();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        LogUtils.e(tag, " downloadNewApk error: ", throwable.toString());
                        getAttachedView().onSettingSaved(false);
                    }
                }));
    }

    /**
     * Runs on the caller's thread. If computing the size throws, the view receives an empty
     * string.
     */
    public void loadCacheSize(){
        String cacheSize = "";
        try {
            cacheSize = FileUtils.getTotalCacheSize(App.getInstance());
        }catch (Exception e){
            LogUtils.e(tag, " getCacheSize error: ", e.toString());
        }

        getAttachedView().showCacheSize(cacheSize);
    }

    /**
     * Shows loading and removes the saved reservation info and token. A one-second timer then
     * fires on the main thread, dismisses the loading indicator and restarts the app.
     */
    public void logout(){
        getAttachedView().showLoading();
        // With RESERVE_INFO gone, SplashPresenter.loadUserInfo finds nothing stored on the next
        // start and sends the user to login.
        PrefsUtils.getDefaultPrefs().remove("RESERVE_INFO");
        PrefsUtils.getDefaultPrefs().remove("TOKEN");
        //延迟1秒再重启应用
        addDisposable(Observable.timer(1,  TimeUnit.SECONDS)
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new Consumer<Long>() {
            @Override
            public void accept(Long aLong) {
                getAttachedView().dismissLoading();
                restartApp();
            }
        }));
    }

}
