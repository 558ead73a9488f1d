/*
 * Starts WinkPlayerActivity in each way it accepts and checks what it loads, where it looks for
 * files and when it closes. The ways are a Local tab tap, an "item" extra for an online wink, view
 * uris of several schemes, a content uri, and bad input. wnk() builds engine data, and wik()
 * writes it into a .wik chunk file. plays() does the GL thread's part and then steps the frame
 * loop until the player finishes itself. item() derives an online item's addresses from a base
 * url, and NOWHERE makes those addresses unreachable, so a play that succeeds shows the player
 * used local files.
 */
package com.belvodor.wink.ui;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.opengl.GLSurfaceView;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.GridView;

import com.belvodor.wink.R;
import com.belvodor.wink.TestSupport;
import com.belvodor.wink.WinkApp;
import com.belvodor.wink.model.AndroidWinkItem;
import com.belvodor.wink.model.Chunk;
import com.belvodor.wink.model.ChunkInputStream;
import com.belvodor.wink.model.ChunkFiles;
import com.belvodor.wink.model.DetailedWinkItem;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.file.Files;
import java.time.Duration;

/**
 * Every way the player starts. Under Robolectric no GL thread draws (GLSurfaceView's GLThread waits
 * for a surface that never comes), so plays() does its part: the view's renderer gets
 * onSurfaceChanged; the 15 ms loop then runs on the main looper.
 */
@RunWith(RobolectricTestRunner.class)
public class WinkPlayerActivityTest {
    /**
     * Host and port where nothing is expected to answer; with a scheme in front it gives addresses
     * that fail if fetched.
     */
    private static final String NOWHERE = "//127.0.0.1:1/";

    @Before
    public void setUp() throws Exception {
        TestSupport.freshApp();
    }

    private static WinkPlayerActivity start(Intent intent) {
        return Robolectric.buildActivity(WinkPlayerActivity.class, intent).setup().get();
    }

    private static Intent view(String uri) {
        return new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
    }

    /**
     * The player view is the first child of R.id.main, or null when the activity built none.
     */
    private static WinkGLSurfaceView player(WinkPlayerActivity a) {
        ViewGroup main = a.findViewById(R.id.main);
        return main.getChildCount() == 0 ? null : (WinkGLSurfaceView) main.getChildAt(0);
    }

    /** Engine data: "WNK1", n, n RGB frames. */
    private static byte[] wnk(int n) {
        // Four tag bytes, one count byte, then three bytes per frame, so wnk(3) is 14 bytes. The
        // count occupies one byte, so n must stay below 128 to read back as data[4].
        byte[] b = new byte[5 + 3 * n];
        System.arraycopy("WNK1".getBytes(), 0, b, 0, 4);
        b[4] = (byte) n;
        return b;
    }

    private static File wik(File dir, String id, byte[] data) {
        // The id becomes the name chunk, with a one-byte thumbnail. The data is stored as the
        // preview, which the tests read back as chunk 101; the nodata test relies on an empty
        // preview writing no such chunk.
        DetailedWinkItem item = new DetailedWinkItem();
        item.name = id;
        item.thumbnail = new byte[] {1};
        item.preview = data;
        File f = new File(dir, id + ".wik");
        // writeItem reports failure by returning false.
        assertTrue(ChunkFiles.writeItem(f.getPath(), item));
        return f;
    }

