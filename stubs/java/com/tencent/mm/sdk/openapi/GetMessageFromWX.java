// Stand-in for the WeChat open SDK: the plain request of type 3 ("get message from WeChat").
package com.tencent.mm.sdk.openapi;

public final class GetMessageFromWX {

    public static class Req extends BaseReq {

        @Override
        public int getType() {
            return 3;
        }

        @Override
        boolean checkArgs() {
            return true;
        }
    }
}
