package com.tmall.mobile.pad.network.mtop.pojo.queryOrderDetail;

import java.util.ArrayList;
import java.util.List;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * mtop.order.queryOrderDetail返回结果data.orderAttr.colData.tableData
 * 卖家备注等信息
 */
public class MtopOrderQueryOrderDetailResponseDataOrderAttrTable implements IMTOPDataObject {

	//列名
	public String colName = null;
	
	//信息数据
	public List<MtopOrderQueryOrderDetailResponseDataOrderAttrTableColData> colData = new ArrayList<MtopOrderQueryOrderDetailResponseDataOrderAttrTableColData>();
	
}
