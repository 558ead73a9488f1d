/*
 * Creates and destroys the EGL rendering context for WinkGLSurfaceView, requesting an OpenGL ES
 * 2.0 context and logging any EGL error raised around the creation call.
 */
package com.belvodor.wink.ui;

import android.opengl.GLSurfaceView;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.egl.EGLDisplay;

import common.Logger;

final class EglContextFactory implements GLSurfaceView.EGLContextFactory {
    /**
     * Attribute key paired with the value 2 in the attribute list below to ask for an ES 2.0
     * context, as the log line states.
     */
    private static int clientVersionAttrib = 0x3098;

    public EGLContext createContext(EGL10 egl, EGLDisplay display, EGLConfig config) {
        Logger.debug("creating OpenGL ES 2.0 context");
        // Drains errors left by earlier EGL calls, so the check after creation reports only errors
        // from this call.
        WinkGLSurfaceView.checkEglError("Before eglCreateContext", egl);
        int[] attrib_list = {clientVersionAttrib, 2, EGL10.EGL_NONE };
        EGLContext context = egl.eglCreateContext(display, config, EGL10.EGL_NO_CONTEXT, attrib_list);
        WinkGLSurfaceView.checkEglError("After eglCreateContext", egl);
        return context;
    }

    public void destroyContext(EGL10 egl, EGLDisplay display,
            EGLContext context) {
        egl.eglDestroyContext(display, context);
    }
}
