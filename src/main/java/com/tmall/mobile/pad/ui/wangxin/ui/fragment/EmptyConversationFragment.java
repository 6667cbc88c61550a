package com.tmall.mobile.pad.ui.wangxin.ui.fragment;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.tmall.mobile.pad.R;

/**
 * Fills the conversation area while no conversation is open.
 */
public class EmptyConversationFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_wangxin_empty_conversation, container, false);
    }
}
