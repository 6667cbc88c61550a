/*
 * Deferred task that passes one action call to the listener's checkbox component through
 * fireEvent, with the stored target as the event source.
 */
package unnamed;

class CheckboxActionRunnable implements Runnable {
    final CheckboxListener listener;
    final Object target;
    final ActionCall request;

    CheckboxActionRunnable(CheckboxListener checkboxListener, Object target, ActionCall request) {
		this.listener = checkboxListener;
		this.target = target;
		this.request = request;
	}

	@Override
	public void run() {
		this.listener.component.fireEvent(this.target, this.request);
	}
}
