/*
 * Stand-in for the login SDK's server logout: ends the session on the local server through the
 * login RPC "logout" (see com.ali.user.mobile.rpc.RpcManager), off the main thread.
 */
package com.taobao.login4android.biz.logout;

import com.ali.user.mobile.rpc.RpcManager;
import com.taobao.login4android.Login;

public class LogoutBusiness {

    public void logout() {
        final String sid = Login.session != null ? Login.session.getSid() : null;
        if (sid == null) {
            return;
        }
        new Thread("logout") {
            @Override
            public void run() {
                try {
                    RpcManager.call("logout", String.class, sid);
                } catch (RuntimeException e) {
                    // the local session is dropped anyway
                }
            }
        }.start();
    }
}
