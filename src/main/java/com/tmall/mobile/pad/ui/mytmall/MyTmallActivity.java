/*
 * Account home screen that shows the user's profile, order counts and a four-column grid of
 * entries. onCreate binds the UserInfo and OrderStatus observables and registers on messageBus.
 * Each onResume re-reads the login state and has EntryBiz fetch user info and order counts. Their
 * results arrive as events in the onEventMainThread methods, which update the observables. onPause
 * drops the login listener and cancels those requests. Every login callback re-reads the session,
 * and the order buttons go through LoginManager before the trade list opens.
 */
package com.tmall.mobile.pad.ui.mytmall;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import com.tmall.mobile.pad.R;
import com.tmall.mobile.pad.common.login.LoginManager;
import com.tmall.mobile.pad.common.login.TMLoginProxy;
import com.tmall.mobile.pad.common.navigator.NavigatorUtils;
import com.tmall.mobile.pad.databinding.ActivityMytmallBinding;
import com.tmall.mobile.pad.ui.TMActivity;
import com.tmall.mobile.pad.ui.mytmall.adapter.EntryAdapter;
import com.tmall.mobile.pad.ui.mytmall.biz.EntryBiz;
import com.tmall.mobile.pad.ui.mytmall.data.OrderStatus;
import com.tmall.mobile.pad.ui.mytmall.data.QueryOrderCountResponse;
import com.tmall.mobile.pad.ui.mytmall.data.UserInfo;
import com.tmall.mobile.pad.ui.mytmall.data.UserInfoResponse;
import com.tmall.mobile.pad.widget.ToolbarMenuItem;

import unnamed.UsedByLayout;
import unnamed.DataBindingUtil;

public class MyTmallActivity extends TMActivity implements TMLoginProxy.TMLoginListener {

    private UserInfo userInfo = new UserInfo();
    private OrderStatus orderStatus = new OrderStatus();
    private EntryBiz entryBiz;

    @Override
    protected String getPageName() {
        return "MyTmall";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityMytmallBinding binding = DataBindingUtil.setContentView(this, R.layout.activity_mytmall);
        binding.setActivity(this);
        binding.setUser(userInfo);
        binding.setOrder(orderStatus);
        binding.entryView.setLayoutManager(new GridLayoutManager(this, 4));
        binding.entryView.setAdapter(new EntryAdapter(this));
        userInfo.session.set(TMLoginProxy.isSessionValid());
        MenuItem actionUser = getToolbar().getMenu().findItem(R.id.action_user);
        ToolbarMenuItem user = (ToolbarMenuItem) actionUser.getActionView()
                .findViewById(R.id.action_user);
        user.setMenuIcon(R.string.iconfont_myfill);
        user.setMenuTextTypeface(null, Typeface.BOLD);
        Intent intent = getIntent();
        // A deep link to the login page starts login straight away.
        if (intent != null && NavigatorUtils.isPageUrlMatch(intent, "login")) {
            TMLoginProxy.login(true);
        }
        // Registering here, before EntryBiz exists and before onResume requests data, subscribes
        // this activity before any reply can be posted.
        messageBus.register(this);
        entryBiz = new EntryBiz(messageBus);
    }

    @Override
    protected void onResume() {
        super.onResume();
        TMLoginProxy.registerListener(this);
        refreshUserInfo();
        entryBiz.getAllUserInfo();
        entryBiz.queryOrderCount();
    }

    @Override
    protected void onPause() {
        // The listener and requests are dropped before super.onPause, mirroring onResume, which
        // re-registers and re-fetches each time.
        TMLoginProxy.unregisterListener(this);
        entryBiz.cancelAll();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        messageBus.unregister(this);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_user:
                return true;
            // Starts settings and still passes the item on to the superclass.
            case R.id.action_settings:
                startActivity(NavigatorUtils.createIntent(this, "settings", null));
                return super.onOptionsItemSelected(item);
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Profile fields are filled only while the session is valid. After logout they keep their last
     * values, and only session turns false.
     */
    private void refreshUserInfo() {
        userInfo.session.set(TMLoginProxy.isSessionValid());
        if (userInfo.session.get()) {
            userInfo.avatar.set(Uri.parse(TMLoginProxy.getAvatar()));
            userInfo.points.set(TMLoginProxy.getAvailablePoints());
            userInfo.level.set(TMLoginProxy.getUserLevel());
            userInfo.name.set(TMLoginProxy.getNick());
        }
    }

    public void onEventMainThread(UserInfoResponse.UserInfoData userInfoData) {
        // The reply is written into TMLoginProxy first because refreshUserInfo reads points and
        // level back from there.
        TMLoginProxy.updateAvailablePoints(userInfoData.vailablePoints);
        TMLoginProxy.setUserLevel(userInfoData.activeStatus);
        refreshUserInfo();
    }

    public void onEventMainThread(QueryOrderCountResponse.QueryOrderCountData data) {
        // Copies the three parsed counts (not paid, unconsigned and consigned) into the bound
        // OrderStatus.
        QueryOrderCountResponse.Data data1 = data.getParsedData();
        orderStatus.setNotPay(data1.notPay);
        orderStatus.setUnconsigned(data1.unconsigned);
        orderStatus.setConsigned(data1.consigned);
    }

    /**
     * Binding helper that sets the user-level drawable's level to the given value and places it to
     * the right of the text. If the drawable is null, the view is left unchanged.
     */
    @UsedByLayout
    public static void setLevel(TextView view, Context context, int level) {
        Drawable levelDrawable = context.getResources().getDrawable(R.drawable.tm_icon_user_level);
        if (levelDrawable != null) {
            levelDrawable.setLevel(level);
            view.setCompoundDrawablesWithIntrinsicBounds(null, null, levelDrawable, null);
        }
    }

    /**
     * These listener fields are built with this during construction and are read by the layout
     * binding.
     */
    @UsedByLayout
    public View.OnClickListener loginClickListener = new LoginClickListener(this);

    @UsedByLayout
    public View.OnClickListener settingsClickListener = new SettingsClickListener(this);

    @UsedByLayout
    public View.OnClickListener feedbackClickListener = new FeedbackClickListener(this);

    @UsedByLayout
    public View.OnClickListener logoutClickListener = new LogoutClickListener(this);

    @Override
    public void onSucceed() {
        refreshUserInfo();
    }

    @Override
    public void onFailed() {
        refreshUserInfo();
    }

    @Override
    public void onCanceled() {
        refreshUserInfo();
    }

    @Override
    public void onLogout() {
        refreshUserInfo();
    }

    @Override
    public void onCookieRefreshed() {
        refreshUserInfo();
    }

    public void viewNotPayOrders(View view) {
        openTradeList(0);
    }

    public void viewUnconsignedOrders(View view) {
        openTradeList(1);
    }

    public void viewConsignedOrders(View view) {
        openTradeList(2);
    }

    public void viewAllOrders(View view) {
        openTradeList(3);
    }

    /**
     * tradeType is 0 for not paid, 1 for unconsigned, 2 for consigned and 3 for all orders. It is
     * handed to LoginManager inside an OpenTradeListRunnable instead of opening the trade screen
     * directly.
     */
    private void openTradeList(int tradeType) {
        LoginManager.getInstance().login(new OpenTradeListRunnable(this, tradeType));
    }
}
