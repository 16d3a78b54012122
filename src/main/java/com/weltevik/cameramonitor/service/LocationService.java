/*
 * Runs a foreground-notification service that requests a high-accuracy AMap location fix every 30
 * seconds and publishes each successful fix in two ways: it stores it through
 * App.setCurrentLocation and posts it as a sticky EventBus event. onCreate first registers a
 * private receiver for the notification's broadcast action and then builds the PendingIntent the
 * notification fires. Tapping the notification therefore reaches that receiver, which starts the
 * class of whatever activity AppManager reports on top. onDestroy undoes this setup: it
 * unregisters the receiver, cancels the notification, and stops and destroys the location client.
 */
package com.weltevik.cameramonitor.service;

import app.util.LogUtils;
import app.util.NotificationUtils;
import app.util.GeoUtils;

import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.IBinder;

import androidx.annotation.Nullable;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.model.LatLng;
import com.weltevik.cameramonitor.app.App;
import com.weltevik.cameramonitor.base.ui.BaseActivity;

import manager.AppManager;

import org.greenrobot.eventbus.EventBus;

public class LocationService extends Service implements AMapLocationListener {
    private static final String LOG_TAG = "LocationService: ";
    private static final String NOTIFICATION_CLICK = "NOTIFICATION_CLICK";
    /**
     * Interval in milliseconds passed to setInterval, so 30000 gives one fix request every 30
     * seconds.
     */
    private static final long LOCATION_REFRESH_TIME = 30000L;

    /**
     * Stays null if the constructor in onCreate throws, which is why onDestroy null-checks it
     * before stopping.
     */
    public AMapLocationClient locationClient;
    private NotificationClickReceiver notificationReceiver;

    private void registerNotificationReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(NOTIFICATION_CLICK);
        notificationReceiver = new NotificationClickReceiver();
        // Registered before the notification is shown, so the notification's first tap already has
        // a listener for this action.
        registerReceiver(notificationReceiver, filter);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        LogUtils.debug(LOG_TAG, " onCreate");
        registerNotificationReceiver();

        // 创建跳转回 PendingIntent
        Intent intent = new Intent();
        intent.setAction(NOTIFICATION_CLICK);
        // FLAG_UPDATE_CURRENT reuses any existing PendingIntent that has the same request code and
        // action, updating its extras instead of creating another one.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(
                this, 1001, intent, PendingIntent.FLAG_UPDATE_CURRENT);

        NotificationUtils.showLocationServiceNotification(this, pendingIntent);

        // Privacy consent is recorded before the AMapLocationClient below is constructed.
        GeoUtils.agreeMapPrivacy(this);
        // 初始化定位
        try {
            locationClient = new AMapLocationClient(getApplicationContext());
            // 设置定位参数
            AMapLocationClientOption option = new AMapLocationClientOption();
            option.setLocationPurpose(AMapLocationClientOption.AMapLocationPurpose.Transport);
            option.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
            // 设置定位间隔与监听
            option.setInterval(LOCATION_REFRESH_TIME);
            locationClient.setLocationListener(this);
            locationClient.setLocationOption(option);
            // Stopping first means a session that is already running restarts with the option just
            // set.
            locationClient.stopLocation();
            locationClient.startLocation();
        } catch (Exception e) {
            LogUtils.error(e, LOG_TAG, " onCreate mLocationClient error");
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (null != notificationReceiver) {
            unregisterReceiver(notificationReceiver);
        }
        // This uses the same 1001 id as the PendingIntent request code above.
        NotificationUtils.cancelNotification(1001);
        if (null != locationClient) {
            locationClient.stopLocation();
            locationClient.onDestroy();
        }
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /**
     * This runs for failed fixes too. Those are only logged: coordinates are stored and posted only
     * when errorCode is zero, so a failed fix keeps the last position.
     */
    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        double latitude = aMapLocation.getLatitude();
        double longitude = aMapLocation.getLongitude();
        // Logging happens before the error check, so failed fixes with their code and info still
        // appear in the log.
        LogUtils.info(LOG_TAG, " ,lat: ", latitude, " ,lon: ", longitude, " ,errorCode: ", aMapLocation.getErrorCode(),
                " ,errorInfo: ", aMapLocation.getErrorInfo());
        if (aMapLocation.getErrorCode() != 0) {
            return;
        }
        LatLng currentLocation = new LatLng(latitude, longitude);
        App.setCurrentLocation(currentLocation);

        // A sticky post keeps the latest fix, so subscribers that register later still receive it
        // at once.
        EventBus.getDefault().postSticky(currentLocation);
    }

    // 通知点击接收器
    private class NotificationClickReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (NOTIFICATION_CLICK.equals(intent.getAction())) {
                // 直接启动当前展示的 Activity
                BaseActivity currentActivity = AppManager.getInstance().getTopActivity();
                // If AppManager tracks no activity, the tap does nothing.
                if (currentActivity != null) {
                    Intent launchIntent = new Intent(LocationService.this, currentActivity.getClass());
                    // Starting an activity from a service context requires the new-task flag.
                    launchIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(launchIntent);
                }
            }
        }
    }
}
