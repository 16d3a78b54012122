/*
 * Posts and cancels status-bar notifications for an app download and a location foreground
 * service. One NotificationManager is cached in a static field the first time a show method runs,
 * and createChannel and cancelNotification use it. Because of that, cancelNotification does
 * nothing until a notification has been shown. On API 26 and up, each show method registers its
 * channel at low importance before building the notification.
 */
package app.util;

import android.annotation.TargetApi;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.os.Build;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;

import com.weltevik.cameramonitor.R;
import com.weltevik.cameramonitor.app.App;

public class NotificationUtils {

    private static NotificationManager notificationManager;

    public static void cancelNotification(int notificationID) {
        if (notificationManager != null) {
            notificationManager.cancel(notificationID);
        }
    }

    public static void showDownloadNotification(Context context, PendingIntent contentIntent) {
        if (notificationManager == null) {
            // The manager comes from the App's application context, not from the context passed
            // in.
            notificationManager = (NotificationManager) App.getAppContext().getSystemService(Context.NOTIFICATION_SERVICE);
        }
        String CHANNEL_ID = "CAMERA_MONITOR_DOWNLOAD";
        // Channels exist only from API 26. Creating a channel whose id already exists does not
        // reset its importance.
        if (Build.VERSION.SDK_INT >= 26) {
            String CHANNEL_NAME = "下载APK";
            createChannel(CHANNEL_NAME, CHANNEL_ID);
        }
        Notification notification = new NotificationCompat.Builder(context, CHANNEL_ID)
                .setContentTitle("下载应用")
                .setContentText("新版APK下载中...")
                .setWhen(System.currentTimeMillis())
                .setSmallIcon(R.mipmap.ic_launcher)
                .setContentIntent(contentIntent)
                .build();
        // Fixed id 1002, so repeated calls replace one notification.
        notificationManager.notify(1002, notification);
    }


    public static void showLocationServiceNotification(Service context, PendingIntent contentIntent) {
        String CHANNEL_ID = "CAMERA_MONITOR_LOCATION_SERVICE";
        int NOTIFICATION_ID = 1001;
        String TITLE = "主服务";
        String CONTENT_TEXT = "定位服务已开启。";
        // Posted as a foreground notification, so context must be the running Service. Id 1001 is
        // kept apart from the download notification's 1002.
        showNotification(context, CHANNEL_ID, NOTIFICATION_ID, TITLE, CONTENT_TEXT, contentIntent, null, true);
    }

    public static void showNotification(Context context, String CHANNEL_ID, int NOTIFICATION_ID, String TITLE, String CONTENT_TEXT, PendingIntent contentIntent, RemoteViews remoteViews, boolean isForeground) {
        if (notificationManager == null) {
            notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        }
        if (Build.VERSION.SDK_INT >= 26) {

            // Every channel created here gets this same name, whatever CHANNEL_ID is.
            String CHANNEL_NAME = "主服务";
            createChannel(CHANNEL_NAME, CHANNEL_ID);
        }
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CHANNEL_ID)
                .setContentTitle(TITLE)
                .setContentText(CONTENT_TEXT)
                .setWhen(System.currentTimeMillis())
                .setSmallIcon(R.mipmap.ic_launcher);
        // When custom RemoteViews are given, they become the notification's content view.
        if (remoteViews != null) {
            builder.setContent(remoteViews);
        }

        if (contentIntent != null) {
            builder.setContentIntent(contentIntent);
        }

        Notification notification = builder.build();
        // The cast requires context to be a Service when isForeground is true. startForeground
        // both posts the notification and puts the service in the foreground; the else branch
        // replaces any notification with the same id.
        if (isForeground) {
            ((Service) context).startForeground(NOTIFICATION_ID, notification);
        } else {
            notificationManager.notify(NOTIFICATION_ID, notification);
        }
    }


    @TargetApi(Build.VERSION_CODES.O)
    private static void createChannel(String CHANNEL_NAME, String CHANNEL_ID) {
        // Low importance shows the notification without sound.
        int importance = NotificationManager.IMPORTANCE_LOW;
        NotificationChannel notificationChannel = new NotificationChannel(CHANNEL_ID, CHANNEL_NAME, importance);
        notificationChannel.enableLights(true);
        notificationChannel.setShowBadge(true);
        // Relies on notificationManager already being set, which both show methods do before
        // calling here.
        notificationManager.createNotificationChannel(notificationChannel);
    }

}
