/*
 * Stand-in for the maker's network SDK (ANet) HTTP network. It does the work on
 * java.net.HttpURLConnection: GET or POST, the request's headers, its params form-encoded (in the
 * query for a GET, in the body for a POST) in the request's charset or UTF-8. asyncSend runs the
 * exchange on a background thread and calls the listener there (or through the handler when one
 * is given): onResponseCode, then onDataReceived for each chunk of the body, then onFinished.
 * A send that gets no reply finishes with a negative code (ERROR_*), the exception's message as
 * description and an empty body. Header names are handed on in canonical case (Content-Type).
 */
package unnamed;

import android.content.Context;
import android.os.Handler;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

public class HttpNetwork {

    /** No reply: the connection failed or broke off. */
    public static final int ERROR_IO = -1;
    /** No reply in time. */
    public static final int ERROR_TIMEOUT = -2;
    /** No URL, or a malformed one. */
    public static final int ERROR_BAD_URL = -3;

    private static final int CONNECT_TIMEOUT_MS = 15000;
    private static final int READ_TIMEOUT_MS = 30000;
    private static final int CHUNK_SIZE = 8192;
    private static final String HEX = "0123456789ABCDEF";

    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool(new ThreadFactory() {
        private final AtomicInteger count = new AtomicInteger();

        @Override
        public Thread newThread(Runnable r) {
            Thread thread = new Thread(r, "HttpNetwork-" + count.incrementAndGet());
            thread.setDaemon(true);
            return thread;
        }
    });

    private final Context context;

    public HttpNetwork(Context context) {
        this.context = context;
    }

    /**
     * Sends on a background thread. The future gives the whole response once the listener's
     * callbacks have run; it never fails for a network error (see ResponseData.getStatusCode).
     */
    public Future<ResponseData> asyncSend(final NetworkRequest request, final Object ctx,
                                          final Handler handler, final NetworkListener listener) {
        return EXECUTOR.submit(new Callable<ResponseData>() {
            @Override
            public ResponseData call() {
                return send(request, ctx, handler, listener);
            }
        });
    }

    /** Sends on the calling thread; never returns null. */
    public ResponseData syncSend(NetworkRequest request, Object ctx) {
        return send(request, ctx, null, null);
    }

    private ResponseData send(NetworkRequest request, final Object ctx, Handler handler,
                              final NetworkListener listener) {
        HttpURLConnection conn = null;
        int code;
        String desc;
        byte[] body = new byte[0];
        Map<String, List<String>> headers = new LinkedHashMap<String, List<String>>();
        try {
            URL url = request.getURL();
            if (url == null || !url.getProtocol().startsWith("http")) {
                throw new MalformedURLException("malformed URL: " + request.getUrlString());
            }
            String charset = request.getCharset() != null ? request.getCharset() : "UTF-8";
            String form = encodeParams(request.getParams(), charset);
            String method = request.getMethod() != null
                    ? request.getMethod().toUpperCase(Locale.US) : "GET";
            boolean hasBody = "POST".equals(method);
            if (!hasBody && form.length() > 0) {
                url = appendQuery(url, form);
            }

            conn = (HttpURLConnection) escapeUrl(url).openConnection();
            conn.setConnectTimeout(CONNECT_TIMEOUT_MS);
            conn.setReadTimeout(READ_TIMEOUT_MS);
            conn.setInstanceFollowRedirects(request.getFollowRedirects());
            conn.setRequestMethod(method);
            conn.setUseCaches(false);
            if (request.getHeaders() != null) {
                for (KeyValue header : request.getHeaders()) {
                    conn.addRequestProperty(header.getKey(), header.getValue());
                }
            }
            if (hasBody) {
                byte[] out = form.getBytes("US-ASCII");
                if (conn.getRequestProperty("Content-Type") == null) {
                    conn.setRequestProperty("Content-Type",
                            "application/x-www-form-urlencoded; charset=" + charset);
                }
                conn.setDoOutput(true);
                conn.setFixedLengthStreamingMode(out.length);
                OutputStream os = conn.getOutputStream();
                try {
                    os.write(out);
                } finally {
                    os.close();
                }
            }

            code = conn.getResponseCode();
            desc = conn.getResponseMessage();
            headers = canonicalHeaders(conn.getHeaderFields());
            final int responseCode = code;
            final Map<String, List<String>> responseHeaders = headers;
            if (listener instanceof NetworkCallback.ResponseCodeListener) {
                deliver(handler, new Runnable() {
                    @Override
                    public void run() {
                        ((NetworkCallback.ResponseCodeListener) listener)
                                .onResponseCode(responseCode, responseHeaders, ctx);
                    }
                });
            }

            InputStream in = code >= 400 ? conn.getErrorStream() : conn.getInputStream();
            if (in != null) {
                ByteArrayOutputStream all = new ByteArrayOutputStream();
                try {
                    byte[] buffer = new byte[CHUNK_SIZE];
                    int n;
                    while ((n = in.read(buffer)) != -1) {
                        if (n == 0) {
                            continue;
                        }
                        final byte[] chunk = new byte[n];
                        System.arraycopy(buffer, 0, chunk, 0, n);
                        all.write(chunk);
                        if (listener instanceof NetworkCallback.DataReceivedListener) {
                            deliver(handler, new Runnable() {
                                @Override
                                public void run() {
                                    ((NetworkCallback.DataReceivedListener) listener).onDataReceived(
                                            new NetworkEvent.DataReceivedEvent(chunk), ctx);
                                }
                            });
                        }
                    }
                } finally {
                    in.close();
                }
                body = all.toByteArray();
            }
        } catch (Exception e) {
            code = e instanceof MalformedURLException ? ERROR_BAD_URL
                    : e instanceof SocketTimeoutException ? ERROR_TIMEOUT : ERROR_IO;
            desc = e.getMessage() != null ? e.getMessage() : e.toString();
            body = new byte[0];
            headers = new LinkedHashMap<String, List<String>>();
            if (conn != null) {
                conn.disconnect();
            }
        }

        final NetworkEvent.FinishEvent finish = new NetworkEvent.FinishEvent(code, desc);
        finish.getStatisticData().responseBodySize = body.length;
        if (listener instanceof NetworkCallback.FinishListener) {
            deliver(handler, new Runnable() {
                @Override
                public void run() {
                    ((NetworkCallback.FinishListener) listener).onFinished(finish, ctx);
                }
            });
        }
        return new ResponseData(code, desc, body, headers);
    }

