/*
 * Hosts the chat screen: a sidebar that switches between a conversation list and a contact list, a
 * conversation pane showing one ConversationFragment at a time, and an action panel holding either
 * the expression or the more-action fragment. Most control passes through events on the message
 * bus: onNewIntent leads to CheckUserLoginEvent, then ParseIntentEvent, then OpenChatEvent and
 * LoadConversationListEvent, and each step posts the next. A global layout listener infers whether
 * the soft keyboard is showing and runs queued callbacks once it appears or disappears. The panel
 * handlers use that queue to open the panel only after the keyboard has gone. When
 * WangxinUtils.getSkipStrategy() returns 2, the screen instead opens a web chat page and finishes.
 */
package com.tmall.mobile.pad.ui.wangxin.ui;

import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import com.alibaba.mobileim.channel.IMChannel;
import com.tmall.mobile.pad.R;
import com.tmall.mobile.pad.common.login.TMLoginProxy;
import com.tmall.mobile.pad.common.navigator.NavigatorUtils;
import com.tmall.mobile.pad.ui.TMActivity;
import com.tmall.mobile.pad.ui.wangxin.WangxinAccountManager;
import com.tmall.mobile.pad.ui.wangxin.WangxinServiceControler;
import com.tmall.mobile.pad.ui.wangxin.WangxinUtils;
import com.tmall.mobile.pad.ui.wangxin.controller.WangxinAccountController;
import com.tmall.mobile.pad.ui.wangxin.datatype.WxContactData;
import com.tmall.mobile.pad.ui.wangxin.ui.event.CheckUserLoginEvent;
import com.tmall.mobile.pad.ui.wangxin.ui.event.CloseActionPanel;
import com.tmall.mobile.pad.ui.wangxin.ui.event.KeyboardStateChange;
import com.tmall.mobile.pad.ui.wangxin.ui.event.LoadConversationListEvent;
import com.tmall.mobile.pad.ui.wangxin.ui.event.OpenChatEvent;
import com.tmall.mobile.pad.ui.wangxin.ui.event.ParseIntentEvent;
import com.tmall.mobile.pad.ui.wangxin.ui.event.ShowLoadedContactsEvent;
import com.tmall.mobile.pad.ui.wangxin.ui.event.ShowScalePopWindowEvent;
import com.tmall.mobile.pad.ui.wangxin.ui.event.SwitchExpressionEvent;
import com.tmall.mobile.pad.ui.wangxin.ui.event.SwitchMoreActionEvent;
import com.tmall.mobile.pad.ui.wangxin.ui.fragment.ContactFragment;
import com.tmall.mobile.pad.ui.wangxin.ui.fragment.ConversationFragment;
import com.tmall.mobile.pad.ui.wangxin.ui.fragment.ConversationListFragment;
import com.tmall.mobile.pad.ui.wangxin.ui.fragment.EmptyConversationFragment;
import com.tmall.mobile.pad.ui.wangxin.ui.fragment.ExpressionFragment;
import com.tmall.mobile.pad.ui.wangxin.ui.fragment.MoreActionFragment;
import com.tmall.mobile.pad.ui.wangxin.ui.widget.TabButton;
import com.tmall.mobile.pad.ui.wangxin.utils.multouchscale.SingleScalePopWindow;
import com.tmall.mobile.pad.utils.TMDeviceUtil;
import com.tmall.mobile.pad.utils.TMMetrics;
import com.tmall.mobile.pad.utils.TMPhoneInfo;
import com.tmall.mobile.pad.widget.ToolbarMenuItem;

import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import unnamed.ErrorEvent;
import unnamed.ParamMap;

/**
 * 旺信页面，旺信的功能都通过Fragment的形式集成到这个Activity中。
 */

public class WangxinActivity extends TMActivity {
    private static final String TAG = WangxinActivity.class.getSimpleName();

    @Override
    protected String getPageName() {
        return "WangXin";
    }

