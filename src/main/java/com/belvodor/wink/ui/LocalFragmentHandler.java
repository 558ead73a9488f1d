/*
 * Message handler for the local fragment that routes two message codes. One passes an upgrade
 * result to the fragment, and the other hands a string to the fragment's upgrade checker along
 * with its download callback. The constructor's message ids go to the SafeHandler base.
 */
package com.belvodor.wink.ui;

import android.os.Message;

import common.SafeHandler;
import common.Logger;

final class LocalFragmentHandler extends SafeHandler {
    final WinkLocalFragment fragment;

    LocalFragmentHandler(WinkLocalFragment winkLocalFragment, int[] messageIds) {
        super(messageIds);
        
        this.fragment = winkLocalFragment;
    }

    @Override
    public final void handleMessage(Message message) {
        int what = message.what;
        Logger.log("what:" + what);
        // Messages that arrive after the fragment is detached are dropped, so the fragment's views
        // and fields are not touched while it is not attached.
        if(!this.fragment.isAdded()) {
            return;
        }
        switch(what) {
            case 105101: {
                this.fragment.handleUpgradeResult(message.arg1, message.obj);
                break;
            }
            case 105001: {
                // message.obj must be a String here, or the cast throws ClassCastException.
                this.fragment.upgradeChecker.check((String) message.obj, this.fragment.downloadCallback);
            }
        }
    }
}
