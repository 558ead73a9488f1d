/*
 * Shows a full-screen wink player chosen from the launching intent: a parcelable wink item, a link
 * in one of four schemes, or any other URI. Local copies are looked up first; if none is found, a
 * progress dialog is shown and a download task is started. Every path ends in resultCallback,
 * whose code 1 leads to playUrl, which adds a WinkGLSurfaceView and routes its touches through
 * gestureDetector. Rendering follows pause, resume and destroy, and a double tap or Back stops it
 * and finishes.
 */
package com.belvodor.wink.ui;

import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.WindowManager;
import android.widget.FrameLayout;

import belvodor.app.DialogActivity;

import com.belvodor.material.MaterialProgressDialog;

import common.AppUtils;
import common.FileUtils;
import common.Logger;
import common.ResultCallback;

import com.belvodor.wink.R;
import com.belvodor.wink.WinkApp;
import com.belvodor.wink.model.AndroidWinkItem;
import com.belvodor.wink.model.ChunkFiles;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

public class WinkPlayerActivity extends DialogActivity implements WinkListCallback {
    /**
     * One handler for all load results; WinkPlayCallback decides whether to play or finish.
     */
    private ResultCallback resultCallback = new WinkPlayCallback(this);
    /**
     * Player view size in pixels. Both stay 0 unless the intent has a "width" extra, and 0 makes
     * the view fill the container.
     */
    private int videoHeight = 0;
    private int videoWidth = 0;
    /**
     * Package-private so WinkPlayCallback can dismiss it and set it to null once loading ends.
     */
    MaterialProgressDialog progressDialog;

    private FrameLayout container;

    private WinkListCallback playerListener = new WinkPlayerListener(this);

    private WinkGLSurfaceView playerView;

    /**
     * Read by PlayerTouchListener, so it must exist before playUrl attaches that listener.
     */
    GestureDetector gestureDetector;

