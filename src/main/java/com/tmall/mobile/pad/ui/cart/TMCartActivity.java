/*
 * Hosts the cart screen behind a login check. onCreate starts two performance timers and registers
 * for login callbacks, then shows the cart fragment at once when the session is valid, or starts a
 * login and waits. A successful login shows the fragment, and failure, cancel or logout close the
 * screen. The "LoadTime" timer ends when onCreate returns, while "load" stays open until the
 * fragment builds a cart body.
 */
package com.tmall.mobile.pad.ui.cart;

import android.os.Bundle;
import android.view.Menu;
import android.widget.Toast;

import com.tmall.mobile.pad.R;
import com.tmall.mobile.pad.common.login.TMLoginProxy;
import com.tmall.mobile.pad.common.perftrack.TMPerformanceTrack;
import com.tmall.mobile.pad.ui.TMFragmentActivity;

public class TMCartActivity extends TMFragmentActivity implements TMLoginProxy.TMLoginListener {

    @Override
    protected String getPageName() {
        return "Cart";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
    	TMPerformanceTrack.pushProcess(65178, "Page_Cart", "load", null);
        TMPerformanceTrack.pushProcess(65178, "Page_Cart", "LoadTime", null);
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_cart);

        // Registered before login is requested so the result callback is not missed, and removed
        // again in onDestroy.
        TMLoginProxy.registerListener(this);

        if (!TMLoginProxy.isSessionValid()) {
			TMLoginProxy.login(true);
		} else {
			showCartFragment();
		}

		TMPerformanceTrack.popProcess(65178, "Page_Cart", "LoadTime", null);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Returns true without inflating anything here, because the cart fragment adds its own
        // menu items.
        return true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        TMLoginProxy.unregisterListener(this);
    }

    @Override
	public void onSucceed() {
		showCartFragment();
	}

	@Override
	public void onFailed() {
	    Toast.makeText(this, getString(R.string.tm_cart_login_error),
                Toast.LENGTH_SHORT).show();
		finish();
	}

	@Override
	public void onCanceled() {
		finish();
	}

	@Override
	public void onLogout() {
		finish();
	}

    @Override
    public void onCookieRefreshed() {
    }

    private void showCartFragment() {
        // commitAllowingStateLoss lets the commit go through even when the activity has already
        // saved its state, as can happen when a login callback arrives late.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.cart_container, TMCartFragment.getInstance())
                .commitAllowingStateLoss();
    }

}
