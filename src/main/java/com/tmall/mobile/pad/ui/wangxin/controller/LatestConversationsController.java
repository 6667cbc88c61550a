package com.tmall.mobile.pad.ui.wangxin.controller;

import com.alibaba.mobileim.channel.IMChannel;
import com.tmall.mobile.pad.ui.wangxin.WangxinUtils;
import com.tmall.mobile.pad.ui.wangxin.WxDataManager;
import com.tmall.mobile.pad.ui.wangxin.datatype.WxContactData;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import unnamed.EnvConfig;
import unnamed.ImAccount;
import unnamed.LatestContactInfo;
import unnamed.OnlineStatus;
import unnamed.RequestCallback;
import unnamed.UserIdUtils;
import unnamed.UserProfile;

/**
 * Loads the account's latest conversations from the IM server and completes contacts with their
 * profiles (remark, avatar), online state and the unread counts kept locally.
 */
public final class LatestConversationsController {

    public interface ILoadLatestConversationCallback {
        void onSuccess(List<WxContactData> contacts, String nick);

        void onFailed(String reason, String nick);
    }

    private LatestConversationsController() {
    }

    /**
     * The latest 20 conversations, newest first. nick is the logged-in Taobao nick.
     */
    public static void loadLatestConversations(final ImAccount ego, final String nick, final ILoadLatestConversationCallback callback) {
        IMChannel.getHttpApi().getLatestContacts(ego, 20, true, 0L, new RequestCallback() {
            @Override
            public void onError(int code, String info) {
                callback.onFailed(info, nick);
            }

            @Override
            public void onProgress(int progress) {
            }

            @Override
            public void onSuccess(Object... result) {
                List<WxContactData> contacts = new ArrayList<WxContactData>();
                for (LatestContactInfo info : (List<LatestContactInfo>) result[0]) {
                    WxContactData data = new WxContactData();
                    data.setId(info.getLid());
                    data.setNickName(WangxinUtils.getTaobaoNick(info.getLid()));
                    // the server's time is in seconds
                    data.setTime(1000L * info.getLatestTime());
                    data.setLastChatContent(info.getContent());
                    contacts.add(data);
                }
                getContactProfileList(ego, contacts, nick, callback);
            }
        });
    }

    /**
     * Fills in profiles, then online states and unread counts, and reports the same list. A failed
     * profile or status lookup leaves those fields as they are.
     */
    public static void getContactProfileList(final ImAccount ego, final List<WxContactData> contacts, final String nick,
                                             final ILoadLatestConversationCallback callback) {
        if (contacts.isEmpty()) {
            callback.onSuccess(contacts, nick);
            return;
        }
        final List<String> ids = new ArrayList<String>();
        for (WxContactData contact : contacts) {
            ids.add(UserIdUtils.addCnhHupanPrefix(contact.getId()));
        }
        IMChannel.getHttpApi().asyncGetContactProfileList(ego, ids, new RequestCallback() {
            @Override
            public void onError(int code, String info) {
                loadStatus(ego, ids, contacts, nick, callback);
            }

            @Override
            public void onProgress(int progress) {
            }

            @Override
            public void onSuccess(Object... result) {
                Map<String, UserProfile> profiles = (Map<String, UserProfile>) result[0];
                for (WxContactData contact : contacts) {
                    UserProfile profile = profiles.get(UserIdUtils.addCnhHupanPrefix(contact.getId()));
                    if (profile != null) {
                        contact.setRemark(profile.getProfileName());
                        contact.setHeadImgUrl(profile.getAvatarUrl());
                    }
                }
                loadStatus(ego, ids, contacts, nick, callback);
            }
        });
    }

    static void loadStatus(ImAccount ego, List<String> ids, final List<WxContactData> contacts, final String nick,
                           final ILoadLatestConversationCallback callback) {
        IMChannel.getHttpApi().asyncContactOnlineInfo(ego, ids, new RequestCallback() {
            @Override
            public void onError(int code, String info) {
                report(contacts, nick, callback);
            }

            @Override
            public void onProgress(int progress) {
            }

            @Override
            public void onSuccess(Object... result) {
                Map<String, OnlineStatus> status = (Map<String, OnlineStatus>) result[0];
                for (WxContactData contact : contacts) {
                    OnlineStatus s = status.get(UserIdUtils.addCnhHupanPrefix(contact.getId()));
                    // 0 is online
                    contact.setOnline(s != null && s.getOnlineStatus() == 0);
                }
                report(contacts, nick, callback);
            }
        });
    }

    static void report(List<WxContactData> contacts, String nick, ILoadLatestConversationCallback callback) {
        for (WxContactData contact : contacts) {
            contact.setUnreadMsgCounts(WxDataManager.getInstance().getNewMsgCount(nick, contact.getNickName(),
                    EnvConfig.BizType.Biz_WW_P2P.getValue()));
        }
        callback.onSuccess(contacts, nick);
    }
}
