/*
 * Asks the URL fetch service for an H5 page URL off the main thread. Back on the main thread, it
 * either shows the returned memo as a toast or opens the web view activity with that URL. The
 * controller's fetch service is created lazily and then shared, and a broadcast goes out once the
 * fetch attempt ends.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.widget.Toast;

import com.ali.user.mobile.app.dataprovider.DataProviderFactory;
import com.ali.user.mobile.login.data.RDSWraper;
import com.ali.user.mobile.rpc.exception.RpcException;
import com.ali.user.mobile.url.service.impl.UrlFetchServiceImpl;
import com.ali.user.mobile.utils.SDKExceptionHelper;
import com.ali.user.mobile.webview.WebViewActivity_;
import com.taobao.login4android.broadcast.LoginAction;
import com.taobao.login4android.login.LoginController;

public class LoadH5UrlTask extends AsyncTask {

    final LoginController loginController;
    final String url;
    final Context context;

    public LoadH5UrlTask(LoginController loginController, String url, Context context) {
        this.loginController = loginController;
        this.url = url;
        this.context = context;
    }

    @Override
    protected Object doInBackground(final Object[] args) {
        // Raw-typed AsyncTask entry point; it forwards to the typed fetch, whose result AsyncTask
        // passes on to onPostExecute.
        H5UrlResult h5UrlResult = fetchH5Url((Void[]) args);
        return h5UrlResult;
    }

    @Override
    protected void onPostExecute(Object object) {
        handleResult((H5UrlResult) object);
    }

    protected H5UrlResult fetchH5Url(Void... args) {
        // Creating the service on the controller lets later tasks reuse the same instance.
        if (this.loginController.mUrlFetchService == null) {
            this.loginController.mUrlFetchService = new UrlFetchServiceImpl();
        }
        H5UrlResult h5UrlResult = null;
        try {
            h5UrlResult = this.loginController.mUrlFetchService
                    .foundH5urls(this.url, RDSWraper.getRdsData(DataProviderFactory.getApplicationContext()));
        } catch (RpcException e) {
            // An RPC failure goes to the exception helper and leaves the result null, which
            // handleResult then ignores.
            SDKExceptionHelper.getInstance().rpcExceptionHandler(e);
        }
        // Sent after both a successful fetch and an RPC failure.
        this.loginController.sendBroadcast(LoginAction.NAV_GETURL_SUCCESS);
        return h5UrlResult;
    }

    protected void handleResult(H5UrlResult h5UrlResult) {
        if (h5UrlResult != null) {
            try {
                Context targetContext = this.context;
                // A task built without a context falls back to the application context.
                if (targetContext == null) {
                    targetContext = DataProviderFactory.getApplicationContext();
                }
                // The toast shows only when there is no URL and the status is not 1000. Whenever a
                // URL is present, or the status is 1000, the web view opens instead.
                if (h5UrlResult.h5Url == null && h5UrlResult.resultStatus != 1000) {
                    Toast.makeText(targetContext, h5UrlResult.memo, Toast.LENGTH_SHORT).show();
                } else {
                    Intent intent = new Intent(targetContext, WebViewActivity_.class);
                    // Starting an activity from a non-Activity context requires
                    // FLAG_ACTIVITY_NEW_TASK.
                    if (!(targetContext instanceof Activity)) {
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    }
                    // The web view reads its target from the "UrlKey" extra.
                    intent.putExtra("UrlKey", h5UrlResult.h5Url);
                    targetContext.startActivity(intent);
                }
            } catch (Exception e) {
                SDKExceptionHelper.getInstance().rpcExceptionHandler(e);
            }
        }
    }
}
