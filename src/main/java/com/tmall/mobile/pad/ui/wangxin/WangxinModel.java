/*
 * Turns outgoing chat text, images and audio into WXMessage records and sends them as P2P
 * messages, and converts pushed incoming MsgItems into WXMessage records. Each outgoing message is
 * stored in WxDataManager with hasSend 1. sendMessage then marks it 2 on success, or 3 on error or
 * when no logged-in EgoAccount exists. dispatchMessage stores it again and notifies the
 * IWxMessageCallback listeners. Incoming pushes are stored under the session nick and announced by
 * a local broadcast. WangxinAccountManager's login thread registers the instance as the
 * dispatcher's message callback.
 */
package com.tmall.mobile.pad.ui.wangxin;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.util.Log;

import com.tmall.mobile.pad.TMApplication;
import com.tmall.mobile.pad.common.login.TMLoginProxy;
import com.tmall.mobile.pad.ui.wangxin.datatype.WXMessage;
import com.tmall.mobile.pad.ui.wangxin.utils.ChatAudioManager;
import com.tmall.mobile.pad.ui.wangxin.utils.ServerTSSync;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.AccountPrefixUtil;
import unnamed.AudioMsgItem;
import unnamed.EgoAccount;
import unnamed.EnvConfig;
import unnamed.ImageMsgItem;
import unnamed.MessageCallbacks;
import unnamed.MsgItem;
import unnamed.PushMessageCallback;
import unnamed.RequestCallback;
import unnamed.UuidUtil;

public class WangxinModel implements PushMessageCallback {

	/**
	 * Built on the first getInstance call, using TMApplication.appContext as it is at that moment.
	 */
	static class WangxinModelHolder {
		private static final WangxinModel instance = new WangxinModel(TMApplication.appContext);

		private WangxinModelHolder() {
		}
	}
	public static WangxinModel getInstance() {
		return WangxinModelHolder.instance;
	}
	
	private Context context;
	/**
	 * Only stored and returned by this class.
	 */
	private String chatUser;
	private List<IWxMessageCallback> messageCallbacks;

	public WangxinModel(Context context) {
		this.context = context;
	}

	/**
	 * The list is created before removing if it is absent, so a remove before any add leaves an
	 * empty list instead of failing.
	 */
	public void removeMessageCallback(IWxMessageCallback listener) {
		if (null == this.messageCallbacks) {
			messageCallbacks = new ArrayList<IWxMessageCallback>();
		}
		messageCallbacks.remove(listener);
	}

	public void addMessageCallback(IWxMessageCallback listener) {
		if (null == messageCallbacks) {
			messageCallbacks = new ArrayList<IWxMessageCallback>();
		}
		messageCallbacks.add(listener);
	}

	public String getChatUser() {
		return chatUser;
	}

	public void setChatUser(String chatUser) {
		this.chatUser = chatUser;
	}

	/**
	 * Stores the message under its author name with nick as the peer, then passes it to each
	 * listener; flag is true on send success and false on failure.
	 */
	private void dispatchMessage(String nick, WXMessage xxmessage, boolean flag) {
		WxDataManager.getInstance().addMessage(xxmessage.getAuthorName(),
				xxmessage, nick, false);
		if (messageCallbacks != null) {
			for (IWxMessageCallback listener : messageCallbacks) {
				listener.onMessageCallback(xxmessage, flag);
			}
		}
	}
	
	/**
	 * Subtype 0 is text and hasSend 1 marks it pending. The message is stored before sending so it
	 * can be shown at once. The send callbacks update the same returned object in place.
	 */
	public WXMessage sendP2PMessage(String nick, String taobaoNick, String content) {
		WXMessage message = new WXMessage();
		message.setMsgId(UuidUtil.getUUID());
		message.setAuthorName(nick);
		message.setAuthorId(AccountPrefixUtil.addCnhHupanPrefix(nick));
		message.setContent(content);
		message.setTime(ServerTSSync.getServerTimestamp(context));
		message.setSubType(0);
		message.setHasSend(1);
		
		WxDataManager.getInstance().addMessage(message.getAuthorName(), message, AccountPrefixUtil.addCnhHupanPrefix(taobaoNick), false);
		sendMessage(message, taobaoNick);
		
		return message;
	}
	
