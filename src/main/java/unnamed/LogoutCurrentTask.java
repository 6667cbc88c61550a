/*
 * Logs out whichever account is currently logged in on the channel's IO service, running on the
 * handler thread. A missing IO service or any exception is only logged, and the closing info log
 * is written after either outcome.
 */
package unnamed;

import com.alibaba.mobileim.channel.IMChannel;
import com.alibaba.mobileim.channel.service.IInetIO;

/**
 * 登出当前的account
 */
class LogoutCurrentTask implements Runnable {
    final int flag;
    final WxServiceProxy serviceProxy;

    LogoutCurrentTask(WxServiceProxy serviceProxy, int flag) {
        this.serviceProxy = serviceProxy;
        this.flag = flag;
    }

    @Override
    public void run() {
        try {
            IInetIO io = IMChannel.getIInetIO();
            if (io != null) {
                io.logoutCurrentAccount(flag);
            } else {
                Logger3.w(WxServiceProxy.TAG, "io null");
            }
        } catch (Exception e) {
            Logger3.w(WxServiceProxy.TAG, e);
            e.printStackTrace();
        }
        Logger3.i(WxServiceProxy.TAG, "itfpack_logoutCurrentAccount");
    }
}
