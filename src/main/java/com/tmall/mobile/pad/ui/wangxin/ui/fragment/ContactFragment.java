package com.tmall.mobile.pad.ui.wangxin.ui.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;

import com.tmall.mobile.pad.R;
import com.tmall.mobile.pad.ui.TMBaseFragment;
import com.tmall.mobile.pad.ui.wangxin.WangxinAccountManager;
import com.tmall.mobile.pad.ui.wangxin.controller.WangxinAccountController;
import com.tmall.mobile.pad.ui.wangxin.datatype.WxContactData;
import com.tmall.mobile.pad.ui.wangxin.datatype.WxGroup;
import com.tmall.mobile.pad.ui.wangxin.ui.adapter.ContactGroupAdapter;
import com.tmall.mobile.pad.ui.wangxin.ui.event.OpenChatEvent;
import com.tmall.mobile.pad.utils.ViewHelper;

import java.util.List;

/**
 * Sidebar list of the account's contacts by group. A tap on a contact opens the conversation.
 */
public class ContactFragment extends TMBaseFragment {
    static final String TAG = ContactFragment.class.getSimpleName();

    private ContactGroupAdapter adapter;
    private final Handler handler = new Handler(Looper.getMainLooper());

    public static ContactFragment newInstance(String currentUserId) {
        ContactFragment fragment = new ContactFragment();
        Bundle bundle = new Bundle();
        bundle.putString("currentUserId", currentUserId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_wangxin_contacts, container, false);
        ExpandableListView listView = ViewHelper.findViewById(rootView, R.id.contact_groups);
        adapter = new ContactGroupAdapter(getActivity());
        if (getArguments() != null) {
            adapter.setTalkingId(getArguments().getString("currentUserId"));
        }
        listView.setAdapter(adapter);
        listView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                WxContactData contact = adapter.getChild(groupPosition, childPosition);
                if (contact != null && messageBus != null) {
                    messageBus.post(new OpenChatEvent(contact.getNickName(), contact.isOnline()));
                }
                return true;
            }
        });
        refreshOnShow();
        return rootView;
    }

    public void onEventMainThread(OpenChatEvent event) {
        if (adapter != null) {
            adapter.setTalkingId(event.nick);
        }
    }

    /**
     * Reloads the groups and contacts; the lookup waits for both answers, so it runs off the main
     * thread and hands the groups back to it.
     */
    public void refreshOnShow() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                WangxinAccountController.getGroupContacts(WangxinAccountManager.getInstance().getEgoAccount(),
                        new WangxinAccountController.GetGroupInfoCallback() {
                            @Override
                            public void onSuccess(final List<WxGroup> groups) {
                                handler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (adapter != null) {
                                            adapter.setData(groups);
                                        }
                                    }
                                });
                            }

                            @Override
                            public void onFail(String reason) {
                                Log.w(TAG, "Load contacts failed: " + reason);
                            }
                        });
            }
        }).start();
    }
}
