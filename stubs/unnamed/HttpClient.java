/*
 * Stand-in for the maker's IM SDK, written for this app: the channel's plain HTTP GET. The body goes to the callback's
 * onSuccess as bytes on a worker thread; failures go to onError.
 */
package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class HttpClient {
    private static final HttpClient instance = new HttpClient();

    public static HttpClient getInstance() {
        return instance;
    }

    public void asyncGetRequest(final String url, final RequestCallback callback) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                byte[] body;
                try {
                    HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                    try {
                        connection.setConnectTimeout(10000);
                        connection.setReadTimeout(15000);
                        InputStream in = connection.getInputStream();
                        ByteArrayOutputStream out = new ByteArrayOutputStream();
                        byte[] buffer = new byte[4096];
                        for (int n; (n = in.read(buffer)) > 0; ) {
                            out.write(buffer, 0, n);
                        }
                        body = out.toByteArray();
                    } finally {
                        connection.disconnect();
                    }
                } catch (Exception e) {
                    callback.onError(-1, String.valueOf(e.getMessage()));
                    return;
                }
                callback.onSuccess(body);
            }
        }, "IMChannel-http").start();
    }
}
