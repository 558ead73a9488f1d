/*
 * Announces a wink file path by wrapping it in an Android Message and dispatching it through the
 * shared application instance.
 */
package com.belvodor.wink;

import common.BaseApplication;
import common.BaseMessenger;
import common.Logger;

import android.os.Message;

public final class WinkMessenger extends BaseMessenger {

    /**
     * Add wink item, path is the wink file path
     */
    public static void addWink(String path) {
        Logger.log("addWink path:" + path);
        Message msg = Message.obtain();
        msg.what = 105001;
        msg.obj = path;
        BaseApplication.getInstance().dispatch(msg);
    }

}
