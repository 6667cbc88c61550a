/*
 * Stand-in for the canvas SDK's (GCanvas) native renderer, written for this app: no canvas renderer
 * is rebuilt; each frame of the canvas view's GL surface is cleared to transparent, so the web
 * view below shows through.
 */
package unnamed;

import android.opengl.GLES20;
import android.opengl.GLSurfaceView;

import com.taobao.gcanvas.GCanvasView;

import java.util.concurrent.atomic.AtomicInteger;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public class CanvasRenderer implements GLSurfaceView.Renderer {

    private static final AtomicInteger ids = new AtomicInteger();

    private final GCanvasView view;
    private final int contextId = ids.incrementAndGet();

    public CanvasRenderer(GCanvasView view) {
        this.view = view;
    }

    public int getContextId() {
        return contextId;
    }

    /** The stand-in keeps no textures. */
    public void reloadTextures() {
    }

    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig config) {
        GLES20.glClearColor(0f, 0f, 0f, 0f);
    }

    @Override
    public void onSurfaceChanged(GL10 gl, int width, int height) {
        GLES20.glViewport(0, 0, width, height);
        view.postSizeChanged();
    }

    @Override
    public void onDrawFrame(GL10 gl) {
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
        view.post(view::onSurfaceViewReady);
    }
}
