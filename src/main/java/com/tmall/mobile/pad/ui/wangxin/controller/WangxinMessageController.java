/*
 * Syncs one-to-one chat history over the HTTP API and converts the raw ImMessage results into the
 * app's WXMessage type. syncP2PMessage replaces a non-positive count with a default page size of
 * 50 and hands the response to SyncP2PMessageCallback. That callback calls toWxMessages before
 * storing and delivering the messages. convertMessage copies the common fields, normalises the
 * timestamp to milliseconds and adds type-specific details.
 */
package com.tmall.mobile.pad.ui.wangxin.controller;

import com.alibaba.mobileim.channel.IMChannel;
import com.tmall.mobile.pad.ui.wangxin.datatype.WXMessage;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

import unnamed.AudioMessage;
import unnamed.FileMessage;
import unnamed.ImAccount;
import unnamed.ImMessage;
import unnamed.UserIdUtils;

public class WangxinMessageController {

    public static interface ISyncMessageCallback {
        void onSuccess(List<WXMessage> result, String cursor);

        void onFail(String error);
    }

    private static int defaultCount = 50;

    public static void syncP2PMessage(final ImAccount ego, final String userId, long startTime, long endTime, int count, String cursor,
                                      final ISyncMessageCallback callback) {
        if (count <= 0)
            count = defaultCount;

        IMChannel.getHttpApi().syncP2PMessages(ego, userId, startTime, endTime, count, cursor, false,
                new SyncP2PMessageCallback(callback, userId));

    }

    /**
     * Null entries are skipped. A null or empty input returns the shared immutable empty list;
     * otherwise a new LinkedList is returned.
     */
    static List<WXMessage> toWxMessages(List<ImMessage> messages, int from) {
        if (messages == null || messages.size() == 0) {
            return Collections.emptyList();
        }

        List<WXMessage> result = new LinkedList<WXMessage>();

        for (ImMessage msg : messages) {
            if (msg != null) {
                WXMessage t = convertMessage(msg, from);
                result.add(t);
            }
        }
        return result;
    }

    private static WXMessage convertMessage(ImMessage msg, int from) {
        WXMessage message = new WXMessage();
        message.setAuthorId(msg.getAuthorId());
        message.setAuthorName(UserIdUtils.getShortUserID(msg.getAuthorId()));
        message.setContent(msg.getContent());

        // times with fewer than 13 digits are in seconds
        if (String.valueOf(msg.getTime()).trim().length() < 13) {
            // Example: a time of 1400000000 has 10 digits and becomes 1400000000000.
            message.setTime(msg.getTime() * 1000l);
        } else {
            message.setTime(msg.getTime());
        }


        message.setSubType(msg.getSubType());
        message.setBlob(msg.getBlob());
        message.setMsgId(msg.getMsgId());

        // Subtypes 1, 4 and 7 are cast to FileMessage and carry an md5, and subtype 2 is cast to
        // AudioMessage for its play time; these casts require the IM layer to supply those classes
        // for those subtypes.
        switch (msg.getSubType()) {
            case 1:
            case 4:
            case 7: {
                FileMessage fleMsg = (FileMessage) msg;
                // Overrides the subtype copied above, so messages of subtype 4 or 7 come out with
                // subtype 1.
                message.setSubType(1);
                message.setMd5(fleMsg.getMd5());
                break;
            }
            case 2: {
                AudioMessage audioMessage = (AudioMessage) msg;
                message.setPlayTime(audioMessage.getPlayTime());
                break;
            }
            default:
                break;
        }

        // from is supplied by the caller; SyncP2PMessageCallback passes 2.
        message.setHasSend(from);

        return message;
    }
}
