/*
 * Callbacks a page uses to reach its host: open other pages, start intents with a string-array
 * result callback, show messages, dialogs carrying confirm and cancel action lists, lists and
 * toasts, and finish or refresh the page.
 */
package unnamed;

import android.content.Intent;

import java.util.List;

public abstract interface PageCallback extends Attributed{
	public abstract void openPage(ItemSelector page, int mode);

	public abstract void startIntent(Intent intent,
			StringArrayCallback callback);

	public abstract void showMessage(String message);
	
	public abstract void showDialog(String title, String msg, String confirmText, ActionCall[] confirmActions, String cancelText, ActionCall[] cancelActions);
	
	public abstract void showList(String title, String marker, List items);
	
	public abstract void handleResult(ElementMatcher matcher);
	
	public abstract void sendLog(String... message);
	
	public abstract void showToast(String message);
	
	public abstract void finishPage();
	
	public abstract void refreshPage();
}
