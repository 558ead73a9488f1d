/*
 * Handles a finished wink download for the online list by hiding the progress. Code 1 registers
 * the saved file with WinkMessenger, code 20 shows an error toast, and any other code shows
 * nothing.
 */
package com.belvodor.wink.ui;

import common.AppUtils;
import common.ResultCallback;

import com.belvodor.wink.WinkMessenger;

final class WinkDownloadListener implements ResultCallback {
    final WinkOnlineFragment fragment;

    WinkDownloadListener(WinkOnlineFragment fragment) {
        this.fragment = fragment;
    }

    public final void onResult(int code, String msg, Object result) {
        fragment.showProgress(false);
        if (code == 1) {
            AppUtils.showToast("Download wink successfully");
            WinkMessenger.addWink((String) result);
        } else if (code == 20) {
            AppUtils.showToast("Load wink file error");
        }
    }
}
