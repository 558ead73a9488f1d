/*
 * Callback through which the bars and context menu report the tapped MenuItem.
 */
package com.belvodor.widget;

import android.view.MenuItem;

public interface MenuItemListener {
    public void onItemClick(MenuItem item);
}
