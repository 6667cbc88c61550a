/*
 * Requests search placeholder hints through the NetBusMtopBiz base: getSearchHint fills a
 * placeholder request with the device id and sends it, expecting the placeholder response data
 * type.
 */
package com.tmall.mobile.pad.ui.home.biz;

import com.tmall.mobile.pad.common.TMDeviceIDManager;
import com.tmall.mobile.pad.common.business.NetBusMtopBiz;
import com.tmall.mobile.pad.common.login.TMLoginProxy;
import com.tmall.mobile.pad.ui.home.datatype.MtopTmallSearchPlaceholderRequest;
import com.tmall.mobile.pad.ui.home.datatype.MtopTmallSearchPlaceholderResponseData;

import de.greenrobot.event.EventBus;

public class SearchHintBiz extends NetBusMtopBiz{

	public SearchHintBiz(EventBus eventBus) {
		super(eventBus);
	}
	
	public void getSearchHint(){
		MtopTmallSearchPlaceholderRequest request = new MtopTmallSearchPlaceholderRequest();
		// The user id is added only while the login session is valid; otherwise the request goes
		// out with userId unset.
		if (TMLoginProxy.isSessionValid()) {
			request.userId = TMLoginProxy.getUserId();
		}
		request.deviceId  = TMDeviceIDManager.getDeviceId();
		sendRequest(request, MtopTmallSearchPlaceholderResponseData.class);
	}

}
