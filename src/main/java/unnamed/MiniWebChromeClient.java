/*
 * Chrome client for the web activity that watches JavaScript prompts for an embedded result code
 * and drives the activity's progress bar.
 */
package unnamed;

import android.view.View;
import android.webkit.JsPromptResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.alipay.android.app.ui.quickpay.window.MiniWebActivity;

public class MiniWebChromeClient extends WebChromeClient {
    final MiniWebActivity activity;

    public MiniWebChromeClient(MiniWebActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onJsPrompt(WebView webView, String url, String message, String defaultValue, JsPromptResult result) {
        // Example: the message "<head><!--sdk_result_code: 42-->" yields "42" after the trim. The
        // code is stored before the activity is finished on the UI thread.
        if (message.startsWith("<head>") && message.contains("sdk_result_code:")) {
            int start = message.indexOf("sdk_result_code:");
            int end = message.indexOf("-->", start);
            ResultHolder.setResult(message.substring("sdk_result_code:".length() + start, end).trim());
            FinishActivityTask finishTask = new FinishActivityTask(this);
            this.activity.runOnUiThread(finishTask);
        }
        // Every prompt is cancelled and reported as handled, so the page never gets a native
        // prompt dialog.
        result.cancel();
        return true;
    }

    @Override
    public void onProgressChanged(WebView webView, int newProgress) {
        MiniWebActivity.getProgressBar(this.activity).setSecondaryProgress(newProgress);
        // The bar is hidden once loading reaches 100, and nothing here makes it visible again.
        if (newProgress == 100) {
            MiniWebActivity.getProgressBar(this.activity).setVisibility(View.GONE);
        }
    }
}
