package unnamed;

/**
 * Global callback run on the main thread when a request finds the login session expired.
 */
public interface SessionFailedListener {

	void onSessionFailed();

}
