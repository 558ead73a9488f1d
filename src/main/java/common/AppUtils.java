/*
 * Static helpers for the default SharedPreferences, toasts shown through the application context,
 * starting activities, adding suffixes to URLs and saving PNGs. Failures when starting an activity
 * or saving a bitmap are logged and returned as false instead of thrown.
 */
package common;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.preference.PreferenceManager;
import android.widget.Toast;

import java.io.IOException;
import java.io.OutputStream;

public final class AppUtils {
    public static boolean getBoolean(Context context, String key) {
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean(key, false);
    }

    public static void putBoolean(Context context, String key, boolean value) {
        // commit writes synchronously, so the value is stored by the time this returns.
        PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean(key, value).commit();
    }

    public static void showToast(String text) {
        // Reads BaseApplication's static instance, so it needs that application's onCreate to have
        // run.
        Toast.makeText(BaseApplication.getInstance().getAppContext(), text, Toast.LENGTH_SHORT).show();
    }

    /**
     * Returns false when no activity handles the intent.
     */
    public static boolean startActivity(Context context, Intent intent) {
        try {
            context.startActivity(intent);
            return true;
        } catch (ActivityNotFoundException e) {
            Logger.error(e);
            return false;
        }
    }

    /**
     * Puts the suffix before the extension of the last segment: ".../a.swf" gives ".../a_thumb.swf".
     */
    public static String addSuffix(String url, String suffix) {
        int dot = url.lastIndexOf('.');
        // The dot must come after the last slash to be an extension. "a/b.c/d" has its dot at 3
        // and its slash at 5, so it gives "a/b.c/d_thumb". With no dot, -1 is at or below any
        // slash index, so the suffix is appended at the end.
        if (dot <= url.lastIndexOf('/')) {
            return url + "_" + suffix;
        }
        return url.substring(0, dot) + "_" + suffix + url.substring(dot);
    }

    public static boolean saveBitmap(Bitmap bitmap, String path) {
        try {
            OutputStream out = FileUtils.openOutput(path);
            try {
                // PNG is lossless, so the quality 100 has no effect. The finally closes the stream
                // whether compress succeeds or not, and an IOException from close also ends in the
                // catch.
                return bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            } finally {
                out.close();
            }
        } catch (IOException e) {
            Logger.error(e);
            return false;
        }
    }
}
