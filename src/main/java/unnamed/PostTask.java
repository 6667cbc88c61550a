/*
 * Sends an HTTP POST for this task's url, either as a URL-encoded form or, when a file map is
 * given, as a multipart upload that reports progress. execute picks the path by whether files is
 * null; the constructor has already put an "appId" field into params, which both paths send. Each
 * attempt gets a fresh client from createHttpClient, sets headers, runs the request and reads the
 * body. With a callback, a 200 body goes to onSuccess as text and null is returned; without one,
 * the raw bytes are returned. Failures become numeric error codes, and the retried flag allows one
 * retry per task before onError gets the last code.
 */
package unnamed;

import com.alibaba.mobileim.channel.IMChannel;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FilterOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.SocketTimeoutException;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;
import java.util.zip.GZIPInputStream;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.entity.mime.content.StringBody;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.protocol.BasicHttpContext;
import org.apache.http.protocol.HttpContext;

public class PostTask extends BaseTask {
    /**
     * Tag passed to every Logger3 call in this class, including those from the inner stream.
     */
    private static final String TAG = PostTask.class.getSimpleName();
    /**
     * Used for the Charset header, the form encoding, the multipart text and file parts, and for
     * decoding a text reply.
     */
    private final String charset = "UTF-8";
    /**
     * Form fields; addAppId makes sure this is never null once the constructor finishes.
     */
    private Map<String, String> params;
    /**
     * Maps a part name to a file path; a non-null map, even an empty one, sends execute down the
     * multipart path.
     */
    private Map<String, String> files;
    /**
     * Shared by both request paths and only ever set to true, so one task instance retries at most
     * once over its whole life.
     */
    private boolean retried;

    /**
     * Form-only post with no callback, so the reply reaches the caller only through execute's
     * return value.
     */
    public PostTask(Map<String, String> params, String url) {
        this(params, null, null, url);
    }

    /**
     * addAppId runs after the fields are assigned so that it can replace a null params in
     * this.params.
     */
    public PostTask(Map<String, String> params, Map<String, String> files, RequestCallback callback, String url) {
        super(callback, url);
        this.params = params;
        this.files = files;
        addAppId(params);
    }

    /**
     * A null map is replaced by a new one stored in this.params, because reassigning the parameter
     * alone would leave the field null. A non-null map from the caller is changed in place, so the
     * caller sees the added entry and any existing "appId" value is overwritten.
     */
    private void addAppId(Map<String, String> params) {
        if (params == null) {
            params = new HashMap<String, String>();
            this.params = params;
        }
        // The cast keeps only the integer part of appId, so the field is sent as plain digits.
        params.put("appId", "" + (int) appId);
    }

    @Override
    public byte[] execute() {
        if (files != null)
            return doUploadPost();
        else
            return doPost();

    }

