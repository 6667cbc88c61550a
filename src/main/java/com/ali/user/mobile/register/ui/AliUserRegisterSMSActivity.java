/*
 * Drives the SMS step of phone registration: it sends the code, checks what the user typed and
 * moves on to the next screen. sendSmsInBackground reads the token from the launching Intent into
 * mToken, requests a code and hands the result to afterSendSms. The next-step button calls
 * verifySms, which sends mToken and the typed code and hands the reply to afterVerifySms. That
 * reply leads to the password screen, the web registration screen or a toast. Each step records
 * timing and outcome events, with the app id as appName, or TAOBAO when the id is null.
 */
package com.ali.user.mobile.register.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.ali.user.mobile.app.dataprovider.DataProviderFactory;
import com.ali.user.mobile.appid.AppIdDef;
import com.ali.user.mobile.register.service.UserRegisterService;
import com.ali.user.mobile.register.service.impl.UserRegisterServiceImpl;
import com.ali.user.mobile.rpc.exception.RpcException;
import com.ali.user.mobile.security.ui.R;
import com.ali.user.mobile.sms.ui.SMSBizActivity;
import com.ali.user.mobile.ui.widget.AUTitleBar;
import com.ali.user.mobile.ui.widget.SendResultCallback;
import com.ali.user.mobile.utils.SDKExceptionHelper;
import com.ali.user.mobile.webview.AliUserRegisterWebview_;
import com.taobao.statistic.TBS;

import java.util.Properties;

import unnamed.BehaviourLogData;
import unnamed.LogAction;
import unnamed.LogAgent;
import unnamed.SmsResult;
import unnamed.SmsVerifyResult;
import unnamed.TrackingHelper;

