/*
 * One step entry in the order detail payload. Strings start null except quantity, which starts as
 * "0", and both booleans start false; the two nested operation objects are left null rather than
 * pre-built.
 */
package com.tmall.mobile.pad.network.mtop.pojo.queryOrderDetail;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * mtop.order.queryOrderDetail返回结果data.stepInfo
 * 订单或者宝贝操作
 */
public class MtopOrderQueryOrderDetailResponseDataStepInfo implements IMTOPDataObject {

	//步骤
	public String step = null;
	
	//步骤名称
	public String stepName = null;
	
	//步骤价格
	public String stepPrice = null;
	
	//左边的宝贝数量
	public String quantity = "0";
	
	//订单状态的信息
	public String orderStatusInfo = null;
	
	//能否物流查询，默认false
	public boolean canViewLogistics = false;
	
	//默认false
	public boolean currentStep = false;
	
	//默认二者都用null，不然就很坑爹，天猫返回的每个空属性都是null
	public MtopOrderQueryOrderDetailResponseDataStepInfoOrderOperate orderOperate;
	/**
	 * Like orderOperate, check this for null before reading its fields.
	 */
	public MtopOrderQueryOrderDetailResponseDataStepInfoTradeOperateInfo tradeOperateInfo;
	
}
