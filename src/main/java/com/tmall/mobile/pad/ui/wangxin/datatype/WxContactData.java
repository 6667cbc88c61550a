/*
 * Holds one chat contact's display data: id, avatar url, nick, remark, last message, unread count,
 * online flag and times. Identity depends on the user id alone, so lists and hash sets treat two
 * records with the same id as one contact, whatever their other fields hold.
 */
package com.tmall.mobile.pad.ui.wangxin.datatype;

import android.text.TextUtils;

/**
 * 一个联系人的信息
 */
public class WxContactData {

	private String userId;
	private String headImgUrl;
	private String nickName;
	private long time;
	/**
	 * Public ordering key kept apart from time. Nothing in this class assigns it, so it stays 0
	 * unless a caller sets it.
	 */
	public long sortKey;
	private long msgId;
	/**
	 * Starts true, so a new contact counts as online until setOnline(false) is called.
	 */
	private boolean online = true;
	private String remark;
	private String lastChatContent;
	private int unreadMsgCounts;
	
	
	public long getMsgId() {
		return msgId;
	}
	public void setMsgId(long msgId) {
		this.msgId = msgId;
	}
	public boolean isOnline() {
		return online;
	}
	public void setOnline(boolean online) {
		this.online = online;
	}
	public String getRemark() {
		return remark;
	}
	public void setRemark(String remark) {
		this.remark = remark;
	}
	public String getLastChatContent() {
		return lastChatContent;
	}
	public void setLastChatContent(String lastChatContent) {
		this.lastChatContent = lastChatContent;
	}
	public int getUnreadMsgCounts() {
		return unreadMsgCounts;
	}
	public void setUnreadMsgCounts(int unreadMsgCounts) {
		this.unreadMsgCounts = unreadMsgCounts;
	}
	/**
	 * Reads and writes userId, the only field that equals and hashCode look at.
	 */
	public String getId() {
		return userId;
	}
	public void setId(String id) {
		this.userId = id;
	}
	public String getHeadImgUrl() {
		return headImgUrl;
	}
	public void setHeadImgUrl(String headImgUrl) {
		this.headImgUrl = headImgUrl;
	}
	public String getNickName() {
		return nickName;
	}
	public void setNickName(String nickName) {
		this.nickName = nickName;
	}
	public long getTime() {
		return time;
	}
	public void setTime(long time) {
		this.time = time;
	}
	@Override
	public String toString() {
		return String.format("id=%s, nickName=%s, remark=%s, time=%d",
				userId, nickName, remark, time);
	}

	@Override
	public boolean equals(Object o) {
		if (this == o) {
			return true;
		}
		
		if (o == null) {
			return false;
		}
		
		// Only userId is compared here. Nick, remark, times and counts are ignored, so a refreshed
		// record with the same id finds or replaces the old one in a collection.
		if (o != null && o instanceof WxContactData) {
			return isSameId(((WxContactData) o).userId, userId);
		}
		
		return super.equals(o);
	}
	
	// null and empty ids count as the same id
	private boolean isSameId(String one, String two) {
		return (TextUtils.isEmpty(one) && TextUtils.isEmpty(two))
				|| (!TextUtils.isEmpty(one) && !TextUtils.isEmpty(two) && one.equals(two));
	}
	
	/**
	 * Null and empty ids both hash to 0, matching the rule in isSameId. Changing the id of a
	 * record already stored in a hash set leaves it in the wrong bucket, so lookups stop finding
	 * it.
	 */
	@Override
	public int hashCode() {
		return TextUtils.isEmpty(userId) ? 0 : userId.hashCode();
	}
	
}
