package unnamed;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.alipay.android.app.IAlixPay;
import com.alipay.android.app.pay.PayTask;

public class AlixServiceConnection implements ServiceConnection {

	final PayTask payTask;

	public AlixServiceConnection(PayTask payTask2) {
		payTask = payTask2;
	}

	@Override
	public void onServiceConnected(ComponentName name, IBinder service) {
		// Without a lock object there is no waiter to wake, so the binder is not stored.
		if (null == payTask.lock)
			return;
		synchronized (payTask.lock) {
			payTask.alixPay = IAlixPay.Stub.asInterface(service);
			ErrorLogger.debug("serviceConnected");
			// Wakes one thread waiting on payTask.lock, after alixPay is set inside the same
			// monitor.
			payTask.lock.notify();
		}
	}

	@Override
	public void onServiceDisconnected(ComponentName name) {
		payTask.alixPay = null;
	}
}
