/*
 * Feeds a chat ListView by mapping each WXMessage to one of six row layouts. The layout depends on
 * whether the message's author equals the name given at construction and on its subtype: 1 is
 * image, 2 is audio and anything else is text. getView picks the layout, getItemView inflates a
 * row or reuses a recycled one through a ViewHolder, and bindViewHolder fills in time, avatar,
 * content and send state. getItemViewType and getLayoutResId must stay in step, because ListView
 * only hands back a recycled row of the same type, and binding casts the content view to the class
 * that layout holds.
 */
package com.tmall.mobile.pad.ui.wangxin.ui;

import android.content.Context;
import android.net.Uri;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tmall.mobile.pad.R;
import com.tmall.mobile.pad.common.TMBaseFileUtil;
import com.tmall.mobile.pad.common.configs.ConfigCenter;
import com.tmall.mobile.pad.common.login.TMLoginProxy;
import com.tmall.mobile.pad.ui.wangxin.datatype.WXMessage;
import com.tmall.mobile.pad.ui.wangxin.utils.ExpressionUtil;
import com.tmall.mobile.pad.utils.TMDeviceUtil;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;

import com.squareup.picasso.Picasso;
import unnamed.MD5Util;

public class ChatMsgAdapter extends BaseAdapter {

	/**
	 * Backing list; it stays null until the first set or add, and getCount reports 0 until then.
	 */
	private List<WXMessage> messages;
	/**
	 * The pattern output is 16 characters long, and formatTime relies on the clock time starting
	 * at index 11.
	 */
	private SimpleDateFormat dateFormat;
	/**
	 * Compared with equals against each author name to tell own messages from others, so it must
	 * not be null.
	 */
	private String userName;
	private Context context;

	/**
	 * Listeners are attached to content views only when a row is inflated, so they must be set
	 * before the list first draws.
	 */
	private View.OnClickListener onClickListener;
	private View.OnLongClickListener onLongClickListener;

	/**
	 * Avatar URL loaded for rows whose author equals userName; it stays null until
	 * setChatUserAvater is called.
	 */
	private String chatUserAvatar;

	public ChatMsgAdapter(Context context, String myName) {
		this.context = context;
		this.userName = myName;
		dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
	}

	public View.OnClickListener getOnClickListener() {
		return onClickListener;
	}

	public void setOnClickListener(View.OnClickListener onClickListener) {
		this.onClickListener = onClickListener;
	}

	public View.OnLongClickListener getOnLongClickListener() {
		return onLongClickListener;
	}

	public void setOnLongClickListener(View.OnLongClickListener onLongClickListener) {
		this.onLongClickListener = onLongClickListener;
	}

	/**
	 * The first batch becomes the backing list itself, by reference. Later batches are inserted at
	 * index 0, ahead of existing rows, so the caller's first list is modified in place.
	 */
	public void addMessageItem(List<WXMessage> messages) {
		if (this.messages == null) {
			this.messages = messages;
		} else {
			this.messages.addAll(0, messages);
		}
		notifyDataSetChanged();
	}

	/**
	 * Replaces the list outright; passing null empties the adapter.
	 */
	public void setMessageItem(List<WXMessage> messages) {
		this.messages = messages;
		notifyDataSetChanged();
	}

	/**
	 * Types 0 to 2 are own text, image and audio rows, and 3 to 5 are the same for other authors.
	 * Any subtype other than 1 or 2 counts as text, and a missing item gives 0.
	 */
	@Override
	public int getItemViewType(int position) {
		int type = 0;
		WXMessage item = getItem(position);
		if (item != null) {
			if (userName.equals(item.getAuthorName())) {
				switch (item.getSubType()) {
				case 1:
					type = 1;
					break;
				case 2:
					type = 2;
					break;
				default:
					break;
				}
			} else {
				switch (item.getSubType()) {
				case 1:
					type = 4;
					break;
				case 2:
					type = 5;
					break;
				default:
					type = 3;
					break;
				}
			}
		}
		return type;
	}

	/**
	 * Mirrors getItemViewType: own messages get the left layouts and other authors get the right
	 * ones, so type 4, for example, always pairs with wangxin_msg_img_right.
	 */
	private int getLayoutResId(int position) {
		int res = R.layout.wangxin_msg_text_left;
		WXMessage item = getItem(position);
		if (item != null) {
			if (userName.equals(item.getAuthorName())) {
				switch (item.getSubType()) {
				case 1:
					res = R.layout.wangxin_msg_img_left;
					break;
				case 2:
					res = R.layout.wangxin_msg_audio_left;
					break;
				default:
					break;
				}
			} else {
				switch (item.getSubType()) {
				case 1:
					res = R.layout.wangxin_msg_img_right;
					break;
				case 2:
					res = R.layout.wangxin_msg_audio_right;
					break;
				default:
					res = R.layout.wangxin_msg_text_right;
					break;
				}
			}
		}
		return res;
	}

