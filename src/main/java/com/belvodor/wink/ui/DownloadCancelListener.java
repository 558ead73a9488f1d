/*
 * Finishes the player activity when its download progress dialog is cancelled, so backing out ends
 * playback.
 */
package com.belvodor.wink.ui;

import android.content.DialogInterface;

final class DownloadCancelListener implements DialogInterface.OnCancelListener {
    final WinkPlayerActivity activity;

    DownloadCancelListener(WinkPlayerActivity activity) {
        this.activity = activity;
    }

    public final void onCancel(DialogInterface dialog) {
        activity.finish();
    }
}
