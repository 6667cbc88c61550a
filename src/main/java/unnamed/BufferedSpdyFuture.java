/*
 * Collects a response body in memory and hands it out as a blocking future result. The callback
 * overrides write each received chunk into buffer, copy headers and the status code onto the
 * response object, and turn stream-close or session-failure outcomes into negative status codes.
 * Each override checks done, so the response stops changing once the result is finished. get waits
 * on latch, finishes, and attaches statistics. closeBuffer moves the buffered bytes into the
 * response.
 */
package unnamed;

import anetwork.channel.aidl.NetworkResponse;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import mtopsdk.common.util.TBSdkLog;

import org.android.spdy.SpdyStatusCode;

public class BufferedSpdyFuture extends AsyncResult {
	/**
	 * Starts at -10, so a result that never receives a status reports -10.
	 */
	private NetworkResponse response = new NetworkResponse(-10);

	protected ByteArrayOutputStream buffer = new ByteArrayOutputStream();

	public BufferedSpdyFuture(RequestConfig requestConfig, RequestBody requestBody, RequestTracker requestListener) {
		super(requestConfig, requestBody, requestListener);
	}

	@Override
	public boolean cancel(boolean mayInterruptIfRunning) {
		if (!done) {
			response.setStatusCode(-5);
		}
		return super.cancel(mayInterruptIfRunning);
	}

	@Override
	public ResponseData get(long timeout, TimeUnit unit) throws InterruptedException {
		if (done) {
			response.setStatisticData(listener.getStatisticData());
			return response;
		} else {
			// The boolean from await is ignored, so after a timeout doFinish still runs and the
			// response is returned with whatever it holds.
			latch.await(timeout, unit);
			doFinish();
			done = true;
			response.setStatisticData(listener.getStatisticData());
			return response;
		}
	}

	@Override
	public ResponseData get() {
		try {
			// Waits at most 20 seconds; any exception, interruption included, yields null.
			return get(20L, TimeUnit.SECONDS);
		} catch (Exception e) {
			// ignore
		}
		return null;
	}

	@Override
	public void onDataReceiveSize(int total, int length, int dataLength, byte[] data) {
		if (!done) {
			try {
				buffer.write(data);
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		super.onDataReceiveSize(total, length, dataLength, data);
	}

	@Override
	public void onDataFinished() {
		closeBuffer();
		super.onDataFinished();
	}
	
	@Override
	public void onResponseCode(int code, Map<String, List<String>> headers) {
		super.onResponseCode(code, headers);
		if (!done) {
			response.setConnHeadFields(headers);
			// statusCode is read after the super call, so it carries whatever value that call
			// left.
			response.setStatusCode(statusCode);
		}
	}

	@Override
	public void onStreamCloseCallback(SpdyStatusCode accsStatus) {
		if (!done && accsStatus != null) {
			TBSdkLog.i("ANet.AResult", "statusCode:" + accsStatus);
			// SPDY_OK finalizes the body, a request cancel maps to -5, and every other non-null
			// code maps to -9.
			switch (accsStatus) {
			case SPDY_OK:
				closeBuffer();
				break;
			case SPDY_STREAM_REQUESTCANCELLED:
				response.setStatusCode(-5);
				break;
			default:
				response.setStatusCode(-9);
				break;
			}
		}
		super.onStreamCloseCallback(accsStatus);
	}

	@Override
	public void onSessionFailed(int error) {
		if (!done) {
			// For example -2035 gives -13 and -2005 gives -5; any other error gives -11. Both the
			// field and the response are updated.
			if (error == -2035) {
				statusCode = -13;
			} else if (error == -2005) {
				statusCode = -5;
			} else {
				statusCode = -11;
			}

			response.setStatusCode(statusCode);
		}
		super.onSessionFailed(error);
	}

	@Override
	public void doFinish() {
		TBSdkLog.i("ANet.AResult", "[doFinish]");
		if (!done) {
			// -1 means no status was recorded, and it is reported as -10.
			if (statusCode == -1) {
				statusCode = -10;
			}
			response.setStatusCode(statusCode);
		}
		super.doFinish();
	}

	/**
	 * Nulling buffer makes this run once; bodyLength becomes the real byte count, e.g. three
	 * 100-byte chunks give 300.
	 */
	private void closeBuffer() {
		if (!done && buffer != null) {
			byte[] data = buffer.toByteArray();
			response.setBytedata(data);
			bodyLength = data.length;
			try {
				buffer.close();
				buffer = null;
			} catch (Exception e) {
				// ignore
			}
		}
	}
}