	/**
	 * Must match the range getItemViewType returns, 0 through 5.
	 */
	@Override
	public int getViewTypeCount() {
		return 6;
	}

	@Override
	public int getCount() {
		return messages == null ? 0 : messages.size();
	}

	/**
	 * The position must be within the list, or List.get throws.
	 */
	@Override
	public WXMessage getItem(int position) {
		return messages == null ? null : messages.get(position);
	}

	/**
	 * Uses the message id when a list is set and the position otherwise.
	 */
	@Override
	public long getItemId(int position) {
		WXMessage item = getItem(position);
		return item == null ? position : item.getMsgId();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		return getItemView(position, convertView, parent, getLayoutResId(position));
	}

	private View getItemView(int position, View convertView, ViewGroup parent, int layoutResId) {
		ViewHolder viewHolder;
		View view;
		if (convertView == null) {
			// Inflated against the parent to get its layout params but not attached, because the
			// ListView adds the row itself.
			view = LayoutInflater.from(context).inflate(layoutResId, parent, false);
			viewHolder = new ViewHolder();
			viewHolder.root = (ViewGroup) view;
			viewHolder.avatar = (ImageView) view.findViewById(R.id.iv_userhead);
			viewHolder.sendTime = (TextView) view.findViewById(R.id.tv_sendtime);
			viewHolder.content = view.findViewById(R.id.tv_chatcontent);
			// The listeners are bound once here; bindViewHolder later tags the content view with
			// its WXMessage, so a handler can read the item through getTag.
			viewHolder.content.setOnClickListener(onClickListener);
			viewHolder.content.setOnLongClickListener(onLongClickListener);
			view.setTag(viewHolder);
		} else {
			// A recycled row comes from the same view type, so its tag is a ViewHolder built by
			// the branch above.
			viewHolder = (ViewHolder) convertView.getTag();
			view = convertView;
		}
		bindViewHolder(position, viewHolder);
		return view;
	}

