package com.tmall.mobile.pad.network.mtop.pojo.order;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * No fields, so the result code and the other sample fields are never read.
 */
public class MtopTradeAddBagResponseData implements IMTOPDataObject {

	/*result字段及重要，但是result字段比较复杂，格式都不一样，本类采用不取
	 {
  "api": "mtop.trade.addBag",
  "v": "2.0",
  "ret": [
    "SUCCESS::调用成功"
  ],
  "data": {
    "otherInfo": {
      "isFreezeProduct": "false"
    },
    "result": "001",
    "mayIncludeProduct": [
      "马桶"
    ],
    "showPopupDialog": false
  }
}*/
}
