/*
 * Launches MainActivity under Robolectric the way the home screen would, with a local test server
 * behind the online lists. It saves two tabs as PNG files and prints the visible texts of each.
 * start drives the activity. show lets background work settle, renders the window into a bitmap,
 * and walks the view tree through collectTexts.
 */
package com.belvodor.wink;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belvodor.wink.ui.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.time.Duration;

/**
 * The start: Android (here Robolectric) launches MainActivity as the launcher does, with the wink
 * server stand-in running. Writes screenshots of the Local and Online tabs into target/ and prints
 * the texts on screen. Not part of the test run: README names the command.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {
    @Test
    public void start() throws Exception {
        // Starting the server also points the server_url setting at it, so this must run before
        // the activity makes its first request.
        System.out.println("Wink server stand-in at " + TestSupport.server().url());
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        // setup takes the activity through create, start and resume and makes its window visible.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, launch).setup().get();
        show(activity, "target/start-local.png");
        // Clicking the tab bar's fourth child selects the tab saved as start-online.png.
        activity.tabBar.getChildAt(3).performClick();
        show(activity, "target/start-online.png");
    }

    private static void show(MainActivity activity, String png) throws Exception {
        // Gives 4 s of main-looper time in 100 ms steps, with 2 s of real pauses in total so
        // background threads can post their results.
        for (int i = 0; i < 40; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(50);
        }
        View root = activity.getWindow().getDecorView();
        // The decor view must already be laid out; a zero width or height makes createBitmap
        // throw.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(),
                Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        StringBuilder texts = new StringBuilder();
        collectTexts(root, texts);
        System.out.println("Screen (" + png + "):" + texts);
    }

    private static void collectTexts(View view, StringBuilder texts) {
        // A hidden view, or one with no on-screen area, is skipped along with its whole subtree.
        if (!view.isShown() || !view.getGlobalVisibleRect(new Rect())) {
            return;
        }
        // Each non-empty TextView, buttons included since they extend it, adds " [text]" in tree
        // order.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.append(" [").append(((TextView) view).getText()).append(']');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
