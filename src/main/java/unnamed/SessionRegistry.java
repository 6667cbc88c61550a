/*
 * Lazily created singleton that maps integer business ids to RequestSession2 objects in a
 * SparseArray. contains is only a non-null lookup, and put replaces any session already stored for
 * the id.
 */
package unnamed;

import android.util.SparseArray;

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

    public boolean contains(final int bizId) {
        return this.get(bizId) != null;
    }

    public RequestSession2 get(final int bizId) {
        return (RequestSession2) this.sessions.get(bizId);
    }

    public void put(final int bizId, final RequestSession2 session) {
        this.sessions.put(bizId, session);
    }

    /**
     * Removing an id that is not present does nothing.
     */
    public void remove(final int bizId) {
        this.sessions.remove(bizId);
    }
}