    /**
     * Returns the body bytes only when there is no callback and the status is 200; every other
     * outcome returns null.
     */
    private byte[] doPost() {
        Logger3.d(TAG, "doHttpPostDefault");
        InputStream is = null;
        byte[] data = null;
        BufferedReader br = null;
        int errorCode = 0;
        HttpClient httpClient = createHttpClient();
        HttpContext localContext = new BasicHttpContext();
        // When no client can be created, null is returned at once, with no retry and no onError
        // call.
        if (httpClient == null) {
            System.gc();
            if (null != br) {
                try {
                    br.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (null != is) {
                try {
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (httpClient != null) {
                try {
                    httpClient.getConnectionManager().shutdown();
                } catch (AssertionError e) {
                    e.printStackTrace();
                }
            }
            return data;
        }
        try {
            HttpPost httpPost = new HttpPost(url);
            httpPost.addHeader("Charset", charset);
            httpPost.addHeader("User-Agent", userAgent);
            // Asks the server for gzip; the reply is unpacked below only when Content-Encoding
            // says gzip.
            httpPost.addHeader("Accept-encoding", "gzip");
            // Each params entry becomes one form pair, in the map's iteration order.
            List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
            if (params != null) {
                Set<Entry<String, String>> entrys = params.entrySet();
                for (Entry<String, String> entry : entrys) {
                    nameValuePairs.add(new BasicNameValuePair(entry.getKey(), entry.getValue()));
                }
            }
            httpPost.setEntity(new UrlEncodedFormEntity(nameValuePairs, charset));
            HttpResponse httpResponse = httpClient.execute(httpPost, localContext);
            HttpEntity entity = httpResponse.getEntity();
            // A missing entity is turned into IllegalArgumentException so the catch below records
            // code 6.
            if (entity == null) {
                throw new IllegalArgumentException("HTTP entity may not be null");
            }
            is = entity.getContent();
            // Returning here still runs the finally block but skips the retry step after it, so no
            // retry and no onError follow.
            if (is == null) {
                Logger3.w(TAG, "doHttpPostDefault in null");
                return data;
            }
            // Only a length above the int range is rejected, as code 6; an unknown length is
            // reported as -1 and passes.
            if (httpResponse.getEntity().getContentLength() > Integer.MAX_VALUE) {
                throw new IllegalArgumentException("HTTP entity too large to be buffered in memory");
            }
            // A non-200 reply leaves the body unread and data null, so the retry step below treats
            // it as a failure with code 255.
            if (httpResponse.getStatusLine().getStatusCode() != HttpStatus.SC_OK) {
                errorCode = 255;
                Logger3.w(TAG, "url:" + url + " httpCode:" + httpResponse.getStatusLine().getStatusCode());
            } else if (callback != null) {
                Header header = httpResponse.getFirstHeader("Content-Encoding");
                /**
                 * GZIP压缩
                 */
                if (header != null && header.getValue().equalsIgnoreCase("gzip")) {
                    is = new GZIPInputStream(new BufferedInputStream(is));
                }
                // readLine drops line endings, so the pieces are joined without separators: a body
                // "a\nb" reaches onSuccess as "ab".
                br = new BufferedReader(new InputStreamReader(is, charset));
                StringBuilder sb = new StringBuilder();
                String line = br.readLine();
                while (line != null) {
                    sb.append(line);
                    line = br.readLine();
                }
                if (IMChannel.DEBUG) {
                    Logger3.d(TAG, sb.toString());
                }
                // Returning here skips the retry step, so onError never follows a success; the
                // finally block still closes the streams and the client.
                callback.onSuccess(sb.toString());
                return data;
            } else {
                Header header = httpResponse.getFirstHeader("Content-Encoding");
                if (header != null && header.getValue().equalsIgnoreCase("gzip")) {
                    is = new GZIPInputStream(new BufferedInputStream(is));
                }
                // Copies the body in 1024-byte chunks until read returns -1 at end of stream.
                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                byte buffer[] = new byte[1024];
                int len = 0;
                while ((len = is.read(buffer)) != -1) {
                    baos.write(buffer, 0, len);
                }
                data = baos.toByteArray();
                baos.close();
                if (IMChannel.DEBUG) {
                    // Decodes with the platform default charset, only for the debug log.
                    Logger3.d(TAG, new String(data));
                }
            }
        } catch (SocketTimeoutException e) {
            // Must come before the IOException catch, because SocketTimeoutException is a subclass
            // of it and would otherwise get code 8.
            errorCode = 9;
            Logger3.w(TAG, "SocketTimeoutException", e);
            e.printStackTrace();
        } catch (ClientProtocolException e) {
            // ClientProtocolException is also an IOException subclass, so it too has to precede
            // that catch.
            errorCode = 8;
            Logger3.w(TAG, "ClientProtocolException", e);
            e.printStackTrace();
        } catch (IOException e) {
            errorCode = 8;
            Logger3.w(TAG, "IOException", e);
            e.printStackTrace();
        } catch (IllegalArgumentException e) {
            errorCode = 6;
            Logger3.w(TAG, "IllegalArgumentException", e);
        } catch (Exception e) {
            Logger3.w(TAG, "Exception", e);
            errorCode = 8;
        } catch (OutOfMemoryError e) {
            Logger3.e(TAG, "OutOfMemoryError", e);
            // Out-of-memory while buffering is recorded as code 12 rather than ending the thread.
            errorCode = 12;
        } catch (AssertionError e) {
            // Keeps whatever errorCode held before, 0 if nothing had set it.
            e.printStackTrace();
        } finally {
            // Each attempt closes its reader and stream and shuts down its own client, so a retry
            // builds a fresh client.
            System.gc();
            if (null != br) {
                try {
                    br.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (null != is)
                try {
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            if (httpClient != null) {
                try {
                    httpClient.getConnectionManager().shutdown();
                } catch (AssertionError e) {
                    e.printStackTrace();
                }
            }
        }
        // Retry once; with a callback the error is reported once the retry is used up
        if (callback != null) {
            // With a callback this point is reached only after a failure, because success returns
            // earlier. The first failure retries; the retry's own failure calls onError once from
            // inside the nested call. Example: a timeout and then a 404 give onError(255, "").
            if (retried == true) {
                callback.onError(errorCode, "");
            } else {
                retried = true;
                Logger3.d(TAG, "doHttpPostDefault retry");
                data = doPost();
            }
        } else if (data == null && retried == false) {
            retried = true;
            Logger3.d(TAG, "doHttpPostDefault retry");
            data = doPost();
        }
        return data;

    }

    /**
     * Same flow and error codes as doPost, but the body is multipart, no gzip is requested and the
     * reply is read without decompression.
     */
    private byte[] doUploadPost() {
        Logger3.d(TAG, "doUploadHttpPost");
        InputStream is = null;
        byte[] data = null;
        BufferedReader br = null;
        int errorCode = 0;
        HttpClient httpClient = createHttpClient();
        HttpContext localContext = new BasicHttpContext();
        if (httpClient == null) {
            System.gc();
            if (null != br) {
                try {
                    br.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (null != is) {
                try {
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (httpClient != null) {
                try {
                    httpClient.getConnectionManager().shutdown();
                } catch (AssertionError e) {
                    e.printStackTrace();
                }
            }
            return data;
        }
        try {
            HttpPost httpPost = new HttpPost(url);
            httpPost.addHeader("Charset", charset);
            httpPost.addHeader("User-Agent", userAgent);

            // UploadEntity counts the bytes written so the callback can get progress while the
            // body is sent.
            UploadEntity multipartEntity = new UploadEntity();
            if (params != null) {
                Set<Entry<String, String>> entrys = params.entrySet();
                for (Entry<String, String> entry : entrys) {
                    // Each params entry, appId included, becomes a text part encoded as UTF-8.
                    multipartEntity.addPart(entry.getKey(), new StringBody(entry.getValue(), Charset.forName(charset)));
                }
            }
            if (files != null) {
                Set<Entry<String, String>> entrys = files.entrySet();
                for (Entry<String, String> file : entrys) {
                    // The key names the part and the value is a file path; the MIME type comes
                    // from the path's extension.
                    multipartEntity.addPart(file.getKey(), new FileBody(new File(file.getValue()), getMimeType(getFileExtension(file.getValue())), charset));
                }
            }
            // Stores the total length before sending so progress has a denominator; a length of 0
            // or below turns progress reporting off through the totalSize > 0 check.
            multipartEntity.setTotalSize(multipartEntity.getContentLength());
            httpPost.setEntity(multipartEntity);
            HttpResponse httpResponse = httpClient.execute(httpPost, localContext);
            HttpEntity entity = httpResponse.getEntity();
            if (entity == null) {
                throw new IllegalArgumentException("HTTP entity may not be null");
            }
            is = entity.getContent();
            if (is == null) {
                Logger3.w(TAG, "doUploadHttpPost in null");
                return data;
            }
            if (httpResponse.getEntity().getContentLength() > Integer.MAX_VALUE) {
                throw new IllegalArgumentException("HTTP entity too large to be buffered in memory");
            }
            if (httpResponse.getStatusLine().getStatusCode() != HttpStatus.SC_OK) {
                errorCode = 255;
                Logger3.w(TAG, "url:" + url + " httpCode:" + httpResponse.getStatusLine().getStatusCode());
            } else if (callback != null) {
                // On this path the reply is read as UTF-8 text with no check of Content-Encoding.
                br = new BufferedReader(new InputStreamReader(is, charset));
                StringBuilder sb = new StringBuilder();
                String line = br.readLine();
                while (line != null) {
                    sb.append(line);
                    line = br.readLine();
                }
                if (IMChannel.DEBUG) {
                    Logger3.d(TAG, sb.toString());
                }
                callback.onSuccess(sb.toString());
                return data;

            } else {
                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                byte buffer[] = new byte[1024];
                int len = 0;
                while ((len = is.read(buffer)) != -1) {
                    baos.write(buffer, 0, len);
                }
                data = baos.toByteArray();
                baos.close();
                if (IMChannel.DEBUG) {
                    Logger3.d(TAG, new String(data));
                }
            }
        } catch (SocketTimeoutException e) {
            errorCode = 9;
            Logger3.w(TAG, "SocketTimeoutException", e);
            e.printStackTrace();
        } catch (ClientProtocolException e) {
            errorCode = 8;
            Logger3.w(TAG, "ClientProtocolException", e);
            e.printStackTrace();
        } catch (IOException e) {
            errorCode = 8;
            Logger3.w(TAG, "IOException", e);
            e.printStackTrace();
        } catch (IllegalArgumentException e) {
            errorCode = 6;
            Logger3.w(TAG, "IllegalArgumentException", e);
        } catch (Exception e) {
            Logger3.w(TAG, "Exception", e);
            errorCode = 8;
        } catch (OutOfMemoryError e) {
            Logger3.e(TAG, "OutOfMemoryError", e);
            errorCode = 12;
        } catch (AssertionError e) {
            e.printStackTrace();
        } finally {
            System.gc();
            if (null != br) {
                try {
                    br.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (null != is) {
                try {
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (httpClient != null) {
                try {
                    httpClient.getConnectionManager().shutdown();
                } catch (AssertionError e) {
                    e.printStackTrace();
                }
            }
        }
        // Retry once; with a callback the error is reported once the retry is used up
        if (callback != null) {
            // Same one-retry rule as doPost; clearing data after onError makes the caller get
            // null.
            if (retried == true) {
                callback.onError(errorCode, "");
                data = null;
            } else {
                retried = true;
                Logger3.d(TAG, "doUploadHttpPost retry");
                data = doUploadPost();
            }
        } else if (data == null && retried == false) {
            retried = true;
            Logger3.d(TAG, "doUploadHttpPost retry");
            data = doUploadPost();
        }
        return data;
    }

    /**
     * Matches lowercase extensions exactly, so "JPG" falls through to the default. Unknown or
     * empty extensions are sent as image/jpeg, e.g. "notes.txt" gets image/jpeg; "amr" gets a
     * generic binary type.
     */
    private String getMimeType(String fileExtension) {
        if ("jpg".equals(fileExtension) || "jpeg".equals(fileExtension)) {
            return "image/jpeg";
        } else if ("png".equals(fileExtension)) {
            return "image/png";
        } else if ("amr".equals(fileExtension)) {
            return "application/octet-stream";
        } else if ("zip".equals(fileExtension)) {
            return "application/zip";
        }
        return "image/jpeg";
    }

    /**
     * Takes the text after the last dot anywhere in the path: "a.jpg" gives "jpg", "a." and
     * "README" give "", and "dir.v2/file" gives "v2/file".
     */
    private String getFileExtension(String file) {
        int index = file.lastIndexOf('.');
        String fileExtension = "";
        if (index != -1 && index + 1 < file.length()) {
            fileExtension = file.substring(index + 1);
        }
        return fileExtension;
    }

    /**
     * Multipart entity whose writeTo wraps the target stream to count bytes for progress; only the
     * enclosing class creates it.
     */
    class UploadEntity extends BaseEntity {
        /**
         * A float, so the division in the progress formula is done in floating point instead of
         * whole numbers.
         */
        private float totalSize;

        private UploadEntity() {}

        public void setTotalSize(float totalSize) {
            this.totalSize = totalSize;
        }

        @Override
        public void writeTo(OutputStream outstream) {
            // A new counting stream is made for each write, so the count starts again at 0 each
            // time the entity is sent.
            super.writeTo(new ProgressOutputStream(outstream));
        }

        class ProgressOutputStream extends FilterOutputStream {
            private long bytesWritten = 0;

            public ProgressOutputStream(OutputStream out) {
                super(out);
            }

            @Override
            public void write(byte[] b, int off, int len) throws IOException {
                out.write(b, off, len);
                bytesWritten += len;
                if (totalSize > 0 && callback != null) {
                    callback.onProgress((int) (bytesWritten / totalSize * 100));
                }
            }

            @Override
            public void write(int oneByte) throws IOException {
                out.write(oneByte);
                bytesWritten++;
                Logger3.d(TAG, "totalSize" + totalSize + "transferred" + bytesWritten);
                if (totalSize > 0 && callback != null) {
                    callback.onProgress((int) (bytesWritten / totalSize * 100));
                }
            }
        }
    }

}
