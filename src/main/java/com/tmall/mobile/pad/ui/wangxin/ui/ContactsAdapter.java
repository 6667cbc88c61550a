/*
 * Backs a contact list with WxContactData rows. getView inflates a row or reuses one, keeps its
 * child views in a ViewHolder tag, and binds the avatar, offline mark, display name, last message,
 * unread badge and time. setContacts stores the list by reference. setNewMsg and setContactStatus
 * then change its entries in place, and setNewMsg also re-sorts it newest first. Neither update
 * method calls notifyDataSetChanged.
 */
package com.tmall.mobile.pad.ui.wangxin.ui;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.tmall.mobile.pad.R;
import com.tmall.mobile.pad.ui.wangxin.datatype.WxContactData;
import com.tmall.mobile.pad.ui.wangxin.datatype.WxMsgData;
import com.tmall.mobile.pad.utils.TMBaseTimeUtil;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

import unnamed.ContactStatus;
import com.squareup.picasso.Picasso;

public class ContactsAdapter extends BaseAdapter {
	private List<WxContactData> contacts;
	private Context context;
	private LayoutInflater inflater;
	
	// newest contacts first
	private Comparator<WxContactData> timeComparator = new Comparator<WxContactData>() {
		@Override
		public int compare(WxContactData lhs, WxContactData rhs) {
			// Sorting is by getTime, largest first, so times 200 and 100 compare to -1 and 200
			// comes first. Collections.sort is stable, so contacts with equal times keep their
			// relative order.
			if (lhs.getTime() < rhs.getTime())
				return 1;
			else if (lhs.getTime() > rhs.getTime())
				return -1;
			else
				return 0;
		}
	};
	
	public ContactsAdapter(Context context) {
		super();
		this.context = context;
		inflater = LayoutInflater.from(context);
	}
	
	public List<WxContactData> getContacts() {
		return contacts;
	}

	public void setContacts(List<WxContactData> contacts) {
		this.contacts = contacts;
	}

	@Override
	public int getCount() {
		// A null list counts as empty, so the list asks getView for no rows and bindHolder never
		// receives the null that getItem would return.
		return contacts == null ? 0 : contacts.size();
	}

	@Override
	public WxContactData getItem(int position) {
		return contacts == null ? null : contacts.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		return createOrReuseView(position, convertView, parent, R.layout.wangxin_contact_item);
	}
	
	private View createOrReuseView(int position, View convertView, ViewGroup parent, int layoutId) {
		ViewHolder holder;
		// convertView is null only when the list has no recycled row to offer. The holder stored
		// in its tag then spares a findViewById lookup on every later bind.
		if (convertView == null) {
			convertView = inflater.inflate(layoutId, parent, false);
			holder = new ViewHolder();
			holder.headImage = (ImageView)convertView.findViewById(R.id.wx_headimg);
			holder.offlineImage = (ImageView)convertView.findViewById(R.id.wx_headimg_offline);
			holder.nicknameText = (TextView)convertView.findViewById(R.id.wx_nickname);
			holder.chatHistoryText = (TextView)convertView.findViewById(R.id.wx_chat_history);
			holder.unreadCountText = (TextView)convertView.findViewById(R.id.wx_unreadmsg_num);
			holder.timeText = (TextView)convertView.findViewById(R.id.wx_time);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		bindHolder(position, holder);
		return convertView;
	}
	
	private void bindHolder(int position, ViewHolder holder) {
		WxContactData data = getItem(position);
		Picasso.with(context).load(data.getHeadImgUrl()).into(holder.headImage);
		// Visibility is set in both directions because rows are recycled and would otherwise keep
		// the previous contact's offline mark.
		holder.offlineImage.setVisibility(data.isOnline() ? View.GONE : View.VISIBLE);
		
		int unreadMsgCount = data.getUnreadMsgCounts();
		String remark = data.getRemark();
		String nickname = data.getNickName();
		String lastChatContent = data.getLastChatContent();
		long time = data.getTime();
		
			
		if (unreadMsgCount <= 0)
			holder.unreadCountText.setVisibility(View.GONE);
		else {
			holder.unreadCountText.setVisibility(View.VISIBLE);
			// The badge is hidden for zero or negative counts and capped at 99, so 150 unread
			// messages show as "99".
			holder.unreadCountText.setText(String.valueOf(unreadMsgCount > 99 ? 99 : unreadMsgCount));
		}
		
		// A non-empty remark replaces the nickname as the shown name.
		holder.nicknameText.setText(TextUtils.isEmpty(remark) ? nickname : remark);
		if (!TextUtils.isEmpty(lastChatContent))
			holder.chatHistoryText.setText(lastChatContent);
		else
			holder.chatHistoryText.setText("");
		holder.timeText.setText(TMBaseTimeUtil.getDateTimeStr(time));
	}
	
	/**
	 * Messages are matched to contacts by nickname, and each match gets the message's content and
	 * time; the list is then re-sorted by time. Each matched key is removed from the passed map.
	 * If two contacts share a nickname, only the first in list order gets the message. The
	 * caller's map ends up holding only messages that matched no contact.
	 */
	public void setNewMsg(Map<String, WxMsgData> map) {
		if (map != null && contacts != null) {
			for (WxContactData contact : contacts) {
				String nick = contact.getNickName();
				if (map.containsKey(nick)) {
					WxMsgData msgData = map.get(nick);
					contact.setLastChatContent(msgData.getContent());
					contact.setTime(msgData.getTime());
					map.remove(nick);
				}
			}
			Collections.sort(contacts, timeComparator);
		}
	}
	
	/**
	 * Works like setNewMsg but is keyed by contact id. A status value of 0 marks the contact
	 * online and any other value offline. Matched entries are removed from the caller's map.
	 */
	public void setContactStatus(Map<String, ContactStatus> contactStatus) {
		if (contactStatus != null && contacts != null) {
			for (WxContactData contact : contacts) {
				String userid = contact.getId();
				if (contactStatus.containsKey(userid)) {
					ContactStatus info = contactStatus.get(userid);
					contact.setOnline(info.getOnlineStatus() == 0);
					contactStatus.remove(userid);
				}
			}
		}
	}
	
	class ViewHolder {
		ImageView headImage;
		ImageView offlineImage;
		TextView nicknameText;
		TextView chatHistoryText;
		TextView unreadCountText;
		TextView timeText;
	}
}
