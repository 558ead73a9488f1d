/*
 * Picks the EGL configuration for an OpenGL ES 2.0 surface in two passes. chooseConfig asks EGL
 * for configs with at least 4 bits per colour channel and ES 2 rendering. findMatchingConfig then
 * returns the first one whose red, green, blue and alpha sizes are exactly 8 and whose depth and
 * stencil meet the minimums. WinkGLSurfaceView installs it, and GLSurfaceView calls chooseConfig
 * when it creates the surface.
 */
package com.belvodor.wink.ui;

import android.opengl.GLSurfaceView;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLDisplay;

final class EglConfigChooser implements GLSurfaceView.EGLConfigChooser {

    // EGL_RENDERABLE_TYPE, not declared in EGL10
    private static final int EGL_RENDERABLE_TYPE = 0x3040;

    /**
     * Colour sizes must match exactly, so a config with, for example, 5-6-5 bits is skipped even
     * though configSpec admits it.
     */
    protected int redSize = 8;
    protected int greenSize = 8;
    protected int blueSize = 8;
    protected int alphaSize = 8;
    /**
     * Depth and stencil are minimums, not exact values; with 0, any config passes this test.
     */
    protected int depthSize = 0;
    protected int stencilSize = 0;
    private int[] configSpec;
    // EGL_OPENGL_ES2_BIT
    private static int renderableType = 4;
	/**
	 * Scratch buffer reused by every getConfigAttrib call, so each value is read out before the
	 * next query overwrites it.
	 */
	private int[] tmpValue = new int[1];

    public EglConfigChooser() {
        // Loose request of at least 4 bits per channel; the exact 8-bit match is applied
        // afterwards in findMatchingConfig.
        configSpec = new int[] {
                EGL10.EGL_RED_SIZE, 4,
                EGL10.EGL_GREEN_SIZE, 4,
                EGL10.EGL_BLUE_SIZE, 4,
                EGL_RENDERABLE_TYPE, renderableType,
                EGL10.EGL_NONE
        };
    }

    private int getConfigAttrib(EGL10 egl, EGLDisplay display, EGLConfig config, int attribute) {
		int[] value = tmpValue;
		if (egl.eglGetConfigAttrib(display, config, attribute, value)) {
			return value[0];
		}
		// A failed query reads as 0, which passes the depth and stencil minimums of 0 but fails
		// the 8-bit colour test.
		return 0;
	}

    private EGLConfig findMatchingConfig(EGL10 egl, EGLDisplay display, EGLConfig[] configs) {
    	for (EGLConfig config : configs) {
			int d = getConfigAttrib(egl, display, config, EGL10.EGL_DEPTH_SIZE);
			int s = getConfigAttrib(egl, display, config, EGL10.EGL_STENCIL_SIZE);
			if ((d >= depthSize) && (s >= stencilSize)) {
				int r = getConfigAttrib(egl, display, config, EGL10.EGL_RED_SIZE);
				int g = getConfigAttrib(egl, display, config, EGL10.EGL_GREEN_SIZE);
				int b = getConfigAttrib(egl, display, config, EGL10.EGL_BLUE_SIZE);
				int a = getConfigAttrib(egl, display, config, EGL10.EGL_ALPHA_SIZE);
				if ((r == redSize) && (g == greenSize) && (b == blueSize) && (a == alphaSize)) {
					return config;
				}
			}
		}
		// Reached when no candidate has exactly 8 bits in all four channels.
		return null;
    }

    public EGLConfig chooseConfig(EGL10 egl, EGLDisplay display) {
        int[] numConfigs = new int[1];
        // First call passes no array and only counts the matching configs into numConfigs.
        egl.eglChooseConfig(display, configSpec, null, 0, numConfigs);
        int numConfig = numConfigs[0];

        // With no candidates at all this throws instead of returning null.
        if (numConfig <= 0) {
            throw new IllegalArgumentException("No configs match configSpec");
        }

        EGLConfig[] configs = new EGLConfig[numConfig];
        egl.eglChooseConfig(display, configSpec, configs, numConfig, numConfigs);
        return findMatchingConfig(egl, display, configs);
    }
}
