/*
 * Settings screen that routes every option button to one click handler. The upgrade button starts
 * the update-check service, the legal, agreement and about buttons open a web page, and the
 * feedback button opens the feedback form. Web and feedback pages replace the whole content view
 * as back-stack fragments, after the title is set to the pressed button's label; onClose restores
 * the settings title. The login button's label is refreshed in onResume from the session state,
 * and that label also decides whether a press logs out or starts login.
 */
package com.tmall.mobile.pad.ui.user;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.tmall.mobile.pad.R;
import com.tmall.mobile.pad.common.login.TMLoginProxy;
import com.tmall.mobile.pad.common.upgrade.TMCheckUpdateService;
import com.tmall.mobile.pad.ui.TMActivity;
import com.tmall.mobile.pad.ui.user.fragment.FeedbackFragment;
import com.tmall.mobile.pad.ui.user.fragment.WebFragment;

public class SettingsActivity extends TMActivity implements View.OnClickListener, FeedbackFragment.OnInteractionListener, WebFragment.OnInteractionListener {
    private Button logoutButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_settings);

        // Kept as a field because onResume and onClick both read or change its label.
        logoutButton = (Button) findViewById(R.id.logout_btn);
        logoutButton.setOnClickListener(this);

        TextView tvVersionName = (TextView) findViewById(R.id.version_name_view);
        tvVersionName.setText("V2.3.0");

        findViewById(R.id.upgrade_btn).setOnClickListener(this);
        findViewById(R.id.legal_btn).setOnClickListener(this);
        findViewById(R.id.agreement_btn).setOnClickListener(this);
        findViewById(R.id.about_btn).setOnClickListener(this);
        findViewById(R.id.feedback_btn).setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to the screen, so a login started from this screen shows up once
        // the user comes back.
        logoutButton.setText(TMLoginProxy.isSessionValid() ? R.string.action_logout : R.string.action_login);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            case R.id.upgrade_btn:
                intent = new Intent(this, TMCheckUpdateService.class);
                // The update service gets a false value under "SILENCE_DATA" for this check
                // started by the button.
                intent.putExtra("SILENCE_DATA", false);
                startService(intent);
                break;
            case R.id.legal_btn:
                setTitle(((Button) v).getText());
                openWebPage("http://mobile.shop.example/android_legal.html?scn=shopapp");
                break;
            case R.id.agreement_btn:
                setTitle(((Button) v).getText());
                openWebPage("http://mobile.shop.example/android_agreement.html?scn=shopapp");
                break;
            case R.id.about_btn:
                setTitle(((Button) v).getText());
                openWebPage("http://mobile.shop.example/android_about.html?scn=shopapp");
                break;
            case R.id.feedback_btn:
                setTitle(((Button) v).getText());
                openFeedback();
                break;

            case R.id.logout_btn:
                // The current label stands in for the session state. A logout label means the user
                // is logged in, so log out and flip the label at once; otherwise start login and
                // let onResume update the label later.
                if (logoutButton.getText().toString().equals(getResources().getString(R.string.action_logout))) {
                    TMLoginProxy.logout();
                    logoutButton.setText(R.string.action_login);
                } else {
                    TMLoginProxy.login(true);
                }
                break;
        }
    }

    private void openWebPage(String url) {
        // Replacing android.R.id.content covers the settings layout, and the back-stack entry lets
        // Back pop the page and show settings again.
        getFragmentManager().beginTransaction().replace(android.R.id.content, WebFragment.newInstance(url)).addToBackStack(null).commit();
    }

    /**
     * 我的反馈
     */
    private void openFeedback() {
        getFragmentManager().beginTransaction().replace(android.R.id.content, FeedbackFragment.newInstance()).addToBackStack(null).commit();
    }

    @Override
    public void onClose() {
        // Listener callback shared by both fragment interfaces; it undoes the title that was set
        // from the button label before the fragment opened.
        setTitle(R.string.title_activity_settings);
    }
}
