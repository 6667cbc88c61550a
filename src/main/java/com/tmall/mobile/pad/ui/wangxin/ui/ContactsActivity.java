package com.tmall.mobile.pad.ui.wangxin.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.tmall.mobile.pad.R;
import com.tmall.mobile.pad.common.login.TMLoginProxy;
import com.tmall.mobile.pad.ui.TMActivity;
import com.tmall.mobile.pad.ui.wangxin.LatestContactsManager;
import com.tmall.mobile.pad.ui.wangxin.WangxinAccountManager;
import com.tmall.mobile.pad.ui.wangxin.WangxinUtils;
import com.tmall.mobile.pad.ui.wangxin.datatype.WxContactData;
import com.tmall.mobile.pad.ui.wangxin.datatype.WxMsgData;

import java.util.List;
import java.util.Map;

import unnamed.ContactStatus;
import unnamed.EgoAccount;

/**
 * The legacy chat's contacts: the people the account talked with lately, newest first, with their
 * last message, unread count and online state (the stored list at once, then the server's); a tap
 * opens the chat with one of them. The manager's answers come on worker threads.
 */
public class ContactsActivity extends TMActivity implements LatestContactsManager.IGetLatestContactsCallback,
        LatestContactsManager.ILatestMsgCallback, AdapterView.OnItemClickListener {

    private ContactsAdapter adapter;
    private LatestContactsManager contactsManager;

    public static Intent launchContactsActivity(Context context) {
        return new Intent(context, ContactsActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.wangxin_contacts);
        setTitle(R.string.wx_contacts_title);

        adapter = new ContactsAdapter(this);
        ListView list = (ListView) findViewById(R.id.contacts_list);
        list.setEmptyView(findViewById(R.id.contacts_empty));
        list.setAdapter(adapter);
        list.setOnItemClickListener(this);

        String ownNick = TMLoginProxy.getNick();
        contactsManager = new LatestContactsManager(this);
        contactsManager.setGetLatestContactsCallback(this);
        contactsManager.setGetLatestMsgCallback(this);
        contactsManager.loadLatestContacts(null, false, null, ownNick);
        EgoAccount account = WangxinAccountManager.getInstance().getEgoAccount();
        if (account != null) {
            contactsManager.loadLatestContacts(account, true, adapter.getContacts(), ownNick);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        WxContactData contact = adapter.getItem(position);
        startActivity(ChatActivity.launchChatActivity(this, WangxinUtils.getTaobaoNick(contact.getId()), null, null));
    }

    @Override
    public void onInitFinished(final List<WxContactData> contacts, String key) {
        showContacts(contacts);
    }

    @Override
    public void onGetLatestContactsSuccess(List<WxContactData> contacts, String key) {
        showContacts(contacts);
        contactsManager.getLatestMessage(contacts, key);
        contactsManager.getContactStatus(contacts, key);
    }

    @Override
    public void onGetLatestContactsFailed(final String message, String key) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(ContactsActivity.this, message, Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void onGetStatusSuccess(final Map<String, ContactStatus> status, String key) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                adapter.setContactStatus(status);
                adapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    public void onGetMsgSucceed(final Map<String, WxMsgData> messages, String key) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                adapter.setNewMsg(messages);
                adapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    public void onGetMsgError(String key) {
    }

    private void showContacts(final List<WxContactData> contacts) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                adapter.setContacts(contacts);
                adapter.notifyDataSetChanged();
            }
        });
    }
}
