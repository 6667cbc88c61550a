/*
 * Static entry points for Wangxin account data: user profile, online status, group contacts and
 * the redirected seller account. The profile, status and group-contact lookups first run
 * WangxinUtils.checkLogin with a login callback that issues the real request once login succeeds;
 * results come back asynchronously through the IDataCallback subtypes. getUserIdFenliu instead
 * blocks up to two seconds for its answer. fetchGroupList and fetchContactList are the
 * package-level socket requests used by the group-contact flow.
 */
package com.tmall.mobile.pad.ui.wangxin.controller;

import android.text.TextUtils;

import com.alibaba.mobileim.channel.IMChannel;
import com.tmall.mobile.pad.common.login.TMLoginProxy;
import com.tmall.mobile.pad.ui.wangxin.WangxinUtils;
import com.tmall.mobile.pad.ui.wangxin.datatype.WxContactData;
import com.tmall.mobile.pad.ui.wangxin.datatype.WxGroup;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import unnamed.ImAccount;
import unnamed.OnlineStatus;
import unnamed.UserProfile;

public final class WangxinAccountController {

    /**
     * Log tag shared by the callback classes in this package.
     */
    static final String TAG = WangxinAccountController.class.getSimpleName();

    public static interface IDataCallback<T> {
        void onSuccess(T result);

        void onFail(String reason);
    }

    public static interface GetProfileCallback extends IDataCallback<UserProfile> {
    }

    public static interface GetOnlineStatusCallback extends IDataCallback<OnlineStatus> {
    }

    public static interface GetFriendContactsCallback extends IDataCallback<List<WxContactData>> {
    }


    public static void getUserProfile(String nick, final GetProfileCallback callback) {
        WangxinUtils.checkLogin(new ProfileLoginCallback(callback, nick));
    }

    public static void getOnlineStatus(final String userId, final GetOnlineStatusCallback callback) {
        WangxinUtils.checkLogin(new OnlineStatusLoginCallback(userId, callback));
    }

    // Returns null when no redirected account arrives within two seconds.
    public static String getUserIdFenliu(String sellerId, String itemId) {
        String seller = null;
        Map<String, String> ext = new HashMap<>();
        String accountType = "SHOP";
        // With an item id the request type is DETAIL and the id goes into ext; otherwise it is
        // SHOP with an empty ext.
        if (!TextUtils.isEmpty(itemId)) {
            accountType = "DETAIL";
            ext.put("itemId", itemId);
        }
        final BlockingQueue<String> queue = new LinkedBlockingQueue<>();
        IMChannel.getHttpApi().asyncRedirectChildAccount(TMLoginProxy.getNick(), sellerId, "", accountType, ext,
                new RedirectChildAccountCallback(queue));


        try {
            // An interrupt falls back to the unredirected sellerId instead of null.
            seller = queue.poll(2, TimeUnit.SECONDS);
        } catch (InterruptedException e) {
            e.printStackTrace();
            seller = sellerId;
        }

        return seller;
    }

    public static interface GetGroupInfoCallback extends IDataCallback<List<WxGroup>> {
    }

    public static void getGroupContacts(ImAccount ego, GetGroupInfoCallback callback) {

        // Taken before the login check, so the fetch costs logged by the callbacks include login
        // time.
        final long curTimeStamp = System.currentTimeMillis();
        WangxinUtils.checkLogin(new GroupContactsLoginCallback(callback, ego, curTimeStamp));

    }


    /**
     * GroupListCallback keeps only groups whose parent id is zero or negative.
     */
    static void fetchGroupList(ImAccount ego, GetGroupInfoCallback pendingCallback) {
        IMChannel.getSocketApi().getGroupList(ego, new GroupListCallback(pendingCallback), 0, 10);
    }

    static void fetchContactList(ImAccount ego, GetFriendContactsCallback pendingCallback) {
        // ContactListCallback also receives ego because it runs the profile lookup after the list
        // arrives.
        IMChannel.getSocketApi().getContactList(ego, new ContactListCallback(pendingCallback, ego), 0, 0, 10);
    }


}
