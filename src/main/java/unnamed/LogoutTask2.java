/*
 * Logs a specific account out through the channel's IO service on the handler thread. The account
 * is marked logged out first, so its local state changes even if the IO service is missing or the
 * remote call fails; both of those cases are only logged.
 */
package unnamed;

import android.os.RemoteException;

import com.alibaba.mobileim.channel.IMChannel;
import com.alibaba.mobileim.channel.service.IInetIO;

class LogoutTask2 implements Runnable {
    final AccountHolder account;
    final int flag;
    final WxServiceProxy serviceProxy;

    LogoutTask2(WxServiceProxy serviceProxy, AccountHolder account, int flag) {
        this.serviceProxy = serviceProxy;
        this.account = account;
        this.flag = flag;
    }

    @Override
    public void run() {
        account.setLoginState(false);
        try {
            IInetIO io = IMChannel.getIInetIO();
            if (io != null) {
                io.logout(account.asInterface(), flag);
            } else {
                Logger3.w(WxServiceProxy.TAG, "io null");
            }
        } catch (RemoteException e) {
            Logger3.w(WxServiceProxy.TAG, e);
            e.printStackTrace();
        }
        Logger3.i(WxServiceProxy.TAG, "itfpack_logout");
    }
}
