/*
 * Runs the page's load action when its delayed message fires, skipping it once dispose has cleared
 * the page's activity.
 */
package unnamed;

class ActionDispatchTask implements Runnable {
	final AbstractFormPage page;
	
	ActionDispatchTask(AbstractFormPage p){
		page = p;
	}

	@Override
	public void run() {
		if (page.activity != null) { 
			ActionCall[] actions = ActionCall.parseActions(page.onLoadAction);
			page.handleActions(this, actions);
		}
	
	}

}
