package com.belvodor.wink.ui;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.GridView;
import android.widget.TextView;

import com.belvodor.wink.R;
import com.belvodor.wink.TestSupport;
import com.belvodor.wink.model.AndroidWinkItem;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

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
        TestSupport.idleUntil(() -> true);

        List<String> titles = new ArrayList<String>();
        for (int i = 0; i < activity.tabBar.getChildCount(); i++) {
            titles.add(((TextView) activity.tabBar.getChildAt(i).findViewById(R.id.tab_title))
                    .getText().toString());
        }
        assertEquals(Arrays.asList("Local", "Brand", "Category", "Online"), titles);

        WinkLocalFragment local = (WinkLocalFragment) activity.getFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.fragment_container + ":0");
        GridView grid = (GridView) local.getView();
        List<String> names = new ArrayList<String>();
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            names.add(((AndroidWinkItem) grid.getAdapter().getItem(i)).getName());
        }
        assertEquals(Arrays.asList("Smile", "Wave", "Heart", "Kiss", "Star", "Laugh"), names);
    }
}
