/*
 * Performs a login through the channel's IO service on the handler thread. Failures go to the
 * listener in LoginParam: code -4 when the IO service is missing or the remote call fails, and -6
 * when a NullPointerException escapes. The remote-failure and NPE paths are also sent as tracking
 * events.
 */
package unnamed;

import android.os.RemoteException;

import com.alibaba.mobileim.channel.IMChannel;
import com.alibaba.mobileim.channel.LoginParam;
import com.alibaba.mobileim.channel.service.IInetIO;

class LoginTask2 implements Runnable {
    final AccountHolder account;
    final LoginParam param;
    WxServiceProxy serviceProxy;

    LoginTask2(WxServiceProxy serviceProxy, AccountHolder account, LoginParam param) {
        this.serviceProxy = serviceProxy;
        this.account = account;
        this.param = param;
    }

    @Override
    public void run() {
        // The account is marked logged in before the remote call, and no failure branch below
        // resets it.
        account.setLoginState(true);
        try {
            IInetIO io = IMChannel.getIInetIO();
            if (io != null) {
                io.login(account.asInterface(), param);
            } else {
                if (param.getListener() != null) {
                    param.getListener().loginFail(account.getAccount(), -4, null, null, null);
                }
            }
        } catch (RemoteException e) {
            Logger3.w(WxServiceProxy.TAG, e);
            e.printStackTrace();
            TbsReporter.commitLoginInfoTBSEvent(param.getAppId(), "WxLogin", "WXServiceProxy login RemoteException");
            try {
                if (param.getListener() != null) {
                    param.getListener().loginFail(account.getAccount(), -4, null, null, null);
                }
            } catch (RemoteException e2) {
            }
        }
        catch (NullPointerException e){
            // Stays "no listener." if calling loginFail throws, for example when getListener
            // returns null. It becomes "NPE" once the listener was told.
            String err = "no listener.";
            try{
                param.getListener().loginFail(account.getAccount(), -6, null, null, null);
                err = "NPE";
            }catch(Exception e2){
            }

            TbsReporter.commitTBSEvent(IMChannel.getAppId(), 24215, "WxLogin", "WXServiceProxy login," + err);
        }
    }
}
