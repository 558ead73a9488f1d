package com.belvodor.wink;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Receives the result broadcast for each sent SMS part.
 */
final class SentReceiver extends BroadcastReceiver {

    @Override
    public final void onReceive(Context context, Intent self) {
        getResultCode();
    }
}
