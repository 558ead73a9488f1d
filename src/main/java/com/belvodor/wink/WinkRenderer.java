/*
 * Java face of a renderer implemented in the native "wink" library, which is loaded when the class
 * initializes. A caller sets a render target, either a Surface or an int pixel buffer, together
 * with its size; each such call then runs bc() and bb() in that order. paintScreen logs the
 * rectangle it is given and asks the registered WinkListCallback to refresh, and notifyError
 * passes an error code to the same listener.
 */
package com.belvodor.wink;

import common.BaseApplication;
import common.Logger;

import android.content.Context;
import android.view.Surface;

import com.belvodor.wink.ui.WinkListCallback;

public class WinkRenderer {

    private int hardwareFlag;

    static {
        // Loading in the static initializer lets the native methods resolve before any instance or
        // static native call.
        System.loadLibrary("wink");
    }

    public WinkRenderer(Context context) {
        this.context = context;
        // Reads the application's hardware setting once, at construction, as 0x01 or 0x00.
        this.hardwareFlag = BaseApplication.isHardwareEnabled() ? 0x01 : 0x00;
    }

    // Entry points implemented in the native "wink" library
    public static native void ef(int width, int height);

    public static native void eg();

    public native void aa(byte[] data);

    public native void ab(String path);

    public native void ac();

    public native void ad();

    public native void ae();

    public native int af();

    public native void ba(int[] pixels);

    public native void bb();

    public native void bc();

    public native void ca(int x, int y);

    public native void cb(int x, int y);

    public native void cc(int x, int y);

    public native void da(int value);

    public native void db(int value);

    public native int ea();

    public native int eb();

    public native int ec(int[] pixels);

    public native boolean ed();

    public native int ee(short[] samples);

    // Renders to a surface of the given size
    public void setRenderTarget(Surface sur, int width, int height) {
        surface = sur;
        this.width = width;
        this.height = height;
        bc();
        bb();
    }

    // Renders into a pixel buffer of the given size
    public void setRenderTarget(int[] pixels, int width, int height) {
        // Only the field for the chosen target is set; the other target field keeps its earlier
        // value.
        this.pixels = pixels;
        this.width = width;
        this.height = height;
        bc();
        bb();
    }

    public int width;
    public int height;

    public int[] pixels;

    public Surface surface;

    public Context context;

    private WinkListCallback listener;

    public void setListener(WinkListCallback listener) {
        this.listener = listener;
    }

    public void paintScreen(int l, int t, int r, int b) {
        Logger.log("l = %d, t = %d, r = %d, b = %d", l, t, r, b);
        if (listener != null) {
            listener.onRefresh();
        }
    }

    /**
     * Forwards the error code to the listener; it is dropped when no listener is set.
     */
    public void notifyError(int errorType) {
        if (listener != null) {
            listener.onError(errorType);
        }
    }
}
