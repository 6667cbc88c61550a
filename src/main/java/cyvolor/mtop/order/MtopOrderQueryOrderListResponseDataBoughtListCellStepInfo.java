/*
 * One step of an order's progress, kept in private fields behind plain getters and setters; nested
 * objects give the step's price totals, trade operation and order operation.
 */
package cyvolor.mtop.order;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class MtopOrderQueryOrderListResponseDataBoughtListCellStepInfo implements IMTOPDataObject{
    /**
     * Prices and quantity are kept as strings exactly as set, so callers parse them before any
     * arithmetic.
     */
    private String step= null;
	private String stepName= null;
	/**
	 * Defaults to false until setCurrentStep is called.
	 */
	private boolean currentStep= false;
	private String stepPrice= null;
	private String payPrice= null;
	private String quantity= null;
	private String orderStatusInfo= null;
	/**
	 * The three nested objects start null, so their getters return null until a setter runs.
	 */
	private MtopOrderQueryOrderListResponseDataBoughtListCellStepInfoTotalPriceInfo totalPriceInfo;
	private MtopOrderQueryOrderListResponseDataBoughtListCellStepInfoTradeOperateInfo tradeOperateInfo;
	private MtopOrderQueryOrderListResponseDataBoughtListCellStepInfoOrderOperate orderOperate;
    
	/**
	 * Each getter returns the stored value or reference directly, and each setter replaces it with
	 * no checks, so null is accepted.
	 */
	public String getStep() {
		return step;
	}
	public void setStep(String step) {
		this.step = step;
	}
	public String getStepName() {
		return stepName;
	}
	public void setStepName(String stepName) {
		this.stepName = stepName;
	}
	public boolean isCurrentStep() {
		return currentStep;
	}
	public void setCurrentStep(boolean currentStep) {
		this.currentStep = currentStep;
	}
	public String getStepPrice() {
		return stepPrice;
	}
	public void setStepPrice(String stepPrice) {
		this.stepPrice = stepPrice;
	}
	public String getPayPrice() {
		return payPrice;
	}
	public void setPayPrice(String payPrice) {
		this.payPrice = payPrice;
	}
	public String getQuantity() {
		return quantity;
	}
	public void setQuantity(String quantity) {
		this.quantity = quantity;
	}
	public String getOrderStatusInfo() {
		return orderStatusInfo;
	}
	public void setOrderStatusInfo(String orderStatusInfo) {
		this.orderStatusInfo = orderStatusInfo;
	}
	/**
	 * The returned object is the one held here, so changing its fields changes this step.
	 */
	public MtopOrderQueryOrderListResponseDataBoughtListCellStepInfoTotalPriceInfo getTotalPriceInfo() {
		return totalPriceInfo;
	}
	public void setTotalPriceInfo(
			MtopOrderQueryOrderListResponseDataBoughtListCellStepInfoTotalPriceInfo totalPriceInfo) {
		this.totalPriceInfo = totalPriceInfo;
	}
	public MtopOrderQueryOrderListResponseDataBoughtListCellStepInfoTradeOperateInfo getTradeOperateInfo() {
		return tradeOperateInfo;
	}
	public void setTradeOperateInfo(
			MtopOrderQueryOrderListResponseDataBoughtListCellStepInfoTradeOperateInfo tradeOperateInfo) {
		this.tradeOperateInfo = tradeOperateInfo;
	}
	public MtopOrderQueryOrderListResponseDataBoughtListCellStepInfoOrderOperate getOrderOperate() {
		return orderOperate;
	}
	public void setOrderOperate(
			MtopOrderQueryOrderListResponseDataBoughtListCellStepInfoOrderOperate orderOperate) {
		this.orderOperate = orderOperate;
	}
	
}
