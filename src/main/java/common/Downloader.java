/*
 * Builds a DownloadManager request for the URI that saves under fileName in the public Downloads
 * folder, and enqueues it. download returns the id the DownloadManager assigns, which later
 * queries about that download use.
 */
package common;

import android.app.DownloadManager;
import android.content.Context;
import android.net.Uri;
import android.os.Environment;

/**
 * Hands a download to the system DownloadManager, into the public Downloads folder.
 */
public class Downloader {
    private final Context context;

    public Downloader(Context context) {
        this.context = context;
    }

    public long download(Uri uri, String fileName) {
        DownloadManager.Request request = new DownloadManager.Request(uri);
        request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, fileName);
        DownloadManager dm = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        return dm.enqueue(request);
    }
}
