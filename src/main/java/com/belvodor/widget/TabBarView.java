/*
 * A tab strip that is its own click listener: a tapped child's TabItem tag becomes the current
 * tab, the old tab view is deselected and the new one selected, and the TabSelectionListener is
 * told in that order. Both callbacks receive one FragmentTransaction, begun only when a
 * FragmentManager was set, so fragment changes made in unselect and select land in a single
 * commit.
 */
package com.belvodor.widget;

import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * This is the view to show tabs.
 * 
 */
public class TabBarView extends LinearLayout implements View.OnClickListener {

    private TabSelectionListener tabListener;
    private TabItem currentTab;
    private HashMap tabMap = new HashMap();
    private ArrayList tabs = new ArrayList();
    private FragmentManager fragmentManager;

    public TabBarView(Context context) {
        super(context);
    }

    public TabBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onClick(View v) {
        TabItem item = (TabItem) v.getTag();

        // Begun even when the same tab is tapped again; it stays empty then and the isEmpty check
        // below skips the commit.
        FragmentTransaction ft = null;
        if (this.fragmentManager != null) {
            ft = this.fragmentManager.beginTransaction()
                    .disallowAddToBackStack();
        }
        if (this.currentTab == item) {
            // Clicking the current tab again does nothing
        } else {
            if (this.currentTab != null) {
                // Finds the first child whose tag is the current TabItem itself, so the tag set on
                // each tab view decides which view is deselected.
                View view = this.findViewWithTag(this.currentTab);
                view.setSelected(false);
                if (this.tabListener != null) {
                    this.tabListener.onTabUnselected(this.currentTab, ft);
                }
            }

            this.currentTab = item;

            if (this.currentTab != null) {
                View view = this.findViewWithTag(this.currentTab);
                view.setSelected(true);
                if (this.tabListener != null) {
                    this.tabListener.onTabSelected(this.currentTab, ft);
                }
            }
        }

        // Committed with state loss allowed so a tap arriving after the activity saved its state
        // does not throw.
        if (ft != null && !ft.isEmpty()) {
            ft.commitAllowingStateLoss();
        }
    }

    public final void setFragmentManager(FragmentManager fm) {
        this.fragmentManager = fm;
    }

    public final void setTabListener(TabSelectionListener tabListener) {
        this.tabListener = tabListener;
    }

}
