// Stand-in for the WeChat open SDK: an app message object (app data plus an optional file).
package com.tencent.mm.sdk.openapi;

import common.SdkLogger;

public class WXAppExtendObject implements WXMediaMessage.IMediaObject {
    private static final String TAG = "MicroMsg.SDK.WXAppExtendObject";
    private static final int EXT_INFO_LIMIT = 2048;
    private static final int FILE_DATA_LIMIT = 10 * 1024 * 1024;

    public String extInfo;
    public byte[] fileData;

    @Override
    public boolean checkArgs() {
        // The SDK class also accepts a filePath in place of these; this stub has no filePath.
        if (this.extInfo == null && this.fileData == null) {
            SdkLogger.log(TAG, "checkArgs fail, extInfo and fileData are both null");
            return false;
        }
        if (this.extInfo != null && this.extInfo.length() > EXT_INFO_LIMIT) {
            SdkLogger.log(TAG, "checkArgs fail, extInfo is too long");
            return false;
        }
        if (this.fileData != null && this.fileData.length > FILE_DATA_LIMIT) {
            SdkLogger.log(TAG, "checkArgs fail, fileData is too large");
            return false;
        }
        return true;
    }
}
