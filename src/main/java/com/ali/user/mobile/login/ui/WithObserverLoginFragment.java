package com.ali.user.mobile.login.ui;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.ali.user.mobile.base.BaseFragment;
import com.ali.user.mobile.base.BaseFragmentActivity;
import com.ali.user.mobile.common.api.AliUserLogin;
import com.ali.user.mobile.common.api.LoginApprearanceExtensions;
import com.ali.user.mobile.db.LoginHistoryOperater;
import com.ali.user.mobile.login.LoginType;
import com.ali.user.mobile.login.biz.LoginBusiness;
import com.ali.user.mobile.login.filter.LoginResultFilter;
import com.ali.user.mobile.login.param.LoginParam;
import com.ali.user.mobile.security.ui.R;
import com.ali.user.mobile.ui.widget.AUAutoCompleteTextView;
import com.ali.user.mobile.ui.widget.AUCheckCodeGetter;
import com.ali.user.mobile.ui.widget.AUInputBox;
import com.ali.user.mobile.ui.widget.AUTitleBar;
import com.ali.user.mobile.ui.widget.validator.EditTextHasNullChecker;

import unnamed.LoginResponse;

/**
 * The views of a login screen and their wiring: account and password fields, check code, the
 * login, find-password, register and switch links, the title bar, the host app's appearance, and
 * the LoginBusiness that sends the login and reports back through LoginResultFilter.
 */
public abstract class WithObserverLoginFragment extends BaseFragment
        implements View.OnClickListener, LoginResultFilter, AUCheckCodeGetter.OnRefreshListener {

    public AUAutoCompleteTextView mAccountCompleteTextView;
    public AUAutoCompleteTextView mAccountInputView;
    public Button mLoginButton;
    public View mViewContainers;
    public TextView mLoginFindPwd;
    public AUInputBox mPasswordInputBox;
    public EditText mPasswordInput;
    public TextView mSwitchUserLogin;
    public AUTitleBar mTitleBar;
    public TextView mRegistNewTV;
    public AUCheckCodeGetter mLoginCheckCodeGetter;
    public EditText mCheckCodeInput;
    public View mArrowDownView;
    protected EditTextHasNullChecker mHasNullChecker;

    protected LoginParam mLoginParam;
    protected LoginBusiness mLoginBusiness;
    protected LoginHistoryOperater mHistoryManager;
    protected String mCurrentSelectedAccount;
    protected boolean isDropdownAccount;

    public abstract LoginType getLoginType();

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        mHistoryManager = new LoginHistoryOperater();
        mLoginBusiness = new LoginBusiness((BaseFragmentActivity) activity, getLoginType(), this, this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (mLoginParam == null) {
            mLoginParam = new LoginParam();
        }
    }

    /** The generated subclass inflates the screen's layout when this returns null. */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return null;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    protected void afterViews() {
        super.afterViews();
    }

    @Override
    public void initPageViews() {
        View root = getView();
        if (mLoginParam == null) {
            mLoginParam = new LoginParam();
        }
        mAccountInputView = mAccountCompleteTextView;
        mPasswordInput = mPasswordInputBox.getEtContent();
        mPasswordInput.setInputType(android.text.InputType.TYPE_CLASS_TEXT | android.text.InputType.TYPE_TEXT_VARIATION_PASSWORD);
        mArrowDownView = root != null ? root.findViewById(R.id.accountSwithArrow) : null;
        if (mArrowDownView == null) {
            mArrowDownView = new View(getActivity());
        }
        mCheckCodeInput = mLoginCheckCodeGetter != null ? mLoginCheckCodeGetter.getEtContent() : new EditText(getActivity());
        if (mLoginCheckCodeGetter != null) {
            mLoginCheckCodeGetter.setVisibility(View.GONE);
            mLoginCheckCodeGetter.setOnRefreshListener(this);
        }

        LoginApprearanceExtensions ext = AliUserLogin.getAppreanceExtentions();
        if (!ext.needRegister()) {
            mRegistNewTV.setVisibility(View.GONE);
        }
        mLoginFindPwd.setVisibility(ext.needFindPwd() ? View.VISIBLE : View.GONE);
        if (!TextUtils.isEmpty(ext.getUserNameInputHint())) {
            mAccountInputView.setHint(ext.getUserNameInputHint());
        }
        if (!TextUtils.isEmpty(ext.getPasswordInputHint())) {
            mPasswordInput.setHint(ext.getPasswordInputHint());
        }
        if (!TextUtils.isEmpty(ext.getLoginButtonText())) {
            mLoginButton.setText(ext.getLoginButtonText());
        }
        if (mTitleBar != null) {
            mTitleBar.setVisibility(ext.needLoginTitle() ? View.VISIBLE : View.GONE);
            if (!TextUtils.isEmpty(ext.getLoginPageTitle())) {
                mTitleBar.setTitleText(ext.getLoginPageTitle());
            }
            mTitleBar.getBackButton().setVisibility(ext.needLoginBackButton() ? View.VISIBLE : View.GONE);
            mTitleBar.setBackButtonListener(this);
        }

        mLoginButton.setOnClickListener(this);
        mLoginFindPwd.setOnClickListener(this);
        mRegistNewTV.setOnClickListener(this);
        if (mSwitchUserLogin != null) {
            mSwitchUserLogin.setOnClickListener(this);
        }
        mArrowDownView.setOnClickListener(this);

        mHasNullChecker = new EditTextHasNullChecker();
        mHasNullChecker.addNeedEnabledButton(mLoginButton);
        mHasNullChecker.addNeedCheckView(mAccountInputView);
        mHasNullChecker.addNeedCheckView(mPasswordInput);
        mAccountInputView.addTextChangedListener(mHasNullChecker);
        mPasswordInput.addTextChangedListener(mHasNullChecker);
        // Typing over a history entry makes the typed text the account again.
        mAccountInputView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                isDropdownAccount = false;
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    @Override
    public void onPage(String actionName, String eventName, String data) {
    }

    /** Forgets the account, scene and tokens of the last attempt. */
    protected void cleanData() {
        mLoginParam = new LoginParam();
        isDropdownAccount = false;
    }

    @Override
    public void onSuccess(LoginResponse loginResult) {
    }

    @Override
    public void onError(LoginResponse loginResult) {
    }

    @Override
    public void onCheckCodeRefresh(Drawable checkCode) {
    }

    @Override
    public void onRefresh() {
    }
}
