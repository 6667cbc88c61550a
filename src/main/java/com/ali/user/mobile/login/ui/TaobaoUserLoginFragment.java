/*
 * Taobao-account login screen built on the shared login fragment. afterViews reads the launch
 * arguments and sets the registration link before the parent setup runs. It then logs how long the
 * screen took to render and broadcasts locally that login opened. History is read from the
 * "taobao" list, a tap on the switch-login link stacks an Alipay login fragment on top, and the
 * typed check code is added to the login parameters.
 */
package com.ali.user.mobile.login.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;

import com.ali.user.mobile.app.dataprovider.DataProviderFactory;
import com.ali.user.mobile.app.login.dataprovider.TaobaoAppProvider;
import com.ali.user.mobile.appid.AppIdDef;
import com.ali.user.mobile.login.LoginType;
import com.ali.user.mobile.login.param.LoginParam;
import com.ali.user.mobile.security.ui.R;
import com.taobao.statistic.TBS;

public class TaobaoUserLoginFragment extends AliUserLoginFragment {
    /**入场渲染时间*/
    public long mRenderStartTime;

    @Override
    protected void afterViews(){
        // Arguments are optional; with none, mLoginParam is left as it was and mRenderStartTime
        // stays 0.
        Bundle bundle = getArguments();
        if (bundle != null) {
            mLoginParam = (LoginParam) bundle.get("key_loginParam");
            mLoginBusiness.isFromRegist = bundle.getBoolean("from_register");
            mRenderStartTime = bundle.getLong("startTime");
        }

        // A missing startTime reads as 0, so the clock starts here instead, and the logged load
        // time then covers only afterViews itself rather than the time since the caller stored
        // startTime.
        if(mRenderStartTime <= 0){
            mRenderStartTime = System.currentTimeMillis();
        }

        if("TAOBAO".equals(AppIdDef.currentAppId())){
            mRegistNewTV.setVisibility(View.VISIBLE);
        } else {
            mRegistNewTV.setVisibility(View.GONE );
        }
        // The find-password link is hidden after the parent setup, and the Page_Login load event
        // and the local OPEN broadcast come last.
        super.afterViews();
        // 如果是灰度的，隐藏忘记密码
        if(DataProviderFactory.getDataProvider() instanceof TaobaoAppProvider && ((TaobaoAppProvider) DataProviderFactory.getDataProvider()).isFindPWDDegrade()){
            mLoginFindPwd.setVisibility(View.GONE);
        }
        // 入场渲染时间
        TBS.Ext.commitEvent("Page_Login", 65178,
            "load", System.currentTimeMillis()-mRenderStartTime,"",new String[]{""});
        // 打开登陆窗
        LocalBroadcastManager.getInstance(mAttachedActivity.getApplicationContext()).sendBroadcast(new Intent("com.ali.user.sdk.login.OPEN"));
    }

    @Override
    void readRecentHistory() {
        // The "taobao" list is loaded first so the parent method works on it.
        loginHistoryList = mHistoryManager.getHistoryList("taobao");
        super.readRecentHistory();
    }

    @Override
    void setRecentList() {
        super.setRecentList();
        onPage(mCurrentSelectedAccount,"taobao","login");
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        if(view.getId() == R.id.switchLogin){
                AlipayUserLoginFragment_ fragment = new AlipayUserLoginFragment_();
                // The Alipay fragment is added over this one and put on the back stack, so Back
                // returns here; commitAllowingStateLoss lets the commit go through even after
                // state has been saved.
                mFragmentManager.beginTransaction().add(R.id.loginContainer, fragment).setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN).addToBackStack(null).commitAllowingStateLoss();
                writeLog("taobao");
        }
    }

    @Override
    protected void getLoginParams(LoginParam loginParam) {
        super.getLoginParams(loginParam);
        // Appending "" turns the field text into a String.
        loginParam.checkCode = mCheckCodeInput.getText() + "";
    }

    @Override
    public LoginType getLoginType() {
        return LoginType.TAOBAO_ACCOUNT;
    }

}
