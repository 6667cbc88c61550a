/*
 * Runs the SMS registration screen with its network calls moved off the main thread and its result
 * handlers moved back onto it. sendSmsInBackground and both verifySms overloads submit the
 * inherited method to BackgroundExecutor, and afterSendSms and both afterVerifySms overloads post
 * the inherited method to handler_. The inherited sending and checking code calls afterSendSms and
 * afterVerifySms through these overrides, so their toasts, callbacks and screen changes run on the
 * main thread. onCreate sets the smssend layout, which binds the views and finishes setup.
 */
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

public final class AliUserRegisterSMSActivity_
  extends AliUserRegisterSMSActivity
{
  /**
   * Bound to the looper of the constructing thread, which for an activity is the main thread;
   * every post below runs there.
   */
  private Handler handler_ = new Handler();
  
  public static IntentBuilder_ intent(Context context)
  {
    return new IntentBuilder_(context);
  }
  
  /**
   * initBackTitle needs mRegisterTitle, so the lookups must come first; afterViews runs last,
   * after the back button has been set up.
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
  
  private void init_(Bundle savedInstanceState) {}
  
  @Override
  public void afterSendSms(final SmsResult smsResult, final SendResultCallback callback)
  {
    this.handler_.post(new Runnable()
    {
      public void run()
      {
        AliUserRegisterSMSActivity_.super.afterSendSms(smsResult, callback);
      }
    });
  }
  
  @Override
  public void afterVerifySms(final SmsResult smsResult)
  {
    // The SmsResult overload is posted in the same way, so either kind of verification reply is
    // handled on the main thread.
    this.handler_.post(new Runnable()
    {
      public void run()
      {
        AliUserRegisterSMSActivity_.super.afterVerifySms(smsResult);
      }
    });
  }
  
  @Override
  public void afterVerifySms(final SmsVerifyResult verifyResult)
  {
    this.handler_.post(new Runnable()
    {
      public void run()
      {
        AliUserRegisterSMSActivity_.super.afterVerifySms(verifyResult);
      }
    });
  }
  
  @Override
  public void sendSmsInBackground(final String phoneNumber, final String tokenKey, final SendResultCallback callback)
  {
    BackgroundExecutor.execute(new Runnable()
    {
      public void run()
      {
        AliUserRegisterSMSActivity_.super.sendSmsInBackground(phoneNumber, tokenKey, callback);
      }
    });
  }
  
  @Override
  public void verifySms(final String checkCode)
  {
    // onClick calls this on the main thread, so the RPC in the inherited method runs on an
    // executor thread while the progress dialog stays visible.
    BackgroundExecutor.execute(new Runnable()
    {
      public void run()
      {
        AliUserRegisterSMSActivity_.super.verifySms(checkCode);
      }
    });
  }
  
  @Override
  public void verifySms(final String mobileNo, final String auCheckNum)
  {
    // The two-argument overload is moved to the background the same way as the one-argument form.
    BackgroundExecutor.execute(new Runnable()
    {
      public void run()
      {
        AliUserRegisterSMSActivity_.super.verifySms(mobileNo, auCheckNum);
      }
    });
  }
  
  @Override
  public void onCreate(Bundle savedInstanceState)
  {
    init_(savedInstanceState);
    super.onCreate(savedInstanceState);
    // Sets the layout after super.onCreate, so view binding runs once isLoginObserver and the
    // parent's setup are already in place.
    setContentView(R.layout.smssend);
  }
  
  @Override
  public void setContentView(int layoutResID)
  {
    super.setContentView(layoutResID);
    afterSetContentView_();
  }
  
  @Override
  public void setContentView(View view)
  {
    super.setContentView(view);
    afterSetContentView_();
  }
  
  @Override
  public void setContentView(View view, ViewGroup.LayoutParams params)
  {
    super.setContentView(view, params);
    afterSetContentView_();
  }
  
  public static class IntentBuilder_
  {
    private Context context_;
    private final Intent intent_;
    
    public IntentBuilder_(Context context)
    {
      this.context_ = context;
      this.intent_ = new Intent(context, AliUserRegisterSMSActivity_.class);
    }
    
    public Intent get()
    {
      return this.intent_;
    }
    
    public IntentBuilder_ flags(int flags)
    {
      this.intent_.setFlags(flags);
      return this;
    }
    
    public void start()
    {
      this.context_.startActivity(this.intent_);
    }
    
    public void startForResult(int requestCode)
    {
      // Falls back to a plain start for a Context that is not an Activity, so no result returns to
      // the caller.
      if ((this.context_ instanceof Activity))
      {
        ((Activity)this.context_).startActivityForResult(this.intent_, requestCode);
        return;
      }
      this.context_.startActivity(this.intent_);
    }
  }
}
