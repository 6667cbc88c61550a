package unnamed;

class CheckboxActionRunnable implements Runnable {
    final CheckboxListener listener;
    final Object target;
    final PayRequest request;

    CheckboxActionRunnable(CheckboxListener checkboxListener, Object target, PayRequest request) {
		this.listener = checkboxListener;
		this.target = target;
		this.request = request;
	}

	@Override
	public void run() {
		// Dispatches one request through the listener's component, passing target through
		// unchanged.
		this.listener.component.dispatchRequest(this.target, this.request);
	}
}
