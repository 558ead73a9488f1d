package com.belvodor.wink;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Receives the first delivery report broadcast of the SMS parts and only unregisters itself, since
 * SmsSender registers a new one on every send.
 */
final class DeliveredReceiver extends BroadcastReceiver {
    @Override
    public final void onReceive(Context context, Intent intent) {
        context.unregisterReceiver(this);
    }
}
