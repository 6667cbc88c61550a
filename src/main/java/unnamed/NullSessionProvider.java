package unnamed;

/**
 * This is default implementation of session provider
 *
 * <p>
 * This implementation does nothing
 * </p>
 *
 */
public class NullSessionProvider implements SessionProvider {
    @Override
    public String getSessionId() {
        // No session id is ever returned, and checkSession rejects every pair.
        return null;
    }

    @Override
    public boolean checkSession(String sessionId, String token) {
        return false;
    }
}
