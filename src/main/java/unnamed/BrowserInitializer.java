package unnamed;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebSettings;

import com.tmall.mobile.pad.ui.webview.TMWebView;

/**
 * Prepares a screen for showing web pages: a hardware-accelerated window (video, CSS animation,
 * canvas), input fields kept above the soft keyboard, a white window behind the page while it
 * loads, and pinch zoom without the zoom buttons.
 */
public class BrowserInitializer {

    public static void initActivity(Activity activity, View decorView, TMWebView webView) {
        Window window = activity.getWindow();
        window.setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,
                WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        decorView.setBackgroundColor(Color.WHITE);

        WebSettings settings = webView.getSettings();
        settings.setSupportZoom(true);
        settings.setBuiltInZoomControls(true);
        settings.setDisplayZoomControls(false);
        webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
    }
}
