/*
 * Starts a timeout negotiation round by sending an ordered broadcast. The TimeOutReceiver of each
 * other process can append its own timeout entry; the given receiver runs last and gets the
 * collected result extras.
 */
package unnamed;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class BroadcastRequestTask implements Runnable {
    final Context context;
    final BroadcastReceiver receiver;
    final TimeOutNegotiator negotiator;

    BroadcastRequestTask(TimeOutNegotiator negotiator,Context context, BroadcastReceiver receiver) {
        this.negotiator = negotiator;
        this.context = context;
        this.receiver = receiver;
    }

    @Override
    public void run() {
        Intent intent = new Intent(TimeOutReceiver.ACTION);
        // The flag lets every receiver in this process recognize its own request.
        intent.putExtra(TimeOutReceiver.EXTRA_MYSELF_FLAG, negotiator.myselfFlag);// 自己发出的请求,接收时不作处理
        intent.putExtra(TimeOutReceiver.EXTRA_EVENT_CODE, TimeOutReceiver.LOCK_BRD3);
        // A null scheduler delivers the final result on the main thread. Null initial extras mean
        // the first receiver starts the JSON from scratch.
        context.sendOrderedBroadcast(intent, null, receiver, null, Activity.RESULT_OK, negotiator.myselfFlag, null);
    }
}
