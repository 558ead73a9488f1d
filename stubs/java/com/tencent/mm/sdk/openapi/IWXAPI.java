// Stand-in for the WeChat open SDK: the API that talks to WeChat (made by WXAPIFactory).
package com.tencent.mm.sdk.openapi;

import android.content.Intent;

public interface IWXAPI {
    /** Registers the app; true when WeChat is installed. */
    boolean registerApp(String appId);

    /** Sends a request to WeChat; false when its arguments fail or WeChat cannot be started. */
    boolean sendReq(BaseReq request);

    /** Hands the request or response that WeChat put in the intent to the handler. */
    boolean handleIntent(Intent intent, IWXAPIEventHandler handler);
}
