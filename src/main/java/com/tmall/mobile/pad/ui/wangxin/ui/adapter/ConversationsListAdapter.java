/*
 * Binds each WxContactData conversation to a row of the conversations layout: avatar, offline
 * marker, unread badge, display name and a marker for the contact currently being chatted with.
 * setTalkingId stores the value compared against each row's nickname and then redraws the list.
 */
package com.tmall.mobile.pad.ui.wangxin.ui.adapter;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.tmall.mobile.pad.R;
import com.tmall.mobile.pad.ui.wangxin.datatype.WxContactData;

import java.util.List;

import unnamed.ItemViewHolder;
import unnamed.ListItemAdapter;

public class ConversationsListAdapter extends ListItemAdapter<WxContactData> {

    private String talkingId;

    public ConversationsListAdapter(Context context) {
        super(context, R.layout.wangxin_list_item_conversations);
    }

    @Override
    protected void bindItem(ItemViewHolder holder, WxContactData itemBean) {
        SimpleDraweeView headImg = (SimpleDraweeView) holder.getView(R.id.head_img);
        if (TextUtils.isEmpty(itemBean.getHeadImgUrl())) {
            headImg.setImageURI(null);
        } else {
            headImg.setImageURI(Uri.parse(itemBean.getHeadImgUrl()));
        }

        holder.setVisible(R.id.head_offline, !itemBean.isOnline());
        int msgCount = itemBean.getUnreadMsgCounts();
        String remark = itemBean.getRemark();
        String nickname = itemBean.getNickName();

        // A zero or negative unread count hides the badge; larger counts are capped for display,
        // so 150 unread shows as 99.
        if (msgCount <= 0) {
            holder.setVisible(R.id.msg_count, false);
        } else {
            holder.setVisible(R.id.msg_count, true);
            holder.setText(R.id.msg_count_text, String.valueOf(msgCount > 99 ? 99 : msgCount));
        }

        // A non-empty remark is shown in place of the nickname, but the talking marker below still
        // compares against the raw nickname, so a contact with a remark still matches by nickname.
        holder.setText(R.id.nickname, !TextUtils.isEmpty(remark) ? remark : nickname);
        holder.setTextColorRes(R.id.nickname, itemBean.isOnline() ? android.R.color.black : R.color.mui_c3);

        holder.setVisible(R.id.talking_indicator,
                TextUtils.equals(talkingId, nickname));

    }

    /**
     * 设置正在聊天的对象
     * @param talkingId
     */
    public void setTalkingId(String talkingId) {
        this.talkingId = talkingId;
        notifyDataSetChanged();
    }

    public List<WxContactData> getData() {
        // Returns the inherited item list itself.
        return items;
    }
}
