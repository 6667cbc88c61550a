/*
 * Drives the account and password login screen: it loads saved login history for the fragment's
 * login type into a dropdown adapter on the account field and pre-fills the most recent account.
 * That account is shown masked, with the raw account kept aside. On the login button it fills a
 * LoginParam from the inputs and hands it to mLoginBusiness. The isDropdownAccount flag and
 * mCurrentSelectedAccount work together: while the flag is set, getAccount returns the stored raw
 * account instead of the field's text. Deleting a history entry reloads the list, refreshes the
 * adapter and reruns updateRecentList.
 */
package com.ali.user.mobile.login.ui;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.support.v4.app.FragmentManager;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.Filter;

import com.ali.user.mobile.appid.AppIdDef;
import com.ali.user.mobile.base.BaseFragmentActivity;
import com.ali.user.mobile.info.AppInfo;
import com.ali.user.mobile.login.history.LoginHistory;
import com.ali.user.mobile.login.param.LoginParam;
import com.ali.user.mobile.login.param.LoginValidType;
import com.ali.user.mobile.login.ui.adapter.LoginHistoryAdapter;
import com.ali.user.mobile.security.ui.R;
import com.ali.user.mobile.utils.AccountUtil;
import com.taobao.statistic.TBS;

import java.util.List;

import unnamed.AuthSdkHolder;
import unnamed.ClickEventType;
import unnamed.LogEvent;
import unnamed.LoginResponse;
import unnamed.UsageLogger;

public abstract class AliUserLoginFragment extends WithObserverLoginFragment implements View.OnLongClickListener {

