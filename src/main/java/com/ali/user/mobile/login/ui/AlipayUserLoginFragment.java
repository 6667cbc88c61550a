/*
 * Specializes the login screen for the ALIPAY_ACCOUNT type: the register link is shown only when
 * the current app id matches a fixed value, and each list setup reports a page event. The switch
 * link pushes the other account type's login fragment onto the back stack.
 */
package com.ali.user.mobile.login.ui;

import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.ali.user.mobile.appid.AppIdDef;
import com.ali.user.mobile.login.LoginType;
import com.ali.user.mobile.security.ui.R;

public class AlipayUserLoginFragment extends AliUserLoginFragment {

	@Override
	protected void afterViews() {
		super.afterViews();
		boolean show = "ALIPAY_MOBILEAPP".equals(AppIdDef.currentAppId());
		mRegistNewTV.setVisibility(show?View.VISIBLE:View.GONE);
	}

	@Override
	void setRecentList() {
		super.setRecentList();
		onPage(mCurrentSelectedAccount, "alipay", "login");
	}


	@Override
	public void onClick(View v) {
		super.onClick(v);
		int id = v.getId();
		if (id == R.id.switchLogin) {
			TaobaoUserLoginFragment_ loginFragment = new TaobaoUserLoginFragment_();
			// commitAllowingStateLoss lets the switch go through even after the activity has saved
			// its state.
			mFragmentManager.beginTransaction().add(R.id.loginContainer, loginFragment)
					.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN).addToBackStack(null)
					.commitAllowingStateLoss();

			writeLog("alipay");

		}
	}

	@Override
	public LoginType getLoginType() {
		return LoginType.ALIPAY_ACCOUNT;
	}

}
