package unnamed;

/**
 * Session provider interface
 *
 */
public interface SessionProvider {
    String getSessionId();

    /**
     * NullSessionProvider returns a null id and rejects every check.
     */
    boolean checkSession(String sessionId, String token);
}
