/*
 * Opens an IM chat or the message/contact list through one of three routes picked by
 * WangxinUtils.getSkipStrategy(): an external client app reached by an implicit intent, the in-app
 * SDK activities, or a web page in the app's webview. One shared instance handles all calls. Every
 * entry point first checks the network and the login session. A chat request first asks CloudHttp
 * to resolve the receiver to another account id, and falls back to the caller's id on error. When
 * the SDK is not logged in, the target intent and context are stored in fields and SSO login
 * starts with this object as listener; the login callbacks then start or keep that stored intent
 * on the main thread.
 */
package com.tmall.mobile.pad.ui.wangxin;

import android.app.ActivityManager;
import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.alibaba.mobileim.channel.IMChannel;
import com.tmall.mobile.pad.R;
import com.tmall.mobile.pad.common.login.TMLoginProxy;
import com.tmall.mobile.pad.common.navigator.NavigatorUtils;
import com.tmall.mobile.pad.common.upgrade.TMDialog;
import com.tmall.mobile.pad.common.usertrack.TMUserTrack;
import com.tmall.mobile.pad.ui.wangxin.it.ITMWangXinController;
import com.tmall.mobile.pad.ui.wangxin.ui.ChatActivity;
import com.tmall.mobile.pad.ui.wangxin.ui.ContactsActivity;
import com.tmall.mobile.pad.ui.wangxin.utils.DegradeManager;
import com.tmall.mobile.pad.utils.TMPhoneInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.CloudHttp;
import unnamed.ParamMap;
import unnamed.RequestCallback;

