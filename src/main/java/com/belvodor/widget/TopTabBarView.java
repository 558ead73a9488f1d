/*
 * A row of equal-width tabs with a drawable indicator drawn under the current tab. addTab inflates
 * a view per TabItem, tagged with the item, and appends the item to tabs, whose order matches the
 * child order that indexOf and onDraw rely on. Taps and selectTabAt both go through selectTab,
 * which deselects the old view, selects the new one and notifies the TabSelectionListener inside
 * one fragment transaction. A ViewPager drives setScrollOffset so the indicator slides between
 * tabs during a swipe.
 */
package com.belvodor.widget;

import com.belvodor.wink.R;

import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * This is the view to show tabs.
 * 
 */
public class TopTabBarView extends LinearLayout implements View.OnClickListener {

    private TabSelectionListener tabListener;
    private TabItem currentTab;
    /**
     * Keyed by tab id, used only to reject a second tab whose id was already added.
     */
    private HashMap tabMap = new HashMap();
    private ArrayList tabs = new ArrayList();
    private FragmentManager fragmentManager;
    /**
     * Loaded in a field initializer, which runs after the superclass constructor has set the
     * context, so getResources works here; its intrinsic size fixes the indicator's width and
     * height below.
     */
    private Drawable indicator = getResources().getDrawable(R.drawable.tab_indicator);
    private float scrollOffset;
    private int indicatorWidth = indicator.getIntrinsicWidth();
    private int indicatorHeight = indicator.getIntrinsicHeight();

    public TopTabBarView(Context context) {
        super(context);
    }

    public TopTabBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onClick(View v) {
        TabItem item = (TabItem) v.getTag();

        selectTab(item);
    }

    private void selectTab(TabItem item) {
        FragmentTransaction ft = null;
        if (this.fragmentManager != null) {
            ft = this.fragmentManager.beginTransaction()
                    .disallowAddToBackStack();
        }
        // This check also ends a loop: when onTabSelected moves the pager and the pager calls
        // selectTabAt for the same tab, currentTab is already that tab.
        if (this.currentTab == item) {
            // Selecting the current tab again does nothing
        } else {
            if (this.currentTab != null) {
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

        if (ft != null && !ft.isEmpty()) {
            ft.commitAllowingStateLoss();
        }
    }

    public final void selectTabAt(int position) {
        selectTab((TabItem) tabs.get(position));

    }

    public final void setScrollOffset(int position, float offset) {
        if (currentTab != null) {
            // Gives the indicator's shift, in tab widths, from the current tab. Swiping back from
            // tab 2, the pager reports position 1 and offset 0.3, giving -0.7; swiping forward
            // from tab 2 it reports position 2 and offset 0.4, giving 0.4.
            scrollOffset = position < indexOf(currentTab) ? offset - 1 : offset;
            invalidate();
        }
    }

    public final void setFragmentManager(FragmentManager fm) {
        this.fragmentManager = fm;
    }

    public final void addTab(TabItem item) {
        // A repeated tab id is ignored, keeping tabs and child views one to one.
        if (this.tabMap.containsKey(item.getTabId())) {
            return;
        }

        View tabIndicator = LayoutInflater.from(getContext()).inflate(
                R.layout.top_tab_indicator, this, false);
        tabIndicator.setTag(item);

        // Set the title
        TextView title = (TextView) tabIndicator.findViewById(R.id.tab_title);
        if (item.getTitle() == null) {
            title.setVisibility(View.GONE);
        } else {
            title.setText(item.getTitle());
        }

        // Set the icon
        ImageView icon = (ImageView) tabIndicator.findViewById(R.id.tab_icon);
        // Hides the whole container holding the icon, not just the image.
        if (item.getIcon() == null) {
            ((View) icon.getParent()).setVisibility(View.GONE);
        } else {
            icon.setImageDrawable(item.getIcon());
        }

        tabIndicator.setOnClickListener(this);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT);
        lp.weight = 1;
        addView(tabIndicator, lp);

        this.tabMap.put(item.getTabId(), item);
        this.tabs.add(item);
    }

    public final void setTabListener(TabSelectionListener tabListener) {
        this.tabListener = tabListener;
    }

    /**
     * Compares by identity, not equals, and returns -1 for a tab never added.
     */
    public final int indexOf(TabItem item) {
        int i = 0;
        for (; i < tabs.size(); i++) {
            if (tabs.get(i) == item) {
                return i;
            }
        }
        return -1;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (currentTab != null && indicator != null) {
            int position = indexOf(currentTab);
            View cur = getChildAt(position);
            int width = getWidth();
            int height = getHeight();
            // width / tabs.size() is integer division; with width 1080, three tabs and offset
            // -0.7, scrollX is 360 * -0.7 = -252 pixels.
            int scrollX = (int) (width / tabs.size() * scrollOffset);
            // Centers the indicator under the current tab's view, shifts it by scrollX and pins it
            // to the bottom edge.
            int left = cur.getLeft() + (cur.getWidth() - indicatorWidth) / 2
                    + scrollX;
            int right = left + indicatorWidth;
            int top = height - indicatorHeight;
            indicator.setBounds(left, top, right, height);
            indicator.draw(canvas);
        }
    }
}
