/*
 * Requests the server timestamp through the MtopBiz base: fetchTime sends an empty timestamp
 * request that expects the matching response type, and any exception thrown while sending is
 * posted on the event bus as an ErrorEvent.
 */
package com.tmall.mobile.pad.ui.home.biz;

import com.tmall.mobile.pad.common.business.MtopBiz;

import cyvolor.mtop.common.getTimestamp.MtopCommonGetTimestampRequest;
import cyvolor.mtop.common.getTimestamp.MtopCommonGetTimestampResponse;

import de.greenrobot.event.EventBus;
import unnamed.ErrorEvent;

public class GetServerTimeStampBiz extends MtopBiz<MtopCommonGetTimestampRequest> {

	public GetServerTimeStampBiz(){
		
	}

	public GetServerTimeStampBiz(EventBus eventBus) {
		super(eventBus);
	}

	
	public void fetchTime(){
		MtopCommonGetTimestampRequest r = new MtopCommonGetTimestampRequest();
		try {
			sendRequest(r, MtopCommonGetTimestampResponse.class);
		} catch (Exception e) {
			eventBus.post(new unnamed.ErrorEvent(e));
		}
		
	}
}
