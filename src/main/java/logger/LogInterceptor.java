package logger;

import android.util.Log;

/**
 * Writes a message to logcat with the calling methods above it, as its LogConfig says.
 * Subclasses decide in isLoggable whether a message is written at all.
 */
public class LogInterceptor {

    private final LogConfig config;

    public LogInterceptor(LogConfig config) {
        this.config = config;
    }

    public boolean isLoggable(int priority, String tag) {
        return true;
    }

    public void log(int priority, String tag, String message) {
        String logTag = tag == null ? config.tag : tag;
        StringBuilder builder = new StringBuilder();
        StackTraceElement[] trace = Thread.currentThread().getStackTrace();
        int start = firstCallerIndex(trace) + config.methodOffset;
        for (int i = 0; i < config.methodCount && start + i < trace.length; i++) {
            StackTraceElement element = trace[start + i];
            builder.append(element.getClassName()).append('.').append(element.getMethodName())
                    .append(" (").append(element.getFileName()).append(':').append(element.getLineNumber()).append(")\n");
        }
        builder.append(message);
        Log.println(priority, logTag, builder.toString());
    }

    /**
     * Index of the first frame outside this package, i.e. the code that called Printer.
     */
    private static int firstCallerIndex(StackTraceElement[] trace) {
        for (int i = 2; i < trace.length; i++) {
            if (!trace[i].getClassName().startsWith("logger.")) {
                return i;
            }
        }
        return trace.length;
    }
}
