package com.taltalia.qvplayer.view;

import android.graphics.Bitmap;
import android.opengl.GLES20;
import android.opengl.GLSurfaceView;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/**
 * Renderer of a common play view. The GL surface is kept black; each decoded I420 picture is
 * turned into a bitmap that a MyGLSurfaceView draws over it.
 */
public class GLFrameRenderer implements GLSurfaceView.Renderer {

    private final GLSurfaceView mView;

    public GLFrameRenderer(GLSurfaceView view) {
        mView = view;
    }

    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig config) {
        GLES20.glClearColor(0f, 0f, 0f, 1f);
    }

    @Override
    public void onSurfaceChanged(GL10 gl, int width, int height) {
        GLES20.glViewport(0, 0, width, height);
    }

    @Override
    public void onDrawFrame(GL10 gl) {
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
    }

    /**
     * Shows one I420 picture: y is width*height bytes, u and v a quarter each.
     */
    public void update(byte[] y, byte[] u, byte[] v, int width, int height) {
        int[] argb = new int[width * height];
        int chromaWidth = (width + 1) / 2;
        for (int row = 0; row < height; row++) {
            for (int col = 0; col < width; col++) {
                int c = (row / 2) * chromaWidth + col / 2;
                int yy = (y[row * width + col] & 0xff) - 16;
                int uu = (u[c] & 0xff) - 128;
                int vv = (v[c] & 0xff) - 128;
                int r = clamp((298 * yy + 409 * vv + 128) >> 8);
                int g = clamp((298 * yy - 100 * uu - 208 * vv + 128) >> 8);
                int b = clamp((298 * yy + 516 * uu + 128) >> 8);
                argb[row * width + col] = 0xff000000 | (r << 16) | (g << 8) | b;
            }
        }
        Bitmap frame = Bitmap.createBitmap(argb, width, height, Bitmap.Config.ARGB_8888);
        if (mView instanceof MyGLSurfaceView) {
            ((MyGLSurfaceView) mView).showFrame(frame);
        }
        mView.requestRender();
    }

    private static int clamp(int value) {
        return value < 0 ? 0 : Math.min(value, 255);
    }
}
