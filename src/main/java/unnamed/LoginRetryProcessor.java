/*
 * Decides what happens after a remote call reports its codes. If no login retry has been made and
 * the expected code is among the actual ones, it starts a login through the proxy with the saved
 * call. Otherwise it reports the error.
 */
package unnamed;

import android.os.Bundle;

import com.taobao.login4android.requestProxy.IRemoteErrorCallback;
import com.taobao.login4android.requestProxy.IRemoteInvoker;
import com.taobao.login4android.requestProxy.IRemoteResponseProcessor;
import com.taobao.login4android.requestProxy.LoginRequestProxy;

import java.util.Arrays;

public class LoginRetryProcessor implements IRemoteResponseProcessor {

    final LoginRequestProxy proxy;
    final IRemoteInvoker invoker;
    final IRemoteErrorCallback callback;
    final long timeout;
    final long delay;
    final boolean needLogin;
    final Bundle extras;

    public LoginRetryProcessor(LoginRequestProxy proxy, IRemoteInvoker invoker,
            IRemoteErrorCallback callback, long timeout, long delay,
            boolean needLogin, Bundle extras) {
        this.proxy = proxy;
        this.invoker = invoker;
        this.callback = callback;
        this.timeout = timeout;
        this.delay = delay;
        this.needLogin = needLogin;
        this.extras = extras;
    }

    @Override
    public void processResponse(Object expectedCodes, Object[] actualCodes, IRemoteErrorCallback callback,
            Object... args) {
        // Example: expected code X with actual codes [Y, X] and tryLoginTimes 0 starts a login.
        // The same codes with tryLoginTimes 1 go to onError. The match uses equals.
        if (this.proxy.tryLoginTimes == 0 && Arrays.asList(actualCodes).contains(expectedCodes)) {
            this.proxy.login(this.invoker, this.callback, this.timeout, this.delay, this.needLogin,
                    this.extras, args);
        } else {
            // The error goes to the stored callback, not to the callback parameter.
            this.callback.onError(args);
        }
    }
}
