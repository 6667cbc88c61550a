/*
 * Stand-in for the SPDY library's session to one host and port. Each stream is one exchange over
 * HttpURLConnection on a background thread, reported through the stream's callback as SPDY
 * reports it: response headers (lower-case names and ":status"), body chunks, end of body, stream
 * closed (SPDY_OK, SPDY_STREAM_TIMEOUT or SPDY_INTERNAL_ERROR). The first connection reports the
 * session connected; a connection that cannot be made fails the session (CONNECT_FAILED) and
 * closes it. A reset stream is dropped without further callbacks.
 */
package org.android.spdy;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class SpdySession {
    /** The session error reported when no connection can be made. */
    public static final int CONNECT_FAILED = -2001;

    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool(r -> {
        Thread thread = new Thread(r, "spdy-stream");
        thread.setDaemon(true);
        return thread;
    });

    private final SpdyAgent agent;
    final String authority;
    private final SessionCb sessionCallback;
    private final Object sessionUserData;
    private final Map<Long, Stream> streams = new LinkedHashMap<Long, Stream>();
    private long nextStreamId = 1;
    private boolean connected;
    private boolean closed;

    SpdySession(SpdyAgent agent, String authority, SessionCb sessionCallback, Object sessionUserData) {
        this.agent = agent;
        this.authority = authority;
        this.sessionCallback = sessionCallback;
        this.sessionUserData = sessionUserData;
    }

    private static class Stream {
        final long id;
        final SpdyRequest request;
        final byte[] body;
        final Object userData;
        final Spdycb callback;
        volatile HttpURLConnection connection;
        volatile boolean reset;

        Stream(long id, SpdyRequest request, byte[] body, Object userData, Spdycb callback) {
            this.id = id;
            this.request = request;
            this.body = body;
            this.userData = userData;
            this.callback = callback;
        }
    }

    /** Starts the stream and returns its id. */
    public synchronized long submitRequest(SpdyRequest request, SpdyDataProvider data, Object userData, Spdycb callback) {
        final Stream stream = new Stream(nextStreamId, request, data != null ? data.data : null, userData, callback);
        nextStreamId += 2;
        streams.put(stream.id, stream);
        EXECUTOR.execute(() -> exchange(stream));
        return stream.id;
    }

    public synchronized SpdyStreamContext[] getAllStreamCb() {
        List<SpdyStreamContext> contexts = new ArrayList<SpdyStreamContext>();
        for (Stream stream : streams.values()) {
            contexts.add(new SpdyStreamContext(stream.callback));
        }
        return contexts.toArray(new SpdyStreamContext[0]);
    }

    public void streamReset(long streamId, SpdyStatusCode status) {
        Stream stream;
        synchronized (this) {
            stream = streams.remove(streamId);
        }
        if (stream != null) {
            stream.reset = true;
            HttpURLConnection connection = stream.connection;
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    /** Ends the session and drops its streams. */
    public void close() {
        List<Stream> open;
        synchronized (this) {
            if (closed) {
                return;
            }
            closed = true;
            open = new ArrayList<Stream>(streams.values());
            streams.clear();
        }
        agent.remove(this);
        for (Stream stream : open) {
            stream.reset = true;
            HttpURLConnection connection = stream.connection;
            if (connection != null) {
                connection.disconnect();
            }
        }
        if (sessionCallback != null) {
            sessionCallback.spdySessionCloseCallback(this, sessionUserData, null);
        }
    }

    private void exchange(Stream stream) {
        long start = System.currentTimeMillis();
        HttpURLConnection connection;
        try {
            connection = (HttpURLConnection) stream.request.url.openConnection();
            stream.connection = connection;
            connection.setConnectTimeout(stream.request.connectTimeout);
            connection.setReadTimeout(stream.request.readTimeout);
            connection.setInstanceFollowRedirects(false);
            connection.setUseCaches(false);
            connection.setRequestMethod(stream.request.method);
            for (Map.Entry<String, String> header : stream.request.headers.entrySet()) {
                connection.setRequestProperty(header.getKey(), header.getValue());
            }
            if (stream.body != null) {
                connection.setDoOutput(true);
                connection.setFixedLengthStreamingMode(stream.body.length);
            }
            connection.connect();
        } catch (IOException e) {
            if (!stream.reset && sessionCallback != null) {
                sessionCallback.spdySessionFailedError(this, CONNECT_FAILED, sessionUserData);
            }
            return;
        }
        boolean first;
        synchronized (this) {
            first = !connected;
            connected = true;
        }
        if (first && sessionCallback != null) {
            sessionCallback.spdySessionConnectCB(this, new SuperviseConnectInfo((int) (System.currentTimeMillis() - start)));
        }
        long received = 0;
        SpdyStatusCode status = SpdyStatusCode.SPDY_OK;
        try {
            if (stream.body != null) {
                OutputStream out = connection.getOutputStream();
                out.write(stream.body);
                out.close();
                stream.callback.spdyDataSendCallback(this, true, stream.id, stream.body.length, stream.userData);
            }
            int code = connection.getResponseCode();
            Map<String, List<String>> headers = new LinkedHashMap<String, List<String>>();
            for (Map.Entry<String, List<String>> field : connection.getHeaderFields().entrySet()) {
                if (field.getKey() != null) {
                    headers.put(field.getKey().toLowerCase(Locale.US), field.getValue());
                }
            }
            List<String> statusValue = new ArrayList<String>();
            statusValue.add(String.valueOf(code));
            headers.put(":status", statusValue);
            if (stream.reset) {
                return;
            }
            stream.callback.spdyOnStreamResponse(this, stream.id, headers, stream.userData);
            InputStream in = code >= 400 ? connection.getErrorStream() : connection.getInputStream();
            if (in != null) {
                byte[] buffer = new byte[4096];
                byte[] pending = null;
                int n;
                while ((n = in.read(buffer)) != -1) {
                    if (pending != null && !stream.reset) {
                        stream.callback.spdyDataChunkRecvCB(this, false, stream.id, pending, pending.length, stream.userData);
                    }
                    ByteArrayOutputStream chunk = new ByteArrayOutputStream(n);
                    chunk.write(buffer, 0, n);
                    pending = chunk.toByteArray();
                    received += n;
                }
                in.close();
                if (pending != null && !stream.reset) {
                    stream.callback.spdyDataChunkRecvCB(this, true, stream.id, pending, pending.length, stream.userData);
                }
            }
            if (!stream.reset) {
                stream.callback.spdyDataRecvCallback(this, true, stream.id, (int) received, stream.userData);
            }
        } catch (SocketTimeoutException e) {
            status = SpdyStatusCode.SPDY_STREAM_TIMEOUT;
        } catch (IOException e) {
            status = SpdyStatusCode.SPDY_INTERNAL_ERROR;
        } finally {
            connection.disconnect();
            synchronized (this) {
                streams.remove(stream.id);
            }
        }
        if (!stream.reset) {
            stream.callback.spdyStreamCloseCallback(this, stream.id, status, stream.userData,
                    new SuperviseData(System.currentTimeMillis() - start, received));
        }
    }
}
