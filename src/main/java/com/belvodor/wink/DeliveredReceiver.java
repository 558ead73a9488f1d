package com.belvodor.wink;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Receives the delivery report broadcast for each SMS part; it takes no action.
 */
final class DeliveredReceiver extends BroadcastReceiver {
    @Override
    public final void onReceive(Context context, Intent self) {
    }
}
