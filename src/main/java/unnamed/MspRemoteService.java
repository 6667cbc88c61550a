/*
 * Declares the operations a payment service exposes to clients: session and pay info lookup,
 * signing content, registering and unregistering two kinds of callbacks, querying order results,
 * installed-package and version details, and the IBinder objects behind the service and its
 * callbacks.
 */
package unnamed;

import android.os.IBinder;

import com.alipay.android.app.IRemoteServiceCallback;
import com.alipay.android.app.pay.IAlixPayCallback;

public interface MspRemoteService {
    String getSessionId();

    String getPayInfo(String key);

    String sign(String contentType, String content, String charset);

    void registerCallback(IRemoteServiceCallback callback);

    void registerPayCallback(IAlixPayCallback callback);

    String getOrderResult(String submitContent);

    void unregisterAll();

    void unregisterPayCallback(IAlixPayCallback callback);

    void unregisterCallback(IRemoteServiceCallback callback);

    boolean isPaying();

    boolean isInstalled(String packageName);

    String getVersionName();

    String getPackageInfo(String packageName);

    String getClientId();

    IBinder getBinder();

    IBinder getCallbackBinder();

    IBinder getPayBinder();
}
