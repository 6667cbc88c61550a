/*
 * Declares three jumps: into a Wangxin chat with the same arguments as the agent's startChat, to a
 * wap page by url and title, and to the contact screen.
 */
package com.tmall.mobile.pad.ui.wangxin.it;

import android.content.Context;

/**
 * Description: 跳转到旺信相关应用
 */
public interface ITMWangXinController {

	public void gotoWangxinAppWithChatFenliu(Context ctx, String userId, String nick, String headImgUrl,
			String remark, String lastChatContent, String unreadMsgCounts, int type);
	
	public void startWapWangxin(Context ctx, String wapWangxinUrl, String title, String stringGotoWangxinChannelKey);
	
	public void gotoWxContactActivity(Context ctx);
}
