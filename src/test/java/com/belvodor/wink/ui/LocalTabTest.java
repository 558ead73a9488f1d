/*
 * Drives the Local tab of MainActivity under Robolectric against the test server that TestSupport
 * provides. launch() builds the activity and returns the grid from the pager's first page, and
 * menu() long-presses a row and picks an entry of the item menu. The upgrade tests use
 * upgradeDialog() to accept the version offer and assertDownload() to check the request that
 * follows. setUp() resets the app before each test. restoreUpgrade() afterwards puts back the
 * server's upgrade answer, which several tests change.
 */
package com.belvodor.wink.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Message;
import android.os.Looper;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.belvodor.widget.ActionBottomBarView;
import com.belvodor.wink.R;
import com.belvodor.wink.TestSupport;
import com.belvodor.wink.model.AndroidWinkItem;
import com.belvodor.wink.share.SendActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import belvodor.app.ActionMenu;
import common.BaseApplication;
import common.SafeHandler;

/** The Local tab: its grid, item menu, action bar Send, and the upgrade check it starts. */
@RunWith(RobolectricTestRunner.class)
public class LocalTabTest {
    /**
     * Set by launch(); the helpers and intent checks read it, so launch() must run before any of
     * them.
     */
    private MainActivity activity;

    @Before
    public void setUp() throws Exception {
        // Resets the app through TestSupport before each test; the first test relies on this for
        // exactly six winks in the grid.
        TestSupport.freshApp();
    }

    @After
    public void restoreUpgrade() throws Exception {
        // Puts the server's upgrade answer back to version code 2, name 1.1, path
        // /files/winkchat.apk, because upgradeDialog() and the same-version test overwrite it.
        TestSupport.server().setUpgrade(2, "1.1", "/files/winkchat.apk",
                "Version 1.1: new winks and faster downloads.");
    }

