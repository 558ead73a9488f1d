/*
 * Models a request that sends a WXMediaMessage to a scene. Req reports type 2 and stores its
 * fields in a Bundle on top of BaseReq's fields. It passes its checks only when a message is
 * present and that message passes its own check.
 */
package com.tencent.mm.sdk.openapi;

import common.SdkLogger;

import android.os.Bundle;

public final class SendMessageToWX {

    public static final class Req extends BaseReq {
        public WXMediaMessage message;
        public int scene;

        @Override
        public final int getType() {
            return 2;
        }

        @Override
        public final void toBundle(Bundle bundle) {
            // The base fields are written first, then the message and scene under fixed keys that
            // fromBundle(Bundle) reads back.
            super.toBundle(bundle);
            bundle.putAll(WXMediaMessage.Builder.toBundle(this.message));
            bundle.putInt("_wxapi_sendmessagetowx_req_scene", this.scene);
        }

        @Override
        public final void fromBundle(Bundle bundle) {
            // Mirrors toBundle: the base fields first, then the message from the same bundle, then
            // the scene key. A missing scene key reads as 0, as Bundle.getInt does.
            super.fromBundle(bundle);
            this.message = WXMediaMessage.Builder.fromBundle(bundle);
            this.scene = bundle.getInt("_wxapi_sendmessagetowx_req_scene");
        }

        @Override
        final boolean checkArgs() {
            boolean valid;
            if(this.message == null) {
                SdkLogger.log("MicroMsg.SDK.SendMessageToWX.Req", "checkArgs fail ,message is null");
                valid = false;
            }
            else {
                valid = this.message.checkArgs();
            }

            return valid;
        }
    }
}
