/*
 * Local broadcast receiver that MiniPayHelper registers once for its Certificate action; it closes
 * the window unless the broadcast reports certification.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class CertifiedReceiver extends BroadcastReceiver {
    final MiniPayHelper helper;
    final MiniWindowManager window;

    CertifiedReceiver(MiniPayHelper eventHandlerHelper, MiniWindowManager windowManager) {
        helper = eventHandlerHelper;
        window = windowManager;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // A missing isCertified extra counts as false, so such a broadcast also exits.
        boolean certified=intent.getBooleanExtra("isCertified",false);
        if(!certified){
        	window.exit();
        }
    }
}
