/*
 * Clears the session manager's in-memory data when a NOTIFY_CLEAR_SESSION broadcast arrives from
 * another process.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.taobao.login4android.session.SessionManager;
import com.taobao.login4android.thread.LoginThreadHelper;

public class SessionClearReceiver extends BroadcastReceiver {

    final SessionManager sessionManager;

    public SessionClearReceiver(SessionManager sessionManager) {
        this.sessionManager = sessionManager;
    }

    public void onReceive(Context context, Intent intent) {
        Log.v("LoginSessionManager", "Process=" + LoginThreadHelper.getCurProcessName(context) + ", onReceive| action : " + intent.getAction());
        // The sender's process name travels in the PROCESS_NAME extra. A broadcast sent by process
        // A clears memory in process B, but A itself skips the clear.
        if (intent != null && TextUtils.equals(intent.getAction(), "NOTIFY_CLEAR_SESSION") &&
                !TextUtils.equals(
                        LoginThreadHelper.getCurProcessName(this.sessionManager.mContext), intent.getStringExtra("PROCESS_NAME")
                                )) {
            this.sessionManager.clearMemoryData();
        }
    }
}
