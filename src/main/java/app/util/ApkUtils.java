/*
 * Manages APK files kept in a CameraMonitor folder on external storage, where each version is
 * stored as CameraMonitor plus the version plus .apk. writeApk and writeToSdCardFile write bytes
 * to that path: a call with append false first clears the folder, and later calls with append true
 * add chunks to the same file. apkExists, isApkExists and isApkComplete check that same path,
 * while existsInCameraMonitor looks at every file name in the folder.
 */
package app.util;

import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.zip.ZipFile;

public class ApkUtils {

    /**
     * Deletes a single file, or each direct child of a directory while keeping the directory
     * itself; File.delete does not remove a subdirectory that still has contents, so nested files
     * stay.
     */
    public static void deleteFiles(File file) {
        if (!file.exists()) {
            return;
        }
        if (file.isFile()) {
            file.delete();
        }
        if (file.isDirectory()) {
            File[] files = file.listFiles();
            for (int i = 0; i < files.length; i++) {
                files[i].delete();
            }
        }
    }

    /**
     * True when any file directly in the folder has a name containing apkVersion; a blank version,
     * a missing folder or an empty listing give false. This is a substring test, so version 1.2
     * matches both CameraMonitor1.2.apk and CameraMonitor1.2.1.apk.
     */
    public static boolean existsInCameraMonitor(String apkVersion) {
        if (StringUtils.isBlank(apkVersion)) {
            return false;
        }
        File file = new File(Environment.getExternalStorageDirectory() + File.separator + "CameraMonitor");
        if (!file.exists()) {
            return false;
        }
        File[] files = file.listFiles();
        if (files == null || files.length == 0) {
            return false;
        }
        for (int i = 0; i < files.length; i++) {
            if (files[i].getName().contains(apkVersion)) {
                return true;
            }
        }
        return false;
    }

    /**
     * 检查是否存在
     */
    public static boolean apkExists(String apkVersion) {
        // Version 1.0 gives the file CameraMonitor1.0.apk inside the CameraMonitor folder;
        // isApkComplete and writeToSdCardFile build the same path and must stay in step with this
        // one.
        String appPath = Environment.getExternalStorageDirectory() + File.separator + "CameraMonitor" + File.separator + "CameraMonitor" + apkVersion + ".apk";
        File file = new File(appPath);
        return file.exists();
    }

    public static boolean isApkExists(String apkVersion) {
        return apkExists(apkVersion);
    }

    /**
     * 检查是否完整: the file opens as a zip archive with entries
     */
    public static boolean isApkComplete(String apkVersion) {
        String appPath = Environment.getExternalStorageDirectory() + File.separator + "CameraMonitor" + File.separator + "CameraMonitor" + apkVersion + ".apk";
        // Any IOException, including a missing file or bytes that do not open as an archive, gives
        // false; try-with-resources closes the archive on both paths.
        try (ZipFile zipFile = new ZipFile(appPath)) {
            return zipFile.size() > 0;
        } catch (IOException e) {
            return false;
        }
    }

    public static boolean writeApk(byte[] fileByte, String apkVersion, boolean append) {
        return writeToSdCardFile(fileByte, apkVersion, append);
    }

    /**
     * 把byte写入扩展卡文件
     */
    public static boolean writeToSdCardFile(byte[] FileByte, String apkVersion, boolean append) {
        boolean bool = false;
        // 获取文件路径参数
        String sdPath = Environment.getExternalStorageDirectory() + File.separator + "CameraMonitor";
        String appPath = sdPath + File.separator + "CameraMonitor" + apkVersion + ".apk";
        // 获取文件
        File file = new File(appPath);
        // 如果目录不存在，则先创建文件夹
        if (!file.getParentFile().exists()) {
            file.getParentFile().mkdirs();
        }
        // A new file clears the folder's older versions; an appended chunk keeps the file it adds to.
        if (!append) deleteFiles(new File(sdPath));
        FileOutputStream outputStream = null;
        // 开始写入文件
        try {
            outputStream = new FileOutputStream(file, append);
            outputStream.write(FileByte);
            outputStream.flush();
            // Set only after both write and flush succeed; a failure in close is just printed and
            // leaves the result true.
            bool = true;
        } catch (IOException e) {
            Log.e("FileUtil", "writeToSDCardFile:" + e.getMessage());
            bool = false;
        } finally {
            // 关闭IO流
            if (outputStream != null) {
                try {
                    outputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return bool;
    }
}
