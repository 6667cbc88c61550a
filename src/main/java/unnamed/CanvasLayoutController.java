/*
 * Base for controllers that place a GCanvasView over a WebView in an Activity. getController picks
 * a subclass by InputDispatcher.Mode, init stores the views, and wrapViewsInLayout and unwrapViews
 * move the web view into a transparent FrameLayout with the canvas on top and back out again. The
 * container field links the two: wrapping sets it and unwrapping clears it, and the visibility
 * saved at wrap time is restored at unwrap. init must run before the other methods, since they all
 * use the stored views.
 */
package unnamed;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.WebView;
import android.widget.FrameLayout;

import com.taobao.gcanvas.GCanvasView;

public abstract class CanvasLayoutController {
    protected ViewGroup container;
    protected Activity activity;
    protected GCanvasView canvasView;
    protected InputDispatcher config;
    protected WebView webView;

    /**
     * Web view visibility saved by the last wrap and restored by unwrapViews.
     */
    private int webViewVisibility;

    /**
     * Any mode other than the three listed gets a DefaultController.
     */
    public static CanvasLayoutController getController(InputDispatcher.Mode mode) {
        CanvasLayoutController controller = null;
        switch (mode) {
            case HYBRID_MODE:
                controller = new HybridController();
                break;
            case SWITCH_MODE:
                controller = new SwitchController();
                break;
            case FLOAT_HYBRID_MODE:
                controller = new FloatHybridController();
                break;
            default:
                controller = new DefaultController();
        }

        return controller;
    }

    public void init(InputDispatcher config, Activity activity, WebView webView, GCanvasView canvasView) {
        this.config = config;
        this.activity = activity;
        this.webView = webView;
        this.canvasView = canvasView;
    }
    public void uninit(){}
    /**
     * The cast assumes any parent is a ViewGroup.
     */
    void detachFromParent(View view) {
        if (view.getParent() != null) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }

    /**
     * Puts a frame where the web view was, holding the web view with the canvas on top, both
     * filling the frame. An earlier wrapper is detached once its place has been read.
     */
    void wrapViewsInLayout() {
        webViewVisibility = webView.getVisibility();
        FrameLayout container = new FrameLayout(activity);
        FrameLayout.LayoutParams webViewLayoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        FrameLayout.LayoutParams canvasLayoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        // These params are reused for the new frame, so the frame takes the web view's former size
        // and placement in the parent.
        ViewGroup.LayoutParams preWebViewLayoutParams = webView.getLayoutParams();

        // When already wrapped, the web view sits inside the old frame, so the real insertion
        // point is that frame's parent.
        ViewParent parent = (this.container != null) ? this.container.getParent() : webView.getParent();
        ViewGroup prenatal = null;
        if (parent != null && parent instanceof ViewGroup) {
            prenatal = (ViewGroup) parent;
        }
        if (this.container != null) {
            detachFromParent(this.container);
            this.container = null;
        }
        // Both views must lose their parents first, because addView throws for a view that still
        // has one.
        detachFromParent(webView);
        detachFromParent(canvasView);
        container.addView(webView, webViewLayoutParams);
        container.addView(canvasView, canvasLayoutParams);
        container.setBackgroundColor(Color.TRANSPARENT);
        if (prenatal != null) {
            prenatal.addView(container, preWebViewLayoutParams);

        } else {
            Logger.w("CANVAS","webview has no parent which type is ViewGroup. Attach to the actitity.");
            // Without a ViewGroup parent, the frame becomes the activity's whole content view.
            activity.setContentView(container);
        }
        Logger.w("CANVAS","CanvasView add View.");
        this.container = container;
    }

    void unwrapViews() {
        if (container != null) {
            // Read before detaching the wrapper, since afterwards its parent is null.
            ViewGroup prenatal = (ViewGroup) container.getParent();
            detachFromParent(webView);
            detachFromParent(canvasView);
            // wrapper to detach from root view.
            detachFromParent(container);

            // The frame was added with the web view's original layout params, so handing them back
            // returns the web view to its old place.
            ViewGroup.LayoutParams preWebViewLayoutParams = container.getLayoutParams();
            if (prenatal != null) {
                prenatal.addView(webView, preWebViewLayoutParams);
            } else {
                activity.setContentView(webView);
            }
            webView.setVisibility(webViewVisibility);
            container = null;
        }
    }

    public void setPosition(int left, int top, int right, int bottom) {
        // The call is dropped when the canvas view reports it cannot take parameters yet.
        if (canvasView.canSetParas()) {
            canvasView.setPosition(left,top,right,bottom);
        }
    }
    public void offsetPosition(int offsetX,int offsetY){
        // Assumes the canvas sits in a FrameLayout, as after wrapViewsInLayout. Example: margins
        // 0,0,0,0 with offset (10, 5) become left 10, top 5, right -10, bottom -5, which shifts
        // the view without resizing it.
        ViewGroup.LayoutParams layoutParams = canvasView.getLayoutParams();
        if(layoutParams != null) {
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) layoutParams;
            params.setMargins(params.leftMargin+offsetX,params.topMargin+offsetY,params.rightMargin-offsetX,params.bottomMargin-offsetY);
            canvasView.setLayoutParams(params);
        }
    }

    public void preUninit(){}
}
