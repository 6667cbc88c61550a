package unnamed;

/**
 * Callback that AidUtils.getAidAsync passes to AidManager.requestAid.
 */
public interface AidEventListener {
	// Receives the result of an asynchronous AID request
	public void onAidEventChanged(int code, String message);
}
