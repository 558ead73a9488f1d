package com.belvodor.wink;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Receives the first result broadcast of the sent SMS parts, then unregisters itself, since
 * SmsSender registers a new one on every send.
 */
final class SentReceiver extends BroadcastReceiver {

    @Override
    public final void onReceive(Context context, Intent intent) {
        getResultCode();
        context.unregisterReceiver(this);
    }
}
