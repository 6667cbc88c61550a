/*
 * Runs the proxy's innerInvoke on an AsyncTask background thread with the call arguments captured
 * at construction. The task returns nothing and has no main-thread step.
 */
package unnamed;

import android.os.AsyncTask;
import android.os.Bundle;

import com.taobao.login4android.requestProxy.IRemoteErrorCallback;
import com.taobao.login4android.requestProxy.IRemoteInvoker;
import com.taobao.login4android.requestProxy.LoginRequestProxy;

public class RemoteInvokeTask extends AsyncTask<Void, Void, Void> {

    /**
     * These captured values are passed to innerInvoke exactly as given to the constructor.
     */
    final LoginRequestProxy proxy;
    final IRemoteInvoker invoker;
    final IRemoteErrorCallback callback;
    final long timeout;
    final long delay;
    final boolean needLogin;
    final Bundle extras;

    public RemoteInvokeTask(LoginRequestProxy proxy, IRemoteInvoker invoker,
            IRemoteErrorCallback callback, long timeout, long delay,
            boolean needLogin, Bundle extras
                           ) {
        this.proxy = proxy;
        this.invoker = invoker;
        this.callback = callback;
        this.timeout = timeout;
        this.delay = delay;
        this.needLogin = needLogin;
        this.extras = extras;
    }

    @Override
    public Void doInBackground(Void... params) {
        this.proxy.innerInvoke(this.invoker, this.callback, this.timeout, this.delay, this.needLogin,
                this.extras);
        return null;
    }
}
