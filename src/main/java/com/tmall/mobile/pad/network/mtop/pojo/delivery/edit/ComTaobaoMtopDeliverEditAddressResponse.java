/*
 * Response wrapper for the edit-address call. getData narrows the return type to
 * ComTaobaoMtopDeliverEditAddressResponseData so callers need no cast, and returns null until
 * setData runs.
 */
package com.tmall.mobile.pad.network.mtop.pojo.delivery.edit;

import mtopsdk.mtop.domain.BaseOutDo;

public class ComTaobaoMtopDeliverEditAddressResponse extends BaseOutDo {  

	  
    /** 
     * 获取返回信息 
     * @return 返回信息 
     */  
    @Override
    public ComTaobaoMtopDeliverEditAddressResponseData getData() {  
		return this.data;  
	}  
	  
    /** 
     * 指定返回信息 
     * @param data 返回信息 
     */  
    public void setData(ComTaobaoMtopDeliverEditAddressResponseData data) {  
        this.data = data; 
    }  
	
    /** 
     * 返回信息 
     */
	private ComTaobaoMtopDeliverEditAddressResponseData data;
	
}
