/*
 * Typed payload of the item-detail response. The private fields at the end hold item, seller, sku,
 * trade, delivery, mall info, promotions, prices and services. Each getter returns the stored
 * reference as is, with no copy. Each setter replaces it, null included.
 */
package com.tmall.mobile.pad.ui.wangxin.mtop;

import java.util.ArrayList;
import java.util.List;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class MtopWdetailGetItemDetailResponseData implements IMTOPDataObject{
    public boolean isAreaSold() {
        return areaSold;
    }
    public void setAreaSold(boolean areaSold) {
        this.areaSold = areaSold;
    }
    public MtopWdetailGetItemDetailResponseDataDelivery getDelivery() {
        return delivery;
    }
    public void setDelivery(MtopWdetailGetItemDetailResponseDataDelivery delivery) {
        this.delivery = delivery;
    }
    public MtopWdetailGetItemDetailResponseDataEbookTO getEbookTO() {
        return ebookTO;
    }
    public void setEbookTO(MtopWdetailGetItemDetailResponseDataEbookTO ebookTO) {
        this.ebookTO = ebookTO;
    }
    /**
     * Returns the live list. Adding to it changes this object's data, and it is empty rather than
     * null until a setter passes null.
     */
    public List<MtopWdetailGetItemDetailResponseDataGuarantees> getGuarantees() {
        return guarantees;
    }
    /**
     * Stores the given list reference. A null here makes the getter return null, unlike the
     * default empty list.
     */
    public void setGuarantees(List<MtopWdetailGetItemDetailResponseDataGuarantees> guarantees) {
        this.guarantees = guarantees;
    }
    public boolean isHasChance() {
        return hasChance;
    }
    public void setHasChance(boolean hasChance) {
        this.hasChance = hasChance;
    }
    public MtopWdetailGetItemDetailResponseDataItem getItem() {
        return item;
    }
    public void setItem(MtopWdetailGetItemDetailResponseDataItem item) {
        this.item = item;
    }
    public MtopWdetailGetItemDetailResponseDataJhsItemInfo getJhsItemInfo() {
        return jhsItemInfo;
    }
    public void setJhsItemInfo(MtopWdetailGetItemDetailResponseDataJhsItemInfo jhsItemInfo) {
        this.jhsItemInfo = jhsItemInfo;
    }
    public MtopWdetailGetItemDetailResponseDataMallInfo getMallInfo() {
        return mallInfo;
    }
    public void setMallInfo(MtopWdetailGetItemDetailResponseDataMallInfo mallInfo) {
        this.mallInfo = mallInfo;
    }
    /**
     * Point counts are kept as text, not a number.
     */
    public String getPointcounts() {
        return pointcounts;
    }
    public void setPointcounts(String pointcounts) {
        this.pointcounts = pointcounts;
    }
    /**
     * Price units, promotions, props and services follow the same rule as guarantees: live lists
     * that start empty.
     */
    public List<MtopWdetailGetItemDetailResponseDataPriceUnits> getPriceUnits() {
        return priceUnits;
    }
    public void setPriceUnits(List<MtopWdetailGetItemDetailResponseDataPriceUnits> priceUnits) {
        this.priceUnits = priceUnits;
    }
    public List<MtopWdetailGetItemDetailResponseDataPromotion> getPromotion() {
        return promotion;
    }
    public void setPromotion(List<MtopWdetailGetItemDetailResponseDataPromotion> promotion) {
        this.promotion = promotion;
    }
    public List<MtopWdetailGetItemDetailResponseDataProps> getProps() {
        return props;
    }
    public void setProps(List<MtopWdetailGetItemDetailResponseDataProps> props) {
        this.props = props;
    }
    public MtopWdetailGetItemDetailResponseDataSeller getSeller() {
        return seller;
    }
    public void setSeller(MtopWdetailGetItemDetailResponseDataSeller seller) {
        this.seller = seller;
    }
    public List<MtopWdetailGetItemDetailResponseDataServiceUnits> getServiceUnits() {
        return serviceUnits;
    }
    public void setServiceUnits(List<MtopWdetailGetItemDetailResponseDataServiceUnits> serviceUnits) {
        this.serviceUnits = serviceUnits;
    }
    public MtopWdetailGetItemDetailResponseDataSku getSku() {
        return sku;
    }
    public void setSku(MtopWdetailGetItemDetailResponseDataSku sku) {
        this.sku = sku;
    }
    /**
     * Tips has no fixed type here, so a caller must check and cast what the getter returns.
     */
    public Object getTips() {
        return tips;
    }
    public void setTips(Object tips) {
        this.tips = tips;
    }
    public MtopWdetailGetItemDetailResponseDataTrade getTrade() {
        return trade;
    }
    public void setTrade(MtopWdetailGetItemDetailResponseDataTrade trade) {
        this.trade = trade;
    }
    public MtopWdetailGetItemDetailResponseDataWanrentuan getWanrentuan() {
        return wanrentuan;
    }
    public void setWanrentuan(MtopWdetailGetItemDetailResponseDataWanrentuan wanrentuan) {
        this.wanrentuan = wanrentuan;
    }
    /**
     * Both flags default to false. Nested objects such as delivery, item, seller, sku and trade
     * default to null, so callers must check them before use.
     */
    private boolean areaSold = false;
	private MtopWdetailGetItemDetailResponseDataDelivery delivery;
	private MtopWdetailGetItemDetailResponseDataEbookTO ebookTO;
	/**
	 * Each list field starts as an empty ArrayList, so code can iterate it without a null check
	 * until a setter stores null.
	 */
	private List<MtopWdetailGetItemDetailResponseDataGuarantees> guarantees = new ArrayList<MtopWdetailGetItemDetailResponseDataGuarantees>();
	private boolean hasChance = false;
	private MtopWdetailGetItemDetailResponseDataItem item;
	private MtopWdetailGetItemDetailResponseDataJhsItemInfo jhsItemInfo;
	private MtopWdetailGetItemDetailResponseDataMallInfo mallInfo;
	private String pointcounts = null;
	private List<MtopWdetailGetItemDetailResponseDataPriceUnits> priceUnits = new ArrayList<MtopWdetailGetItemDetailResponseDataPriceUnits>();
	private List<MtopWdetailGetItemDetailResponseDataPromotion> promotion = new ArrayList<MtopWdetailGetItemDetailResponseDataPromotion>();
	private List<MtopWdetailGetItemDetailResponseDataProps> props = new ArrayList<MtopWdetailGetItemDetailResponseDataProps>();
	private MtopWdetailGetItemDetailResponseDataSeller seller;
	private List<MtopWdetailGetItemDetailResponseDataServiceUnits> serviceUnits = new ArrayList<MtopWdetailGetItemDetailResponseDataServiceUnits>();
	private MtopWdetailGetItemDetailResponseDataSku sku;
	/**
	 * Untyped field, null until set.
	 */
	private Object tips;
	private MtopWdetailGetItemDetailResponseDataTrade trade;
	private MtopWdetailGetItemDetailResponseDataWanrentuan wanrentuan;
}
