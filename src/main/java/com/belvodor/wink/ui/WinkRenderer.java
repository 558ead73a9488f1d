/*
 * Bridges GLSurfaceView's renderer callbacks to the wink engine. On the first size change it sets
 * the render target, loads the resource data or path and starts the render loop. Every size change
 * and every frame go to the engine's static ef and eg methods.
 */
package com.belvodor.wink.ui;

import android.opengl.GLSurfaceView;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

import common.Logger;

final class WinkRenderer implements GLSurfaceView.Renderer
{
    final WinkGLSurfaceView view;

    WinkRenderer(WinkGLSurfaceView glSurfaceView)
    {
        this.view = glSurfaceView;
    }

    public final void onSurfaceCreated(GL10 gl, EGLConfig config) {	}

    public final void onSurfaceChanged(GL10 gl, int width, int height)
    {
        if (!view.initialized)
        {
            view.initialized = true;
            view.engine.setRenderTarget(view.bounds, width, height);
            if (view.resourceData != null)
            {
                view.engine.aa(view.resourceData);
            } else
            if (view.resourcePath != null)
                view.engine.ab(view.resourcePath);
            view.scheduleRender();
        }
        Logger.debug("onSurfaceChanged width:%s, height:%s", width, height);
        // Runs on every size change, not only the first.
        com.belvodor.wink.WinkRenderer.ef(width, height);
    }

    public final void onDrawFrame(GL10 gl)
    {
        com.belvodor.wink.WinkRenderer.eg();
    }

}
