package app.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;

import androidx.annotation.NonNull;
import androidx.collection.SimpleArrayMap;

import com.weltevik.cameramonitor.app.App;

@SuppressLint("ApplySharedPref")
public final class PrefsUtils {

    /**
     * One cached instance per file name; the mode of the first request is the one used.
     */
    private static final SimpleArrayMap<String, PrefsUtils> instances = new SimpleArrayMap<>();
    private SharedPreferences prefs;

    /**
     * 私有的构造方法.
     *
     * @param name 偏好设置文件的名称
     * @param mode the desired preferences mode; use {@link Context#MODE_PRIVATE}
     *             for the default operation
     */
    private PrefsUtils(String name, int mode) {
        prefs = App.getInstance().getSharedPreferences(name, mode);
    }

    /**
     * 新实例的公共静态访问方法.
     *
     * @return the instance
     */
    public static PrefsUtils getDefaultPrefs() {
        // An empty name maps to the shared file "spUtils".
        return getInstance("", Context.MODE_PRIVATE);
    }

    public static PrefsUtils getInstance(String name, final int mode) {
        if (isSpace(name)) {
            name = "spUtils";
        }
        PrefsUtils sp = instances.get(name);
        if (sp == null) {
            sp = new PrefsUtils(name, mode);
            instances.put(name, sp);
        }
        return sp;
    }

    // null 或只含空白字符时返回 true
    private static boolean isSpace(final String s) {
        if (s == null) {
            return true;
        }
        for (int i = 0, len = s.length(); i < len; ++i) {
            if (!Character.isWhitespace(s.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    /**
     * 根据key取得对应的String值.
     *
     * @param key 要取值的key
     * @return String 与key对应的String值
     */
    public String getString(@NonNull final String key) {
        return getString(key, "");
    }

    /**
     * 根据key取得对应的String值，如果没有找到key，就返回默认值.
     *
     * @param key          要取值的key
     * @param defaultValue 默认值
     * @return String
     */
    public String getString(@NonNull final String key, final String defaultValue) {
        return prefs.getString(key, defaultValue);
    }

    /**
     * 向sharedPreferences存入String类型，异步提交.
     *
     * @param key   关键字
     * @param value String值
     */
    public void putString(@NonNull final String key, final String value) {
        // apply writes asynchronously, and commit blocks until the write is stored.
        putString(key, value, false);
    }

    /**
     * 向sharedPreferences存入String类型，同步/异步提交.
     *
     * @param key    键
     * @param value  值
     * @param commit 提交方式
     */
    public void putString(@NonNull final String key, final String value, final boolean commit) {
        if (commit) {
            prefs.edit().putString(key, value).commit();
        } else {
            prefs.edit().putString(key, value).apply();
        }
    }

    /**
     * 移除数据.
     *
     * @param key 关键字
     */
    public void remove(@NonNull final String key) {
        remove(key, false);
    }

    /**
     * 移除数据.
     *
     * @param key    关键字
     * @param commit 提交方式
     */
    public void remove(@NonNull final String key, final boolean commit) {
        if (commit) {
            prefs.edit().remove(key).commit();
        } else {
            prefs.edit().remove(key).apply();
        }
    }

}
