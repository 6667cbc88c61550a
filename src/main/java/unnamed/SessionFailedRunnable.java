package unnamed;

/**
 * Reads the listener from SessionNotifier when it runs, not when it is posted.
 */
final class SessionFailedRunnable implements Runnable {
	@Override

	public void run() {
		SessionNotifier.loginListener.onSessionFailed();

	}
}
