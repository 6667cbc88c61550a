/*
 * Runs a one-to-one chat screen with the partner held in toUser. Every refresh goes through
 * loadMessages(0), which reads the local store on a new thread and posts a
 * RefreshConversationMessage on messageBus; the main-thread handler puts that list into the
 * adapter and scrolls to the end. Sends, resends, new-message broadcasts, sync success and model
 * callbacks all trigger such a refresh. onAttach builds the adapter, starts a self-rescheduling
 * online-status poll, registers the receiver and model callback, starts a message sync and creates
 * ItemDetailBiz; onDetach undoes these. Item detail responses fill a product card that can send
 * the item link as a message.
 */
package com.tmall.mobile.pad.ui.wangxin.ui.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.content.LocalBroadcastManager;
import android.text.Editable;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.drawee.view.SimpleDraweeView;
import com.tmall.mobile.pad.R;
import com.tmall.mobile.pad.common.TMBaseFileUtil;
import com.tmall.mobile.pad.common.images.CrossImage;
import com.tmall.mobile.pad.common.login.TMLoginProxy;
import com.tmall.mobile.pad.common.navigator.NavigatorUtils;
import com.tmall.mobile.pad.ui.TMBaseFragment;
import com.tmall.mobile.pad.ui.wangxin.IWxMessageCallback;
import com.tmall.mobile.pad.ui.wangxin.WangxinAccountManager;
import com.tmall.mobile.pad.ui.wangxin.WangxinModel;
import com.tmall.mobile.pad.ui.wangxin.WxDataManager;
import com.tmall.mobile.pad.ui.wangxin.biz.ItemDetailBiz;
import com.tmall.mobile.pad.ui.wangxin.controller.WangxinAccountController;
import com.tmall.mobile.pad.ui.wangxin.controller.WangxinMessageController;
import com.tmall.mobile.pad.ui.wangxin.datatype.WXMessage;
import com.tmall.mobile.pad.ui.wangxin.mtop.MtopWdetailGetItemDetailResponseData;
import com.tmall.mobile.pad.ui.wangxin.mtop.MtopWdetailGetItemDetailResponseDataPriceUnits;
import com.tmall.mobile.pad.ui.wangxin.ui.adapter.MessagingAdapter;
import com.tmall.mobile.pad.ui.wangxin.ui.event.CloseActionPanel;
import com.tmall.mobile.pad.ui.wangxin.ui.event.InputOperationEvent;
import com.tmall.mobile.pad.ui.wangxin.ui.event.KeyboardStateChange;
import com.tmall.mobile.pad.ui.wangxin.ui.event.RefreshConversationMessage;
import com.tmall.mobile.pad.ui.wangxin.ui.event.SellerShopNameUpdate;
import com.tmall.mobile.pad.ui.wangxin.ui.event.SendImageEvent;
import com.tmall.mobile.pad.ui.wangxin.ui.event.SendMsgEvent;
import com.tmall.mobile.pad.ui.wangxin.ui.event.ShowScalePopWindowEvent;
import com.tmall.mobile.pad.ui.wangxin.ui.event.SwitchExpressionEvent;
import com.tmall.mobile.pad.ui.wangxin.ui.event.SwitchMoreActionEvent;
import com.tmall.mobile.pad.ui.wangxin.ui.event.UserOnlineStatusUpdate;
import com.tmall.mobile.pad.ui.wangxin.utils.ExpressionUtil;
import com.tmall.mobile.pad.utils.TMMetrics;
import com.tmall.mobile.pad.utils.ViewHelper;

import java.io.File;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import unnamed.EgoAccount;
import unnamed.EnvConfig;
import com.facebook.common.internal.Maps;
import unnamed.Md5Util;
import unnamed.OnlineStatus;
import unnamed.ParamMap;
import unnamed.UserProfile;
import unnamed.WxAccountUtil;

public class ConversationFragment extends TMBaseFragment implements IWxMessageCallback {
    static final String TAG = ConversationFragment.class.getSimpleName();
    /**
     * Set from TMLoginProxy in onAttach; it is the sender of outgoing messages and decides which
     * messages a long press may resend.
     */
    String currentUserNick;
    /**
     * Partner ID read from the arguments. Status and profile requests use it raw, while the sync
     * and the failed-image store path add the prefix through WxAccountUtil.addCnhHupanPrefix.
     */
    String toUser;
    String shopId;
    /**
     * Consumed once in onCreateView and then nulled, so recreating the view does not request the
     * item detail again.
     */
    private String itemId;

