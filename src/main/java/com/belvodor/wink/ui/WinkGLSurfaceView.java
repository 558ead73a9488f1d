/*
 * Plays a wink through the engine, com.belvodor.wink.WinkRenderer, on a translucent ES 2.0 surface
 * drawn on top, rendering only on request and forwarding key and touch input to the engine.
 * Content must be given with setResourceData or setResourcePath before the surface first changes
 * size, when the inner WinkRenderer loads it and starts the RenderHandler loop. Pause, stop and
 * resume pair GLSurfaceView's own pause and resume with engine calls and cancel or restart that
 * loop.
 */
package com.belvodor.wink.ui;

import android.content.Context;
import android.graphics.PixelFormat;
import android.opengl.GLSurfaceView;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.MotionEvent;

import javax.microedition.khronos.egl.EGL10;

import common.Logger;

public final class WinkGLSurfaceView extends GLSurfaceView
{
    int[] bounds;
	/**
	 * totalFrames stays 0 until the render loop first reads it from the engine; currentFrame is
	 * refreshed on each tick.
	 */
	int totalFrames;
	int currentFrame;
	/**
	 * Set on the first onSurfaceChanged, so the content is loaded only once per view even if the
	 * surface changes again.
	 */
	boolean initialized = false;
	String resourcePath;
	/**
	 * resourceData takes precedence over resourcePath when both are set.
	 */
	byte[] resourceData;
	com.belvodor.wink.WinkRenderer engine;
	/**
	 * Created during construction, so its messages run on the thread that built the view.
	 */
	private Handler renderHandler = new RenderHandler(this);
	WinkListCallback callback;

	public WinkGLSurfaceView(Context context, WinkListCallback listCallback)
	{
		super(context);
		callback = listCallback;
		Logger.debug("init");
		// TRANSLUCENT together with setZOrderOnTop lets content behind show through the
		// transparent pixels.
		getHolder().setFormat(PixelFormat.TRANSLUCENT);
		engine = new com.belvodor.wink.WinkRenderer(getContext());
		engine.setListener(callback);
		setZOrderOnTop(true);
		setFocusable(true);
		setFocusableInTouchMode(true);
		requestFocus();
		setEGLContextFactory(new EglContextFactory());
		setEGLConfigChooser(new EglConfigChooser());
		setRenderer(new WinkRenderer(this));
		// Frames are drawn only when RenderHandler calls requestRender, roughly every 15 ms while
		// the loop runs.
		setRenderMode(GLSurfaceView.RENDERMODE_WHEN_DIRTY);
	}

	public static void release()
	{
	}

	// Logs and drains every pending EGL error.
	static void checkEglError(String prompt, EGL10 egl) {
		int error;
		while ((error = egl.eglGetError()) != EGL10.EGL_SUCCESS) {
			Logger.debug("%s: EGL error: 0x%x", prompt, error);
		}
	}

	private void cancelRendering() {
		// Stops the loop by dropping any pending tick; a tick already running may still
		// reschedule.
		renderHandler.removeMessages(0x1000);
	}

	final void scheduleRender() {
	    // One loop only: onResume and the first onSurfaceChanged both start it.
	    renderHandler.removeMessages(0x1000);
	    renderHandler.sendEmptyMessageDelayed(0x1000, 15);
	}

	public final void setResourcePath(String path) {
		resourcePath = path;
	}

	public final void setResourceData(byte[] bytes) {
		resourceData = bytes;
	}

	/**
	 * pauseRendering and stopRendering differ only in the engine call made after the loop is
	 * cancelled.
	 */
	public final void pauseRendering() {
		super.onPause();
		cancelRendering();
		engine.ac();
	}

	public final void stopRendering() {
		super.onPause();
		cancelRendering();
		engine.ae();
	}

	public final void resumeRendering() {
		// The loop is restarted only after GLSurfaceView and the engine have resumed.
		super.onResume();
		engine.ad();
		scheduleRender();
	}

	public final boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean done = false;
        switch (keyCode) {
            case KeyEvent.KEYCODE_DPAD_LEFT:
            case KeyEvent.KEYCODE_DPAD_UP:
            case KeyEvent.KEYCODE_DPAD_RIGHT:
            case KeyEvent.KEYCODE_DPAD_DOWN:
            case KeyEvent.KEYCODE_SPACE:
            case KeyEvent.KEYCODE_TAB:
            case KeyEvent.KEYCODE_ENTER:
            case KeyEvent.KEYCODE_DEL:
                // These keys are consumed here and never reach GLSurfaceView; other keys fall
                // through to it.
                engine.da(keyCode);
                done = true;
                break;
            default:
            	// let the default handling take it
                break;
        }

        if (!done) {
            done = super.onKeyDown(keyCode, event);
        }

        return done;
    }

    public final boolean onKeyUp(int keyCode, KeyEvent event) {
        // Every key release reaches the engine, even for keys whose press was passed on.
        engine.db(keyCode);
        return super.onKeyUp(keyCode, event);
    }

    public final boolean onTouchEvent(MotionEvent event) {
        boolean done = false;
        // Coordinates are truncated to whole pixels.
        final int x = (int)event.getX();
        final int y = (int)event.getY();
        // getAction is not masked, so other actions, such as a second pointer going down, are
        // unhandled and return false.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            	done = true;
            	this.engine.ca(x, y);
                break;
            case MotionEvent.ACTION_UP:
            	done = true;
            	this.engine.cb(x, y);
                break;
            case MotionEvent.ACTION_MOVE:
            	done = true;
            	this.engine.cc(x, y);
                break;
            default:
        }

        return done;
    }
}
