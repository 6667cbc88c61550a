/*
 * Runs the settings screen, which wires six buttons and the login/logout button to one click
 * handler. Three of the buttons swap a WebFragment into the content area, and the feedback button
 * does the same with a FeedbackFragment. Either way the title changes to the button's label, and
 * onClose sets it back. The upgrade button starts a service, and the address button opens another
 * activity. The logout button's label mirrors the session state: onResume sets it, and onClick
 * reads it to choose between logging in and logging out.
 */
package com.tmall.mobile.pad.ui.mytmall;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.tmall.mobile.pad.R;
import com.tmall.mobile.pad.common.login.TMLoginProxy;
import com.tmall.mobile.pad.common.upgrade.TMCheckUpdateService;
import com.tmall.mobile.pad.ui.TMActivity;
import com.tmall.mobile.pad.ui.delivery.TMAddressActivity;
import com.tmall.mobile.pad.ui.user.fragment.FeedbackFragment;
import com.tmall.mobile.pad.ui.user.fragment.WebFragment;

public class SettingsActivity extends TMActivity implements
        View.OnClickListener, FeedbackFragment.OnInteractionListener, WebFragment.OnInteractionListener {

    /**
     * Kept as a field because its label is rewritten in onResume and compared in onClick to decide
     * the action.
     */
    private Button logoutButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_settings);

        logoutButton = (Button) findViewById(R.id.logout_btn);
        logoutButton.setOnClickListener(this);

        TextView versionNumView = (TextView) findViewById(R.id.version_name_view);
        // The version label is a fixed string written here, not read from the installed package.
        versionNumView.setText("V2.5.1");

        // All of these buttons share this activity as their listener, so each needs a matching
        // case in onClick.
        findViewById(R.id.upgrade_btn).setOnClickListener(this);
        findViewById(R.id.legal_btn).setOnClickListener(this);
        findViewById(R.id.agreement_btn).setOnClickListener(this);
        findViewById(R.id.about_btn).setOnClickListener(this);
        findViewById(R.id.feedback_btn).setOnClickListener(this);
        findViewById(R.id.user_address_btn).setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // show login or logout depending on the session state
        logoutButton.setText(TMLoginProxy.isSessionValid() ?
                R.string.action_logout : R.string.action_login);
    }

    /**
     * Only forwards to the superclass; no settings state is saved here.
     */
    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public void onClick(View v) {
        // Ids with no matching case are ignored.
        switch (v.getId()) {
            case R.id.agreement_btn:
                // The title takes the tapped button's label and stays that way until onClose
                // resets it.
                setTitle(((Button) v).getText());
                showWebFragment("http://mobile.shop.example/android_agreement.html?scn=shopapp");
                break;
            case R.id.legal_btn:
                setTitle(((Button) v).getText());
                showWebFragment("http://mobile.shop.example/android_legal.html?scn=shopapp");
                break;
            case R.id.about_btn:
                setTitle(((Button) v).getText());
                showWebFragment("http://mobile.shop.example/android_about.html?scn=shopapp");
                break;
            case R.id.upgrade_btn:
                Intent upgrade = new Intent(this, TMCheckUpdateService.class);
                // The upgrade service receives these two flags as extras; their handling is inside
                // that service.
                upgrade.putExtra("SILENCE_DATA", false);
                upgrade.putExtra("CHECK_BY_MANUAL", true);
                startService(upgrade);
                break;
            case R.id.user_address_btn:
                Intent address = new Intent(this, TMAddressActivity.class);
                startActivity(address);
                break;
            case R.id.feedback_btn:
                setTitle(((Button) v).getText());
                blurDecorView();
                break;
            case R.id.logout_btn:
                // The branch depends on the label, not on a direct session check, so the label
                // must stay in sync with the session. After logout it is flipped here. After login
                // it is flipped by the next onResume.
                if (logoutButton.getText().toString().equals(getResources().getString(R.string.action_logout))) {
                    TMLoginProxy.logout();
                    logoutButton.setText(R.string.action_login);
                } else {
                    // The label is left unchanged here; it updates when this activity resumes.
                    TMLoginProxy.login(true);
                }
                break;
        }
    }

    private void showWebFragment(String url) {
        // Replaces the whole content view and adds the transaction to the back stack, so Back
        // returns to the settings layout.
        getFragmentManager().beginTransaction()
                .replace(android.R.id.content, WebFragment.newInstance(url))
                .addToBackStack(null)
                .commit();
    }

    private void blurDecorView() {
        // Shows the feedback form the same way as the web pages: replace the content and push onto
        // the back stack.
        getFragmentManager().beginTransaction()
                .replace(android.R.id.content, FeedbackFragment.newInstance())
                .addToBackStack(null)
                .commit();
    }

    /**
     * Called back by the swapped-in fragments through their interaction listeners to restore the
     * settings title.
     */
    @Override
    public void onClose() {
        setTitle(R.string.title_activity_settings);
    }
}
