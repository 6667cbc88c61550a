/*
 * Hosts a WindVane hybrid web view configured by an ActivityParam carried in the launching Intent
 * under "ap". startActivity builds that Intent. onCreate reads it, applies orientation and view
 * mode, installs the views, registers GCanvas plugins, a JS patch rule and a plugin alias, then
 * loads the URL with optional "DATA" bytes. Pause and resume are forwarded to the page's
 * gcanvas_bridge_adaptor through javascript: URLs, alongside pausing and resuming the WebView
 * timers.
 */
package com.taobao.windvane.plugins;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.taobao.windvane.activity.BaseHybridActivity;
import android.taobao.windvane.jsbridge.WVPluginManager;
import android.taobao.windvane.jspatch.WVJsPatch;
import android.taobao.windvane.util.TaoLog;
import android.widget.Button;
import android.widget.RelativeLayout;

import unnamed.InputDispatcher;
import unnamed.ActivityParam;
import unnamed.GCanvasPlugins;

public class GCanvasActivity extends BaseHybridActivity {

    /**
     * param must be non-null, as it is read while logging. From a non-Activity context Android
     * requires FLAG_ACTIVITY_NEW_TASK, which this Intent does not set.
     */
    public static void startActivity(Context context, ActivityParam param) {
        TaoLog.e("CANVAS", "startActivity: url=" + param.mUrl + "; orientation=" + param.mOrientation + ";viewMode" + param.mViewMode);
        Intent intent = new Intent(context, GCanvasActivity.class);

        intent.putExtra("ap", param);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        TaoLog.i("CANVAS", "GCanvasStartActivity::onCreate");
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();

        // Returning early leaves the activity open with no content view.
        if (intent == null) {
            TaoLog.i("CANVAS", "GCanvasActivity::onCreate getIntent is null!");
            return;
        }

        ActivityParam param = (ActivityParam) intent.getSerializableExtra("ap");
        if (param == null) {
            TaoLog.e("CANVAS", "GCanvasActivity::onCreate ActivityParam is null!");
            return;
        }

        // startActivity never sets "DATA", so this is null unless the caller added it to the
        // Intent.
        byte[] data = intent.getByteArrayExtra("DATA");
        setRequestedOrientation(param.mOrientation);
        InputDispatcher.setDefaultViewMode(param.mViewMode);

        // add windvane views
        setContentView(mViewController);
        // permitAll lifts StrictMode checks such as network or disk access on the main thread,
        // only on versions after Gingerbread.
        if (android.os.Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD) {
            StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
            StrictMode.setThreadPolicy(policy);
        }
        InputDispatcher.initActivity(this, mViewController, mWebView);

        // Only 0 hides the navigation bar. The title button appears only for exactly 1 and is
        // inserted at index 0, so it is the first child.
        if (param.mNaviBarVisible == 0) {
            mViewController.getWebview().getWvUIModel().hideNaviBar();
        }
        if (1 == param.mTitleBarVisible) {
            Button button = new Button(this);
            button.setText("标题栏");
            button.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT));
            mViewController.addView(button, 0);
        }
        GCanvasPlugins.Register(this);
        GCanvasPlugins.initActivity(this, mViewController, mWebView);

        // The key ".*" matches every URL, so each page gets the console.log script.
        WVJsPatch.getInstance().config("{\".*\":\"console.log('jspatch for windvane');\"}");

        // Registered before loadUrl so the page's first bridge calls can resolve the alias.
        WVPluginManager.registerAlias("TBDeviceInfo", "getInfo", "Base", "isWindVaneSDK");

        mViewController.loadUrl(param.mUrl, data);
    }

    /**
     * Results are ignored and super is not called.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    private void resumeWebView() {
        if (mWebView != null) {
            // The try/catch keeps a page without the adaptor from failing; the error is only
            // logged to the console.
            mWebView.loadUrl("javascript:try{gcanvas_bridge_adaptor.onResume();}catch(e){console.log('exception firing resume event from native:' + e);};");
            mWebView.resumeTimers();
        }
    }

    @Override
    protected void onDestroy() {
        // WebView timers are process-wide, so they are resumed before destruction; otherwise a
        // pause would leave other web views stalled.
        resumeWebView();
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mWebView != null) {
            mWebView.loadUrl("javascript:try{gcanvas_bridge_adaptor.onPause();}catch(e){console.log('exception firing pause event from native:' + e);};");
            mWebView.pauseTimers();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        resumeWebView();
    }


}
