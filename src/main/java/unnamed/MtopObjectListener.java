/*
 * Base listener with empty callbacks for calls whose successful data is parsed into an object;
 * MtopResponseHandler casts non-original listeners to this class and calls these methods on the
 * main thread.
 */
package unnamed;

import mtopsdk.mtop.domain.MtopResponse;

/**
 * 监听器，网络提供Pojo数据
 */

public class MtopObjectListener implements MtopListener2 {

	@Override public void onPreExecute() {

	}

	public void onSuccess(MtopResponse response, Object object) {

	}

	public void onCache(MtopResponse response, Object object) {

	}

	public void onFailed(MtopResponse response, int code, String errorMsg) {

	}

	public void onSessionFailed(MtopResponse response) {

	}

	@Override
	public void cancelRequest() {

	}

}
