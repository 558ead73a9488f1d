/*
 * Finishes the player activity when the warning alert shown at start-up is answered; which button
 * was pressed is ignored.
 */
package com.belvodor.wink.ui;

import android.content.DialogInterface;

final class PlayerExitClickListener implements DialogInterface.OnClickListener {
    final WinkPlayerActivity activity;

    PlayerExitClickListener(WinkPlayerActivity activity) {
        this.activity = activity;
    }

    public final void onClick(DialogInterface dialog, int which) {
        activity.finish();
    }
}
