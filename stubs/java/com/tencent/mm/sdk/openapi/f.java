// Stand-in for the WeChat open SDK: the handler of what WeChat sends to the app.
package com.tencent.mm.sdk.openapi;

public interface f {
    void a(a_2 request);

    void a(b response);
}
