/*
 * Callbacks for a tab bar's selection change; the transaction is null when the bar has no
 * FragmentManager.
 */
package com.belvodor.widget;

import android.app.FragmentTransaction;

public interface TabSelectionListener {
    void onTabSelected(TabItem tab, FragmentTransaction ft);

    void onTabUnselected(TabItem tab, FragmentTransaction ft);
}