    private View tabGroup;
    private View tabDivider;
    private TabButton messageTab;
    private TabButton contactTab;
    private int selectedTabColor;
    private int unselectedTabColor;

    /**
     * Created on first use by switchSidebar and afterwards only shown or hidden, so its state
     * lasts across tab switches.
     */
    private ConversationListFragment conversationListFragment;
    private ContactFragment contactFragment;
    /**
     * Cache of conversation fragments keyed by the nick from OpenChatEvent. It is cut back to four
     * entries after each switch and emptied when the session is found invalid.
     */
    private Map<String, ConversationFragment> conversationFragments = new HashMap<String, ConversationFragment>();
    /**
     * Nick of the chat now in the conversation pane, or null when none is open.
     * ShowLoadedContactsEvent checks it to decide whether to auto-open the first contact.
     */
    private String currentUserId;

    /**
     * Container for the expression and more-action fragments. GONE means closed, and the back key
     * and the panel handlers branch on that.
     */
    View actionPanel;
    /**
     * Set only by the layout listener. The panel handlers post KeyboardStateChange on their own
     * without changing this flag.
     */
    boolean keyboardVisible = false;
    /**
     * Minimum gap in pixels between the root view height and the content height that counts as an
     * open keyboard.
     */
    int keyboardHeightThreshold;

    // 键盘弹出后执行的回调
    volatile List<Runnable> pendingOnKeyboardShown = new LinkedList<Runnable>();
    // 键盘收起后执行的回调
    volatile List<Runnable> pendingOnKeyboardHidden = new LinkedList<Runnable>();

    /**
     * Kept in a field so onDestroy can remove the same instance from the view tree observer.
     */
    private ViewTreeObserver.OnGlobalLayoutListener globalLayoutListener;

    /**
     * Created lazily by the first ShowScalePopWindowEvent and then reused with a new image.
     */
    private SingleScalePopWindow scalePopWindow;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // Without a network the screen shows a toast and closes at once. It never registers on the
        // bus, so no event handler runs.
        if (!TMPhoneInfo.isNetValiable(this)) {
            Toast.makeText(this, this.getString(R.string.tm_str_network_err), Toast.LENGTH_SHORT).show();
            finish();
            return;
        }
        // Starts a login without waiting for it. The session is checked again later by the
        // CheckUserLoginEvent handler.
        if (!TMLoginProxy.isSessionValid()) {
            TMLoginProxy.login(false);
        }
        // When the strategy is 2, the native chat is skipped. Seller, item and order are read only
        // when the launch intent matches the "wxsession" page. Otherwise they stay null and
        // openWebChat opens its list view.
        if (WangxinUtils.getSkipStrategy() == 2) {

            Intent i = getIntent();
            String sellerName = null, itemId = null, orderId = null;
            if (i != null && NavigatorUtils.isPageUrlMatch(i, "wxsession")) {
                sellerName = NavigatorUtils.getQueryParameter(i, "sellerName");
                itemId = NavigatorUtils.getQueryParameter(i, "itemId");
                orderId = NavigatorUtils.getQueryParameter(i, "orderId");

            }
            Log.d(TAG, "Degrade to wap wangxin");
            openWebChat(sellerName, itemId, orderId);
            finish();
            return;
        } else {
            // Registration has to happen before onNewIntent at the end of onCreate, because that
            // call posts events this activity must receive.
            getMessageBus().register(this);
        }
        setContentView(R.layout.activity_wangxin);

