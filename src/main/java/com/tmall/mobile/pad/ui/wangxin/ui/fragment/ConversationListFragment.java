package com.tmall.mobile.pad.ui.wangxin.ui.fragment;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.tmall.mobile.pad.R;
import com.tmall.mobile.pad.common.login.TMLoginProxy;
import com.tmall.mobile.pad.ui.TMBaseFragment;
import com.tmall.mobile.pad.ui.wangxin.IWxMessageCallback;
import com.tmall.mobile.pad.ui.wangxin.WangxinAccountManager;
import com.tmall.mobile.pad.ui.wangxin.WangxinModel;
import com.tmall.mobile.pad.ui.wangxin.controller.LatestConversationsController;
import com.tmall.mobile.pad.ui.wangxin.datatype.WXMessage;
import com.tmall.mobile.pad.ui.wangxin.datatype.WxContactData;
import com.tmall.mobile.pad.ui.wangxin.ui.adapter.ConversationsListAdapter;
import com.tmall.mobile.pad.ui.wangxin.ui.event.LoadConversationListEvent;
import com.tmall.mobile.pad.ui.wangxin.ui.event.OpenChatEvent;
import com.tmall.mobile.pad.ui.wangxin.ui.event.ShowLoadedContactsEvent;
import com.tmall.mobile.pad.utils.ViewHelper;

import java.util.List;

/**
 * Sidebar list of the latest conversations, loaded from the IM server on LoadConversationListEvent
 * and again whenever a message arrives or is sent. A tap opens the conversation.
 */
public class ConversationListFragment extends TMBaseFragment implements IWxMessageCallback {
    static final String TAG = ConversationListFragment.class.getSimpleName();

    private ConversationsListAdapter adapter;
    private String talkingId;

    public static ConversationListFragment newInstance(String currentUserId) {
        ConversationListFragment fragment = new ConversationListFragment();
        Bundle bundle = new Bundle();
        bundle.putString("currentUserId", currentUserId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            talkingId = getArguments().getString("currentUserId");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_wangxin_conversation_list, container, false);
        ListView listView = ViewHelper.findViewById(rootView, R.id.conversation_list);
        listView.setEmptyView(rootView.findViewById(R.id.empty_view));
        adapter = new ConversationsListAdapter(getActivity());
        adapter.setTalkingId(talkingId);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                WxContactData data = adapter.getItem(position);
                if (data != null && messageBus != null) {
                    messageBus.post(new OpenChatEvent(data.getNickName(), data.isOnline()));
                }
            }
        });
        return rootView;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        WangxinModel.getInstance().addMessageCallback(this);
        LocalBroadcastManager.getInstance(activity).registerReceiver(newMessageReceiver,
                new IntentFilter("com.tmall.wireless.action_wangxin_new_message"));
    }

    @Override
    public void onDetach() {
        WangxinModel.getInstance().removeMessageCallback(this);
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(newMessageReceiver);
        super.onDetach();
    }

    public void onEventMainThread(LoadConversationListEvent event) {
        load();
    }

    public void onEventMainThread(ShowLoadedContactsEvent event) {
        if (adapter != null) {
            adapter.replaceAll(event.contacts);
        }
    }

    public void onEventMainThread(OpenChatEvent event) {
        talkingId = event.nick;
        if (adapter != null) {
            adapter.setTalkingId(talkingId);
        }
    }

    /**
     * A sent message reloads the list once it reached the server, so a new conversation shows up.
     */
    @Override
    public void onMessageCallback(WXMessage message, boolean sent) {
        if (sent) {
            load();
        }
    }

    void load() {
        if (!TMLoginProxy.isSessionValid() || WangxinAccountManager.getInstance().getEgoAccount() == null) {
            return;
        }
        LatestConversationsController.loadLatestConversations(WangxinAccountManager.getInstance().getEgoAccount(),
                TMLoginProxy.getNick(), new LatestConversationsController.ILoadLatestConversationCallback() {
                    @Override
                    public void onSuccess(List<WxContactData> contacts, String nick) {
                        if (messageBus != null) {
                            messageBus.post(new ShowLoadedContactsEvent(contacts));
                        }
                    }

                    @Override
                    public void onFailed(String reason, String nick) {
                        Log.w(TAG, "Load latest conversations failed: " + reason);
                    }
                });
    }

    private final BroadcastReceiver newMessageReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            load();
        }
    };
}
