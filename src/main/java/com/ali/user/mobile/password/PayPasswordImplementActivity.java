/*
 * Pay-password setup screen. afterViews reads the token and mobileno extras, takes the input box's
 * text field and wires the confirm button's click to this activity. It then ties the button's
 * enabled state to that field and opens the keyboard.
 */
package com.ali.user.mobile.password;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.ali.user.mobile.base.BaseActivity;
import com.ali.user.mobile.register.service.UserRegisterService;
import com.ali.user.mobile.ui.widget.AUInputBox;
import com.ali.user.mobile.ui.widget.validator.EditTextHasNullChecker;

/**
 * 设置支付密码页面
 */
public class PayPasswordImplementActivity extends BaseActivity implements View.OnClickListener{
    public String mToken;
    public AUInputBox mPaymentPasswordInputBox;
    public String mobileNo;
    public EditText mPaymentPasswordInput;
    public Button mConfirmSettingBtn;
    public LinearLayout mSetPWView;
    /**
     * 获取数据服务
     */
    public UserRegisterService mService;


    /**
     * mPaymentPasswordInputBox and mConfirmSettingBtn must be assigned before this runs, or the
     * calls below throw NullPointerException.
     */
    public void afterViews() {
        mToken = getIntent().getStringExtra("token");
        mobileNo = getIntent().getStringExtra("mobileno");
        mPaymentPasswordInput = mPaymentPasswordInputBox.getEtContent();
        mConfirmSettingBtn.setOnClickListener(this);
        initViewChains();
        showInputMethodPannel(mPaymentPasswordInput);
    }

    /**
     * 处理页面控件与行为之间的关系
     * <p>1，打开页面时，密码设置按钮不可用，其他焦点打开时都可用
     */
    private void initViewChains(){
        // 密码输入框
        EditTextHasNullChecker paymentPasswordInputChecker = new EditTextHasNullChecker();
        // Registered as a text listener, the checker reacts to each edit of the password field and
        // controls the button added here.
        paymentPasswordInputChecker.addNeedEnabledButton(mConfirmSettingBtn);
        paymentPasswordInputChecker.addNeedCheckView(mPaymentPasswordInput);
        mPaymentPasswordInput.addTextChangedListener(paymentPasswordInputChecker);

    }

    @Override
    public void onClick(View v) {
    }
}
