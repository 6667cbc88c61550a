package com.tmall.mobile.pad.network.mtop.pojo.queryOrderDetail;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * mtop.order.queryOrderDetail返回结果data.expandOrder
 * 复杂的table sb数据
 */
public class MtopOrderQueryOrderDetailResponseDataExpandOrder implements IMTOPDataObject {
}
