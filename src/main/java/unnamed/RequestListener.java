package unnamed;

/**
 * Common base of the listeners passed to requests, with pre-execute and cancel hooks.
 */
public interface RequestListener {

	void onPreExecute();

	void cancelRequest();

}
