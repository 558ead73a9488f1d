package com.belvodor.wink.ui;

import android.os.Message;

import common.SafeHandler;
import common.Logger;

/**
 * Messages that arrive after the fragment is detached are dropped, because the fragment methods
 * need it attached.
 */
final class LocalFragmentHandler extends SafeHandler {
    final WinkLocalFragment fragment;

    LocalFragmentHandler(WinkLocalFragment winkLocalFragment, int[] messageIds) {
        super(messageIds);
        
        this.fragment = winkLocalFragment;
    }

    @Override
    public final void handleMessage(Message message) {
        int what = message.what;
        Logger.log(new StringBuilder().append("what:").append(what).toString());
        if(!this.fragment.isAdded()) {
            return;
        }
        switch(what) {
            case 105101: {
                Object obj = message.obj;
                this.fragment.handleUpgradeResult(message.arg1, obj);
                break;
            }
            case 105001: {
                Object obj = message.obj;
                UpgradeChecker checker = this.fragment.upgradeChecker;
                // This case has no break, but it is the last case, so nothing falls through.
                checker.check(((String)obj), this.fragment.downloadCallback);
            }
        }
    }
}
