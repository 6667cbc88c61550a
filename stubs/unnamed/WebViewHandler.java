/*
 * Stand-in for the maker's mini-pay SDK, written for this app: the web pay page's client: links
 * open in the page itself, and each loaded page updates the back and forward buttons and the title.
 */
package unnamed;

import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.alipay.android.app.ui.quickpay.window.MiniWebActivity;

public class WebViewHandler extends WebViewClient {

    private final MiniWebActivity activity;

    public WebViewHandler(MiniWebActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        view.loadUrl(url);
        return true;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        MiniWebActivity.getBackButton(activity).setEnabled(view.canGoBack());
        MiniWebActivity.getForwardButton(activity).setEnabled(view.canGoForward());
        TextView title = (TextView) activity.findViewById(ResourceUtils.getViewId("mini_web_title"));
        if (title != null && title.getText().length() == 0 && view.getTitle() != null) {
            title.setText(view.getTitle());
        }
    }
}
