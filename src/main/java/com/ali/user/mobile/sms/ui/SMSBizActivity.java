/*
 * Screen where the user receives an SMS check code for a mobile number taken from the launching
 * intent, and types it in to verify it. afterViews must run after the view fields are bound. It
 * links the input box to the next-step button, triggers the first send through the check-code
 * view, and shows the keyboard. Sending and verifying go through ClientSMSService, with begin/end
 * timing events and failure events reported through TBS. A failed send ends the activity with
 * RESULT_CANCELED.
 */
package com.ali.user.mobile.sms.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.ali.user.mobile.app.dataprovider.DataProviderFactory;
import com.ali.user.mobile.base.BaseActivity;
import com.ali.user.mobile.rpc.exception.RpcException;
import com.ali.user.mobile.security.ui.R;
import com.ali.user.mobile.sms.service.ClientSMSService;
import com.ali.user.mobile.sms.service.impl.ClientSMSServiceImpl;
import com.ali.user.mobile.ui.widget.AUCheckCodeHorizontalView;
import com.ali.user.mobile.ui.widget.SendResultCallback;
import com.ali.user.mobile.ui.widget.validator.EditTextHasNullChecker;
import com.ali.user.mobile.utils.SDKExceptionHelper;
import com.taobao.statistic.TBS;

import java.util.Properties;

import unnamed.SmsResult;

public class SMSBizActivity extends BaseActivity implements View.OnClickListener {

    /**
     * mCheckCodeView, mSmsMobileTip and mNextStep are not assigned in this class; they must be set
     * before afterViews runs.
     */
    public AUCheckCodeHorizontalView mCheckCodeView;

    public TextView mSmsMobileTip;

    public Button mNextStep;

    public EditText mCheckCodeInputBox;

    protected EditTextHasNullChecker hasNullChecker;

    /**
     * Read from the "mobileForSms" extra and may be null, in which case failure events record an
     * empty phone.
     */
    public String mobileNo;

