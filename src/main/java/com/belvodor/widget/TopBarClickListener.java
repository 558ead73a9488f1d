/*
 * Sends the tag of a tapped top bar button, cast to MenuItem, to the bar's listener; a missing tag
 * or listener means nothing happens.
 */
package com.belvodor.widget;

import android.view.MenuItem;
import android.view.View;

final class TopBarClickListener implements View.OnClickListener {
    final ActionTopBarView bar;

    TopBarClickListener(ActionTopBarView actionTopBarView) {
        this.bar = actionTopBarView;
    }

    @Override
    public final void onClick(View v) {
        MenuItem item = (MenuItem) v.getTag();
        if (this.bar.listener != null && item != null) {
            this.bar.listener.onItemClick(item);
        }
    }
}