    private View convHeaderView;
    MessagingAdapter messagingAdapter;
    ListView conversationListView;
    private View enterShopView;
    private View onlineStatusView;
    private EditText inputEditor;
    /**
     * Overwritten by the argument in onCreate and by poll results. It is kept here so onCreateView
     * can reapply it to a fresh view.
     */
    private boolean onlineStatus = true;
    View itemDescView;

    /**
     * Main-looper handler created in onAttach and nulled in onDetach. The status callbacks check
     * it for null, so no new poll is scheduled after detach.
     */
    Handler handler;
    // Polls the chat partner's online status once a minute
    Runnable onlineStatusTask = new Runnable() {

        @Override
        public void run() {
            Log.i(TAG, "Update Online Status");
            // With an empty toUser nothing is requested or rescheduled, so polling stops for good.
            if (!TextUtils.isEmpty(toUser)) {
                WangxinAccountController.getOnlineStatus(toUser, new WangxinAccountController.GetOnlineStatusCallback() {
                    @Override
                    public void onSuccess(OnlineStatus statusInfo) {
                        // A status value of 0 is treated as online, and any other value as
                        // offline.
                        if (messageBus != null)
                            messageBus.post(new UserOnlineStatusUpdate(toUser, statusInfo.getOnlineStatus() == 0));
                        if (handler != null) {
                            // Reschedules 60 * 1000 ms = 60 s after each response rather than at a
                            // fixed rate, so each cycle is one minute plus the request time.
                            handler.postDelayed(onlineStatusTask, 60 * 1000);
                        }
                    }

                    @Override
                    public void onFail(String reason) {
                        // A failure reschedules as well, so one failed request does not end
                        // polling; only a null handler does.
                        if (handler != null) {
                            handler.postDelayed(onlineStatusTask, 60 * 1000);
                        }
                    }
                });
            }
        }

    };


    /**
     * Created in onAttach only when messageBus exists, and dropped in onDetach. Its results arrive
     * as the MtopWdetailGetItemDetailResponseData event handled below.
     */
    private ItemDetailBiz itemDetailBiz;

    /**
     * Packs the arguments under the keys that onCreate reads back, so the key strings in both
     * places must match.
     */
    public static ConversationFragment newInstance(String user, String shopId, String itemId, boolean onlineStatus) {
        ConversationFragment fragment = new ConversationFragment();
        Bundle bundle = new Bundle();
        bundle.putString("toUser", user);
        bundle.putString("shopId", shopId);
        bundle.putString("itemId", itemId);
        bundle.putBoolean("onlineStatus", onlineStatus);

        fragment.setArguments(bundle);

        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            toUser = bundle.getString("toUser");
            shopId = bundle.getString("shopId");
            itemId = bundle.getString("itemId");
            // getBoolean returns false for a missing key, so a bundle without "onlineStatus"
            // replaces the field's default of true with offline.
            onlineStatus = bundle.getBoolean("onlineStatus");
        }

        // A null or empty partner removes the fragment at once, and no profile is requested.
        if (TextUtils.isEmpty(toUser)) {
            getFragmentManager().beginTransaction().remove(this).commit();
        } else {
            // A non-empty shop name in the profile is posted as SellerShopNameUpdate, which makes
            // the enter-shop button visible.
            loadUserProfile();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_wangxin_conversation, container, false);

        TextView userNickView = ViewHelper.findViewById(rootView, R.id.to_user_nick);
        userNickView.setText(toUser);

        convHeaderView = rootView.findViewById(R.id.conv_header);
        convHeaderView.setVisibility(View.VISIBLE);

        enterShopView = rootView.findViewById(R.id.enter_shop);
        // Only null hides the button; an empty shopId leaves it visible. INVISIBLE keeps its space
        // in the layout.
        if (shopId == null) {
            enterShopView.setVisibility(View.INVISIBLE);
        }

        itemDescView = rootView.findViewById(R.id.item_desc);
        // The product card stays hidden until an item detail response fills it.
        itemDescView.setVisibility(View.GONE);

