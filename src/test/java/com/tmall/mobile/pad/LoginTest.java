package com.tmall.mobile.pad;

import android.app.Activity;
import android.app.Application;
import android.app.Instrumentation;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.ali.user.mobile.base.BaseFragmentActivity;
import com.ali.user.mobile.login.LoginType;
import com.ali.user.mobile.login.biz.LoginBusiness;
import com.ali.user.mobile.login.ui.UserLoginActivity_;
import com.ali.user.mobile.register.ui.AliUserRegisterActivity_;
import com.ali.user.mobile.register.ui.AliUserRegisterSMSActivity_;
import com.ali.user.mobile.register.ui.AliUserRegisterSetLoginPassword_;
import com.ali.user.mobile.security.ui.R;
import com.ali.user.mobile.ui.widget.AUCheckCodeHorizontalView;
import com.ali.user.mobile.ui.widget.AUInputBox;
import com.ali.user.mobile.webview.WebViewActivity_;
import com.tmall.mobile.pad.common.login.LoginManager;
import com.tmall.mobile.pad.common.login.TMLoginProxy;
import com.tmall.mobile.pad.host.Host;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicBoolean;

import stubserver.LocalServer;
import stubserver.LoginApis;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    private Application app;

    @Before
    public void setUp() {
        LocalServer.start();
        app = RuntimeEnvironment.getApplication();
    }

    @After
    public void tearDown() {
        if (TMLoginProxy.isSessionValid()) {
            TMLoginProxy.logout();
            idle();
        }
    }

    @Test
    public void gatedActionRunsAfterTheRightPassword() throws Exception {
        AtomicBoolean ran = new AtomicBoolean();
        LoginManager.getInstance().login(() -> ran.set(true));
        Activity login = openedLoginPage();
        assertFalse(ran.get());

        signIn(login, "tmtest", "taobao1234");

        waitFor(ran::get);
        assertEquals("tmtest", TMLoginProxy.getNick());
        assertNotNull(LoginApis.get().session(TMLoginProxy.getSid()));
        assertTrue(login.isFinishing());
    }

    @Test
    public void wrongPasswordShowsTheError() throws Exception {
        AtomicBoolean ran = new AtomicBoolean();
        LoginManager.getInstance().login(() -> ran.set(true));
        Activity login = openedLoginPage();

        signIn(login, "tmtest", "wrong-password");

        waitFor(() -> LoginApis.WRONG_PASSWORD.equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(ran.get());
        assertFalse(TMLoginProxy.isSessionValid());
        assertFalse(login.isFinishing());
    }

    @Test
    public void registeredAccountCanLogIn() throws Exception {
        String mobile = "139" + String.format("%08d", System.nanoTime() % 100000000L);
        AtomicBoolean ran = new AtomicBoolean();
        LoginManager.getInstance().login(() -> ran.set(true));
        Activity login = openedLoginPage();

        LoginBusiness business = new LoginBusiness((BaseFragmentActivity) login, LoginType.TAOBAO_ACCOUNT, null, null);
        business.toRegist(login, null);
        business.release();
        Activity register = follow(login, AliUserRegisterActivity_.class);
        waitFor(() -> ((AliUserRegisterActivity_) register).mChoiceRegion != null);
        ((AUInputBox) register.findViewById(R.id.phoneInputBox)).getEtContent().setText(mobile);
        register.findViewById(R.id.bindConfirm).performClick();

        Activity sms = follow(register, AliUserRegisterSMSActivity_.class);
        waitFor(() -> LoginApis.get().smsCode(mobile) != null);
        ((AUCheckCodeHorizontalView) sms.findViewById(R.id.checkCodeSend)).getInputBox().getEtContent()
                .setText(LoginApis.get().smsCode(mobile));
        sms.findViewById(R.id.nextStep).performClick();

        Activity password = follow(sms, AliUserRegisterSetLoginPassword_.class);
        ((AUInputBox) password.findViewById(R.id.payPasswordInput)).getEtContent().setText("secret123");
        password.findViewById(R.id.comfirmSetting).performClick();

        // CLEAR_TOP | SINGLE_TOP: the login page underneath gets the new intent
        Intent back = nextStarted(password);
        assertEquals(UserLoginActivity_.class.getName(), back.getComponent().getClassName());
        new Instrumentation().callActivityOnNewIntent(login, back);
        idle();
        Activity loginAgain = login;
        waitFor(() -> loginAgain.findViewById(R.id.userAccountInput) != null
                && mobile.equals(((TextView) loginAgain.findViewById(R.id.userAccountInput)).getText().toString()));
        ((AUInputBox) loginAgain.findViewById(R.id.userPasswordInput)).getEtContent().setText("secret123");
        loginAgain.findViewById(R.id.loginButton).performClick();

        waitFor(ran::get);
        assertEquals(mobile, TMLoginProxy.getNick());
    }

    @Test
    public void findPasswordOpensTheWebPage() throws Exception {
        LoginManager.getInstance().login(() -> { });
        Activity login = openedLoginPage();

        login.findViewById(R.id.loginFindPwd).performClick();

        Activity web = follow(login, WebViewActivity_.class);
        assertTrue(web.getIntent().getStringExtra("UrlKey").startsWith(LocalServer.start().baseUrl() + "/http/login/h5?scene=foundpassword"));
    }

    @Test
    public void logoutReachesTheListeners() throws Exception {
        AtomicBoolean loggedOut = new AtomicBoolean();
        LoginManager.getInstance().login(() -> { });
        AtomicBoolean ran = new AtomicBoolean();
        LoginManager.getInstance().login(() -> ran.set(true));
        signIn(openedLoginPage(), "tmtest", "taobao1234");
        waitFor(ran::get);
        TMLoginProxy.registerListener(new TMLoginProxy.TMLoginListenerOnceImpl() {
            @Override
            public void onLogout() {
                loggedOut.set(true);
            }
        });

        TMLoginProxy.logout();

        waitFor(loggedOut::get);
        assertFalse(TMLoginProxy.isSessionValid());
    }

    // ---- helpers ----------------------------------------------------------------------------

    private Activity openedLoginPage() throws Exception {
        Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = shadowOf(app).getNextStartedActivity()) != null);
        assertEquals(UserLoginActivity_.class.getName(), next[0].getComponent().getClassName());
        Activity login = Host.launch(next[0]);
        idle();
        return login;
    }

    private Intent nextStarted(Activity from) {
        Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = shadowOf(from).getNextStartedActivity()) != null
                || (next[0] = shadowOf(app).getNextStartedActivity()) != null);
        return next[0];
    }

    /** Waits for the activity to start one of the type, launches it and returns it. */
    private Activity follow(Activity from, Class<? extends Activity> type) throws Exception {
        Intent next = nextStarted(from);
        assertEquals(type.getName(), next.getComponent().getClassName());
        Activity started = Host.launch(next);
        idle();
        return started;
    }

    private void signIn(Activity login, String account, String password) {
        waitFor(() -> login.findViewById(R.id.userAccountInput) != null);
        ((EditText) login.findViewById(R.id.userAccountInput)).setText(account);
        ((AUInputBox) login.findViewById(R.id.userPasswordInput)).getEtContent().setText(password);
        login.findViewById(R.id.loginButton).performClick();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    private static void waitFor(Callable<Boolean> condition) {
        long end = System.currentTimeMillis() + 30000;
        try {
            while (!condition.call()) {
                if (System.currentTimeMillis() > end) {
                    throw new AssertionError("condition not met in time");
                }
                idle();
                Thread.sleep(20);
            }
        } catch (AssertionError e) {
            throw e;
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }
}
