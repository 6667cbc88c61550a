/*
 * Connection for the pay service bound in MiniPayHelper.pay. On connect it stores the IAlixPay
 * proxy and, under the shared lock, wakes the thread waiting in pay; on disconnect it clears the
 * proxy.
 */
package unnamed;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.alipay.android.app.IAlixPay;

class PayServiceConnection implements ServiceConnection {
    final MiniPayHelper helper;

    PayServiceConnection(MiniPayHelper eventHandlerHelper) {
        helper = eventHandlerHelper;
    }

    @Override
    public void onServiceConnected(ComponentName comp, IBinder service) {
        synchronized (helper.lock) {
            helper.alixPay = IAlixPay.Stub.asInterface(service);
            helper.lock.notify();
        }
    }

    @Override
    public void onServiceDisconnected(ComponentName comp) {
        helper.alixPay = null;
    }
}