    /** The GL thread's part, then the loop: one frame every 15 ms; the last closes the player. */
    private static WinkGLSurfaceView plays(WinkPlayerActivity a, int frames) {
        WinkGLSurfaceView v = player(a);
        ((GLSurfaceView.Renderer) ReflectionHelpers.getField(v, "mRenderer"))
                .onSurfaceChanged(null, 720, 1280);
        // ea() must match the count byte of the data.
        assertEquals(frames, v.engine.ea());
        for (int k = 1; k <= frames; k++) {
            assertFalse(a.isFinishing());
            // Each 15 ms step advances exactly one frame, and the activity finishes only after the
            // last one.
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(15));
            assertEquals(k, v.currentFrame);
        }
        assertTrue(a.isFinishing());
        return v;
    }

    private static AndroidWinkItem item(String base, String id) {
        AndroidWinkItem item = new AndroidWinkItem();
        item.id = id;
        item.name = id;
        item.uri = base + id;
        item.path = base + "thumbs/" + id + ".png";
        return item;
    }

    @Test
    public void localTabTapPlaysTheDataChunkToTheLastFrameThenCloses() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        GridView grid = (GridView) main.getFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.fragment_container + ":0").getView();
        // Row 1 is Wave, stored as 5PZdpC.wik.
        grid.performItemClick(grid.getChildAt(1), 1, 1);
        // Robolectric records the started intent, and the player is built from it here.
        WinkPlayerActivity a = start(shadowOf(main).getNextStartedActivity());

        byte[] data = ChunkFiles.readChunk(
                new File(WinkApp.getDirs().getWinkDir(), "5PZdpC.wik").getPath(), 101);
        assertArrayEquals(data, player(a).resourceData);
        // data[4] is the count byte, so the loop must run that many frames.
        plays(a, data[4]);
    }

    @Test
    public void onlineItemIsDownloadedIntoTheCacheThenPlayedFromThere() throws Exception {
        String base = TestSupport.server().url();
        WinkPlayerActivity a = start(new Intent().putExtra("item", item(base, "0xyQAn")));
        // The fetch runs off the main thread; this waits until the player view exists or the
        // activity gives up.
        TestSupport.idleUntil(() -> player(a) != null || a.isFinishing());

        // The fetch is saved in the cache folder as a .wik, with the server's thumbnail as chunk
        // 100 and the wink as chunk 101.
        String cached = new File(WinkApp.getDirs().getCacheDir(), "0xyQAn.wik").getPath();
        byte[] data = Files.readAllBytes(new File("stubs/server/data/winks/0xyQAn").toPath());
        assertArrayEquals(data, ChunkFiles.readChunk(cached, 101));
        assertArrayEquals(Files.readAllBytes(new File("stubs/server/data/thumbs/0xyQAn.png").toPath()),
                ChunkFiles.readChunk(cached, 100));
        plays(a, data[4]);

        // Second start: the addresses lead nowhere, yet it plays at once from the cache.
        WinkPlayerActivity again = start(new Intent().putExtra("item", item("http:" + NOWHERE, "0xyQAn")));
        // No progress dialog means nothing was fetched.
        assertNull(again.progressDialog);
        plays(again, data[4]);
    }

    @Test
    public void uriLooksInTheUserFolderThenTheCacheWikThenTheCacheSwf() throws Exception {
        // The same id sits in three places, each with a different frame count, so the number of
        // frames played shows which file was used.
        File user = wik(WinkApp.getDirs().getWinkDir(), "abc", wnk(3));
        File cache = wik(WinkApp.getDirs().getCacheDir(), "abc", wnk(4));
        File swf = new File(WinkApp.getDirs().getCacheDir(), "abc.swf");
        Files.write(swf.toPath(), wnk(5));

        // The scheme does not affect the lookup; the copy in the user folder comes first.
        plays(start(view("winkchat:" + NOWHERE + "abc")), 3);
        user.delete();
        // With the user copy deleted, the cache .wik is next.
        plays(start(view("rtsp:" + NOWHERE + "abc")), 4);
        cache.delete();
        // Only the last path segment counts as the id, so x/abc still finds abc.swf, which the
        // player takes by path instead of loading it as data.
        WinkPlayerActivity a = start(view("http:" + NOWHERE + "x/abc"));
        assertEquals("file://" + swf.getPath(), player(a).resourcePath);
        plays(a, 5);
    }

    @Test
    public void winkUriNotFoundLocallyIsDownloadedAsSwfAndPlayedByPath() throws Exception {
        // The server url with http replaced by wink; the manifest must route such uris to the
        // player.
        Intent intent = view(TestSupport.server().url().replace("http", "wink") + "0xyQAn");
        assertEquals(WinkPlayerActivity.class.getName(), RuntimeEnvironment.getApplication()
                .getPackageManager().resolveActivity(intent, 0).activityInfo.name);
        WinkPlayerActivity a = start(intent);
        TestSupport.idleUntil(() -> player(a) != null || a.isFinishing());

        // A wink uri found nowhere locally is fetched and saved raw as <id>.swf in the cache.
        File swf = new File(WinkApp.getDirs().getCacheDir(), "0xyQAn.swf");
        byte[] data = Files.readAllBytes(new File("stubs/server/data/winks/0xyQAn").toPath());
        assertArrayEquals(data, Files.readAllBytes(swf.toPath()));
        assertEquals(swf.getPath(), player(a).resourcePath);
        plays(a, data[4]);
    }

    @Test
    public void contentUriOfAWikPlaysItsDataChunk() throws Exception {
        File f = wik(WinkApp.getDirs().getCacheDir(), "shared", wnk(6));
        Uri uri = Uri.parse("content://com.example.files/shared.wik");
        // Records whether the player closed the stream.
        boolean[] closed = {false};
        shadowOf(RuntimeEnvironment.getApplication().getContentResolver())
                .registerInputStream(uri, new ByteArrayInputStream(Files.readAllBytes(f.toPath())) {
                    @Override
                    public void close() {
                        closed[0] = true;
                    }
                });
        WinkPlayerActivity a = start(new Intent(Intent.ACTION_VIEW, uri));
        // From the whole file the player keeps only the data chunk.
        assertArrayEquals(wnk(6), player(a).resourceData);
        // The stream is already closed when start() returns.
        assertTrue(closed[0]);
        plays(a, 6);
    }

    @Test
    public void chunkBytesReadOneByOneEndAtTheChunkEnd() throws Exception {
        File f = wik(WinkApp.getDirs().getCacheDir(), "abc", wnk(2));
        ChunkInputStream in = new ChunkInputStream(f.getPath());
        // Chunks come in the order they were written: the name (10) first, then the one-byte
        // thumbnail (100).
        assertEquals(10, in.nextChunk().type);
        StringBuilder name = new StringBuilder();
        // read() returns -1 at the end of the current chunk, not at the end of the file.
        for (int b; (b = in.read()) != -1; ) {
            name.append((char) b);
        }
        assertEquals("abc", name.toString());
        Chunk next = in.nextChunk();
        assertEquals(100, next.type);
        assertEquals(1, next.length);
        in.close();
    }

    @Test
    public void noItemNoDataAFailedDownloadOrAnUnreadableFileToastsAndCloses() throws Exception {
        String base = TestSupport.server().url();
        // An intent with neither a uri nor an item.
        WinkPlayerActivity none = start(new Intent());
        assertEquals("Invalid url, Play failed", ShadowToast.getTextOfLatestToast());
        assertTrue(none.isFinishing());

        // An id the server does not have, once as a wink uri and once as an online item; both fail
        // only after the fetch.
        for (Intent intent : new Intent[] {view(base.replace("http", "wink") + "nosuch"),
                new Intent().putExtra("item", item(base, "nosuch"))}) {
            ShadowToast.reset();
            WinkPlayerActivity a = start(intent);
            // The failure follows the fetch attempt, so this waits for the finish.
            TestSupport.idleUntil(a::isFinishing);
            assertEquals("Invalid url, Play failed", ShadowToast.getTextOfLatestToast());
            assertNull(player(a));
        }

        // A file uri that cannot be read fails at once, with a different message.
        WinkPlayerActivity unreadable = start(view("file:///nowhere/x.wik"));
        assertEquals("Load wink file error", ShadowToast.getTextOfLatestToast());
        assertTrue(unreadable.isFinishing());
    }

    @Test
    public void emptyOrEscapingIdOrAWikWithoutDataShowsNothing() throws Exception {
        File f = wik(WinkApp.getDirs().getCacheDir(), "nodata", new byte[0]); // no chunk 101

        // An empty id, an id that decodes to ../x, and a .wik without chunk 101: each leaves the
        // activity open with no player, no dialog and no toast.
        for (String uri : new String[] {"wink://localhost/", "wink://localhost/..%2Fx",
                "file://" + f.getPath()}) {
            WinkPlayerActivity a = start(view(uri));
            shadowOf(getMainLooper()).idle();
            assertFalse(uri, a.isFinishing());
            assertNull(uri, player(a));
            assertNull(uri, a.progressDialog);
            assertNull(uri, ShadowToast.getLatestToast());
        }
    }

    @Test
    public void doubleTapAndBackClosePlayer() throws Exception {
        wik(WinkApp.getDirs().getWinkDir(), "abc", wnk(3));
        Intent intent = new Intent().putExtra("item", item("http:" + NOWHERE, "abc"));

        WinkPlayerActivity tapped = start(intent);
        WinkGLSurfaceView v = player(tapped);
        // Every event shares the down time t, and the event times are offsets from it.
        long t = SystemClock.uptimeMillis();
        int[][] taps = {{0, MotionEvent.ACTION_DOWN}, {50, MotionEvent.ACTION_UP},
                {150, MotionEvent.ACTION_DOWN}, {200, MotionEvent.ACTION_UP}};
        for (int[] e : taps) {
            // The activity stays open through the second down at 150 ms, and that down closes it,
            // so it is already finishing before the last up.
            assertEquals(e[0] > 150, tapped.isFinishing()); // the second down closes it
            v.dispatchTouchEvent(MotionEvent.obtain(t, t + e[0], e[1], 100, 100, 0));
        }
        assertTrue(tapped.isFinishing());

        WinkPlayerActivity back = start(intent);
        // Back closes the player on key up, not on key down.
        back.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertFalse(back.isFinishing());
        back.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertTrue(back.isFinishing());
    }

    @Test
    public void engineErrorFortyStoresFakeAppAndTheNextStartsWarn() throws Exception {
        wik(WinkApp.getDirs().getWinkDir(), "abc", wnk(2));
        Intent intent = new Intent().putExtra("item", item("http:" + NOWHERE, "abc"));
        // After this play, fake_app is stored as true.
        plays(start(intent), 2);
        assertTrue(PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication())
                .getBoolean("fake_app", false));

        String title = RuntimeEnvironment.getApplication().getString(R.string.wink_fake_title);
        // With fake_app set, MainActivity shows a dialog with the fake title on start, and
        // accepting it finishes the activity.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(title, shadowOf(dialog).getTitle());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(getMainLooper()).idle();
        assertTrue(main.isFinishing());

        // The player warns as well, with a dialog of its own; accepting it closes the player.
        WinkPlayerActivity a = start(intent);
        AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(alert != dialog && alert.isShowing());
        assertEquals(title, shadowOf(alert).getTitle());
        alert.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(getMainLooper()).idle();
        assertTrue(a.isFinishing());
    }
}
