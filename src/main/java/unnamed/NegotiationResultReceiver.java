/*
 * Final receiver of the ordered negotiation request; it passes the timeout JSON built by the other
 * processes to the negotiator.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

class NegotiationResultReceiver extends BroadcastReceiver {
    final TimeOutNegotiator negotiator;

    NegotiationResultReceiver(TimeOutNegotiator negotiator) {
        this.negotiator = negotiator;
    }

    @Override
    //主线程里异步执行
    public void onReceive(Context context, Intent intent) {
        // Passing true yields empty extras when nobody answered, so data is null and handleResult
        // sets timeout 0.
        Bundle bundle = getResultExtras(true);
        String data = bundle.getString(TimeOutReceiver.EXTRA_DATA_TIMEOUT);
        negotiator.handleResult(data);
    }
}
