package cyvolor.mtop.getLogisticByOrderId;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * Mtop接口请求对象
 * ============================
 * api = mtop.logistic.getLogisticByOrderId
 * version = 1.0
 * needEcode = true
 * needSession = true
 */
public class MtopLogisticGetLogisticByOrderIdRequest implements IMTOPDataObject {
	
	// api名称
	public String API_NAME = "mtop.logistic.getLogisticByOrderId";
	public String VERSION = "1.0";
	// 是否鉴权
	public boolean NEED_ECODE=true;
	// 是否需要Session
	public boolean NEED_SESSION=true;

    // 入参对象属性映射请求参数json key即属性名
    public String orderId;

}
