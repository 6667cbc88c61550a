/*
 * Hosts a payment window whose behaviour lives in an ActivityLifecycle object fetched from
 * BizSessionManager by the caller's process id. onCreate reads that id, attaches the lifecycle,
 * and hands it the activity and saved state. Later callbacks are forwarded to the lifecycle while
 * the window field is non-null, and onDestroy drops that reference.
 */
package com.alipay.android.app.ui.quickpay.window;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Window;

import com.alipay.android.app.AbsActivity;
import com.alipay.android.app.exception.AppErrorException;

import unnamed.ActivityLifecycle;
import unnamed.BizSessionManager;
import unnamed.ErrorReporter;
import unnamed.PayErrorHandler;
import unnamed.WindowHolder;

public class MiniPayActivity extends AbsActivity {

    private ActivityLifecycle window;

    /**
     * Looks up the holder registered for this pid. When none exists, the error is reported against
     * the pid and window stays null, which onCreate then treats as failure.
     */
    private void initWindow(int pid) {
        WindowHolder dirty = BizSessionManager.getInstance().getWindowHolder(pid);
        if (dirty == null) {
            PayErrorHandler.reportError(pid, new AppErrorException(getClass(),
                    "初始化出错"));
        } else {
            window = dirty.getLifecycle();
        }

    }

    /**
     * While a lifecycle is attached, classes resolve through that object's own loader. Before
     * initWindow succeeds, or after destroy, the activity's loader is used.
     */
    @Override
    public ClassLoader getClassLoader() {
        if (window != null) {
            return window.getClass().getClassLoader();
        }
        return super.getClassLoader();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (window != null) {
            window.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        if (window != null) {
            window.onConfigurationChanged(newConfig);
        }
        super.onConfigurationChanged(newConfig);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The title feature must be requested before any content is set, so this runs ahead of
        // super.onCreate.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);

        // After a restore the id comes from the saved bundle, otherwise from the intent extras.
        // With no extras the activity closes without reporting anything.
        int pid = -1;
        if (savedInstanceState != null) {
            pid = savedInstanceState.getInt("CallingPid");
        } else {
            if (this.getIntent().getExtras() == null) {
                finish();
                return;
            }

            pid = this.getIntent().getExtras().getInt("CallingPid");
        }

        if (window == null) {
            initWindow(pid);
        }

        if (window != null) {
            // A missing holder is reported here a second time, after initWindow's report, and the
            // activity finishes.
            window.onRestoreState(savedInstanceState, this);
        } else {
            PayErrorHandler.reportError(pid, new AppErrorException(MiniPayActivity.class));
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        if (window != null) {
            window.onDestroy();
            window = null;
        }

        // 取消操作当前窗体句柄
        window = null;

        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        try {
            if (window != null) {
                // The key counts as handled only when the lifecycle returns true. A throw from it
                // is reported and default handling runs instead.
                if (window.onKeyDown(keyCode, event)) {
                    return true;
                }
            }
        } catch (Throwable e) {
            ErrorReporter.report(e, false);
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onResume() {
        // The lifecycle's onCreate runs on every resume, not only the first, after the base resume
        // completes.
        super.onResume();
        if (window != null) {
            window.onCreate();
        }
    }

}
