/*
 * Hands a rebuilt broadcast intent to the Handler that AbsMessage.getHandler returns for the
 * receiver's message object, as the obj of a Message sent to that Handler. It runs as a task
 * started by TaskBroadcastReceiver, so this dispatch happens outside onReceive.
 */
package unnamed;

import android.content.Intent;
import android.os.Message;

import org.android.agoo.message.AbsMessage;

class BroadcastForwardTask implements Runnable {
    /**
     * Supplies the message object whose Handler is looked up again at each use below.
     */
    final TaskBroadcastReceiver receiver;

    final Intent intent;


    BroadcastForwardTask(TaskBroadcastReceiver receiver, Intent intent) {
        super();
        this.receiver = receiver;
        this.intent = intent;
    }

    @Override
    public void run() {
        // AbsMessage.getHandler is checked again before sending. A null at either check drops the
        // intent without error.
        if(AbsMessage.getHandler(this.receiver.message) != null) {
            Message message = AbsMessage.getHandler(this.receiver.message).obtainMessage();
            if(message != null && AbsMessage.getHandler(this.receiver.message) != null) {
                message.obj = this.intent;
                AbsMessage.getHandler(this.receiver.message).sendMessage(message);
            }
        }

    }
}
