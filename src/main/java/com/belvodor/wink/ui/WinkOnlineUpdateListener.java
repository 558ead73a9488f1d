/*
 * Reports the outcome of an update and hides the progress. Code 1 toasts "update ok"; any other
 * code toasts the code followed by the message.
 */
package com.belvodor.wink.ui;

import common.AppUtils;
import common.ResultCallback;

final class WinkOnlineUpdateListener implements ResultCallback {
    final WinkOnlineFragment fragment;

    WinkOnlineUpdateListener(WinkOnlineFragment fragment) {
        this.fragment = fragment;
    }

    public final void onResult(int code, String msg, Object result) {
        fragment.showProgress(false);
        if (code == 1) {
            AppUtils.showToast("update ok");
        } else {
            AppUtils.showToast(code + " " + msg);
        }
    }
}
