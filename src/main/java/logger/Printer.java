package logger;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

/**
 * Static entry point: formats a message (String.format when arguments are given) and hands it to
 * every interceptor that accepts it.
 */
public class Printer {

    private static final List<LogInterceptor> interceptors = new ArrayList<>();
    private static String tag;

    public static void addInterceptor(LogInterceptor interceptor) {
        interceptors.add(interceptor);
    }

    public static void setTag(String tag) {
        Printer.tag = tag;
    }

    public static void print(String msg, Object... args) {
        log(Log.DEBUG, format(msg, args));
    }

    public static void printException(Throwable throwable, String msg, Object... args) {
        log(Log.ERROR, format(msg, args) + "\n" + Log.getStackTraceString(throwable));
    }

    private static String format(String msg, Object... args) {
        return args == null || args.length == 0 ? msg : String.format(msg, args);
    }

    private static void log(int priority, String message) {
        for (LogInterceptor interceptor : interceptors) {
            if (interceptor.isLoggable(priority, tag)) {
                interceptor.log(priority, tag, message);
            }
        }
    }
}
