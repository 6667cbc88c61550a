/*
 * Plain holder for one message's summary: id, int type, nick, content, time, picture and display
 * name, next to the library MessageItem it may be built from. Each getter returns exactly what its
 * setter last stored.
 */
package com.tmall.mobile.pad.ui.wangxin.datatype;

import com.alibaba.mobileim.channel.message.MessageItem;

/**
 * 一个消息的基本信息 
 */
public class WxMsgData {

	private long msgId;
	private int type;
	private String nick;
	private String content;
	private long time;
	private String pic;
	private String displayName;
	/**
	 * The raw library message, stored as passed. It stays null until setMessageItem is called.
	 */
	private MessageItem messageItem;
	
	public long getMsgId() {
		return msgId;
	}
	public void setMsgId(long msgId) {
		this.msgId = msgId;
	}
	public MessageItem getMessageItem() {
		return messageItem;
	}
	public void setMessageItem(MessageItem messageItem) {
		this.messageItem = messageItem;
	}
	public int getType() {
		return type;
	}
	public void setType(int type) {
		this.type = type;
	}
	public String getNick() {
		return nick;
	}
	public void setNick(String nick) {
		this.nick = nick;
	}
	public String getContent() {
		return content;
	}
	public void setContent(String content) {
		this.content = content;
	}
	public long getTime() {
		return time;
	}
	public void setTime(long time) {
		this.time = time;
	}
	public String getPic() {
		return pic;
	}
	public void setPic(String pic) {
		this.pic = pic;
	}
	public String getDisplayName() {
		return displayName;
	}
	public void setDisplayName(String displayName) {
		this.displayName = displayName;
	}
	/**
	 * Prints only nick, time, content and type. Time appears as the raw long value.
	 */
	@Override
	public String toString() {
		return String.format("nick=%s, time=%d, content=%s, type=%d", nick,
				time, content, type);
	}

}
