/*
 * Drives an account login for one attached screen: it gathers device environment data, sends the
 * request to the Alipay or Taobao gateway on a background task, and routes the outcome through a
 * local-broadcast handshake. login posts the response as NOTIFYBIZ with step "loginPre". The
 * NOTIFYLOGIN steps "preFinish", "postFinish", "failFinish" and "cancelFinish" reach
 * BizNotifyReceiver, which runs filter and answers with "loginPost" or "loginFail", or announces
 * SUCCESS, FAIL or CANCEL. The receiver field doubles as a liveness flag: release() clears it,
 * after which background tasks cancel themselves and the receiver unregisters itself. The UI
 * helpers act only while an activity is attached.
 */
package com.ali.user.mobile.login.biz;

import android.accounts.AuthenticatorException;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.AsyncTask;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.ali.user.mobile.app.dataprovider.DataProviderFactory;
import com.ali.user.mobile.base.BaseFragment;
import com.ali.user.mobile.base.BaseFragmentActivity;
import com.ali.user.mobile.db.LoginHistoryOperater;
import com.ali.user.mobile.info.AppInfo;
import com.ali.user.mobile.log.AliUserLog;
import com.ali.user.mobile.login.LoginType;
import com.ali.user.mobile.login.data.RDSWraper;
import com.ali.user.mobile.login.filter.LoginFilter;
import com.ali.user.mobile.login.filter.LoginResultFilter;
import com.ali.user.mobile.login.history.LoginHistory;
import com.ali.user.mobile.login.param.LoginParam;
import com.ali.user.mobile.login.service.UserLoginService;
import com.ali.user.mobile.login.service.impl.UserLoginServiceImpl;
import com.ali.user.mobile.login.sso.DefaultSsoRemoteRequestParam;
import com.ali.user.mobile.register.param.RegistParam;
import com.ali.user.mobile.register.ui.AliUserRegisterActivity_;
import com.ali.user.mobile.rpc.exception.RpcException;
import com.ali.user.mobile.sms.ui.SMSBizActivity_;
import com.ali.user.mobile.url.service.UrlFetchService;
import com.ali.user.mobile.url.service.impl.UrlFetchServiceImpl;
import com.ali.user.mobile.utils.SDKExceptionHelper;
import com.ali.user.mobile.webview.WebViewActivity_;
import com.taobao.android.sso.SsoManager;
import com.taobao.android.ssologinwrapper.SsoLoginWrapper;
import com.taobao.statistic.TBS;

import java.util.Map;
import java.util.Properties;

import unnamed.H5UrlResult;
import unnamed.LoginResponse;
import unnamed.TrackingHelper;

/**
 * Each instance registers its receiver in the constructor, so release() must be called when the
 * screen goes away; until then the receiver stays registered and keeps handling NOTIFYLOGIN
 * broadcasts.
 */
public class LoginBusiness implements ILoginBusiness, LoginFilter{
	protected static final String TAG = "LoginBusiness";
	
	/**
	 * Request state reused across attempts: login replaces it only with a non-null argument, and
	 * filter and onPostExecute write scene, token, checkCodeId and extra params into it so the
	 * next request resends them.
	 */
	LoginParam mLoginParam;
	/**
	 * The default is overwritten by the constructor. It selects the gateway for login and for the
	 * password-recovery lookup, and the SSO account type and history tag saved after success.
	 */
	LoginType mLoginType=LoginType.TAOBAO_ACCOUNT;
    LoginResultFilter mLoginResultFilter;
    UrlFetchService mUrlFetchService;
    protected UserLoginService mUserLoginService;
    protected LoginHistoryOperater mHistoryManager;
    protected SsoLoginWrapper mSsoLogin;
    BaseFragmentActivity mAttachedActivity;
    private BaseFragment mAttachedFragment;
    /**
     * Non-null only between registration and release(); login, checkCancel, onPostExecute and
     * onReceive test it to tell whether the screen is still alive.
     */
    BizNotifyReceiver mBizNotifyReceiver;
    
