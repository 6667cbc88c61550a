/*
 * E-book part of the item-detail payload: auction type, author, file size, a bought flag and five
 * platform support flags. It is a plain getter and setter holder with fixed defaults.
 */
package com.tmall.mobile.pad.ui.wangxin.mtop;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class MtopWdetailGetItemDetailResponseDataEbookTO implements IMTOPDataObject {
    /**
     * Auction type is a long code with default 0L.
     */
    public long getAuctionType() {
        return auctionType;
    }
    public void setAuctionType(long auctionType) {
        this.auctionType = auctionType;
    }
    public String getAuthor() {
        return author;
    }
    public void setAuthor(String author) {
        this.author = author;
    }
    public boolean isBuy() {
        return buy;
    }
    public void setBuy(boolean buy) {
        this.buy = buy;
    }
    /**
     * File size is kept as text, not as a number of bytes.
     */
    public String getFileSize() {
        return fileSize;
    }
    public void setFileSize(String fileSize) {
        this.fileSize = fileSize;
    }
    /**
     * Android, iPad, iPhone, PC and web support are separate booleans. All default to false, so a
     * missing value reads as unsupported.
     */
    public boolean isSupportAndroid() {
        return supportAndroid;
    }
    public void setSupportAndroid(boolean supportAndroid) {
        this.supportAndroid = supportAndroid;
    }
    public boolean isSupportIpad() {
        return supportIpad;
    }
    public void setSupportIpad(boolean supportIpad) {
        this.supportIpad = supportIpad;
    }
    public boolean isSupportIphone() {
        return supportIphone;
    }
    public void setSupportIphone(boolean supportIphone) {
        this.supportIphone = supportIphone;
    }
    public boolean isSupportPc() {
        return supportPc;
    }
    public void setSupportPc(boolean supportPc) {
        this.supportPc = supportPc;
    }
    public boolean isSupportWeb() {
        return supportWeb;
    }
    public void setSupportWeb(boolean supportWeb) {
        this.supportWeb = supportWeb;
    }
    /**
     * Defaults apply when nothing is set: numbers 0L, strings null, booleans false.
     */
    private long auctionType = 0L;
	private String author = null;
	private boolean buy = false;
	private String fileSize = null;
	private boolean supportAndroid = false;
	private boolean supportIpad = false;
	private boolean supportIphone = false;
	private boolean supportPc = false;
	private boolean supportWeb = false;

}
