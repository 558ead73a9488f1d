// Stand-in for the WeChat open SDK: the base of every request passed through a Bundle.
package com.tencent.mm.sdk.openapi;

import android.os.Bundle;

public abstract class BaseReq {
    public static final String KEY_TYPE = "_wxapi_command_type";
    public static final String KEY_TRANSACTION = "_wxapi_transaction";

    /** The transaction, echoed back in the response. */
    public String transaction;

    /** The command type. */
    public abstract int getType();

    /** Writes the type and the transaction. */
    public void toBundle(Bundle bundle) {
        bundle.putInt(KEY_TYPE, getType());
        bundle.putString(KEY_TRANSACTION, this.transaction);
    }

    /** Reads the transaction. */
    public void fromBundle(Bundle bundle) {
        this.transaction = bundle.getString(KEY_TRANSACTION);
    }

    /** Checks the arguments before sending. */
    abstract boolean checkArgs();

    @Override
    public String toString() {
        return getClass().getSimpleName() + "[type=" + getType() + ", transaction=" + this.transaction + "]";
    }
}
