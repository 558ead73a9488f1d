// Stand-in for the WeChat open SDK: the factory of the API object (IWXAPI).
package com.tencent.mm.sdk.openapi;

import common.SdkLogger;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;

public final class WXAPIFactory {
    /** WeChat's package. */
    public static final String WECHAT_PACKAGE = "com.tencent.mm";
    private static final String TAG = "MicroMsg.SDK.WXApi";

    private WXAPIFactory() {
    }

    public static IWXAPI createWXAPI(Context context, String appId) {
        return new Api(context, appId);
    }

    private static final class Api implements IWXAPI {
        private final Context context;
        private String appId;

        Api(Context context, String appId) {
            this.context = context;
            this.appId = appId;
        }

        @Override
        public boolean registerApp(String appId) {
            if (appId != null) {
                this.appId = appId;
            }
            try {
                this.context.getPackageManager().getPackageInfo(WECHAT_PACKAGE, 0);
            } catch (PackageManager.NameNotFoundException ex) {
                SdkLogger.log(TAG, "register app failed, WeChat is not installed");
                return false;
            }
            // The SDK's registerApp also sends WeChat a registration message; this stub only
            // checks that WeChat's package is installed, then logs.
            SdkLogger.log(TAG, "register app " + this.appId);
            return true;
        }

        @Override
        public boolean sendReq(BaseReq request) {
            if (request == null || !request.checkArgs()) {
                SdkLogger.log(TAG, "sendReq checkArgs fail");
                return false;
            }
            Bundle bundle = new Bundle();
            request.toBundle(bundle);
            Intent intent = new Intent();
            intent.setPackage(WECHAT_PACKAGE);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtras(bundle);
            try {
                // Starts WeChat by package alone; the SDK starts a named WeChat entry activity and
                // adds a checksum to the extras.
                this.context.startActivity(intent);
            } catch (ActivityNotFoundException ex) {
                SdkLogger.log(TAG, "sendReq failed, WeChat cannot be started");
                return false;
            }
            return true;
        }

        @Override
        public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
            Bundle extras = intent == null ? null : intent.getExtras();
            if (extras == null || handler == null) {
                return false;
            }
            if (extras.containsKey(BaseResp.KEY_ERRCODE)) {
                BaseResp response = new BaseResp();
                response.fromBundle(extras);
                handler.onResp(response);
                return true;
            }
            BaseReq request;
            switch (extras.getInt(BaseReq.KEY_TYPE, 0)) {
            case 3:
                request = new GetMessageFromWX.Req();
                break;
            case 4:
                request = new ShowMessageFromWX.Req();
                break;
            default:
                SdkLogger.log(TAG, "handleIntent: no request or response in the intent");
                return false;
            }
            request.fromBundle(extras);
            handler.onReq(request);
            return true;
        }
    }
}
