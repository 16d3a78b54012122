/*
 * Sends log output through two paths guarded by one static flag. Most methods join their arguments
 * into one string and pass it to the orhanobut Logger at debug or error level, while
 * logInfo(String, String) writes straight to android.util.Log. init sets the flag and registers a
 * pretty-print adapter whose isLoggable reads the same flag. e, d, i, info, debug and log all end
 * in logDebug, so they log at the same debug level whatever their names.
 */
package app.util;

import android.util.Log;

import com.orhanobut.logger.AndroidLogAdapter;
import com.orhanobut.logger.Logger;
import com.orhanobut.logger.PrettyFormatStrategy;

/**
 * 日志类
 */
public class LogUtils {

	/**
	 * Starts true, so logging is on even before init; init is the only method that changes it.
	 */
	private static boolean enabled = true;

	public static void logExceptionEnd(Throwable ex, Object... msg) {
		if (enabled) {
			String str = "";
			for (int i = 0; i < msg.length; i++) {
				str += msg[i];
			}
			logException(ex, str, "  end");
		}
	}

	public static void logException(Throwable ex, String str, Object... msg) {
		if (enabled) {
			Logger.e(ex, str, msg);
		}
	}


	public static void logInfo(String stag, String log) {
		if (enabled) {
			Log.i(stag, log);
		}
	}

	public static void logEnd(Object... msg) {
		if (enabled) {
			String str = "";
			for (int i = 0; i < msg.length; i++) {
				str += msg[i];
			}
			logDebug(str, "  end.");
		}
	}


	public static void logDebug(String string, Object... msg) {
		if (enabled) {
			Logger.d(string, msg);
		}
	}


    public static void init(String tag, boolean enable) {
        enabled = enable;
        // Each entry shows three stack frames, after skipping the first two.
        PrettyFormatStrategy formatStrategy = PrettyFormatStrategy.newBuilder()
                .tag(tag)
                .methodCount(3)
                .methodOffset(2)
                .build();

        // isLoggable reads the flag each time a message is logged, so the adapter follows the
        // value most recently set by init.
        Logger.addLogAdapter(new AndroidLogAdapter(formatStrategy) {
            @Override
            public boolean isLoggable(int priority, String tag) {
                return enabled;
            }
        });
        setTag(tag);
    }

	public static void e(String tag, Object... msg) {
		logDebug(join(tag, msg));
	}

	public static void d(String tag, Object... msg) {
		logDebug(join(tag, msg));
	}

	public static void i(String tag, Object... msg) {
		logDebug(join(tag, msg));
	}

	public static void info(String tag, Object... msg) {
		logDebug(join(tag, msg));
	}

	public static void debug(String tag, Object... msg) {
		logDebug(join(tag, msg));
	}

	public static void log(String tag, Object... msg) {
		logDebug(join(tag, msg));
	}

	/**
	 * A call with a tag and exactly one String argument resolves to logInfo(String, String),
	 * because Java prefers the non-varargs overload; this one handles other argument shapes and
	 * joins them first.
	 */
	public static void logInfo(String tag, Object... msg) {
		logInfo(tag, join("", msg));
	}

	public static void error(Throwable ex, Object... msg) {
		logException(ex, join("", msg));
	}

	public static void logError(Throwable ex, Object... msg) {
		logException(ex, join("", msg));
	}

	/**
	 * Tag and message are concatenated with no separator.
	 */
	public static void printError(Throwable ex, String tag, String msg) {
		logException(ex, tag + msg);
	}

	/**
	 * Joins the parts into one message; it is passed on without arguments, so it is not formatted.
	 */
	private static String join(String first, Object... msg) {
		StringBuilder builder = new StringBuilder(String.valueOf(first));
		for (Object part : msg) {
			builder.append(part);
		}
		return builder.toString();
	}

	public static void setTag(String tag) {
		if (enabled) {
			Logger.t(tag);
		}
	}
}
