/*
 * Tests SendActivity, the share screen that lists apps taking a plain-text SEND and hands the wink
 * to the chosen one in a per-target format. setUp resets the app folders and installs three
 * packages through Robolectric's package manager; some tests add more. Helpers build a local item
 * from a bundled asset or an online item on the test server, launch the screen, and tap a grid
 * cell until a started intent appears. The per-target tests check an SDK request bundle, link
 * extras, a picture card with text, and a plain text message.
 */
package com.belvodor.wink.share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.view.MenuItem;
import android.view.ViewGroup;
import android.widget.GridView;

import com.belvodor.wink.R;
import com.belvodor.wink.TestSupport;
import com.belvodor.wink.WinkApp;
import com.belvodor.wink.model.AndroidWinkItem;
import com.belvodor.wink.model.ChunkFiles;
import com.belvodor.wink.ui.MainActivity;
import com.tencent.mm.sdk.openapi.WXAppExtendObject;
import com.tencent.mm.sdk.openapi.SendMessageToWX;

import common.AppUtils;
import common.FileUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowSystemClock;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

/**
 * Robolectric gives each test a new application, yet the folder and image-loader singletons
 * survive; freshApp in setUp rebinds them.
 */
@RunWith(RobolectricTestRunner.class)
public class SendActivityTest {
    private Application app;

    @Before
    public void setUp() throws Exception {
        // Must run first, so nothing reads the folders or the image loader before they are rebuilt
        // for this test's application.
        TestSupport.freshApp();
        app = RuntimeEnvironment.getApplication();
        // Four activities by default: ShareImgUI and AddFavoriteUI in one package, a Bluetooth
        // sender and a notes app. The first test expects only ShareImgUI and NewNote to be listed.
        install("com.tencent.mm", 1, "com.tencent.mm.ui.tools.ShareImgUI",
                "com.tencent.mm.ui.tools.AddFavoriteUI");
        install("com.android.bluetooth", 1, "com.android.bluetooth.opp.BluetoothOppLauncherActivity");
        install("com.example.notes", 1, "com.example.notes.NewNote");
    }

    /** Installs an app whose activities take a plain-text SEND, as a phone has it. */
    private void install(String pkg, int versionCode, String... classes) throws Exception {
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        // versionCode matters: the card and text tests differ only in this number.
        info.versionCode = versionCode;
        shadowOf(app.getPackageManager()).installPackage(info);
        for (String cls : classes) {
            ComponentName c = new ComponentName(pkg, cls);
            shadowOf(app.getPackageManager()).addActivityIfNotPresent(c);
            IntentFilter filter = new IntentFilter(Intent.ACTION_SEND);
            filter.addCategory(Intent.CATEGORY_DEFAULT);
            // Each activity gets a SEND filter for text/plain with the default category. An
            // implicit query needs that category, so without it the activity would be installed
            // but not listed.
            filter.addDataType("text/plain");
            shadowOf(app.getPackageManager()).addIntentFilterForActivity(c, filter);
        }
    }

    private AndroidWinkItem localWink() throws Exception {
        // Copies the bundled asset into the wink folder, so the item points at a real file.
        File f = new File(WinkApp.getDirs().getWinkDir(), "0nQ0e3.wik");
        FileUtils.copy(app.getAssets().open("0nQ0e3.wik"), FileUtils.openOutput(f.getPath()));
        AndroidWinkItem item = new AndroidWinkItem();
        item.id = "0nQ0e3";
        item.name = "Smile";
        item.uri = item.path = "file://" + f;
        return item;
    }

    private AndroidWinkItem onlineWink(String id) throws Exception {
        String base = TestSupport.server().url();
        AndroidWinkItem item = new AndroidWinkItem();
        item.id = id;
        item.name = "Online";
        // uri is the server base plus the id, and path the PNG under thumbs/, so these items need
        // the server running.
        item.uri = base + item.id;
        item.path = base + "thumbs/" + item.id + ".png";
        return item;
    }

    private SendActivity send(AndroidWinkItem item) {
        Intent intent = new Intent(app, SendActivity.class);
        // A null item leaves out the extra, for the case where the screen has nothing to share.
        if (item != null) {
            intent.putExtra("item", item);
        }
        // setup runs to resumed, so on return the screen has built its grid or already finished.
        return Robolectric.buildActivity(SendActivity.class, intent).setup().get();
    }

