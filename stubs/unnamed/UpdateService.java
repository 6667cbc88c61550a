/*
 * Stand-in for the maker's mini-pay SDK, written for this app: downloads a package (the SDK's
 * update, or the pay app) to a file on a thread of its own, telling its listener the progress and
 * the end. A listener takes the end under either pair of names.
 */
package unnamed;

import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class UpdateService {

    public interface UpdateListener {
        void onProgress(int progress);

        default void onSuccess() {
        }

        default void onFailure() {
        }

        default void onDownloadComplete() {
            onSuccess();
        }

        default void onDownloadFailed() {
            onFailure();
        }
    }

    private static final UpdateService instance = new UpdateService();

    public static UpdateService getInstance() {
        return instance;
    }

    public void download(final String path, final String url, final UpdateListener listener) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                    int length = connection.getContentLength();
                    InputStream in = connection.getInputStream();
                    OutputStream out = new FileOutputStream(path);
                    byte[] buffer = new byte[8192];
                    long done = 0;
                    for (int n; (n = in.read(buffer)) > 0; ) {
                        out.write(buffer, 0, n);
                        done += n;
                        if (length > 0) {
                            listener.onProgress((int) (done * 100 / length));
                        }
                    }
                    out.close();
                    in.close();
                    connection.disconnect();
                    listener.onDownloadComplete();
                } catch (Exception e) {
                    ErrorLogger.logException(e);
                    listener.onDownloadFailed();
                }
            }
        }, "msp-download").start();
    }

    public void query(String path, String url, UpdateListener listener) {
        download(path, url, listener);
    }
}
