/*
 * Carries one asynchronous request to the channel's IO service, holding every argument in final
 * fields until run executes on the handler thread. If the request cannot be handed over, the
 * callback (when present) is told through ResponseFail with code 0 and the original data, so the
 * caller still hears of the failure. That happens when the IO service is missing or the remote
 * call throws.
 */
package unnamed;

import android.os.RemoteException;

import com.alibaba.mobileim.channel.IMChannel;
import com.alibaba.mobileim.channel.service.IEgoAccount;
import com.alibaba.mobileim.channel.service.IIChannelCallback;
import com.alibaba.mobileim.channel.service.IInetIO;

class AsyncCallTask implements Runnable {
    final IEgoAccount account;
    final int requestId;
    final byte[] data;
    final int timeout;
    final int flag;
    final int enumHttpConnection;
    final int nProxy;
    final IIChannelCallback callback;
    final WxServiceProxy serviceProxy;

    AsyncCallTask(WxServiceProxy serviceProxy, int timeout, IEgoAccount account, int requestId, byte[] data, int flag, int enumHttpConnection, int nProxy, IIChannelCallback callback) {
        this.serviceProxy = serviceProxy;
        this.timeout = timeout;
        this.account = account;
        this.requestId = requestId;
        this.data = data;
        this.flag = flag;
        this.enumHttpConnection = enumHttpConnection;
        this.nProxy = nProxy;
        this.callback = callback;
    }

    @Override
    public void run() {
        // A timeout of zero or below is replaced by 10 before the call; for example -1 goes out as
        // 10, while 5 passes through unchanged.
        int time = timeout;
        if (time <= 0) {
            time = 10;
        }
        try {
            IInetIO io = IMChannel.getIInetIO();
            if (io != null) {
                io.asyncCall(account, requestId, data, time, flag, enumHttpConnection, nProxy, callback);
            } else {
                if (callback != null) {
                	callback.ResponseFail(requestId, 0, data);
                }
            }
        } catch (RemoteException e) {
            Logger3.w(WxServiceProxy.TAG, e);
            e.printStackTrace();
            if (callback != null) {
                // ResponseFail is itself a remote call and may throw, so it is wrapped on its own
                // to keep that failure from escaping run on the handler thread.
                try {
                    callback.ResponseFail(requestId, 0, data);
                } catch (Exception e1) {
                    e1.printStackTrace();
                }
            }
        }
    }
}
