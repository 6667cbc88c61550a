/*
 * Click handler for the settings button: it logs a "settings" button click, then starts
 * SettingsActivity from the stored activity.
 */
package com.tmall.mobile.pad.ui.mytmall;

import android.content.Intent;
import android.view.View;

import com.tmall.mobile.pad.common.usertrack.TMUserTrack;

class SettingsClickListener implements View.OnClickListener {
    final MyTmallActivity activity;

    SettingsClickListener(MyTmallActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        TMUserTrack.buttonClick("settings");
        activity.startActivity(new Intent(activity, SettingsActivity.class));
    }
}
