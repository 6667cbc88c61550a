/*
 * Runs AsyncInitializer.init with the stored context, so that NetworkSdkSetting.init can hand that
 * work to a new thread.
 */
package unnamed;

import android.content.Context;

final class InitRunnable implements Runnable {
	
	final Context context;
	
	InitRunnable(Context context){
		this.context = context;
	}
	
	@Override
	public void run(){
		AsyncInitializer.init(context);
	}
}
