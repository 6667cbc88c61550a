/*
 * Reads and writes chat conversations, messages and contacts through the ContentResolver. Every
 * URI is scoped to one user by appending that user's nick or id as a path segment. An incoming
 * message goes to saveLatestConversation, which writes the conversation summary and, for supported
 * subtypes, calls saveConversationMassage; that method skips a message already stored under the
 * same conversation and message id before calling addMessage. The readers (getLatestContacts,
 * loadMessageList, the unread counters and queryContactAvatarUrl) map cursor rows back to data
 * objects. They swallow query exceptions and return null or 0 instead.
 */
package com.tmall.mobile.pad.ui.wangxin;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.mobileim.channel.message.MessageItem;
import com.tmall.mobile.pad.TMApplication;
import com.tmall.mobile.pad.common.login.TMLoginProxy;
import com.tmall.mobile.pad.ui.wangxin.datatype.WXMessage;
import com.tmall.mobile.pad.ui.wangxin.datatype.WxContactData;
import com.tmall.mobile.pad.ui.wangxin.datatype.WxMsgData;
import com.tmall.mobile.pad.ui.wangxin.provider.WXContactsConstract;
import com.tmall.mobile.pad.ui.wangxin.provider.WXConversationsConstract;
import com.tmall.mobile.pad.ui.wangxin.provider.WXMessagesConstract;
import com.tmall.mobile.pad.ui.wangxin.utils.DegradeManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import unnamed.ContactInfo;
import unnamed.EgoAccount;
import unnamed.UserIdUtil;

public class WxDataManager {

    /**
     * Set once by the holder and used only to obtain the ContentResolver.
     */
    private Context context;

    private WxDataManager(Context context) {
        this.context = context;
    }

    /**
     * Lazy singleton holder: the JVM initializes this class once, on the first getInstance call,
     * so TMApplication.appContext must already be set by then.
     */
    static class WxDataManagerHolder {

        private static final WxDataManager instance = new WxDataManager(
                TMApplication.appContext);

        private WxDataManagerHolder() {}
    }

    public static WxDataManager getInstance() {
        return WxDataManagerHolder.instance;
    }

    /**
     * Does nothing when the nick is empty or wxMsgData is null. It writes the conversation row
     * first, then the message row, and getMessageItem must be non-null once the checks pass.
     */
    public void saveLatestConversation(
            WxMsgData wxMsgData, String myWangxinNick) {
        if (!TextUtils.isEmpty(myWangxinNick) && wxMsgData != null) {
            ContentResolver resolver = context.getContentResolver();
            Uri uri = Uri.withAppendedPath(
                    WXConversationsConstract.Conversations.CONTENT_URI,
                    myWangxinNick);
            ContentValues conversationvalues = new ContentValues();
            // The conversation is keyed by the sender's nick; getLatestContacts reads this column
            // back as the contact id.
            conversationvalues.put("conversationId",
                    wxMsgData.getNick());
            conversationvalues.put("content",
                    wxMsgData.getContent());
            conversationvalues.put("messageTime",
                    wxMsgData.getTime());
            // Each summary write sets the unread count to 0.
            conversationvalues.put(
                    "unReadCount", 0);
            resolver.insert(uri, conversationvalues);

            // Only subtypes accepted by isSupportShowType reach the messages table; any other
            // subtype updates just the summary.
            if (WangxinUtils.isSupportShowType(wxMsgData.getMessageItem().getSubType())) {
                saveConversationMassage(myWangxinNick,
                        wxMsgData.getMessageItem(), wxMsgData.getNick());
            }
        }
    }