        final View contentView = findViewById(android.R.id.content);
        if (contentView != null) {

            // A keyboard counts as open only when the content view is shorter than the root view
            // by more than this threshold. Smaller gaps, such as system bars, are ignored.
            keyboardHeightThreshold = TMMetrics.dp2px(this, 100);
            globalLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {

                @Override
                public void onGlobalLayout() {
                    // Example: if the threshold works out to 200 px, a root of 1600 and content of
                    // 1000 give 600. That is read as keyboard shown. A gap of 150 is read as
                    // hidden.
                    int heightDiff = contentView.getRootView().getHeight() - contentView.getHeight();
                    if (heightDiff <= keyboardHeightThreshold) {
                        // 检测到键盘关闭
                        if (keyboardVisible) {
                            getMessageBus().post(new KeyboardStateChange(false));
                            keyboardVisible = false;
                        }
                        // 执行键盘收起成功后的回调
                        if (pendingOnKeyboardHidden != null && pendingOnKeyboardHidden.size() != 0) {
                            // The list is swapped for a new one before the callbacks run. A
                            // callback that queues another callback then adds to the new list
                            // instead of changing the list being iterated, and that entry waits
                            // for the next matching layout pass.
                            List<Runnable> pending = pendingOnKeyboardHidden;
                            pendingOnKeyboardHidden = new LinkedList<Runnable>();
                            for (Runnable runnable : pending) {
                                runnable.run();
                            }
                        }

                    } else {
                        // 检测到键盘开启
                        if (!keyboardVisible) {
                            keyboardVisible = true;
                            getMessageBus().post(new KeyboardStateChange(true));
                        }
                        // A visible keyboard and the action panel never show together, so the
                        // panel is hidden whenever the keyboard appears.
                        if (actionPanel != null) {
                            actionPanel.setVisibility(View.GONE);
                        }
                        // 执行键盘开启成功的回调
                        if (pendingOnKeyboardShown != null && pendingOnKeyboardShown.size() != 0) {
                            List<Runnable> pending = pendingOnKeyboardShown;
                            pendingOnKeyboardShown = new LinkedList<Runnable>();
                            for (Runnable runnable : pending) {
                                runnable.run();
                            }
                        }
                    }
                }
            };

            contentView.getViewTreeObserver().addOnGlobalLayoutListener(globalLayoutListener);
        }

        // Gives the toolbar's chat menu item the filled icon and bold text to mark this screen as
        // active.
        ToolbarMenuItem wangxinMenuItem = (ToolbarMenuItem) getToolbar().getMenu().findItem(R.id.action_wangxin)
                .getActionView()
                .findViewById(R.id.action_wangxin);
        wangxinMenuItem.setMenuIcon(R.string.iconfont_wangfill);
        wangxinMenuItem.setMenuTextTypeface(null, Typeface.BOLD);
        hideTitle();
        selectedTabColor = getResources().getColor(R.color.mui_c2);
        unselectedTabColor = getResources().getColor(R.color.mui_c4);