public class WangxinControler implements DialogInterface.OnCancelListener, WangxinAccountManager.IWxLoginCallback,
        ITMWangXinController {
    /**
     * Together with pendingIntent, holds the launch waiting for SDK login: openWxChat and
     * openWxContacts set them, onLoginSuccess starts and clears them, and onCancel clears them.
     */
    Context context;
    Intent pendingIntent;
    /**
     * Blocks a second app-login prompt from onFail; each entry point and onLoginSuccess resets it
     * to false.
     */
    boolean loginInProgress = false;
    private ProgressDialog progressDialog;
    /**
     * Cloud and login callbacks may arrive off the main thread, so anything that starts activities
     * or touches dialogs is posted here.
     */
    final Handler handler = new Handler(Looper.getMainLooper());

    /**
     * Holder idiom: the instance is built when this nested class is first initialised, on the
     * first create() or getInstance() call, and JVM class initialisation makes that happen once.
     */
    static class WangxinControlHolder {
        private static final WangxinControler instance = new WangxinControler();

        private WangxinControlHolder() {
        }
    }

    /**
     * Returns the same shared instance as getInstance(); nothing new is built.
     */
    public static WangxinControler create() {
        return WangxinControlHolder.instance;
    }

    public static WangxinControler getInstance() {
        return WangxinControlHolder.instance;
    }

    private WangxinControler() {

    }

    /**
     * 打开wangxin消息列表。
     * 
     * @param context
     */

    @Override
    public void gotoWxContactActivity(Context context) {
        // Cleared so a later SDK login failure may prompt for app login again.
        loginInProgress = false;
        if (!TMPhoneInfo.isNetValiable(context)) {
            CharSequence err = context.getString(R.string.tm_str_network_err);
            Toast.makeText(context, err, Toast.LENGTH_SHORT).show();
            return;
        }
        // With no valid session the call does nothing.
        if (TMLoginProxy.isSessionValid()) {
            // Strategy 0 logs the SDK account out, unless degraded, before handing off to the
            // client app; any Throwable from logout sets degraded, so later calls skip logout.
            switch (WangxinUtils.getSkipStrategy()) {
                case 0:
                    try {
                        if (!DegradeManager.degraded) {
                            WangxinAccountManager.getInstance().logout();
                        }
                    } catch (Throwable err) {
                        DegradeManager.degraded = true;
                    }

                    openWxAppMsgList(context);
                    break;
                case 1:
                    openWxContacts(context);
                    break;
                // Any other strategy opens the web contact list; the null receiver makes
                // startWapWangxin use the recent-contacts fragment.
                default:
                    startWapWangxin(context, null, null, null);
                    break;
            }
        }
    }

    /**
     * 用指定的用户名和商品id打开wangxin
     * 
     * @param context，上下文
     * @param receiverId，接收者wangxin账号
     * @param itemId，关联的商品页面
     * @param orderId， 订单ID
     * @param bizId，买卖家标识
     */
    @Override
    public void gotoWangxinAppWithChatFenliu(final Context context, final String receiverId, String itemId,
            String orderId, String bizId, String refundId, String logisticsSigned, final int type) {
        // Null ids become "" so the map values and the later empty checks never see null.
        if (itemId == null)
            itemId = "";
        if (orderId == null)
            orderId = "";
        if (bizId == null)
            bizId = "";
        if (refundId == null)
            refundId = "";
        if (logisticsSigned == null) {
            logisticsSigned = "";
        }

        loginInProgress = false;
        // Final copies are needed because the anonymous callback classes capture them.
        final String itemIdOrEmpty = itemId;
        final String orderIdOrEmpty = orderId;
        String pageType = null;
        Map<String, String> params = new HashMap<String, String>();
        if (!TMPhoneInfo.isNetValiable(context)) {
            CharSequence err = context.getString(R.string.tm_str_network_err);
            Toast.makeText(context, err, Toast.LENGTH_SHORT).show();
            return;
        }
        if (TMLoginProxy.isSessionValid() && TMLoginProxy.getNick() != null) {
            // type picks the page sent to the resolver: 0 is DETAIL with itemId, 2 is BOUGHT with
            // orderId, 1 is SHOP with no params, and any other value leaves pageType null. For
            // example, type 2 with refundId "" and logisticsSigned "1" puts only orderId and
            // logisticsSigned.
            if (type == 0) {
                pageType = "DETAIL";
                params.put("itemId", itemIdOrEmpty);
            } else if (type == 2) {
                pageType = "BOUGHT";
                params.put("orderId", orderIdOrEmpty);
                if (!"".equals(refundId)) {
                    params.put("refundId", refundId);
                }
                if (!"".equals(logisticsSigned)) {
                    params.put("logisticsSigned", logisticsSigned);
                }
            } else if (type == 1) {
                pageType = "SHOP";
            }
            // Each outcome of this asynchronous call posts gotoWxChat to the main thread; type is
            // passed on as the tracking page type.
            CloudHttp.getInstance().asyncRedirectChildAccount(TMLoginProxy.getNick(), receiverId, bizId, pageType,
                    params, new RequestCallback() {

                        @Override
                        public void onSuccess(Object... values) {
                            // The first value is cast to String and used as the chat target; a
                            // null or empty result is handled as an error, so the caller's
                            // receiverId is used.
                            if (values != null && values.length > 0) {
                                final String wuserid = (String) values[0];
                                handler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        gotoWxChat(context, wuserid, itemIdOrEmpty, orderIdOrEmpty, type);
                                    }
                                });

                            } else {
                                onError(0, null);
                            }
                        }

                        @Override
                        public void onError(int errcode, String err) {
                            // Falls back to the receiverId given by the caller when no id is
                            // resolved.
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    gotoWxChat(context, receiverId, itemIdOrEmpty, orderIdOrEmpty, type);
                                }
                            });
                        }

                        // A progress report also opens the chat with the caller's receiverId.
                        @Override
                        public void onProgress(int pro) {
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    gotoWxChat(context, receiverId, itemIdOrEmpty, orderIdOrEmpty, type);
                                }
                            });
                        }

                    });

        }
    }

    /**
     * The skipStrategy argument here is the caller's page type and is only forwarded for tracking;
     * the route comes from WangxinUtils.getSkipStrategy(): 0 is the client app, 1 is the install
     * prompt then the SDK, and any other value is the web page.
     */
    final void gotoWxChat(Context context, String wuserid, String itemId, String orderId, int skipStrategy) {
        loginInProgress = false;
        if (TMLoginProxy.isSessionValid()) {
            switch (WangxinUtils.getSkipStrategy()) {
                case 0:
                    openWxAppChat(context, wuserid, itemId, orderId, skipStrategy);
                    break;
                case 1:
                    showWxInstallDialog(context, wuserid, itemId, orderId, skipStrategy);
                    break;
                default:
                    startWapWangxin(context, wuserid, itemId, orderId);
                    break;
            }
        }
    }

    /**
     * type 0 means the client app and any other value means the SDK; skipStrategy is the page
     * type. For example, (0, 2) sends "Button-Order-Wangxin-App" and (1, 1) sends
     * "Button-Shop-Wangxin-Sdk"; a page type outside 0 to 3 leaves btnKey null, and nothing is
     * sent.
     */
    private void trackButtonClick(int type, int skipStrategy) {
        String btnKey = null;
        if (type == 0) {
            switch (skipStrategy) {
                case 0:
                    btnKey = "Button-Detail-Wangxin-App";
                    break;
                case 1:
                    btnKey = "Button-Shop-Wangxin-App";
                    break;
                case 2:
                    btnKey = "Button-Order-Wangxin-App";
                    break;

                case 3:
                    btnKey = "Button-Tmall-Wangxin-App";
                    break;
                default:
                    break;
            }
        } else {
            switch (skipStrategy) {
                case 0:
                    btnKey = "Button-Detail-Wangxin-Sdk";
                    break;
                case 1:
                    btnKey = "Button-Shop-Wangxin-Sdk";
                    break;
                case 2:
                    btnKey = "Button-Order-Wangxin-Sdk";
                    break;
                case 3:
                    btnKey = "Button-Tmall-Wangxin-Sdk";
                    break;
                default:
                    break;
            }
        }
        if (!TextUtils.isEmpty(btnKey)) {
            TMUserTrack.send(btnKey, null);
        }
    }

    /**
     * Does nothing without a valid session and nick; the sender's nick and the receiver go in as
     * extras, and item or order ids only when non-empty.
     */
    private void openWxAppChat(Context context, String wuserid, String itemId, String orderId, int skipStrategy) {
        if (TMLoginProxy.isSessionValid() && TMLoginProxy.getNick() != null) {
            Intent chat = new Intent();
            chat.setAction(context.getString(R.string.wx_intent));

            chat.putExtra("caller", "com.tmall.wireless");
            chat.putExtra("backtip", context.getString(R.string.wx_back_tips));
            chat.putExtra("userid", TMLoginProxy.getNick());
            chat.putExtra("to_user", wuserid);
            chat.putExtra("action_name", "action_startChat");
            if (!TextUtils.isEmpty(itemId))
                chat.putExtra("itemid", itemId);
            if (!TextUtils.isEmpty(orderId))
                chat.putExtra("orderid", orderId);

            // Starts the client app only if some activity resolves the intent and the app enable
            // status is 0; both other cases fall back to the SDK chat.
            if (chat.resolveActivity(context.getPackageManager()) != null) {
                if (WangxinServiceControler.getInstance().getWXEnableStatus() == 0) {
                    trackButtonClick(0, skipStrategy);
                    context.startActivity(chat);
                } else {
                    openWxChat(context, wuserid, itemId, orderId, skipStrategy);
                }
            } else {
                openWxChat(context, wuserid, itemId, orderId, skipStrategy);
            }
        }
    }

    private void showWxInstallDialog(final Context context, final String wuserid, final String itemId, final String orderId, final int skipStrategy) {
        // Not cancellable, so the prompt closes only through a button.
        if (TMWangxinInstallCheck.checkShowInstallDialog(context)) { // 展示是否下载安装旺信dialog
            TMUserTrack.send("Wx-Download-Dialog", null);
            TMDialog.Builder builder = new TMDialog.Builder(context);
            builder.setTitle(context.getString(R.string.tm_str_wangxin_install_hint));
            builder.setCancellable(false);
            builder.setDialogButtons(new int[] { R.string.tm_str_download, R.string.tm_str_cancel }, new int[] {
                    2, 3 }, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    // which 0 tracks and downloads the client package, 1 opens the SDK chat, and
                    // any other value only dismisses.
                    switch (which) {
                        case 0:
                            TMUserTrack.send("Wx-Download-Dialog-Ok", null);
                            WangxinUtils.downloadWangxinApk(context);
                            break;
                        case 1:
                            openWxChat(context, wuserid, itemId, orderId, skipStrategy);
                            break;
                    }
                }
            });

            builder.create().show();
        } else { // 直接进云旺SDK聊天界面
            // When no prompt is needed, goes straight to the SDK chat.
            openWxChat(context, wuserid, itemId, orderId, skipStrategy);
        }
    }

    final void openWxChat(Context context, String wuserid, String itemId, String orderId, int skipStrategy) {
        Intent chat = ChatActivity.launchChatActivity(context, wuserid, itemId, orderId);
        // An SDK enable status other than 0 sends the user to the web page instead.
        if (WangxinServiceControler.getInstance().getSdkEnableStatus() == 0) {
            
            trackButtonClick(1, skipStrategy);
            // Binds the service when the channel is not bound successfully, or when it reports
            // binding to the client app's service.
            if (!IMChannel.isBoundSuccess() || IMChannel.isBoundWXService()) {
                WangxinServiceControler.getInstance().bindService();
            }
            if (!WangxinAccountManager.getInstance().isWxLogin(TMLoginProxy.getNick())) {
                // Overwrites any earlier pending launch, so only the latest request is started
                // after login.
                this.context = context;
                this.pendingIntent = chat;
                WangxinAccountManager.getInstance().addLoginListener(this);
                WangxinAccountManager.getInstance().ssoLogin();
            } else {
                context.startActivity(chat);
            }
        } else {
            startWapWangxin(context, wuserid, itemId, orderId);
        }
    }

    /**
     * Same rules as openWxAppChat, but with the message-list action and a fixed tracking key; when
     * the app can't be used it falls back to the SDK contacts.
     */
    private void openWxAppMsgList(Context context) {
        if (TMLoginProxy.isSessionValid() && TMLoginProxy.getNick() != null) {
            Intent msgList = new Intent();
            msgList.setAction(context.getString(R.string.wx_intent));
            msgList.putExtra("caller", "com.tmall.wireless");
            msgList.putExtra("backtip", context.getString(R.string.wx_back_tips));
            msgList.putExtra("userid", TMLoginProxy.getNick());
            msgList.putExtra("action_name", "action_startWWMsgList");
            if (msgList.resolveActivity(context.getPackageManager()) != null) {
                // 旺信客户端可用则打开客户端，否则走sdk
                if (WangxinServiceControler.getInstance().getWXEnableStatus() == 0) {
                    TMUserTrack.send("Button-Tmall-Wangxin-App", null);
                    context.startActivity(msgList);
                } else {
                    openWxContacts(context);
                }
            } else {
                openWxContacts(context);
            }
        }
    }

    /**
     * Builds the contacts intent up front; it is either started now or stored until SDK login
     * succeeds.
     */
    final void openWxContacts(Context context) {
        Intent contact = ContactsActivity.launchContactsActivity(context);
        if (WangxinServiceControler.getInstance().getSdkEnableStatus() == 0) {
            TMUserTrack.send("Button-Tmall-Wangxin-Sdk", null);
            if (!IMChannel.isBoundSuccess() || IMChannel.isBoundWXService()) {
                WangxinServiceControler.getInstance().bindService();
            }
            // Same login handling as openWxChat: when not logged in, store the intent and start
            // SSO login; otherwise start it at once.
            if (!WangxinAccountManager.getInstance().isWxLogin(TMLoginProxy.getNick())) {
                this.context = context;
                this.pendingIntent = contact;

                WangxinAccountManager.getInstance().addLoginListener(this);
                WangxinAccountManager.getInstance().ssoLogin();
            } else {
                Log.d("WangxinController", "has login");
                context.startActivity(contact);
            }
        } else {
            // An SDK enable status other than 0 opens the web contact list.
            startWapWangxin(context, null, null, null);
        }
    }

    @Override
    public void startWapWangxin(Context context, String wuserid, String itemId, String orderId) {
        // Nulls become "" so they are appended as empty text rather than "null".
        if (itemId == null)
            itemId = "";
        if (orderId == null)
            orderId = "";
        StringBuilder url = new StringBuilder("http://h5.m.taobao.com/ww/index.htm?");

        // An empty receiver opens the recent-contacts fragment; otherwise the dialog fragment is
        // built. For example, wuserid "abc", itemId null, orderId "9" give "#!dialog-abc---9".
        if (TextUtils.isEmpty(wuserid)) {
            url.append("#!lateConts");
        } else {
            // #!dialog-{wuserid}-{itemId}--{orderId}
            url.append("#!dialog-").append(wuserid).append("-").append(itemId).append("--").append(orderId);
        }

        // Opens the URL through the navigator's webview route, not an external browser.
        context.startActivity(NavigatorUtils.createIntent(context, "webview", ParamMap.of("url", url.toString())));
    }

    /**
     * 登录成功回调
     */
    @Override
    public boolean onLoginSuccess(String wxId, String wuId) {
        // Runs on the main thread: clears the flag, dismisses any progress dialog, starts the
        // pending launch once, and clears the fields so a second success starts nothing. Always
        // returns true.
        handler.post(new Runnable() {

            @Override
            public void run() {
                synchronized (this) {
                    loginInProgress = false;
                    dismissProgressDialog();
                    if (context != null && pendingIntent != null) {
                        context.startActivity(pendingIntent);
                        context = null;
                        pendingIntent = null;
                    }
                }
            }

        });
        return true;
    }

    /**
     * 登录失败回调
     */
    @Override
    public boolean onFail(final int errorCode) {
        // Acts only when a launch is pending: asks once for app login unless the login screen is
        // already on top or a prompt is in progress, then shows a toast. The pending launch is
        // kept, so a later onLoginSuccess can still start it. Always returns false.
        handler.post(new Runnable() {
            @Override
            public void run() {
                synchronized (this) {
                    dismissProgressDialog();
                    if (context != null && pendingIntent != null) {
                        // 提示并重新登陆一次。
                        if (!isLoginActivityOnTop(context) && !loginInProgress) {
                            loginInProgress = true;
                            // All callbacks are empty, so loginInProgress stays true until an
                            // entry point or onLoginSuccess resets it.
                            TMLoginProxy.login(true, new TMLoginProxy.TMLoginListenerOnce() {
                                @Override
                                public void onSucceed() {
                                   
                                }

                                @Override
                                public void onFailed() {
                                   
                                }

                                @Override
                                public void onCanceled() {
                                   
                                }

                                @Override
                                public void onLogout() {
                            
                                }

                                @Override
                                public void onCookieRefreshed() {
                                
                                }
                            });

                        }
                        int message = getLoginFailedMessage(errorCode);
                        Toast.makeText(context, message, Toast.LENGTH_LONG).show();
                    }
                }
            }
        });
        return false;
    }

    /**
     * Error code -2 maps to the timeout text; every other code maps to the generic failure text.
     */
    final int getLoginFailedMessage(int errorCode) {
        int message = R.string.wx_login_failed;
        switch (errorCode) {
            case -2:
                message = R.string.wx_login_failed_timeout;
                break;
        }
        return message;
    }

    /**
     * Does nothing when no dialog exists or it is not showing.
     */
    final void dismissProgressDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    /**
     * True only when the top activity of the most recent task is in this package and has the named
     * login class. If getRunningTasks throws, the error is logged, the list stays empty, and the
     * result is false.
     */
    static boolean isLoginActivityOnTop(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> runningTaskInfo = new ArrayList<ActivityManager.RunningTaskInfo>();
        try {
            runningTaskInfo = am.getRunningTasks(1);
        } catch (Exception e) {
            Log.e(WXConstants.TAG, "WangxinControler isTopActivity error:" + e.getMessage());
        }

        if (runningTaskInfo != null && runningTaskInfo.size() > 0) {
            ComponentName cn = runningTaskInfo.get(0).topActivity;
            if (context.getPackageName().equals(cn.getPackageName())) {
                String name = "com.tmall.wireless.module.login.TMLoginActivity";
                if (name.equals(cn.getClassName())) {
                    return true;
                } else {
                    return false;
                }
            } else {
                return false;
            }
        }

        return false;

    }

    /**
     * Drops the pending launch so a later login success starts nothing.
     */
    @Override
    public void onCancel(DialogInterface dialog) {
        this.context = null;
        this.pendingIntent = null;
    }

}
