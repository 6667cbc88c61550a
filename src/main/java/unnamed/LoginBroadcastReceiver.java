/*
 * One-shot receiver that holds a call which must wait for login. On a login success broadcast it
 * replays the call through the proxy. On cancel or failure it reports an error with the saved
 * args. In each of these cases it resets the proxy's try counter to 1 and unregisters itself, so
 * it acts on one outcome.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.ali.user.mobile.app.dataprovider.DataProviderFactory;
import com.taobao.login4android.broadcast.LoginAction;
import com.taobao.login4android.broadcast.LoginBroadcastHelper;
import com.taobao.login4android.requestProxy.IRemoteErrorCallback;
import com.taobao.login4android.requestProxy.IRemoteInvoker;
import com.taobao.login4android.requestProxy.LoginRequestProxy;
import com.taobao.login4android.thread.LoginThreadHelper;

public class LoginBroadcastReceiver extends BroadcastReceiver {

    /**
     * Captured arguments of the deferred call, passed unchanged to innerInvoke or, for args, to
     * onError.
     */
    final LoginRequestProxy proxy;
    final IRemoteInvoker invoker;
    final IRemoteErrorCallback callback;
    final long timeout;
    final long delay;
    final boolean needLogin;
    final Bundle extras;
    final Object[] args;

    public LoginBroadcastReceiver(LoginRequestProxy proxy, IRemoteInvoker invoker,
            IRemoteErrorCallback callback, long timeout, long delay,
            boolean needLogin, Bundle extras, Object[] args) {
        this.proxy = proxy;
        this.invoker = invoker;
        this.callback = callback;
        this.timeout = timeout;
        this.delay = delay;
        this.needLogin = needLogin;
        this.extras = extras;
        this.args = args;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent != null) {
            String action = intent.getAction();
            Log.v("LoginRequestProxy", "Process=" + LoginThreadHelper.getCurProcessName(context)
                    + ", onReceive| action : " + action);
            // The action string is matched against the names of the LoginAction constants.
            LoginAction loginAction = LoginAction.valueOf(action);
            if (loginAction != null) {
                // Any other login action leaves the receiver registered to wait for a later
                // outcome.
                switch (loginAction) {
                    case NOTIFY_LOGIN_SUCCESS: {
                        this.proxy.innerInvoke(this.invoker, this.callback, this.timeout, this.delay, this.needLogin,
                                this.extras);
                        // LoginRetryProcessor starts a login only while this counter is 0, so 1
                        // stops a further login retry.
                        this.proxy.tryLoginTimes = 1;
                        // Unregistered through the application context once the call has been
                        // replayed.
                        LoginBroadcastHelper.unregisterLoginReceiver(DataProviderFactory.getApplicationContext(),
                                this);
                        return;
                    }
                    case NOTIFY_LOGIN_CANCEL:
                    case NOTIFY_LOGIN_FAILED: {
                        // The error callback receives the same args the original call carried.
                        this.callback.onError(this.args);
                        this.proxy.tryLoginTimes = 1;
                        LoginBroadcastHelper.unregisterLoginReceiver(DataProviderFactory.getApplicationContext(),
                                this);
                        return;
                    }
                }
            }
        }
    }
}