        messageTab = (TabButton) findViewById(R.id.message_list_tab_button);
        contactTab = (TabButton) findViewById(R.id.contact_groups_tab_button);
        tabGroup = findViewById(R.id.wangxin_tab_group);
        tabDivider = findViewById(R.id.wangxin_tab_divider);
        actionPanel = findViewById(R.id.wangxin_action_panel);
        messageTab.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                switchSidebar(true);
            }
        });
        contactTab.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                switchSidebar(false);
            }
        });
        // Shows the conversation list first. This must follow the findViewById calls, because
        // switchSidebar uses both tab buttons.
        switchSidebar(true);

        // Sends the launch intent through the same login-and-parse path used for intents delivered
        // later.
        onNewIntent(getIntent());
    }

    @Override
    protected void onDestroy() {

        View contentView = findViewById(android.R.id.content);
        if (contentView != null && contentView.getViewTreeObserver() != null && globalLayoutListener != null) {
            contentView.getViewTreeObserver().removeOnGlobalLayoutListener(globalLayoutListener);
            globalLayoutListener = null;
        }
        scalePopWindow = null;
        // Unregisters from the bus so events posted after destruction, for example by a pending
        // login listener, no longer reach this activity.
        getMessageBus().unregister(this);
        super.onDestroy();
    }

    @Override
    protected void onNewIntent(final Intent intent) {

        super.onNewIntent(intent);

        // The service controller is prepared before any binding is attempted.
        if (!WangxinServiceControler.isPrepared()) {
            WangxinServiceControler.prepare();
        }
        // In this state the login check runs synchronously on the current thread. In every other
        // state the check is posted only after bindService invokes the callback.
        if (IMChannel.isBoundSuccess() && !IMChannel.isBoundWXService()) {
            onEventMainThread(new CheckUserLoginEvent(intent));
        } else {
            WangxinServiceControler.bindService(new Runnable() {

                @Override
                public void run() {
                    // The bind callback may arrive after the activity is gone, and the event is
                    // dropped in that case.
                    if (!isDestroyed()) {
                        getMessageBus().post(new CheckUserLoginEvent(intent));
                    }

                }
            });
        }

    }

    @Override
    public void onBackPressed() {

        // Back closes the keyboard first, then an open action panel, and only then leaves the
        // screen.
        if (keyboardVisible) {
            hideKeyboard();
        } else if (actionPanel != null && actionPanel.getVisibility() == View.VISIBLE) {
            getMessageBus().post(new CloseActionPanel());
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Receives CheckUserLoginEvent and decides whether to log in again, or to sign in to the chat
     * account and move on to parsing the intent.
     */
    public final void onEventMainThread(final CheckUserLoginEvent event) {

        final Intent intent = event.intent;
        // With no valid session, the conversation pane is emptied, the open chat and the fragment
        // cache are discarded and the list tab is selected, so no earlier account's chats stay on
        // screen.
        if (!TMLoginProxy.isSessionValid()) {// 未登录，去天猫登录。
            getFragmentManager().beginTransaction()
                    .replace(R.id.conversation_fragment, new EmptyConversationFragment())
                    .commit();
            currentUserId = null;
            conversationFragments.clear();
            switchSidebar(true);
            TMLoginProxy.login(true, new TMLoginProxy.TMLoginListenerOnceImpl() {

                @Override
                public void onSucceed() {
                    // After a successful login the same event is posted again, which re-enters
                    // this handler with a valid session and takes the else branch.
                    getMessageBus().post(new CheckUserLoginEvent(intent));
                }

                @Override
                public void onCanceled() {
                    // Cancelling the login leaves the whole screen, since the chat cannot be used
                    // without a session.
                    finish();
                }

                @Override
                public void onFailed() {
                    getMessageBus().post(new ErrorEvent(new Exception(getString(R.string.wangxin_failed_in_login))));
                }
            });
        } else {
            // 尝试登录，同步到旺信
            WangxinUtils.checkLogin(new WangxinAccountManager.IWxLoginCallback() {

                @Override
                public boolean onLoginSuccess(String userId, String userNike) {
                    getMessageBus().post(new ParseIntentEvent(intent));
                    return true;
                }

                @Override
                public boolean onFail(int errorCode) {
                    getMessageBus().post(new ErrorEvent(new Exception(getString(R.string.wangxin_login_failed))));
                    return true;
                }
            });
        }

    }

    /**
     * Routes the intent. "wxsessionList" only selects the list tab, and "wxsession" also opens a
     * chat. The conversation list is always loaded afterwards, even for intents that match neither
     * page.
     */
    public final void onEventMainThread(ParseIntentEvent event) {

        Intent i = event.intent;
        if (NavigatorUtils.isPageUrlMatch(i, "wxsessionList")) {
            switchSidebar(true);
        } else if (NavigatorUtils.isPageUrlMatch(i, "wxsession")) {
            switchSidebar(true);

            String sellerName = NavigatorUtils.getQueryParameter(i, "sellerName");
            String itemId = NavigatorUtils.getQueryParameter(i, "itemId");
            if (TextUtils.isEmpty(sellerName)) {
                // "toUser" is used as a fallback key when "sellerName" is missing or empty. With
                // neither present, no chat is opened.
                sellerName = NavigatorUtils.getQueryParameter(i, "toUser");
            }
            if (!TextUtils.isEmpty(sellerName)) {
                String userId = WangxinAccountController.getUserIdFenliu(sellerName, itemId);
                getMessageBus().post(new OpenChatEvent(userId, itemId, true));
            }
        }
        getMessageBus().post(new LoadConversationListEvent());
    }

    /**
     * Receives ShowLoadedContactsEvent. With a non-empty list and no open chat, it opens the first
     * contact so the pane is not left blank. A null or empty list does nothing.
     */
    public void onEventMainThread(ShowLoadedContactsEvent event) {

        // 只有在什么都不显示的情况下预加载了列表去显示第一个好友
        if (event.contacts != null && event.contacts.size() != 0 && currentUserId == null) {
            WxContactData data = event.contacts.get(0);
            getMessageBus().post(new OpenChatEvent(data.getNickName(), data.isOnline()));
        }
    }

    /**
     * Receives OpenChatEvent. Opening the chat that is already shown does not swap fragments, but
     * the action panel is still closed at the end.
     */
    public final void onEventMainThread(OpenChatEvent event) {

        if (!TextUtils.equals(currentUserId, event.nick)) {
            currentUserId = event.nick;
            FragmentTransaction transaction = getFragmentManager().beginTransaction();
            ConversationFragment fragment;
            // A cached fragment is reused and only its online status is updated. A new one is
            // created and cached otherwise.
            if (conversationFragments.containsKey(currentUserId)) {
                fragment = conversationFragments.get(currentUserId);
                fragment.setmOnlineStatus(event.online);
                transaction.replace(R.id.conversation_fragment, fragment);
            } else {
                fragment = ConversationFragment.newInstance(event.nick, null, event.extraInfo, event.online);
                transaction.replace(R.id.conversation_fragment, fragment);
                conversationFragments.put(event.nick, fragment);
            }
            transaction.commit();

            // Keeps at most four cached fragments. Example: with six entries, count is 2, so the
            // first two keys the HashMap yields, other than the current nick, are removed and four
            // remain. The current fragment is never evicted.
            if (conversationFragments.size() > 4) {
                int count = conversationFragments.size() - 4;
                Iterator<String> iterator = conversationFragments.keySet().iterator();
                while (iterator.hasNext()) {
                    String nick = iterator.next();
                    if (count == 0) {
                        break;
                    }
                    if (!TextUtils.equals(nick, currentUserId)) {
                        iterator.remove();
                        count--;
                    }
                }
            }
        }
        getMessageBus().post(new CloseActionPanel());
    }

    /**
     * Receives ShowScalePopWindowEvent. It hides the keyboard, then shows the popup over the
     * toolbar, creating it once and later only changing its image.
     */
    public void onEventMainThread(ShowScalePopWindowEvent event) {

        hideKeyboard();
        if (scalePopWindow == null) {
            scalePopWindow = new SingleScalePopWindow(getApplication(), findViewById(R.id.toolbar), event.content);
            scalePopWindow.show();
        } else {
            scalePopWindow.setImageUrl(event.content);
            scalePopWindow.show();
        }
    }

    /**
     * Receives KeyboardStateChange. The tab row and divider are hidden whenever either the
     * keyboard or the action panel takes up space. The panel handlers post this event for that
     * reason.
     */
    public void onEventMainThread(KeyboardStateChange event) {

        if (tabGroup != null) {
            int visible = event.shown ? View.GONE : View.VISIBLE;
            tabGroup.setVisibility(visible);
            tabDivider.setVisibility(visible);
        }
    }

    /**
     * Receives SwitchExpressionEvent. It has three cases: open the panel with expressions, close
     * it when expressions are already showing, or swap from the more-action fragment to
     * expressions.
     */
    public void onEventMainThread(final SwitchExpressionEvent event) {

        FragmentManager fragmentManager = getFragmentManager();
        if (actionPanel.getVisibility() == View.GONE) {
            // 当前没有显示actionPanel
            if (keyboardVisible) {
                // 首先收起键盘，然后显示面板
                hideKeyboard();
                // 收起键盘后执行的回调
                pendingOnKeyboardHidden.add(new Runnable() {

                    @Override
                    public void run() {
                        getMessageBus().post(event);
                    }
                });
            } else {
                actionPanel.setVisibility(View.VISIBLE);
                // The panel is capped at half the screen height. Example: a 500 px dimension on a
                // screen 1200 px tall gives min(500, 600) = 500, and on a screen 800 px tall it
                // gives 400.
                actionPanel.getLayoutParams().height = Math.min(
                        getResources().getDimensionPixelSize(R.dimen.wangxin_action_height),
                        TMDeviceUtil.getScreenSize(this).y / 2);
                actionPanel.requestLayout();
                fragmentManager.beginTransaction()
                        .replace(R.id.wangxin_action_panel, new ExpressionFragment(), "expressionFragment")
                        .commit();
                getMessageBus().post(new KeyboardStateChange(true));
            }
        } else if (fragmentManager.findFragmentByTag("expressionFragment") != null) {
            // 当前正在显示表情面板，关闭
            actionPanel.setVisibility(View.GONE);
            getMessageBus().post(new KeyboardStateChange(false));
        } else {
            // 当前显示的是更多面板，切换
            fragmentManager.beginTransaction()
                    .replace(R.id.wangxin_action_panel, new ExpressionFragment(), "expressionFragment")
                    .commit();
        }
    }

    /**
     * Receives SwitchMoreActionEvent. It mirrors the expression handler with the more-action
     * fragment and its tag, and the two share the keyboard queue and height cap.
     */
    public void onEventMainThread(final SwitchMoreActionEvent event) {

        FragmentManager fragmentManager = getFragmentManager();
        if (actionPanel.getVisibility() == View.GONE) {
            // 当前没有显示actionPanel
            if (keyboardVisible) {
                // 首先收起键盘，然后显示面板
                hideKeyboard();

                pendingOnKeyboardHidden.add(new Runnable() {

                    @Override
                    public void run() {
                        getMessageBus().post(event);
                    }
                });
            } else {
                actionPanel.setVisibility(View.VISIBLE);
                actionPanel.getLayoutParams().height = Math.min(
                        getResources().getDimensionPixelSize(R.dimen.wangxin_action_height),
                        TMDeviceUtil.getScreenSize(this).y / 2);
                actionPanel.requestLayout();
                fragmentManager.beginTransaction()
                        .replace(R.id.wangxin_action_panel, new MoreActionFragment(), "moreActionFragment")
                        .commit();
                getMessageBus().post(new KeyboardStateChange(true));
            }
        } else if (fragmentManager.findFragmentByTag("moreActionFragment") != null) {
            // 当前正在显示更多面板，关闭
            actionPanel.setVisibility(View.GONE);
            getMessageBus().post(new KeyboardStateChange(false));
        } else {
            // 当前显示的是表情面板，切换
            fragmentManager.beginTransaction()
                    .replace(R.id.wangxin_action_panel, new MoreActionFragment(), "moreActionFragment")
                    .commit();
        }
    }

    /**
     * Receives CloseActionPanel. It hides the panel and restores the tabs. It does not touch the
     * keyboard or the panel's fragment, so the tag check still finds that fragment later.
     */
    public void onEventMainThread(CloseActionPanel event) {

        // 只关闭操作面板
        actionPanel.setVisibility(View.GONE);
        getMessageBus().post(new KeyboardStateChange(false));
    }

    @Override
    public int getBaseMenuRes() {
        return R.menu.menu_wangxin;
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        // A click on the chat item is consumed here, since this screen is already open. Other
        // items go to the superclass.
        return item.getItemId() == R.id.action_wangxin ? true : super.onOptionsItemSelected(item);
    }

    /**
     * Selects one sidebar tab by updating both buttons' color, typeface and icon, then adds or
     * shows the matching fragment and hides the other in one transaction.
     */
    private void switchSidebar(boolean showConversationList) {
        FragmentTransaction transaction = getFragmentManager().beginTransaction();
        if (showConversationList) {
            messageTab.setColor(selectedTabColor);
            messageTab.setTextTypeface(null, Typeface.BOLD);
            messageTab.setIcon(R.string.iconfont_pingjiafill);
            contactTab.setColor(unselectedTabColor);
            contactTab.setTextTypeface(null, Typeface.NORMAL);
            contactTab.setIcon(R.string.iconfont_lianxiren);

            if (conversationListFragment == null) {
                // currentUserId is read only when the fragment is first created. Later changes to
                // the open chat are not passed to it here.
                conversationListFragment = ConversationListFragment.newInstance(currentUserId);
                transaction.add(R.id.wangxin_sidebar_content, conversationListFragment);
            } else {
                transaction.show(conversationListFragment);
            }
            if (contactFragment != null) {
                transaction.hide(contactFragment);
            }
        } else {
            messageTab.setColor(unselectedTabColor);
            messageTab.setTextTypeface(null, Typeface.NORMAL);
            messageTab.setIcon(R.string.iconfont_pingjia);
            contactTab.setColor(selectedTabColor);
            contactTab.setTextTypeface(null, Typeface.BOLD);
            contactTab.setIcon(R.string.iconfont_lianxirenfill);

            if (contactFragment == null) {
                contactFragment = ContactFragment.newInstance(currentUserId);
                transaction.add(R.id.wangxin_sidebar_content, contactFragment);
            } else {
                transaction.show(contactFragment);
                // refreshOnShow is called only when an existing contact fragment is shown again,
                // not on the first add.
                contactFragment.refreshOnShow();
            }
            if (conversationListFragment != null) {
                transaction.hide(conversationListFragment);
            }
        }
        transaction.commit();
    }

    /**
     * Builds the web chat address from the seller, item and order, with null item and order turned
     * into empty strings, and opens it in the webview page.
     */
    private void openWebChat(String sellerName, String itemId, String orderId) {
        if (itemId == null) {
            itemId = "";
        }
        if (orderId == null) {
            orderId = "";
        }
        StringBuilder builder = new StringBuilder();
        builder.append("http://h5.m.taobao.com/ww/index.htm?");
        if (TextUtils.isEmpty(sellerName)) {
            builder.append("#!lateConts");
        } else {
            // Example: seller "abc", itemId null and orderId "9" produce "#!dialog-abc---9",
            // because the empty item sits between "-" and "--".
            builder.append("#!dialog-").append(sellerName).append("-").append(itemId).append("--").append(orderId);
        }
        startActivity(NavigatorUtils.createIntent(this, "webview",
                ParamMap.of("url", builder.toString())));

    }

    /**
     * Hides the soft keyboard only when a view has focus, since its window token is needed. The
     * layout listener then sees the change and runs any queued hidden callbacks.
     */
    public void hideKeyboard() {

        // hide soft keyboard
        try {
            InputMethodManager imm = ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE));
            View focus = getCurrentFocus();
            if (focus != null) {
                imm.hideSoftInputFromWindow(focus.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Receives ErrorEvent, posted here by the login paths. It shows the error's message as a long
     * toast and ignores errors with no message.
     */
    public void onEventMainThread(ErrorEvent event) {

        Throwable error = event.getThrowable();
        if (error != null && !TextUtils.isEmpty(error.getMessage())) {
            Toast.makeText(this, error.getMessage(), Toast.LENGTH_LONG).show();
        }
    }

}
