/*
 * Collects an HTTP response body from network callbacks into a byte array and parses it on
 * request. onResponseCode must come first: it records status and headers, reads the expected
 * length from content-length, m-bin-length or Mres-length, and resets the buffer. onDataReceived
 * then appends chunks up to that length. onFinished decodes the bytes as UTF-8 only when exactly
 * the expected count arrived. getResponsePOJO parses that text into the class set by
 * CoreNetRequestTask.
 */
package unnamed;

import anetwork.channel.NetworkEvent;

import com.alibaba.fastjson.JSON;
import com.tmall.wireless.netbus.gate.corenet.TMNetCorenetBaseResponse;

import java.io.UnsupportedEncodingException;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import mtopsdk.common.util.HeaderHandlerUtil;
import mtopsdk.common.util.StringUtils;

public class ResponseCollector implements NetworkRequestListener {

	private byte[] responseBytes = null;
	private int bytesReceived = 0;
	private int expectedLength = 0;
	private int statusCode = 0;
	private boolean finished = false;
	private Map<String, List<String>> responseHeaders;
	private Class outputClass;
	private String responseText = "";

	@Override public void onPreExecute() {

	}

	@Override public void cancelRequest() {

	}

	@Override
	public void onFinished(NetworkEvent.FinishEvent finishEvent, Object context) {
		// If fewer bytes arrived than announced, finished stays false and getResponsePOJO returns
		// a plain Object.
		if (bytesReceived == expectedLength) {
			try {
				responseText = new String(responseBytes, 0, bytesReceived, "utf-8");
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
			finished = true;
			NetBusUtils.logd(responseText);
		}
	}

	@Override
	public boolean onResponseCode(int i, Map<String, List<String>> map, Object o) {
		responseHeaders = map;
		statusCode = i;
		// A missing or unparsable length gives 0, and a negative value is raised to 0.
		expectedLength = Math.max(resolveContentLength(), 0);
		responseBytes = new byte[0];
		return false;
	}

	@Override
	public void onDataReceived(NetworkEvent.ProgressEvent progressEvent, Object o) {
		byte[] buffer = progressEvent.getBytedata();
		int readBytes = buffer.length;
		// Bytes beyond the expected length are dropped; with an expected length of 0, every chunk
		// is dropped.
		int minRead = expectedLength - bytesReceived;
		if (readBytes >= minRead)
			readBytes = minRead;
		if (readBytes <= 0)
			return;
		try {
			int required = bytesReceived + readBytes;
			if (required > responseBytes.length) {
				// The buffer doubles, capped at the expected length, but always grows to at least
				// what this chunk needs. For example, length 100, expected 1000 and need 150 gives
				// 200, while an empty buffer that needs 100 grows straight to 100.
				int newLength = (int) Math.min((long) responseBytes.length * 2, expectedLength);
				responseBytes = Arrays.copyOf(responseBytes, Math.max(required, newLength));
			}
			System.arraycopy(buffer, 0, responseBytes, bytesReceived,
					readBytes);
			bytesReceived += readBytes;
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 获取response的contentLength
	 */
	private int resolveContentLength() {
		int contentLength = 0;
		String contentLengthStr = HeaderHandlerUtil.getSingleHeaderFieldByKey(
				responseHeaders, "content-length");
		if (StringUtils.isBlank(contentLengthStr)) {
			contentLengthStr = HeaderHandlerUtil
					.getSingleHeaderFieldByKey(
							responseHeaders,
							"m-bin-length");
			if (StringUtils.isBlank(contentLengthStr)) {
				contentLengthStr = HeaderHandlerUtil
						.getSingleHeaderFieldByKey(
								responseHeaders,
								"Mres-length");
			}
		}
		if (StringUtils.isNotBlank(contentLengthStr)) {
			try {
				// A non-numeric value is logged, and 0 is returned.
				contentLength = Integer.parseInt(contentLengthStr);
			} catch (Exception e) {
				NetBusUtils.loge("parse Response HeaderField ResLength error ");
			}
		}
		return contentLength;
	}

	public Object getResponsePOJO() {
		try {
			if (finished) {
				return JSON.parseObject(responseText, outputClass);
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
		// An unfinished or unparsable response yields a new plain Object, never null.
		return new Object();
	}

	public void setOutputClass(Class outputPOJOClass) {
		this.outputClass = outputPOJOClass;
	}

	public void onFailed(TMNetCorenetBaseResponse response, int code, String responseErrorMsg) {
		NetBusUtils.logd(response + " responseErrorMsg = " + responseErrorMsg);
	}

	public void onSessionFailed(TMNetCorenetBaseResponse response) {
		NetBusUtils.logd(response != null ? responseText.toString() : "response = null");
	}

}
