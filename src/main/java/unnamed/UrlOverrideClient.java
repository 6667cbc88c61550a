/*
 * WebView client that keeps every navigation inside the same WebView by loading the URL itself and
 * returning true.
 */
package unnamed;

import android.webkit.WebView;
import android.webkit.WebViewClient;

class UrlOverrideClient extends WebViewClient {
	final WebViewComponent component;

	UrlOverrideClient(WebViewComponent webViewComponent) {
		this.component = webViewComponent;
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		view.loadUrl(url);
		return true;
	}
}
