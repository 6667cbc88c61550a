/*
 * Callback with no arguments and no result, which can be given to a ConfigurableBitmapProcessor.
 */
package unnamed;

public interface UpdateCallback {
	void update();
}
