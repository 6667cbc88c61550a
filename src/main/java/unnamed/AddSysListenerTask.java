/*
 * Registers a system listener with the channel's IO service as a task that WxServiceProxy posts to
 * its handler thread. If the IO service is absent the call is skipped without notice, and a remote
 * failure is only printed.
 */
package unnamed;

import android.os.RemoteException;

import com.alibaba.mobileim.channel.IMChannel;
import com.alibaba.mobileim.channel.service.IInetIO;
import com.alibaba.mobileim.channel.service.IWXSysListener;

class AddSysListenerTask implements Runnable {
    final IWXSysListener listener;
    /**
     * Passed through unchanged to addWXSysListener together with the listener.
     */
    final int flag;
    private WxServiceProxy serviceProxy;

    AddSysListenerTask(WxServiceProxy serviceProxy, IWXSysListener listener, int flag) {
        this.serviceProxy = serviceProxy;
        this.listener = listener;
        this.flag = flag;
    }

    @Override
    public void run() {
        try {
            IInetIO io = IMChannel.getIInetIO();
            if (io != null) {
                io.addWXSysListener(listener, flag);
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }
}