public class AliUserRegisterSMSActivity
  extends SMSBizActivity
{
  /**
   * Set only by sendSmsInBackground, so verifySms sends null unless a code was requested earlier
   * in this instance.
   */
  private String mToken;
  protected AUTitleBar mRegisterTitle;
  protected UserRegisterService mService;
  
  /**
   * Closes the cost event opened in sendSmsInBackground. A null result, as passed after an
   * RpcException, takes the failure path with an empty error code and no toast.
   */
  @Override
  public void afterSendSms(SmsResult smsResult, SendResultCallback callback)
  {
    dismissProgress();
    Properties properties = new Properties();
    properties.setProperty("appName", DataProviderFactory.getDataProvider().getAppId() == null ? "TAOBAO" : DataProviderFactory.getDataProvider().getAppId());
    TBS.Ext.commitEventEnd("Event_PhoneMsgGetCost", properties);
    if ((smsResult != null) && (smsResult.success))
    {
      callback.onSuccess();
      return;
    }
    if (smsResult != null) {
      toast(smsResult.msg, 3000);
    }
    Properties failProperties = new Properties();
    failProperties.setProperty("phone", this.mobileNo == null ? "" : this.mobileNo);
    failProperties.setProperty("errorCode", smsResult == null ? "" : smsResult.code);
    failProperties.setProperty("appName", DataProviderFactory.getDataProvider().getAppId() == null ? "TAOBAO" : DataProviderFactory.getDataProvider().getAppId());
    TBS.Ext.commitEvent("Event_PhoneMsgGetFail", failProperties);
    callback.onFail();
  }
  
  /**
   * Returns without closing the cost timer or logging anything when the reply is null. Only
   * resultStatus 3006 commits success tracking and opens the password screen. Every other status
   * is logged as a failure; 3007 is then also logged as Event_PhoneExist and opens the web
   * registration screen instead of showing the memo.
   */
  protected void afterVerifySms(SmsVerifyResult verifyResult)
  {
    dismissProgress();
    if (verifyResult == null) {
      return;
    }
    Properties properties = new Properties();
    properties.setProperty("appName", DataProviderFactory.getDataProvider().getAppId() == null ? "TAOBAO" : DataProviderFactory.getDataProvider().getAppId());
    TBS.Ext.commitEventEnd("Event_PhoneMsgAuthSCost", properties);
    if (verifyResult.resultStatus == 3006)
    {
      TrackingHelper.tracker.commitSuccess("Page_RegSmsVerify", "regSmsVerify");
      Properties successProperties = new Properties();
      successProperties.setProperty("phone", this.mobileNo == null ? "" : this.mobileNo);
      TBS.Ext.commitEvent("Event_RegPhoneAuthSuccess", successProperties);
      goSetPasswordActivity(verifyResult.token);
      return;
    }
    Properties failProperties = new Properties();
    failProperties.setProperty("phone", this.mobileNo == null ? "" : this.mobileNo);
    failProperties.setProperty("errorCode", String.valueOf(verifyResult.resultStatus));
    failProperties.setProperty("appName", DataProviderFactory.getDataProvider().getAppId() == null ? "TAOBAO" : DataProviderFactory.getDataProvider().getAppId());
    TBS.Ext.commitEvent("Event_PhoneMsgAuthFail", failProperties);
    TrackingHelper.tracker.commitFail("Page_RegSmsVerify", "regSmsVerify", String.valueOf(verifyResult.resultStatus),
        verifyResult.memo == null ? "" : verifyResult.memo);
    if (verifyResult.resultStatus == 3007)
    {
      TBS.Ext.commitEvent("Event_PhoneExist", failProperties);
      goEmailRegisterActivity(verifyResult.token, verifyResult.h5Url);
    }
    else
    {
      toast(verifyResult.memo, 3000);
    }
  }
  
  private void goEmailRegisterActivity(String token, String url)
  {
    Intent intent = new Intent(this, AliUserRegisterWebview_.class);
    Bundle extras = new Bundle();
    // The URL goes inside a Bundle under UrlKey, while the token is added as a separate extra on
    // the same Intent.
    extras.putString("UrlKey", url);
    intent.putExtras(extras);
    intent.putExtra("token", token);
    startActivity(intent);
  }
  
  /**
   * Forwards the verified token and the phone number; opendialog is always false when this screen
   * starts the password step.
   */
  private void goSetPasswordActivity(String token)
  {
    Intent intent = new Intent(this, AliUserRegisterSetLoginPassword_.class);
    intent.putExtra("token", token);
    intent.putExtra("opendialog", false);
    intent.putExtra("mobileno", this.mobileNo);
    startActivity(intent);
  }
  
  protected void initBackTitle()
  {
    // Sets a back handler only when the current app id is TAOBAO; for other apps this method
    // leaves the title bar's back button untouched.
    if (AppIdDef.currentAppId().equals("TAOBAO")) {
      this.mRegisterTitle.setBackButtonListener(new View.OnClickListener()
      {
        public void onClick(View v)
        {
          TBS.Page.buttonClicked("Button_Return");
          AliUserRegisterSMSActivity.this.finish();
        }
      });
    }
  }
  
  @Override
  public void onClick(View v)
  {
    // Only the next-step button is handled here. The progress shown here is dismissed either by
    // afterVerifySms or by the RpcException path in verifySms.
    if (v.getId() == R.id.nextStep)
    {
      BehaviourLogData logData = new BehaviourLogData();
      logData.action = LogAction.CLICKED;
      logData.controlName = "registerCodeInputView";
      logData.operation = "next";
      LogAgent.writeLog(this, logData);
      showProgress("");
      TBS.Page.buttonClicked("Button_next");
      TBS.Ext.commitEventBegin("Event_PhoneMsgAuthSCost", null);
      verifySms(this.mCheckCodeInputBox.getText().toString());
    }
  }
  
  @Override
  public void onCreate(Bundle savedInstanceState)
  {
    // Set before super.onCreate so the flag is already true while the inherited onCreate runs.
    this.isLoginObserver = true;
    super.onCreate(savedInstanceState);
  }
  
  @Override
  protected void onPause()
  {
    TBS.Page.leave("Page_inputPhoneMsg");
    super.onPause();
  }
  
  @Override
  protected void onResume()
  {
    TBS.Page.enter("Page_inputPhoneMsg");
    super.onResume();
  }
  
  @Override
  public void sendSmsInBackground(String phoneNumber, String tokenKey, SendResultCallback callback)
  {
    try
    {
      // Makes the RPC on the calling thread, and every outcome, including an exception, reaches
      // the callback through afterSendSms.
      TBS.Ext.commitEventBegin("Event_PhoneMsgGetCost", null);
      this.mToken = getIntent().getStringExtra("token");
      SmsResult smsResult = this.mClientSMSService.sendSms(this.mToken, phoneNumber, "register");
      afterSendSms(smsResult, callback);
    }
    catch (RpcException e)
    {
      dismissProgress();
      // afterSendSms(null) reports failure to the callback before the exception handler runs.
      afterSendSms(null, callback);
      SDKExceptionHelper.getInstance().rpcExceptionHandler(e);
    }
  }
  
  protected void verifySms(String checkCode)
  {
    try
    {
      // A new service is created for every verification. If the call throws, afterVerifySms is
      // never reached, so only the progress is dismissed and no failure event is logged.
      this.mService = new UserRegisterServiceImpl();
      afterVerifySms(this.mService.verifySMSandMobileStatus(this.mToken, checkCode));
      return;
    }
    catch (RpcException e)
    {
      dismissProgress();
      SDKExceptionHelper.getInstance().rpcExceptionHandler(e);
    }
  }
}
