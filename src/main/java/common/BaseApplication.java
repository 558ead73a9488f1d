/*
 * Holds the running Application in a static field set in onCreate, and every static helper here
 * reads that field. Package queries ask the PackageManager about this app's own package and fall
 * back to 0, "" or null when it is not found. Handlers registered with addListener get dispatched
 * messages: dispatchDelayed offers each message to every registered handler whose takes accepts
 * its what code.
 */
package common;

import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Message;
import android.preference.PreferenceManager;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The application: hands messages to the registered handlers that take them, and answers questions
 * about the installed package.
 */
public class BaseApplication extends Application {
    private static BaseApplication instance;

    /**
     * CopyOnWriteArrayList lets handlers be added or removed while dispatchDelayed is iterating,
     * because the loop walks a snapshot of the list.
     */
    private final List<SafeHandler> listeners = new CopyOnWriteArrayList<SafeHandler>();

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }

    public static BaseApplication getInstance() {
        return instance;
    }

    public Context getAppContext() {
        return getApplicationContext();
    }

    private static PackageInfo getPackageInfo() {
        try {
            return instance.getPackageManager().getPackageInfo(instance.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            Logger.error(e);
            return null;
        }
    }

    public static int getVersionCode() {
        PackageInfo info = getPackageInfo();
        return info == null ? 0 : info.versionCode;
    }

    public static String getVersionName() {
        PackageInfo info = getPackageInfo();
        return info == null ? "" : info.versionName;
    }

    /**
     * A meta-data value of the application's manifest entry, or null.
     */
    public static String getMetaData(String key) {
        try {
            ApplicationInfo info = instance.getPackageManager().getApplicationInfo(
                    instance.getPackageName(), PackageManager.GET_META_DATA);
            // Checks for a missing meta-data bundle and for a missing key before converting, so an
            // int entry of 3 comes back as "3" rather than null.
            return info.metaData == null || info.metaData.get(key) == null ? null
                    : String.valueOf(info.metaData.get(key));
        } catch (PackageManager.NameNotFoundException e) {
            Logger.error(e);
            return null;
        }
    }

    /**
     * The hardware acceleration switch of the settings screen.
     */
    public static boolean isHardwareEnabled() {
        // Defaults to true when the setting has never been stored.
        return PreferenceManager.getDefaultSharedPreferences(instance).getBoolean(
                "hardware_enabled", true);
    }

    public static void addListener(SafeHandler listener) {
        instance.listeners.add(listener);
    }

    public static void removeListener(SafeHandler listener) {
        instance.listeners.remove(listener);
    }

    public void dispatch(Message msg) {
        dispatchDelayed(msg, 0);
    }

    /**
     * Each handler that takes msg.what gets its own copy.
     */
    public void dispatchDelayed(Message msg, long delayMillis) {
        for (SafeHandler listener : listeners) {
            if (listener.takes(msg.what)) {
                // Message.obtain(msg) makes a separate copy for each handler, because one Message
                // can sit in only one queue. The caller's msg itself is never sent.
                listener.sendMessageDelayed(Message.obtain(msg), delayMillis);
            }
        }
    }
}
