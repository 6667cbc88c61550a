/*
 * A GLSurfaceView that hosts a CanvasRenderer, forwards key and touch input to InputDispatcher,
 * and places itself inside a FrameLayout parent by margins. The surface callbacks drive a paused
 * flag. surfaceDestroyed pauses the GL thread and, below Honeycomb, reports context loss. The next
 * surfaceCreated resumes the thread and, below Honeycomb, reloads textures. The background shows a
 * logo image until onSurfaceViewReady switches it to transparent once, and onSurfaceViewInit
 * re-arms that switch. The sizeChanging flag is guarded by the view's monitor, the same lock the
 * input handlers hold.
 */
package com.taobao.gcanvas;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.opengl.GLSurfaceView;
import android.os.Build;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

import unnamed.CanvasRenderer;
import unnamed.InputDispatcher;
import unnamed.Logger;
import unnamed.RenderConfig;

@SuppressLint("NewApi") public class GCanvasView extends GLSurfaceView {

    /**
     * Set to true by the constructor, by postSizeChanging and by setPosition, and cleared only by
     * postSizeChanged; always read and written under this view's monitor.
     */
    private boolean sizeChanging = false;
    private boolean surfaceViewReady = false;
    private boolean paused = false;
    private CanvasRenderer renderer;
    /**
     * Parent size recorded by the last onSizeChanged with a nonzero size; it stays zero until
     * then, which is what canSetParas tests.
     */
    private int parentWidth = 0;
    private int parentHeight = 0;
    /**
     * Values stored by savePosition, in the same left, top, width, height form that setPosition
     * takes; onSizeChanged reapplies them when marginRight is nonzero.
     */
    public int marginLeft = 0;
    public int marginTop = 0;
    public int marginRight = 0;
    public int marginBottom = 0;

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public GCanvasView(Context context) {
        super(context);
        // OpenGL ES 2 context; GLSurfaceView requires this to be set before setRenderer.
        setEGLContextClientVersion(2);

        // Marks the size as changing from the start, until some caller invokes postSizeChanged.
        postSizeChanging();
        // RGBA at 8 bits each, a 24-bit depth buffer and an 8-bit stencil buffer; like the client
        // version, this must be set before setRenderer.
        setEGLConfigChooser(8, 8, 8, 8, 24, 8);

        renderer = new CanvasRenderer(this);
        setRenderer(renderer);
        if (RenderConfig.renderMode == RenderConfig.renderModeWhenDirty) {
            Logger.info(" RENDERMODE= JS_RENDERMODE_WHEN_DIRTY");
            setRenderMode(GLSurfaceView.RENDERMODE_WHEN_DIRTY);
        } 
        else {
            Logger.info(" RENDERMODE= RENDERMODE_CONTINUOUSLY");
            setRenderMode(GLSurfaceView.RENDERMODE_CONTINUOUSLY);
        }

        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB) {
            // Keeps GL resources across a pause on API 11 and later, which is why the texture
            // reload and contextLost in the surface callbacks run only below Honeycomb.
            setPreserveEGLContextOnPause(true);
        }
        // The view needs focus for onKeyDown and onKeyUp to receive key events.
        setFocusableInTouchMode(true);
        requestFocus();
    }

    @Override public boolean onKeyDown(int keyCode, KeyEvent event) {
        synchronized (this) {
            // The dispatcher gets first refusal; only keys it does not consume reach the default
            // handling.
            if (InputDispatcher.dispatchKeyDown(keyCode, event)) {
                return true;
            }
            else {
                return super.onKeyDown(keyCode, event);
            }
        }
    }

    @Override public boolean onKeyUp(int keyCode, KeyEvent event) {
        synchronized (this) {
            if (InputDispatcher.dispatchKeyUp(keyCode, event)) {
                return true;
            }
            else {
                return super.onKeyUp(keyCode, event);
            }
        }
    }

    @Override public boolean onTouchEvent(final MotionEvent event) {
        synchronized (this) {
            boolean rlt = InputDispatcher.dispatchTouchEvent(event);
            if (!rlt) {// if error, disable gcanvas rendering.
                renderer = null;
            }
            // Always reports the event as consumed, even after a failed dispatch, so the parent
            // does not handle touches on the canvas.
            return true;
        }
    }

    @Override public void surfaceCreated(SurfaceHolder holder) {
        Logger.info("CANVAS", "CanvasView surfaceCreated");
        onSurfaceViewInit();

        super.surfaceCreated(holder);
        // Only a creation that follows surfaceDestroyed resumes the GL thread; the first creation
        // leaves the thread as setRenderer started it.
        if (paused) {
            paused = false;
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
                renderer.reloadTextures();
            }
            super.onResume();
        }
    }

    @Override public void surfaceChanged(SurfaceHolder holder, 
                                         int format, int width, int height) {
        Logger.info("CANVAS", "CanvasView surfaceChanged");
        super.surfaceChanged(holder, format, width, height);
    }

    @Override public void surfaceDestroyed(SurfaceHolder holder) {
        Logger.info("CANVAS", "CanvasView surfaceDestroyed");
        // Set first so that the next surfaceCreated knows it has to resume.
        paused = true; 
        super.surfaceDestroyed(holder);
        super.onPause();
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
            if (renderer != null) {
                // Without a preserved context, native code is told that its GL objects are gone;
                // this step is skipped when renderer is null.
                GCanvasJNI.contextLost(renderer.getContextId());
            }
        }
    }

    public void execScripts(Object obj) {  }
    
    public void onSurfaceViewReady() {
        // Runs once per onSurfaceViewInit: after the first call the flag blocks repeats until init
        // clears it again.
        if (surfaceViewReady == false) {
            Logger.debug("CANVAS", "CanvasView Background, TRANSPARENT");
            setBackgroundColor(Color.TRANSPARENT);
            surfaceViewReady = true;
        }
    }

    public void onSurfaceViewInit() {
        Logger.debug("CANVAS", "CanvasView Background, Color.WHITE");

        try {
            String filePath = RenderConfig.basePath.substring(0, 
                                  RenderConfig.basePath.lastIndexOf("/"));
            filePath = filePath + "/res/gcanvaslogo.jpg";
            filePath = filePath.replace("file://", "");
            File inputFile = new File(filePath);
            FileInputStream fis = new FileInputStream(inputFile);
            Bitmap bm = BitmapFactory.decodeStream(fis);
            fis.close();
            BitmapDrawable bd =  new BitmapDrawable(bm);
            
            // setBackground exists only from API 16; older versions use setBackgroundDrawable.
            if(Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                setBackgroundDrawable(bd);
            }else {
                setBackground(bd);
            }
            
        }
        catch (IOException e) {
            Logger.error("CANVAS", "IOException:" + "/res/gcanvaslogo.jpg");
            // A missing or unreadable file (FileNotFoundException is an IOException) falls back to
            // a white background.
            setBackgroundColor(Color.WHITE);
        }
        catch (IndexOutOfBoundsException e) {
            Logger.error("CANVAS", 
                "IndexOutOfBoundsException:" + "/res/gcanvaslogo.jpg");
            setBackgroundColor(Color.WHITE);
        }   
        // Re-arms onSurfaceViewReady so that it will switch the background to transparent again.
        surfaceViewReady = false; 
    }

    public boolean isSurfaceViewReady() {
        return surfaceViewReady;
    }

    public void postSizeChanging() {
        synchronized (this) {
            sizeChanging = true;
        }
    }
    
    public void postSizeChanged() {
        synchronized (this) {
            sizeChanging = false;
        }        
    }
    
    public boolean isSizeChanging() {
        synchronized (this) {
            return sizeChanging;
        }
    }

    public boolean isPaused() {
        return paused;
    }
    
    @Override protected void onSizeChanged(int w, int h, int pw, int ph) {
        super.onSizeChanged(w, h, pw, ph);
        // A zero dimension means the view has not been laid out yet, so the parent size and
        // margins are left untouched.
        if (w != 0 && h != 0) {
            ViewGroup vg = (ViewGroup) getParent();
            Logger.info("CANVAS", "onSizeChanged start");
            parentWidth = vg.getWidth();
            parentHeight = vg.getHeight();
            // marginRight holds the saved width, so zero means that no position has been saved.
            if (marginRight != 0) {
                setPosition(marginLeft, marginTop, marginRight, marginBottom);
            }
        }
    }
    
    public void savePosition(int left, int top, int right, int bottom) {
        Logger.info("CANVAS", "save position start");
        marginLeft = left;
        marginTop = top;
        marginRight = right;
        marginBottom = bottom;
    }
    
    /**
     * True once onSizeChanged has recorded a nonzero parent width.
     */
    public boolean canSetParas() {
        if (parentWidth != 0) {
            return true;
        }
        return false;
    }
    
    /**
     * right and bottom are a width and a height, converted to FrameLayout margins using the parent
     * size. For example, parent 1080x1920 with left 100, top 200, width 500 and height 800 gives
     * margins 100, 200, 480 and 920.
     */
    public void setPosition(int left, int top, int right, int bottom) {
        ViewGroup vg = (ViewGroup) getParent();
        FrameLayout.LayoutParams lp = 
            (FrameLayout.LayoutParams) this.getLayoutParams();
        // Nothing happens before the view has layout params, for example before it is added to a
        // parent.
        if (lp == null) {
            return;
        }
        int rightMargin = vg.getWidth() - left - right;
        int bottomMargin = vg.getHeight() - top - bottom;
        if (left != lp.leftMargin 
            || rightMargin != lp.rightMargin
            || top != lp.topMargin
            || bottomMargin != lp.bottomMargin) {     
            // A size change is posted only when right or bottom differs from the current width
            // or height. A pure move just relays out.
            if (right != vg.getWidth() - lp.leftMargin - lp.rightMargin
                || bottom != vg.getHeight() - lp.topMargin - lp.bottomMargin) {
                GCanvasView.this.postSizeChanging();
            }
            lp.setMargins(left, top, rightMargin, bottomMargin);
            // Assigning the params again is what makes the parent lay out with the new margins.
            this.setLayoutParams(lp);
        }
    }
}
