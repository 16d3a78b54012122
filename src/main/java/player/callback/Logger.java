/*
 * Declares a logging sink with one method per kind of message, from errors and warnings to
 * network, query and JSON output. Each method takes a message and varargs arguments, and how they
 * are combined is left to the implementation. It has the same simple name as the orhanobut Logger
 * used by LogUtils, so a file that needs both must refer to one of them by its full name.
 */
package player.callback;

public interface Logger {
    void logError(String message, Object... args);

    void logWarning(String message, Object... args);

    void logCache0(String message, Object... args);

    void logVerbose(String message, Object... args);

    void logVerbose2(String message, Object... args);

    void logYield(String message, Object... args);

    void logUpdate(String message, Object... args);

    void logRecord(String message, Object... args);

    void logLifecycle(String message, Object... args);

    void logAssert(String message, Object... args);

    void logOutput(String message, Object... args);

    void logInfo(String message, Object... args);

    void logDebug0(String message, Object... args);

    void logEvent0(String message, Object... args);

    void logGeneral0(String message, Object... args);

    void logJson(String message, Object... args);

    void logLoad(String message, Object... args);

    void logLoad0(String message, Object... args);

    void logNetwork(String message, Object... args);

    void logQuery(String message, Object... args);

    void logResult(String message, Object... args);

    void logMessage0(String message, Object... args);

    void logMessage(String message, Object... args);
}
