/*
 * Stand-in for the maker's IM SDK, written for this app: an HTTP request of the channel to the
 * given url (its cloud hosts), with the client, user agent and app id it goes out with; the
 * callback hears the answer.
 */
package unnamed;

import com.alibaba.mobileim.channel.IMChannel;

import org.apache.http.client.HttpClient;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;

public abstract class BaseTask {
    protected final RequestCallback callback;
    protected final String url;
    protected final String userAgent = "IMChannel/" + IMChannel.getIMVersion();
    protected final int appId = IMChannel.getAppId();

    protected BaseTask(RequestCallback callback, String url) {
        this.callback = callback;
        this.url = url;
    }

    public abstract byte[] execute();

    @SuppressWarnings("deprecation")
    protected HttpClient createHttpClient() {
        DefaultHttpClient client = new DefaultHttpClient();
        HttpParams params = client.getParams();
        HttpConnectionParams.setConnectionTimeout(params, 10000);
        HttpConnectionParams.setSoTimeout(params, 15000);
        return client;
    }
}
