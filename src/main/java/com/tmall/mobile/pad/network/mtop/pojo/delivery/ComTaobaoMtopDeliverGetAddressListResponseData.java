/*
 * Address-list payload whose addressList holds TMUserAddressInfo entries and stays null until
 * something assigns it.
 */
package com.tmall.mobile.pad.network.mtop.pojo.delivery;

import com.tmall.mobile.pad.ui.delivery.datatype.TMUserAddressInfo;

import java.util.List;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class ComTaobaoMtopDeliverGetAddressListResponseData implements IMTOPDataObject {
	
	/**
	 * 地址列表
	 */
	public List<TMUserAddressInfo> addressList;
}
