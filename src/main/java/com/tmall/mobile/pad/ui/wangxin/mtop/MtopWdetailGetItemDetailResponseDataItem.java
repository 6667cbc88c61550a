/*
 * Item part of the detail payload: counts, grade, id, status, url, location, picture paths, price,
 * flags, tag, title and sold quantity. Each getter returns the field directly and each setter
 * overwrites it.
 */
package com.tmall.mobile.pad.ui.wangxin.mtop;

import java.util.ArrayList;
import java.util.List;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class MtopWdetailGetItemDetailResponseDataItem implements IMTOPDataObject{
    public long getEvaluateCount() {
        return evaluateCount;
    }
    public void setEvaluateCount(long evaluateCount) {
        this.evaluateCount = evaluateCount;
    }
    public long getFavcount() {
        return favcount;
    }
    public void setFavcount(long favcount) {
        this.favcount = favcount;
    }
    /**
     * The average grade is kept as a String, so callers parse it themselves.
     */
    public String getItemGradeAvg() {
        return itemGradeAvg;
    }
    public void setItemGradeAvg(String itemGradeAvg) {
        this.itemGradeAvg = itemGradeAvg;
    }
    /**
     * Numeric item id as a long, default 0L. The request side holds the same id as a String.
     */
    public long getItemNumId() {
        return itemNumId;
    }
    public void setItemNumId(long itemNumId) {
        this.itemNumId = itemNumId;
    }
    public String getItemStatus() {
        return itemStatus;
    }
    public void setItemStatus(String itemStatus) {
        this.itemStatus = itemStatus;
    }
    public String getItemUrl() {
        return itemUrl;
    }
    public void setItemUrl(String itemUrl) {
        this.itemUrl = itemUrl;
    }
    public String getLocation() {
        return location;
    }
    public void setLocation(String location) {
        this.location = location;
    }
    /**
     * Returns the live list of picture paths. It starts empty, not null.
     */
    public List<String> getPicsPath() {
        return picsPath;
    }
    public void setPicsPath(List<String> picsPath) {
        this.picsPath = picsPath;
    }
    /**
     * Price is a long with default 0L. No unit or scale is applied in this class.
     */
    public long getPrice() {
        return price;
    }
    public void setPrice(long price) {
        this.price = price;
    }
    /**
     * Boolean flag named sku, separate from the sku object held in the response data.
     */
    public boolean isSku() {
        return sku;
    }
    public void setSku(boolean sku) {
        this.sku = sku;
    }
    public boolean isSoldout() {
        return soldout;
    }
    public void setSoldout(boolean soldout) {
        this.soldout = soldout;
    }
    /**
     * Tag object, null by default. Callers must check it before reading its params or value.
     */
    public MtopWdetailGetItemDetailResponseDataItemTag getTag() {
        return tag;
    }
    public void setTag(MtopWdetailGetItemDetailResponseDataItemTag tag) {
        this.tag = tag;
    }
    public String getTitle() {
        return title;
    }
    public void setTitle(String title) {
        this.title = title;
    }
    public long getTotalSoldQuantity() {
        return totalSoldQuantity;
    }
    public void setTotalSoldQuantity(long totalSoldQuantity) {
        this.totalSoldQuantity = totalSoldQuantity;
    }
    /**
     * Counts and ids default to 0L, strings to null and both flags to false.
     */
    private long evaluateCount = 0L;
	private long favcount = 0L;
	private String itemGradeAvg = null;
	private long itemNumId = 0L;
	private String itemStatus = null;
	private String itemUrl = null;
	private String location = null;
	private List<String> picsPath = new ArrayList<String>();
	private long price = 0L;
	private boolean sku = false;
	private boolean soldout = false;
	private MtopWdetailGetItemDetailResponseDataItemTag tag;
	private String title = null;
	/**
	 * Long total with default 0L.
	 */
	private long totalSoldQuantity = 0L;
	       
}
