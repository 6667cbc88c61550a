/*
 * Loads the session manager's in-memory data on a separate thread.
 */
package unnamed;

import com.taobao.login4android.session.SessionManager;

public class SessionInitThread extends Thread {

    final SessionManager manager;

    public SessionInitThread(SessionManager manager) {
        this.manager = manager;
    }

    public void run() {
        manager.initMemoryData();
    }
}
