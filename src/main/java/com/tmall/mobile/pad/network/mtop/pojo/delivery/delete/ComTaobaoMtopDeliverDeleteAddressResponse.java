/*
 * Response wrapper for the delete-address call. getData narrows the return type to
 * ComTaobaoMtopDeliverDeleteAddressResponseData so callers need no cast, and returns null until
 * setData runs.
 */
package com.tmall.mobile.pad.network.mtop.pojo.delivery.delete;

import mtopsdk.mtop.domain.BaseOutDo;

public class ComTaobaoMtopDeliverDeleteAddressResponse extends BaseOutDo {  

	  
    /** 
     * 获取返回信息 
     * @return 返回信息 
     */  
    @Override
    public ComTaobaoMtopDeliverDeleteAddressResponseData getData() {  
		return this.data;  
	}  
	  
    /** 
     * 指定返回信息 
     * @param data 返回信息 
     */  
    public void setData(ComTaobaoMtopDeliverDeleteAddressResponseData data) {  
        this.data = data; 
    }  
	
    /** 
     * 返回信息 
     */
	private ComTaobaoMtopDeliverDeleteAddressResponseData data;
}
