/*
 * Embedded web page component inflated from mini_ui_webview. parseAttributes stores raw width,
 * height and alt strings, which initView converts into layout sizes. initView then enables
 * JavaScript, removes some script bridges, installs the URL and download handlers, and loads the
 * value as a URL.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import java.lang.reflect.Method;

public class WebViewComponent extends ViewBase {

	private String height2;
	private String width2;
	private String alt;

	protected WebViewComponent() {

	}

	@Override
	protected int getLayoutId() {
		return ResourceUtils.getLayoutId("mini_ui_webview");
	}

	@Override
	protected void bindView(Activity activity, View view) {
		initView(activity, (WebView) view);
	}

	@SuppressLint("SetJavaScriptEnabled")
	protected void initView(Activity activity, WebView webView) {

		// Defaults are -1 and -2, Android's MATCH_PARENT and WRAP_CONTENT. This gives full width
		// and content height unless the attributes override them.
		int width = -1;
		int height = -2;
		if (!TextUtils.isEmpty(width2))
			width = ViewUtils.parseWidth(width2, activity);

		if (!TextUtils.isEmpty(height2))
			height = ViewUtils.parseHeight(height2, activity);

		// The existing layout params are changed in place, so the sizes take effect when the view
		// is next laid out.
		ViewGroup.LayoutParams params = webView.getLayoutParams();
		params.height = height;
		params.width = width;

		webView.setContentDescription(alt);

		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setSavePassword(false);
		// Remove bridges that older WebViews expose to page scripts.
		try {
			Class<?> clazz = webView.getClass();
			Method method = clazz.getMethod("removeJavascriptInterface", String.class);
			if (method != null) {
				method.invoke(webView, "searchBoxJavaBridge_");
				method.invoke(webView, "accessibility");
				method.invoke(webView, "accessibilityTraversal");
			}
		} catch (Throwable e) {
		}

		webView.setWebViewClient(new UrlOverrideClient(this));
		webView.setDownloadListener(new WebDownloadListener(this, activity));
		// A null value loads nothing.
		if (getValue() != null)
			webView.loadUrl(getValue().toString());
	}

	/**
	 * Sizes are kept as strings here and converted by ViewUtils in initView, where an activity is
	 * available.
	 */
	@Override
	public void parseAttributes(JsonObj attributes) {
		super.parseAttributes(attributes);
		if (attributes.has("height")) {

			height2 = attributes.optString("height");
		}
		if (attributes.has("width")) {
			width2 = attributes.optString("width");
		}
		if (attributes.has("alt")) {
			alt = attributes.optString("alt");
		}

	}

	@Override
	public int getViewType() {
		return 0;
	}

	@Override
	public void dispose() {

		super.dispose();

	}

	@Override
	public JsonObj toJson() {
		return getParams();
	}

}