    /** Taps the grid cell of the given activity; the started intent comes back. */
    private Intent tap(SendActivity activity, String cls) throws Exception {
        // The grid is taken to be the first child of the content frame.
        GridView grid = (GridView) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        for (int i = 0; i < grid.getCount(); i++) {
            // Clicks each cell whose ShareItem class matches. With no match nothing starts and
            // idleUntil times out after ten seconds.
            if (cls.equals(((ShareItem) grid.getItemAtPosition(i)).className)) {
                grid.performItemClick(grid.getAdapter().getView(i, null, grid), i, i);
            }
        }
        System.gc(); // a phone collects garbage while a thumbnail loads
        // Picasso batches its results on its own thread after a delay on the (paused) clock.
        TestSupport.idleUntil(() -> {
            // Each round moves the paused clock 50 ms so delayed posts come due, then peeks,
            // without consuming, for a started activity.
            ShadowSystemClock.advanceBy(Duration.ofMillis(50));
            return shadowOf(app).peekNextStartedActivity() != null;
        });
        // A tap both starts the target and closes the share screen.
        assertTrue(activity.isFinishing());
        // This consumes the intent, so the next tap's wait sees only its own.
        return shadowOf(app).getNextStartedActivity();
    }

    private static List<String> classes(SendActivity activity) {
        List<String> names = new ArrayList<String>();
        // Reads the adapter rather than the grid, so every target the screen built is listed even
        // if its cell is not laid out.
        for (int i = 0; i < activity.adapter.getCount(); i++) {
            names.add(((ShareItem) activity.adapter.getItem(i)).className);
        }
        return names;
    }

    @Test
    public void sendOnTheLocalTabOpensAGridOfPlainTextTargets() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // A condition that is already true idles the main looper exactly once.
        TestSupport.idleUntil(() -> true);
        // The first child of the bottom bar's second row; its tag is a MenuItem whose id the test
        // pins at 10000.
        ViewGroup row = (ViewGroup) ((ViewGroup) main.findViewById(R.id.bottom_bar)).getChildAt(1);
        assertEquals(10000, ((MenuItem) row.getChildAt(0).getTag()).getItemId());
        row.getChildAt(0).performClick();
        Intent started = shadowOf(main).getNextStartedActivity();
        assertEquals(SendActivity.class.getName(), started.getComponent().getClassName());
        // The click alone starts SendActivity with an item named Smile.
        assertEquals("Smile", ((AndroidWinkItem) started.getParcelableExtra("item")).getName());

