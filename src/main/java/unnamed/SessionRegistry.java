package unnamed;

import android.util.SparseArray;

/**
 * Lazily created singleton mapping session ids to sessions. Neither creation nor SparseArray
 * access is synchronized.
 */
public class SessionRegistry {
    private static SessionRegistry instance;
    private SparseArray sessions;

    private SessionRegistry() {
        this.sessions = null;
        this.sessions = new SparseArray();
    }

    public static SessionRegistry getInstance() {
        if (SessionRegistry.instance == null) {
            SessionRegistry.instance = new SessionRegistry();
        }
        return SessionRegistry.instance;
    }

    /**
     * Membership is a null check, so an id mapped to null counts as absent.
     */
    public boolean contains(final int n) {
        return this.get(n) != null;
    }

    public RequestSession2 get(final int n) {
        return (RequestSession2) this.sessions.get(n);
    }

    public void put(final int n, final RequestSession2 requestSession2) {
        this.sessions.put(n, (Object) requestSession2);
    }

    public void remove(final int n) {
        this.sessions.remove(n);
    }
}