    /**
     * Clears playerView after stopping it, so onDestroy does not stop the same view a second time.
     */
    public final void closePlayer() {
        if (playerView != null) {
            playerView.stopRendering();
            playerView = null;
        }
        finish();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Chooses by suffix. A URL ending in "swf" goes to the view as a path; anything else is opened
     * through the content resolver, and chunk 101 is read from it as the resource data.
     */
    protected final void playUrl(String url) {
        if (url.endsWith("swf")) {
            playerView = new WinkGLSurfaceView(this, playerListener);
            playerView.setResourcePath(url);

            // A non-positive size adds the view with FrameLayout's default parameters, which fill
            // the container; otherwise the view gets the given size, centred.
            if (videoWidth <= 0 || videoHeight <= 0) {
                container.addView(playerView);
            } else {
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                        videoWidth, videoHeight);
                params.gravity = Gravity.CENTER;
                container.addView(playerView, params);
            }
        } else {
            byte[] data = null;
            try {
                InputStream in = getContentResolver().openInputStream(
                        Uri.parse(url));
                data = ChunkFiles.readChunk(in, 101);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
                // A stream that cannot be opened is a load error: toast and finish.
                resultCallback.onResult(20, "", null);
            }

            // Null data, from a failed open or from readChunk, leaves playerView unset, and no
            // view is added.
            if (data != null) {
                playerView = new WinkGLSurfaceView(this, playerListener);
                playerView.setResourceData(data);

                if (videoWidth <= 0 || videoHeight <= 0) {
                    container.addView(playerView);
                } else {
                    FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                            videoWidth, videoHeight);
                    params.gravity = Gravity.CENTER;
                    container.addView(playerView, params);
                }
            }
        }
        // playerView is still null here when the non-swf content gave no data chunk; the player
        // then stays open with nothing shown.
        if (playerView != null) {
            playerView.setOnTouchListener(new PlayerTouchListener(this));
        }
    }

    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        Logger.log("onCreate");
        setContentView(R.layout.player);

        // WinkPlayerListener stores "fake_app" when the view reports error 40. The alert's button
        // finishes the activity, while loading below still goes ahead.
        if (AppUtils.getBoolean(this, "fake_app")) {
            this.showAlertDialog(
                    getString(R.string.wink_fake_title),
                    String.format(
                            getString(R.string.wink_fake_content),
                            "http://app.example"
                    ), new PlayerExitClickListener(this)
            );
        }

        // Created before any loading, because a local file plays synchronously further down this
        // method.
        gestureDetector = new GestureDetector(this, new PlayerGestureListener(this));
        container = (FrameLayout) findViewById(R.id.main);
        container.setBackgroundColor(Color.TRANSPARENT);
        String url = null;
        Intent intent = getIntent();
        ResultCallback callback = resultCallback;
        // Sizes are read only when "width" is present; a missing "height" then defaults to 1280.
        if (intent.hasExtra("width")) {
            videoWidth = intent.getIntExtra("width", 720);
            videoHeight = intent.getIntExtra("height", 1280);
        }

        // The item is looked up as id.wik in the wink directory, then in the cache; for id abc
        // that is abc.wik.
        if (intent.hasExtra("item")) {
            AndroidWinkItem item = intent.getParcelableExtra("item");
            String id = item.id;
            String filePath = WinkApp.getDirs().getWinkDir().getAbsolutePath()
                    + File.separator + id + ".wik";
            String cachePath = WinkApp.getDirs().getCacheDir()
                    .getAbsolutePath()
                    + File.separator
                    + id
                    + ".wik";
            String path = null;
            if (FileUtils.exists(filePath)) {
                path = filePath;
            } else if (FileUtils.exists(cachePath)) {
                path = cachePath;
            }

            if (path != null) {
                url = "file://" + path;
                Logger.log("handleWinkItem url:" + url);
                callback.onResult(1, "", url);
            } else {
                String downloadUrl = item.getUri();
                String savePath = WinkApp.getDirs().getCacheDir()
                        .getAbsolutePath()
                        + File.separator + id + ".wik";

                // Touches outside do not cancel the dialog, but cancelling with Back finishes the
                // activity through DownloadCancelListener.
                progressDialog = new MaterialProgressDialog(
                        this);
                progressDialog.init();
                progressDialog.setCanceledOnTouchOutside(false);
                progressDialog.setOnCancelListener(new DownloadCancelListener(
                        this));
                progressDialog.show();

                WinkDownloadTask task = new WinkDownloadTask(item,
                        resultCallback);
                // The task is given resultCallback, the same handler that dismisses this dialog.
                task.execute(new String[]{downloadUrl, savePath});
            }
            // Returning here skips the final dispatch, because this branch has already played or
            // started a download.
            return;
        } else if (intent.getData() != null) {
            Uri u = intent.getData();
            String scheme = u.getScheme();
            // Only these four schemes are treated as wink links whose last path segment is an id;
            // any other URI is played as given.
            if (scheme.equals("http") || scheme.equals("rtsp")
                    || scheme.equals("wink") || scheme.equals("winkchat")) {
                String winkId = u.getLastPathSegment();
                Logger.log("winkid:" + winkId);
                // A missing or empty id, for example a link with no path, returns, and nothing is
                // loaded.
                if (winkId != null && winkId.length() != 0) {
                    String filePath = WinkApp.getDirs().getWinkDir()
                            .getAbsolutePath()
                            + File.separator + winkId + ".wik";
                    String cachePath = WinkApp.getDirs().getCacheDir()
                            .getAbsolutePath()
                            + File.separator
                            + winkId
                            + ".wik";
                    String swfCachePath = WinkApp.getDirs().getCacheDir()
                            .getAbsolutePath()
                            + File.separator
                            + winkId
                            + ".swf";

                    // Each candidate is canonicalized and must stay inside its directory. An id
                    // that resolves elsewhere, such as "..", makes onCreate return without
                    // loading.
                    if (!isWithin(WinkApp.getDirs().getWinkDir(), filePath)
                            || !isWithin(WinkApp.getDirs().getCacheDir(), cachePath)
                            || !isWithin(WinkApp.getDirs().getCacheDir(), swfCachePath)) {
                        return;
                    }

                    String localPath = null;

                    // Lookup order is the saved .wik, then the cached .wik, then an earlier
                    // downloaded .swf in the cache.
                    if (FileUtils.exists(filePath)) {
                        localPath = filePath;
                    } else if (FileUtils.exists(cachePath)) {
                        localPath = cachePath;
                    } else if (FileUtils.exists(swfCachePath)) {
                        localPath = swfCachePath;
                    }

                    if (localPath == null) {
                        String str = u.toString();
                        // Swap the original scheme for http to download the file
                        String path = "http://"
                                + str.substring(scheme.length() + 3);
                        // Saved as winkId.swf, so playUrl takes the swf branch and a later open
                        // finds the file as swfCachePath.
                        String savePath = swfCachePath;

                        progressDialog = new MaterialProgressDialog(
                                this);
                        progressDialog.init();
                        progressDialog.setCanceledOnTouchOutside(false);
                        progressDialog
                                .setOnCancelListener(new PlayerCancelListener(
                                        this));
                        progressDialog.show();

                        // The task reports 1, 10 or 20 with savePath as the result; code 10 falls
                        // into the player's invalid-URL branch.
                        new UrlDownloadTask(callback).execute(new String[]{
                                path, savePath});
                        return;
                    } else {
                        url = "file://" + localPath;
                    }
                } else {
                    return;
                }
            } else {
                url = intent.getData().toString();
            }
        }
        Logger.log("url : " + url);
        // url is still null only when the intent carried neither an item nor data; code 0 then
        // toasts and finishes.
        if (url == null) {
            callback.onResult(0, "", null);
        } else {
            callback.onResult(1, "", url);
        }
    }

    /**
     * Compares canonical paths, so ".." and links are resolved first. The trailing separator keeps
     * base /cache from matching /cache2/x, and an IOException counts as outside.
     */
    private static boolean isWithin(File dir, String path) {
        try {
            String base = dir.getCanonicalPath();
            String target = new File(path).getCanonicalPath();
            return target.startsWith(base.endsWith(File.separator) ? base
                    : base + File.separator);
        } catch (IOException e) {
            return false;
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        return true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Logger.log("onDestroy");
        // playerView is already null if closePlayer ran, so rendering is stopped only once.
        if (playerView != null) {
            playerView.stopRendering();
            playerView = null;
        }
    }

    @Override
    public final void onFinish() {
        finish();
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        boolean result = false;
        // Back is handled on key up and closes the player directly instead of using the default
        // handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            closePlayer();
            result = true;
        } else {
            result = super.onKeyUp(keyCode, event);
        }
        return result;
    }

    @Override
    public final void onRefresh() {
        WinkGLSurfaceView.release();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result = super.onOptionsItemSelected(item);
        return result;
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (playerView != null) {
            playerView.pauseRendering();
        }
        Logger.log("onPause");
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (playerView != null) {
            playerView.resumeRendering();
        }
        Logger.log("onResume");
    }

    @Override
    public final void onError(int error) {
        Logger.log("error : " + error);
    }

    @Override
    protected void onStart() {
        super.onStart();
        Logger.log("onStart");
    }

    @Override
    protected void onStop() {
        super.onStop();
        Logger.log("onStop");
    }
}
