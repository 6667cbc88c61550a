package unnamed;

import android.net.Uri;
import android.text.TextUtils;

public class RequestHandlerFactory {

	/**
	 * http and https go to the network handler and file to the local handler; any other scheme,
	 * including none, goes to RPC.
	 */
	public static RequestHandler createHandler(String urlString) {
		RouteType type = RouteType.NETWORK;
		Uri uri = Uri.parse(urlString);

		if (uri != null) {

			String scheme = uri.getScheme();

			if (TextUtils.equals(scheme, "http")
					|| TextUtils.equals(scheme, "https")) {
				type = RouteType.NETWORK;
			} else if (TextUtils.equals(scheme, "file")) {
				type = RouteType.LOCAL;
			} else {
				type = RouteType.RPC;
			}
		}

		RequestHandler handler = null;

		switch (type) {
		case RPC:
			handler = new RpcRequestHandler();
			break;
		case LOCAL:
			handler = new LocalRequestHandler();
			break;
		default:
			handler = new NetworkRequestHandler();
			break;
		}

		return handler;
	}

}
