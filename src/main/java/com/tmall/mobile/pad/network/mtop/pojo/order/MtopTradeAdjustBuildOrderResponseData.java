package com.tmall.mobile.pad.network.mtop.pojo.order;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * No fields, so the orderMarker shown in the sample is not kept.
 */
public class MtopTradeAdjustBuildOrderResponseData implements IMTOPDataObject {

	/*样例如下
	 {
  "api": "mtop.trade.adjustBuildOrder",
  "v": "1.0",
  "ret": [
    "SUCCESS::调用成功"
  ],
  "data": {
    "resultMsg": "",
    "resultCode": "OK",
    "orderMarker": "orderMarker"
  }
}*/
}
