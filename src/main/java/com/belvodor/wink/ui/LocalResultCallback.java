/*
 * Result callback that replaces the local fragment's adapter list when the result is not null. The
 * error code and description are ignored, so a failure leaves the list unchanged.
 */
package com.belvodor.wink.ui;

import java.util.List;

import common.ResultCallback;

final class LocalResultCallback implements ResultCallback {
    final WinkLocalFragment fragment;

    LocalResultCallback(WinkLocalFragment fragment) {
        super();

        this.fragment = fragment;
    }

    @Override
    public final void onResult(int errCode, String errDescription, Object result) {
        if(result != null) {
            this.fragment.adapter.setItems(((List)result));
        }
    }
}
