/*
 * String helpers: null-safe equality, doubling percent signs for format strings, blank tests that
 * treat null and whitespace-only text alike, and formatting a distance with an app string
 * resource.
 */
package app.util;

import com.weltevik.cameramonitor.R;
import com.weltevik.cameramonitor.app.App;

public class StringUtils {

    public static String formatWithUnit(double distance){
        // The format_distance resource is the pattern, so its placeholder must accept a double.
        return String.format(App.getAppContext().getString(R.string.format_distance), distance);
    }

    /**
     * 安全判断两个字符串是否一样
     *
     * @param str1 第一个字符串
     * @param str2 第二个字符串
     * @return 是否一样
     */
    public static boolean equalsSafe(String str1, String str2) {
        if (str1 == null && str2 == null) {
            return true;
        }

        // When exactly one string is null, the result is false.
        return str1 != null && str2 != null && str1.equals(str2);
    }

    /**
     * 将'%'说明为'%%'.
     *
     * @param str 将要被说明的字符串.
     * @return 说明后的字符串.
     */
    public static String escapePercent(final String str) {
        // replaceAll takes a regex, but "%" has no special meaning there, so "50%" becomes "50%%".
        return str.replaceAll("%", "%%");
    }

    /**
     * 判断一个字符串是不是空值.
     *
     * @param str String
     * @return boolean
     */
    public static boolean isBlank(final String str) {
        // trim removes leading and trailing characters up to the space character, so "  " counts
        // as blank.
        if (str == null || "".equals(str))
            return true;
        else if ("".equals(str.trim()))
            return true;
        else
            return false;
    }

    public static boolean isNotBlank(final String str) {
        // Gives the exact negation of isBlank for every input, null included.
        if (str == null || "".equals(str))
            return false;
        else return !"".equals(str.trim());
    }
}
