package com.tmall.mobile.pad.ui.wangxin.mtop;

import com.tmall.wireless.netbus.gate.mtop.TMNetMtopBaseRequest;

/**
 * Parameters of the item-detail mtop call as public fields. The api name, version and session
 * flags are preset, while the sku, item and area ids stay null until set.
 */
public class MtopWdetailGetItemDetailRequest extends TMNetMtopBaseRequest {
    public MtopWdetailGetItemDetailRequest() {
    }

    public String API_NAME = "mtop.wdetail.getItemDetail";
	public String VERSION = "3.2";
	public boolean NEED_ECODE = false;
	public boolean NEED_SESSION = true;
	public String skuId = null;
	public String itemNumId = null;
	public String areaId = null;
}
