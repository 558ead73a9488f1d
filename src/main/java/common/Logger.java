package common;

import android.util.Log;

/**
 * The app's log, on android.util.Log under one tag. A message is formatted only when arguments are
 * given, so a plain message may hold '%'.
 */
public final class Logger {
    private static final String TAG = "Wink";

    private static String format(String msg, Object... args) {
        return (args == null || args.length == 0) ? msg : String.format(msg, args);
    }

    public static void log(String msg, Object... args) {
        Log.i(TAG, format(msg, args));
    }

    public static void debug(String msg, Object... args) {
        Log.d(TAG, format(msg, args));
    }

    /**
     * warn and error are never formatted, so a '%' in a URL or exception text is logged as is.
     */
    public static void warn(String msg) {
        Log.w(TAG, msg);
    }

    public static void error(String msg) {
        Log.e(TAG, msg);
    }

    /**
     * The message is the throwable's string, and the stack trace is logged with it.
     */
    public static void error(Throwable e) {
        Log.e(TAG, String.valueOf(e), e);
    }
}
