package com.tmall.mobile.pad.common.agoopush;

import org.json.JSONObject;

public class PushMessage {
	public static String sound;// 接收消息时的提示声音
	public static String text;// 推送消息内容
	public static String ticker;// 推送代表状态栏消息的基本信息
	public static String title;// 推送消息title
	public static String url;// 推送消息url
	public static String img;// 推送消息图片

	public PushMessage(JSONObject json) {
		// A null json leaves every static field at its previous value. These fields are shared by
		// all instances.
		if (null != json) {
			img = json.optString("img");
			sound = json.optString("sound");
			text = json.optString("text");
			ticker = json.optString("ticker");
			title = json.optString("title");
			url = json.optString("url");
		}
	}

}
