/*
 * Passes the current conversation id to the channel's IO service on the handler thread. When the
 * service is absent nothing happens, and a remote failure is only printed.
 */
package unnamed;

import android.os.RemoteException;

import com.alibaba.mobileim.channel.IMChannel;
import com.alibaba.mobileim.channel.service.IInetIO;

class SetConversationTask implements Runnable {
    final String id;
    final WxServiceProxy serviceProxy;

    SetConversationTask(WxServiceProxy serviceProxy, String id) {
        this.serviceProxy = serviceProxy;
        this.id = id;
    }

    @Override
    public void run() {
        IInetIO ioifc = IMChannel.getIInetIO();
        if (ioifc != null) {
            try {
                ioifc.setCurrentConversationId(id);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }
}
