/*
 * Response wrapper for the address-list call; getData returns the stored
 * ComTaobaoMtopDeliverGetAddressListResponseData, which is null until setData is called.
 */
package com.tmall.mobile.pad.network.mtop.pojo.delivery;

import mtopsdk.mtop.domain.BaseOutDo;

public class ComTaobaoMtopDeliverGetAddressListResponse extends BaseOutDo {
	
	public void setData(ComTaobaoMtopDeliverGetAddressListResponseData data) {  
        this.data = data;  
    }  
	  
    @Override
    public Object getData() {  
		return this.data;  
	}
	
    /**
     * 返回信息
     */
	private ComTaobaoMtopDeliverGetAddressListResponseData data;
}
