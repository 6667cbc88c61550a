/*
 * Drives the step of registration where the user sets a login password. A click starts analytics
 * timing and calls doRsa, which fetches a public key. afterRsa encrypts the typed password with
 * that key, and doRegister sends the ciphertext to the register service with the inherited mToken
 * and risk-data snapshots. afterDoRegister records the outcome, then opens a nickname web page or
 * the login screen, or shows the server message. init must run after the views are bound, because
 * it reads the title bar and the web view.
 */
package com.ali.user.mobile.register.ui;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;

import com.ali.user.mobile.appid.AppIdDef;
import com.ali.user.mobile.login.data.RDSWraper;
import com.ali.user.mobile.login.param.LoginParam;
import com.ali.user.mobile.login.ui.UserLoginActivity_;
import com.ali.user.mobile.password.PayPasswordImplementActivity;
import com.ali.user.mobile.register.service.impl.UserRegisterServiceImpl;
import com.ali.user.mobile.rpc.RSAKey;
import com.ali.user.mobile.rpc.exception.RpcException;
import com.tmall.mobile.pad.common.pay.Rsa;
import com.ali.user.mobile.security.ui.R;
import com.ali.user.mobile.ui.widget.AUTitleBar;
import com.ali.user.mobile.utils.SDKExceptionHelper;
import com.ali.user.mobile.webview.AliUserRegisterWebview_;
import com.taobao.statistic.TBS;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

import unnamed.RegisterResult;
import unnamed.TrackingHelper;

public class AliUserRegisterSetLoginPassword extends PayPasswordImplementActivity {

    protected AUTitleBar mRegisterTitle;
    protected WebView mWebview;
	/**
	 * Holds the last RSA ciphertext of the password, set in afterRsa and passed straight to
	 * doRegister.
	 */
	private String encryptedKey;
	
	/**
	 * Read from the "opendialog" intent extra in init; when true, leaving the screen asks for
	 * confirmation instead of finishing at once.
	 */
	private boolean mIsDialog = false;

	@Override
	public void onClick(View view){
		TBS.Page.buttonClicked("Button_next");
		// Starts the registration-cost timer; afterDoRegister ends it under the same event name,
		// but only when a non-null result arrives.
		TBS.Ext.commitEventBegin("Event_RegCost", null);
		doRsa();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
    }
	
	@Override
	protected void onResume() {
        TBS.Page.enter("Page_setPwd");
		super.onResume();
	}
	
	@Override
	protected void onPause() {
		//tracker
		TBS.Page.leave("Page_setPwd");
		super.onPause();
	}

	/**
	 * 初始化UI 包括监听时间的添加
	 * 
	 */
    protected void init() {
		
		mIsDialog = getIntent().getBooleanExtra("opendialog",false);
		// Only under this app id is the title bar back button routed through exitDialog; otherwise
		// no listener is set here.
		if(AppIdDef.currentAppId().equals("TAOBAO")){
        	mRegisterTitle.setBackButtonListener(new AUTitleBar.BackButtonListener(){
                @Override
                public void onClick() {
                	exitDialog();
                }
            });
        }
		
        //RDS InitPage
        getRdsInfo();
        
        mWebview.loadUrl("http://www.shop.example/go/rgn/member/logo-android.php");
        // Zero is a fully transparent color, so the page is drawn over the activity background.
        mWebview.setBackgroundColor(0);
    }

    /**
     * Tells the risk-data collector which views to watch: the confirm button as a button and the
     * password layout as another view, with empty input and password lists.
     */
    private void getRdsInfo() {
        RDSWraper.initPage(this, "", "register", "first");
        
        List<EditText> inputs = new ArrayList<EditText>();
        List<View> buttons = new ArrayList<View>();
        buttons.add(mConfirmSettingBtn);
        List<EditText> passwords = new ArrayList<EditText>();
        List<View> others = new ArrayList<View>();
        others.add(mSetPWView);
        RDSWraper.initObserveViews(inputs, passwords, buttons, others);
    }
	
	/**
	 * With a null id no LoginParam extra is sent; CLEAR_TOP with SINGLE_TOP reuses a login
	 * activity already in the stack and drops the activities above it.
	 */
	private void goLogin(String loginId) {
		Intent intent = new Intent(this, UserLoginActivity_.class);   
		LoginParam loginParam = new LoginParam();
		if(loginId != null) {
			loginParam.loginAccount = loginId;
			intent.putExtra("key_loginParam", loginParam);
		}
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
		startActivity(intent);
	}
	
	private void goNickActivity(String token, String url, boolean isShowBack) {
		Intent intent = new Intent(this, AliUserRegisterWebview_.class);   
		Bundle bundle = new Bundle();
		// The nickname page gets the url with hasNext=true appended, plus the token and the
		// back-button flag under the "nick" extra.
		bundle.putString("UrlKey", appendQuery(url, "hasNext", "true"));
		intent.putExtras(bundle);
		intent.putExtra("token", token);
		intent.putExtra("nick", isShowBack);
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
		startActivity(intent);
	}
	
	/**
	 * Adds one URL-encoded name=value pair, choosing the separator from the url: "h/p" with
	 * hasNext,true gives "h/p?hasNext=true", "h/p?a=1" gives "h/p?a=1&hasNext=true", and a url
	 * already ending in ? or & gets no separator. The url must be non-empty, because getLastChar
	 * reads its last index.
	 */
	public String appendQuery(String url, String name, String value){
        StringBuilder stringBuilder = new StringBuilder(url);
        char last = getLastChar(url);
        if (('?' == last) || ('&' == last)) {
        }else if (url.contains("?")) {
            stringBuilder.append("&");
        } else {
            stringBuilder.append("?");
        }
        try {
            stringBuilder.append(URLEncoder.encode(name, "UTF-8"));
            stringBuilder.append("=");
            stringBuilder.append(URLEncoder.encode(value, "UTF-8"));
        } catch (UnsupportedEncodingException e) {
        }
        return stringBuilder.toString();
    }

