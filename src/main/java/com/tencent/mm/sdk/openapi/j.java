package com.tencent.mm.sdk.openapi;

import common.SdkLogger;

import android.os.Bundle;

public final class j extends a_2 {
    public WXMediaMessage b;
    public int c;

    @Override
    public final int a() {
        // Type 2 identifies this request when it is passed through a bundle.
        return 2;
    }

    @Override
    public final void a(Bundle bundle) {
        // The base fields are written first, then the message and scene under fixed keys that
        // b(Bundle) reads back.
        super.a(bundle);
        bundle.putAll(p.a(this.b));
        bundle.putInt("_wxapi_sendmessagetowx_req_scene", this.c);
    }

    @Override
    public final void b(Bundle bundle) {
        super.b(bundle);
        this.b = p.a(bundle);
        this.c = bundle.getInt("_wxapi_sendmessagetowx_req_scene");
    }

    @Override
    final boolean b() {
        boolean valid;
        if(this.b == null) {
            SdkLogger.log("MicroMsg.SDK.SendMessageToWX.Req", "checkArgs fail ,message is null");
            valid = false;
        }
        else {
            valid = this.b.checkArgs();
        }

        return valid;
    }
}
