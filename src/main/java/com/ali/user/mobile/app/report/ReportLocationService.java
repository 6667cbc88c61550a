/*
 * Sends a location, serialized to JSON with fastjson, together with the apdid through a
 * LocationRpc proxy, and rebuilds the proxy when the gateway switches.
 */
package com.ali.user.mobile.app.report;

import com.ali.user.mobile.base.service.BaseBizService;
import com.ali.user.mobile.info.AppInfo;
import com.ali.user.mobile.log.AliUserLog;
import com.ali.user.mobile.rpc.RpcFactory;
import com.ali.user.mobile.rpc.RpcManager;
import com.ali.user.mobile.rpc.exception.RpcException;
import com.alibaba.fastjson.JSON;

import unnamed.LocationInfo;
import unnamed.LocationRequest;
import unnamed.LocationRpc;

/**
 * 上报定位信息
 */
public class ReportLocationService extends BaseBizService<LocationRpc>{
	private static final String TAG = "ReportLocationService";

	public ReportLocationService(){
		mRpcManager = new RpcManager(new RpcFactory(new RpcFactory.SwitchGwFetcher() {

			@Override
			public void onSwitchGw() {
				mRpcInterface = mRpcManager.getRpcProxy(LocationRpc.class);
			}
		}));
		mRpcInterface = mRpcManager.getRpcProxy(LocationRpc.class);
	}
	public void reportLocation(LocationInfo locationInfo) {
		try {
			LocationRequest request = new LocationRequest();
			request.apdId = AppInfo.getInstance().getApdid();
			request.lbsInfo = JSON.toJSONString(locationInfo);

			// The reply is ignored. An RpcException is logged and swallowed, while other
			// exceptions propagate to the caller.
			mRpcInterface.reportDeviceLocation(request);
		} catch (RpcException e) {
			AliUserLog.e(TAG,e);
		}
	}
}
