package com.tmall.mobile.pad.ui.wangxin.it;

import android.content.Context;

/**
 * Description: 旺信一些基本功能的封装接口
 */
public interface ITMWangXinAgent {

	/**
	 * 发起聊天
	 * @param ctx
	 * @param userId
	 * @param nick
	 * @param headImgUrl
	 * @param remark
	 * @param lastChatContent
	 * @param unreadMsgCounts
	 * @param type
	 */
	public void startChat(Context ctx, String userId, String nick, String headImgUrl, String remark,
			String lastChatContent, String unreadMsgCounts, int type);
	
	/**
	 * 获取未读消息数
	 */
	public int getUnreadMsgCount();

	public boolean isWXAppInstalled(Context ctx);

	public void goToContancts(Context ctx);
}