    /** A listener that throws does not stop the exchange or the other callbacks. */
    private static void deliver(Handler handler, final Runnable callback) {
        Runnable guarded = new Runnable() {
            @Override
            public void run() {
                try {
                    callback.run();
                } catch (RuntimeException e) {
                    e.printStackTrace();
                }
            }
        };
        if (handler != null) {
            handler.post(guarded);
        } else {
            guarded.run();
        }
    }

    private static String encodeParams(List<KeyValue> params, String charset) throws IOException {
        StringBuilder form = new StringBuilder();
        if (params != null) {
            for (KeyValue param : params) {
                if (param == null || param.getKey() == null) {
                    continue;
                }
                if (form.length() > 0) {
                    form.append('&');
                }
                form.append(URLEncoder.encode(param.getKey(), charset)).append('=');
                if (param.getValue() != null) {
                    form.append(URLEncoder.encode(param.getValue(), charset));
                }
            }
        }
        return form.toString();
    }

    private static URL appendQuery(URL url, String form) throws MalformedURLException {
        String text = url.toExternalForm();
        String ref = "";
        int hash = text.indexOf('#');
        if (hash >= 0) {
            ref = text.substring(hash);
            text = text.substring(0, hash);
        }
        String separator = url.getQuery() == null ? "?"
                : text.endsWith("&") || text.endsWith("?") ? "" : "&";
        return new URL(text + separator + form + ref);
    }

    /** Percent-encodes spaces and non-ASCII characters as UTF-8, as Android's HTTP stack does. */
    private static URL escapeUrl(URL url) throws IOException {
        String text = url.toExternalForm();
        StringBuilder out = null;
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            if (c > ' ' && c < 0x7f) {
                if (out != null) {
                    out.append(c);
                }
                continue;
            }
            if (out == null) {
                out = new StringBuilder(text.substring(0, i));
            }
            int end = Character.isHighSurrogate(c) && i + 1 < text.length() ? i + 2 : i + 1;
            for (byte b : text.substring(i, end).getBytes("UTF-8")) {
                out.append('%').append(HEX.charAt((b >> 4) & 0xf)).append(HEX.charAt(b & 0xf));
            }
            i = end - 1;
        }
        return out == null ? url : new URL(out.toString());
    }

    /** Drops the status line (null key) and writes each name as Content-Type is written. */
    private static Map<String, List<String>> canonicalHeaders(Map<String, List<String>> fields) {
        Map<String, List<String>> headers = new LinkedHashMap<String, List<String>>();
        if (fields == null) {
            return headers;
        }
        for (Map.Entry<String, List<String>> entry : fields.entrySet()) {
            if (entry.getKey() == null || entry.getValue() == null || entry.getValue().isEmpty()) {
                continue;
            }
            String name = canonicalName(entry.getKey());
            List<String> values = headers.get(name);
            if (values == null) {
                values = new ArrayList<String>();
                headers.put(name, values);
            }
            values.addAll(entry.getValue());
        }
        return headers;
    }

    private static String canonicalName(String name) {
        StringBuilder out = new StringBuilder(name.length());
        boolean upper = true;
        for (int i = 0; i < name.length(); i++) {
            char c = name.charAt(i);
            out.append(upper ? Character.toUpperCase(c) : Character.toLowerCase(c));
            upper = c == '-';
        }
        return out.toString();
    }
}
