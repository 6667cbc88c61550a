/*
 * Stand-in for the maker's mini-pay SDK, written for this app: posts a request body to the pay
 * gateway over HttpURLConnection. The answer is {response (content, start_time, end_time,
 * msp-gzip), its headers, its status}, as the request handler reads it. prepare() (the
 * pre-connect, message 1021) gives the requests a cookie store.
 */
package unnamed;

import android.content.Context;

import org.apache.http.Header;
import org.apache.http.message.BasicHeader;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.CookieHandler;
import java.net.CookieManager;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NetworkRequestHandler implements RequestHandler {

    /**
     * Gives the SDK's requests a cookie store (once, unless the process has one), so that the
     * gateway's session cookies go with the next requests. The context is not needed.
     */
    public static synchronized void prepare(Context context) {
        if (CookieHandler.getDefault() == null) {
            CookieHandler.setDefault(new CookieManager());
        }
    }

    @Override
    public Object send(byte[] body, String contentType, String url, List headers, int requestId) throws IOException {
        long start = System.currentTimeMillis();
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            connection.setConnectTimeout(20000);
            connection.setReadTimeout(20000);
            connection.setDoOutput(true);
            connection.setRequestMethod("POST");
            if (contentType != null && contentType.length() > 0) {
                connection.setRequestProperty("Content-Type", contentType);
            }
            if (headers != null) {
                for (Object header : headers) {
                    connection.addRequestProperty(((Header) header).getName(), ((Header) header).getValue());
                }
            }
            OutputStream out = connection.getOutputStream();
            out.write(body);
            out.close();
            int status = connection.getResponseCode();
            InputStream in = status < 400 ? connection.getInputStream() : connection.getErrorStream();
            String content = read(in);
            if (status >= 400) {
                throw new IOException("HTTP " + status + " " + content);
            }
            List<Header> received = new ArrayList<Header>();
            for (Map.Entry<String, List<String>> field : connection.getHeaderFields().entrySet()) {
                if (field.getKey() != null) {
                    for (String value : field.getValue()) {
                        received.add(new BasicHeader(field.getKey(), value));
                    }
                }
            }
            Map<String, String> response = new HashMap<String, String>();
            response.put("content", content);
            response.put("start_time", String.valueOf(start));
            response.put("end_time", String.valueOf(System.currentTimeMillis()));
            response.put("msp-gzip", connection.getHeaderField("msp-gzip"));
            return new Object[]{response, received.toArray(new Header[received.size()]), status};
        } finally {
            connection.disconnect();
        }
    }

    static String read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; in != null && (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toString("UTF-8");
    }
}
