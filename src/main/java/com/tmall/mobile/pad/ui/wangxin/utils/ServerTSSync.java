/*
 * Estimates server time as the device clock plus an offset learned from one mtop timestamp
 * request. The first call with a non-null context stores the application context and fires the
 * request. Until the request's success callback arrives the offset stays 0, so early calls return
 * plain device time. Errors are only logged, and they leave the offset unchanged.
 */
package com.tmall.mobile.pad.ui.wangxin.utils;

import android.content.Context;
import android.util.Log;

import com.taobao.tao.remotebusiness.RemoteBusiness;

import java.util.Calendar;
import java.util.TimeZone;

import cyvolor.mtop.common.getTimestamp.MtopCommonGetTimestampRequest;
import cyvolor.mtop.common.getTimestamp.MtopCommonGetTimestampResponse;
import cyvolor.mtop.common.getTimestamp.MtopCommonGetTimestampResponseData;

import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.MtopResponse;

import com.taobao.tao.remotebusiness.IRemoteBaseListener;

public class ServerTSSync {


	private static volatile Context appContext;
	static volatile long serverTimeOffset = 0;
	static final String TAG = ServerTSSync.class.getSimpleName();


	public static long getServerTimestamp(Context ctx) {
		init(ctx);

		// getTimeInMillis is epoch milliseconds whatever the calendar's time zone, so the zone
		// does not change the result.
		Calendar c = Calendar.getInstance(TimeZone.getTimeZone("GMT+8"));
		return c.getTimeInMillis() + serverTimeOffset;
	}


	static void init(Context ctx) {
		if (ctx != null && appContext == null) {
			Context c = ctx.getApplicationContext();
			appContext = c != null ? c : ctx;
			requestTimestamp();
		}
	}


	private static void requestTimestamp() {
		RemoteBusiness mRemoteBusiness = RemoteBusiness.build(new MtopCommonGetTimestampRequest(), "YOUR_TTID");
		mRemoteBusiness.registeListener(new IRemoteBaseListener() {

			@Override
			public void onSuccess(int requestType, MtopResponse response, BaseOutDo dataObject, Object requestContext) {
				MtopCommonGetTimestampResponseData data = (MtopCommonGetTimestampResponseData) dataObject.getData();

				// The offset is server time minus local time; for example, a server "1000500"
				// against a local 1000000 gives 500, which is added to every later reading.
				serverTimeOffset = Long.parseLong(data.t) - System.currentTimeMillis();

			}

			@Override
			public void onSystemError(int requestType, MtopResponse response, Object requestContext) {
				Log.w(TAG, response.getRetMsg());
			}

			@Override
			public void onError(int requestType, MtopResponse response, Object requestContext) {
				Log.w(TAG, response.getRetMsg());
			}
		}).startRequest(MtopCommonGetTimestampResponse.class);
	}

}
