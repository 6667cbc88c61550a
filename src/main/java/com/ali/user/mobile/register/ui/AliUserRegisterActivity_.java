/*
 * Extends the registration screen so that its result callbacks run on the main thread and its
 * lookup work runs on a background executor. Each callback override posts the inherited method to
 * handler_. Each fetch override (country code, pre-SMS, check-code URL and image) hands the
 * inherited method to BackgroundExecutor, so a fetch started from the UI does not block it.
 * onCreate sets the layout, which binds the views and then calls init(). IntentBuilder_ builds an
 * Intent that launches this class rather than the parent.
 */
package com.ali.user.mobile.register.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.ali.user.mobile.security.ui.R;
import com.ali.user.mobile.ui.widget.AUAbsTableView;
import com.ali.user.mobile.ui.widget.AUCheckCodeGetter;
import com.ali.user.mobile.ui.widget.AUCheckboxWithLinkText;
import com.ali.user.mobile.ui.widget.AUInputBox;
import com.ali.user.mobile.ui.widget.AUTitleBar;

import unnamed.BackgroundExecutor;
import unnamed.CheckCodeResult;
import unnamed.PreSmsResult;

public final class AliUserRegisterActivity_
  extends AliUserRegisterActivity
{
  /**
   * Created while the activity is constructed, so it is tied to that thread's looper, which for an
   * activity is the main thread; every post below runs there.
   */
  private Handler handler_ = new Handler();
  
  /**
   * Entry point for launching this screen: returns a builder whose Intent targets this class, so
   * the threading overrides below are in effect.
   */
  public static IntentBuilder_ intent(Context context)
  {
    return new IntentBuilder_(context);
  }
  
  /**
   * Binds every view field before init() so that init() and later calls can use them; it runs
   * after each of the three setContentView variants.
   */
  private void afterSetContentView_()
  {
    this.mRegisterView = findViewById(R.id.aliuser_register);
    this.mTaobaoProtocol = ((TextView)findViewById(R.id.taobao_protocol));
    this.mCheckCode = ((AUCheckCodeGetter)findViewById(R.id.registerCheckCodeGetter));
    this.mCheckBox = ((AUCheckboxWithLinkText)findViewById(R.id.register_CheckboxWithLinkText));
    this.mChoiceRegion = ((AUAbsTableView)findViewById(R.id.choiceRegionTableView));
    this.mInputBox = ((AUInputBox)findViewById(R.id.phoneInputBox));
    this.mRegisterTitle = ((AUTitleBar)findViewById(R.id.register_title));
    this.mBindConfirm = ((Button)findViewById(R.id.bindConfirm));
    init();
  }
  
  private void init_(Bundle savedInstanceState) {}
  
  @Override
  public void afterCountryCode(final CheckCodeResult result)
  {
    // Posted so the inherited method always runs on the main thread, even when the caller is a
    // worker thread started by one of the background overrides below.
    this.handler_.post(new Runnable()
    {
      public void run()
      {
        AliUserRegisterActivity_.super.afterCountryCode(result);
      }
    });
  }
  
  @Override
  public void afterDoPreSms(final PreSmsResult result)
  {
    this.handler_.post(new Runnable()
    {
      public void run()
      {
        AliUserRegisterActivity_.super.afterDoPreSms(result);
      }
    });
  }
  
  @Override
  public void afterSetImage(final Drawable drawable)
  {
    this.handler_.post(new Runnable()
    {
      public void run()
      {
        AliUserRegisterActivity_.super.afterSetImage(drawable);
      }
    });
  }
  
  @Override
  public void changeButtonStatus(final boolean enabled)
  {
    this.handler_.post(new Runnable()
    {
      public void run()
      {
        AliUserRegisterActivity_.super.changeButtonStatus(enabled);
      }
    });
  }
  
  @Override
  public void doPreSms()
  {
    // Runs the inherited method on a BackgroundExecutor thread and returns at once, so callers
    // must not expect any result to be ready when this returns.
    BackgroundExecutor.execute(new Runnable()
    {
      public void run()
      {
        AliUserRegisterActivity_.super.doPreSms();
      }
    });
  }
  
  @Override
  public void getCheckCodeImage(final String url)
  {
    BackgroundExecutor.execute(new Runnable()
    {
      public void run()
      {
        AliUserRegisterActivity_.super.getCheckCodeImage(url);
      }
    });
  }
  
  @Override
  public void getCheckCodeUrlThread()
  {
    BackgroundExecutor.execute(new Runnable()
    {
      public void run()
      {
        AliUserRegisterActivity_.super.getCheckCodeUrlThread();
      }
    });
  }
  
  @Override
  public void getCountryCode()
  {
    BackgroundExecutor.execute(new Runnable()
    {
      public void run()
      {
        AliUserRegisterActivity_.super.getCountryCode();
      }
    });
  }
  
  @Override
  public void onCreate(Bundle savedInstanceState)
  {
    // init_ does nothing. setContentView comes after super.onCreate, so view binding and init()
    // happen only once the parent's onCreate has finished.
    init_(savedInstanceState);
    super.onCreate(savedInstanceState);
    setContentView(R.layout.ali_user_register);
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
  
  @Override
  public void stopAnimation()
  {
    this.handler_.post(new Runnable()
    {
      public void run()
      {
        AliUserRegisterActivity_.super.stopAnimation();
      }
    });
  }
  
  public static class IntentBuilder_
  {
    private Context context_;
    private final Intent intent_;
    
    public IntentBuilder_(Context context)
    {
      this.context_ = context;
      this.intent_ = new Intent(context, AliUserRegisterActivity_.class);
    }
    
    public Intent get()
    {
      return this.intent_;
    }
    
    public IntentBuilder_ flags(int flags)
    {
      // setFlags replaces any flags already on the Intent rather than adding to them, and
      // returning this allows chaining before start().
      this.intent_.setFlags(flags);
      return this;
    }
    
    public void start()
    {
      this.context_.startActivity(this.intent_);
    }
    
    public void startForResult(int requestCode)
    {
      // Only an Activity can receive a result; for any other Context this falls back to a plain
      // start and the request code is dropped.
      if ((this.context_ instanceof Activity))
      {
        ((Activity)this.context_).startActivityForResult(this.intent_, requestCode);
        return;
      }
      this.context_.startActivity(this.intent_);
    }
  }
}