    private GridView launch() throws Exception {
        // A launcher intent, as the home screen sends it; setup() then runs the activity through
        // create, start and resume.
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        activity = Robolectric.buildActivity(MainActivity.class, launch).setup().get();
        // Runs posted main-looper work so the ViewPager has attached its first fragment before the
        // lookup below.
        shadowOf(Looper.getMainLooper()).idle();
        // The tag is the one a FragmentPagerAdapter gives page 0 of the container, and the Local
        // fragment's root view is the grid itself.
        return (GridView) activity.getFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.fragment_container + ":0").getView();
    }

    /** Long-presses row i and picks entry `choice` of the item menu. */
    private void menu(GridView grid, int i, int choice) {
        // Calls the listener directly, with i as both position and id; the listener must answer by
        // showing the item menu as an AlertDialog.
        grid.getOnItemLongClickListener().onItemLongClick(grid, grid.getChildAt(i), i, i);
        AlertDialog menu = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(menu.isShowing());
        // Entry order used by the tests: 0 Send, 1 Delete, 2 Play tips, 3 Cancel.
        shadowOf(menu).clickOnItem(choice);
        shadowOf(Looper.getMainLooper()).idle();
        // Every choice must dismiss the menu, whatever it does next.
        assertFalse(menu.isShowing());
    }

    private AndroidWinkItem item(GridView grid, int i) {
        // Reads the adapter rather than the child views, so it reflects a deletion as soon as the
        // adapter changes.
        return (AndroidWinkItem) grid.getAdapter().getItem(i);
    }

    @Test
    public void itemMenuSendsDeletesShowsTipsAndCancels() throws Exception {
        GridView grid = launch();
        // Six children means every bundled wink fits on the grid and is laid out.
        assertEquals(6, grid.getChildCount());
        View row = grid.getChildAt(1);
        assertEquals("Wave", ((TextView) row.findViewById(R.id.name)).getText().toString());
        // The thumbnail must be a decoded bitmap, not an empty drawable.
        assertNotNull(((BitmapDrawable) ((ImageView) row.findViewById(R.id.pic)).getDrawable())
                .getBitmap());

        menu(grid, 1, 0); // Send
        Intent send = shadowOf(activity).getNextStartedActivity();
        assertEquals(SendActivity.class.getName(), send.getComponent().getClassName());
        // Send passes the chosen item as the parcelable extra "item".
        assertEquals("Wave", ((AndroidWinkItem) send.getParcelableExtra("item")).getName());

        menu(grid, 2, 3); // Cancel
        // Cancel starts nothing and keeps all six items.
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals(6, grid.getAdapter().getCount());

        // Kept before deleting so its file can still be checked afterwards.
        AndroidWinkItem heart = item(grid, 2);
        menu(grid, 2, 1); // Delete
        assertFalse(new File(heart.getUri().substring(7)).exists());
        assertEquals(5, grid.getAdapter().getCount());
        // With Heart removed, Kiss moves up from position 3 to position 2.
        assertEquals("Kiss", item(grid, 2).getName());

        // Play tips on Smile opens a second dialog with a fixed title and the tips string.
        menu(grid, 0, 2); // Play tips
        ShadowAlertDialog tips = shadowOf(ShadowAlertDialog.getLatestAlertDialog());
        assertEquals("Play tips", tips.getTitle().toString());
        assertEquals(activity.getString(R.string.wink_play_tips_text), tips.getMessage().toString());
    }

    @Test
    public void actionBarSendSharesTheSelectedWink() throws Exception {
        GridView grid = launch();
        // The long press also selects row 3, and Cancel keeps that selection, which is what makes
        // the bottom bar appear.
        menu(grid, 3, 3); // selects row 3, then Cancel
        ViewGroup bar = (ViewGroup) activity.findViewById(R.id.bottom_bar);
        assertEquals(View.VISIBLE, bar.getVisibility());
        // The bar's second child is the action row; its first view is the Send action, whose tag
        // is the MenuItem it was built from.
        View send = ((ViewGroup) bar.getChildAt(1)).getChildAt(0);
        assertEquals(10000, ((MenuItem) send.getTag()).getItemId());
        send.performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(SendActivity.class.getName(), intent.getComponent().getClassName());
        // Row 3 is Kiss, so the bar shares the selected wink rather than the first one.
        assertEquals("Kiss", ((AndroidWinkItem) intent.getParcelableExtra("item")).getName());

        // A bar made in code builds its row too, and shows the same menu.
        ActionBottomBarView made = new ActionBottomBarView(activity);
        ActionMenu menu = new ActionMenu(activity);
        menu.add("Send");
        made.setMenu(menu);
        // One item in the menu gives exactly one view in the row.
        assertEquals(1, ((ViewGroup) made.getChildAt(1)).getChildCount());
    }

    /** Launches the app, lets the 3 s pass and waits for the upgrade dialog. */
    private void upgradeDialog(String path) throws Exception {
        // Offers version code 2; code 1 shows no dialog, as sameVersionOrNoServerShowsNothing
        // checks.
        TestSupport.server().setUpgrade(2, "1.1", path, "What is new.");
        launch();
        // The check starts only after 3 s, so looper time is moved past that delay first.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        // The answer arrives from the network off the main thread, so this polls until a dialog
        // exists.
        TestSupport.idleUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("New version 1.1", shadowOf(dialog).getTitle().toString());
        assertEquals("What is new.", shadowOf(dialog).getMessage().toString());
        // Accepting, then idling, lets the app issue its download request or store intent.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The one download asked for: its address and its file. */
    private void assertDownload(String url) {
        DownloadManager dm = (DownloadManager) activity.getSystemService(Context.DOWNLOAD_SERVICE);
        // Exactly one request, so a repeated accept would fail here.
        assertEquals(1, shadowOf(dm).getRequestCount());
        DownloadManager.Request request = shadowOf(dm).getRequest(0);
        assertEquals(Uri.parse(url), shadowOf(request).getUri());
        // The file name is built from the offered version name 1.1 and placed in the public
        // Downloads folder.
        File apk = new File(Environment.getExternalStoragePublicDirectory(
                Environment.DIRECTORY_DOWNLOADS), "winkchat-1.1.apk");
        assertEquals(Uri.fromFile(apk), shadowOf(request).getDestination());
    }

    @Test
    public void newerVersionDownloadsThePackage() throws Exception {
        upgradeDialog("/files/winkchat.apk");
        // A path starting with "/" is resolved against the server's base url, which gives url()
        // followed by files/winkchat.apk.
        assertDownload(TestSupport.server().url() + "files/winkchat.apk");
    }

    @Test
    public void marketPathOpensTheStoreWhenInstalled() throws Exception {
        // Registers the store package as installed, so the market path takes the store branch.
        PackageInfo store = new PackageInfo();
        store.packageName = "com.android.vending";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(store);
        upgradeDialog("market://details?id=com.belvodor.wink");
        Intent intent = shadowOf(activity).getNextStartedActivity();
        // The intent targets the store package and carries the market uri unchanged.
        assertEquals("com.android.vending", intent.getPackage());
        assertEquals(Uri.parse("market://details?id=com.belvodor.wink"), intent.getData());
    }

    @Test
    public void marketPathWithoutStoreDownloadsTheAppLink() throws Exception {
        upgradeDialog("market://details?id=com.belvodor.wink");
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertDownload("http://app.example/app.apk");
    }

    @Test
    public void sameVersionOrNoServerShowsNothing() throws Exception {
        // Version code 1 is not newer, so the reachable server answers but offers nothing.
        TestSupport.server().setUpgrade(1, "1.0", "/files/winkchat.apk", "Old.");
        List<Integer> answers = new ArrayList<Integer>();
        // Two runs: first the test server, then localhost port 1, where no connection is expected
        // to succeed.
        for (String url : new String[] {TestSupport.server().url(), "http://localhost:1/"}) {
            TestSupport.pointServer(url);
            launch();
            // Added after the tab's handler, so the tab has had its answer when this one has.
            BaseApplication.addListener(new SafeHandler(new int[] {105101}) {
                @Override
                public void handleMessage(Message msg) {
                    // Collects arg1 of each answer; both runs must give 0.
                    answers.add(msg.arg1);
                    // Removes itself, so the listener of the next iteration alone records the
                    // second answer.
                    BaseApplication.removeListener(this);
                }
            });
            // A final copy for the lambda: the list size this run must reach.
            int count = answers.size() + 1;
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
            TestSupport.idleUntil(() -> answers.size() == count);
        }
        // A same-version answer and a failed connection both give 0 and show no dialog of any
        // kind.
        assertEquals(List.of(0, 0), answers);
        assertNull(ShadowDialog.getLatestDialog());
    }
}
