/*
 * Bundles everything MtopResponseHandler needs to deliver one mtop response: the response,
 * listener, context, request and target class. The constructor marks the call as original, meaning
 * raw string delivery, when the listener is an MtopStringListener. The handler uses that flag to
 * pick which listener cast and callbacks to use.
 */
package unnamed;

import android.content.Context;

import com.tmall.wireless.netbus.base.TMNetBaseRequest;

import java.io.Serializable;

import mtopsdk.mtop.domain.MtopResponse;

public class MtopCallContext<T> implements Serializable {

	private static final long serialVersionUID = 1L;

	public MtopResponse mtopResponse;

	public RequestListener listener;

	public Context mContext;

	/**
	 * 原网络接口请求
	 */
	private boolean isOriginalMtop = false;

	public Class mOutPutClassType;

	public String mOriginalStringData;

	public TMNetBaseRequest mRequest;

	public MtopCallContext(Context context, TMNetBaseRequest request, RequestListener listener, MtopResponse response,
	                       Class<T> classType) {
		this.mContext = context;
		this.mRequest = request;
		this.listener = listener;
		this.mtopResponse = response;
		this.mOutPutClassType = classType;
		detectOriginalMtop();
	}

	private void detectOriginalMtop() {
		if (listener instanceof MtopStringListener) {
			isOriginalMtop = true;
		}
	}

	public boolean isOriginalMtop() {
		return isOriginalMtop;
	}

	/**
	 * Overrides the flag set by the constructor; setting true for a listener that is not an
	 * MtopStringListener makes the handler's cast fail.
	 */
	public void setOriginalMtop(boolean original) {
		isOriginalMtop = original;
	}

}
