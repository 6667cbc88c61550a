package com.tmall.mobile.pad.host;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.concurrent.Callable;

import stubserver.LocalServer;
import java.util.ArrayList;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/**
 * Does the host's part for the app under Robolectric: brings the local stand-in server up, starts an activity the way Android would,
 * lets its main thread run, and starts each activity it asks for, resolved through the manifest,
 * until the app comes to rest on one screen.
 */
public final class Host {

    private Host() {
    }

    /** Starts the intent's activity and follows the activities started from it; returns the last. */
    public static Activity launch(Intent intent) throws Exception {
        LocalServer.start();
        Activity current = start(intent);
        for (int hops = 0; hops < 10; hops++) {
            Intent next = settle(current);
            if (next == null) {
                return current;
            }
            current = start(next);
        }
        return current;
    }

    /**
     * Runs the main thread and the services the app starts until an activity is started, or
     * until nothing has happened for a second; returns the started activity's intent or null.
     */
    public static Intent settle(Activity current) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        long quietSince = System.currentTimeMillis();
        while (System.currentTimeMillis() - quietSince < 1000) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
            Intent next = shadowOf(current).getNextStartedActivity();
            if (next == null) {
                next = shadowOf(app).getNextStartedActivity();
            }
            if (next != null) {
                return next;
            }
            Intent service = shadowOf(app).getNextStartedService();
            if (service != null) {
                startService(service);
                quietSince = System.currentTimeMillis();
            }
            Thread.sleep(50);
        }
        return null;
    }

    @SuppressWarnings("unchecked")
    static void startService(Intent intent) throws Exception {
        ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().resolveService(intent, 0);
        String name = intent.getComponent() != null ? intent.getComponent().getClassName() : info.serviceInfo.name;
        Class<? extends Service> type = (Class<? extends Service>) Class.forName(name);
        Robolectric.buildService(type, intent).create().startCommand(0, 1);
    }

    /** The launcher intent that the manifest names. */
    public static Intent launcherIntent() {
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_LAUNCHER);
        intent.setPackage(RuntimeEnvironment.getApplication().getPackageName());
        return intent;
    }

    @SuppressWarnings("unchecked")
    public static Activity start(Intent intent) throws Exception {
        ComponentName component = intent.getComponent();
        if (component == null) {
            ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0);
            if (info == null) {
                throw new IllegalStateException("no activity takes " + intent);
            }
            component = new ComponentName(info.activityInfo.packageName, info.activityInfo.name);
            intent = new Intent(intent).setComponent(component);
        }
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(component.getClassName());
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent);
        return controller.setup().get();
    }

    /**
     * Signs in through the app's own gate: LoginManager.login opens the login page, which gets
     * the account and password typed in; returns once the gate has run its action.
     */
    public static void signIn(String account, String password) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        boolean[] ran = new boolean[1];
        com.tmall.mobile.pad.common.login.LoginManager.getInstance().login(() -> ran[0] = true);
        Intent[] next = new Intent[1];
        waitFor(() -> ran[0] || (next[0] = shadowOf(app).getNextStartedActivity()) != null);
        if (ran[0]) {
            return;
        }
        Activity login = start(next[0]);
        waitFor(() -> login.findViewById(com.tmall.mobile.pad.R.id.userAccountInput) != null);
        ((TextView) login.findViewById(com.tmall.mobile.pad.R.id.userAccountInput)).setText(account);
        ((com.ali.user.mobile.ui.widget.AUInputBox) login.findViewById(com.tmall.mobile.pad.R.id.userPasswordInput))
                .getEtContent().setText(password);
        login.findViewById(com.tmall.mobile.pad.R.id.loginButton).performClick();
        waitFor(() -> ran[0]);
    }

    /**
     * Starts the entry that takes the app's pay intent; returns the pay SDK's window that it opens,
     * once the window shows the gateway's cashier.
     */
    public static Activity payWindow(Intent pay) throws Exception {
        Activity window = start(settle(start(pay)));
        waitFor(() -> visibleTexts(window).contains("确认付款"));
        return window;
    }

    /** Clicks the view showing exactly this text, in the open dialog if there is one, else on the page. */
    public static void tap(Activity activity, String text) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        View found = null;
        if (dialog != null && dialog.isShowing()) {
            found = find(dialog.getWindow().getDecorView(), text);
        }
        if (found == null) {
            found = find(activity.getWindow().getDecorView(), text);
        }
        if (found == null) {
            throw new AssertionError("nothing shows " + text);
        }
        found.performClick();
    }

    /** The visible view under this one that shows exactly this text; null when none does. */
    public static View find(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof TextView && text.equals(String.valueOf(((TextView) view).getText()))) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Runs the main thread until the condition holds; fails after thirty seconds. */
    public static void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 30000;
        while (!condition.call()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("condition not met in time");
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
    }

    /** The texts a person sees on the activity's window, top to bottom, then on the open dialog. */
    public static List<String> visibleTexts(Activity activity) {
        List<String> texts = new ArrayList<String>();
        collect(activity.getWindow().getDecorView(), texts);
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            collect(dialog.getWindow().getDecorView(), texts);
        }
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text == null || text.length() == 0) {
                text = ((TextView) view).getHint();
            }
            if (text != null && text.length() > 0) {
                texts.add(text.toString());
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), texts);
            }
        }
    }
}
