package com.ali.user.mobile.webview;

/**
 * The register flow's web page (nick setting, e-mail registration): the login web view page.
 */
public class AliUserRegisterWebview_ extends WebViewActivity {

    @Override
    public void onCreate(android.os.Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.ali.user.mobile.security.ui.R.layout.aliuser_webview);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        mAPTitleBar = (com.ali.user.mobile.ui.widget.AUTitleBar) findViewById(com.ali.user.mobile.security.ui.R.id.titleBar);
        mAPRelativeLayout = (android.widget.RelativeLayout) findViewById(com.ali.user.mobile.security.ui.R.id.relativeLayout_webview);
        mNick = getIntent().getBooleanExtra("nick", false);
        init();
        initBackButton();
    }
}