    /**
     * Copied into the SUCCESS broadcast under "from_register".
     */
    public boolean isFromRegist;
    
    /**
     * Set by the 5007 and 5008 branches of filter; the 5016 branch reloads the image only when an
     * earlier response has stored an address here.
     */
    String mCheckCodeUrl;//验证码图片的地址
    
    /**
     * When positive, filter reports the milliseconds from this value to the arrival of the
     * response; at zero or below no click event is sent.
     */
    public long mClickStartTime;
    
    public LoginBusiness(BaseFragmentActivity activity, LoginType loginType, LoginResultFilter loginResultFilter, BaseFragment attachedFragment){
    	mLoginParam = new LoginParam();
    	mAttachedActivity = activity;
    	mLoginType = loginType;
    	mLoginResultFilter = loginResultFilter;
    	mAttachedFragment = attachedFragment;
        mUrlFetchService = new UrlFetchServiceImpl();
        mUserLoginService = new UserLoginServiceImpl();
        mHistoryManager = new LoginHistoryOperater();
        // Built on the application context so postFinish can still share the token after the
        // attached activity has been finished.
        mSsoLogin = new SsoLoginWrapper(DataProviderFactory.getApplicationContext(), new DefaultSsoRemoteRequestParam());
        // Registration happens immediately, so the activity passed in must be non-null; its
        // application context is used.
        registNotifyReceiver();
    }
    
    private synchronized void registNotifyReceiver(){
    	mBizNotifyReceiver = new BizNotifyReceiver();
    	LocalBroadcastManager.getInstance(mAttachedActivity.getApplicationContext())
    	.registerReceiver(mBizNotifyReceiver, new IntentFilter("com.ali.user.login.biz.NOTIFYLOGIN"));
		Log.i(TAG, "register receiver");
    }
    
    /**
     * Nulling the field after unregistering is what marks the instance as released for every other
     * check.
     */
    private synchronized void unRegistReceiver(){
    	if(mBizNotifyReceiver!=null){
    		Log.i(TAG, "unregister receiver");
	        LocalBroadcastManager.getInstance(mAttachedActivity.getApplicationContext())
	        .unregisterReceiver(mBizNotifyReceiver);
			mBizNotifyReceiver= null;
	    }
    }
    
    /**
     * Afterwards the UI helpers do nothing, pending tasks cancel at their next checkCancel, and a
     * late broadcast finds the null field and unregisters the receiver through the application
     * context. mHistoryManager is recreated on demand in postFinish.
     */
    public void release(){
    	unRegistReceiver();
    	mAttachedFragment = null;
    	mAttachedActivity = null;
    	mHistoryManager = null;
    }
    
    /**
     * 刷新验证码图片
     */
    @Override
    public void reloadCheckCode(){
    	new CheckCodeReloadTask(this).execute();
    }
    
