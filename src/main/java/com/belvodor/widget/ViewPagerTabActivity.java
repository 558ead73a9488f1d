/*
 * A TabBarActivity whose tab content sits in a ViewPager: each added tab has its fragment
 * instantiated at once and appended to a list the pager adapter shares. Selecting a tab scrolls
 * the pager to that tab's index, and TabPageChangeListener feeds pager swipes back to the tab bar,
 * so the list order must match the tab bar order.
 */
package com.belvodor.widget;

import android.app.Fragment;
import android.app.FragmentTransaction;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;

import belvodor.app.TabBarActivity;

import com.belvodor.wink.R;

import java.util.ArrayList;

public class ViewPagerTabActivity extends TabBarActivity {

    protected ViewPager viewPager;

    protected ArrayList fragments;

    protected PagerAdapter pagerAdapter;

    private ViewPager.OnPageChangeListener pageChangeListener = new TabPageChangeListener(this);

    public final void notifyPagesChanged() {
        pagerAdapter.notifyDataSetChanged();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        initViews();
        viewPager = (ViewPager) findViewById(R.id.fragment_container);
        // Created here, so addTab works only after onCreate has run.
        fragments = new ArrayList();
        pagerAdapter = new TabPagerAdapter(this, getFragmentManager(),
                fragments);
        viewPager.setAdapter(pagerAdapter);
        viewPager.setOnPageChangeListener(pageChangeListener);
    }

    @Override
    protected final int getLayoutId() {
        return R.layout.os_scroll_tab_activity;
    }

    @Override
    public final void addTab(TabItem item) {
        super.addTab(item);
        // Appends in call order, so page i is tab i; after adding tabs to an attached pager,
        // notifyPagesChanged lets it see the new count.
        fragments.add(item.instantiateFragment());
    }

    @Override
    public final void onTabSelected(TabItem item, FragmentTransaction fragmenttransaction) {
        int position = tabBar.indexOf(item);
        viewPager.setCurrentItem(position, true);

        Fragment f = (Fragment) fragments.get(position);
        if (f instanceof ViewPagerFragment) {
            ((ViewPagerFragment) f).onAttachContext(this);
        }
    }

    @Override
    public final void onTabUnselected(TabItem tabitem, FragmentTransaction fragmenttransaction) {
    }
}
