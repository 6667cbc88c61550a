/*
 * Hosts the feedback screen in its own activity and reports "Feedback" as its page name; when the
 * feedback fragment signals close through its listener, the activity finishes.
 */
package com.tmall.mobile.pad.ui.user;

import android.os.Bundle;

import com.tmall.mobile.pad.R;
import com.tmall.mobile.pad.ui.TMActivity;
import com.tmall.mobile.pad.ui.user.fragment.FeedbackFragment;

public class FeedbackActivity extends TMActivity implements FeedbackFragment.OnInteractionListener {
    @Override
    protected String getPageName() {
        return "Feedback";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_feedback);
    }

    @Override
    public void onClose() {
        finish();
    }
}
