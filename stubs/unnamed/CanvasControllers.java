/*
 * Stand-in for the canvas SDK's (GCanvas) layout controllers of each view mode, written for this
 * app: the canvas is put over the web view in one frame (CanvasLayoutController.wrapViewsInLayout);
 * in switch mode the canvas takes the web view's place and the web view is hidden.
 */
package unnamed;

import android.app.Activity;
import android.view.View;
import android.webkit.WebView;

import com.taobao.gcanvas.GCanvasView;

class DefaultController extends CanvasLayoutController {
    @Override
    public void init(InputDispatcher config, Activity activity, WebView webView, GCanvasView canvasView) {
        super.init(config, activity, webView, canvasView);
        wrapViewsInLayout();
    }
}

class HybridController extends DefaultController {
}

class FloatHybridController extends DefaultController {
}

class SwitchController extends DefaultController {
    @Override
    public void init(InputDispatcher config, Activity activity, WebView webView, GCanvasView canvasView) {
        super.init(config, activity, webView, canvasView);
        webView.setVisibility(View.INVISIBLE);
    }
}
