package app.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Environment;
import android.telephony.SignalStrength;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.core.content.FileProvider;

import java.io.File;
import java.lang.reflect.Field;
import java.util.Locale;

public class FileUtils {

    /**
     * 释放InputMethodManager对已销毁activity中view的引用
     */
    public static void releaseInputMethodViews(Activity activity) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm == null) {
            return;
        }
        // Fields of InputMethodManager that can still point at a view of a finished activity. They
        // are reached by reflection, so a name that a platform version lacks only throws and is
        // logged.
        String[] fieldNames = {"mCurRootView", "mServedView", "mNextServedView"};
        for (String fieldName : fieldNames) {
            try {
                Field field = InputMethodManager.class.getDeclaredField(fieldName);
                field.setAccessible(true);
                Object view = field.get(imm);
                // Only views that belong to this activity are cleared; a view of another activity
                // that is still alive is left alone.
                if (view instanceof View && ((View) view).getContext() == activity) {
                    field.set(imm, null);
                }
            } catch (Throwable t) {
                // Any failure, hidden-API restrictions included, is logged and the remaining
                // fields are still tried.
                LogUtils.d(" release ", fieldName, ": ", t.toString());
            }
        }
    }

    /**
     * 手机信号等级 0-4
     */
    public static int getSignalStrength(Context context) {
        // Same as getNetworkSignalLevel.
        return getNetworkSignalLevel(context);
    }

    /**
     * 网络信号等级 0-4: Wi-Fi by its RSSI, mobile by the cell signal (Android P and later);
     * 0 when offline or unknown.
     */
    public static int getNetworkSignalLevel(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            return 0;
        }
        if (info.getType() == ConnectivityManager.TYPE_WIFI) {
            WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            // Five levels give 0..4, the same range that SignalStrength.getLevel reports for
            // mobile.
            return WifiManager.calculateSignalLevel(wifiManager.getConnectionInfo().getRssi(), 5);
        }
        // TelephonyManager.getSignalStrength exists only from P on, so on earlier versions mobile
        // always reports 0.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            SignalStrength signalStrength = tm.getSignalStrength();
            if (signalStrength != null) {
                return signalStrength.getLevel();
            }
        }
        return 0;
    }

    /**
     * 安装apk. From N on a content uri is used when the manifest declares a FileProvider with the
     * authority <package>.fileprovider; otherwise the file uri.
     */
    public static void installApk(Context context, String path) {
        File file = new File(path);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // NEW_TASK lets a non-activity context start the installer.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Uri uri = Uri.fromFile(file);
        String authority = context.getPackageName() + ".fileprovider";
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N
                && context.getPackageManager().resolveContentProvider(authority, 0) != null) {
            uri = FileProvider.getUriForFile(context, authority, file);
            // The installer needs read access to the content uri.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        }
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        context.startActivity(intent);
    }

    public static String getVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            LogUtils.logError(e, " getVersionName");
            // An empty name is returned if the own package cannot be found.
            return "";
        }
    }

    /**
     * 清除内部与外部缓存目录的内容
     */
    public static void clearAllCache(Context context) {
        deleteDir(context.getCacheDir());
        // The external cache is cleared only while external storage is mounted.
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            deleteDir(context.getExternalCacheDir());
        }
    }

    public static String getTotalCacheSize(Context context) {
        long cacheSize = getFolderSize(context.getCacheDir());
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            cacheSize += getFolderSize(context.getExternalCacheDir());
        }
        return getFormatSize(cacheSize);
    }

    /**
     * Deletes what the folder holds; the folder itself stays.
     */
    private static void deleteDir(File dir) {
        // A null dir, a plain file and an unreadable folder all list as null and are skipped.
        File[] children = dir == null ? null : dir.listFiles();
        if (children == null) {
            return;
        }
        for (File child : children) {
            // Each child is emptied first, because File.delete fails on a directory that is not
            // empty.
            deleteDir(child);
            child.delete();
        }
    }

    private static long getFolderSize(File file) {
        if (file == null) {
            return 0;
        }
        File[] children = file.listFiles();
        if (children == null) {
            // A plain file counts its own length. A directory adds only what it contains, not its
            // own entry.
            return file.length();
        }
        long size = 0;
        for (File child : children) {
            size += getFolderSize(child);
        }
        return size;
    }

    private static String getFormatSize(double size) {
        String[] units = {"B", "KB", "MB", "GB"};
        int unit = 0;
        // Divides by 1024 for each step, up to GB. For example 1536 gives 1.50KB, while 5 * 1024^4
        // bytes stays in GB as 5120.00GB.
        while (size >= 1024 && unit < units.length - 1) {
            size /= 1024;
            unit++;
        }
        // Locale.US keeps the decimal separator a dot whatever the device language is.
        return String.format(Locale.US, "%.2f%s", size, units[unit]);
    }
}
