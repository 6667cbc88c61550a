/*
 * Stand-in for the maker's IM SDK (com.alibaba.mobileim IMChannel), written for this app: the
 * channel's service binding, the account login and the socket and HTTP apis the app calls. Each
 * api is an HTTP call to the chat server ({tmall.server}/http/im/{op}, see ImHttp) on a worker
 * thread; callbacks run on that thread, as the SDK's run on its own threads. While an account is
 * logged in, a poller fetches the messages others sent it and hands them to its dispatcher.
 */
package com.alibaba.mobileim.channel;

import android.app.Application;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.alibaba.mobileim.channel.itf.mimsc.ContactInfo;
import com.alibaba.mobileim.channel.itf.mimsc.ImRspGetUnionContact;
import com.alibaba.mobileim.channel.itf.mimsc.ImRspGetWwGroup;
import com.alibaba.mobileim.channel.itf.mimsc.UserGroup;
import com.alibaba.mobileim.channel.message.MessageItem;
import com.alibaba.mobileim.channel.service.IInetIO;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import unnamed.BuildInfo;
import unnamed.DegradeManager2;
import unnamed.EgoAccount;
import unnamed.EnvConfig;
import unnamed.ImAccount;
import unnamed.LatestContactInfo;
import unnamed.MsgItem;
import unnamed.OnlineStatus;
import unnamed.RequestCallback;
import unnamed.ServiceConnectListener;
import unnamed.UserProfile;

public class IMChannel {
    public static boolean DEBUG = false;
    public static int sAppId = 1;

    static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();
    private static final IMChannel instance = new IMChannel();
    private static final SocketApi socketApi = new SocketApi();
    private static final HttpApi httpApi = new HttpApi();
    private static final List<ServiceConnectListener> connectListeners = new CopyOnWriteArrayList<ServiceConnectListener>();
    private static Application application;
    private static volatile boolean bound;
    private static volatile EgoAccount loginAccount;
    private static volatile String conversationId;

    public static void prepare(Application app, EnvConfig.Environment environment, EnvConfig.ClientType clientType) {
        application = app;
    }

    public static Application getApplication() {
        return application;
    }

    public static IMChannel getInstance() {
        return instance;
    }

