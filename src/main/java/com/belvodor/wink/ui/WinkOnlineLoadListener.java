/*
 * Handles the first page of online winks by hiding the progress. Any non-null list goes to the
 * adapter, whatever the result code.
 */
package com.belvodor.wink.ui;

import java.util.List;

import common.ResultCallback;

final class WinkOnlineLoadListener implements ResultCallback {
    final WinkOnlineFragment fragment;

    WinkOnlineLoadListener(WinkOnlineFragment fragment) {
        this.fragment = fragment;
    }

    public final void onResult(int code, String msg, Object result) {
        fragment.showProgress(false);
        if (result != null) {
            List items = (List) result;
            fragment.adapter.setItems(items);
        }
    }
}
