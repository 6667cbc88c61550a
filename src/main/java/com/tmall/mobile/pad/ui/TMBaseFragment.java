/*
 * Registers each fragment as a subscriber on an EventBus for as long as it is attached, using
 * sticky registration when the sticky flag is set.
 */
package com.tmall.mobile.pad.ui;

import android.app.Activity;
import android.app.Fragment;

import de.greenrobot.event.EventBus;

/**
 * Uses the hosting TMActivity's EventBus instance, or EventBus.getDefault() under any other activity, and
 * unregisters on detach.
 */
public class TMBaseFragment extends Fragment {
    public EventBus messageBus;

    /**
     * Read only in onAttach, so it must be set before attaching; sticky registration also delivers
     * the latest sticky events straight away.
     */
    public boolean sticky = false;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        if(activity instanceof TMActivity){
            this.messageBus = ((TMActivity)activity).getMessageBus();
        }
        else{
            messageBus = EventBus.getDefault();
        }

        if(sticky) {
            messageBus.registerSticky(this);
        }
        else{
            messageBus.register(this);
        }
    }


    @Override
    public void onDetach() {
        // The null check skips unregistering when onAttach never assigned a bus.
        if(messageBus != null) {
            messageBus.unregister(this);
            messageBus = null;
        }
        super.onDetach();
    }
}