    /**
     * Returns true for every outcome except code "200"; the receiver turns true into step
     * "loginFail" and false into "loginPost". For example "5018" shows an alert, calls onError and
     * returns true, while "200" dismisses progress, calls onSuccess and returns false.
     */
    @Override
	public boolean filter(LoginResponse loginRes) {
    	boolean rpcFail = true;
        if(mClickStartTime > 0){
            TBS.Ext.commitEvent("Page_Login", 65178, "onClick", System.currentTimeMillis() - mClickStartTime, "", new String[]{""});
        }
        // Reported on every response, before the code is inspected, tagged with the app id.
        Properties args = new Properties();
        args.setProperty("appName", DataProviderFactory.getDataProvider().getAppId());
        TBS.Ext.commitEventEnd("Event_LoginCost", args);
        String code = loginRes.code;
        // For the Alipay login type, code "3" returns at once as a failure, skipping failure
        // tracking, progress dismissal and both result callbacks.
        if(LoginType.ALIPAY_ACCOUNT == mLoginType && "3".equals(code)){
            return true;
        }
        if ("200".equals(code)) {//登录成功
            rpcFail=false;
            TrackingHelper.tracker.commitSuccess("Page_Login", "login");
            dismissProgress();
            if(mLoginResultFilter != null){
            	mLoginResultFilter.onSuccess(loginRes);
            }
        } else{
            // Failure tracking runs only when the app id is "TAOBAO"; a null login id or message
            // becomes an empty string because Properties rejects null values.
            if("TAOBAO".equals(DataProviderFactory.getDataProvider().getAppId())) {
                Properties params = new Properties();
                params.setProperty("username", loginRes.tbLoginId == null ? "" : loginRes.tbLoginId);
                params.setProperty("errorCode",loginRes.code);
                params.setProperty("appName",DataProviderFactory.getDataProvider().getAppId());
                TBS.Ext.commitEvent("Event_LoginFail", params);
                TrackingHelper.tracker.commitFail("Page_Login", "login", loginRes.code, loginRes.msg == null ? "" : loginRes.msg);
            }
            // Retries through login(mLoginParam, true), which calls crossLogin and so uses the
            // other gateway, carrying the returned signData as scene. onError is skipped for this
            // code below, though progress is still dismissed.
            if ("preserv".equals(code)) {//换另一个网关重新登录
            	mLoginParam.scene=loginRes.signData;
            	login(mLoginParam, true);
            } else if ("5007".equals(code)){
            	// Stores the new check-code id so the next login sends it, keeps the image address
            	// and reloads the image, without a toast.
            	mLoginParam.checkCodeId = loginRes.checkCodeId;
            	mCheckCodeUrl = loginRes.checkCodeUrl;
            	reloadCheckCode();
            } else if ("5016".equals(code)) {
            	// Reloads only when an address was stored by an earlier 5007 or 5008 response; the
            	// server message is shown either way.
            	if(!TextUtils.isEmpty(mCheckCodeUrl)){
            		reloadCheckCode();
            	}
            	String msg = loginRes.msg;
            	toast(msg, Toast.LENGTH_SHORT);
            } else if ("5008".equals(code)) {
            	// Same handling as 5007, plus the server message.
            	mLoginParam.checkCodeId = loginRes.checkCodeId;
            	mCheckCodeUrl = loginRes.checkCodeUrl;
            	reloadCheckCode();
            	toast(loginRes.msg, Toast.LENGTH_SHORT);
            } else if("5012".equals(code) || "5011".equals(code) || "5014".equals(code) || "5010".equals(code) 
            		|| "5009".equals(code) || "5043".equals(code)){
            	//跳转到服务端返回的H5页面处理
            	if(mAttachedFragment !=null){
            		// The page opens only when a fragment is attached, so its result with request
            		// code 257 returns to that fragment; without one nothing is shown, yet onError
            		// still runs.
            		String h5Url = loginRes.h5Url;
            		Intent myIntent = new Intent(mAttachedActivity, WebViewActivity_.class);
            		myIntent.putExtra("UrlKey",h5Url);
            		mAttachedFragment.startActivityForResult(myIntent, 257);
            	}
            } else if("preserv".equals(code)){
            	Intent intent = new Intent(mAttachedActivity, SMSBizActivity_.class);
        		mAttachedActivity.startActivity(intent);
            } else if ("preserv".equals(code)) {
            	mAttachedActivity.alert(null, "是否找回密码", 
            			"是", new PasswordRecoverListener(this), 
            			"否", null);
			} else if ("preserv".equals(code)) {
            	mAttachedActivity.alert("", "账户不存在，请更换。", "确定", null, null, null);
			}  else if ("preserv".equals(code)) {
            	mAttachedActivity.alert("邮箱账户未激活", "你可以用电脑登录支付宝激活，或在手机上注册新账户。", 
            			"我要注册", new RegisterListener(this), "知道了", null);
			} else if ("preserv".equals(code)) {
            	mAttachedActivity.alert("账户未完成注册", "当前手机号已是支付宝账户，但未完成注册。", 
            			"继续注册", new ContinueRegisterListener(this), "取消", null);
			} else if("5018".equals(code) || "5019".equals(code)) {
                // Goes through the alert helper, which does nothing once the activity has been
                // released.
                alert("", loginRes.msg, "确定", null, null, null);
            } else if("5013".equals(code)){
            	// Returns as a failure after dismissing progress, without calling onError.
            	dismissProgress();
            	return true;
            } else {
                // Fallback for any other code: toast the message unless it is null or blank.
                if (loginRes.msg != null && !"".equals(loginRes.msg.trim())) {
                    toast(loginRes.msg, Toast.LENGTH_SHORT);
                }
            }
            
            //重新登录时不回调错误
            if(mLoginResultFilter != null && !"preserv".equals(code)){
            	mLoginResultFilter.onError(loginRes);
            }
            dismissProgress();
        }
        return rpcFail;
    }

