// Stand-in for the WeChat open SDK: the base of every request passed through a Bundle.
package com.tencent.mm.sdk.openapi;

import android.os.Bundle;

public abstract class a_2 {
    /** The transaction, echoed back in the response. */
    public String a_3;

    /** The command type. */
    public abstract int a();

    /** Writes the type and the transaction. */
    public void a(Bundle bundle) {
        bundle.putInt(p.KEY_TYPE, a());
        bundle.putString(p.KEY_TRANSACTION, this.a_3);
    }

    /** Reads the transaction. */
    public void b(Bundle bundle) {
        this.a_3 = bundle.getString(p.KEY_TRANSACTION);
    }

    /** Checks the arguments before sending. */
    abstract boolean b();

    @Override
    public String toString() {
        return getClass().getSimpleName() + "[type=" + a() + ", transaction=" + this.a_3 + "]";
    }
}
