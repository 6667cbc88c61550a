/*
 * On click, shows a LogoutDialogFragment on the activity's fragment manager, tagged with the
 * dialog class's simple name.
 */
package com.tmall.mobile.pad.ui.mytmall;

import android.view.View;

import com.tmall.mobile.pad.ui.user.fragment.LogoutDialogFragment;

class LogoutClickListener implements View.OnClickListener {
    final MyTmallActivity activity;

    LogoutClickListener(MyTmallActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        LogoutDialogFragment.newInstance().show(activity
                .getFragmentManager(), LogoutDialogFragment.class.getSimpleName());
    }
}