    @Override
	public void login(LoginParam loginParam){
    	login(loginParam, false);
    }
    
    /**
     * A null param keeps the previous request state, and nothing starts once release() has run.
     */
    private void login(LoginParam loginParam, final boolean crossScene){
    	if(loginParam!=null){
    		mLoginParam = loginParam;
    	}
    	mLoginParam.loginType = mLoginType.getType();
    	if(mBizNotifyReceiver!=null){
    		//后台准备环境数据并发起登录请求
	    	new AsyncTask<Void, Void, LoginResponse>(){
				@Override
				protected LoginResponse doInBackground(Void... params) {
	    			LoginResponse unifyLoginRes = null;
	    			// Stops and cancels the task if release() ran between execute and this point.
	    			if(checkCancel(this)){
	                   return unifyLoginRes;
	    			}
	    			try {
	    				// Failures while collecting environment data are logged and the login
	    				// proceeds without that data.
	    				try {
	    					mLoginParam.alipayEnvJson = RDSWraper.getRdsData(DataProviderFactory.getApplicationContext());
	    					if("TAOBAO".equals(DataProviderFactory.getDataProvider().getAppId())){
	    					    mLoginParam.taobaoEnvJson = RDSWraper.getSafeData(DataProviderFactory.getApplicationContext());
	    					}
						} catch (Exception e) {
							AliUserLog.e(TAG, ""+e.getMessage());
						}
	    				
	    				if(crossScene){
	    					unifyLoginRes = crossLogin(mLoginParam);
	    				}
	    				else{
	    					unifyLoginRes = unifyLogin(mLoginParam);
	    				}
	    			} catch (RpcException e) {
	    				sendBroadCast(new Intent("com.ali.user.sdk.login.FAIL"));
	    				dismissProgress();
	    				SDKExceptionHelper.getInstance().rpcExceptionHandler(e);
	    				// Cancelling stops AsyncTask from calling onPostExecute, so the null
	    				// result does not send a second FAIL broadcast.
	    				cancel(false);
	    			}
					return unifyLoginRes;
				}
				
				@Override
				protected void onPostExecute(LoginResponse unifyLoginRes) {
					try {
		    			if(mBizNotifyReceiver!=null){//界面没有退出
		    				if(unifyLoginRes == null){
		    					sendBroadCast(new Intent("com.ali.user.sdk.login.FAIL"));
		    					dismissProgress();
		    				}else{
		    					// Only a response carrying a scene updates scene, token and extra
		    					// params. Example: existing externParams {a=1} with extMap {a=2,
		    					// b=3} becomes {a=2, b=3}; with no existing map, the response's
		    					// map object itself is stored.
		    					if(!TextUtils.isEmpty(unifyLoginRes.scene)){
		    						mLoginParam.scene = unifyLoginRes.scene;
			    					mLoginParam.token = unifyLoginRes.token;
			    					if(unifyLoginRes.extMap!=null){
			    						if(mLoginParam.externParams == null){
			    							mLoginParam.externParams = unifyLoginRes.extMap;
			    						} else {
			    							for(Map.Entry<String, String> entry: unifyLoginRes.extMap.entrySet()){
			    								mLoginParam.externParams.put(entry.getKey(), entry.getValue());
			    							}
			    						}
			    					}
		    					}
		    					Log.v("AliUserLoginFragment", ""+unifyLoginRes.msg);
		    					// Hands the response on as step "loginPre"; the NOTIFYLOGIN steps
		    					// that follow are handled by BizNotifyReceiver below.
		    					Intent intent = new Intent("com.ali.user.login.biz.NOTIFYBIZ");
		        				intent.putExtra("loginRes", unifyLoginRes);
		        				intent.putExtra("currentStep", "loginPre");
				    			sendBroadCast(intent);
		    				}
		    			}
					} catch (RpcException e) {
						sendBroadCast(new Intent("com.ali.user.sdk.login.FAIL"));
						dismissProgress();
						SDKExceptionHelper.getInstance().rpcExceptionHandler(e);
					}
				}
    		}.execute();
    	}
    }
    
