// Stand-in for the WeChat open SDK: the response WeChat sends back to the app.
package com.tencent.mm.sdk.openapi;

import android.os.Bundle;

public class b {
    /** The error code: 0 success, -2 cancelled, -4 denied. */
    public int a;
    /** The transaction of the request this answers. */
    public String b;

    /** Reads the error code and the transaction. */
    public void b(Bundle bundle) {
        this.a = bundle.getInt(p.KEY_ERRCODE);
        this.b = bundle.getString(p.KEY_TRANSACTION);
    }

    @Override
    public String toString() {
        return "b[errCode=" + this.a + ", transaction=" + this.b + "]";
    }
}
