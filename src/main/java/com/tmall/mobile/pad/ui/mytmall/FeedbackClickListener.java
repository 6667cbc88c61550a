/*
 * Click handler for the feedback button: it logs a "feedback" button click, then starts
 * FeedbackActivity from the stored activity.
 */
package com.tmall.mobile.pad.ui.mytmall;

import android.content.Intent;
import android.view.View;

import com.tmall.mobile.pad.common.usertrack.TMUserTrack;

class FeedbackClickListener implements View.OnClickListener {
    final MyTmallActivity activity;

    FeedbackClickListener(MyTmallActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        TMUserTrack.buttonClick("feedback");
        activity.startActivity(new Intent(activity, FeedbackActivity.class));
    }
}
