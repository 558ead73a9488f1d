// Stand-in for the QQ open SDK: shares to QQ by starting it with the share parameters.
package com.tencent.tauth;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

public class Tencent {
    /** QQ's package. */
    public static final String QQ_PACKAGE = "com.tencent.mobileqq";
    private static final String TAG = "Tencent";

    private final String appId;
    private final Context context;

    private Tencent(String appId, Context context) {
        this.appId = appId;
        this.context = context;
    }

    public static Tencent createInstance(String appId, Context context) {
        return new Tencent(appId, context);
    }

    /** Starts QQ with a SEND intent whose extras are the share parameters. */
    public void shareToQQ(Activity activity, Bundle params, IUiListener listener) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.setPackage(QQ_PACKAGE);
        if (params != null) {
            intent.putExtras(params);
        }
        try {
            activity.startActivity(intent);
        } catch (ActivityNotFoundException ex) {
            Log.w(TAG, "shareToQQ: QQ cannot be started (app " + this.appId + ")");
            if (listener != null) {
                listener.onError("QQ is not installed");
            }
            return;
        }
        // Calls onComplete as soon as QQ starts; the QQ SDK reports only after QQ answers.
        if (listener != null) {
            listener.onComplete(params);
        }
    }
}
