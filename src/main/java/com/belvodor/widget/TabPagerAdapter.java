/*
 * Feeds the pager the fragments in the list it is given, by position. The list is stored, not
 * copied, so fragments the activity adds later are seen here, but the pager only notices a new
 * count after notifyDataSetChanged.
 */
package com.belvodor.widget;

import android.app.Fragment;
import android.app.FragmentManager;
import android.support.v13.app.FragmentPagerAdapter;
import android.view.ViewGroup;

import java.util.ArrayList;

public final class TabPagerAdapter extends FragmentPagerAdapter {
    ArrayList fragments;

    final ViewPagerTabActivity activity;
    
    public TabPagerAdapter(ViewPagerTabActivity viewPagerTabActivity, FragmentManager fm,
            ArrayList baseFragments) {
        super(fm);
        this.activity = viewPagerTabActivity;
        this.fragments = baseFragments;
    }

    @Override
    public final void finishUpdate(ViewGroup viewgroup) {
        super.finishUpdate(viewgroup);
    }

    @Override
    public final int getCount() {
        return fragments.size();
    }

    @Override
    public final Fragment getItem(int position) {
        return (Fragment) fragments.get(position);
    }

    @Override
    public final void startUpdate(ViewGroup viewgroup) {
        super.startUpdate(viewgroup);
    }
}
