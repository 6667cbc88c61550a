/*
 * Request for the MTOP gate; its getGateType always returns MTOP, whatever setGateType stored.
 */
package com.tmall.wireless.netbus.gate.mtop;

import com.tmall.wireless.netbus.base.TMNetBaseRequest;

import unnamed.GateType;

public class TMNetMtopBaseRequest extends TMNetBaseRequest {
	@Override
	public GateType getGateType(){
		return GateType.MTOP;
	}
}
