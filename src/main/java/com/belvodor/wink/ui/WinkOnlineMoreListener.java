package com.belvodor.wink.ui;

import java.util.List;

import common.ResultCallback;

/**
 * An empty page ends paging by clearing hasMore; failed or null results change nothing.
 */
final class WinkOnlineMoreListener implements ResultCallback {
    final WinkOnlineFragment fragment;

    WinkOnlineMoreListener(WinkOnlineFragment fragment) {
        this.fragment = fragment;
    }

    public final void onResult(int code, String msg, Object result) {
        fragment.showProgress(false);
        if (code == 1 && result != null) {
            List items = (List) result;
            if (items.size() > 0) {
                fragment.adapter.addItems(items);
            } else {
                fragment.hasMore = false;
            }
        }
    }
}
