/*
 * Finishes the player activity when the progress dialog shown while a linked wink downloads is
 * cancelled.
 */
package com.belvodor.wink.ui;

import android.content.DialogInterface;

final class PlayerCancelListener implements DialogInterface.OnCancelListener {
    final WinkPlayerActivity activity;

    PlayerCancelListener(WinkPlayerActivity activity) {
        this.activity = activity;
    }

    public final void onCancel(DialogInterface dialog) {
        activity.finish();
    }

}
