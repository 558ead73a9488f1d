package com.belvodor.wink;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.preference.PreferenceManager;

import org.robolectric.RuntimeEnvironment;

import com.squareup.picasso.Picasso;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

import winkserver.WinkServer;

/**
 * What the tests share: fresh app folders per test, the wink server stand-in, and running the main
 * looper until background work has answered.
 */
public final class TestSupport {
    private static WinkServer server;

    /**
     * WinkDirectories and Picasso keep their first instance (folders, context, threads) for the
     * whole run; give this test's app its own.
     */
    public static void freshApp() throws Exception {
        // These are private fields read by reflection, so renaming singleton, instance or dirs
        // breaks every test.
        Field picasso = Picasso.class.getDeclaredField("singleton");
        picasso.setAccessible(true);
        picasso.set(null, null);
        Field instance = WinkDirectories.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        WinkApp app = (WinkApp) RuntimeEnvironment.getApplication();
        Field dirs = WinkApp.class.getDeclaredField("dirs");
        dirs.setAccessible(true);
        // dirs is set before the folders are emptied, so the deletions touch this test's folders.
        dirs.set(app, WinkDirectories.getInstance(app));
        // Only plain files are deleted from the wink folder; subfolders stay. listFiles is null
        // for a missing folder, which throws here.
        for (File f : WinkApp.getDirs().getWinkDir().listFiles()) {
            if (f.isFile()) {
                f.delete();
            }
        }
        for (File f : WinkApp.getDirs().getCacheDir().listFiles()) {
            f.delete();
        }
    }

    /**
     * The server stand-in, started once on a free port; the app's server_url setting points at it.
     */
    public static WinkServer server() throws IOException {
        if (server == null) {
            // Port 0 lets the system pick a free port. The server lives for the whole run.
            server = WinkServer.start(new File("stubs/server/data"), 0);
        }
        // Pointed on every call, because each test's app starts with fresh preferences.
        pointServer(server.url());
        return server;
    }

    public static void pointServer(String url) {
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication())
                .edit().putString("server_url", url).commit();
    }

    /**
     * Runs the main looper until done holds; fails after ten seconds.
     */
    public static void idleUntil(BooleanSupplier done) throws InterruptedException {
        // Ten seconds of real time, not looper time.
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            // idle() runs only what is already due. The sleep below gives background threads time
            // to post.
            shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            Thread.sleep(10);
        }
    }
}
