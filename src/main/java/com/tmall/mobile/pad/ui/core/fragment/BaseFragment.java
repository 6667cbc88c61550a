/*
 * Gives each fragment an event bus, which is the host's own bus when the host is a TMActivity and
 * the default bus otherwise. The fragment is subscribed only while it is started, and sticky
 * events are replayed to it on start.
 */
package com.tmall.mobile.pad.ui.core.fragment;

import android.app.Activity;
import android.app.Fragment;

import com.tmall.mobile.pad.ui.TMActivity;

import de.greenrobot.event.EventBus;

public class BaseFragment extends Fragment {

    public EventBus messageBus;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        if (activity instanceof TMActivity) {
            messageBus= ((TMActivity) activity).getMessageBus();
        } else {
            messageBus = EventBus.getDefault();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        messageBus.registerSticky(this);
    }

    @Override
    public void onStop() {
        messageBus.unregister(this);
        super.onStop();
    }
}
