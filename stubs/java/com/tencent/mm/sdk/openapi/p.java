// Stand-in for the WeChat open SDK: the Bundle keys and the WXMediaMessage <-> Bundle codec.
package com.tencent.mm.sdk.openapi;

import android.os.Bundle;

public final class p {
    public static final String KEY_TYPE = "_wxapi_command_type";
    public static final String KEY_TRANSACTION = "_wxapi_transaction";
    public static final String KEY_ERRCODE = "_wxapi_resp_errcode";
    public static final String KEY_TITLE = "_wxapi_msg_title";
    public static final String KEY_DESCRIPTION = "_wxapi_msg_description";
    public static final String KEY_THUMB_DATA = "_wxapi_msg_thumbdata";
    public static final String KEY_EXT_INFO = "_wxapi_msg_extinfo";
    public static final String KEY_FILE_DATA = "_wxapi_msg_filedata";

    private p() {
    }

    public static Bundle a(WXMediaMessage message) {
        Bundle bundle = new Bundle();
        if (message == null) {
            return bundle;
        }
        bundle.putString(KEY_TITLE, message.title);
        bundle.putString(KEY_DESCRIPTION, message.description);
        bundle.putByteArray(KEY_THUMB_DATA, message.thumbData);
        if (message.mediaObject instanceof WXAppExtendObject) {
            WXAppExtendObject ext = (WXAppExtendObject) message.mediaObject;
            bundle.putString(KEY_EXT_INFO, ext.extInfo);
            bundle.putByteArray(KEY_FILE_DATA, ext.fileData);
        }
        return bundle;
    }

    public static WXMediaMessage a(Bundle bundle) {
        WXMediaMessage message = new WXMediaMessage();
        message.title = bundle.getString(KEY_TITLE);
        message.description = bundle.getString(KEY_DESCRIPTION);
        message.thumbData = bundle.getByteArray(KEY_THUMB_DATA);
        if (bundle.containsKey(KEY_EXT_INFO) || bundle.containsKey(KEY_FILE_DATA)) {
            WXAppExtendObject ext = new WXAppExtendObject();
            ext.extInfo = bundle.getString(KEY_EXT_INFO);
            ext.fileData = bundle.getByteArray(KEY_FILE_DATA);
            message.mediaObject = ext;
        }
        return message;
    }
}
