package com.tmall.mobile.pad.ui.wangxin.ui.adapter;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.tmall.mobile.pad.R;
import com.tmall.mobile.pad.ui.wangxin.datatype.WxContactData;
import com.tmall.mobile.pad.ui.wangxin.datatype.WxGroup;
import com.tmall.mobile.pad.utils.ViewHolderHelper;

import java.util.Collections;
import java.util.List;

import unnamed.UserIdUtils;

/**
 * Expandable list of contact groups. A group row shows the group name, an online/total count and
 * an expand indicator. A child row shows one contact.
 */
public class ContactGroupAdapter extends BaseExpandableListAdapter {

    private List<WxGroup> groups;
    private Context context;
    private LayoutInflater inflater;

    /**
     * Compared with each child's nickname, or with its short user ID when the nickname is empty,
     * to mark the contact being chatted with.
     */
    private String talkingId;

    public ContactGroupAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    public List<WxContactData> getAllContacts() {
        // TODO: 返回所有分组的联系人集合
        return Collections.emptyList();
    }

    public List<WxGroup> getData() {
        return groups;
    }

    public void setData(List<WxGroup> groups) {
        // A null list is stored as an empty list, so once setData has run, groups is never null.
        this.groups = groups == null ? Collections.<WxGroup>emptyList() : groups;
        notifyDataSetChanged();
    }

    /**
     * 设置正在聊天的对象
     * @param talkingId
     */
    public void setTalkingId(String talkingId) {
        // Rebinds the visible rows so the talking indicator moves to the new contact.
        this.talkingId = talkingId;
        notifyDataSetChanged();
    }

    /**
     * Gets the number of groups.
     *
     * @return the number of groups
     */
    @Override
    public int getGroupCount() {
        // Before setData is first called, groups is null and the list shows no groups.
        return groups == null ? 0 : groups.size();
    }

    /**
     * Gets the number of children in a specified group.
     *
     * @param groupPosition the position of the group for which the children
     *                      count should be returned
     * @return the children count in the specified group
     */
    @Override
    public int getChildrenCount(int groupPosition) {
        WxGroup group = getGroup(groupPosition);
        // A group with a null contact list counts as having no children.
        return group != null && group.contacts != null ? group.contacts.size() : 0 ;
    }

    /**
     * Gets the data associated with the given group.
     *
     * @param groupPosition the position of the group
     * @return the data child for the specified group
     */
    @Override
    public WxGroup getGroup(int groupPosition) {
        // Only the upper bound is checked, so callers must pass a non-negative position. A
        // position at or past the end gives null.
        return groups != null && groupPosition < groups.size() ? groups.get(groupPosition) : null;
    }

    /**
     * Gets the data associated with the given child within the given group.
     *
     * @param groupPosition the position of the group that the child resides in
     * @param childPosition the position of the child with respect to other
     *                      children in the group
     * @return the data of the child
     */
    @Override
    public WxContactData getChild(int groupPosition, int childPosition) {
        WxGroup group = getGroup(groupPosition);
        // Returns null for an unknown group, a null contact list or a child position past the end.
        return group != null && group.contacts != null && childPosition < group.contacts.size()
                ? group.contacts.get(childPosition) : null;
    }

    /**
     * Gets the ID for the group at the given position. This group ID must be
     * unique across groups. The combined ID (see
     * {@link #getCombinedGroupId(long)}) must be unique across ALL items
     * (groups and all children).
     *
     * @param groupPosition the position of the group for which the ID is wanted
     * @return the ID associated with the group
     */
    @Override
    public long getGroupId(int groupPosition) {
        // The position is the ID, so a group's ID changes when groups are reordered. This is
        // consistent with hasStableIds returning false.
        return groupPosition;
    }

    /**
     * Gets the ID for the given child within the given group. This ID must be
     * unique across all children within the group. The combined ID (see
     * {@link #getCombinedChildId(long, long)}) must be unique across ALL items
     * (groups and all children).
     *
     * @param groupPosition the position of the group that contains the child
     * @param childPosition the position of the child within the group for which
     *                      the ID is wanted
     * @return the ID associated with the child
     */
    @Override
    public long getChildId(int groupPosition, int childPosition) {
        WxContactData contact = getChild(groupPosition, childPosition);
        // A missing child gets ID 0. Otherwise the ID comes from getMsgId, not from the child's
        // position.
        return contact == null ? 0 : contact.getMsgId();
    }

    /**
     * Indicates whether the child and group IDs are stable across changes to the
     * underlying data.
     *
     * @return whether or not the same ID always refers to the same object
     */
    @Override
    public boolean hasStableIds() {
        // IDs are derived from position or message ID and can shift when the data changes, so the
        // list must not track items by ID.
        return false;
    }