    /**
     * Returns true and cancels the task, interrupting it, once release() has cleared the receiver;
     * any error from cancel is ignored. Package-private so the anonymous tasks can call it.
     */
    final boolean checkCancel(AsyncTask<?, ?, ?> task){
    	if(mBizNotifyReceiver==null){
			try {
				if(task!=null && !task.isCancelled()){
					task.cancel(true);
				}
			} catch (Throwable e) {
			}
			return true;
		}
		return false;
    }
    
    /**
     * 登录结果为空时按异常处理，否则交给filter处理
     */
    private boolean loginFilter(LoginResponse unifyLoginRes){
        // Starts as failure so a null response counts as failed and leads to "loginFail".
        boolean rpcFail=true;
        if (unifyLoginRes == null) {
            SDKExceptionHelper.getInstance().rpcExceptionHandler(new RpcException("登录异常"));
        } else {
            rpcFail = filter(unifyLoginRes);
        }
        return rpcFail;
    }
    
    @Override
    public void toForgetPassword(Context context){
    	// The progress shown here is dismissed by fetchUrlAndToWebView on a result, an
    	// RpcException or an exception in onPostExecute.
    	showProgress("");
    	fetchUrlAndToWebView(context);
    }
    
    public void fetchUrlAndToWebView(final Context context){
        new AsyncTask<Void, Void, H5UrlResult>() {
        	
	        @Override
	        protected H5UrlResult doInBackground(Void... params) {
	            H5UrlResult h5UrlRes = null;
	            if (checkCancel(this)) {
	            	return null;
	            }
	            try {
	            	String apdid = "";
	            	// Alipay logins send the stored apdid; other types send freshly collected RDS
	            	// data as the same argument.
	            	switch(mLoginType){
	            		case ALIPAY_ACCOUNT:
	            			apdid = AppInfo.getInstance().getApdid();
	            			break;
	            		default:
	            			apdid = RDSWraper.getRdsData(DataProviderFactory.getApplicationContext());
	            			break;
	            		
	            	}
	            	h5UrlRes = mUrlFetchService.foundH5urls("foundpassword", apdid);
	            } catch (RpcException e) {
	                dismissProgress();
	            	SDKExceptionHelper.getInstance().rpcExceptionHandler(e);
	            }
	            return h5UrlRes;
	        }

	        @Override
	        protected void onPostExecute(H5UrlResult h5UrlRes) {
	        	try {
	        		dismissProgress();
					if (h5UrlRes != null) {
						// Opens the web page when a URL came back or the status is 1000, otherwise
						// toasts the memo; a null result, such as after an RpcException, does
						// nothing more.
						if(h5UrlRes.h5Url != null || h5UrlRes.resultStatus == 1000){
		            		// A null context falls back to the application context, and starting
		            		// an activity from a non-Activity context requires
		            		// FLAG_ACTIVITY_NEW_TASK.
		            		Context actualContext = context==null?DataProviderFactory.getApplicationContext():context;
		            		Intent intent = new Intent(actualContext, WebViewActivity_.class);
		            		if(!(actualContext instanceof Activity)){
		            			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		            		}
		            		intent.putExtra("UrlKey", h5UrlRes.h5Url);
		            		actualContext.startActivity(intent);
		            	}else {
		            		toast(h5UrlRes.memo, Toast.LENGTH_SHORT);
		            	}
					}
				} catch (Exception e) {
					dismissProgress();
	            	SDKExceptionHelper.getInstance().rpcExceptionHandler(e);
				}
	        }
        }.execute();
    
    }
    
