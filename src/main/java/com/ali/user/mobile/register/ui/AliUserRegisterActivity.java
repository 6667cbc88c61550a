package com.ali.user.mobile.register.ui;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.ali.user.mobile.app.dataprovider.DataProviderFactory;
import com.ali.user.mobile.base.BaseActivity;
import com.ali.user.mobile.login.data.RDSWraper;
import com.ali.user.mobile.register.RegisterUtil;
import com.ali.user.mobile.register.adapter.RegionInfo;
import com.ali.user.mobile.register.service.UserRegisterService;
import com.ali.user.mobile.register.service.impl.UserRegisterServiceImpl;
import com.ali.user.mobile.rpc.exception.RpcException;
import com.ali.user.mobile.ui.widget.AUAbsTableView;
import com.ali.user.mobile.ui.widget.AUCheckCodeGetter;
import com.ali.user.mobile.ui.widget.AUCheckboxWithLinkText;
import com.ali.user.mobile.ui.widget.AUInputBox;
import com.ali.user.mobile.ui.widget.AUTitleBar;
import com.ali.user.mobile.utils.SDKExceptionHelper;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import unnamed.CheckCodeResult;
import unnamed.CountryCodeResult;
import unnamed.PreSmsResult;

/**
 * Registration by mobile, first page: the country, the mobile number, the check code (when the
 * server asks for one) and the agreement. "Next" checks the number with the server
 * (mobileRegPreVerify) and opens the SMS page with the flow's token.
 */
public class AliUserRegisterActivity extends BaseActivity {

    /** The mobile number pattern of the chosen country (mainland China by default). */
    public static String mPattern = "^1\\d{10}$";

    public View mRegisterView;
    public TextView mTaobaoProtocol;
    public AUCheckCodeGetter mCheckCode;
    public AUCheckboxWithLinkText mCheckBox;
    public AUAbsTableView mChoiceRegion;
    public AUInputBox mInputBox;
    public AUTitleBar mRegisterTitle;
    public Button mBindConfirm;

    protected UserRegisterService mService;
    protected String mToken;
    protected String mCountryCode = "86";
    protected List<RegionInfo> mRegions = new ArrayList<RegionInfo>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mService = new UserRegisterServiceImpl();
    }

    protected void init() {
        mRegisterTitle.setBackButtonListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mCheckCode.setVisibility(View.GONE);
        mCheckCode.setOnRefreshListener(new AUCheckCodeGetter.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getCheckCodeUrlThread();
            }
        });
        mChoiceRegion.setRightText("+" + mCountryCode);
        mBindConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String mobile = mInputBox.getEtContent().getText().toString().trim();
                if (!mobile.matches(mPattern)) {
                    toast("请输入正确的手机号码", 0);
                    return;
                }
                if (!mCheckBox.isChecked()) {
                    toast("请同意服务协议", 0);
                    return;
                }
                showProgress("");
                doPreSms();
            }
        });
        getCountryCode();
    }

    /** Loads the country list, then the flow's token and check code. Runs in the background. */
    public void getCountryCode() {
        try {
            CountryCodeResult countries = mService.countryCodeRes();
            if (countries != null && countries.countryCodeGroupList != null) {
                mRegions = RegisterUtil.fillData(countries.countryCodeGroupList, new HashMap<String, Integer>(), new ArrayList<String>());
            }
            afterCountryCode(mService.getCheckCodeUrl());
        } catch (RpcException e) {
            SDKExceptionHelper.getInstance().rpcExceptionHandler(e);
        }
    }

    public void afterCountryCode(CheckCodeResult result) {
        if (result == null) {
            return;
        }
        mToken = result.token;
        if (!TextUtils.isEmpty(result.checkCodeUrl)) {
            mCheckCode.setVisibility(View.VISIBLE);
            getCheckCodeImage(result.checkCodeUrl);
        }
    }

    public void getCheckCodeUrlThread() {
        try {
            afterCountryCode(mService.getCheckCodeUrl());
        } catch (RpcException e) {
            SDKExceptionHelper.getInstance().rpcExceptionHandler(e);
        }
    }

    /** Loads the check-code picture. Runs in the background. */
    public void getCheckCodeImage(String url) {
        Drawable drawable = null;
        HttpURLConnection connection = null;
        InputStream in = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            in = connection.getInputStream();
            drawable = new BitmapDrawable(getResources(), BitmapFactory.decodeStream(in));
        } catch (Exception e) {
            drawable = null;
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (Exception ignored) {
                }
            }
            if (connection != null) {
                connection.disconnect();
            }
        }
        afterSetImage(drawable);
        stopAnimation();
    }

    public void afterSetImage(Drawable drawable) {
        if (drawable != null) {
            mCheckCode.setCheckCodeImg(drawable);
        }
    }

    public void stopAnimation() {
        mCheckCode.stopAnimation();
    }

    public void changeButtonStatus(boolean enabled) {
        mBindConfirm.setEnabled(enabled);
    }

    /** Checks the number with the server. Runs in the background. */
    public void doPreSms() {
        changeButtonStatus(false);
        try {
            String mobile = mInputBox.getEtContent().getText().toString().trim();
            String checkCode = mCheckCode.getVisibility() == View.VISIBLE ? mCheckCode.getEtContent().getText().toString() : null;
            CheckCodeResult result = mService.mobileRegPreVerify(mToken, mobile, mCountryCode, checkCode,
                    RDSWraper.getRdsData(DataProviderFactory.getApplicationContext()));
            if (result != null && result.mobileNo == null) {
                result.mobileNo = mobile;
            }
            afterDoPreSms(result);
        } catch (RpcException e) {
            SDKExceptionHelper.getInstance().rpcExceptionHandler(e);
            afterDoPreSms(null);
        }
    }

    public void afterDoPreSms(PreSmsResult result) {
        dismissProgress();
        changeButtonStatus(true);
        if (result == null) {
            return;
        }
        if (result.resultStatus == 200) {
            mToken = result.token;
            Intent intent = new Intent(this, AliUserRegisterSMSActivity_.class);
            intent.putExtra("mobileForSms", result.mobileNo);
            intent.putExtra("token", result.token);
            intent.putExtra("smsType", "register");
            startActivity(intent);
        } else {
            toast(result.memo, 0);
            if (result instanceof CheckCodeResult && !TextUtils.isEmpty(((CheckCodeResult) result).checkCodeUrl)) {
                mCheckCode.setVisibility(View.VISIBLE);
                getCheckCodeImage(((CheckCodeResult) result).checkCodeUrl);
            }
        }
    }
}
