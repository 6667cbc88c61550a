/*
 * Stand-in for the canvas SDK's (GCanvas) page set-up and input routing, written for this app: for
 * the canvas page it makes the canvas view (GCanvasView) and lays it over the page's web view
 * with the CanvasLayoutController of the page's view mode; the canvas view's touches and keys go
 * on to the web view, whose page draws.
 */
package unnamed;

import android.app.Activity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;

import com.taobao.gcanvas.GCanvasView;

public class InputDispatcher {

    /** How the canvas sits on the web view. */
    public enum Mode {
        DEFAULT_MODE, HYBRID_MODE, SWITCH_MODE, FLOAT_HYBRID_MODE
    }

    private static Mode defaultViewMode = Mode.HYBRID_MODE;
    private static InputDispatcher current;

    final WebView webView;
    final GCanvasView canvasView;
    final CanvasLayoutController controller;

    private InputDispatcher(Activity activity, WebView webView) {
        this.webView = webView;
        this.canvasView = new GCanvasView(activity);
        this.controller = CanvasLayoutController.getController(defaultViewMode);
    }

    public static void setDefaultViewMode(Mode mode) {
        if (mode != null) {
            defaultViewMode = mode;
        }
    }

    public static void initActivity(Activity activity, View viewController, WebView webView) {
        InputDispatcher dispatcher = new InputDispatcher(activity, webView);
        dispatcher.controller.init(dispatcher, activity, webView, dispatcher.canvasView);
        current = dispatcher;
    }

    /** The canvas view of the open canvas page, or null. */
    public static GCanvasView getCanvasView() {
        return current != null ? current.canvasView : null;
    }

    public static boolean dispatchTouchEvent(MotionEvent event) {
        return current != null && current.webView.dispatchTouchEvent(event);
    }

    public static boolean dispatchKeyDown(int keyCode, KeyEvent event) {
        return current != null && current.webView.onKeyDown(keyCode, event);
    }

    public static boolean dispatchKeyUp(int keyCode, KeyEvent event) {
        return current != null && current.webView.onKeyUp(keyCode, event);
    }
}
