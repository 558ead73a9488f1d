/*
 * Passes the MenuItem tagged on a clicked view to the owning ContextMenuView's menuListener, read
 * at click time; an untagged view or null listener does nothing.
 */
package com.belvodor.widget;

import android.view.MenuItem;
import android.view.View;

final class ContextMenuClickListener implements View.OnClickListener {
    final ContextMenuView menuView;

    ContextMenuClickListener(ContextMenuView contextMenuView) {
        this.menuView = contextMenuView;
    }

    @Override
    public final void onClick(View v) {
        MenuItem item = (MenuItem) v.getTag();
        if (this.menuView.menuListener != null && item != null) {
            this.menuView.menuListener.onItemClick(item);
        }
    }
}
