// Stand-in for the Eapil fish-eye renderer (com.eapil.lib.EapilRender), a vendor library no
// registry serves. A plain stand-in: the renderer is native GL code that can't be had here, so it
// takes its settings and draws nothing.
package com.eapil.lib;

import android.content.Context;
import android.opengl.GLSurfaceView;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.egl.EGLDisplay;
import javax.microedition.khronos.opengles.GL10;

public class EapilRender {
    private static final int EGL_CONTEXT_CLIENT_VERSION = 0x3098;

    public EapilRender(Context context) {
    }

    public void initRender() {
    }

    /** The lens and picture layout of the video. */
    public void setVideoType(String lensId, String layout) {
    }

    /** How the camera is mounted (wall, ceiling, ...). */
    public void renderSetSingleFishFixType(int fixType) {
    }

    public void renderSetSingleFishPlayerType(EapilSingleFishPlayerType playerType) {
    }

    /** Makes the GLES 2 context the renderer draws in. */
    public class EapilGLContextFactory implements GLSurfaceView.EGLContextFactory {
        @Override
        public EGLContext createContext(EGL10 egl, EGLDisplay display, EGLConfig config) {
            int[] attributes = {EGL_CONTEXT_CLIENT_VERSION, 2, EGL10.EGL_NONE};
            return egl.eglCreateContext(display, config, EGL10.EGL_NO_CONTEXT, attributes);
        }

        @Override
        public void destroyContext(EGL10 egl, EGLDisplay display, EGLContext context) {
            egl.eglDestroyContext(display, context);
        }
    }

    /** Draws the fish-eye picture; here nothing. */
    public class EapilGLSurfaceRender implements GLSurfaceView.Renderer {
        @Override
        public void onSurfaceCreated(GL10 gl, EGLConfig config) {
        }

        @Override
        public void onSurfaceChanged(GL10 gl, int width, int height) {
        }

        @Override
        public void onDrawFrame(GL10 gl) {
        }
    }
}
