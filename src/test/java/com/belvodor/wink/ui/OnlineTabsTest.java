/*
 * Exercises the Brand, Category and Online tabs and WinkSingleBrandActivity against the test
 * server's data. tab() clicks a tab and waits until its fragment has a view and has finished
 * loading; list() finds the adapter view, and names() reads items that are either brands or winks.
 * scrollToEnd() reports a scroll to the bottom to drive paging, download() picks Download from the
 * item menu, and openFromTab() taps an entry and starts the screen that the tap asked for. The
 * tests cover paging, brand and category filtering, downloads into the wink folder and an
 * unreachable server.
 */
package com.belvodor.wink.ui;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Fragment;
import android.content.Intent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListAdapter;

import com.belvodor.wink.R;
import com.belvodor.wink.TestSupport;
import com.belvodor.wink.WinkApp;
import com.belvodor.wink.model.AndroidWinkItem;
import com.belvodor.wink.model.ChunkFiles;
import com.belvodor.wink.model.WinkBrandItem;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

/** The tabs and the single-brand screen against the wink server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class OnlineTabsTest {
    /**
     * Base url of the test server, ending in "/", read again after each reset.
     */
    private String server;

    @Before
    public void setUp() throws Exception {
        TestSupport.freshApp();
        server = TestSupport.server().url();
    }

    private static MainActivity main() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /** Clicks tab i and answers its fragment once its first page is in. */
    private static ResourceFragment tab(MainActivity activity, int i) throws Exception {
        activity.tabBar.getChildAt(i).performClick();
        // The pager creates page fragments lazily, so both the fragment and its view are awaited.
        TestSupport.idleUntil(() -> page(activity, i) != null && page(activity, i).getView() != null);
        ResourceFragment f = (ResourceFragment) page(activity, i);
        // A null progress view counts as done, as does one hidden once the first page is in.
        TestSupport.idleUntil(() -> f.progressView == null || f.progressView.getVisibility() == View.GONE);
        return f;
    }

    private static Fragment page(MainActivity activity, int i) {
        return activity.getFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.fragment_container + ":" + i);
    }

    private static AdapterView<?> list(Fragment f) {
        View v = f.getView();
        // Some fragments use the list as their root, and others wrap it under the id list.
        return (AdapterView<?>) (v instanceof AdapterView ? v : v.findViewById(R.id.list));
    }

    private static List<String> names(AdapterView<?> list) {
        List<String> names = new ArrayList<String>();
        ListAdapter a = (ListAdapter) list.getAdapter();
        for (int i = 0; i < a.getCount(); i++) {
            Object o = a.getItem(i);
            // Items must be WinkBrandItem or AndroidWinkItem; any other type fails the cast.
            names.add(o instanceof WinkBrandItem ? ((WinkBrandItem) o).getName() : ((AndroidWinkItem) o).getName());
        }
        return names;
    }

    /** Scrolls to the bottom and stops, as AbsListView reports it; true if a page was asked for. */
    private static boolean scrollToEnd(ResourceFragment f) throws Exception {
        AbsListView grid = (AbsListView) list(f);
        // The listener is read from AbsListView's private field, because the view offers no getter
        // for it.
        AbsListView.OnScrollListener l = ReflectionHelpers.getField(grid, "mOnScrollListener");
        int n = grid.getAdapter().getCount();
        // Reports the last four of n items as visible, that is the list at its end: first visible
        // is n-4, four are visible, n in total.
        l.onScroll(grid, n - 4, 4, n);
        l.onScrollStateChanged(grid, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        // The progress view shows while a page is fetched, so seeing it right after the idle event
        // means a request went out.
        boolean asked = f.progressView.getVisibility() == View.VISIBLE;
        // Waits for that page to arrive before the caller counts the items.
        TestSupport.idleUntil(() -> f.progressView.getVisibility() == View.GONE);
        return asked;
    }

    /** Long press on item pos, then Download in the item menu. */
    private static void download(Fragment f, int pos) {
        AdapterView<?> grid = list(f);
        // The row view is passed as null, and i serves as both position and id.
        grid.getOnItemLongClickListener().onItemLongClick(grid, null, pos, pos);
        // Entry 1 of the item menu is Download.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
    }

    @Test
    public void onlineTabPagesUntilAnEmptyPage() throws Exception {
        WinkOnlineFragment online = (WinkOnlineFragment) tab(main(), 3);
        AdapterView<?> grid = list(online);
        // The first page holds 32 items.
        assertEquals(32, grid.getAdapter().getCount());
        assertEquals("Hello 1", names(grid).get(0));
        AndroidWinkItem first = (AndroidWinkItem) grid.getAdapter().getItem(0);
        // The thumbnail and wink addresses are both built from the server url and the wink id.
        assertEquals(server + "thumbs/m0xVQz.png", first.path);
        assertEquals(server + "m0xVQz", first.uri);

        assertTrue(scrollToEnd(online));
        // The second page adds 13 for 45 in all, fewer than the first page held, yet hasMore stays
        // true: paging stops only on an empty page.
        assertEquals(45, grid.getAdapter().getCount());
        assertEquals("Wink 45", names(grid).get(44));
        assertTrue(online.hasMore);

        // The third page comes back empty, which clears hasMore.
        assertTrue(scrollToEnd(online));
        assertFalse(online.hasMore);
        // With hasMore false, reaching the end asks for nothing and the count stays at 45.
        assertFalse(scrollToEnd(online));
        assertEquals(45, grid.getAdapter().getCount());
    }

    private static WinkSingleBrandActivity openFromTab(MainActivity main, int tab, int pos) throws Exception {
        AdapterView<?> list = list(tab(main, tab));
        // Robolectric records the started intent instead of starting the activity, so the screen
        // is built here from that intent.
        list.performItemClick(null, pos, pos);
        Intent intent = shadowOf(main).getNextStartedActivity();
        WinkSingleBrandActivity single = Robolectric.buildActivity(WinkSingleBrandActivity.class, intent).setup().get();
        // Waits until the single-brand fragment has made its progress view and hidden it after its
        // first load.
        TestSupport.idleUntil(() -> singleFragment(single).progressView != null
                && singleFragment(single).progressView.getVisibility() == View.GONE);
        return single;
    }

    private static WinkSingleBrandFragment singleFragment(WinkSingleBrandActivity a) {
        return (WinkSingleBrandFragment) a.getFragmentManager().findFragmentById(R.id.fragment_container);
    }

    @Test
    public void tappingABrandListsOnlyThatBrandsWinks() throws Exception {
        MainActivity main = main();
        // Brands in the server's order; position 2 is pixel.
        assertEquals(List.of("classic", "sunny", "pixel", "aurora"), names(list(tab(main, 1))));
        WinkSingleBrandActivity single = openFromTab(main, 1, 2);
        assertEquals("pixel", single.getTitle().toString());
        // Ten winks, only those of brand pixel, in the server's order.
        assertEquals(List.of("Smile 2", "Moon 10", "Smile 17", "Kiss 18", "Wave 19", "Moon 25", "Smile 32",
                "Wave 34", "Sun 39", "Wink 45"), names(list(singleFragment(single))));
    }

    @Test
    public void tappingACategoryListsOnlyThatCategorysWinks() throws Exception {
        MainActivity main = main();
        // Categories in the server's order; position 2 is holiday.
        assertEquals(List.of("love", "funny", "holiday"), names(list(tab(main, 2))));
        WinkSingleBrandActivity single = openFromTab(main, 2, 2);
        assertEquals("holiday", single.getTitle().toString());
        assertEquals(List.of("Sun 9", "Smile 17", "Wave 19", "Heart 23", "Moon 25", "Cake 28", "Party 36",
                "Star 37", "Cake 43", "Wink 45"), names(list(singleFragment(single))));
    }

    @Test
    public void downloadOnTheOnlineTabSavesTheWinkAndTheLocalTabListsIt() throws Exception {
        MainActivity main = main();
        WinkOnlineFragment online = (WinkOnlineFragment) tab(main, 3);
        // Position 1 is Smile 2, whose id is JXtw3X.
        download(online, 1);
        TestSupport.idleUntil(() -> online.progressView.getVisibility() == View.GONE);
        assertEquals("Download wink successfully", ShadowToast.getTextOfLatestToast());
        // The download is stored as <id>.wik in the wink folder.
        String wik = new File(WinkApp.getDirs().getWinkDir(), "JXtw3X.wik").getPath();
        // Chunk 10 holds the name, 100 the thumbnail and 101 the wink data, and the last two must
        // equal the server's files byte for byte.
        assertEquals("Smile 2", new String(ChunkFiles.readChunk(wik, 10), "UTF-8"));
        assertArrayEquals(Files.readAllBytes(new File("stubs/server/data/thumbs/JXtw3X.png").toPath()),
                ChunkFiles.readChunk(wik, 100));
        assertArrayEquals(Files.readAllBytes(new File("stubs/server/data/winks/JXtw3X").toPath()),
                ChunkFiles.readChunk(wik, 101));
        // A second download of the same wink is refused with a toast.
        download(online, 1);
        assertEquals("Wink has alread download", ShadowToast.getTextOfLatestToast());
        // Reopening the Local tab shows the new wink.
        assertTrue(names(list(tab(main, 0))).contains("Smile 2"));
    }

    @Test
    public void downloadOnTheSingleBrandScreenMovesACachedWinkOrFetchesIt() throws Exception {
        MainActivity main = main();
        WinkSingleBrandActivity single = openFromTab(main, 1, 2);
        WinkSingleBrandFragment f = singleFragment(single);
        // Position 0 of pixel is the same JXtw3X, and a copy already in the cache folder must be
        // moved over unchanged rather than fetched again.
        File cached = new File(WinkApp.getDirs().getCacheDir(), "JXtw3X.wik");
        Files.write(cached.toPath(), new byte[] {1, 2, 3});
        download(f, 0);
        assertFalse(cached.exists());
        assertArrayEquals(new byte[] {1, 2, 3},
                Files.readAllBytes(new File(WinkApp.getDirs().getWinkDir(), "JXtw3X.wik").toPath()));
        // The Local page stays alive beside the Brand tab and is told of the moved wink
        // (its three bytes hold no name chunk, so it is listed under its id).
        TestSupport.idleUntil(() -> names(list(page(main, 0))).contains("JXtw3X"));

        // Position 1, Moon 10 with id 2tD8vk, has no cached copy, so it is fetched from the
        // server.
        download(f, 1);
        TestSupport.idleUntil(() -> f.progressView.getVisibility() == View.GONE);
        assertEquals("Download wink successfully", ShadowToast.getTextOfLatestToast());
        assertEquals("Moon 10", new String(ChunkFiles.readChunk(
                new File(WinkApp.getDirs().getWinkDir(), "2tD8vk.wik").getPath(), 10), "UTF-8"));
        // The Local page is told of the fetched wink as well.
        TestSupport.idleUntil(() -> names(list(page(main, 0))).contains("Moon 10"));
    }

    @Test
    public void anUnreachableServerLeavesTheListsEmpty() throws Exception {
        int closed;
        // Port 0 picks a free port; once the socket is closed, nothing is expected to listen on
        // it.
        try (ServerSocket s = new ServerSocket(0)) {
            closed = s.getLocalPort();
        }
        TestSupport.pointServer("http://localhost:" + closed + "/");
        MainActivity main = main();
        // Tabs 1 to 3 load from the server; each list must stay empty once its loading stops.
        for (int i = 1; i <= 3; i++) {
            assertEquals(0, list(tab(main, i)).getAdapter().getCount());
        }
    }
}
