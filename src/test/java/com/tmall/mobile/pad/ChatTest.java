package com.tmall.mobile.pad;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.tmall.mobile.pad.common.actionbar.widget.WangXinView;
import com.tmall.mobile.pad.common.login.TMLoginProxy;
import com.tmall.mobile.pad.host.Host;
import com.tmall.mobile.pad.ui.TMActivity;
import com.tmall.mobile.pad.ui.wangxin.TMWangXinAgent;
import com.tmall.mobile.pad.ui.wangxin.WangxinAccountManager;
import com.tmall.mobile.pad.ui.wangxin.WxDataManager;
import com.tmall.mobile.pad.ui.wangxin.ui.ChatActivity;
import com.tmall.mobile.pad.ui.wangxin.ui.WangxinActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import stubserver.ChatApis;
import stubserver.LocalServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ChatTest {

    private static final String SELLER = "春风服饰";

    @Before
    public void setUp() throws Exception {
        LocalServer.start().reset();
        LocalServer.start().withdrawUpdate();
        Host.signIn("tmtest", "taobao1234");
    }

    @After
    public void tearDown() {
        WangxinAccountManager.getInstance().logout();
        TMLoginProxy.logout();
    }

    @Test
    public void toolbarChatShowsTheConversationsOnTheServer() throws Exception {
        ChatApis.get().send(SELLER, "tmtest", "您好，欢迎光临");
        Activity home = Host.launch(Host.launcherIntent());

        assertTrue(shadowOf(home).clickMenuItem(R.id.action_wangxin));
        Activity chat = Host.start(Host.settle(home));
        assertTrue(chat instanceof WangxinActivity);
        ListView conversations = (ListView) chat.findViewById(R.id.conversation_list);
        Host.waitFor(() -> conversations.getCount() == 1 && Host.visibleTexts(chat).contains("您好，欢迎光临"));
        assertEquals(SELLER, ((TextView) conversations.getChildAt(0).findViewById(R.id.nickname)).getText().toString());
    }

    @Test
    public void sessionLinkOpensTheSellerWithTheItemAndSendsHi() throws Exception {
        Activity chat = Host.start(link("wxsession?sellerName=" + Uri.encode(SELLER) + "&itemId=20001"));
        Host.waitFor(() -> Host.visibleTexts(chat).contains("春风 纯棉长袖连衣裙"));
        assertTrue(Host.visibleTexts(chat).contains(SELLER));

        EditText editor = (EditText) chat.findViewById(R.id.input_editor);
        editor.setText("hi");
        editor.onEditorAction(EditorInfo.IME_ACTION_SEND);

        Host.waitFor(() -> ChatApis.get().messagesBetween("tmtest", SELLER).size() == 1);
        JsonObject sent = ChatApis.get().messagesBetween("tmtest", SELLER).get(0);
        assertEquals("hi", sent.get("content").getAsString());
        assertEquals("tmtest", sent.get("from").getAsString());
        // the bubble is there and its message is kept as sent (2), with no failure mark
        Host.waitFor(() -> Host.visibleTexts(chat).contains("hi")
                && WxDataManager.getInstance().loadMessageList("tmtest", SELLER, 0).get(0).getHasSend() == 2);
        assertEquals(View.GONE, chat.findViewById(R.id.fail_indicator).getVisibility());
    }

    /** The link may name the seller as toUser instead of sellerName. */
    @Test
    public void sessionLinkTakesTheSellerFromToUser() throws Exception {
        ChatApis.get().send(SELLER, "tmtest", "在的");
        Activity chat = Host.start(link("wxsession?toUser=" + Uri.encode(SELLER)));
        Host.waitFor(() -> Host.visibleTexts(chat).contains("在的"));
        List<String> texts = Host.visibleTexts(chat);
        assertTrue(texts.toString(), texts.contains(SELLER));
    }

    private static Intent link(String page) {
        Intent intent = new Intent("com.tmall.wireless.action.navigator.INTERNAL_NAVIGATION", Uri.parse("tmall://page.tm/" + page));
        intent.addCategory("com.tmall.wireless.category.navigator.INTERNAL_NAVIGATION");
        intent.setPackage(RuntimeEnvironment.getApplication().getPackageName());
        return intent;
    }

    /** The legacy chat, opened by TMWangXinAgent.startChat. */
    @Test
    public void startChatOpensTheChatWithTheSellerAndATextReachesTheServer() throws Exception {
        Activity home = Host.launch(Host.launcherIntent());
        TMWangXinAgent.create().startChat(home, SELLER, "20001", null, null, null, null, 0);

        // the first time, the offer to install the Wangxin app: go on in the app
        List<View> cancel = new ArrayList<View>();
        Host.waitFor(() -> ShadowDialog.getLatestDialog() != null
                && find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), home.getString(R.string.tm_str_cancel), cancel));
        cancel.get(0).performClick();
        Intent[] next = new Intent[1];
        Host.waitFor(() -> (next[0] = shadowOf(home).getNextStartedActivity()) != null);
        Activity chat = Host.start(next[0]);
        assertTrue(chat instanceof ChatActivity);
        assertEquals(SELLER, ((TextView) chat.findViewById(R.id.actionbar_title)).getText().toString());

        ((EditText) chat.findViewById(R.id.message_send_text)).setText("这件有货吗");
        chat.findViewById(R.id.message_text_action).performClick();
        Host.waitFor(() -> ChatApis.get().messagesBetween("tmtest", SELLER).size() == 1);
        assertEquals("这件有货吗", ChatApis.get().messagesBetween("tmtest", SELLER).get(0).get("content").getAsString());
        Host.waitFor(() -> Host.visibleTexts(chat).contains("这件有货吗"));
    }

    /** A chat opened before the IM login shows the conversation's kept messages once it is done. */
    @Test
    public void chatOpenedBeforeTheImLoginShowsItsMessagesAfterIt() throws Exception {
        Activity home = Host.launch(Host.launcherIntent());
        assertTrue(shadowOf(home).clickMenuItem(R.id.action_wangxin));
        Host.start(Host.settle(home));
        Host.waitFor(() -> WangxinAccountManager.getInstance().isWxLogin("tmtest"));
        ChatApis.get().send(SELLER, "tmtest", "在的");
        Host.waitFor(() -> !WxDataManager.getInstance().loadMessageList("tmtest", SELLER, 0).isEmpty());
        WangxinAccountManager.getInstance().logout();

        Activity chat = Host.start(ChatActivity.launchChatActivity(home, SELLER, null, null));
        Host.waitFor(() -> Host.visibleTexts(chat).contains("在的"));
    }

    private static boolean find(View view, String text, List<View> found) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText()) && view.getVisibility() == View.VISIBLE) {
            found.add(view);
            return true;
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                if (find(group.getChildAt(i), text, found)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * A chat message pushed to the account ends, through WangxinModel's new-message broadcast,
     * in the toolbar chat item's badge view, which reads the unread count again and shows its dot.
     */
    @Test
    public void newMessageBroadcastReachesTheChatItemsBadge() throws Exception {
        TMActivity home = (TMActivity) Host.launch(Host.launcherIntent());
        View item = home.getToolbar().getMenu().findItem(R.id.action_wangxin).getActionView();
        assertTrue(item instanceof WangXinView);
        View dot = item.findViewById(R.id.indicator);
        assertEquals(View.GONE, dot.getVisibility());

        // the toolbar's chat opens the chat hub, which signs the account in to the IM
        assertTrue(shadowOf(home).clickMenuItem(R.id.action_wangxin));
        Host.start(Host.settle(home));
        Host.waitFor(() -> WangxinAccountManager.getInstance().isWxLogin("tmtest"));
        ChatApis.get().send(SELLER, "tmtest", "您好，欢迎光临");
        Host.waitFor(() -> dot.getVisibility() == View.VISIBLE);
    }
}
