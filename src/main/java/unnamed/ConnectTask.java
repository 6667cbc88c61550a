/*
 * Runnable that performs one HTTP request to a fixed URL when run, reporting progress to the given
 * listener.
 */
package unnamed;

import android.taobao.windvane.connect.ConnectManager;
import android.taobao.windvane.connect.HttpConnectListener;
import android.taobao.windvane.connect.HttpConnector;
import android.taobao.windvane.connect.HttpRequest;

public class ConnectTask implements Runnable {
    
    final ConnectManager mgr;
    final String url;
    final HttpConnectListener listener;

    public ConnectTask(ConnectManager manager,String url, HttpConnectListener listener) {
        this.mgr = manager;
        this.url = url;
        this.listener = listener;
    }

    @Override
    public void run() {
        HttpRequest r = new HttpRequest(url);
        HttpConnector c = new HttpConnector();
        // The connect is synchronous, so run blocks whichever thread executes this task until the
        // request finishes.
        c.syncConnect(r, listener);
    }
}
