/*
 * Spec for photo upload on a review: picture type, labels, allowed file extensions, size limit,
 * upload key and maximum item count. Unlike the sibling classes, fields are private and reached
 * through plain getters and setters. The three descriptive fields are typed Object, so a caller
 * must check the runtime type before casting any of them.
 */
package com.tmall.mobile.pad.network.mtop.pojo.trade.getOrderRateInfo;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * All fields start null; nothing here checks or converts values, and each setter just replaces the
 * stored reference.
 */
public class MtopOrderGetOrderRateInfoResponseDataSubOrderRateInfosRatePicInfos implements IMTOPDataObject{

    /**
     * Typed Object, so the value may arrive as a number or a string; compare after checking its
     * type (1 no photos, 2 after shipping, 3 after use).
     */
    private Object type; //	评图片信息类型,1:不上传照片评论，2:发货后上传照片评论，3:使用后再次上传照片评论
	private Object typeDesc; //	评图片信息类型描述
	private Object showName; //	评图片信息类型显示	


	/**
	 * The nested upload limits and key are separate objects, each left null until set.
	 */
	private MtopOrderGetOrderRateInfoResponseDataSubOrderRatePicInfosFileExt fileExt; //	支持的文件扩展名
	private MtopOrderGetOrderRateInfoResponseDataSubOrderRatePicInfosFileSize fileSize; //	文件大小限制	
	private MtopOrderGetOrderRateInfoResponseDataSubOrderRatePicInfosTfsKey tfsKey; //	图片上传的TFSKEY				
	/**
	 * The maximum picture count is a String, so parse it before comparing it with how many images
	 * are selected.
	 */
	private String maxItemNum;
	
	/**
	 * Returns the raw Object as stored, with no conversion.
	 */
	public Object getType() {
		return type;
	}
	public void setType(Object type) {
		this.type = type;
	}
	public Object getTypeDesc() {
		return typeDesc;
	}
	public void setTypeDesc(Object typeDesc) {
		this.typeDesc = typeDesc;
	}
	public Object getShowName() {
		return showName;
	}
	public void setShowName(Object showName) {
		this.showName = showName;
	}
	public MtopOrderGetOrderRateInfoResponseDataSubOrderRatePicInfosFileExt getFileExt() {
		return fileExt;
	}
	public void setFileExt(
			MtopOrderGetOrderRateInfoResponseDataSubOrderRatePicInfosFileExt fileExt) {
		this.fileExt = fileExt;
	}
	public MtopOrderGetOrderRateInfoResponseDataSubOrderRatePicInfosFileSize getFileSize() {
		return fileSize;
	}
	public void setFileSize(
			MtopOrderGetOrderRateInfoResponseDataSubOrderRatePicInfosFileSize fileSize) {
		this.fileSize = fileSize;
	}
	public MtopOrderGetOrderRateInfoResponseDataSubOrderRatePicInfosTfsKey getTfsKey() {
		return tfsKey;
	}
	public void setTfsKey(
			MtopOrderGetOrderRateInfoResponseDataSubOrderRatePicInfosTfsKey tfsKey) {
		this.tfsKey = tfsKey;
	}
	public String getMaxItemNum() {
		return maxItemNum;
	}
	public void setMaxItemNum(String maxItemNum) {
		this.maxItemNum = maxItemNum;
	}
	
	
}
