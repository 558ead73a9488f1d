// Stand-in for the WeChat open SDK: the plain request of type 3 ("get message from WeChat").
package com.tencent.mm.sdk.openapi;

public class g extends a_2 {

    @Override
    public int a() {
        return 3;
    }

    @Override
    boolean b() {
        return true;
    }
}
