/*
 * Forwards a click on a bottom bar view to the bar's itemListener, using the MenuItem stored as
 * the view's tag; an untagged view or absent listener makes it a no-op.
 */
package com.belvodor.widget;

import android.view.MenuItem;
import android.view.View;

final class BottomBarClickListener implements View.OnClickListener {
    final ActionBottomBarView bar;

    BottomBarClickListener(ActionBottomBarView actionBottomBarView) {
        this.bar = actionBottomBarView;
    }

    @Override
    public final void onClick(View v) {
        MenuItem item = (MenuItem) v.getTag();
        if (this.bar.itemListener != null && item != null) {
            this.bar.itemListener.onItemClick(item);
        }
    }
}