    /**
     * Gets a View that displays the given group. This View is only for the
     * group--the Views for the group's children will be fetched using
     * {@link #getChildView(int, int, boolean, View, ViewGroup)}.
     *
     * @param groupPosition the position of the group for which the View is
     *                      returned
     * @param isExpanded    whether the group is expanded or collapsed
     * @param convertView   the old view to reuse, if possible. You should check
     *                      that this view is non-null and of an appropriate type before
     *                      using. If it is not possible to convert this view to display
     *                      the correct data, this method can create a new view.
     * @param parent        the parent that this view will eventually be attached to
     * @return the View corresponding to the group at the specified position
     */
    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        ViewHolderHelper holder;
        // The three views are looked up only when a row is first inflated. Recycled rows reuse the
        // holder kept in the view's tag.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.wangxin_group_item_contact, parent, false);
            holder = new ViewHolderHelper();
            convertView.setTag(holder);
            holder.putViewIn(R.id.indicator, convertView);
            holder.putViewIn(R.id.group_name, convertView);
            holder.putViewIn(R.id.group_state, convertView);
        } else {
            holder = (ViewHolderHelper) convertView.getTag();
        }
        // The position must be in range, because the group is used below without a null check.
        WxGroup group = getGroup(groupPosition);
        ((TextView) holder.retrieveView(R.id.group_name)).setText(group.groupName);
        int childCount = getChildrenCount(groupPosition);
        // Counts contacts whose isOnline is true. With 3 of 5 online the state reads "3/5".
        int online = 0;
        if (childCount > 0 && group.contacts != null) {
            for (WxContactData contact : group.contacts) {
                online += contact.isOnline() ? 1 : 0;
            }
        }
        ((TextView) holder.retrieveView(R.id.group_state)).setText(online + "/" + childCount);

        ((TextView) holder.retrieveView(R.id.indicator)).setText(
                isExpanded ? R.string.iconfont_fanhui4 : R.string.iconfont_fanhui2);

        return convertView;
    }

    /**
     * Gets a View that displays the data for the given child within the given
     * group.
     *
     * @param groupPosition the position of the group that contains the child
     * @param childPosition the position of the child (for which the View is
     *                      returned) within the group
     * @param isLastChild   Whether the child is the last child within the group
     * @param convertView   the old view to reuse, if possible. You should check
     *                      that this view is non-null and of an appropriate type before
     *                      using. If it is not possible to convert this view to display
     *                      the correct data, this method can create a new view.
     * @param parent        the parent that this view will eventually be attached to
     * @return the View corresponding to the child at the specified position
     */
    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        ViewHolderHelper holder;
        // Lookups happen only for a freshly inflated row. A recycled row brings its holder in the
        // tag.
        if (convertView == null) {
            convertView = inflater.inflate(
                    R.layout.wangxin_list_item_conversations, parent, false);
            holder = new ViewHolderHelper();
            convertView.setTag(holder);
            holder.putViewIn(R.id.head_img, convertView);
            holder.putViewIn(R.id.head_offline, convertView);
            holder.putViewIn(R.id.msg_count, convertView);
            holder.putViewIn(R.id.nickname, convertView);

            holder.putViewIn(R.id.talking_indicator, convertView);
        } else {
            holder = (ViewHolderHelper) convertView.getTag();
        }

        // The position must be in range, because the contact is dereferenced directly.
        WxContactData contact = getChild(groupPosition, childPosition);

        SimpleDraweeView headImg = (SimpleDraweeView) holder.retrieveView(R.id.head_img);
        // An empty URL clears the image so a recycled row does not keep the previous contact's
        // avatar.
        if (TextUtils.isEmpty(contact.getHeadImgUrl())) {
            headImg.setImageURI(null);
        } else {
            headImg.setImageURI(Uri.parse(contact.getHeadImgUrl()));
        }
        holder.retrieveView(R.id.head_offline).setVisibility(
                contact.isOnline() ? View.GONE : View.VISIBLE);

        String remark = contact.getRemark();
        String nickName = contact.getNickName();
        if (TextUtils.isEmpty(nickName)) {
            // Used both as the displayed name fallback and as the key compared with talkingId.
            nickName = UserIdUtils.getShortUserID(contact.getId());
        }
        //mui组件的红点
        holder.retrieveView(R.id.msg_count).setVisibility(View.GONE);
        // Compares talkingId with the nickname after the short-ID fallback, never with the remark
        // that may be displayed.
        holder.retrieveView(R.id.talking_indicator).setVisibility(
                TextUtils.equals(talkingId, nickName) ? View.VISIBLE : View.GONE);
        TextView tvName = (TextView) holder.retrieveView(R.id.nickname);
        // A non-empty remark takes precedence over the nickname.
        tvName.setText(!TextUtils.isEmpty(remark) ? remark : nickName);
        // Offline contacts are drawn in mui_c3 and online ones in black.
        tvName.setTextColor(context.getResources().getColor(contact.isOnline() ?
                android.R.color.black : R.color.mui_c3));

        return convertView;
    }

    /**
     * Whether the child at the specified position is selectable.
     *
     * @param groupPosition the position of the group that contains the child
     * @param childPosition the position of the child within the group
     * @return whether the child is selectable.
     */
    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

}
