/*
 * Downloads a URL on a background thread, writes the bytes to a file, then reports a code and the
 * save path to a callback on the UI thread. The code is 1 on success, 10 when the body is missing
 * or empty, and 20 when the file write fails.
 */
package com.belvodor.wink.ui;

import android.os.AsyncTask;

import common.BaseApplication;
import common.FileUtils;
import common.HttpRequest;
import common.Logger;
import common.ResultCallback;

public final class UrlDownloadTask extends AsyncTask {
    private ResultCallback callback;
    private String savePath;

    public UrlDownloadTask(ResultCallback callback) {
        this.callback = callback;
    }

    @Override
    protected final Object doInBackground(Object... params) {
        // Callers pass a String[] {url, savePath}, which Java hands over as the varargs array
        // itself, so this cast holds.
        String[] param = (String[]) params;
        Logger.log("url:" + param[0]);
        savePath = param[1];
        Logger.log("savePath:" + savePath);
        HttpRequest request = new HttpRequest(param[0]);
        request.setHeader("User-Agent", "Wink BLHttp/"
                + BaseApplication.getVersionName());
        byte[] data = request.getBytes();
        if (data == null || data.length == 0) {
            return 10;
        } else {
            boolean result = FileUtils.writeBytes(savePath, data);
            if (result) {
                return 1;
            } else {
                return 20;
            }
        }
    }

    @Override
    protected final void onPostExecute(Object result) {
        Integer code = (Integer) result;
        if (callback != null) {
            callback.onResult(code, "", savePath);
        }
    }
}
