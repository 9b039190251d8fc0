/*
 * Frames arrive from any thread through update(w, h), which sizes the three plane buffers, and
 * update(y, u, v), which copies into them and marks them changed; both lock this object. The GL
 * thread's onDrawFrame takes the same lock to upload changed planes as textures, then draws one
 * quad through a matrix built from the view fields. A GL failure at any step sets glBroken, and
 * drawing stops until onSurfaceCreated succeeds again.
 */
package com.prilalix.player.opengl;

import android.opengl.GLES20;
import android.opengl.GLSurfaceView;
import android.opengl.Matrix;

import com.cyravio.camera.utils.LogUtil;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/**
 * Draws the last YUV420P frame (three luminance textures, converted in the fragment shader) over
 * the whole surface, zoomed by scaleX/scaleY and moved by xAngle/yAngle (GL units). A panorama
 * camera that left its flat 180 view (_is180Open 0) is looked around by mAngleX/mAngleY (degrees)
 * instead. The player's touch handling writes these fields. Without a GL context (no surface, or
 * no GL at all) frames are still kept, so getYUVByteBuffer works, and nothing is drawn.
 */
public class GLFrameRenderer implements GLSurfaceView.Renderer {
    private static final String TAG = "GLFrameRenderer";
    /**
     * Every vertex goes through uMvp, which carries the pan and zoom; the texture coordinate
     * passes through unchanged.
     */
    private static final String VERTEX = "attribute vec4 aPos; attribute vec2 aTex; uniform mat4 uMvp; varying vec2 vTex;"
            + "void main() { gl_Position = uMvp * aPos; vTex = aTex; }";
    /**
     * Full-range BT.601 YUV to RGB: the chroma samples are centred by subtracting 0.5 before the
     * mix.
     */
    private static final String FRAGMENT = "precision mediump float; varying vec2 vTex; uniform sampler2D sY; uniform sampler2D sU;"
            + " uniform sampler2D sV; void main() { float y = texture2D(sY, vTex).r; float u = texture2D(sU, vTex).r - 0.5;"
            + " float v = texture2D(sV, vTex).r - 0.5; gl_FragColor = vec4(y + 1.402 * v, y - 0.344 * u - 0.714 * v, y + 1.772 * u, 1.0); }";
    /**
     * Four interleaved vertices x, y, s, t for a triangle strip; t is 1 at the bottom, so the
     * first row uploaded appears at the top.
     */
    private static final float[] QUAD = {-1f, -1f, 0f, 1f, 1f, -1f, 1f, 1f, -1f, 1f, 0f, 0f, 1f, 1f, 1f, 0f};

    /**
     * Written by the touch handling and read on the GL thread, hence volatile.
     */
    public volatile float scaleX = 1f, scaleY = 1f;
    public float scaleInitX = 1f, scaleInitY = 1f;
    public volatile float xAngle, yAngle;
    public volatile float mAngleX, mAngleY;
    public volatile int _is180Open = 1;

    private int width, height;
    private ByteBuffer yPlane, uPlane, vPlane;
    /**
     * Guarded by this: hasFrame means the planes hold a whole frame, frameChanged that the
     * textures lag behind them.
     */
    private boolean hasFrame, frameChanged;
    private int viewWidth, viewHeight;
    private int program;
    private final int[] textures = new int[3];
    private FloatBuffer quad;
    private final float[] mvp = new float[16];
    private volatile boolean glBroken;

    /** Size of the frames that follow; the planes are kept for it. */
    public synchronized void update(int w, int h) {
        // Same size keeps the planes and the frame in them. Chroma rounds up: 1280x720 gives
        // 640x360 = 230400 bytes per plane, 5x3 gives 3x2 = 6.
        if (w <= 0 || h <= 0 || (w == width && h == height && yPlane != null)) {
            return;
        }
        width = w;
        height = h;
        int chroma = ((w + 1) / 2) * ((h + 1) / 2);
        yPlane = ByteBuffer.allocate(w * h);
        uPlane = ByteBuffer.allocate(chroma);
        vPlane = ByteBuffer.allocate(chroma);
        // New planes hold no picture yet, so nothing is drawn or returned until the next frame.
        hasFrame = false;
    }

    /** Takes a copy of the frame's planes (tight rows of the size given before). */
    public synchronized void update(ByteBuffer y, ByteBuffer u, ByteBuffer v) {
        if (yPlane == null || y == null || u == null || v == null) {
            return;
        }
        copy(y, yPlane);
        copy(u, uPlane);
        copy(v, vPlane);
        hasFrame = frameChanged = true;
    }

