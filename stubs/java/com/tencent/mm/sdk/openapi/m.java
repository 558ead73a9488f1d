// Stand-in for the WeChat open SDK: the request of type 4 ("show message from WeChat").
package com.tencent.mm.sdk.openapi;

import common.SdkLogger;

import android.os.Bundle;

public class m extends a_2 {
    public WXMediaMessage b;

    @Override
    public int a() {
        return 4;
    }

    @Override
    public void a(Bundle bundle) {
        super.a(bundle);
        bundle.putAll(p.a(this.b));
    }

    @Override
    public void b(Bundle bundle) {
        super.b(bundle);
        this.b = p.a(bundle);
    }

    @Override
    boolean b() {
        if (this.b == null) {
            SdkLogger.log("MicroMsg.SDK.ShowMessageFromWX.Req", "checkArgs fail, message is null");
            return false;
        }
        return this.b.checkArgs();
    }
}
