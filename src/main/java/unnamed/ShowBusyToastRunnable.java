/*
 * Shows one fixed message as a long toast in the server's mContext each time run is called.
 */
package unnamed;

import android.taobao.windvane.extra.jsbridge.WVServer;
import android.widget.Toast;

public class ShowBusyToastRunnable implements Runnable{

    final WVServer server;
    
    public ShowBusyToastRunnable(final WVServer server) {
       this.server     = server;
    }
    
    @Override
    public void run() {
		
		 Toast.makeText(server.mContext, " 哎呦喂，被挤爆啦，请稍后重试", Toast.LENGTH_LONG).show();;
	
    }
}
