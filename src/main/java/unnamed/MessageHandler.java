package unnamed;

import android.text.TextUtils;

import com.alipay.android.app.pay.GlobalConstant;

import java.io.IOException;
import java.util.List;

/**
 * 
 * @ClassName: MessageHandler
 * @Description:消息处理
 */
public class MessageHandler implements MsgProcessor {

	/**
	 * Expects Object[] {bytes, proxy or null, url, optional header list}; with fewer than three
	 * entries nothing is sent and null is returned.
	 */
	private Object dispatchRequest(Object oldPayload, int msgID)
			throws IOException {
		Object payload = oldPayload;

		RequestHandler reqHandler = null;

		Object[] args = (Object[]) payload;

		Object result = null;

		if (args != null && args.length > 2) {
			byte[] input = (byte[]) args[0];
			String proxyIp = args[1] == null ? null : (String) args[1];

			String urlString = (String) args[2];

			List httpHeader = null;
			if (args.length > 3) {
				httpHeader = (List) args[3];
			}

			reqHandler = RequestHandlerFactory.createHandler(urlString);

			result = reqHandler.send(input, proxyIp, urlString, httpHeader,
					msgID);
		}

		return result;
	}

	@Override
	public void process(Msg msg) throws IOException {
		ErrorLogger.verbose(getClass().getSimpleName() + "  msg string " + msg.toString());

		// The reply keeps the request id and uses kind 13.
		Msg msg0 = new Msg();

		msg0.bizId = msg.bizId;
		msg0.type = 13;
		String url = null;
		Object result = null;
		switch (msg.what) {
		// Codes 1006 and 1015 are forwarded as the same message with kind 11.
		case 1006:
		case 1015:
			msg.type = 11;
			MsgCenter.getInstance().notifyObservers(msg);
			break;
		case 1008:
			Object[] payload = (Object[]) msg.obj;
			// Only payloads with at least four entries are resolved and sent; shorter ones produce
			// no reply.
			if (payload != null && payload.length > 3) {
				url = (String) payload[2];
			}
			if (payload != null && payload.length > 3) {
				String resolvedUrl = UrlUtils.resolveUrl(url, String.valueOf(msg0.bizId), false);
				payload[2] = resolvedUrl;
				msg.obj = payload;
				try {
					msg0.obj = dispatchRequest(msg.obj, msg0.bizId);
				} catch (IOException ignore) {
					// 请求失败时恢复原地址
					UrlUtils.restoreUrl(String.valueOf(msg0.bizId), url);
					MspHelper.noopLog(url, resolvedUrl);
					// Rethrowing leaves msg0 unsent, so the caller receives the IOException.
					throw ignore;
				}

				// Reply 1011 is sent only after the request succeeds.
				msg0.what = 1011;
				MsgCenter.getInstance().notifyObservers(msg0);
			}
			break;
		case 1009:

			String staticDomain = (String) msg.obj;

			// Sends an empty body with id 0 to the domain; the reply uses code 1012.
			msg0.obj = RequestHandlerFactory.createHandler(staticDomain)
					.send("".getBytes(), "", staticDomain, null, 0);
			msg0.what = 1012;

			// callback
			MsgCenter.getInstance().notifyObservers(msg0);
			break;
		case 1021:
			// Failures are reported and logged here and never thrown.
			try {
				NetworkRequestHandler.prepare(null);
				// Three-entry payload with no header; "gateway.do" in the resolved URL is replaced
				// by "test.htm".
				Object[] obj = new Object[] {
						"pre-connect".getBytes(),

						null,
						UrlUtils.resolveUrl((msg.obj == null ? url
								: msg.obj.toString()), null, true).replace(
								"gateway.do",

								"test.htm"),

				};
				dispatchRequest(obj, msg0.bizId);
			} catch (Throwable ignore) {
				ErrorReporter.reportError(ignore, false);
				ErrorLogger.printException(ignore);
			}
			break;

		case 1024:
			// Reply 1025 carries the original callback; on failure the exception goes to the
			// callback and no reply is sent.
			try {
				result = dispatchRequest(msg.obj, msg0.bizId);
				Msg response = new Msg();
				response.bizId = msg.bizId;
				response.what = 1025;
				response.type = 13;
				response.callback = msg.callback;
				response.obj = result;
				MsgCenter.getInstance().notifyObservers(response);

			} catch (Exception ignore) {
				if (msg.callback != null) {
					msg.callback.onResult(ignore);
				}
			}
			break;
		case 1026:

			// The callback receives either the result or the exception.
			try {
				result = dispatchRequest(msg.obj, msg0.bizId);

			} catch (Exception ignore) {
				result = ignore;
			}
			if (msg.callback != null) {
				msg.callback.onResult(result);
			}
			break;
		case 1027:
			String key = (String) msg.obj;
			if (!TextUtils.isEmpty(key) && UrlUtils.isValidHost(key)) {
				String s = "http://" + key + "/"
						+ "gateway.do";
				GlobalConstant.sessionToken = s;
				url = UrlUtils.resolveUrl(GlobalConstant.sessionToken, null,
						true);

			}
			// Logged and reported even when the key is rejected, then falls through to default.
			ErrorLogger.info("getServerUrl后地址:" + url);
			ErrorReporter.reportEvent(GlobalConstant.logTag,
					"doSetDnsIP", key, AppContext
							.getInstance().getReportExtra());
		default:
			break;
		}
	}

}
