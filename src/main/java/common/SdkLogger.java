package common;

import android.util.Log;

/**
 * Log for the bundled SDK code, under the caller's tag.
 */
public final class SdkLogger {
    /**
     * Logs at info level. Unlike Logger, the tag comes from the caller and msg is never formatted.
     */
    public static void log(String tag, String msg) {
        Log.i(tag, msg);
    }
}