    public ClientSMSService mClientSMSService;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created here, so any send triggered from afterViews needs onCreate to have run first.
        mClientSMSService = new ClientSMSServiceImpl();
    }

    public void afterViews() {
        mobileNo = getIntent().getStringExtra("mobileForSms");
        mSmsMobileTip.setText(getResources().getString(R.string.smsForMobileTip, mobileNo));
        // The input box is taken from the check-code view rather than bound directly, so it is
        // valid only once mCheckCodeView is set.
        mCheckCodeInputBox = mCheckCodeView.getInputBox().getEtContent();
        initViewChains();
        initViewListeners();
        // Sends the first code at once; the check-code view reaches sendSmsInBackground through
        // the callback registered in initViewListeners.
        mCheckCodeView.sendSms();
        showInputMethodPannel(mCheckCodeInputBox);
    }

    /**
     * 初始化必填项链路相关
     */
    private void initViewChains() {
        /***初始化必填项的文本框监听，这样当重新输入时按钮状态会改变**/
        hasNullChecker = new EditTextHasNullChecker();
        hasNullChecker.addNeedEnabledButton(mNextStep);
        hasNullChecker.addNeedCheckView(mCheckCodeInputBox);

        mCheckCodeInputBox.addTextChangedListener(hasNullChecker);

    }

    private void initViewListeners() {
        mNextStep.setOnClickListener(this);

        mCheckCodeView.setOnSendCallback(new SendResultCallback() {
            @Override
            public void onSuccess() {

            }

            @Override
            public void onFail() {
                // A failed send closes the screen, reporting RESULT_CANCELED to a caller that
                // started it for a result.
                setResult(RESULT_CANCELED);
                finish();

            }

            @Override
            public void sendSmsInBackground(String phoneNumber, String tokenKey, SendResultCallback callback) {
                SMSBizActivity.this.sendSmsInBackground(phoneNumber, tokenKey, callback);
            }
        });
    }

    /**
     * 发送短信-后台操作
     *
     * @param phoneNumber
     * @param tokenKey
     * @param callback
     */
    public void sendSmsInBackground(String phoneNumber, String tokenKey, SendResultCallback callback) {
        try {
            TBS.Ext.commitEventBegin("Event_PhoneMsgGetCost", null);
            // The token argument is always empty here. An RpcException is turned into a null
            // result so that the failure path in afterSendSms still runs.
            SmsResult smsResult = mClientSMSService.sendSms("", phoneNumber, tokenKey);
            afterSendSms(smsResult, callback);
        } catch (RpcException e) {
            dismissProgress();
            afterSendSms(null, callback);
            SDKExceptionHelper.getInstance().rpcExceptionHandler(e);
        }

    }

    /**
     * 发送短信后，记录埋点并回调结果
     *
     * @param smsResult
     * @param callback
     */
    public void afterSendSms(SmsResult smsResult, SendResultCallback callback) {
        dismissProgress();
        // Success is reported before the cost event ends and failure after it, so the timing event
        // is closed in both cases.
        if (smsResult != null && smsResult.success) {
            callback.onSuccess();
        }
        Properties prop = new Properties();
        prop.setProperty("appName", DataProviderFactory.getDataProvider().getAppId());
        TBS.Ext.commitEventEnd("Event_PhoneMsgGetCost", prop);
        // A null result, for example after an RpcException, counts as a failure with an empty
        // errorCode, and onFail is then called.
        if (smsResult == null || !smsResult.success) {
            Properties properties = new Properties();
            properties.setProperty("phone", mobileNo == null ? "" : mobileNo);//领域字段
            properties.setProperty("errorCode", smsResult == null ? "" : smsResult.code);//领域字段
            properties.setProperty("appName", DataProviderFactory.getDataProvider().getAppId());// 保留字段
            TBS.Ext.commitEvent("Event_PhoneMsgGetFail", properties);
            callback.onFail();
        }
    }

    /**
     * 监听控件的点击事件
     * @param view
     */
    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.nextStep) {

            // This progress is dismissed in afterVerifySms, or in the RpcException handler of
            // verifySms.
            showProgress("");
            TBS.Page.buttonClicked("Button_next");
            // TBS
            TBS.Ext.commitEventBegin("Event_PhoneMsgAuthSCost", null);
            verifySms(mobileNo, mCheckCodeInputBox.getText().toString());
        }

    }

    /**
     * @param mobileNo:   手机号
     * @param auCheckNum: 短信验证码
     */
    public void verifySms(String mobileNo, String auCheckNum) {
        // An RpcException only dismisses the progress and hands the error to SDKExceptionHelper.
        try {
            SmsResult smsResult = mClientSMSService.verifySms(mobileNo, auCheckNum);
            afterVerifySms(smsResult);
        } catch (RpcException e) {
            dismissProgress();
            SDKExceptionHelper.getInstance().rpcExceptionHandler(e);
        }

    }

    public void afterVerifySms(SmsResult smsResult) {
        dismissProgress();
        Properties prop = new Properties();
        prop.setProperty("appName", DataProviderFactory.getDataProvider().getAppId());
        TBS.Ext.commitEventEnd("Event_PhoneMsgAuthSCost", prop);
        // Only a missing or unsuccessful result records the failure event, with the phone number
        // and the server code.
        if (smsResult == null || !smsResult.success) {
            Properties properties = new Properties();
            properties.setProperty("phone", mobileNo == null ? "" : mobileNo);//领域字段
            properties.setProperty("errorCode", smsResult == null ? "" : smsResult.code);//领域字段
            properties.setProperty("appName", DataProviderFactory.getDataProvider().getAppId());// 保留字段
            TBS.Ext.commitEvent("Event_PhoneMsgAuthFail", properties);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Runs after super.onDestroy and assumes mCheckCodeView was bound.
        mCheckCodeView.stopTimer();

    }
}
