/*
 * Receives events from the player view. Finishing closes the player, refresh does nothing, and
 * error 40 stores the "fake_app" flag, which makes WinkPlayerActivity show its warning alert on
 * the next start.
 */
package com.belvodor.wink.ui;

import common.AppUtils;
import common.Logger;

final class WinkPlayerListener implements WinkListCallback {
    final WinkPlayerActivity activity;

    WinkPlayerListener(WinkPlayerActivity activity) {
        this.activity = activity;
    }

    public final void onRefresh() {
    }

    public final void onFinish() {
        activity.closePlayer();
    }

    @Override
    public final void onError(int error) {
        Logger.log("notifyError:" + error);
        if (error == 40) {
            AppUtils.putBoolean(activity.getBaseContext(), "fake_app", true);
        }
    }
}