    private char getLastChar(String text){
        return text.charAt(text.length() - 1);
    }
	
	/**
	 * 调用Rsa加密接口
	 */
	protected void doRsa() {
		try {
			showProgress("");
			String pubkey = RSAKey.getRsaPubkey();
			// An empty key stops the flow before encryption; the thrown exception is not an
			// RpcException, so it leaves this method uncaught.
			if (TextUtils.isEmpty(pubkey)) {
				dismissProgress();
				toast(getResources().getString(R.string.system_error), 3000);
				throw new IllegalArgumentException("get rsa from server failed!!!");
			}
			afterRsa(pubkey);
		} catch (RpcException e) {
			dismissProgress();
			toast(getResources().getString(R.string.system_error), 3000);
			SDKExceptionHelper.getInstance().rpcExceptionHandler(e);
		}
	}
    
    /**
     * 后台1.HTTP请求(同步)
     */
	protected void doRegister(String password) {
		try {
			// A fresh service object is created for each attempt and stored in the inherited
			// field.
			mService = new UserRegisterServiceImpl();
			// A null password skips the request; progress is dismissed and a generic error is
			// shown instead.
			if(password != null) {
				// Blocking call; the two risk-data snapshots are taken from this activity at send
				// time.
				RegisterResult result = mService.register(mToken, password, RDSWraper.getRdsData(this), RDSWraper.getSafeData(this));
				afterDoRegister(result);
			} else {
				dismissProgress();
				toast(getResources().getString(R.string.system_error), 3000);
			}
		} catch (RpcException e) {
			dismissProgress();
			SDKExceptionHelper.getInstance().rpcExceptionHandler(e);
		}
	}
    
    /**
     * 使用公钥加密密码并注册
     */
	protected void afterRsa(String pubKey) {
		// Guards direct calls, since doRsa already rejects an empty key.
		if (TextUtils.isEmpty(pubKey)) {
			return;
		}
		// Reads the typed text at this moment, so edits made while the key was being fetched are
		// included.
		encryptedKey = Rsa.encrypt(mPaymentPasswordInput.getText().toString(), pubKey);
		doRegister(encryptedKey);
	}
    
    /**
     * 后台3 UI展示
     */
    protected void afterDoRegister(RegisterResult result) {
    	dismissProgress();
		// A null result only dismisses progress: the timer is not ended, no toast appears and the
		// screen stays open.
		if(result != null){
			Properties p = new Properties();
			p.setProperty("phone", mobileNo == null ? "" : mobileNo);
			p.setProperty("email", result.mobileNo == null ? "" : result.mobileNo);
			TBS.Ext.commitEventEnd("Event_RegCost", p);
		    // Only status 200 counts as success; any other value is reported with its code and
		    // memo.
		    if (result.resultStatus == 200) {
		    	TrackingHelper.tracker.commitSuccess("Page_RegPassword", "regPassword");
		    	Properties properties=new Properties();
				properties.setProperty("phone", result.mobileNo == null ? "" : result.mobileNo);
				properties.setProperty("email", result.mobileNo == null ? "" : result.mobileNo);
				TBS.Ext.commitEvent("Event_RegSuccess", properties);
		    	// Under other app ids a success just finishes this screen without opening another.
		    	if(AppIdDef.currentAppId().equals("TAOBAO")){
					if(result.h5Url != null && result.h5Url.length() > 0 ){
						//注册成功-设置昵称
						goNickActivity("", result.h5Url, true);
					} else {
						//注册成功-登录
						goLogin(result.mobileNo);
					}
				}
		    
		    	finish();
		       
		    }else{
		    	Properties properties=new Properties();
				properties.setProperty("errorCode", String.valueOf(result.resultStatus));
				properties.setProperty("phone", mobileNo == null ? "" : mobileNo);
				properties.setProperty("email", result.mobileNo == null ? "" : result.mobileNo);
				
				TBS.Ext.commitEvent("Event_RegFailed", properties);
				TrackingHelper.tracker.commitFail("Page_RegPassword", "regPassword", String.valueOf(result.resultStatus),
						result.memo == null ? "" : result.memo);
		    	toast(result.memo,3000);
		    }
		}
    }
    
    @Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Super runs first for every key; back is then routed to exitDialog and reported handled,
		// while other keys return false whatever super returned.
		super.onKeyDown(keyCode, event);
		boolean isBackEvent = false;
		if (keyCode == KeyEvent.KEYCODE_BACK){
				exitDialog();
				isBackEvent = true;
		}
		return isBackEvent;
	}
	/**
	 * 退出的Dialog
	 */
	final void exitDialog(){
		if(mIsDialog){
			alert("", getResources().getString(R.string.webview_back_msg), getResources()
	                    .getString(R.string.yes), new DialogInterface.OnClickListener() {
	                public void onClick(DialogInterface dialog, int whichButton) {
	                	finish();
	                }
	            }, getResources().getString(R.string.no), null);
		}
		else{
			finish();
		}
	}
	
	final void goRegister(){
		// CLEAR_TOP with SINGLE_TOP brings an existing instance of the register activity forward
		// instead of stacking a new one.
		Intent intent = new Intent(this,AliUserRegisterActivity_.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
		startActivity(intent);
	}

}
