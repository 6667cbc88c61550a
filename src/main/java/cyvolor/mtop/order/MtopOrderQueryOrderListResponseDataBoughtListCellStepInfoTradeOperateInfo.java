/*
 * Trade operation attached to an order step: a name, extra information and a URL, each a string
 * behind a getter and setter.
 */
package cyvolor.mtop.order;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class MtopOrderQueryOrderListResponseDataBoughtListCellStepInfoTradeOperateInfo implements IMTOPDataObject{
	/**
	 * Each field starts null and its setter stores any value, null included.
	 */
	private String operateName= null;
    private String extraInfo= null;
    private String operateUrl= null;
    
	public String getOperateName() {
		return operateName;
	}
	public void setOperateName(String operateName) {
		this.operateName = operateName;
	}
	public String getExtraInfo() {
		return extraInfo;
	}
	public void setExtraInfo(String extraInfo) {
		this.extraInfo = extraInfo;
	}
	public String getOperateUrl() {
		return operateUrl;
	}
	public void setOperateUrl(String operateUrl) {
		this.operateUrl = operateUrl;
	}
}
