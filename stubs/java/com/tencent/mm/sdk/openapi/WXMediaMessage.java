// Stand-in for the WeChat open SDK: the message shared to WeChat.
package com.tencent.mm.sdk.openapi;

import common.SdkLogger;

public class WXMediaMessage {
    private static final String TAG = "MicroMsg.SDK.WXMediaMessage";
    private static final int THUMB_LIMIT = 32 * 1024;
    private static final int TITLE_LIMIT = 512;
    private static final int DESCRIPTION_LIMIT = 1024;

    /** What a message carries. */
    public interface IMediaObject {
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
}
