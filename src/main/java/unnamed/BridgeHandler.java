/*
 * Main-looper handler that takes bridge results posted with message code 500 and hands them back
 * to their bridge for delivery, so JavaScript is answered on the UI thread.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

class BridgeHandler extends Handler {

    final MtopBridgeHandler bridge;

    BridgeHandler(MtopBridgeHandler bridge, Looper looper) {
        super(looper);
        this.bridge = bridge;
    }

    public void handleMessage(Message msg) {
        switch(msg.what) {
            // 500 is the code postResult uses. Other codes, and payloads that are not a
            // BridgeResult, are dropped.
            case 500:
                if (msg.obj instanceof BridgeResult) {
                    MtopBridgeHandler.sendResultFor(bridge, (BridgeResult) msg.obj);
                }
                break;
            default:
                break;
        }
    }
}