        GridView local = (GridView) main.getFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.fragment_container + ":0").getView();
        // Long-pressing position 2 opens a dialog whose first entry sends that item, Heart.
        local.getOnItemLongClickListener().onItemLongClick(local, null, 2, 2);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        started = shadowOf(main).getNextStartedActivity();
        AndroidWinkItem item = started.getParcelableExtra("item");
        assertEquals("Heart", item.getName());

        SendActivity send = Robolectric.buildActivity(SendActivity.class, started).setup().get();
        assertFalse(send.isFinishing());
        // A HashSet compare ignores the order the adapter lists them in.
        assertEquals(new HashSet<String>(Arrays.asList("com.tencent.mm.ui.tools.ShareImgUI",
                "com.example.notes.NewNote")), new HashSet<String>(classes(send)));
    }

    @Test
    public void withoutAnItemTheScreenClosesAtOnce() throws Exception {
        // With no extra at all, the screen finishes during setup.
        assertTrue(send(null).isFinishing());
        // With first_launch set, the send button starts SendActivity without an item, and that
        // screen must also close at once.
        AppUtils.putBoolean(app, "first_launch", true);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TestSupport.idleUntil(() -> true);
        ViewGroup row = (ViewGroup) ((ViewGroup) main.findViewById(R.id.bottom_bar)).getChildAt(1);
        row.getChildAt(0).performClick();
        Intent started = shadowOf(main).getNextStartedActivity();
        assertNull(started.getParcelableExtra("item"));
        assertTrue(Robolectric.buildActivity(SendActivity.class, started).setup().get().isFinishing());
    }

    @Test
    public void weChatGetsTheWinkAsARequest() throws Exception {
        AndroidWinkItem item = localWink();
        Intent sent = tap(send(item), "com.tencent.mm.ui.tools.ShareImgUI");
        // The intent is aimed at the package of the tapped class and carries command type 2.
        assertEquals("com.tencent.mm", sent.getPackage());
        assertEquals(2, sent.getIntExtra("_wxapi_command_type", 0));
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // fromBundle rebuilds the request with the SDK's own reader, so the checks see what the
        // target would read.
        req.fromBundle(sent.getExtras());
        assertEquals("Wink: Smile", req.message.title);
        assertEquals("Tap to watch this wink.", req.message.description);
        // A local item's thumbnail bytes must equal ChunkFiles.readChunk(file, 100) on the wink
        // file itself.
        assertTrue(Arrays.equals(ChunkFiles.readChunk(item.path.substring(7), 100), req.message.thumbData));
        // extInfo carries the bare id, for local and online items alike.
        assertEquals("0nQ0e3", ((WXAppExtendObject) req.message.mediaObject).extInfo);

        sent = tap(send(onlineWink("0xyQAn")), "com.tencent.mm.ui.tools.ShareImgUI");
        // req is reused; fromBundle overwrites its fields from the second intent.
        req.fromBundle(sent.getExtras());
        assertEquals("Wink: Online", req.message.title);
        // An online item's thumbnail must decode as a bitmap.
        assertNotNull(BitmapFactory.decodeByteArray(req.message.thumbData, 0, req.message.thumbData.length));
        assertEquals("0xyQAn", ((WXAppExtendObject) req.message.mediaObject).extInfo);
    }

    @Test
    public void qqGetsTitleImageLinkAndSummary() throws Exception {
        // Two packages with JumpActivity classes of different names; each tap below picks one by
        // its full class name.
        install("com.tencent.mobileqq", 1, "com.tencent.mobileqq.activity.JumpActivity");
        install("com.tencent.mobileqqi", 1, "com.tencent.mobileqqi.activity.JumpActivity");
        Intent sent = tap(send(localWink()), "com.tencent.mobileqq.activity.JumpActivity");
        assertEquals(Intent.ACTION_SEND, sent.getAction());
        assertEquals("com.tencent.mobileqq", sent.getPackage());
        assertEquals("Wink: Smile", sent.getStringExtra("title"));
        // For a local item both links are built from the id on share.example: thumb/<id> for the
        // image, /<id> for the target.
        assertEquals("http://share.example/thumb/0nQ0e3", sent.getStringExtra("imageUrl"));
        assertEquals("http://share.example/0nQ0e3", sent.getStringExtra("targetUrl"));
        assertEquals("Tap to watch this wink.", sent.getStringExtra("summary"));

        AndroidWinkItem online = onlineWink("0xyQAn");
        sent = tap(send(online), "com.tencent.mobileqqi.activity.JumpActivity");
        // For an online item, imageUrl is its own thumbnail path instead.
        assertEquals(online.path, sent.getStringExtra("imageUrl"));
    }

    /** Taps cls for the item: a PNG card in the cache folder goes to cls with the text. */
    private void assertCard(AndroidWinkItem item, String cls, String text) throws Exception {
        Intent sent = tap(send(item), cls);
        assertEquals(Intent.ACTION_SEND, sent.getAction());
        // The card goes as image/png to the exact component tapped.
        assertEquals("image/png", sent.getType());
        assertEquals(cls, sent.getComponent().getClassName());
        assertEquals(text, sent.getStringExtra(Intent.EXTRA_TEXT));
        Uri stream = sent.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("file", stream.getScheme());
        File card = new File(stream.getPath());
        assertEquals(WinkApp.getDirs().getCacheDir(), card.getParentFile());
        assertEquals(item.id + "_thumb.png", card.getName());
        assertTrue(new File(card.getParentFile(), ".nomedia").exists());
        Bitmap png = BitmapFactory.decodeFile(card.getPath());
        // The card must be exactly wink_thumburl_width pixels wide.
        assertEquals(app.getResources().getDimensionPixelSize(R.dimen.wink_thumburl_width), png.getWidth());
    }

    @Test
    public void whatsAppAndMessengerGetAPictureCard() throws Exception {
        // versionCode 450148 gets the card; the next test installs 450147 and gets plain text
        // instead.
        install("com.whatsapp", 450148, "com.whatsapp.ContactPicker");
        install("com.facebook.orca", 1, "com.facebook.messenger.ShareActivity");
        String tips = "I sent you the wink \"Smile\".", link = "http://share.example/i/0nQ0e3";
        String summary = "Get Wink to watch it.";
        String whatsApp = "com.whatsapp.ContactPicker", messenger = "com.facebook.messenger.ShareActivity";
        // Both targets get the same three lines in different orders: tips, summary, link for
        // ContactPicker, and tips, link, summary for ShareActivity.
        assertCard(localWink(), whatsApp, tips + "\n" + summary + "\n" + link);
        assertCard(localWink(), messenger, tips + "\n" + link + "\n" + summary);
        tips = "I sent you the wink \"Online\".";
        link = "http://share.example/i/";
        // Online items use the same link form with their own id appended.
        assertCard(onlineWink("2tD8vk"), whatsApp, tips + "\n" + summary + "\n" + link + "2tD8vk");
        assertCard(onlineWink("4T3TgO"), messenger, tips + "\n" + link + "4T3TgO\n" + summary);
    }

    @Test
    public void oldWhatsAppAndOtherAppsGetTheDownloadText() throws Exception {
        // One below the card test's version, so this target falls back to the same text as the
        // notes app.
        install("com.whatsapp", 450147, "com.whatsapp.ContactPicker");
        String text = "Watch the wink \"Smile\": http://share.example/i/0nQ0e3";
        for (String cls : new String[] {"com.whatsapp.ContactPicker", "com.example.notes.NewNote"}) {
            Intent sent = tap(send(localWink()), cls);
            assertEquals("text/plain", sent.getType());
            assertEquals(cls, sent.getComponent().getClassName());
            // Both get one line: Watch the wink "Smile": followed by the link.
            assertEquals(text, sent.getStringExtra(Intent.EXTRA_TEXT));
        }
    }
}