	/**
	 * Returns null without storing or sending when the file is missing. The content holds the
	 * local path, and the long file length is cast to int.
	 */
	public WXMessage sendP2PImageMessage(String nickname, String taobaoname, String fileName, int width, int height) {
		WXMessage message = null;
		File imageFile = new File(fileName);
		if (!imageFile.exists()) {
			return message;
		}
		
		message = new WXMessage();
		message.setMsgId(UuidUtil.getUUID());
		message.setAuthorName(nickname);
		message.setAuthorId(AccountPrefixUtil.addCnhHupanPrefix(nickname));
		message.setContent(fileName);
		message.setTime(ServerTSSync.getServerTimestamp(context));
		message.setSubType(1);
		message.setMimeType("png");
		message.setWidth(width);
		message.setHeight(height);
		message.setFileSize((int)imageFile.length());
		message.setHasSend(1);
		
		WxDataManager.getInstance().addMessage(message.getAuthorName(), message, AccountPrefixUtil.addCnhHupanPrefix(taobaoname), false);
		sendMessage(message, taobaoname);
		
		return message;
	}
	
	/**
	 * Returns null when the audio file does not exist. Otherwise the message is built like an
	 * image, with subtype 2, mime type amr and a play time of duration divided by 1000.
	 */
	public WXMessage sendP2PAudioMessage(String nickname, String taobaoname, ChatAudioManager.AudioInfo audioInfo) {
		WXMessage message = null;
		File imageFile = new File(audioInfo.path);
		if ((imageFile != null) && (imageFile.exists())) {
			message = new WXMessage();
			message.setMsgId(UuidUtil.getUUID());
			message.setAuthorName(nickname);
			message.setAuthorId(AccountPrefixUtil.addCnhHupanPrefix(nickname));
			message.setContent(audioInfo.path);
			message.setTime(ServerTSSync.getServerTimestamp(context));
			message.setSubType(2);
			message.setMimeType("amr");
			message.setPlayTime(audioInfo.duration / 1000);
			message.setHasSend(1);
			
			WxDataManager.getInstance().addMessage(message.getAuthorName(), message, AccountPrefixUtil.addCnhHupanPrefix(taobaoname), false);
			sendMessage(message, taobaoname);
		}
		
		return message;
	}

	/**
	 * The peer id sent uses addCnTaobaoPrefix, while the stored and dispatched copy uses
	 * addCnhHupanPrefix. The callbacks change message in place, so every holder of the returned
	 * object sees the new hasSend.
	 */
	public void sendMessage(final WXMessage message, final String taobaoNick) {
		EgoAccount egoAccount = WangxinAccountManager.getInstance().getEgoAccount();
		if ((egoAccount != null) && (egoAccount.isLoginSuccess())) {
			try {
				MessageCallbacks.sendP2PMessage(egoAccount, new RequestCallback() {

					@Override
					public void onError(int code, String info) {
						message.setHasSend(3);
						dispatchMessage(AccountPrefixUtil.addCnhHupanPrefix(taobaoNick), message, false);
					}

					@Override
					public void onProgress(int progress) {
					}

					@Override
					public void onSuccess(Object... result) {
						message.setHasSend(2);
						dispatchMessage(AccountPrefixUtil.addCnhHupanPrefix(taobaoNick), message, true);
					}
					
				}, message, AccountPrefixUtil.addCnTaobaoPrefix(taobaoNick), 120);
			} catch (Exception e) {
				// A throw from the send call is handled like an error callback: status 3 and a
				// failed dispatch.
				message.setHasSend(3);
				dispatchMessage(AccountPrefixUtil.addCnhHupanPrefix(taobaoNick), message, false);
			}
		} else {
			// With no logged-in account the message is marked failed at once, without a send
			// attempt.
			message.setHasSend(3);
			dispatchMessage(AccountPrefixUtil.addCnhHupanPrefix(taobaoNick), message, false);
		}
	}

	@Override
	public void onInputStatus(byte type, String nick) {
	}

	/**
	 * Wraps one conversation's list in a map so both push callbacks share processPushMessages. A
	 * null list returns false and sends no broadcast.
	 */
	@Override
	public boolean onPushMessage(String nick, List<MsgItem> listMessage, boolean isSend) {
		Log.d("tmall-wangxin", "onPushMessages: conversationId=" + nick + ", msgItems=" + listMessage);
		boolean result = false;
		if (listMessage != null) {
			Map<String, List<MsgItem>> messageMap = new HashMap<String, List<MsgItem>>();
			messageMap.put(nick, listMessage);
			result = processPushMessages(messageMap, EnvConfig.BizType.Biz_WW_P2P, isSend);
		}
		return result;
	}

