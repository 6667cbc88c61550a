package com.ali.user.mobile.register.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.ali.user.mobile.security.ui.R;
import com.ali.user.mobile.ui.widget.AUCheckCodeHorizontalView;
import com.ali.user.mobile.ui.widget.AUTitleBar;
import com.ali.user.mobile.ui.widget.SendResultCallback;

import unnamed.BackgroundExecutor;
import unnamed.SmsResult;
import unnamed.SmsVerifyResult;

/**
 * Registration SMS screen. The after* callbacks are posted to the handler's thread, and the send
 * and verify calls run on BackgroundExecutor.
 */
public final class AliUserRegisterSMSActivity_
  extends AliUserRegisterSMSActivity
{
  /**
   * Bound to the looper of the constructing thread, normally the main thread.
   */
  private Handler handler_ = new Handler();
  
  public static IntentBuilder_ intent(Context paramContext)
  {
    return new IntentBuilder_(paramContext);
  }
  
  /**
   * initBackTitle must follow the mRegisterTitle assignment, or it would dereference null.
   * afterViews runs last, with all fields bound.
   */
  private void afterSetContentView_()
  {
    this.mRegisterTitle = ((AUTitleBar)findViewById(R.id.smssend_title));
    this.mNextStep = ((Button)findViewById(R.id.nextStep));
    this.mCheckCodeView = ((AUCheckCodeHorizontalView)findViewById(R.id.checkCodeSend));
    this.mSmsMobileTip = ((TextView)findViewById(R.id.smsForMobile));
    initBackTitle();
    afterViews();
  }
  
  private void init_(Bundle paramBundle) {}
  
  @Override
  public void afterSendSms(final SmsResult paramSmsSendResult, final SendResultCallback paramSendResultCallback)
  {
    // The base sendSmsInBackground calls afterSendSms from a pool thread. Virtual dispatch lands
    // here, so the UI work moves back to the handler's thread.
    this.handler_.post(new Runnable()
    {
      public void run()
      {
        AliUserRegisterSMSActivity_.super.afterSendSms(paramSmsSendResult, paramSendResultCallback);
      }
    });
  }
  
  @Override
  public void afterVerifySms(final SmsResult paramSmsSendResult)
  {
    this.handler_.post(new Runnable()
    {
      public void run()
      {
        AliUserRegisterSMSActivity_.super.afterVerifySms(paramSmsSendResult);
      }
    });
  }
  
  @Override
  public void afterVerifySms(final SmsVerifyResult paramSmsVerifyResult)
  {
    // Receives the result computed on the pool thread in verifySms. Toasts and navigation then
    // happen on the handler's thread.
    this.handler_.post(new Runnable()
    {
      public void run()
      {
        AliUserRegisterSMSActivity_.super.afterVerifySms(paramSmsVerifyResult);
      }
    });
  }
  
  @Override
  public void sendSmsInBackground(final String paramString1, final String paramString2, final SendResultCallback paramSendResultCallback)
  {
    // Returns at once. The superclass send, including its RPC, runs on a pool thread.
    BackgroundExecutor.execute(new Runnable()
    {
      public void run()
      {
        AliUserRegisterSMSActivity_.super.sendSmsInBackground(paramString1, paramString2, paramSendResultCallback);
      }
    });
  }
  
  @Override
  public void verifySms(final String paramString)
  {
    // The base verifySms blocks on an RPC, so it is kept off the calling thread.
    BackgroundExecutor.execute(new Runnable()
    {
      public void run()
      {
        AliUserRegisterSMSActivity_.super.verifySms(paramString);
      }
    });
  }
  
  @Override
  public void verifySms(final String paramString1, final String paramString2)
  {
    BackgroundExecutor.execute(new Runnable()
    {
      public void run()
      {
        AliUserRegisterSMSActivity_.super.verifySms(paramString1, paramString2);
      }
    });
  }
  
  @Override
  public void onCreate(Bundle paramBundle)
  {
    // The layout is set only after super.onCreate. setContentView then triggers view binding,
    // initBackTitle and afterViews.
    init_(paramBundle);
    super.onCreate(paramBundle);
    setContentView(R.layout.smssend);
  }
  
  @Override
  public void setContentView(int paramInt)
  {
    super.setContentView(paramInt);
    afterSetContentView_();
  }
  
  @Override
  public void setContentView(View paramView)
  {
    super.setContentView(paramView);
    afterSetContentView_();
  }
  
  @Override
  public void setContentView(View paramView, ViewGroup.LayoutParams paramLayoutParams)
  {
    super.setContentView(paramView, paramLayoutParams);
    afterSetContentView_();
  }
  
  public static class IntentBuilder_
  {
    private Context context_;
    private final Intent intent_;
    
    public IntentBuilder_(Context paramContext)
    {
      this.context_ = paramContext;
      this.intent_ = new Intent(paramContext, AliUserRegisterSMSActivity_.class);
    }
    
    public Intent get()
    {
      return this.intent_;
    }
    
    public IntentBuilder_ flags(int paramInt)
    {
      this.intent_.setFlags(paramInt);
      return this;
    }
    
    public void start()
    {
      this.context_.startActivity(this.intent_);
    }
    
    public void startForResult(int paramInt)
    {
      // A non-Activity context falls back to startActivity, and the request code is lost.
      if ((this.context_ instanceof Activity))
      {
        ((Activity)this.context_).startActivityForResult(this.intent_, paramInt);
        return;
      }
      this.context_.startActivity(this.intent_);
    }
  }
}