    /** Binds the (in-process) channel service; the connect listeners hear of it on the main thread. */
    public void bindInetService(int flag) {
        bound = true;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                for (ServiceConnectListener l : connectListeners) {
                    l.onServiceConnected();
                }
            }
        });
    }

    public void unbindInetService() {
        bound = false;
        for (ServiceConnectListener l : connectListeners) {
            l.onServiceDisConnected(0);
        }
    }

    public static boolean isBoundSuccess() {
        return bound;
    }

    /** The separate Wangxin app's service is never used. */
    public static boolean isBoundWXService() {
        return false;
    }

    public static void addServiceConnectListener(ServiceConnectListener listener) {
        if (listener != null) {
            connectListeners.add(listener);
        }
    }

    public static void removeServiceConnectListener(ServiceConnectListener listener) {
        connectListeners.remove(listener);
    }

    /** The degrade manager tells the listener when the channel's usability changes. */
    public static void setDegradeChangeNotify(DegradeManager2.DegradeChangeListener listener) {
        DegradeManager2.getInstance().setDegradeChangeNotify(listener);
    }

    public static int getAppId() {
        return sAppId;
    }

    /**
     * The channel service's binder: none here, the native engine's service is not rebuilt and
     * this stand-in does the calls over HTTP itself; its callers take null as the service being
     * away.
     */
    public static IInetIO getIInetIO() {
        return null;
    }

    /** Holds the channel service's binder for a call made later. */
    public static class IoHolder {
        public IInetIO getIo() {
            return getIInetIO();
        }
    }

    /** Tells the degrade manager's crash receiver of a crash in the channel. */
    public static void broadCastWangXingCrashInfo(String info) {
        Intent intent = new Intent("com.alibaba.mobileim.crash_info");
        intent.setPackage(application.getPackageName());
        intent.putExtra("crash_info", new String[]{info});
        application.sendBroadcast(intent);
    }

    public static String getIMVersion() {
        return BuildInfo.SDK_VERSION;
    }

    /** 0: the channel is usable. */
    public static int getSdkEnableStatus() {
        return 0;
    }

    public static void setCurrentConversationId(String id) {
        conversationId = id;
    }

    /** The logged-in account's id (with its prefix), or null. */
    public static String getCurrentAccount() {
        EgoAccount account = loginAccount;
        return account != null && account.isLoginSuccess() ? account.getID() : null;
    }

    public static EgoAccount createEgoAccount(String id) {
        return new EgoAccount(id);
    }

    public static SocketApi getSocketApi() {
        return socketApi;
    }

    public static HttpApi getHttpApi() {
        return httpApi;
    }

    static String token(ImAccount account) {
        return account instanceof EgoAccount ? ((EgoAccount) account).getToken() : null;
    }

    static Map<String, String> fields(ImAccount account, String... pairs) {
        Map<String, String> fields = new LinkedHashMap<String, String>();
        fields.put("token", token(account));
        for (int i = 0; i + 1 < pairs.length; i += 2) {
            fields.put(pairs[i], pairs[i + 1]);
        }
        return fields;
    }

    static MessageItem message(JSONObject m) {
        MessageItem item = new MessageItem();
        item.setMsgId(m.optLong("msgId"));
        item.setAuthorId(m.optString("authorId"));
        item.setAuthorName(m.optString("authorName"));
        item.setContent(m.optString("content"));
        item.setTime(m.optLong("time"));
        item.setSubType(m.optInt("subType"));
        return item;
    }

    /** Runs the call on a worker thread; answer gets the server's JSON, errors go to onError. */
    static void async(final RequestCallback callback, final String op, final Map<String, String> fields, final Answer answer) {
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                Object[] result;
                try {
                    result = answer.convert(ImHttp.call(op, fields));
                } catch (ImHttp.ImException e) {
                    callback.onError(e.code, e.getMessage());
                    return;
                } catch (Exception e) {
                    callback.onError(-1, String.valueOf(e.getMessage()));
                    return;
                }
                callback.onSuccess(result);
            }
        });
    }

    interface Answer {
        Object[] convert(JSONObject answer) throws Exception;
    }

    /** The account apis of the channel's socket. */
    public static class SocketApi {

        /** Logs the account in on the calling thread and reports through the dispatcher. */
        public void login(final EgoAccount account, final MessageDispatcher dispatcher, String lastIp) {
            dispatcher.logining();
            LoginParam param = account.getLoginParam();
            Map<String, String> fields = new LinkedHashMap<String, String>();
            fields.put("account", account.getID());
            fields.put("pwdType", String.valueOf(param.getPwdType().getValue()));
            fields.put("ssoParam", param.getSsoParam());
            fields.put("password", param.getPassword());
            fields.put("loginToken", param.getToken());
            try {
                JSONObject answer = ImHttp.call("login", fields);
                account.loggedIn(answer.getString("token"), answer.optLong("serverTime"));
                loginAccount = account;
                startPolling(account, dispatcher);
                dispatcher.loginSuccess(answer.optString("userId"), answer.optString("nick"));
            } catch (ImHttp.ImException e) {
                dispatcher.loginFail(e.code);
            } catch (Exception e) {
                dispatcher.loginFail(-1);
            }
        }

        public void logoutCurrentAccount() {
            final EgoAccount account = loginAccount;
            loginAccount = null;
            if (account != null) {
                final String token = account.getToken();
                account.loggedOut();
                EXECUTOR.execute(new Runnable() {
                    @Override
                    public void run() {
                        Map<String, String> fields = new HashMap<String, String>();
                        fields.put("token", token);
                        try {
                            ImHttp.call("logout", fields);
                        } catch (Exception e) {
                            // the server drops the session on its own
                        }
                    }
                });
            }
        }

        public void getContactList(ImAccount account, RequestCallback callback, int a, int b, int timeout) {
            async(callback, "contacts", fields(account), new Answer() {
                @Override
                public Object[] convert(JSONObject answer) throws Exception {
                    List<ContactInfo> contacts = new ArrayList<ContactInfo>();
                    JSONArray list = answer.getJSONArray("contacts");
                    for (int i = 0; i < list.length(); i++) {
                        JSONObject c = list.getJSONObject(i);
                        contacts.add(new ContactInfo(c.getString("contactId"), c.optString("nickName"), c.optLong("groupId")));
                    }
                    return new Object[]{new ImRspGetUnionContact(0, contacts, answer.optLong("timestamp"))};
                }
            });
        }

        public void getGroupList(ImAccount account, RequestCallback callback, int a, int timeout) {
            async(callback, "groups", fields(account), new Answer() {
                @Override
                public Object[] convert(JSONObject answer) throws Exception {
                    List<UserGroup> groups = new ArrayList<UserGroup>();
                    JSONArray list = answer.getJSONArray("groups");
                    for (int i = 0; i < list.length(); i++) {
                        JSONObject g = list.getJSONObject(i);
                        groups.add(new UserGroup(g.getLong("groupId"), g.optLong("parentId"), g.optString("groupName")));
                    }
                    return new Object[]{new ImRspGetWwGroup(0, groups, answer.optLong("timestamp"))};
                }
            });
        }

        private void startPolling(final EgoAccount account, final MessageDispatcher dispatcher) {
            Thread poller = new Thread(new Runnable() {
                @Override
                public void run() {
                    while (account.isLoginSuccess() && loginAccount == account) {
                        try {
                            Thread.sleep(2000);
                            JSONArray list = ImHttp.call("push", fields(account)).getJSONArray("messages");
                            Map<String, List<MsgItem>> messages = new HashMap<String, List<MsgItem>>();
                            for (int i = 0; i < list.length(); i++) {
                                JSONObject m = list.getJSONObject(i);
                                String conversation = m.getString("conversationId");
                                if (!messages.containsKey(conversation)) {
                                    messages.put(conversation, new ArrayList<MsgItem>());
                                }
                                messages.get(conversation).add(message(m));
                            }
                            if (!messages.isEmpty()) {
                                dispatcher.push(messages);
                            }
                        } catch (InterruptedException e) {
                            return;
                        } catch (Exception e) {
                            // the next round tries again
                        }
                    }
                }
            }, "IMChannel-push");
            poller.setDaemon(true);
            poller.start();
        }
    }

    /** The channel's HTTP apis. */
    public static class HttpApi {

        /** Answers the account that serves the seller for the given scope (shop or item). */
        public void asyncRedirectChildAccount(String nick, String seller, String child, String type, Map<String, String> ext, RequestCallback callback) {
            Map<String, String> fields = fields(loginAccount, "nick", nick, "seller", seller, "type", type);
            if (ext != null) {
                fields.putAll(ext);
            }
            async(callback, "redirect", fields, new Answer() {
                @Override
                public Object[] convert(JSONObject answer) throws Exception {
                    return new Object[]{answer.getString("account")};
                }
            });
        }

        /** Messages with userId between the two times (seconds, either order), oldest first. */
        public void syncP2PMessages(ImAccount account, String userId, long startTime, long endTime, int count, String cursor, boolean flag, RequestCallback callback) {
            async(callback, "messages", fields(account, "with", userId, "from", String.valueOf(Math.min(startTime, endTime)),
                    "to", String.valueOf(Math.max(startTime, endTime)), "count", String.valueOf(count), "cursor", cursor), new Answer() {
                @Override
                public Object[] convert(JSONObject answer) throws Exception {
                    List<MessageItem> messages = new ArrayList<MessageItem>();
                    JSONArray list = answer.getJSONArray("messages");
                    for (int i = 0; i < list.length(); i++) {
                        messages.add(message(list.getJSONObject(i)));
                    }
                    return new Object[]{messages, answer.optString("cursor")};
                }
            });
        }

        public void asyncContactProfile(ImAccount account, String id, RequestCallback callback) {
            async(callback, "profiles", fields(account, "ids", id), new Answer() {
                @Override
                public Object[] convert(JSONObject answer) throws Exception {
                    JSONArray list = answer.getJSONArray("profiles");
                    return new Object[]{list.length() > 0 ? profile(list.getJSONObject(0)) : null};
                }
            });
        }

        public void asyncGetContactProfileList(ImAccount account, List<String> ids, RequestCallback callback) {
            async(callback, "profiles", fields(account, "ids", join(ids)), new Answer() {
                @Override
                public Object[] convert(JSONObject answer) throws Exception {
                    Map<String, UserProfile> profiles = new HashMap<String, UserProfile>();
                    JSONArray list = answer.getJSONArray("profiles");
                    for (int i = 0; i < list.length(); i++) {
                        UserProfile p = profile(list.getJSONObject(i));
                        profiles.put(p.getLid(), p);
                    }
                    return new Object[]{profiles};
                }
            });
        }

        /** A map from each id to its OnlineStatus (0 online, 1 offline). */
        public void asyncContactOnlineInfo(ImAccount account, List<String> ids, RequestCallback callback) {
            async(callback, "online", fields(account, "ids", join(ids)), new Answer() {
                @Override
                public Object[] convert(JSONObject answer) throws Exception {
                    Map<String, OnlineStatus> status = new HashMap<String, OnlineStatus>();
                    JSONObject map = answer.getJSONObject("status");
                    for (java.util.Iterator<String> it = map.keys(); it.hasNext(); ) {
                        String id = it.next();
                        status.put(id, new OnlineStatus(map.getInt(id)));
                    }
                    return new Object[]{status};
                }
            });
        }

        /** The account's latest conversations, newest first. */
        public void getLatestContacts(ImAccount account, int count, boolean flag, long since, RequestCallback callback) {
            async(callback, "latest", fields(account, "count", String.valueOf(count)), new Answer() {
                @Override
                public Object[] convert(JSONObject answer) throws Exception {
                    List<LatestContactInfo> contacts = new ArrayList<LatestContactInfo>();
                    JSONArray list = answer.getJSONArray("contacts");
                    for (int i = 0; i < list.length(); i++) {
                        JSONObject c = list.getJSONObject(i);
                        contacts.add(new LatestContactInfo(c.getString("lid"), c.optLong("latestTime"), c.optString("content")));
                    }
                    return new Object[]{contacts};
                }
            });
        }

        /**
         * The last message with each of the ids (time in seconds, as the chat log keeps it), by
         * id; ids the account has not talked with are left out.
         */
        public void getLatestContactMsgs(ImAccount account, final List<String> ids, boolean flag, RequestCallback callback) {
            async(callback, "latest", fields(account, "count", String.valueOf(Integer.MAX_VALUE)), new Answer() {
                @Override
                public Object[] convert(JSONObject answer) throws Exception {
                    Map<String, MessageItem> latest = new HashMap<String, MessageItem>();
                    JSONArray list = answer.getJSONArray("contacts");
                    for (int i = 0; i < list.length(); i++) {
                        JSONObject c = list.getJSONObject(i);
                        if (ids.contains(c.getString("lid"))) {
                            MessageItem item = message(c);
                            item.setTime(c.optLong("latestTime"));
                            latest.put(c.getString("lid"), item);
                        }
                    }
                    return new Object[]{latest};
                }
            });
        }

        private static UserProfile profile(JSONObject p) {
            return new UserProfile(p.optString("lid"), p.optString("nick"), p.optString("avatarUrl"), p.optString("shopName"));
        }

        private static String join(List<String> ids) {
            StringBuilder text = new StringBuilder();
            for (String id : ids) {
                if (text.length() > 0) {
                    text.append(',');
                }
                text.append(id);
            }
            return text.toString();
        }
    }
}
