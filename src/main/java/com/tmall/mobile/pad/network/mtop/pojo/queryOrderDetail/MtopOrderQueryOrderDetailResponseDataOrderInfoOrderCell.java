package com.tmall.mobile.pad.network.mtop.pojo.queryOrderDetail;

import java.util.ArrayList;
import java.util.List;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * mtop.order.queryOrderDetail返回结果data.orderInfo.orderCell
 * 宝贝列表信息
 */
public class MtopOrderQueryOrderDetailResponseDataOrderInfoOrderCell implements IMTOPDataObject {

	//宝贝的图标
	public List<String> icon = new ArrayList<String>();
	
	//宝贝项目id
	public String itemId = null;
	
	//优惠信息列表
	public List<String> itemPromotion = new ArrayList<String>();

	//宝贝属性
	public String itemProperty = null;
	
	//订单id
	public String orderId = null;
	
	//宝贝的图片
	public String pic = null;

	//现在不知道什么意思，默认false
	public boolean isB = false;
	
	//宝带带图标【折，降】表示比宝贝标价打折、降价
	public String sPrice = null;

	//宝贝的个数
	public String quantity = null;
	
	//询问snapshot，默认false
	public boolean snapshot = false;
	
	//宝贝的title
	public String title = null;

	//目前不清楚这个里面有啥
	public Object extraInfo;
	
	//目前不清楚这个里面有啥，暂时给个默认空list
	public List<MtopOrderQueryOrderDetailResponseDataOrderInfoOrderCellOrderOperate> orderOperate = new ArrayList<MtopOrderQueryOrderDetailResponseDataOrderInfoOrderCellOrderOperate>();
	
}