    private static void copy(ByteBuffer from, ByteBuffer to) {
        // A duplicate leaves the caller's position and limit as they were; a longer source is cut
        // to the plane, a shorter one leaves the tail of the previous frame.
        ByteBuffer src = from.duplicate();
        if (src.remaining() > to.capacity()) {
            src.limit(src.position() + to.capacity());
        }
        to.clear();
        to.put(src);
        to.clear();
    }

    /** The last frame as one YUV420P buffer (array backed), its size in w[0]/h[0]; null before any frame. */
    public synchronized ByteBuffer getYUVByteBuffer(int[] w, int[] h) {
        if (!hasFrame) {
            return null;
        }
        // Y plus both chroma planes: for 1280x720, 921600 + 2 * 230400 = 1382400 bytes, w*h*3/2.
        ByteBuffer out = ByteBuffer.allocate(yPlane.capacity() + uPlane.capacity() * 2);
        out.put(yPlane.duplicate()).put(uPlane.duplicate()).put(vPlane.duplicate());
        out.clear();
        w[0] = width;
        h[0] = height;
        return out;
    }

    /** Called when _is180Open changed: the new view starts centred. */
    public void changeMatrix() {
        if (_is180Open == 1) {
            mAngleX = 0;
            mAngleY = 0;
        } else {
            xAngle = 0;
            yAngle = 0;
        }
    }

    /** Pinch of the given finger distance change (px): keeps the view inside the zoomed picture. */
    public void wheelEvent(float distance) {
        // distance is only logged here; the pan offset is clamped to the scale as it stands.
        LogUtil.i(TAG, "wheel " + distance + " scale " + scaleX);
        keepInside();
    }

    /** Zooms out by step, not below the initial scale. */
    public void narrow(float step) {
        // Example: at 2.0 a step of 0.5 gives 1.5; from 1.2 it stops at an initial 1.0.
        scaleX = Math.max(scaleInitX, scaleX - step);
        scaleY = Math.max(scaleInitY, scaleY - step);
        keepInside();
    }

    /** Moves the zoomed picture with the finger (dx, dy in px). */
    public void drag(float dx, float dy) {
        float w = viewWidth > 0 ? viewWidth : 1000f, h = viewHeight > 0 ? viewHeight : 1000f;
        if (_is180Open == 0) {
            // A drag across the whole view turns the look-around by 90 degrees.
            mAngleX += dx / w * 90f;
            mAngleY -= dy / h * 90f;
        } else {
            // The view spans 2 GL units, so at scale 1 the picture follows the finger; drags are
            // not clamped here.
            xAngle += dx / w * 2f;
            yAngle -= dy / h * 2f;
        }
    }

    private void keepInside() {
        // The scaled quad spans plus or minus scale, so an offset up to scale minus 1 still covers
        // the view: at scale 1.5 the offset stays within plus or minus 0.5, at scale 1 it is 0.
        float limitX = Math.max(0f, scaleX - 1f), limitY = Math.max(0f, scaleY - 1f);
        xAngle = Math.max(-limitX, Math.min(limitX, xAngle));
        yAngle = Math.max(-limitY, Math.min(limitY, yAngle));
    }

