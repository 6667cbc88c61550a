/*
 * Screen that hosts the feedback layout and reports the page name "Feedback". When onClose is
 * called through the fragment's listener interface, the activity finishes.
 */
package com.tmall.mobile.pad.ui.mytmall;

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
