package unnamed;

import android.taobao.windvane.connect.ConnectManager;
import android.taobao.windvane.connect.HttpConnectListener;
import android.taobao.windvane.connect.HttpConnector;
import android.taobao.windvane.connect.HttpRequest;

/**
 * Runs a http request for {@link ConnectManager}
 * <p>
 * The connect is done with {@link HttpConnector}
 *
 */
public class HttpConnectTask implements Runnable {
    /**
     * http connect request
     */
    final HttpRequest request;
    /**
     * http connect listener
     */
    final HttpConnectListener listener;
    /**
     * reference to connect manager
     */
    final ConnectManager connectManager;

    public HttpConnectTask(ConnectManager connectManager, HttpRequest request,
            HttpConnectListener listener) {
        super();
        this.connectManager = connectManager;
        this.request = request;
        this.listener = listener;
    }

    /**
     * 直接使用{@linkplain HttpConnector}类中的syncConnect方法,实现网络的:同步连接.
     *
     */
    @Override
    public void run() {
        // A fresh connector is used per run. syncConnect completes on this thread and reports
        // through listener, so the task belongs off the UI thread.
        HttpConnector connector = new HttpConnector();
        connector.syncConnect(this.request, this.listener);
    }
}
