/*
 * Base listener with empty callbacks for calls that want the raw response as a string; a listener
 * of this class makes MtopCallContext take the original path in MtopResponseHandler.
 */
package unnamed;

import mtopsdk.mtop.domain.MtopResponse;

/**
 * 监听器，网络提供json数据
 */

public class MtopStringListener implements MtopRawListener {

	@Override public void onPreExecute() {

	}

	public void onSuccess(String response) {

	}

	public void onCache(String response) {

	}

	public void onFailed(MtopResponse response, int code, String errorMsg) {

	}

	public void onSessionFailed(MtopResponse response) {

	}

	@Override
	public void cancelRequest() {

	}
}
