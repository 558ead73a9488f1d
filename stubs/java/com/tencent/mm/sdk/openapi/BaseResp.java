// Stand-in for the WeChat open SDK: the response WeChat sends back to the app.
package com.tencent.mm.sdk.openapi;

import android.os.Bundle;

public class BaseResp {
    public static final String KEY_ERRCODE = "_wxapi_resp_errcode";

    /** The error code: 0 success, -2 cancelled, -4 denied. */
    public int errCode;
    /** The transaction of the request this answers. */
    public String transaction;

    /** Reads the error code and the transaction. */
    public void fromBundle(Bundle bundle) {
        this.errCode = bundle.getInt(KEY_ERRCODE);
        this.transaction = bundle.getString(BaseReq.KEY_TRANSACTION);
    }

    @Override
    public String toString() {
        return "BaseResp[errCode=" + this.errCode + ", transaction=" + this.transaction + "]";
    }
}
