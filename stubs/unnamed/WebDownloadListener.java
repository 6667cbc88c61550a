/*
 * Stand-in for the maker's mini-pay SDK, written for this app: a download a form's web view starts
 * goes to the system (the browser or a download app).
 */
package unnamed;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.webkit.DownloadListener;

public class WebDownloadListener implements DownloadListener {

    private final WebViewComponent component;
    private final Activity activity;

    public WebDownloadListener(WebViewComponent component, Activity activity) {
        this.component = component;
        this.activity = activity;
    }

    @Override
    public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long length) {
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } catch (ActivityNotFoundException e) {
            ErrorLogger.log(e);
        }
    }
}
