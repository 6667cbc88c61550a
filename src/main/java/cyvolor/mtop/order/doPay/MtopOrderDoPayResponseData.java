/*
 * Payload of the pay reply, kept in private fields behind plain getters and setters: whether and
 * how payment can go ahead, the order and phase ids involved, a price, and the related orders with
 * their details.
 */
package cyvolor.mtop.order.doPay;

import java.util.ArrayList;
import java.util.List;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class MtopOrderDoPayResponseData implements IMTOPDataObject{
	private boolean securityPay = false;
	private String  alipayUrl = null;
    private boolean canPay = false;
    /**
     * The four lists start empty, so their getters return a usable list until a setter stores
     * null.
     */
    private List<String> orderIds = new ArrayList<String>();
    private List<String> orderOutIds = new ArrayList<String>();
    private List<String> payPhaseIds = new ArrayList<String>();
    private String reason = null;
    /**
     * price is text as set, not a number; parse it before arithmetic.
     */
    private String  price = null;
    private List<MtopOrderDoPayResponseDataRelationOrder> relationOrders = new ArrayList<MtopOrderDoPayResponseDataRelationOrder>();
    /**
     * simplePay and signStr have no initializer, so they take Java's defaults, false and null.
     */
    private boolean simplePay;
    private String signStr;
    
	public boolean isSecurityPay() {
		return securityPay;
	}
	public void setSecurityPay(boolean securityPay) {
		this.securityPay = securityPay;
	}
	public String getAlipayUrl() {
		return alipayUrl;
	}
	public void setAlipayUrl(String alipayUrl) {
		this.alipayUrl = alipayUrl;
	}
	public boolean isCanPay() {
		return canPay;
	}
	public void setCanPay(boolean canPay) {
		this.canPay = canPay;
	}
	/**
	 * Getters hand out the stored list itself and setters keep the caller's list, so changes on
	 * either side show up in this object.
	 */
	public List<String> getOrderIds() {
		return orderIds;
	}
	public void setOrderIds(List<String> orderIds) {
		this.orderIds = orderIds;
	}
	public List<String> getOrderOutIds() {
		return orderOutIds;
	}
	public void setOrderOutIds(List<String> orderOutIds) {
		this.orderOutIds = orderOutIds;
	}
	public List<String> getPayPhaseIds() {
		return payPhaseIds;
	}
	public void setPayPhaseIds(List<String> payPhaseIds) {
		this.payPhaseIds = payPhaseIds;
	}
	public String getReason() {
		return reason;
	}
	public void setReason(String reason) {
		this.reason = reason;
	}
	public String getPrice() {
		return price;
	}
	public void setPrice(String price) {
		this.price = price;
	}
	public List<MtopOrderDoPayResponseDataRelationOrder> getRelationOrders() {
		return relationOrders;
	}
	public void setRelationOrders(
			List<MtopOrderDoPayResponseDataRelationOrder> relationOrders) {
		this.relationOrders = relationOrders;
	}
	public boolean isSimplePay() {
		return simplePay;
	}
	public void setSimplePay(boolean simplePay) {
		this.simplePay = simplePay;
	}
	public String getSignStr() {
		return signStr;
	}
	public void setSignStr(String signStr) {
		this.signStr = signStr;
	}
   
}
