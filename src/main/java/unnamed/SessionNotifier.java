package unnamed;

import android.content.Context;
import android.os.Handler;

import com.tmall.wireless.netbus.base.TMNetBaseRequest;

/**
 * Holds one static session-failure listener and, when notifySessionFailed is called, posts
 * SessionFailedRunnable to the main looper of the given context. Nothing is posted when no
 * listener is set, and the listener runs later on the main thread rather than inside the caller.
 */
public class SessionNotifier {

	public static SessionFailedListener getLoginListener() {
		return loginListener;
	}

	public static void setLoginListener(SessionFailedListener mLoginListener) {
		SessionNotifier.loginListener = mLoginListener;
	}

	public static SessionFailedListener loginListener;

	public static void notifySessionFailed(Context context, TMNetBaseRequest request) {
		if (loginListener != null)
			new Handler(context.getMainLooper()).post(new SessionFailedRunnable());
	}

}
