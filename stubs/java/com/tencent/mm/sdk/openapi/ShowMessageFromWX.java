// Stand-in for the WeChat open SDK: the request of type 4 ("show message from WeChat").
package com.tencent.mm.sdk.openapi;

import common.SdkLogger;

import android.os.Bundle;

public final class ShowMessageFromWX {

    public static class Req extends BaseReq {
        public WXMediaMessage message;

        @Override
        public int getType() {
            return 4;
        }

        @Override
        public void toBundle(Bundle bundle) {
            super.toBundle(bundle);
            bundle.putAll(WXMediaMessage.Builder.toBundle(this.message));
        }

        @Override
        public void fromBundle(Bundle bundle) {
            super.fromBundle(bundle);
            this.message = WXMediaMessage.Builder.fromBundle(bundle);
        }

        @Override
        boolean checkArgs() {
            if (this.message == null) {
                SdkLogger.log("MicroMsg.SDK.ShowMessageFromWX.Req", "checkArgs fail, message is null");
                return false;
            }
            return this.message.checkArgs();
        }
    }
}
