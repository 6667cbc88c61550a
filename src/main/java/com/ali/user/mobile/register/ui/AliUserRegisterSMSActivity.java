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

/**
 * SMS-code step of phone registration. It sends the code, verifies it, and then moves to password
 * setup or the web view.
 */
public class AliUserRegisterSMSActivity
  extends SMSBizActivity
{
  private String mToken;
  protected AUTitleBar mRegisterTitle;
  protected UserRegisterService mService;
  
  @Override
  public void afterSendSms(SmsResult paramSmsSendResult, SendResultCallback paramSendResultCallback)
  {
    dismissProgress();
    Properties localProperties = new Properties();
    // Ends the cost timer that sendSmsInBackground begins. A null app id is logged as "TAOBAO".
    localProperties.setProperty("appName", DataProviderFactory.getDataProvider().getAppId() == null ? "TAOBAO" : DataProviderFactory.getDataProvider().getAppId());
    TBS.Ext.commitEventEnd("Event_PhoneMsgGetCost", localProperties);
    // A null result comes from the RPC-failure path. It takes the failure branch without a toast
    // and still reaches onFail.
    if ((paramSmsSendResult != null) && (paramSmsSendResult.success))
    {
      paramSendResultCallback.onSuccess();
      return;
    }
    if (paramSmsSendResult != null) {
      toast(paramSmsSendResult.msg, 3000);
    }
    Properties localProperties1 = new Properties();
    localProperties1.setProperty("phone", this.mobileNo == null ? "" : this.mobileNo);
    localProperties1.setProperty("errorCode", paramSmsSendResult == null ? "" : paramSmsSendResult.code);
    localProperties1.setProperty("appName", DataProviderFactory.getDataProvider().getAppId() == null ? "TAOBAO" : DataProviderFactory.getDataProvider().getAppId());
    TBS.Ext.commitEvent("Event_PhoneMsgGetFail", localProperties1);
    paramSendResultCallback.onFail();
  }
  
  protected void afterVerifySms(SmsVerifyResult paramSmsVerifyResult)
  {
    dismissProgress();
    // A null result only dismisses the progress dialog. The cost event begun in onClick gets no
    // end event.
    if (paramSmsVerifyResult == null) {
      return;
    }
    Properties localProperties = new Properties();
    localProperties.setProperty("appName", DataProviderFactory.getDataProvider().getAppId() == null ? "TAOBAO" : DataProviderFactory.getDataProvider().getAppId());
    TBS.Ext.commitEventEnd("Event_PhoneMsgAuthSCost", localProperties);
    // Status 3006 is the only one that continues to password setup. The returned token is handed
    // on.
    if (paramSmsVerifyResult.resultStatus == 3006)
    {
      TrackingHelper.tracker.commitSuccess("Page_RegSmsVerify", "regSmsVerify");
      Properties localProperties3 = new Properties();
      localProperties3.setProperty("phone", this.mobileNo == null ? "" : this.mobileNo);
      TBS.Ext.commitEvent("Event_RegPhoneAuthSuccess", localProperties3);
      goSetPasswordActivity(paramSmsVerifyResult.token);
      return;
    }
    Properties localProperties1 = new Properties();
    localProperties1.setProperty("phone", this.mobileNo == null ? "" : this.mobileNo);
    localProperties1.setProperty("errorCode", String.valueOf(paramSmsVerifyResult.resultStatus));
    localProperties1.setProperty("appName", DataProviderFactory.getDataProvider().getAppId() == null ? "TAOBAO" : DataProviderFactory.getDataProvider().getAppId());
    TBS.Ext.commitEvent("Event_PhoneMsgAuthFail", localProperties1);
    TrackingHelper.tracker.commitFail("Page_RegSmsVerify", "regSmsVerify", String.valueOf(paramSmsVerifyResult.resultStatus),
        paramSmsVerifyResult.memo == null ? "" : paramSmsVerifyResult.memo);
    // 3007 has already been logged as a failure above. It additionally logs Event_PhoneExist and
    // opens the web view at h5Url instead of showing a toast.
    if (paramSmsVerifyResult.resultStatus == 3007)
    {
      TBS.Ext.commitEvent("Event_PhoneExist", localProperties1);
      goEmailRegisterActivity(paramSmsVerifyResult.token, paramSmsVerifyResult.h5Url);
    }
    else
    {
      toast(paramSmsVerifyResult.memo, 3000);
    }
  }
  
  /**
   * The first argument is the token; the second is the URL stored under "UrlKey".
   */
  private void goEmailRegisterActivity(String paramString1, String paramString2)
  {
    Intent localIntent = new Intent(this, AliUserRegisterWebview_.class);
    Bundle localBundle = new Bundle();
    localBundle.putString("UrlKey", paramString2);
    localIntent.putExtras(localBundle);
    localIntent.putExtra("token", paramString1);
    startActivity(localIntent);
  }
  
  private void goSetPasswordActivity(String paramString)
  {
    Intent localIntent = new Intent(this, AliUserRegisterSetLoginPassword_.class);
    localIntent.putExtra("token", paramString);
    localIntent.putExtra("opendialog", false);
    localIntent.putExtra("mobileno", this.mobileNo);
    startActivity(localIntent);
  }
  
  protected void initBackTitle()
  {
    // The back-button listener is installed only when the app id is "TAOBAO". Otherwise the title
    // bar keeps its own behaviour.
    if (AppIdDef.currentAppId().equals("TAOBAO")) {
      this.mRegisterTitle.setBackButtonListener(new View.OnClickListener()
      {
        public void onClick(View paramAnonymousView)
        {
          TBS.Page.buttonClicked("Button_Return");
          AliUserRegisterSMSActivity.this.finish();
        }
      });
    }
  }
  
  @Override
  public void onClick(View paramView)
  {
    if (paramView.getId() == R.id.nextStep)
    {
      BehaviourLogData localBehaviourLogData = new BehaviourLogData();
      localBehaviourLogData.action = LogAction.CLICKED;
      localBehaviourLogData.controlName = "registerCodeInputView";
      localBehaviourLogData.operation = "next";
      LogAgent.writeLog(this, localBehaviourLogData);
      showProgress("");
      TBS.Page.buttonClicked("Button_next");
      // Begins the timer that afterVerifySms ends. The progress shown above is dismissed there or
      // in verifySms's catch.
      TBS.Ext.commitEventBegin("Event_PhoneMsgAuthSCost", null);
      verifySms(this.mCheckCodeInputBox.getText().toString());
    }
  }
  
  @Override
  public void onCreate(Bundle paramBundle)
  {
    // Set before super.onCreate so the parent already sees it during its own onCreate.
    this.isLoginObserver = true;
    super.onCreate(paramBundle);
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
  public void sendSmsInBackground(String paramString1, String paramString2, SendResultCallback paramSendResultCallback)
  {
    try
    {
      TBS.Ext.commitEventBegin("Event_PhoneMsgGetCost", null);
      // mToken is filled only here. A verifySms before any send therefore passes a null token.
      this.mToken = getIntent().getStringExtra("token");
      SmsResult localSmsSendResult = this.mClientSMSService.sendSms(this.mToken, paramString1, "register");
      afterSendSms(localSmsSendResult, paramSendResultCallback);
    }
    catch (RpcException localRpcException)
    {
      // afterSendSms(null, ...) also dismisses progress and always calls onFail. The caller gets a
      // failure even on an RPC exception.
      dismissProgress();
      afterSendSms(null, paramSendResultCallback);
      SDKExceptionHelper.getInstance().rpcExceptionHandler(localRpcException);
    }
  }
  
  protected void verifySms(String paramString)
  {
    try
    {
      // A new service instance is built for every verification.
      this.mService = new UserRegisterServiceImpl();
      afterVerifySms(this.mService.verifySMSandMobileStatus(this.mToken, paramString));
      return;
    }
    catch (RpcException localRpcException)
    {
      // An RPC failure skips afterVerifySms, so no status events or navigation happen.
      dismissProgress();
      SDKExceptionHelper.getInstance().rpcExceptionHandler(localRpcException);
    }
  }
}
