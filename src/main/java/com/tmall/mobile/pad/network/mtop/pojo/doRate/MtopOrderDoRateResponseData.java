package com.tmall.mobile.pad.network.mtop.pojo.doRate;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * Declares no fields, so none of the sample's result codes or rate ids are read.
 */
public class MtopOrderDoRateResponseData implements IMTOPDataObject {

	/*返回数据实在不好解析，报的样例也挺模糊
	 {
  "api": "mtop.order.doRate",
  "v": "*",
  "ret": [
    "SUCCESS::调用成功"
  ],
  "data": {
    "resultMsg": "",
    "resultCode": "true",
    "info": {
      "mainRateId": "9568756",
      "feedbackId": "",
      "subRateId": "[&quot;3093288176&quot;,&quot;3093520776&quot;]",
      "rateResult": true
    }
  }
}*/

}