    /**
     * Inserts the message only when no row matches both this conversation and this message id, so
     * a second delivery of the same message id is ignored. The message is always stored as read
     * (isUnread false), and any exception is dropped silently.
     */
    public void saveConversationMassage(String myUserId,
                                        MessageItem messageItem, String senderId) {

        if (!TextUtils.isEmpty(myUserId) && !TextUtils.isEmpty(senderId)
                && messageItem != null) {
            Cursor cursor = null;
            ContentResolver resolver = context.getContentResolver();
            Uri uri = Uri.withAppendedPath(
                    WXMessagesConstract.Messages.CONTENT_URI,
                    myUserId);
            try {
                cursor = resolver.query(uri, null,
                        "conversationId=? and messageId=?", new String[]{senderId,
                                String.valueOf(messageItem.getMsgId())}, null);

                boolean add = false;

                // A null cursor also counts as "not stored yet" and leads to an insert.
                if (cursor == null || cursor.getCount() == 0) {
                    add = true;
                }
                if (add) {
                    WXMessage m = new WXMessage(messageItem);
                    addMessage(
                            myUserId, m,
                            senderId, false);
                }
            } catch (Exception e) {
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        }
    }

    /**
     * Returns one WxContactData per conversation row, newest first by messageTime. Null, not an
     * empty list, is returned when the nick is empty, when there are no rows and when the query
     * fails.
     */
    public List<WxContactData> getLatestContacts(String myWangxinNick) {

        if (!TextUtils.isEmpty(myWangxinNick)) {
            if (!TextUtils.isEmpty(myWangxinNick)) {

                List<WxContactData> conversations = null;

                ContentResolver resolver = context.getContentResolver();
                Uri uri = Uri.withAppendedPath(
                        WXConversationsConstract.Conversations.CONTENT_URI,
                        myWangxinNick);

                Cursor cursor = null;
                try {
                    cursor = resolver
                            .query(uri,
                                    null,
                                    null,
                                    null,
                                    "messageTime DESC");
                    if (cursor != null && cursor.getCount() > 0) {
                        conversations = new ArrayList<WxContactData>();
                        while (cursor.moveToNext()) {
                            WxContactData data = new WxContactData();
                            String senderId = cursor
                                    .getString(cursor
                                            .getColumnIndex("conversationId"));
                            data.setId(senderId);
                            // The display name drops the 8-character prefix, while setId keeps the
                            // full conversation id for later lookups.
                            data.setNickName(WangxinUtils.getTaobaoNick(senderId));
                            data.setTime(cursor
                                    .getLong(cursor
                                            .getColumnIndex("messageTime")));
                            data.setLastChatContent(cursor
                                    .getString(cursor
                                            .getColumnIndex("content")));


                            conversations.add(data);
                        }

                        // Returning from inside try still runs the finally block, so the cursor is
                        // closed.
                        return conversations;
                    }
                } catch (Exception e) {
                } finally {
                    if (cursor != null) {
                        cursor.close();
                    }
                }
            }
        }

        return null;
    }

    /**
     * Pages backward through one conversation, returning at most 50 messages newest first. A
     * firstMessageTime of 0 or less gives the latest 50. The result is an empty list when no row
     * matches, and null when an argument is empty or any exception occurs.
     */
    public List<WXMessage> loadMessageList(String myWangxinNick,
                                           String senderId, long firstMessageTime) {
        List<WXMessage> msgList = null;
        if (!TextUtils.isEmpty(myWangxinNick) && !TextUtils.isEmpty(senderId)) {
            ContentResolver resolver = context.getContentResolver();
            Uri uri = Uri.withAppendedPath(
                    WXMessagesConstract.Messages.CONTENT_URI,
                    myWangxinNick);
            Cursor cursor = null;
            try {
                // Brings senderId to the prefixed form before it is matched against
                // conversationId; an id that already has the prefix is kept as is.
                if (!UserIdUtil.isCnhHupanUserId(senderId)) {
                    senderId = UserIdUtil.addCnhHupanPrefix(senderId);
                }

                // The 50-row cap travels inside the sortOrder string, giving "time desc limit 50".
                String limit = String.format("%s desc limit 50",
                        "time");

                String where = null;
                String[] selectionArgs = null;
                // Example: firstMessageTime 1000 selects only rows with time below 1000, which is
                // the next older page; 0 drops the time filter.
                if (firstMessageTime > 0) {
                    where = "conversationId =? and time <?";
                    selectionArgs = new String[]{senderId,
                            String.valueOf(firstMessageTime)};
                } else {
                    where = "conversationId =?";
                    selectionArgs = new String[]{senderId};
                }

                cursor = resolver.query(uri, null, where, selectionArgs, limit);

                WXMessage message = null;
                // A null cursor leaves msgList null, while a cursor with no rows gives an empty
                // list.
                if (cursor != null) {
                    msgList = new ArrayList<WXMessage>();
                    while (cursor.moveToNext()) {
                        message = cursorToMessage(cursor);
                        msgList.add(message);
                    }
                }
            } catch (Exception e) {
                msgList = null;
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        }
        return msgList;
    }

    /**
     * Maps one message row to a WXMessage. The column names must match those written by addMessage
     * and buildContentValues, so a new column has to be added in all three places. The "mimeType"
     * column holds the integer subtype, while "mediamimetype" holds the media MIME string.
     */
    private WXMessage cursorToMessage(Cursor cursor) {
        WXMessage message = new WXMessage();
        message.setAuthorId(cursor
                .getString(cursor
                        .getColumnIndex("conversationId")));
        message.setMsgId(cursor
                .getLong(cursor
                        .getColumnIndex("messageId")));
        message.setAuthorName(cursor
                .getString(cursor
                        .getColumnIndex("sendId")));
        message.setTime(cursor
                .getLong(cursor
                        .getColumnIndex("time")));
        message.setContent(cursor
                .getString(cursor
                        .getColumnIndex("content")));
        message.setSubType(cursor.getInt(cursor
                .getColumnIndex("mimeType")));
        message.setMimeType(cursor
                .getString(cursor
                        .getColumnIndex("mediamimetype")));
        // isCloudMsg 1 becomes offline true and any other value false, mirroring the 1/0 written
        // on insert.
        message.setIsOffile(cursor.getInt(cursor
                .getColumnIndex("isCloudMsg")) == 1 ? true
                : false);
        message.setBlob(cursor.getBlob(cursor
                .getColumnIndex("block")));
        message.setLongitude(cursor.getLong(cursor
                .getColumnIndex("longitude")));
        message.setLatitude(cursor.getLong(cursor
                .getColumnIndex("latitude")));
        message.setImagePreviewUrl(cursor.getString(
                cursor.getColumnIndex("imagePreUrl"))
        );
        message.setWidth(
                cursor.getInt(cursor.getColumnIndex("imageWidth"))
        );
        message.setHeight(
                cursor.getInt(cursor.getColumnIndex("imageHeight"))
        );
        message.setPlayTime(cursor.getInt(cursor.getColumnIndex("duration")));
        message.setFileSize(cursor.getInt(cursor.getColumnIndex("mediaSize")));
        message.setHasDownload(cursor.getInt(cursor.getColumnIndex("hasDownLoad")));
        message.setHasSend(cursor.getInt(cursor.getColumnIndex("hasSend")));
        message.setHasRead(cursor.getInt(cursor.getColumnIndex("hasRead")));
        return message;
    }

    /**
     * Batch form of addMessage that uses one bulkInsert, giving every row the same conversation id
     * and read flag. Null messages are skipped, and nothing is written for an empty myId, an empty
     * or null list, or a list whose entries are all null. Unlike addMessage, it does not check
     * senderId for emptiness.
     */
    public void addMessages(String myId,
                            List<WXMessage> list, String senderId, boolean isUnread) {
        if (!TextUtils.isEmpty(myId) && list != null && list.size() != 0) {
            ContentResolver resolver = context.getContentResolver();
            Uri uri = Uri.withAppendedPath(
                    WXMessagesConstract.Messages.CONTENT_URI, myId);
            List<ContentValues> valueList = new ArrayList<ContentValues>();
            ContentValues values = null;
            for (WXMessage m : list) {
                values = buildContentValues(m, senderId, isUnread);
                if (values != null) {
                    valueList.add(values);
                }
            }
            if (valueList.size() != 0) {
                resolver.bulkInsert(uri,
                        (ContentValues[]) valueList
                                .toArray(new ContentValues[valueList.size()]));
            }
        }
    }

    /**
     * Stores one message under the conversation senderId. isUnread true stores hasRead 0, which is
     * the value the unread counters and resetNewMsgCount match on; false stores 1.
     */
    public void addMessage(String myId, WXMessage message,
                           String senderId, boolean isUnread) {

        if (!TextUtils.isEmpty(myId) && !TextUtils.isEmpty(senderId)
                && message != null) {
            ContentResolver resolver = context.getContentResolver();
            Uri uri = Uri.withAppendedPath(
                    WXMessagesConstract.Messages.CONTENT_URI, myId);
            ContentValues values = new ContentValues();
            values.put("conversationId", senderId);
            values.put("messageId", message.getMsgId());
            values.put("sendId",
                    message.getAuthorName());
            // Inverted flag: hasRead is 0 when the message is unread and 1 otherwise.
            values.put("hasRead", isUnread ? 0 : 1);
            values.put("time",
                    message.getTime());
            values.put("content",
                    message.getContent());
            values.put("mimeType",
                    message.getSubType());
            values.put(
                    "mediamimetype",
                    message.getMimeType());
            values.put("isCloudMsg",
                    message.isOffline() ? 1 : 0);
            values.put("block",
                    message.getBlob());
            values.put("hasSend",
                    message.getHasSend());
            values.put("hasDownLoad",
                    message.getHasDownload());
            values.put("longitude",
                    message.getLongitude());
            values.put("latitude",
                    message.getLatitude());
            values.put("imagePreUrl",
                    message.getImagePreUrl());
            values.put("imageWidth",
                    message.getWidth());
            values.put("imageHeight",
                    message.getHeight());
            values.put("duration",
                    message.getPlayTime());
            values.put("mediaSize",
                    message.getFileSize());
            resolver.insert(uri, values);
        }
    }

    /**
     * Builds the same columns as addMessage. It returns null for a null message, and addMessages
     * drops those entries.
     */
    private ContentValues buildContentValues(WXMessage message,
                                             String senderId, boolean isUnread) {
        ContentValues values = null;
        if (message != null) {
            values = new ContentValues();
            values.put("conversationId", senderId);
            values.put("messageId", message.getMsgId());
            values.put("sendId",
                    message.getAuthorName());
            values.put("hasRead", isUnread ? 0 : 1);
            values.put("time",
                    message.getTime());
            values.put("content",
                    message.getContent());
            values.put("mimeType",
                    message.getSubType());
            values.put(
                    "mediamimetype",
                    message.getMimeType());
            values.put("isCloudMsg",
                    message.isOffline() ? 1 : 0);
            values.put("block",
                    message.getBlob());
            values.put("hasSend",
                    message.getHasSend());
            values.put("hasDownLoad",
                    message.getHasDownload());
            values.put("longitude",
                    message.getLongitude());
            values.put("latitude",
                    message.getLatitude());
            values.put("imagePreUrl",
                    message.getImagePreUrl());
            values.put("imageWidth",
                    message.getWidth());
            values.put("imageHeight",
                    message.getHeight());
            values.put("duration",
                    message.getPlayTime());
            values.put("mediaSize",
                    message.getFileSize());
        }
        return values;
    }

    /**
     * 减少对应“消息者”的未读消息数量/阅读记录，
     *
     * @param myWangxinNick
     * @param from_id       对方
     */
    public void resetNewMsgCount(String myWangxinNick, String from_id,
                                 int messageType) {
        // Marks every unread row whose sendId equals from_id as read in one update; messageType is
        // not used. The match is on sendId rather than conversationId, so it depends on the author
        // name stored with each message. Update failures are printed and otherwise ignored.
        if (!TextUtils.isEmpty(myWangxinNick) && !TextUtils.isEmpty(from_id)) {
            ContentResolver resolver = context.getContentResolver();
            Uri uri = Uri.withAppendedPath(
                    WXMessagesConstract.Messages.CONTENT_URI, myWangxinNick);

            ContentValues values = new ContentValues();
            values.put("hasRead", 1);

            try {
                resolver.update(uri, values,
                        "sendId=? and hasRead=?",
                        new String[]{from_id, "0"});
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Counts unread rows from one sender by loading every matching row and taking the cursor's
     * count; messageType is not used. It returns 0 when an argument is empty, when nothing matches
     * or when the query fails.
     */
    public int getNewMsgCount(String myWangxinNick, String from_id,
                              int messageType) {
        int val = 0;
        if (!TextUtils.isEmpty(myWangxinNick) && !TextUtils.isEmpty(from_id)) {
            ContentResolver resolver = context.getContentResolver();
            Uri uri = Uri.withAppendedPath(WXMessagesConstract.Messages.CONTENT_URI,
                    myWangxinNick);

            Cursor cursor = null;
            try {
                cursor = resolver.query(uri, null,
                        "sendId=? and hasRead=?",
                        new String[]{from_id, "0"}, null);
                if (cursor != null && cursor.getCount() > 0) {
                    val = cursor.getCount();
                }
            } catch (Exception e) {
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        }
        return val;
    }

    /**
     * 淘宝登录之后，统计未读消息
     */
    public int getNewMsgCount() {
        int val = 0;

        // Returns 0 at once after a degrade. Any Throwable further down, errors included, sets the
        // global degrade flag, so later calls stop here and getSkipStrategy returns 2.
        if(DegradeManager.degraded)  return val;

        try {
            if (TMLoginProxy.isSessionValid()) {
                String nick = TMLoginProxy.getNick();
                EgoAccount account = WangxinAccountManager.getInstance().getEgoAccount();
                // Counts only after the chat account has logged in, but the messages table is
                // scoped by the main session nick.
                if (account == null || !account.isLoginSuccess()) {
                    return val;
                }

                ContentResolver resolver = context.getContentResolver();
                Uri uri = Uri.withAppendedPath(WXMessagesConstract.Messages.CONTENT_URI, nick);
                Cursor cursor = null;
                try {
                    cursor = resolver.query(
                            uri,
                            null,
                            "hasRead=?",
                            new String[]{"0"}, null);
                    // The count covers every unread row for this user, across all senders.
                    if (cursor != null && cursor.getCount() > 0) {
                        val = cursor.getCount();
                    }
                } catch (Exception e) {
                } finally {
                    if (cursor != null) {
                        cursor.close();
                    }
                }
            }
        }catch (Throwable e){
            DegradeManager.degraded = true;
            Log.e("wangxin","error in getNewMsgCount" + e.getMessage());
        }

        return val;
    }

    /**
     * Inserts each contact one by one. Map keys are ignored, because the contact's own lid becomes
     * userId. A null or empty map is a no-op, and myId is not checked.
     */
    public void saveContacts(Map<String, ContactInfo> m, String myId) {
        if (m != null && m.size() > 0) {
            for (Map.Entry<String, ContactInfo> e : m.entrySet()) {
                saveContact(e.getValue(), myId);
            }
        }
    }

    /**
     * A null contact is skipped. Insert failures are printed and swallowed, so one failing contact
     * does not stop the rest of saveContacts.
     */
    private void saveContact(ContactInfo data, String myId) {
        if (data != null) {
            ContentResolver resolver = context.getContentResolver();
            Uri uri = Uri.withAppendedPath(WXContactsConstract.WXContacts.CONTENT_URI, myId);

            ContentValues values = new ContentValues();
            values.put("userId", data.getLid());
            values.put("headPath", data.getAvatarUrl());
            values.put("nickName",
                    data.getProfileName());
            values.put("sex", data.getGender());
            values.put("selfDesc", data.getSelfDesc());
            values.put("region", data.getRegion());
            values.put("profileCardBg", data.getBgImg());

            try {
                resolver.insert(uri, values);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Returns the headPath of the first contact row whose userId matches, or null when no row
     * matches, an argument is empty or the query fails.
     */
    public String queryContactAvatarUrl(String myWangxinNick, String senderId) {
        String url = null;
        if (!TextUtils.isEmpty(myWangxinNick) && !TextUtils.isEmpty(senderId)) {
            ContentResolver resolver = context.getContentResolver();
            Uri uri = Uri.withAppendedPath(WXContactsConstract.WXContacts.CONTENT_URI,
                    myWangxinNick);
            Cursor cursor = null;
            try {
                cursor = resolver.query(
                        uri,
                        null,
                        "userId=?",
                        new String[]{senderId}, null);
                if (cursor != null && cursor.getCount() > 0 && cursor.moveToNext()) {
                    url = cursor.getString(cursor
                            .getColumnIndex("headPath"));
                }
            } catch (Exception e) {
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        }
        return url;
    }
}
