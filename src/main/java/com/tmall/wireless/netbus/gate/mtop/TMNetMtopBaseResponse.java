/*
 * MTOP response base that also implements ITMBaseOutDo; its getData override always returns null.
 */
package com.tmall.wireless.netbus.gate.mtop;

import com.tmall.wireless.netbus.base.ITMBaseOutDo;

import mtopsdk.mtop.domain.BaseOutDo;

public class TMNetMtopBaseResponse extends BaseOutDo implements ITMBaseOutDo {

	@Override
	public Object getData() {
		return null;
	}

}
