// Stand-in for the WeChat open SDK: the API that talks to WeChat (made by n.a).
package com.tencent.mm.sdk.openapi;

import android.content.Intent;

public interface e {
    /** Registers the app; true when WeChat is installed. */
    boolean a(String appId);

    /** Sends a request to WeChat; false when its arguments fail or WeChat cannot be started. */
    boolean a(a_2 request);

    /** Hands the request or response that WeChat put in the intent to the handler. */
    boolean a(Intent intent, f handler);
}