    /** Drops the kept frame; the GL objects go with the surface's context. */
    public synchronized void destroy() {
        // Clears the size too, so update(w, h) must run again before frames are accepted.
        yPlane = uPlane = vPlane = null;
        width = height = 0;
        hasFrame = frameChanged = false;
    }

    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig config) {
        try {
            // A failed compile or link yields 0, and onDrawFrame then only clears the surface.
            program = link(compile(GLES20.GL_VERTEX_SHADER, VERTEX), compile(GLES20.GL_FRAGMENT_SHADER, FRAGMENT));
            GLES20.glGenTextures(3, textures, 0);
            for (int t : textures) {
                GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, t);
                GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
                GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
                // Edge clamping and no mipmaps let GLES 2 sample textures whose sides are not
                // powers of two.
                GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
                GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);
            }
            quad = ByteBuffer.allocateDirect(QUAD.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
            quad.put(QUAD).position(0);
            synchronized (this) {
                // Textures of a new context are empty, so the kept frame is uploaded again on the
                // next draw.
                frameChanged = hasFrame;
            }
            glBroken = false;
        } catch (RuntimeException | LinkageError e) {
            glBroken = true;
            LogUtil.i(TAG, "no GL: " + e);
        }
    }

    @Override
    public void onSurfaceChanged(GL10 gl, int w, int h) {
        viewWidth = w;
        viewHeight = h;
        if (!glBroken) {
            try {
                GLES20.glViewport(0, 0, w, h);
            } catch (RuntimeException | LinkageError e) {
                glBroken = true;
            }
        }
    }

    @Override
    public void onDrawFrame(GL10 gl) {
        if (glBroken) {
            return;
        }
        try {
            GLES20.glClearColor(0f, 0f, 0f, 1f);
            GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
            if (program == 0) {
                return;
            }
            // The lock spans the upload so no update rewrites a plane while it is read.
            synchronized (this) {
                if (!hasFrame) {
                    return;
                }
                if (frameChanged) {
                    int cw = (width + 1) / 2, ch = (height + 1) / 2;
                    // Rows are tight, so odd widths such as a 361-pixel chroma row are not padded
                    // to 4 bytes.
                    GLES20.glPixelStorei(GLES20.GL_UNPACK_ALIGNMENT, 1);
                    upload(textures[0], width, height, yPlane);
                    upload(textures[1], cw, ch, uPlane);
                    upload(textures[2], cw, ch, vPlane);
                    frameChanged = false;
                }
            }
            GLES20.glUseProgram(program);
            Matrix.setIdentityM(mvp, 0);
            if (_is180Open == 0) {
                // An mAngleX of 90 shifts by scaleX units, e.g. 1.5 at zoom 1.5.
                Matrix.translateM(mvp, 0, mAngleX / 90f * scaleX, mAngleY / 90f * scaleY, 0f);
            } else {
                Matrix.translateM(mvp, 0, xAngle, yAngle, 0f);
            }
            // Scaling is applied to vertices before the translation, so offsets are in view units.
            Matrix.scaleM(mvp, 0, scaleX, scaleY, 1f);
            GLES20.glUniformMatrix4fv(GLES20.glGetUniformLocation(program, "uMvp"), 1, false, mvp, 0);
            String[] samplers = {"sY", "sU", "sV"};
            for (int i = 0; i < 3; i++) {
                GLES20.glActiveTexture(GLES20.GL_TEXTURE0 + i);
                GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textures[i]);
                GLES20.glUniform1i(GLES20.glGetUniformLocation(program, samplers[i]), i);
            }
            // Both attributes read the same buffer with a 16-byte stride, 4 floats per vertex:
            // position from float 0, texture coordinate from float 2.
            int pos = GLES20.glGetAttribLocation(program, "aPos"), tex = GLES20.glGetAttribLocation(program, "aTex");
            quad.position(0);
            GLES20.glVertexAttribPointer(pos, 2, GLES20.GL_FLOAT, false, 16, quad);
            GLES20.glEnableVertexAttribArray(pos);
            quad.position(2);
            GLES20.glVertexAttribPointer(tex, 2, GLES20.GL_FLOAT, false, 16, quad);
            GLES20.glEnableVertexAttribArray(tex);
            GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);
        } catch (RuntimeException | LinkageError e) {
            // Any failure stops drawing until a new surface is created.
            glBroken = true;
            LogUtil.i(TAG, "draw failed: " + e);
        }
    }

    private static void upload(int texture, int w, int h, ByteBuffer plane) {
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, texture);
        // One luminance channel per plane, read as .r in the shader; a duplicate, so the plane's
        // position is not moved.
        GLES20.glTexImage2D(GLES20.GL_TEXTURE_2D, 0, GLES20.GL_LUMINANCE, w, h, 0, GLES20.GL_LUMINANCE,
                GLES20.GL_UNSIGNED_BYTE, plane.duplicate());
    }

    private static int compile(int type, String source) {
        int shader = GLES20.glCreateShader(type);
        GLES20.glShaderSource(shader, source);
        GLES20.glCompileShader(shader);
        int[] ok = new int[1];
        GLES20.glGetShaderiv(shader, GLES20.GL_COMPILE_STATUS, ok, 0);
        if (ok[0] == 0) {
            LogUtil.i(TAG, "shader: " + GLES20.glGetShaderInfoLog(shader));
            GLES20.glDeleteShader(shader);
            return 0;
        }
        return shader;
    }

    private static int link(int vertex, int fragment) {
        if (vertex == 0 || fragment == 0) {
            return 0;
        }
        int p = GLES20.glCreateProgram();
        GLES20.glAttachShader(p, vertex);
        GLES20.glAttachShader(p, fragment);
        GLES20.glLinkProgram(p);
        int[] ok = new int[1];
        GLES20.glGetProgramiv(p, GLES20.GL_LINK_STATUS, ok, 0);
        if (ok[0] == 0) {
            GLES20.glDeleteProgram(p);
            return 0;
        }
        return p;
    }
}
