package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.garletra.android.framework.agent.Fido;

public class FidoHandler extends Handler {
	final Fido fido;
	public FidoHandler(Fido fido) {
		super(Looper.getMainLooper());
		this.fido = fido;
	}

	@Override
	public void handleMessage(Message msg) {
		
		// Any message wakes one thread waiting on the object from Fido.getLock; notify must be called
		// while holding its monitor.
		synchronized (Fido.getLock(this.fido)) {
			Fido.getLock(this.fido).notify();			
		}
	}
}
