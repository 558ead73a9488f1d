/*
 * Drives the animation loop on the thread that created the view. Each 0x1000 message advances the
 * engine, requests a frame and reschedules itself through scheduleRender until playback ends.
 */
package com.belvodor.wink.ui;

import android.os.Handler;
import android.os.Message;

import common.Logger;

final class RenderHandler extends Handler {

	final WinkGLSurfaceView view;

	RenderHandler(WinkGLSurfaceView view) {
		this.view = view;
	}

    @Override
    public void handleMessage(Message msg) {
    switch (msg.what) {
        case 0x1000:
        	view.engine.ba(view.bounds);
			// totalFrames is fetched only while it is still 0; a count that stays 0 or below keeps
			// the loop running with no end check.
			if (view.totalFrames == 0) {
				view.totalFrames = view.engine.ea();
			}
			if (view.totalFrames > 0) {
				view.currentFrame = view.engine.eb();
				Logger.debug("%d/%d", view.currentFrame, view.totalFrames);
                // The loop continues while frames remain or engine.ed() is true; at 40/40 with
                // ed() false it stops and onFinish fires.
                if (view.currentFrame != view.totalFrames || view.engine.ed()) {
                   view.requestRender();
                   view.scheduleRender();
                } else {
                    if (view.callback != null) {
                        view.callback.onFinish();
                    }
                }
			} else {
                view.requestRender();
                view.scheduleRender();
            }
            break;
        }
    }
}
