/*
 * Checks MainActivity's first launch: the four tab titles in order, the six bundled winks in the
 * Local grid, and that reading their names leaves no wink file open. It also checks that a
 * TabBarView built in code passes a tab click to the activity, which then moves the ViewPager to
 * that page.
 */
package com.belvodor.wink.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.belvodor.widget.TabBarView;
import com.belvodor.wink.R;
import com.belvodor.wink.TestSupport;
import com.belvodor.wink.WinkApp;
import com.belvodor.wink.model.AndroidWinkItem;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;
import java.nio.file.DirectoryStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    @Before
    public void setUp() throws Exception {
        TestSupport.freshApp();
    }

    @Test
    public void firstLaunchShowsFourTabsAndTheSixBundledWinks() throws Exception {
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, launch).setup().get();
        // The condition is true at once, so this only runs pending main-looper work before the
        // views are read.
        TestSupport.idleUntil(() -> true);

        List<String> titles = new ArrayList<String>();
        // Each tab child holds its title in a tab_title TextView; the child order is the display
        // order.
        for (int i = 0; i < activity.tabBar.getChildCount(); i++) {
            titles.add(((TextView) activity.tabBar.getChildAt(i).findViewById(R.id.tab_title))
                    .getText().toString());
        }
        assertEquals(Arrays.asList("Local", "Brand", "Category", "Online"), titles);

        // The Local fragment sits under the tag a FragmentPagerAdapter gives page 0 of the
        // container.
        WinkLocalFragment local = (WinkLocalFragment) activity.getFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.fragment_container + ":0");
        GridView grid = (GridView) local.getView();
        List<String> names = new ArrayList<String>();
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            names.add(((AndroidWinkItem) grid.getAdapter().getItem(i)).getName());
        }
        // The names are read from the wink files, in the bundled order.
        assertEquals(Arrays.asList("Smile", "Wave", "Heart", "Kiss", "Star", "Laugh"), names);
        // Reading each name chunk leaves no wink file open (Linux lists open files in /proc).
        assertEquals(new ArrayList<String>(),
                openFilesUnder(WinkApp.getDirs().getWinkDir().getCanonicalPath()));
    }

    private static List<String> openFilesUnder(String dir) throws IOException {
        List<String> open = new ArrayList<String>();
        // Each entry of /proc/self/fd is a symbolic link to whatever that descriptor of this
        // process has open.
        try (DirectoryStream<Path> fds = Files.newDirectoryStream(Paths.get("/proc/self/fd"))) {
            for (Path fd : fds) {
                try {
                    // A descriptor can close between listing and reading, which throws; such an
                    // entry is skipped as no longer open.
                    String target = Files.readSymbolicLink(fd).toString();
                    // A plain prefix test, so callers pass the canonical folder path to match the
                    // link targets, which are resolved paths.
                    if (target.startsWith(dir)) {
                        open.add(target);
                    }
                } catch (IOException closedMeanwhile) {
                }
            }
        }
        return open;
    }

    @Test
    public void aTabBarViewMadeInCodeTellsItsListenerOfAClick() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        TabBarView bar = new TabBarView(activity);
        View tab = new View(activity);
        // Copies the Category tab's tag, which tells the bar which page this view stands for.
        tab.setTag(activity.tabBar.getChildAt(2).getTag()); // the Category tab
        tab.setOnClickListener(bar);
        bar.addView(tab);
        bar.setFragmentManager(activity.getFragmentManager());
        bar.setTabListener(activity);

        tab.performClick();
        assertTrue(tab.isSelected());
        // Index 2 is the Category page, reached through the activity acting as tab listener.
        assertEquals(2, ((ViewPager) activity.findViewById(R.id.fragment_container))
                .getCurrentItem());
    }
}
