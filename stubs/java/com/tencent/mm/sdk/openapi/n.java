// Stand-in for the WeChat open SDK: the factory of the API object.
package com.tencent.mm.sdk.openapi;

import common.SdkLogger;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;

public final class n {
    /** WeChat's package. */
    public static final String WECHAT_PACKAGE = "com.tencent.mm";
    private static final String TAG = "MicroMsg.SDK.WXApi";

    private n() {
    }

    public static e a(Context context, String appId) {
        return new Api(context, appId);
    }

    private static final class Api implements e {
        private final Context context;
        private String appId;

        Api(Context context, String appId) {
            this.context = context;
            this.appId = appId;
        }

        @Override
        public boolean a(String appId) {
            if (appId != null) {
                this.appId = appId;
            }
            try {
                this.context.getPackageManager().getPackageInfo(WECHAT_PACKAGE, 0);
            } catch (PackageManager.NameNotFoundException ex) {
                SdkLogger.log(TAG, "register app failed, WeChat is not installed");
                return false;
            }
            SdkLogger.log(TAG, "register app " + this.appId);
            return true;
        }

        @Override
        public boolean a(a_2 request) {
            if (request == null || !request.b()) {
                SdkLogger.log(TAG, "sendReq checkArgs fail");
                return false;
            }
            Bundle bundle = new Bundle();
            request.a(bundle);
            Intent intent = new Intent();
            intent.setPackage(WECHAT_PACKAGE);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtras(bundle);
            try {
                this.context.startActivity(intent);
            } catch (ActivityNotFoundException ex) {
                SdkLogger.log(TAG, "sendReq failed, WeChat cannot be started");
                return false;
            }
            return true;
        }

        @Override
        public boolean a(Intent intent, f handler) {
            Bundle extras = intent == null ? null : intent.getExtras();
            if (extras == null || handler == null) {
                return false;
            }
            if (extras.containsKey(p.KEY_ERRCODE)) {
                b response = new b();
                response.b(extras);
                handler.a(response);
                return true;
            }
            a_2 request;
            switch (extras.getInt(p.KEY_TYPE, 0)) {
            case 3:
                request = new g();
                break;
            case 4:
                request = new m();
                break;
            default:
                SdkLogger.log(TAG, "handleIntent: no request or response in the intent");
                return false;
            }
            request.b(extras);
            handler.a(request);
            return true;
        }
    }
}
