/*
 * Receives each load outcome for the player, first dismissing and clearing any progress dialog.
 */
package com.belvodor.wink.ui;

import common.AppUtils;
import common.ResultCallback;

final class WinkPlayCallback implements ResultCallback {
    final WinkPlayerActivity activity;

    WinkPlayCallback(WinkPlayerActivity activity) {
        this.activity = activity;
    }

    public final void onResult(int code, String message, Object result) {
        if (activity.progressDialog != null) {
            activity.progressDialog.dismiss();
            activity.progressDialog = null;
        }
        // Code 1 plays the path it carries; code 20 and every other code toast and finish. Code 1
        // with a null result leaves the player open with nothing shown.
        if (code == 1) {
            if (result != null) {
                activity.playUrl((String) result);
            }
        } else if (code == 20) {
            AppUtils.showToast("Load wink file error");
            activity.finish();
        } else {
            AppUtils.showToast("Invalid url, Play failed");
            activity.finish();
        }
    }
}
