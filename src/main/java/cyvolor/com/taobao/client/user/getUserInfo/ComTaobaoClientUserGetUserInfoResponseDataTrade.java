/*
 * Nested trade part of the getUserInfo payload: seven long counters, each defaulting to 0 and read
 * and written through its own getter and setter.
 */
package cyvolor.com.taobao.client.user.getUserInfo;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class ComTaobaoClientUserGetUserInfoResponseDataTrade implements IMTOPDataObject {

	/**
	 * Nothing here derives all from the other six or checks that they add up; each setter stores
	 * its value as given, negatives included.
	 */
	private long all = 0;
	private long hasPaid = 0;
	/**
	 * The getter and setter keep the refuandBiz spelling, so their names change with any rename.
	 */
	private long refuandBiz = 0;
	private long successBiz = 0;
	private long toComment = 0; 
	private long toConfirmBiz = 0;
	private long toPayBiz = 0;
	public long getAll() {
		return all;
	}
	public void setAll(long all) {
		this.all = all;
	}
	public long getHasPaid() {
		return hasPaid;
	}
	public void setHasPaid(long hasPaid) {
		this.hasPaid = hasPaid;
	}
	public long getRefuandBiz() {
		return refuandBiz;
	}
	public void setRefuandBiz(long refuandBiz) {
		this.refuandBiz = refuandBiz;
	}
	public long getSuccessBiz() {
		return successBiz;
	}
	public void setSuccessBiz(long successBiz) {
		this.successBiz = successBiz;
	}
	public long getToComment() {
		return toComment;
	}
	public void setToComment(long toComment) {
		this.toComment = toComment;
	}
	public long getToConfirmBiz() {
		return toConfirmBiz;
	}
	public void setToConfirmBiz(long toConfirmBiz) {
		this.toConfirmBiz = toConfirmBiz;
	}
	public long getToPayBiz() {
		return toPayBiz;
	}
	public void setToPayBiz(long toPayBiz) {
		this.toPayBiz = toPayBiz;
	}

}
