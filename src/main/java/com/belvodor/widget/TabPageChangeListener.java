/*
 * Keeps the activity's tab bar in step with its ViewPager: scrolling moves the indicator by the
 * page offset, and settling on a page selects the tab at that index.
 */
package com.belvodor.widget;

import android.support.v4.view.ViewPager;

final class TabPageChangeListener implements ViewPager.OnPageChangeListener {
    final ViewPagerTabActivity activity;

    TabPageChangeListener(ViewPagerTabActivity viewPagerTabActivity) {
        this.activity = viewPagerTabActivity;
    }

    @Override
    public final void onPageScrollStateChanged(int state) {
    }

    @Override
    public final void onPageScrolled(int position, float positionOffset,
            int positionOffsetPixels) {
        this.activity.tabBar.setScrollOffset(position, positionOffset);
    }

    @Override
    public final void onPageSelected(int position) {
        this.activity.tabBar.selectTabAt(position);
    }
}
