/*
 * BaseOutDo subclass holding the logistics lookup payload in its data field.
 */
package cyvolor.mtop.getLogisticByOrderId;

import mtopsdk.mtop.domain.BaseOutDo;

public class MtopLogisticGetLogisticByOrderIdResponse extends BaseOutDo {

    private MtopLogisticGetLogisticByOrderIdResponseData data;

    /**
     * Declared to return Object, so callers must cast the result to the data class.
     */
    public Object getData() {
		return this.data;
	}
	
	public void setData(MtopLogisticGetLogisticByOrderIdResponseData data) {
		this.data = data;
	}

}