	final protected String			TAG							= "LoginFragment_Tag";
	/**
	 * Shared with mLoginHistoryAdapter; it is replaced on every read or delete, and the adapter
	 * must then be given the new list.
	 */
	protected List<LoginHistory>	loginHistoryList;
	protected FragmentManager		mFragmentManager;
	protected LoginHistoryAdapter<LoginHistory>	mLoginHistoryAdapter;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		mAttachedActivity = (BaseFragmentActivity)activity;
		// Kept so subclasses can add other fragments into the host activity's container.
		mFragmentManager = mAttachedActivity.getSupportFragmentManager();
	}

	@Override
	public void onDetach() {
		// After this the field is null, so nothing may call mLoginBusiness once the fragment is
		// detached.
		mLoginBusiness.release();
		mLoginBusiness = null;
		super.onDetach();

	}

	@Override
	protected void afterViews() {
		super.afterViews();
		// Cleared so that updateRecentList pre-fills from history only when the account field is
		// empty.
		isDropdownAccount = false;
		readRecentHistory();

		mAccountInputView.setInputType(InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
	}

	void readRecentHistory() {
		String historyType;
		// Any login type other than ALIPAY_ACCOUNT falls back to the same history key as
		// TAOBAO_ACCOUNT.
		switch (getLoginType()) {
			case TAOBAO_ACCOUNT:
			default:
				historyType = "taobao";
				break;
			case ALIPAY_ACCOUNT:
				historyType = "alipay";
				break;
		}
		loginHistoryList = mHistoryManager.getHistoryList(historyType);
		setRecentList();
	}

	void setRecentList() {
		// A new adapter is built around the current list each time, so this must run after
		// loginHistoryList is assigned.
		mLoginHistoryAdapter = new LoginHistoryAdapter<LoginHistory>(mAttachedActivity, AliUserLoginFragment.this, this, loginHistoryList);
		mAccountInputView.setAdapter(mLoginHistoryAdapter);

		updateRecentList();
	}

	/**
	 * 更新最近登录选择框
	 */
	void updateRecentList() {
		// The arrow that opens the dropdown is shown only when at least one history entry exists.
		mArrowDownView.setVisibility(loginHistoryList != null && loginHistoryList.size() > 0 ? View.VISIBLE : View.GONE);
		String typedAccount = mAccountInputView.getText().toString();// 包括用户新输入和原始传入两种情况

		// 情况0： 已经登录成功
		if (mLoginParam != null && !TextUtils.isEmpty(mLoginParam.loginAccount)) {// 用户已经登录成功
			isDropdownAccount = false;
			mCurrentSelectedAccount = mLoginParam.loginAccount;// 用外界的覆盖内部的
			initAccount(mCurrentSelectedAccount); // 显示最近登录账号
			if (TextUtils.isEmpty(mLoginParam.token)) { // 重新输入密码
				showInputMethodPannel(mPasswordInput);
			}
			else { // 账号密码登录成功 提交登录数据，继续登录
				// isDropdownAccount was cleared above, so getLoginParams reads the account back
				// from the field that initAccount just filled with loginAccount.
				getLoginParams(mLoginParam);
				mLoginBusiness.login(mLoginParam);
			}

			return;
		}

		// 情况1：账号输入框处于激活状态 或者 账号输入框的文本为空---用户自己输入
		if (isDropdownAccount || TextUtils.isEmpty(typedAccount)) {
			isDropdownAccount = false;
			// Example: with entries [a, b], entry a is shown masked, its raw value is kept in
			// mCurrentSelectedAccount, and focus moves to the password field.
			if (loginHistoryList.size() > 0) {
				// 情况1.1 存在历史登录记录
				LoginHistory selectItem = loginHistoryList.get(0);
				if (selectItem != null) {
					mCurrentSelectedAccount = selectItem.loginAccount; // 保存原始账号
					initAccount(AccountUtil.hideAccount(mCurrentSelectedAccount)); // 显示最近登录账号
					// Set only after the field is filled, so getAccount returns the raw account
					// rather than the masked text.
					isDropdownAccount = true;
					showInputMethodPannel(mPasswordInput);
				}
			}
			else {
				// 情况1.2 不存在历史登录记录
				mAccountInputView.setText(null);
				showInputMethodPannel(mAccountInputView);
			}
			return;
		}

	}

	/**
	 * 预选出最近登录的账号和设置play the cursor
	 * 
	 * @param account
	 *            被预选的账号
	 */
	private void initAccount(String account) {
		int len = 0;
		int threshold = mAccountInputView.getThreshold();
		// Raising the threshold to Integer.MAX_VALUE keeps setText from opening the autocomplete
		// dropdown; the saved threshold is restored at the end.
		mAccountInputView.setThreshold(Integer.MAX_VALUE);
		mAccountInputView.requestFocus();
		// An empty or null account leaves the field text untouched, but the field still takes
		// focus.
		if (!TextUtils.isEmpty(account)) {
			len = account.length();
			mAccountInputView.setText(account);
			mAccountInputView.setSelection(len);
		}
		mAccountInputView.setThreshold(threshold);
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.registNewUser) {
			TBS.Page.buttonClicked("Button_Reg");
			mLoginBusiness.toRegist(mAttachedActivity, null);
			writeLog("register", getAccount());
		} else if (id == R.id.loginFindPwd) {
			TBS.Page.buttonClicked("Button_getPwd");
			mLoginBusiness.toForgetPassword(mAttachedActivity);
			writeLog("forget");
		} else if (id == R.id.loginButton) {
			TBS.Page.buttonClicked("Button_login");
			// 记录开始登录的时间
			mLoginBusiness.mClickStartTime = System.currentTimeMillis();
			// Starts the timed login-cost event; the click start time was stored on mLoginBusiness
			// just before.
			TBS.Ext.commitEventBegin("Event_LoginCost", null);
			closeInputMethod(mLoginButton);// 关闭键盘
			loginInCurrentEnv();
			writeLog("login", getAccount());
		} else if (id == R.id.accountSwithArrow) {
			TBS.Page.buttonClicked("List_pullDown");
			mAccountInputView.showDropDown();
			// A threshold of 0 and a null filter constraint make the adapter list every history
			// entry, not just the entries matching the typed text.
			mAccountInputView.setThreshold(0);
			Filter filter = mLoginHistoryAdapter.getFilter();
            if(null != filter)
                filter.filter(null);
			writeLog("dropdown", "loginAccountSelectView",null);
		} else if(id == R.id.name){
			// History rows reuse this click listener; their tag holds the LoginHistory.
			onItemClick(v);
		}
		else if ( id == R.id.title_bar_back_button ){
			TBS.Page.buttonClicked("Button_back");
			writeLog("cancel");
			closeInputMethod(mLoginButton);
			// The cast requires the host activity to be a UserLoginActivity.
			if ( mAttachedActivity != null ){
				((UserLoginActivity)mAttachedActivity).finishCurrentAndNotify();
			}
		}
	}

	protected void writeLog(String action){
		writeLog(action, null);
	}

	protected void writeLog(String action,String arg){
		writeLog(action, "loginAccountInputView", arg);
	}

	protected void writeLog(String action,String controlName,String arg){
		LogEvent logEvent = new LogEvent();
		logEvent.eventType = ClickEventType.CLICKED;
		logEvent.controlName = controlName;
		logEvent.actionName = action;
		// A null arg sends the event with no args array at all.
		if ( arg != null ){
			logEvent.args = new String[]{arg};
		}
		UsageLogger.writeLog(mAttachedActivity, logEvent);
	}
	/**
	 * Fills param from the form: the account via getAccount, the password field, the login type
	 * code and the terminal id. Validation is WITH_PWD unless a scene is set, which makes it
	 * WITH_CHECK. It also shows progress and starts a thread that initializes the auth SDK with
	 * the account; the login call that follows does not wait for that thread.
	 */
	protected void getLoginParams(final LoginParam param) {
		showProgress("登录中...");

		param.loginAccount = getAccount();
		param.loginPassword = mPasswordInput.getText().toString();
		param.validateTpye = LoginValidType.WITH_PWD;
		param.loginType = getLoginType().getType();
		if (!TextUtils.isEmpty(param.scene)) {
			param.validateTpye = LoginValidType.WITH_CHECK;
		}
		param.tid = AppInfo.getInstance().getTid();

		new Thread() {
			@Override
			public void run() {
				String account = getAccount();
				AuthSdkHolder.sdk.createInstance().init(AliUserLoginFragment.this.mAttachedActivity
						.getApplicationContext(), account,
						AppIdDef.currentAppId());
			};

		}.start();

	}

	protected String getAccount() {
		// Example: after picking an entry shown masked, this returns the stored unmasked account;
		// after manual typing it returns the field text.
		return isDropdownAccount ? mCurrentSelectedAccount : mAccountInputView.getText().toString();
	}

	public void onItemClick(View view) {
		// Resets the threshold that the arrow button set to 0.
		mAccountInputView.setThreshold(1);// must, 恢复阈值

		LoginHistory item = (LoginHistory)view.getTag();
		String shownAccount = AccountUtil.hideAccount(item.loginAccount);
		// The password is cleared only when a different account is chosen; picking the same
		// account again keeps it.
		if(TextUtils.isEmpty(mCurrentSelectedAccount) || !mCurrentSelectedAccount.equals(item.loginAccount)) {
			mCurrentSelectedAccount = item.loginAccount;
			mPasswordInput.setText(null);
		}

		// The flag stays false while the field text is replaced and becomes true only after focus
		// is requested.
		isDropdownAccount = false;
		if (!TextUtils.isEmpty(shownAccount)) {
			mAccountInputView.setText(shownAccount);
			mAccountInputView.setSelection(shownAccount.length());
		}

		mAccountInputView.requestFocus();
		// 标识账号输入框已被填充，此时从下拉列表选中的，要以记录的原始账号来登录
		isDropdownAccount = true;
		// 隐藏下拉列表
		mAccountInputView.dismissDropDown();
	}

	/**
	 * 长按确认后删除该历史账号
	 */
	@Override
	public boolean onLongClick(final View view) {
		alert("", "您确认删除此历史记录?", "确定", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				LoginHistory item = (LoginHistory)view.getTag();
				deleteAccount(item);
				writeLog("delete","loginAccountSelectView",null);
			}
		}, "取消", null);
		// Returning true consumes the long press; deletion happens only if the dialog's confirm
		// button is pressed.
		return true;
	}

	/**
	 * The list is reloaded, using the deleted item's own type, only when the store reports at
	 * least one row removed; a zero count leaves the list and adapter unchanged.
	 */
	public void deleteAccount(LoginHistory item){
		/**
		 * 用户确认删除后，干两件事 ：<p>
		 *     1. 删除数据库历史记录（历史记录列表数据和UI均删除完成）<p>
		 *     2.显示用户下一个最近历史登录账号，若无则显示空输入框<p>
		 */
		if ( mHistoryManager.deleteLoginHistory(item.loginAccount, item.loginType) > 0 ){
			/** 删除成功，更新历史记录数据*/
            loginHistoryList = mHistoryManager.getHistoryList(item.loginType);
            notifyChange(item);
		}
	}

	/**
	 * Expects loginHistoryList already reloaded; updateRecentList then picks the new first entry
	 * only if the field was filled from the list or is empty.
	 */
	protected void notifyChange(LoginHistory item){
		/** 同步更新Adapter 的数据集和通知 UI*/
		mLoginHistoryAdapter.afterDeleteHistory(loginHistoryList);
		mLoginHistoryAdapter.notifyDataSetChanged();
		/** 更新用户历史记录账号列表，Arrow、预选账号显示情况 */
		updateRecentList();
	}

	/******************************* 验证码 **************************/

	@Override
	public void onCheckCodeRefresh(Drawable d) {
		// A null drawable keeps the previous image, but the getter is still shown and its
		// animation stopped.
		if (d != null) {
			mLoginCheckCodeGetter.setCheckCodeImg(d);
		}
		mLoginCheckCodeGetter.setVisibility(View.VISIBLE);
		mLoginCheckCodeGetter.stopAnimation();

		mHasNullChecker.validate();// 手动触碰登录按钮状态
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Handles only request 257; result 258 and a cancel are both treated as failure.
		if (requestCode == 257) {
			if (resultCode == 258 || resultCode == Activity.RESULT_CANCELED) { // 都当成失败处理
				// Evaluates as (data carries action "quit") or cancelled; either case clears the
				// data and the password and returns.
				if (data != null && "quit".equals(data.getStringExtra("action")) || resultCode == Activity.RESULT_CANCELED) {
					// 出现了取消的情况
					cleanData();
					// 输入框清空
					mPasswordInput.setText("");
					return;
				}

				// Otherwise the login is retried only when the external params set _ap_action to
				// continueLogin.
				if ( mLoginParam != null && mLoginParam.externParams != null
						&& "continueLogin".equals(mLoginParam.externParams.get("_ap_action")) ){
					loginInCurrentEnv();
				}
			}
		}
		// super runs for every other outcome, but not on the quit or cancel path, which returns
		// early.
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * Works on the shared mLoginParam, so mLoginParam must be non-null whenever the login button
	 * is pressed.
	 */
	private void loginInCurrentEnv() {
		getLoginParams(mLoginParam);
		mLoginBusiness.login(mLoginParam);
	}

	@Override
	public void onRefresh() {
		TBS.Page.buttonClicked("Button_refreshCode");
		mLoginBusiness.reloadCheckCode();
	}

	/*************************** 登录回调 *************************/
	@Override
	public void onSuccess(LoginResponse loginResult) {
	}

	@Override
	public void onError(LoginResponse loginResult) {
	}

	/************** 生命周期方法 *****************/
	@Override
	public void onDestroy() {
		super.onDestroy();
		dismissProgress();
		// Closes the history store, so no history read or delete should run after the fragment is
		// destroyed.
		mHistoryManager.close();
	}


}