        // itemDetailBiz comes from onAttach, which runs earlier. If messageBus was null there, no
        // request is made and itemId is kept.
        if (!TextUtils.isEmpty(itemId) && itemDetailBiz != null) {
            itemDetailBiz.getItemDetailInfo(itemId);
            itemId = null;
        }

        enterShopView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Map<String, String> params = Maps.newHashMap();
                // Prefers shopId. Otherwise it uses the seller nick, and a toUser containing ':'
                // is first reduced through WxAccountUtil.getMainAccouintId.
                if (!TextUtils.isEmpty(shopId)) {
                    params.put("shopId", shopId);
                } else {
                    if (!TextUtils.isEmpty(toUser)) {
                        if (toUser.contains(":")) {
                            params.put("sellerNick", WxAccountUtil.getMainAccouintId(toUser));
                        } else {
                            params.put("sellerNick", toUser);
                        }
                    }
                }

                // If neither a shopId nor a toUser is available, the map is empty and the click
                // does nothing.
                if (params.size() != 0) {
                    startActivity(NavigatorUtils.createIntent(getActivity(), "shop", params));
                }
            }
        });

        conversationListView = ViewHelper.findViewById(rootView, R.id.conversations);
        // The adapter was built in onAttach, so it already exists when the list is bound here.
        conversationListView.setAdapter(messagingAdapter);

        inputEditor = ViewHelper.findViewById(rootView, R.id.input_editor);
        inputEditor.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                if (messageBus != null) {
                    // Tapping the editor asks listeners to close the action panel so the keyboard
                    // and the panel do not overlap.
                    messageBus.post(new CloseActionPanel());
                }
            }
        });
        inputEditor.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEND) {
                    // Calls the send handler directly with a SendMsgEvent that carries no message,
                    // so the text is taken from the editor.
                    onEventMainThread(new SendMsgEvent());
                    return true;
                }
                return false;
            }
        });

        onlineStatusView = ViewHelper.findViewById(rootView, R.id.online_status);
        // Applies the stored status to the new view, since the poll may have updated it while no
        // view existed.
        setmOnlineStatus(onlineStatus);

        rootView.findViewById(R.id.expression_action).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (messageBus != null) {
                    messageBus.post(new SwitchExpressionEvent());
                }
            }
        });

        rootView.findViewById(R.id.more_action).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (messageBus != null) {
                    messageBus.post(new SwitchMoreActionEvent());
                }
            }
        });

        // Timestamp 0 loads the current conversation from the local store.
        loadMessages(0);

        return rootView;
    }


    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        // Built here rather than in onCreateView, so it outlives view recreation and is ready
        // before the list binds it.
        messagingAdapter = new MessagingAdapter(getActivity());
        messagingAdapter.setOnWxMessageInteractiveListener(new MessagingAdapter.OnWxMessageInteractiveListener() {
            @Override
            public void onClick(WXMessage wxMessage, int position) {
                if (wxMessage != null && getActivity() != null) {
                    // The second argument is compared with fixed codes rather than used as a row
                    // index.
                    switch (position) {
                        // image messages: prefer the locally saved copy if present
                        case 3:
                        case 4:
                            if (messageBus != null) {
                                String filePath = TMBaseFileUtil.getSavePicPath(getActivity()) + "/" + Md5Util.getMD5Value(wxMessage.getContent());
                                File file = new File(filePath);

                                String imgUrl = file.exists() ? "file://" + filePath : wxMessage.getContent();
                                messageBus.post(new ShowScalePopWindowEvent(imgUrl));
                            }
                            break;
                        // link messages open in a web view
                        case -4:
                        case -3:
                            startActivity(NavigatorUtils.createIntent(getActivity(), "webview", ParamMap.of("url", wxMessage.getContent())));
                            break;
                        default:
                            break;
                    }
                }
            }

            @Override
            public void onLongClick(final WXMessage wxMessage, int position) {
                // Resend is offered only for the current user's own messages whose hasSend is 3,
                // the value the image-send failure path assigns.
                if (wxMessage != null && getActivity() != null
                        && TextUtils.equals(wxMessage.getAuthorName(), currentUserNick)
                        && wxMessage.getHasSend() == 3) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                    builder.setTitle(R.string.wx_app_name)
                            .setItems(new String[]{
                                    getString(R.string.wangxin_resend_message)
                            }, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                    // Sets hasSend to 1 and writes the message back to the store
                                    // before sending, so the reload shows the new state.
                                    wxMessage.setHasSend(1);
                                    WxDataManager.getInstance().addMessage(wxMessage.getAuthorName(), wxMessage, toUser, false);
                                    WangxinModel.getInstance().sendMessage(wxMessage, toUser);
                                    loadMessages(0);
                                }
                            })
                            .create().show();
                }
            }
        });

        currentUserNick = TMLoginProxy.getNick();
        messagingAdapter.setCurrentUser(currentUserNick);

        handler = new Handler(Looper.getMainLooper());
        // The first status check runs on the next main-loop turn and then reschedules itself every
        // minute.
        handler.post(onlineStatusTask);

        // Tells the model which conversation is open; onDetach clears it with null.
        WangxinModel.getInstance().setChatUser(toUser);

        syncMessages();

        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.tmall.wireless.action_wangxin_new_message");
        // Unregistered in onDetach with the same receiver instance.
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(newMessageReceiver, intentFilter);
        WangxinModel.getInstance().addMessageCallback(this);

        // On a first attach the view does not exist yet, so inputEditor is null and the keyboard
        // is hidden. It is shown only when a retained editor still holds text.
        if (inputEditor != null) {
            Editable editable = inputEditor.getText();
            if (!TextUtils.isEmpty(editable)) {
                showSoftKeyboard();
            } else {
                hideKeyboard();
            }
        } else {
            hideKeyboard();
        }

        if (messageBus != null) {
            itemDetailBiz = new ItemDetailBiz(messageBus);
            messageBus.post(new CloseActionPanel());
        }
    }

    @Override
    public void onDetach() {
        // Each registration made in onAttach is undone here. Removing the pending task and nulling
        // the handler stops the status loop, and any callback still in flight skips rescheduling.
        WangxinModel.getInstance().setChatUser(null);

        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(newMessageReceiver);
        messagingAdapter.setCurrentUser(null);
        WangxinModel.getInstance().removeMessageCallback(this);
        handler.removeCallbacks(onlineStatusTask);
        handler = null;

        if (itemDetailBiz != null) {
            itemDetailBiz = null;
        }
        super.onDetach();
    }

    /**
     * The shop name itself is not used here; the event only reveals the enter-shop button.
     */
    public void onEventMainThread(SellerShopNameUpdate e) {
        enterShopView.setVisibility(View.VISIBLE);
    }

    public void onEventMainThread(UserOnlineStatusUpdate event) {
        setmOnlineStatus(event.online);
    }

    /**
     * The text comes from the event, as with the item link, or else from the editor. The editor is
     * cleared and the keyboard hidden only on the editor path.
     */
    public void onEventMainThread(SendMsgEvent e) {
        String sendString = e.message;
        if (TextUtils.isEmpty(e.message)) {
            sendString = inputEditor.getText().toString();
            inputEditor.setText("");

            hideKeyboard();
        }

        // Whitespace-only input such as "  " trims to "", shows the toast and sends nothing. On
        // the editor path the text has already been cleared by then.
        if (TextUtils.isEmpty(sendString.trim())) {
            Toast.makeText(getActivity(), R.string.wangxin_not_support_send_empty_message, Toast.LENGTH_LONG).show();
            return;
        }

        if (messageBus != null) {
            messageBus.post(new CloseActionPanel());
        }

        WangxinModel.getInstance().sendP2PMessage(currentUserNick, toUser, sendString);
        // Reloads from the store so the list reflects it after the send call.
        loadMessages(0);
    }

    public void onEvent(SendImageEvent e) {
        WXMessage sendingMessage = null;
        try {
            if (!TextUtils.isEmpty(e.path)) {
                sendingMessage = WangxinModel.getInstance().sendP2PImageMessage(currentUserNick, toUser, e.path, e.width, e.height);
                loadMessages(0);
            }
        } catch (Exception exception) {
            // sendingMessage is non-null here only when the exception came after
            // sendP2PImageMessage returned. The message is then stored with hasSend 3, which
            // enables the long-press resend.
            if (sendingMessage != null) {
                sendingMessage.setHasSend(3);
                WxDataManager.getInstance().addMessage(sendingMessage.getAuthorName(), sendingMessage, WxAccountUtil.addCnhHupanPrefix(toUser), false);
                loadMessages(0);
            }
        }
    }

    public void onEventMainThread(RefreshConversationMessage event) {
        if (messagingAdapter != null) {
            // Replaces the whole list rather than appending to it.
            messagingAdapter.replaceAll(event.messages);

            // The scroll to the last row waits 50 ms after the adapter update. The null check
            // skips the scroll once the fragment has detached.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (handler != null) {
                        conversationListView.setSelection(messagingAdapter.getCount() - 1);
                    }
                }
            }, 50);
        }
    }

    public void onEventMainThread(KeyboardStateChange event) {
        if (convHeaderView != null) {
            // The header is hidden while the keyboard is shown, which frees vertical space.
            convHeaderView.setVisibility(event.shown ? View.GONE : View.VISIBLE);
        }
    }

    public void onEventMainThread(InputOperationEvent event) {
        if (getActivity() != null && inputEditor != null) {
            switch (event.operation) {
                // 0 inserts ExpressionUtil's expression string at the cursor. 1 replaces the whole
                // text. -1 sends a DEL key press so the editor performs its normal backspace.
                case 0:
                    int index = inputEditor.getSelectionStart();
                    String inputString = event.text.toString();
                    Editable editable = inputEditor.getText();
                    editable.insert(index, ExpressionUtil.getExpressionString(getActivity(), inputString));
                    break;
                case 1:
                    inputEditor.setText(event.text);
                    break;
                case -1:
                    KeyEvent keyEventDown = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL);
                    inputEditor.onKeyDown(KeyEvent.KEYCODE_DEL, keyEventDown);
                    break;
                default:
                    break;
            }
        }
    }

    public void onEventMainThread(MtopWdetailGetItemDetailResponseData responseData) {
        try {
            if (!isDetached() && itemDescView != null && responseData != null) {
                // 80 dp converted to pixels gives the square size requested for the item
                // thumbnail.
                int width = TMMetrics.dp2px(getActivity(), 80);
                TextView desc = (TextView) itemDescView.findViewById(R.id.merchant_desc);
                desc.setText(responseData.getItem().getTitle());

                SimpleDraweeView draweeView = (SimpleDraweeView) itemDescView.findViewById(R.id.merchant_pic);
                draweeView.setImageURI(
                        Uri.parse(
                                CrossImage.aliCDNImageSuffix(
                                        getActivity(),
                                        responseData.getItem().getPicsPath().get(0),
                                        width,
                                        width
                                )
                        )
                );

                if (responseData.getPriceUnits().size() > 0) {
                    // Shows the first valid price unit. If none is valid, the price label keeps
                    // its previous text.
                    for (MtopWdetailGetItemDetailResponseDataPriceUnits priceUnits : responseData.getPriceUnits()) {
                        if (priceUnits.isValid()) {
                            TextView priceLabel = (TextView) itemDescView.findViewById(R.id.price_label);
                            priceLabel.setText("￥ " + priceUnits.getPrice());
                            break;
                        }
                    }
                }

                final String itemUrl = responseData.getItem().getItemUrl();
                itemDescView.findViewById(R.id.merchant_pic).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (getActivity() != null) {
                            getActivity().startActivity(NavigatorUtils.createIntent(getActivity(), "webview", ParamMap.of("url", itemUrl)));
                        }
                    }
                });

                itemDescView.findViewById(R.id.send_item_link).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (messageBus != null) {
                            // Sends the item URL through the same SendMsgEvent handler, where
                            // e.message is used and the editor is left untouched; the card then
                            // hides.
                            messageBus.post(new SendMsgEvent(itemUrl));
                            if (itemDescView != null) {
                                itemDescView.setVisibility(View.GONE);
                            }
                        }
                    }
                });

                // The card is shown only after every field is set. An exception earlier in the try
                // block is logged and the card stays hidden.
                itemDescView.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            Log.w(TAG, e.getMessage(), e);
        }
    }

    final void loadMessages(final long timestamp) {
        final String authorId = TMLoginProxy.getNick();
        // The unread count is reset on the calling thread before the load starts, so opening or
        // refreshing the chat marks its messages read.
        WxDataManager.getInstance().resetNewMsgCount(authorId, toUser, EnvConfig.BizType.Biz_WW_P2P.getValue());
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Each call starts its own thread, so overlapping calls may post their results in
                // either order.
                List<WXMessage> messages = WxDataManager.getInstance().loadMessageList(authorId, toUser, timestamp);
                if (messages != null) {
                    // Reversed before posting, so the adapter gets the list in the opposite order
                    // from the store.
                    Collections.reverse(messages);
                    if (messageBus != null) {
                        // The second argument is true only for timestamp > 0. Every call in this
                        // class passes 0.
                        messageBus.post(new RefreshConversationMessage(messages, timestamp > 0));
                    }
                }
            }
        }).start();
    }

    private BroadcastReceiver newMessageReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("com.tmall.wireless.action_wangxin_new_message")) {
                final String nick = intent.getStringExtra("extra_new_message_nick");
                // Reloads only for broadcasts naming the open partner, and only after the view and
                // adapter exist.
                if (!TextUtils.isEmpty(nick) && nick.equals(toUser)) {
                    if (conversationListView != null && messagingAdapter != null) {
                        loadMessages(0);
                    }
                }
            }
        }
    };

    private void syncMessages() {
        // Syncs only when the current user is logged in to Wangxin and an account object exists.
        if (WangxinAccountManager.getInstance().isWxLogin(currentUserNick)) {
            EgoAccount account = WangxinAccountManager.getInstance().getEgoAccount();
            if (account != null) {
                // sync the last 30 days (in seconds) of messages with this user
                long endTime = account.getServerTime() / 1000;
                long startTime = endTime - 2592000;
                WangxinMessageController.syncP2PMessage(account, WxAccountUtil.addCnhHupanPrefix(toUser), endTime, startTime, 20, "", new WangxinMessageController.ISyncMessageCallback() {
                    @Override
                    public void onSuccess(List<WXMessage> list, String s) {
                        loadMessages(0);
                    }

                    // A failed sync is ignored, and the list keeps showing what is already stored
                    // locally.
                    @Override
                    public void onFail(String s) {

                    }
                });
            }
        }
    }

    /**
     * Before onCreateView the view is null, so only the field is stored; onCreateView reapplies
     * it.
     */
    public void setmOnlineStatus(boolean onlineStatus) {
        this.onlineStatus = onlineStatus;

        if (onlineStatusView != null) {
            if (onlineStatus) {
                onlineStatusView.setBackgroundResource(R.drawable.circle_green);
            } else {
                onlineStatusView.setBackgroundResource(R.drawable.circle_grey);
            }
        }
    }

    private void loadUserProfile() {
        if (!TextUtils.isEmpty(toUser)) {
            WangxinAccountController.getUserProfile(toUser, new WangxinAccountController.GetProfileCallback() {
                @Override
                public void onSuccess(UserProfile profile) {
                    if (profile != null) {
                        String shopName = profile.getShopName();
                        // Only a non-empty shop name is posted, so a profile without one leaves a
                        // hidden shop button hidden.
                        if (!TextUtils.isEmpty(shopName) && messageBus != null) {
                            messageBus.post(new SellerShopNameUpdate(shopName));
                        }
                    }

                }

                @Override
                public void onFail(String s) {
                    Log.w(TAG, "Get user profile failed due to: " + s);
                }
            });
        }
    }

    private void showSoftKeyboard() {
        // The keyboard is requested only when the editor actually takes focus.
        if (inputEditor != null && getActivity() != null && inputEditor.requestFocus()) {
            InputMethodManager imm = (InputMethodManager) getActivity()
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.showSoftInput(inputEditor, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    public void hideKeyboard() {
        try {
            // Hides the keyboard for whichever view holds focus in the activity, not specifically
            // the editor. Exceptions, including a null activity, are caught and printed.
            InputMethodManager imm = (InputMethodManager) getActivity()
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            View currentFocusedView = getActivity().getCurrentFocus();
            if (currentFocusedView != null) {
                imm.hideSoftInputFromWindow(currentFocusedView.getWindowToken(),
                        InputMethodManager.HIDE_NOT_ALWAYS);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onMessageCallback(WXMessage wxMessage, boolean b) {
        // Any callback from the model reloads the whole list, whatever the message or flag.
        loadMessages(0);
    }
}