	@Override
	public boolean onPushMessages(Map<String, List<MsgItem>> listMessageMap, boolean isSend) {
		Log.d("tmall-wangxin", "onPushMessages: " + listMessageMap);
		return processPushMessages(listMessageMap, EnvConfig.BizType.Biz_WW_P2P, isSend);
	}

	/**
	 * Items from anyone other than the session nick are converted, marked received (2) and stored
	 * under the session nick, with the author id as peer. When the session is invalid, all items
	 * are skipped. The broadcast goes out for any non-empty map, even when nothing was stored.
	 */
	private boolean processPushMessages(Map<String, List<MsgItem>> messageMap, EnvConfig.BizType type, boolean isSend) {
		boolean result = false;
		WXMessage latest = null;
		if ((messageMap != null) && (messageMap.size() != 0)) {
			WXMessage message;
			for (Map.Entry<String, List<MsgItem>> entry : messageMap.entrySet()) {
				String conversationId = entry.getKey();
				List<MsgItem> messages = entry.getValue();
				
				String sendNick = WangxinUtils.getTaobaoNick(conversationId);
				for (int i = 0; i < messages.size(); i++) {
					MsgItem msgItem = messages.get(i);
					Log.d("tmall-wangxin", "WangxinModel processPushMessage: " + "nick " + sendNick + ", msgs:" + msgItem.getContent() + ", dingdong " + isSend);
					if (TMLoginProxy.isSessionValid()) {
						if (!TextUtils.equals(sendNick, TMLoginProxy.getNick())) {
							message = iMsg2MessageItem(msgItem);
							message.setHasSend(2);
							WxDataManager.getInstance().addMessage(
									TMLoginProxy.getNick(), message,
									message.getAuthorId(), true);

							// latest is set only by a stored item at index 0, so with several
							// conversations the last one whose first item qualifies sets the nick
							// extra.
							if (i == 0) {
								latest = message;
							}
						}
					}
				}
			}
			
			Intent intent = new Intent();
			intent.setAction("com.tmall.wireless.action_wangxin_new_message");
			if (latest != null) {
				intent.putExtra("extra_new_message_nick", WangxinUtils.getTaobaoNick(latest.getAuthorId()));
			}
			LocalBroadcastManager localBroadcastManager = LocalBroadcastManager.getInstance(context);
			localBroadcastManager.sendBroadcast(intent);
			result = true;
		}
		return result;
	}
	
	public WXMessage iMsg2MessageItem(MsgItem msgItem) {
		WXMessage message = new WXMessage();
		message.setAuthorId(msgItem.getAuthorId());
		message.setAuthorName(msgItem.getAuthorName());
		message.setContent(msgItem.getContent());
		// times shorter than 13 digits are in seconds
		if (String.valueOf(msgItem.getTime()).trim().length() < 13) {
			message.setTime(msgItem.getTime() * 1000L);
		} else {
			message.setTime(msgItem.getTime());
		}
		message.setSubType(msgItem.getSubType());
		message.setBlob(msgItem.getBlob());
		message.setMsgId(msgItem.getMsgId());
		// Subtypes 1, 4 and 7 are read as ImageMsgItem, normalised to subtype 1, and have their
		// md5 copied. Subtype 2 is read as AudioMsgItem for its play time.
		switch (msgItem.getSubType()) {
		case 1:
		case 4:
		case 7:
			ImageMsgItem imageMessage = (ImageMsgItem) msgItem;
			message.setSubType(1);
			message.setMd5(imageMessage.getMd5());
			break;
		case 2:
			AudioMsgItem audioMessage = (AudioMsgItem) msgItem;
			message.setPlayTime(audioMessage.getPlayTime());
			break;
		}
		return message;
	}

	@Override
	public void onReadTime(String conversationId, int time) {
		Log.d("tmall-wangxin", "onReadTime: " + conversationId);
	}

	@Override
	public void onReadTimes(List<Object> readTimes, boolean flag) {
	}
}
