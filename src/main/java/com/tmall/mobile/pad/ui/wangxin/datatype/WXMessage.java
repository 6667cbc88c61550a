/*
 * Chat message built on the IM library's MessageItem. It adds three int status values for read,
 * send and download, all set to 0 by both constructors, plus a free-form extra object. It also
 * implements the read and send listener interfaces.
 */
package com.tmall.mobile.pad.ui.wangxin.datatype;

import com.alibaba.mobileim.channel.message.MessageItem;

import unnamed.MessageCallbacks;

public class WXMessage extends MessageItem implements MessageCallbacks.ReadListener, MessageCallbacks.SendListener {

	private int hasRead;
	private int hasSend;
	private int hasDownload;

	/**
	 * Untyped slot for caller data. Nothing in this class reads or writes it, so it stays null
	 * unless a caller assigns it.
	 */
	public Object extra;

	public WXMessage() {
		super();
		hasRead = 0;
		hasSend = 0;
		hasDownload = 0;
	}
	
	/**
	 * Copies each listed field from item through the setters, so item must not be null. The status
	 * values are not copied and restart at 0.
	 */
	public WXMessage(MessageItem item) {
		super();
		setAuthorId(item.getAuthorId());
		setMsgId(item.getMsgId());
		
		setAuthorName(item.getAuthorName());
		setTime(item.getTime());
		setContent(item.getContent());
		setSubType(item.getSubType());
		setMimeType(item.getMimeType());
		setIsOffile(item.isOffline());
		setBlob(item.getBlob());
		setLongitude(item.getLongitude());
		setLatitude(item.getLatitude());
		this.setImagePreviewUrl(item.getImagePreUrl());
		setWidth(item.getWidth());
		setHeight(item.getHeight());
		setPlayTime(item.getPlayTime());
		setFileSize(item.getFileSize());
        hasRead = 0;
        hasSend = 0;
        hasDownload = 0;
	}

	public int getHasRead() {
		return hasRead;
	}

	public void setHasRead(int hasRead) {
		this.hasRead = hasRead;
	}

	public int getHasSend() {
		return hasSend;
	}

	public void setHasSend(int hasSend) {
		this.hasSend = hasSend;
	}

	public int getHasDownload() {
		return hasDownload;
	}

	public void setHasDownload(int hasDownload) {
		this.hasDownload = hasDownload;
	}

	/**
	 * Routes the preview url into setImagePreviewUrl, so both setters write the same value.
	 */
	@Override
	public void setPreviewUrl(String url) {
		this.setImagePreviewUrl(url);
	}

}