	private void bindViewHolder(final int position, ViewHolder holder) {
		WXMessage item = getItem(position);
		long time = item.getTime();
		if (shouldShowTime(position)) {
			holder.sendTime.setVisibility(View.VISIBLE);
			holder.sendTime.setText(formatTime(time));
		} else {
			holder.sendTime.setVisibility(View.GONE);
		}
		holder.content.setTag(item);
		// Own rows show the avatar set through setChatUserAvater. Other rows load an avatar URL
		// built from the server URL and the logged-in user id, and when that id is empty they keep
		// whatever image the recycled view had.
		if (userName.equals(item.getAuthorName())) {
			Picasso.with(context).load(chatUserAvatar).into(holder.avatar);
		} else {
			if (!TextUtils.isEmpty(TMLoginProxy.getUserId())) {
				Picasso.with(context).load(String.format(ConfigCenter.serverUrl() + "/img/avatar_%s.png", TMLoginProxy.getUserId())).into(holder.avatar);
			}
		}
		switch (item.getSubType()) {
		case 0:
			String content = item.getContent();
			// A null or empty body is shown as an empty string; if expression parsing throws, the
			// view keeps its previous text.
			content = TextUtils.isEmpty(content) ? "" : content.trim();
			try {
				SpannableString spannableString = ExpressionUtil.getExpressionString(context, content);
				((TextView)holder.content).setText(spannableString);
			} catch (Exception e) {
			}
			break;
		case 1:
			if (userName.equals(item.getAuthorName())) {
				Picasso.with(context).load(item.getContent()).into((ImageView) holder.content);
			} else {
				// Cancelling first stops an earlier Picasso load into this recycled view from
				// overwriting the image chosen below.
				Picasso.with(context).cancelRequest((ImageView) holder.content);
				// Lookup order: first a cached file named by the MD5 of the content, then an http
				// or https URL through Picasso, then the content as a local path, and finally the
				// default photo.
				String localFilePath = TMBaseFileUtil.getSavePicPath(context) + "/"+MD5Util.getMD5Value(item.getContent());
				File file = new File(localFilePath);
				if (file != null && file.exists()) { 
					((ImageView)holder.content).setImageURI(Uri.fromFile(file));
				} else {
					if (!TextUtils.isEmpty(item.getContent()) && item.getContent().toLowerCase().startsWith("http")) { 
						Picasso.with(context).load(item.getContent()).into((ImageView) holder.content);
					} else {
						// new File throws on a null path, and the catch turns that case into the
						// default photo.
						File file2 = null; 
						try {
							file2 = new File(item.getContent()); 
						} catch (Exception e) {
						}
						if (file2 != null && file2.exists()) { 
							((ImageView)holder.content).setImageURI(Uri.fromFile(file2));
						} else {
							((ImageView)holder.content).setImageResource(R.drawable.wangxin_default_photo); 
						}
					}
				}
			}
			break;
		case 2:
			((TextView) holder.root.findViewById(R.id.tv_playtime)).setText(item.getPlayTime() + "s");
			if(item.getPlayTime() > 0){
				float density = TMDeviceUtil.getDeviceDensity(context);
				LinearLayout.LayoutParams layoutParams=(LinearLayout.LayoutParams)holder.content.getLayoutParams();
				// Width grows by two density units per second on top of 60; for density 2 and 10
				// seconds it is 2*20 + 120 = 160 pixels. With no positive play time, the width is
				// left as it was.
				layoutParams.width=(int) (density * (item.getPlayTime()*2) +60*density);
			}
			break;
		// Reached for subtypes other than 0, 1 and 2, which use a text layout, so content is a
		// TextView here.
		default:
			((TextView) holder.content).setText(R.string.wx_msg_notsupport);
			break;
		}

		// Only rows from other authors use the right layouts, which hold tv_fail and pb_state.
		if (!userName.equals(item.getAuthorName())) {
			View resendBtn = holder.root.findViewById(R.id.tv_fail);
			// send state 1 shows progress, 3 shows the failure marker
			if (item.getHasSend() == 1) {
				resendBtn.setVisibility(View.GONE);
				holder.root.findViewById(R.id.pb_state).setVisibility(View.VISIBLE);
			} else if (item.getHasSend() == 3) {
				resendBtn.setVisibility(View.VISIBLE);
				holder.root.findViewById(R.id.pb_state).setVisibility(View.GONE);
			} else {
				// Any send state other than 1 or 3 hides both markers.
				resendBtn.setVisibility(View.GONE);
				holder.root.findViewById(R.id.pb_state).setVisibility(View.GONE);
			}
		}
	}

	/**
	 * The first row always shows a time. A later row shows one only when at least five minutes
	 * separate it from the row above, in either direction.
	 */
	private boolean shouldShowTime(int position) {
		boolean result = true;
		if (position != 0) {
			WXMessage lastItem = getItem(position - 1);
			WXMessage current = getItem(position);
			// Integer division by 300000 ms: a gap of 299000 gives 0 and hides the time, 300000
			// gives 1, and -400000 gives -1, which abs turns into 1.
			long duration = Math.abs((current.getTime() - lastItem.getTime()) / (5 * 60 * 1000));
			if (duration < 1) {
				result = false;
			}
		}
		return result;
	}

	private String formatTime(long time) {
		String origin = dateFormat.format(time);
		// For today's messages, index 11 skips the yyyy-MM-dd date and its space, leaving HH:mm.
		return  isSameDay(time) ? origin.substring(11) : origin;
	}

	/**
	 * Compares year and day of year, in the default time zone, with the current clock.
	 */
	private boolean isSameDay(long stamp) {
		Calendar calendar = Calendar.getInstance();
		calendar.setTimeInMillis(stamp);

		Calendar now = Calendar.getInstance();
		now.setTimeInMillis(System.currentTimeMillis());

		return now.get(Calendar.YEAR) == calendar.get(Calendar.YEAR)
				&& now.get(Calendar.DAY_OF_YEAR) == calendar.get(Calendar.DAY_OF_YEAR);
	}

	/**
	 * content is a TextView, an ImageView or an audio container depending on the layout; root is
	 * the whole inflated row and is searched for views specific to each row type.
	 */
	class ViewHolder {
		public ImageView avatar;
		public TextView sendTime;
		public View content;
		public ViewGroup root;
	}

	/**
	 * Redraws all rows so that own messages pick up the new avatar.
	 */
	public void setChatUserAvater(String avatar) {
		this.chatUserAvatar = avatar;
		notifyDataSetChanged();
	}
}
