// Stand-in for the WeChat open SDK: the message shared to WeChat, and its Bundle codec.
package com.tencent.mm.sdk.openapi;

import common.SdkLogger;

import android.os.Bundle;

public class WXMediaMessage {
    private static final String TAG = "MicroMsg.SDK.WXMediaMessage";
    private static final int THUMB_LIMIT = 32 * 1024;
    private static final int TITLE_LIMIT = 512;
    private static final int DESCRIPTION_LIMIT = 1024;

    /** What a message carries. */
    public interface IMediaObject {
        /**
         * The SDK interface also has serialize, unserialize and type; this stub keeps only
         * checkArgs.
         */
        boolean checkArgs();
    }

    public String title;
    public String description;
    public byte[] thumbData;
    public IMediaObject mediaObject;

    public final boolean checkArgs() {
        if (this.thumbData != null && this.thumbData.length > THUMB_LIMIT) {
            SdkLogger.log(TAG, "checkArgs fail, thumbData is over " + THUMB_LIMIT + " bytes");
            return false;
        }
        if (this.title != null && this.title.length() > TITLE_LIMIT) {
            SdkLogger.log(TAG, "checkArgs fail, title is too long");
            return false;
        }
        if (this.description != null && this.description.length() > DESCRIPTION_LIMIT) {
            SdkLogger.log(TAG, "checkArgs fail, description is too long");
            return false;
        }
        if (this.mediaObject == null) {
            SdkLogger.log(TAG, "checkArgs fail, mediaObject is null");
            return false;
        }
        return this.mediaObject.checkArgs();
    }

    /** Writes a message to the Bundle that WeChat reads, and reads one back. */
    public static class Builder {
        private static final String KEY_TITLE = "_wxapi_msg_title";
        private static final String KEY_DESCRIPTION = "_wxapi_msg_description";
        private static final String KEY_THUMB_DATA = "_wxapi_msg_thumbdata";
        private static final String KEY_EXT_INFO = "_wxapi_msg_extinfo";
        private static final String KEY_FILE_DATA = "_wxapi_msg_filedata";

        public static Bundle toBundle(WXMediaMessage message) {
            Bundle bundle = new Bundle();
            if (message == null) {
                return bundle;
            }
            bundle.putString(KEY_TITLE, message.title);
            bundle.putString(KEY_DESCRIPTION, message.description);
            bundle.putByteArray(KEY_THUMB_DATA, message.thumbData);
            // Only an app message object is written; the SDK has each media object serialize
            // itself and records its class, so any media type survives.
            if (message.mediaObject instanceof WXAppExtendObject) {
                WXAppExtendObject ext = (WXAppExtendObject) message.mediaObject;
                bundle.putString(KEY_EXT_INFO, ext.extInfo);
                bundle.putByteArray(KEY_FILE_DATA, ext.fileData);
            }
            return bundle;
        }

        public static WXMediaMessage fromBundle(Bundle bundle) {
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
}