    /**
     * Primary gateway per login type: Alipay accounts go to the Alipay gateway, every other type
     * to Taobao.
     */
    protected LoginResponse unifyLogin(LoginParam requestParam){
    	switch(mLoginType){
    		case ALIPAY_ACCOUNT:
    			return mUserLoginService.unifyLoginWithAlipayGW(requestParam);
    		default:
    			return mUserLoginService.unifyLoginWithTaobaoGW(requestParam);
		}
    }

	/**
	 * Mirror of unifyLogin with the gateways swapped, used for the retry started from filter.
	 */
	protected LoginResponse crossLogin(LoginParam requestParam){
		switch(mLoginType){
			case ALIPAY_ACCOUNT:
				return mUserLoginService.unifyLoginWithTaobaoGW(requestParam);
			default:
				return mUserLoginService.unifyLoginWithAlipayGW(requestParam);
		}
	}

    @Override
    public void toRegist(Context context, RegistParam registParam){
    	// Same context fallback and NEW_TASK rule as fetchUrlAndToWebView; registParam is attached
    	// only when non-null.
    	Context actualContext = context==null?DataProviderFactory.getApplicationContext():context;
    	Intent intent = new Intent(actualContext, AliUserRegisterActivity_.class);
    	if(!(actualContext instanceof Activity)){
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
    	if(registParam != null){
    		intent.putExtra("registParam", registParam);
    	}
    	actualContext.startActivity(intent);
    }
    
	/**
	 * Handles the NOTIFYLOGIN steps that follow each "loginPre" broadcast; other actions and
	 * unknown steps are ignored.
	 */
	final class BizNotifyReceiver extends BroadcastReceiver{
		@Override
		public void onReceive(Context context, Intent intent) {
			// A broadcast arriving after release() unregisters this receiver through the
			// application context, since the activity reference is gone.
			if(mBizNotifyReceiver ==null){
				if(DataProviderFactory.getApplicationContext()!=null){
					try {
						LocalBroadcastManager.getInstance(DataProviderFactory.getApplicationContext()).unregisterReceiver(this);
					} catch (Throwable e) {
					}
				}
				return;
			}
			if("com.ali.user.login.biz.NOTIFYLOGIN".equals(intent.getAction())){
				final String currentStep = intent.getStringExtra("currentStep");
				final LoginResponse unifyLoginRes = (LoginResponse) intent.getSerializableExtra("loginRes");
				Log.d("LoginBizNotifyReceiver", "BIZ_NOTIFY_LOGIN:step="+currentStep+", unifyLoginRes.code="+((unifyLoginRes==null)?"null":unifyLoginRes.msg));
				// For "preFinish", a false filter result sends step "loginPost" with the response;
				// true sends "loginFail" without it.
				if("preFinish".equals(currentStep)){
					if(!loginFilter(unifyLoginRes)){
						Intent biz_intent = new Intent("com.ali.user.login.biz.NOTIFYBIZ");
						biz_intent.putExtra("loginRes", unifyLoginRes);
						biz_intent.putExtra("currentStep", "loginPost");
						sendBroadCast(biz_intent);
					}else{
						Intent biz_intent = new Intent("com.ali.user.login.biz.NOTIFYBIZ");
						biz_intent.putExtra("currentStep", "loginFail");
						sendBroadCast(biz_intent);
					}
				}else if("postFinish".equals(currentStep)){
					
					// For "postFinish" the activity is finished first. Token sharing and history
					// saving then run in the background, and SUCCESS is broadcast at once without
					// waiting for that task.
					if(mAttachedActivity!=null){
						mAttachedActivity.finish();
					}
					new AsyncTask<Void, Void, Void>(){
						@Override
						protected Void doInBackground(Void... params) {
							if(checkCancel(this)){
								return null;
							}
							// SSO sharing errors are printed and do not stop the history save.
							String ssoToken = unifyLoginRes.ssoToken;
					    	try {
					    		String sso_accounttype ="";
					    		switch(mLoginType){
					    			case ALIPAY_ACCOUNT:
					    				sso_accounttype = mSsoLogin.alipayAccountType();
					    				break;
					    			default:
					    				sso_accounttype = mSsoLogin.taobaoAccountType();
					    				break;
					    		}
								mSsoLogin.shareSsoToken(ssoToken, unifyLoginRes.taobaoNick, unifyLoginRes.headImg, sso_accounttype);
							} catch (SsoManager.UnauthorizedAccessException e) {
								e.printStackTrace();
							} catch (AuthenticatorException e) {
								e.printStackTrace();
							}
					    	// Records the Alipay or Taobao login id, by login type, with the
					    	// current time.
					    	LoginHistory h = null;
					    	switch(mLoginType){
					    		case ALIPAY_ACCOUNT:
					    			h = new LoginHistory(unifyLoginRes.alipayLoginId, System.currentTimeMillis(), "alipay");
					    			break;
					    		default:
					    			h = new LoginHistory(unifyLoginRes.tbLoginId, System.currentTimeMillis(), "taobao");
					    			break;
					    	}
					        try {
					        	// Recreated here because release() nulls it and postFinish may run
					        	// after release; closed after each save.
					        	if(mHistoryManager == null){
					        		mHistoryManager = new LoginHistoryOperater();
					        	}
					        	mHistoryManager.saveHistory(h);
					        	mHistoryManager.close();
					        } catch (Throwable e) {
					            e.printStackTrace();
					        }
							return null;
						}
					}.execute();
					
					Intent biz_intent2 = new Intent("com.ali.user.sdk.login.SUCCESS");
					biz_intent2.putExtra("from_register", isFromRegist);
					sendBroadCast(biz_intent2);
				}else if("failFinish".equals(currentStep)){
					// The remaining steps just become the public FAIL or CANCEL broadcasts.
					sendBroadCast(new Intent("com.ali.user.sdk.login.FAIL"));
				}else if("cancelFinish".equals(currentStep)){
					sendBroadCast(new Intent("com.ali.user.sdk.login.CANCEL"));
				}
			}
		}
	}
    
    /**
     * Uses the application context so broadcasts still go out after release().
     */
    protected void sendBroadCast(Intent intent){
    	boolean sendResult = LocalBroadcastManager.getInstance(DataProviderFactory.getApplicationContext()).sendBroadcast(intent);
    	Log.d("LoginBizNotifier","send BIZ_NOTIFY_LOGIN:step="+intent.getStringExtra("currentStep")+",sendResult="+sendResult);
    }
    
    /**
     * Like showProgress, dismissProgress and alert, this does nothing once release() has cleared
     * the activity.
     */
    protected void toast(String text, int duration){
    	if(mAttachedActivity!=null){
    		mAttachedActivity.toast(text, duration);
    	}
    }
    
    protected void showProgress(String msg){
    	if(mAttachedActivity!=null){
    		mAttachedActivity.showProgress(msg);
    	}
    }
    
    protected void dismissProgress(){
    	if(mAttachedActivity!=null){
    		mAttachedActivity.dismissProgress();
    	}
    }
    
    protected void alert(String title, String message, String positiveTitle, DialogInterface.OnClickListener positiveListener,
			String negativeTitle, DialogInterface.OnClickListener negativeListener){
    	if(mAttachedActivity!=null){
    		mAttachedActivity.alert(title, message, positiveTitle, positiveListener, negativeTitle, negativeListener);
		}
    }
}
