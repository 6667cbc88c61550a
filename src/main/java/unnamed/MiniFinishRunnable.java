/*
 * Run on the UI thread before Alert and Confirm actions are handled, unless silent is set. While
 * the activity is not finishing, it sets view status 4 for the page and hides the soft keyboard
 * using the decor view's window token.
 */
package unnamed;

import android.os.IBinder;
import android.view.View;

class MiniFinishRunnable implements Runnable {
    final MiniPayHelper helper;
    final ItemSelector page;

    MiniFinishRunnable(MiniPayHelper eventHandlerHelper, ItemSelector fragment) {
        helper = eventHandlerHelper;
        page = fragment;
    }

    @Override
    public void run() {
        if (!MiniPayHelper.getActivity(helper).isFinishing()) {
            ViewUtils.setStatus(MiniPayHelper.getActivity(helper), 4, page);
            View view = MiniPayHelper.getActivity(helper).getWindow().getDecorView();
	    	if(view != null)
	    	{
	    		IBinder token = view.getWindowToken();
	    		ViewUtils.hideSoftInput(token,MiniPayHelper.getActivity(helper));
	    	}
        }
    }
}
